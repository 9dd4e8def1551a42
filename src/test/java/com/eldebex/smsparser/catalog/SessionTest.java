/*
 * Checks the session around MainActivity: Google sign-in and its failure, the start while signed
 * in, signing out, and the trip through DisconnectedActivity when the connection drops. Activity
 * hand-offs are checked through the intents Robolectric records. The last test drives
 * CatalogLoader directly, one main-looper task at a time, to observe its state between the arrival
 * of parsers and the arrival of categories. The helpers start MainActivity, answer the account
 * chooser and turn parsers and categories into id lists for comparison.
 */
package com.eldebex.smsparser.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.eldebex.smsparser.api.models.Parser;
import com.eldebex.smsparser.app.ExtensionService;
import com.eldebex.smsparser.catalog.activities.AuthorizationActivity;
import com.eldebex.smsparser.catalog.activities.DisconnectedActivity;
import com.eldebex.smsparser.catalog.activities.MainActivity;
import com.eldebex.smsparser.catalog.domain.App;
import com.eldebex.smsparser.catalog.domain.CatalogLoader;
import com.eldebex.smsparser.catalog.models.Category;
import com.eldebex.smsparser.testing.CatalogTest;
import com.firebase.client.Firebase;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Sign in, start, sign out and the connection, and the catalog loader's rules. */
public class SessionTest extends CatalogTest {
    /**
     * Category keys in the order the loader must deliver them.
     */
    private static final List<String> CATEGORIES = Arrays.asList("mobile", "finance", "shopping");

