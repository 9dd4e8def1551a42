/*
 * Runs when the Google sign-out started from MainActivity returns. The result is not checked, so
 * it opens the sign-in screen and finishes MainActivity whether the sign-out succeeded or not.
 */
package com.eldebex.smsparser.catalog.activities;

import android.content.Intent;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class SignOutCallback implements ResultCallback {
    private final MainActivity activity;

    SignOutCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onResult(Result result) {
        this.activity.startActivity(new Intent(this.activity, AuthorizationActivity.class));
        this.activity.finish();
    }
}
