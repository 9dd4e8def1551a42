/*
 * Keeps one lazily built SmsParserManager and one CatalogLoader for the process, both made from
 * the application context that onCreate stores in a weak reference. Each getter uses
 * double-checked locking on a volatile field, so concurrent first calls build a single instance.
 * onCreate must run before either getter, because getAppContext dereferences appContext without a
 * null check.
 */
package com.eldebex.smsparser.catalog.domain;

import android.app.Application;
import android.content.Context;

import com.firebase.client.Firebase;
import com.eldebex.smsparser.api.data.SmsParserManager;

import java.lang.ref.WeakReference;

public class App extends Application {
    private static volatile CatalogLoader catalogLoader;
    private static volatile SmsParserManager parserManager;
    private static WeakReference<Context> appContext;

    public static SmsParserManager getParserManager() {
        if (App.parserManager == null) {
            // Both getters lock the same SmsParserManager.class monitor, so building one instance
            // blocks building the other.
            synchronized (SmsParserManager.class) {
                if (App.parserManager == null) {
                    App.parserManager = new SmsParserManager(App.getAppContext());
                }
            }
        }
            return App.parserManager;
    }

    public static CatalogLoader getCatalogLoader() {
        if (App.catalogLoader == null) {
            synchronized (SmsParserManager.class) {
                if (App.catalogLoader == null) {
                    App.catalogLoader = new CatalogLoader(App.getAppContext());
                }
            }
        }
        return App.catalogLoader;
    }

    private static Context getAppContext() {
        return App.appContext.get();
    }
    @Override
    public void onCreate() {
        super.onCreate();
        App.appContext = new WeakReference<Context>(this.getApplicationContext());
        Firebase.setAndroidContext(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // On terminate the manager is disconnected, then the catalog loader is restarted and its
        // public lists and user are set to null.
        App.getParserManager().disconnect();

        CatalogLoader catalogLoader = App.getCatalogLoader();
        catalogLoader.load();
        catalogLoader.user = null;
        catalogLoader.parsers = null;
        catalogLoader.categories = null;
    }
}
