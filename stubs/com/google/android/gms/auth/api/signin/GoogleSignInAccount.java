package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Play services' GoogleSignInAccount: the chosen account, as far as the Firebase
 * sign-in needs it, which is its ID token.
 */
public final class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    /** Names the account (see GoogleSignInApi.resultIntent); null when none was given. */
    public String getIdToken() {
        return idToken;
    }
}
