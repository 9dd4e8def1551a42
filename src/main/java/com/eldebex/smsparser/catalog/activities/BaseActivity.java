/*
 * Base class for screens that depend on the realtime database connection. onCreate applies the
 * theme, inflates the subclass's layout, finds an optional progress overlay and builds a listener
 * on the connection-state path. onStart attaches that listener and onStop detaches it, so
 * onConnected and onDisconnected reach a subclass only while it is started. The stopped flag lets
 * subclasses skip fragment transactions after onStop.
 */
package com.eldebex.smsparser.catalog.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TextView;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.eldebex.smsparser.catalog.R;
import com.eldebex.smsparser.catalog.domain.LocaleHelper;
import com.eldebex.smsparser.catalog.domain.ThemeHelper;

public abstract class BaseActivity extends android.support.v7.app.c {
    private FirebaseAnalytics analytics;
    private Firebase connectedRef;
    private ValueEventListener connectionListener;
    private TextView progressMessageView;
    private View progressView;
    /**
     * false from onStart and true from onStop. Subclasses check it before they commit fragment
     * transactions.
     */
    protected boolean stopped;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase, "en"));
    }

    /**
     * The layout may or may not contain viewProgress; showProgress and hideProgress do nothing
     * without it.
     */
    protected abstract int getLayoutResId();

    protected abstract void onConnected();

    protected abstract void onDisconnected();

    /**
     * The message view is only used when viewProgress exists, so a layout with the overlay also
     * needs textViewProgressMessage.
     */
    public final void showProgress() {
        if (this.progressView != null) {
            // The message is reset to the loading text on every call.
            this.progressMessageView.setText(R.string.loading);
            this.progressView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideProgress() {
        if (this.progressView != null) {
            this.progressView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ThemeHelper.init();
        if (ThemeHelper.getTheme(this).equals("dark")) {
            setTheme(R.style.DarkTheme);
        }
        setContentView(getLayoutResId());
        this.progressView = findViewById(R.id.viewProgress);
        this.progressMessageView = findViewById(R.id.textViewProgressMessage);
        if (this.progressView != null) {
            // Swallows clicks so the progress overlay blocks the views below it.
            this.progressView.setOnClickListener(NoOpClickListener.noOpListener);
        }
        this.analytics = FirebaseAnalytics.getInstance(this);
        // Watches the realtime database connection state.
        this.connectedRef = new Firebase("https://app-database.example/.info/connected");
        // A cancelled listen is treated the same as losing the connection.
        this.connectionListener = new ValueEventListener() {
            @Override
            public final void onCancelled(FirebaseError firebaseError) {
                onDisconnected();
            }

            @Override
            public final void onDataChange(DataSnapshot snapshot) {
                // Fires again on each change in connection state, so subclasses run their
                // onConnected setup every time the connection comes back.
                if (snapshot.getValue(Boolean.class).booleanValue()) {
                    onConnected();
                } else {
                    onDisconnected();
                }
            }
        };
    }

    /**
     * Only the persistable variant is overridden, and its empty body saves nothing through it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.stopped = false;
        // A value listener is called with the current value once it is attached, so every start
        // sends either onConnected or onDisconnected.
        this.connectedRef.addValueEventListener(this.connectionListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.stopped = true;
        // Detaching here stops connection callbacks from reaching a stopped activity.
        this.connectedRef.removeEventListener(this.connectionListener);
    }
}
