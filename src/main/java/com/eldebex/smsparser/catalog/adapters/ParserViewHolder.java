/*
 * Caches the five text views of one parser row so an adapter can fill caption, author,
 * description, date and rate on a recycled row without new lookups.
 */
package com.eldebex.smsparser.catalog.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eldebex.smsparser.catalog.R;

/**
 * A row of list_item_parser: caption, author, description, date and rate.
 */
public class ParserViewHolder extends RecyclerView.ViewHolder {
    public final TextView mTextViewCaption;
    public final TextView mTextViewUserName;
    public final TextView mTextViewDescription;
    public final TextView mTextViewDate;
    public final TextView mTextViewRate;

    /**
     * findViewById yields null for an id the inflated row lacks, so each field is usable only if
     * list_item_parser defines that id.
     */
    public ParserViewHolder(View itemView) {
        super(itemView);
        mTextViewCaption = itemView.findViewById(R.id.textViewCaption);
        mTextViewUserName = itemView.findViewById(R.id.textViewUserName);
        mTextViewDescription = itemView.findViewById(R.id.textViewDescription);
        mTextViewDate = itemView.findViewById(R.id.textViewDate);
        mTextViewRate = itemView.findViewById(R.id.textViewRate);
    }
}
