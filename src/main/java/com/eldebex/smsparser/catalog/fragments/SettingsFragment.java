/*
 * Preference screen that inflates its entries from the preferences XML resource when it is
 * created, and has no other logic.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.eldebex.smsparser.catalog.R;

public final class SettingsFragment extends PreferenceFragment {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addPreferencesFromResource(R.xml.preferences);
    }
}
