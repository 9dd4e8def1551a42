package com.eldebex.smsparser.catalog.fragments;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Calls notifyHostStop once the first comment read completes, whether or not it is empty, or is
 * cancelled.
 */
final class CommentsLoadListener implements ValueEventListener {

    final CommentListFragment fragment;

    CommentsLoadListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(DataSnapshot commentsSnapshot) {
        fragment.notifyHostStop();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        fragment.notifyHostStop();
    }
}
