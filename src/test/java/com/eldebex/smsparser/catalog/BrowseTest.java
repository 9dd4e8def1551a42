/*
 * Walks MainActivity's catalog screens under Robolectric, signed in as Anna, by tapping the rows a
 * user would see. start signs in and opens the category list, tap and search drive the shown list,
 * and captions and parsers read back the texts its rows show. The fragment in the activity's
 * container tells which level is shown: categories, a category's parsers, or a parser's detail.
 * Other tests cover Back and the toolbar's Up button, the theme chosen in settings being used by
 * the other screens, the about dialog, and the search rule that matches captions only by their
 * lowercased prefix.
 */
package com.eldebex.smsparser.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldebex.smsparser.catalog.activities.AuthorizationActivity;
import com.eldebex.smsparser.catalog.activities.DisconnectedActivity;
import com.eldebex.smsparser.catalog.activities.MainActivity;
import com.eldebex.smsparser.catalog.activities.MyParsersActivity;
import com.eldebex.smsparser.catalog.activities.SettingsActivity;
import com.eldebex.smsparser.catalog.fragments.CategoryListFragment;
import com.eldebex.smsparser.catalog.fragments.ParserDetailFragment2;
import com.eldebex.smsparser.catalog.fragments.ParserListFragment2;
import com.eldebex.smsparser.catalog.models.Parser2;
import com.eldebex.smsparser.testing.CatalogTest;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Browsing categories and parsers, Back and Up in MainActivity, settings and about, and the rule of the search's prefix bounds. */
public class BrowseTest extends CatalogTest {

