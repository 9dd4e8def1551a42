/*
 * Decodes a broadcast's reason and id extras and passes them, with the context and intent, to the
 * subclass's onUpdate. The reason extra holds an index into ReasonType.values().
 */
package com.eldebex.smsparser.api.broabcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldebex.smsparser.api.domain.Extra;
import com.eldebex.smsparser.api.interfaces.IUpdateListener;
import com.eldebex.smsparser.api.types.ReasonType;

public abstract class SmsParserReceiver extends BroadcastReceiver implements IUpdateListener {
    public void onReceive(Context context, Intent intent) {
        ReasonType reason = ReasonType.UNSPECIFIED;
        String id = null;

        try {
            if (intent.hasExtra(Extra.EXTRA_REASON)) {
                int ordinal = intent.getIntExtra(Extra.EXTRA_REASON, 0);
                // An index outside values() throws here. The catch leaves reason UNSPECIFIED, and
                // the id is never read.
                reason = ReasonType.values()[ordinal];
            }
            if (intent.hasExtra(Extra.EXTRA_ID)) {
                id = intent.getStringExtra(Extra.EXTRA_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a caught exception, so each broadcast reaches onUpdate.
        onUpdate(context, intent, reason, id);
    }
}
