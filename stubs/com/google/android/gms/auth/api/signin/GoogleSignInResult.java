package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;

/**
 * Stand-in for Play services' GoogleSignInResult: the chosen account, or none when the sign-in
 * failed or was cancelled.
 */
public final class GoogleSignInResult implements Result {
    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
