/*
 * Starts a fresh install of the fragment's current parser when the reinstall or update dialog is
 * confirmed. As with the Install button, the task is stored on the fragment and reports through
 * InstallResultListener.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.content.DialogInterface;

import com.eldebex.smsparser.catalog.fragments.ParserDetailFragment2.ParserInstallTask;

final class ReinstallConfirmListener implements DialogInterface.OnClickListener {
    private final ClickHandler clickHandler;

    ReinstallConfirmListener(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        clickHandler.fragment.notifyHostStart();
        clickHandler.fragment.installTask = new ParserInstallTask(new InstallResultListener(clickHandler), clickHandler.fragment.parser);
        clickHandler.fragment.installTask.execute(clickHandler.fragment.parser);
    }
}
