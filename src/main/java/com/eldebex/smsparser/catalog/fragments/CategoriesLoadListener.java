/*
 * Ends the host's loading notice for the category list: when the one-shot read of the ordered
 * categories delivers its data, empty or not, onDataChange calls notifyHostStop on the fragment.
 */
package com.eldebex.smsparser.catalog.fragments;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

final class CategoriesLoadListener implements ValueEventListener {

    final CategoryListFragment fragment;

    CategoriesLoadListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(DataSnapshot categoriesSnapshot) {
        fragment.notifyHostStop();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
