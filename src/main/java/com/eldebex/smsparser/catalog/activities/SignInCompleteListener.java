package com.eldebex.smsparser.catalog.activities;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completes the Firebase sign-in started in AuthorizationActivity.onActivityResult.
 */
final class SignInCompleteListener implements OnCompleteListener {
    private final AuthorizationActivity activity;

    SignInCompleteListener(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        AuthorizationActivity authorizationActivity = this.activity;
        if (task.isSuccessful()) {
            // Finishing the sign-in screen keeps Back from returning to it. On failure the screen
            // stays open.
            authorizationActivity.startActivity(new Intent(authorizationActivity, MainActivity.class));
            authorizationActivity.finish();
            return;
        }
        Toast.makeText(authorizationActivity, "Authentication failed.", Toast.LENGTH_SHORT).show();
    }
}
