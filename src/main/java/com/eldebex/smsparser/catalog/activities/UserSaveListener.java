/*
 * Holds the User written in MainActivity.onConnected until the write completes, because the
 * completion callback reports only the error and the reference. It passes both the user and the
 * error to onUserSaved.
 */
package com.eldebex.smsparser.catalog.activities;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.eldebex.smsparser.catalog.models.User;

final class UserSaveListener implements DatabaseReference.CompletionListener {
    private final MainActivity activity;
    /**
     * The same object that was written; onUserSaved hands it to the catalog loader.
     */
    private final User profile;

    UserSaveListener(MainActivity activity, User user) {
        this.activity = activity;
        this.profile = user;
    }

    @Override
    public final void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
        this.activity.onUserSaved(this.profile, databaseError);
    }
}
