/*
 * Builds the about dialog's view. It fills the text from the about_text format with the app's name
 * and the installed package's versionName, and gives the close button a DismissClickListener for
 * this dialog.
 */
package com.eldebex.smsparser.catalog.dialogs;

import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldebex.smsparser.catalog.R;

/**
 * Shows the app's name and version, with a button that closes it.
 */
public final class AboutDialog extends DialogFragment {

    public static AboutDialog create() {
        return new AboutDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view itself.
        View view = inflater.inflate(R.layout.dialog_about, container, false);
        String version;
        // Looks up this app's own package; if NameNotFoundException still occurs, the version
        // shows as "?" and the dialog opens anyway.
        try {
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        ((TextView) view.findViewById(R.id.textViewAbout)).setText(getString(R.string.about_text, getString(R.string.app_name), version));
        view.findViewById(R.id.buttonClose).setOnClickListener(new DismissClickListener(this));
        return view;
    }
}
