/*
 * Holds the caption and image views of one category row, looked up once when the holder is
 * created, so binding code can reuse them without searching the view tree again.
 */
package com.eldebex.smsparser.catalog.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldebex.smsparser.catalog.R;

/**
 * A row of list_item_category: the category's caption and image.
 */
public class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView mTextViewName;
    public final ImageView mImageViewCategory;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        mTextViewName = itemView.findViewById(R.id.textViewName);
        mImageViewCategory = itemView.findViewById(R.id.imageViewCategory);
    }
}
