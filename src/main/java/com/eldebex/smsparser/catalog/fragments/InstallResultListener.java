/*
 * Receives the install task's result on the main thread. It ends the loading state and shows a
 * short toast saying whether the parser was added. On success it also recomputes which install
 * button is visible.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.widget.Toast;

import com.eldebex.smsparser.catalog.R;
import com.eldebex.smsparser.catalog.fragments.ParserDetailFragment2.InstallCallback;

final class InstallResultListener implements InstallCallback {
    private final ClickHandler clickHandler;

    InstallResultListener(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public final void onInstallFinished(boolean success) {
        clickHandler.fragment.notifyHostStop();
        if (success) {
            // showInstallButton rereads the parser list that ImportParserListener refreshed, so
            // the visible button can change from Install.
            clickHandler.fragment.showInstallButton();
            Toast.makeText(clickHandler.fragment.getContext(),
                    R.string.parser_added, Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(clickHandler.fragment.getContext(),
                    R.string.parser_not_added, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
