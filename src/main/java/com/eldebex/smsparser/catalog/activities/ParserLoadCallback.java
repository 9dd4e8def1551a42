/*
 * Passes the catalog loader's ready signal back to MyParsersActivity, hiding the overlay and then
 * running the deferred action.
 */
package com.eldebex.smsparser.catalog.activities;

import com.eldebex.smsparser.catalog.domain.CatalogLoader;

final class ParserLoadCallback implements CatalogLoader.Callback {
    private final Runnable callback;
    private final MyParsersActivity activity;

    ParserLoadCallback(MyParsersActivity activity, Runnable runnable) {
        this.activity = activity;
        this.callback = runnable;
    }

    @Override
    public final void onReady() {
        // The overlay is hidden before the action runs, so the list does not appear under it.
        this.activity.hideProgress();
        this.callback.run();
    }
}
