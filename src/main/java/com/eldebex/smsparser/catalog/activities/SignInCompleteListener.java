/*
 * Handles the result of the Firebase sign-in started in AuthorizationActivity.onActivityResult. On
 * success it opens MainActivity and finishes the sign-in screen; on failure it shows a toast and
 * leaves the user there to try again.
 */
package com.eldebex.smsparser.catalog.activities;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class SignInCompleteListener implements OnCompleteListener {
    private final AuthorizationActivity activity;

    SignInCompleteListener(AuthorizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            this.activity.startActivity(new Intent(this.activity, MainActivity.class));
            // Finishing removes the sign-in screen, so back from MainActivity does not return to
            // it.
            this.activity.finish();
            return;
        }
        Toast.makeText(this.activity, "Authentication failed.", Toast.LENGTH_SHORT).show();
    }
}
