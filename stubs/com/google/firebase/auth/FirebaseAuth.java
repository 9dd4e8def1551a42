package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase Authentication's FirebaseAuth: keeps the current user in memory. Signing in
 * with a Google credential makes the account its ID token names the current user; nothing is
 * checked over the network.
 */
public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** For tests: signs the current user out. */
    public static void reset() {
        INSTANCE.signOut();
    }

    /** Null until a sign-in succeeds, and again after signOut. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * The ID token is the Google sign-in stand-in's: id, name and email, Uri-encoded and joined
     * by ':'. Without one the returned task fails and the current user stays as it was.
     */
    public Task<FirebaseUser> signInWithCredential(AuthCredential credential) {
        String[] claims = credential.idToken == null ? new String[0] : credential.idToken.split(":", -1);
        if (claims.length != 3) {
            return new Task<>(false);
        }
        currentUser = new FirebaseUser(Uri.decode(claims[0]), Uri.decode(claims[1]), Uri.decode(claims[2]));
        return new Task<>(true);
    }

    public void signOut() {
        currentUser = null;
    }
}
