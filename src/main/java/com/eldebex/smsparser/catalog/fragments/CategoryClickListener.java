/*
 * Turns a tap on a category row into a one-shot read of that row's database reference;
 * CategoryValueListener then hands the loaded category to the fragment's selection listener. Long
 * presses do nothing.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.view.View;

import com.eldebex.smsparser.catalog.adapters.RecyclerItemClickListener;

final class CategoryClickListener implements RecyclerItemClickListener.OnItemClickListener {

    final CategoryListFragment fragment;

    CategoryClickListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.adapter.getRef(position).addListenerForSingleValueEvent(
                new CategoryValueListener(this)
        );
    }

    @Override
    public void onLongItemClick(View view, int position) {
    }
}
