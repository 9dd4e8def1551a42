/*
 * Clears the fragment's search, by searching with an empty query, when the attached SearchView is
 * closed.
 */
package com.eldebex.smsparser.catalog.fragments;

import android.support.v7.widget.SearchView;

final class ClearSearchListener implements SearchView.OnCloseListener {
    private final ParserListFragment2 fragment;

    ClearSearchListener(ParserListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onClose()  {
        fragment.search("");
        // Returning false lets the SearchView still run its default close behaviour after the
        // query is reset.
        return false;
    }
}
