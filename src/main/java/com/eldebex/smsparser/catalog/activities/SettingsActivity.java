/*
 * Hosts SettingsFragment in the content area, with the same locale wrapping and dark theme as the
 * other screens. The back key reopens MainActivity with NEW_TASK and CLEAR_TOP before its default
 * handling, while onBackPressed only finishes.
 */
package com.eldebex.smsparser.catalog.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.eldebex.smsparser.catalog.R;
import com.eldebex.smsparser.catalog.domain.LocaleHelper;
import com.eldebex.smsparser.catalog.domain.ThemeHelper;
import com.eldebex.smsparser.catalog.fragments.SettingsFragment;

public class SettingsActivity extends android.support.v7.app.c {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase, "en"));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeHelper.init();
        // Applied before the fragment is attached, so the fragment's views get the theme.
        if (ThemeHelper.getTheme(this).equals("dark")) {
            setTheme(R.style.DarkTheme);
        }
        // Uses the platform fragment manager and android.R.id.content, so no layout of its own is
        // inflated.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            // setFlags replaces any existing flags; CLEAR_TOP clears the activities above an
            // existing MainActivity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // The event is still passed on to the default handling rather than consumed.
        return super.onKeyDown(keyCode, keyEvent);
    }
}
