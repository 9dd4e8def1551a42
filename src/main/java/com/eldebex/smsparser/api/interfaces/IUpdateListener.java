/*
 * Callback that the receivers call once per broadcast, with the decoded reason and an id that is
 * null when absent.
 */
package com.eldebex.smsparser.api.interfaces;

import android.content.Context;
import android.content.Intent;

import com.eldebex.smsparser.api.types.ReasonType;

public interface IUpdateListener {
    void onUpdate(Context context, Intent intent, ReasonType type, String id);
}
