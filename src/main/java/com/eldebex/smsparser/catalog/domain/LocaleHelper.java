/*
 * Copies the context's current configuration, changes only its locale to the given language code,
 * and returns a new context built from it. The passed context is left unchanged.
 */
package com.eldebex.smsparser.catalog.domain;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a context whose resources use a given language.
 */
public final class LocaleHelper {
    public static Context wrap(Context context, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
