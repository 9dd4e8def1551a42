/*
 * One shared listener with an empty body; BaseActivity puts it on the progress overlay so taps
 * there are consumed and not passed to the views below.
 */
package com.eldebex.smsparser.catalog.activities;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {

    static final View.OnClickListener noOpListener = new NoOpClickListener();

    /**
     * The constructor is private, so only the shared instance exists.
     */
    private NoOpClickListener() {
    }

    @Override
    public final void onClick(View v) { }
}
