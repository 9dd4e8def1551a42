/*
 * Drives MyParsersActivity, the list of the signed-in user's own parsers, under Robolectric
 * against the test database. openMyParsers signs in, starts MainActivity and opens My parsers from
 * its menu. Publishing goes through AddParserDialog: save fills it, presses Save, runs the paused
 * export tasks and idles the main thread. Results are read from the database by path with map and
 * compared with the rows listed. The tests cover Back and Up, waiting for the catalog to load,
 * publishing a new parser and a new version, and keying versions by the server-confirmed time.
 */
package com.eldebex.smsparser.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldebex.smsparser.app.ExtensionService;
import com.eldebex.smsparser.catalog.activities.MainActivity;
import com.eldebex.smsparser.catalog.activities.MyParsersActivity;
import com.eldebex.smsparser.catalog.domain.App;
import com.eldebex.smsparser.catalog.fragments.ParserDetailFragment;
import com.eldebex.smsparser.testing.CatalogTest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** MyParsersActivity: Back and Up, the user's own parsers, publishing a parser and a new version, and the rule that a version is keyed by the server's time. */
public class MyParsersTest extends CatalogTest {
    /** Runs the export tasks' background work when the test says, on a thread of its own. */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void pauseTasks() {
        // Set before each test, so export tasks wait until save calls runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Back and Up step detail > list > MainActivity. */
    @Test
    public void backAndUpStepFromDetailToListToMain() {
        MyParsersActivity activity = openMyParsers("uid-boris", "Boris");
        tapRow(activity, "Mobile balance");
        assertTrue(fragment(activity) instanceof ParserDetailFragment);
        assertEquals("Mobile balance", text(activity, R.id.textViewCaption));
        // Back from the detail returns to the list and leaves the activity open.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(Arrays.asList("Mobile balance"), captions(activity));
        tapRow(activity, "Mobile balance");
        // Up from the detail also returns to the list.
        up(activity);
        assertEquals(Arrays.asList("Mobile balance"), captions(activity));
        // Up from the list leaves the activity and starts MainActivity.
        up(activity);
        assertMainStarted(activity);
        // Back on the list starts MainActivity too; the earlier start was already consumed, so
        // this checks a new one.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertMainStarted(activity);
    }

    /** The user's own parsers of the chosen category, once the catalog has loaded. */
    @Test
    public void listsMyParsersOfTheChosenCategoryOnceTheCatalogHasLoaded() {
        signIn("uid-boris", "Boris", "uid-boris@example.org");
        // Started without setup so the looper can be stepped one task at a time.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        // Steps only until the catalog loader has the user, so the catalog is still loading.
        while (App.getCatalogLoader().user == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The user is saved and the catalog is loading when My parsers opens.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_my_parsers));
        MyParsersActivity activity = Robolectric.buildActivity(MyParsersActivity.class, shadowOf(main).getNextStartedActivity()).create().start().resume().get();
        View progress = activity.findViewById(R.id.viewProgress);
        // Stops once the progress view shows or the catalog is ready, whichever comes first.
        while (progress.getVisibility() != View.VISIBLE && !App.getCatalogLoader().ready) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Passing here proves the progress view showed while the catalog was still loading.
        assertEquals(View.VISIBLE, progress.getVisibility());
        // No list fragment is shown until the catalog has loaded.
        assertNull(fragment(activity));
        // Finishing the queued work completes the load, so the progress view goes and the list
        // appears.
        idle();
        assertEquals(View.GONE, progress.getVisibility());
        // The first category lists only Boris's "Mobile balance".
        assertEquals(Arrays.asList("Mobile balance"), captions(activity));
        ((Spinner) activity.findViewById(R.id.spinnerCategories)).setSelection(1);
        idle();
        assertEquals(Arrays.asList("Bank transfers"), captions(activity));
    }