    /** MainActivity sends a stranger to sign in; the Google account signs in and MainActivity comes back. */
    @Test
    public void signInWithGoogleAccount() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // With nobody signed in, MainActivity starts AuthorizationActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthorizationActivity.class.getName(), intent.getComponent().getClassName());
        AuthorizationActivity auth = Robolectric.buildActivity(AuthorizationActivity.class, intent).setup().get();
        // Answers the chooser with Anna's account, which the Firebase sign-in accepts.
        chooseAccount(auth, GoogleSignInApi.resultIntent("uid-anna", "Anna", "anna@example.org"));
        assertEquals("uid-anna", FirebaseAuth.getInstance().getCurrentUser().getUid());
        // After signing in, the screen starts MainActivity and finishes itself.
        assertEquals(MainActivity.class.getName(), next(auth));
        assertTrue(auth.isFinishing());
    }

    /** An account the Firebase sign-in refuses leaves the screen open with a toast. */
    @Test
    public void failedSignInSaysSo() {
        AuthorizationActivity auth = Robolectric.buildActivity(AuthorizationActivity.class).setup().get();
        // The trailing false gives an account the Firebase sign-in refuses.
        chooseAccount(auth, GoogleSignInApi.resultIntent("uid-anna", "Anna", "anna@example.org", false));
        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // Nothing is started, so the user stays on the sign-in screen.
        assertNull(shadowOf(auth).getNextStartedActivity());
        assertFalse(auth.isFinishing());
    }

    /** The user is saved, the installed parsers and the ordered categories load, the list shows. */
    @Test
    public void startWhileSignedIn() {
        signIn("uid-anna", "Anna", "anna@example.org");
        MainActivity main = startMain().get();
        // On start the profile is written under users/ and then the user's uid.
        assertEquals(Map.of("name", "Anna", "email", "anna@example.org"), read("users/uid-anna"));
        CatalogLoader catalog = App.getCatalogLoader();
        assertTrue(catalog.ready);
        assertEquals("uid-anna", catalog.user.getKey());
        // The loader's parsers match the SMS Parser app's list, including its order.
        assertEquals(ids(ExtensionService.parsers()), ids(catalog.parsers));
        assertEquals(CATEGORIES, keys(catalog.categories));
        // Title first, then the category captions in the same order as CATEGORIES.
        assertEquals(Arrays.asList("Parser catalog", "Mobile operators", "Finance", "Shopping"), texts(main.getWindow().getDecorView()));
    }

    /** A refused profile write says so and takes the loading overlay away. */
    @Test
    public void refusedProfileWriteSaysSo() {
        signIn("uid-anna", "Anna", "anna@example.org");
        // Refused before start, so the very first profile write fails.
        FirebaseDatabase.deny("users");
        MainActivity main = startMain().get();
        assertEquals(app.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
        assertFalse(main.findViewById(R.id.viewProgress).isShown());
        // The loader never becomes ready once the profile write has failed.
        assertFalse(App.getCatalogLoader().ready);
    }

    /** Sign out in the menu signs out and goes back to the sign-in screen. */
    @Test
    public void signOut() {
        signIn("uid-anna", "Anna", "anna@example.org");
        MainActivity main = startMain().get();
        shadowOf(main).clickMenuItem(R.id.menu_sign_out);
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(AuthorizationActivity.class.getName(), next(main));
        // Finishing MainActivity keeps Back from returning to it after sign-out.
        assertTrue(main.isFinishing());
    }

    /** A lost connection shows DisconnectedActivity; its return opens MainActivity. */
    @Test
    public void lostConnectionWaitsForItsReturn() {
        signIn("uid-anna", "Anna", "anna@example.org");
        ActivityController<MainActivity> main = startMain();
        // Dropping the connection while MainActivity runs sends the user to DisconnectedActivity.
        Firebase.setConnected(false);
        idle();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(DisconnectedActivity.class.getName(), intent.getComponent().getClassName());
        DisconnectedActivity disconnected = Robolectric.buildActivity(DisconnectedActivity.class, intent).setup().get();
        // MainActivity is paused and stopped, as it would be once covered, before the connection
        // returns.
        main.pause().stop();
        idle();
        assertEquals(Arrays.asList(app.getString(R.string.disconnected)), texts(disconnected.getWindow().getDecorView()));
        // While still offline, nothing is started.
        assertNull(shadowOf(disconnected).getNextStartedActivity());
        Firebase.setConnected(true);
        idle();
        assertEquals(MainActivity.class.getName(), next(disconnected));
    }

    /**
     * Rule: ready only once both parsers and categories have come, in either order, and the
     * callback runs once. Unbound, the categories come first; bound, the parsers do.
     */
    @Test
    public void catalogReadyOnlyWhenBothHaveComeAndCallsBackOnce() {
        CatalogLoader catalog = App.getCatalogLoader();
        // An array, so the lambda can increment the count.
        int[] calls = {0};
        catalog.callback = () -> calls[0]++;
        catalog.load();
        // Runs one task at a time so the state after only the categories have come can be seen.
        stepUntil(() -> !catalog.categories.isEmpty());
        assertTrue(catalog.parsers.isEmpty());
        assertFalse(catalog.ready);
        idle();
        assertTrue(catalog.ready);
        // Exactly one callback even though two results arrived.
        assertEquals(1, calls[0]);

        catalog.callback = () -> calls[0]++;
        catalog.load();
        stepUntil(() -> !catalog.parsers.isEmpty());
        // A new load clears earlier results; this time the parsers come first.
        assertTrue(catalog.categories.isEmpty());
        assertFalse(catalog.ready);
        idle();
        assertTrue(catalog.ready);
        assertEquals(2, calls[0]);

        // Two back-to-back loads add no callback call, and still end with one copy of each
        // category, not duplicates.
        catalog.load();
        catalog.load();
        idle();
        assertEquals(2, calls[0]);
        assertEquals(CATEGORIES, keys(catalog.categories));
    }

    private static ActivityController<MainActivity> startMain() {
        // setup runs create, start and resume; the idle lets the start's database work finish.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    /** Taps the sign-in button and answers the account chooser with the given account. */
    private static void chooseAccount(AuthorizationActivity auth, Intent account) {
        auth.findViewById(R.id.auth_button).performClick();
        // Hands the chooser's started intent back with RESULT_OK and the account as the result.
        shadowOf(auth).receiveResult(shadowOf(auth).getNextStartedActivity(), Activity.RESULT_OK, account);
        idle();
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void stepUntil(java.util.function.BooleanSupplier done) {
        // At most 20 tasks, so a condition that never holds ends the loop instead of hanging; the
        // test's assertions then fail.
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }


    private static List<String> ids(List<Parser> parsers) {
        List<String> ids = new ArrayList<>();
        parsers.forEach(p -> ids.add(p.getId()));
        return ids;
    }

    private static List<String> keys(List<Category> categories) {
        List<String> keys = new ArrayList<>();
        categories.forEach(c -> keys.add(c.getKey()));
        return keys;
    }

    /** The visible texts of the activity's screen, top to bottom. */
}
