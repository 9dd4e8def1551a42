/*
 * Binds comment rows for a FirebaseUI recycler adapter. onCreateViewHolder inflates
 * catalog_comments_item and keeps its message, time and user name views on a CommentViewHolder,
 * and onBindViewHolder fills those views from a CommentModel.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.eldebex.smsparser.catalog.R;
import com.eldebex.smsparser.catalog.models.CommentModel;

import holders.CommentViewHolder;
import o0.h0_2;

class CommentsFragment$1 extends FirebaseRecyclerAdapter {
    public final CommentsFragment commentsFragment;

    public CommentsFragment$1(CommentsFragment commentsFragment, FirebaseRecyclerOptions firebaseRecyclerOptions) {
        super(firebaseRecyclerOptions);
        this.commentsFragment = commentsFragment;
    }

    @Override
    public final void onBindViewHolder(h0_2 viewHolder, int i, Object model) {
        CommentViewHolder commentViewHolder = (CommentViewHolder) viewHolder;
        CommentModel commentModel = (CommentModel) model;
        // While the fragment's k() is null nothing is set, so the row keeps whatever text it
        // already had.
        if (this.commentsFragment.k() != null) {
            commentViewHolder.messageView.setText(commentModel.getMessage());
            commentViewHolder.userNameView.setText(commentModel.getUserName());
            // The time is shown relative to now with a minimum resolution of 60000 ms (one
            // minute). For example, a comment posted 90 seconds ago reads as about "1 minute ago"
            // in English.
            commentViewHolder.timeView.setText(DateUtils.getRelativeTimeSpanString(commentModel.getTime(), System.currentTimeMillis(), 60000).toString());
        }
    }

    @Override
    public final h0_2 onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.commentsFragment.k()).inflate(R.layout.catalog_comments_item, viewGroup, false);
        CommentViewHolder commentViewHolder = new CommentViewHolder(inflate);
        commentViewHolder.messageView = inflate.findViewById(R.id.commentItemTextView);
        commentViewHolder.timeView = inflate.findViewById(R.id.timeTextView);
        commentViewHolder.userNameView = inflate.findViewById(R.id.userNameTextView);
        return commentViewHolder;
    }
}
