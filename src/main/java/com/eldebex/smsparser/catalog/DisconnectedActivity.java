/*
 * Screen opened on disconnect. Its setup at once relaunches MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, and it ignores its own disconnect callback so it never reopens itself.
 */
package com.eldebex.smsparser.catalog;

import android.content.Intent;

public class DisconnectedActivity extends BaseActivity {

    @Override
    protected final void onDisconnected() {
        // Do nothing
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_disconnected;
    }

    @Override
    protected final void onSetup() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
