/*
 * Popup-menu handler bound to one fragment and one version; the install, set-current and delete
 * items forward that version to the fragment's listener, which is read at click time, and they are
 * dropped when it is null.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.support.v7.widget.bb;
import android.view.MenuItem;

import com.eldebex.smsparser.catalog.R;
import com.eldebex.smsparser.catalog.models.ParserData;

final class VersionMenuListener implements bb.a {
    private final VersionListFragment fragment;

    private final ParserData version;

    VersionMenuListener(VersionListFragment fragment, ParserData version) {
        this.fragment = fragment;
        this.version = version;
    }

    @Override
    public final boolean a(MenuItem item) {
        // Every item returns true, including ids not matched here and clicks made with no
        // listener, so the click counts as handled.
        switch (item.getItemId()) {
            case R.id.menu_install:
                if(fragment.listener == null) {
                    break;
                }

                fragment.listener.onInstallVersion(version);
                break;
            case R.id.menu_set_current:
                if(fragment.listener == null) {
                    break;
                }

                fragment.listener.onSetCurrentVersion(version);
                break;
            case R.id.menu_delete:
                if(fragment.listener == null) {
                    break;
                }

                fragment.listener.onDeleteVersion(version);
                break;
        }
        return true;
    }
}
