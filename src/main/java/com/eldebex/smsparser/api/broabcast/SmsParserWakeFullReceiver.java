/*
 * Does the same decoding as SmsParserReceiver, on superclass f. The reason is read as an index
 * into ReasonType.values() and the id as a string, and onUpdate is called once per broadcast even
 * if decoding throws.
 */
package com.eldebex.smsparser.api.broabcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.a.f;

import com.eldebex.smsparser.api.domain.Extra;
import com.eldebex.smsparser.api.interfaces.IUpdateListener;
import com.eldebex.smsparser.api.types.ReasonType;

public abstract class SmsParserWakeFullReceiver extends f implements IUpdateListener {
    public void onReceive(Context context, Intent intent) {
        ReasonType reason = ReasonType.UNSPECIFIED;
        String id = null;

        try {
            if (intent.hasExtra(Extra.EXTRA_REASON)) {
                int ordinal = intent.getIntExtra(Extra.EXTRA_REASON, 0);
                // With an out-of-range index, the exception is printed, reason stays UNSPECIFIED
                // and id stays null.
                reason = ReasonType.values()[ordinal];
            }
            if (intent.hasExtra(Extra.EXTRA_ID)) {
                id = intent.getStringExtra(Extra.EXTRA_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onUpdate(context, intent, reason, id);
    }
}
