/*
 * Drives SmsParserManager against Robolectric's package manager, with SmsParserApp.install
 * providing the service that answers BIND_EXTENSION. callService queues callbacks, and idling the
 * main looper lets the bind connect and the queue run. The tests cover callbacks queued before and
 * after connection, rebinding after disconnect, and the no-match and two-match cases, where
 * nothing is bound or called.
 */
package com.eldebex.smsparser.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;

import com.eldebex.smsparser.api.data.SmsParserManager;
import com.eldebex.smsparser.api.domain.Actions;
import com.eldebex.smsparser.app.ExtensionService;
import com.eldebex.smsparser.testing.SmsParserApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** SmsParserManager binds the one service answering BIND_EXTENSION and hands it to queued callers. */
@RunWith(RobolectricTestRunner.class)
// The api stands alone: a plain Application hosts it, without the catalog's App.
@Config(application = Application.class)
public class SmsParserManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new manager for each test method, since JUnit creates a fresh instance per test.
     */
    private final SmsParserManager manager = new SmsParserManager(app);
    private final List<IExtensionService> handed = new ArrayList<>();

    /** Queues a callback that notes the service it is handed. */
    private void call() {
        // Each run of the callback adds one entry, so the size of handed counts the callbacks the
        // manager has run.
        manager.callService(handed::add);
    }

    @Test
    public void bindsTheServiceAndRunsCallbacksQueuedBeforeTheConnection() throws Exception {
        SmsParserApp.install(app);
        call();
        call();
        // Before the looper is idled, the connection has not been delivered, so both queued
        // callbacks are still waiting.
        assertTrue(handed.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, handed.size());
        // The handed service is live: its getParsers answers with as many parsers as
        // ExtensionService.parsers() holds.
        assertEquals(ExtensionService.parsers().size(), handed.get(1).getParsers().size());

        // Once connected, a new call runs at once, without idling the looper.
        call();
        assertEquals(3, handed.size());
    }

    @Test
    public void bindsAgainAfterDisconnect() {
        SmsParserApp.install(app);
        call();
        shadowOf(Looper.getMainLooper()).idle();
        manager.disconnect();
        // disconnect leaves Robolectric with no bound service connection.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        call();
        // After disconnect, the new callback waits for a fresh bind, so the count stays 1 until
        // the looper idles.
        assertEquals(1, handed.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, handed.size());
        // Exactly one connection again, so the earlier one was not left bound alongside the new
        // one.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void bindsNothingWhenNoServiceAnswers() {
        // Without install, no service answers BIND_EXTENSION, so even after idling the callback
        // stays unrun and no bind is made.
        call();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(handed.isEmpty());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void bindsNothingWhenTwoServicesAnswer() {
        SmsParserApp.install(app);
        // A second package's service also answering BIND_EXTENSION makes two matches, and the
        // manager then binds neither.
        ComponentName other = new ComponentName("com.example.other", "com.example.other.Service");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(other);
        shadowOf(app.getPackageManager()).addIntentFilterForService(other, new IntentFilter(Actions.BIND_EXTENSION));
        call();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(handed.isEmpty());
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
