/*
 * Ends the detail fragment's loading state when a database write finishes. The error is not
 * inspected, so this happens whether the write succeeded or failed.
 */
package com.eldebex.smsparser.catalog.fragments;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

final class UpdateCompletionListener implements DatabaseReference.CompletionListener {
    private final ParserDetailFragment2 fragment;

    UpdateCompletionListener(ParserDetailFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
        fragment.notifyHostStop();
    }
}
