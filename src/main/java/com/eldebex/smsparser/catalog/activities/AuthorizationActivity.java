/*
 * Lets the user sign in with a Google account and then with Firebase, using the Google account's
 * ID token. onCreate sets up the sign-in button, the Firebase auth instance and a Google API
 * client that asks for an ID token and email. A button click opens the Google sign-in screen, and
 * onActivityResult turns a successful result into a Firebase credential. SignInCompleteListener
 * then either opens MainActivity or shows a toast.
 */
package com.eldebex.smsparser.catalog.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.eldebex.smsparser.catalog.R;
import com.eldebex.smsparser.catalog.domain.LocaleHelper;
import com.eldebex.smsparser.catalog.domain.ThemeHelper;

public class AuthorizationActivity extends android.support.v7.app.c implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Links the sign-in screen started in onClick to the result handled in onActivityResult, so
     * both places must use this same value.
     */
    private static final int RC_SIGN_IN = 9001;
    private FirebaseAuth firebaseAuth;
    private GoogleApiClient googleApiClient;
    private SignInButton signInButton;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped with LocaleHelper for "en" before anything reads resources, as in
        // the other screens.
        super.attachBaseContext(LocaleHelper.wrap(newBase, "en"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A failed or cancelled Google sign-in stops here with no message; only a success goes
            // on to Firebase.
            if (result.isSuccess()) {
                // Only the ID token goes into the credential; the access-token argument is null.
                // The listener is bound to this activity.
                firebaseAuth.signInWithCredential(GoogleAuthProvider.getCredential(result.getSignInAccount().getIdToken(), null)).addOnCompleteListener(this, new SignInCompleteListener(this));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_button:
                startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), RC_SIGN_IN);
                return;
            default:
                return;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // enableAutoManage in onCreate sends connection failures here.
        Toast.makeText(this, "Google Play Services error.", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.init();
        // setTheme has to run before setContentView, or the inflated views keep the default style.
        if (ThemeHelper.getTheme(this).equals("dark")) {
            setTheme(R.style.DarkTheme);
        }
        setContentView(R.layout.activity_auth);
        signInButton = findViewById(R.id.auth_button);
        signInButton.setOnClickListener(this);
        ThemeHelper.init();
        if (ThemeHelper.getTheme(this).equals("dark")) {
            signInButton.setColorScheme(SignInButton.COLOR_DARK);
        }
        firebaseAuth = FirebaseAuth.getInstance();
        // Without requestIdToken, getIdToken in onActivityResult would have no token to hand to
        // Firebase.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and sends failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(Auth.GOOGLE_SIGN_IN_API, options).build();
    }
}
