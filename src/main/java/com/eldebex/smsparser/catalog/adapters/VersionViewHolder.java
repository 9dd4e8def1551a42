package com.eldebex.smsparser.catalog.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eldebex.smsparser.catalog.R;

/**
 * A row of list_item_version: the version's date and the mark of the current one.
 */
public class VersionViewHolder extends RecyclerView.ViewHolder {
    public final TextView mTextViewCreateDate;
    public final TextView mTextViewIsCurrent;

    public VersionViewHolder(View itemView) {
        super(itemView);
        mTextViewCreateDate = itemView.findViewById(R.id.textViewCreateDate);
        mTextViewIsCurrent = itemView.findViewById(R.id.textViewIsCurrent);
    }
}