    @Test
    public void categoriesShowCaptionAndImageInOrderAndOneOpens() {
        // Each test starts its own MainActivity after signing in again.
        MainActivity main = start();
        RecyclerView list = main.findViewById(R.id.listView);
        // The category captions are expected in this fixed order.
        assertEquals(Arrays.asList("Mobile operators", "Finance", "Shopping"), captions(list, R.id.textViewName));
        // Rows are read as the children of the list's first child, the same way as in tap and
        // captions.
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every category row must have an image loaded, not just the first row.
            assertNotNull(((ImageView) rows.getChildAt(i).findViewById(R.id.imageViewCategory)).getDrawable());
        }
        tap(main, "Finance");
        // Tapping a category swaps the container's fragment for that category's parser list.
        assertTrue(shown(main) instanceof ParserListFragment2);
        assertEquals(Arrays.asList("Bank card", "Bank transfers"), parsers(main));
    }

    @Test
    public void searchFindsByCaptionPrefixAndClosingListsAll() {
        MainActivity main = start();
        tap(main, "Finance");
        // The first parser row of Finance, whose texts hold caption, author, description and rate.
        View first = ((ViewGroup) ((ViewGroup) main.findViewById(R.id.listView)).getChildAt(0)).getChildAt(0);
        assertTrue(texts(first).containsAll(Arrays.asList("Bank card", "Anna Smith", "Card payments and balance", "+1")));
        // "Bank t" leaves out "Bank card", because "bank card" does not start with "bank t".
        assertEquals(Arrays.asList("Bank transfers"), search(main, "Bank t"));
        SearchView searchView = main.findViewById(R.id.searchView);
        // The close button is looked up by its platform resource name, because the search view
        // builds it internally.
        View close = searchView.findViewById(main.getResources().getIdentifier("search_close_btn", "id", "android"));
        // The first click clears the query text and the second closes the search.
        close.performClick();
        close.performClick();
        idle();
        // Closing the search lists all of the category's parsers again.
        assertEquals(Arrays.asList("Bank card", "Bank transfers"), parsers(main));
    }

    /** Captions start with the prefix as captionLower holds them, the prefix being lowercased. */
    @Test
    public void searchBoundsAreTheCaptionPrefix() {
        // Stored before start so the Finance list already holds a third parser whose caption also
        // starts with "bank".
        FirebaseDatabase.getInstance().getReference().child("parsers/finance/p-bankomat")
                .setValue(new Parser2(null, "Bankomat", "Cash withdrawals", "Anna Smith", "uid-anna"));
        MainActivity main = start();
        tap(main, "Finance");
        // "BANK" is lowercased to "bank", which starts all three lowercased captions.
        assertEquals(Arrays.asList("Bank card", "Bank transfers", "Bankomat"), search(main, "BANK"));
        // The trailing space is kept, so "bankomat" fails the prefix test while "bank card" and
        // "bank transfers" pass.
        assertEquals(Arrays.asList("Bank card", "Bank transfers"), search(main, "bank "));
        assertEquals(Arrays.asList("Bank card"), search(main, "bank card"));
        // "banko" splits Bankomat off from the other two.
        assertEquals(Arrays.asList("Bankomat"), search(main, "banko"));
        // A query longer than the caption matches nothing.
        assertEquals(Arrays.asList(), search(main, "bank cards"));
        // "card" appears inside "bank card" but not at its start, so nothing matches.
        assertEquals(Arrays.asList(), search(main, "card"));
        // The search stays in the open category: the Finance list has no caption starting with
        // "mobile".
        assertEquals(Arrays.asList(), search(main, "mobile"));
    }

    @Test
    public void backAndUpStepDetailListCategoriesThenFinish() {
        // The same walk runs twice, first with the Back key and then with the toolbar's Up button.
        for (boolean back : new boolean[] {true, false}) {
            MainActivity main = start();
            tap(main, "Finance");
            tap(main, "Bank card");
            assertTrue(shown(main) instanceof ParserDetailFragment2);
            assertEquals("Bank card", ((TextView) main.findViewById(R.id.textViewCaption)).getText().toString());
            step(main, back);
            assertTrue(shown(main) instanceof ParserListFragment2);
            assertEquals(Arrays.asList("Bank card", "Bank transfers"), parsers(main));
            step(main, back);
            assertTrue(shown(main) instanceof CategoryListFragment);
            // Stepping back from the parser list to the categories must not finish the activity.
            assertFalse(main.isFinishing());
            step(main, back);
            // Only a step taken on the category list finishes it.
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void darkThemeChosenInSettingsIsUsedByEveryScreen() {
        MainActivity main = start();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_settings));
        // The settings menu item is seen as a started intent, and the test builds the activity
        // from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle();
        // The preferences are shown by a fragment placed in the platform's content view.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListView items = fragment.getView().findViewById(android.R.id.list);
        // Opens the first preference, whose choices show in an alert dialog.
        items.performItemClick(items.getChildAt(0), 0, 0);
        idle();
        ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Picking the second choice is what later yields DarkTheme on every screen.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        idle();
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(settings.isFinishing());
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The return to MainActivity must clear the stack above it, so no older MainActivity with
        // the old theme stays behind.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // A fresh MainActivity built from that intent shows which theme a restart applies.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertEquals(R.style.DarkTheme, (int) shadowOf(again).callGetThemeResId());
        for (Class<? extends Activity> screen : Arrays.asList(AuthorizationActivity.class, SettingsActivity.class,
                MyParsersActivity.class, DisconnectedActivity.class)) {
            // The screen's class name is the assertion message, so a failure names the screen that
            // kept the old theme.
            assertEquals(screen.getSimpleName(), R.style.DarkTheme, (int) shadowOf(Robolectric.buildActivity(screen).create().get()).callGetThemeResId());
        }
    }

    @Test
    public void aboutShowsNameAndVersionAndCloses() {
        MainActivity main = start();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_about));
        idle();
        DialogFragment about = (DialogFragment) main.getFragmentManager().findFragmentByTag("dialog");
        TextView text = about.getView().findViewById(R.id.textViewAbout);
        // The text joins the app name with a fixed version string.
        assertEquals(main.getString(R.string.app_name) + ", version 1.0", text.getText().toString());
        about.getView().findViewById(R.id.buttonClose).performClick();
        idle();
        // After Close, no fragment is left under the dialog tag.
        assertNull(main.getFragmentManager().findFragmentByTag("dialog"));
    }

    /** Signs Anna in and starts MainActivity, showing the categories. */
    private MainActivity start() {
        signIn("uid-anna", "Anna", "anna@example.org");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the database reads and fragment setup finish, so the categories are listed before a
        // test looks.
        idle();
        return main;
    }

    /** The fragment the activity's container shows. */
    private static android.app.Fragment shown(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.fragmentView);
    }

    /** Taps, on the screen, the row of the shown list that holds text. */
    private static void tap(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.listView);
        // Only rows already laid out can be found and tapped.
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (texts(row).contains(text)) {
                // Taps the row view itself through the base class's touch helper.
                CatalogTest.tap(row);
                return;
            }
        }
        // The message lists every text in the list, so a failure shows what was on screen.
        throw new AssertionError("No row " + text + " in " + texts(rows));
    }

    /** Back key, or a tap on the toolbar's Up button. */
    private static void step(MainActivity main, boolean back) {
        if (back) {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            // Up is the toolbar's first ImageButton child; break makes sure only one button is
            // clicked.
            ViewGroup toolbar = main.findViewById(R.id.toolbar);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                    break;
                }
            }
        }
        // Runs the queued main-thread work, such as fragment transactions, before the caller
        // checks the screen.
        idle();
    }

    /** Submits query in the parser list's search and returns the captions listed. */
    private static List<String> search(Activity activity, String query) {
        SearchView searchView = activity.findViewById(R.id.searchView);
        // Expands the search view first, then setQuery with submit true sends the query.
        searchView.setIconified(false);
        searchView.setQuery(query, true);
        idle();
        return parsers(activity);
    }

    private static List<String> parsers(Activity activity) {
        // Parser rows show their caption in textViewCaption, while category rows use textViewName.
        return captions(activity.findViewById(R.id.listView), R.id.textViewCaption);
    }

    private static List<String> captions(RecyclerView list, int id) {
        List<String> captions = new ArrayList<>();
        // Reads the visible rows in screen order.
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            captions.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        }
        return captions;
    }

}
