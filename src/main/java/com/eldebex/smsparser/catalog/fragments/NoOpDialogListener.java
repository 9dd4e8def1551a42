/*
 * Provides one shared dialog button listener that does nothing, so choosing that button only
 * closes the dialog.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener noOpListener = new NoOpDialogListener();

    private NoOpDialogListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
    }
}