    /** Menu Add, AddParserDialog; the parser and its version are stored and listed. */
    @Test
    @SuppressWarnings("unchecked")
    public void publishesAParserOfTheSmsParserAppToTheCatalog() throws Exception {
        MyParsersActivity activity = openMyParsers("uid-anna", "Anna");
        // Anna has no parser in the first category, which is mobile, so the list starts empty.
        assertEquals(Collections.emptyList(), captions(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_add);
        idle();
        View dialog = dialog(fragment(activity));
        ((Spinner) dialog.findViewById(R.id.spinnerParsers)).setSelection(1);
        save(dialog, "Balance by USSD", "Asks *100#");
        assertEquals(Arrays.asList("Balance by USSD"), captions(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.viewProgress).getVisibility());
        // The parser's key is generated, so it is found as the one beside p-bank-card.
        String key = newKey();
        Map<String, Object> parser = map("parsers/mobile/" + key);
        assertEquals("balance by ussd", parser.get("captionLower"));
        assertEquals("Asks *100#", parser.get("description"));
        assertEquals("Anna", parser.get("userName"));
        assertEquals("uid-anna", parser.get("userId"));
        // The version's key is the parser's time written as a string.
        Map<String, Object> version = (Map<String, Object>) map("versions/uid-anna/" + key).get(parser.get("time").toString());
        // parserData holds the parser as a JSON string, whose id must match the installed parser's
        // id.
        assertEquals(ExtensionService.parsers().get(1).getId(), new JSONObject((String) version.get("parserData")).getString("id"));
    }

    /** Update, AddParserDialog with the category fixed; a new version is stored. */
    @Test
    public void publishesANewVersionOfMyParser() {
        MyParsersActivity activity = openMyParsers("uid-anna", "Anna");
        ((Spinner) activity.findViewById(R.id.spinnerCategories)).setSelection(1);
        idle();
        tapRow(activity, "Bank card");
        activity.findViewById(R.id.buttonUpdate).performClick();
        idle();
        View dialog = dialog(fragment(activity));
        Spinner categories = dialog.findViewById(R.id.spinnerCategories);
        assertEquals("Finance", categories.getSelectedItem());
        // The category is fixed for an update, so the spinner is shown disabled.
        assertFalse(categories.isEnabled());
        save(dialog, "Bank card 2", "Card payments");
        assertEquals("Bank card 2", text(activity, R.id.textViewCaption));
        assertEquals(View.GONE, activity.findViewById(R.id.viewProgress).getVisibility());
        Map<String, Object> versions = map("versions/uid-anna/p-bank-card");
        // Three versions: the two p-bank-card had before and the one just published.
        assertEquals(3, versions.size());
        // The parser's time names one of the stored versions.
        assertTrue(versions.containsKey(map("parsers/finance/p-bank-card").get("time").toString()));
    }

    /** Both ways of publishing key the version by the time the server confirmed, not the estimate. */
    @Test
    public void versionIsStoredUnderTheServersConfirmedTime() {
        MyParsersActivity activity = openMyParsers("uid-anna", "Anna");
        // Each distinct time written to Anna's parser under parsers/mobile, in the order the
        // listener saw them.
        List<Long> times = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("parsers/mobile").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot parser : snapshot.getChildren()) {
                    Map<?, ?> value = (Map<?, ?>) parser.getValue();
                    // Adds a time only when it differs from the last one recorded, so repeat
                    // events with the same time are not counted.
                    if ("uid-anna".equals(value.get("userId")) && (times.isEmpty() || !times.get(times.size() - 1).equals(value.get("time")))) {
                        times.add((Long) value.get("time"));
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(activity).clickMenuItem(R.id.menu_add);
        idle();
        // First publishing: a new parser, which lands in the mobile category.
        save(dialog(fragment(activity)), "Card", "Card");
        tapRow(activity, "Card");
        activity.findViewById(R.id.buttonUpdate).performClick();
        idle();
        // Second publishing: a new version of the same parser.
        save(dialog(fragment(activity)), "Card", "Card");
        Set<String> versions = map("versions/uid-anna/" + newKey()).keySet();
        // The time node went 0 (the new parser), then estimate and confirmed time for each publishing.
        assertEquals(5, times.size());
        // Index 2 and index 4 are the confirmed times of the two publishings, so no estimate
        // became a version key.
        assertEquals(new HashSet<>(Arrays.asList(times.get(2).toString(), times.get(4).toString())), versions);
    }

    /** Signs in, starts MainActivity and opens My parsers from its menu once the catalog has loaded. */
    private static MyParsersActivity openMyParsers(String uid, String name) {
        // The email is made from the uid.
        signIn(uid, name, uid + "@example.org");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_my_parsers));
        MyParsersActivity activity = Robolectric.buildActivity(MyParsersActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return activity;
    }

    /** The view of the dialog that the fragment shows. */
    private static View dialog(Fragment fragment) {
        // AddParserDialog is a child fragment of the shown fragment, kept under the tag "dialog".
        return fragment.getChildFragmentManager().findFragmentByTag("dialog").getView();
    }

    /** Fills the dialog's caption and description, saves, and lets the export run. */
    private void save(View dialog, String caption, String description) {
        ((EditText) dialog.findViewById(R.id.editTextCaption)).setText(caption);
        ((EditText) dialog.findViewById(R.id.editTextDescription)).setText(description);
        dialog.findViewById(R.id.buttonSave).performClick();
        // Runs the export that Save started, then idle delivers its results so the list and
        // progress view update.
        background.runAll();
        idle();
    }

    /** The key of the parser Anna published, the one beside her sample parser. */
    private static String newKey() {
        // Copies the keys, so the remove below changes only the copy.
        Set<String> keys = new HashSet<>(map("versions/uid-anna").keySet());
        keys.remove("p-bank-card");
        // Takes the one remaining key; with none left, the iterator throws NoSuchElementException.
        return keys.iterator().next();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(String path) {
        // Path nodes are read as maps of child key to value.
        return (Map<String, Object>) read(path);
    }

    private static Fragment fragment(MyParsersActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.fragmentView);
    }

    private static String text(MyParsersActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void up(MyParsersActivity activity) {
        // android.R.id.home is the item the Up button sends.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        idle();
    }

    private static void assertMainStarted(MyParsersActivity activity) {
        // Takes the next started intent off the queue, so each call checks a new start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // MainActivity must be brought back with the stack above it cleared.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    private static List<View> rows(MyParsersActivity activity) {
        // Rows are the children of the list's first child, in screen order.
        ViewGroup list = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.listView)).getChildAt(0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> captions(MyParsersActivity activity) {
        List<String> captions = new ArrayList<>();
        for (View row : rows(activity)) {
            captions.add(((TextView) row.findViewById(R.id.textViewCaption)).getText().toString());
        }
        return captions;
    }

    /** Taps the list's row of that caption, as a finger would, and opens its detail. */
    private static void tapRow(MyParsersActivity activity, String caption) {
        // indexOf gives -1 for a missing caption, so get throws and the test fails at once.
        tap(rows(activity).get(captions(activity).indexOf(caption)));
    }
}
