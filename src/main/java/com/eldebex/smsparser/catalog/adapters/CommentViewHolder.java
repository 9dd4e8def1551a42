/*
 * Caches the message, author and date text views of one comment row. The lookups run once in the
 * constructor, so an adapter binding a recycled row only sets text on these fields.
 */
package com.eldebex.smsparser.catalog.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eldebex.smsparser.catalog.R;

/**
 * A row of list_item_comment: the message, its author and its date.
 */
public class CommentViewHolder extends RecyclerView.ViewHolder {
    public final TextView mTextViewMessage;
    public final TextView mTextViewUserName;
    public final TextView mTextViewCreateDate;

    public CommentViewHolder(View itemView) {
        super(itemView);
        mTextViewMessage = itemView.findViewById(R.id.textViewMessage);
        mTextViewUserName = itemView.findViewById(R.id.textViewUserName);
        mTextViewCreateDate = itemView.findViewById(R.id.textViewCreateDate);
    }
}
