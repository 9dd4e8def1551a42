package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/**
 * Stand-in for Play services' GoogleSignInApi. No account chooser comes with it: whoever plays
 * the chooser (a test, or the start) answers the sign-in intent with resultIntent.
 */
public final class GoogleSignInApi {
    /** The action of the sign-in intent. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_ID_TOKEN = "idToken";

    /**
     * The chooser's answer naming an account, with an ID token. The token is the id, name and
     * email, each Uri-encoded, joined by ':'; FirebaseAuth reads the user back from it.
     */
    public static Intent resultIntent(String id, String name, String email) {
        return resultIntent(id, name, email, true);
    }

    /** As above; without an ID token, the Firebase sign-in with the account fails. */
    public static Intent resultIntent(String id, String name, String email, boolean withIdToken) {
        return new Intent().putExtra(EXTRA_ID, id).putExtra(EXTRA_ID_TOKEN, withIdToken
                ? Uri.encode(id) + ":" + Uri.encode(name) + ":" + Uri.encode(email) : null);
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    /** Succeeds only for a resultIntent answer; a cancelled (null) or empty one fails. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(data == null || data.getStringExtra(EXTRA_ID) == null
                ? null : new GoogleSignInAccount(data.getStringExtra(EXTRA_ID_TOKEN)));
    }

    /** Its callback gets a result naming no account. */
    public PendingResult<Result> signOut(GoogleApiClient client) {
        return new PendingResult<>(new GoogleSignInResult(null));
    }
}
