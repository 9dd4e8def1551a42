package com.eldebex.smsparser.testing;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.eldebex.smsparser.api.domain.Actions;
import com.eldebex.smsparser.app.ExtensionService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Installs the SMS Parser app's stand-in, as the start and the tests need it: its ExtensionService
 * becomes the one service that answers BIND_EXTENSION, and bindService hands its binder.
 */
public final class SmsParserApp {
    /** The service's component, in the SMS Parser app's own package. */
    public static final ComponentName SERVICE = new ComponentName("com.eldebex.smsparser", ExtensionService.class.getName());

    private SmsParserApp() {
    }

    /** Puts back the sample parsers and registers the service; returns the binder bindService hands. */
    public static IBinder install(Application app) {
        ExtensionService.reset();
        ShadowPackageManager packageManager = Shadows.shadowOf(app.getPackageManager());
        packageManager.addServiceIfNotPresent(SERVICE);
        packageManager.addIntentFilterForService(SERVICE, new IntentFilter(Actions.BIND_EXTENSION));
        // SmsParserManager binds the action resolved to this component.
        Intent intent = new Intent(Actions.BIND_EXTENSION).setComponent(SERVICE);
        IBinder binder = Robolectric.buildService(ExtensionService.class, intent).create().get().onBind(intent);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, SERVICE, binder);
        return binder;
    }
}
