/*
 * Offline screen that does nothing until the connection returns and then goes back to
 * MainActivity. onDisconnected is empty because this screen is already the offline state.
 */
package com.eldebex.smsparser.catalog.activities;

import android.content.Intent;

import com.eldebex.smsparser.catalog.R;

public class DisconnectedActivity extends BaseActivity {

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_disconnected;
    }

    @Override
    protected final void onConnected() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP clears the activities above an existing MainActivity, this one included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected final void onDisconnected() {
    }
}
