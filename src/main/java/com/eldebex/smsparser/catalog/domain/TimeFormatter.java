/*
 * Formats a millisecond timestamp relative to the current clock, with minutes as the finest unit
 * shown.
 */
package com.eldebex.smsparser.catalog.domain;

import android.text.format.DateUtils;

public final class TimeFormatter {
    public static String formatRelative(long value) {
        return DateUtils.getRelativeTimeSpanString(value, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
