package com.eldebex.smsparser.catalog.domain;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the theme that the settings' "theme" preference holds: "light" or "dark".
 */
public final class ThemeHelper {
    /** Nothing to prepare: getTheme reads the preference with "light" as its default. */
    public static void init() {
    }

    public static String getTheme(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("theme", "light");
    }
}
