/*
 * Binds each comment from the live list to a row showing its message, author name and a time
 * relative to now from TimeFormatter; rows are inflated from the comment item layout with the
 * fragment's activity as context.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.eldebex.smsparser.catalog.R;
import com.eldebex.smsparser.catalog.adapters.CommentViewHolder;
import com.eldebex.smsparser.catalog.models.Comment;
import com.eldebex.smsparser.catalog.domain.TimeFormatter;

class CommentAdapter extends FirebaseRecyclerAdapter<Comment, CommentViewHolder> {

    final CommentListFragment fragment;

    CommentAdapter(CommentListFragment fragment, FirebaseRecyclerOptions<Comment> options) {
        super(options);
        this.fragment = fragment;
    }

    @Override
    protected void onBindViewHolder(CommentViewHolder holder, int position, Comment model) {

        // Binding is skipped while the fragment has no activity, such as after it is detached.
        if (fragment.getActivity() != null) {

            holder.mTextViewMessage.setText(model.getMessage());
            holder.mTextViewUserName.setText(model.getUserName());
            // The relative text is computed at bind time, so it stays as it was until the row is
            // bound again.
            String relativeDateString = TimeFormatter.formatRelative(model.getTime());
            holder.mTextViewCreateDate.setText(relativeDateString);
        }
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater
                .from(fragment.getActivity())
                .inflate(R.layout.list_item_comment, parent, false);

        return new CommentViewHolder(view);
    }

}
