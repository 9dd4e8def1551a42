package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's GoogleAuthProvider: makes a credential of a Google ID
 * token (the access token is not used).
 */
public final class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
