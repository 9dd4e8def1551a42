/*
 * Opens Anna's parser p-bank-card in MyParsersActivity and checks its detail screen: the caption
 * and description, the versions and comments tabs, editing, deleting, and the per-version popup
 * actions. openMyParser signs in, goes from MainActivity's menu to My parsers, picks the Finance
 * category and taps the first row, so every test starts on ParserDetailFragment. AsyncTasks are
 * sent to a paused executor, so work that starts after a confirmation runs only when confirm calls
 * runAll. Results are checked on screen, in the database through read, and in ExtensionService's
 * installed parsers.
 */
package com.eldebex.smsparser.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldebex.smsparser.api.models.Parser;
import com.eldebex.smsparser.app.ExtensionService;
import com.eldebex.smsparser.catalog.activities.MainActivity;
import com.eldebex.smsparser.catalog.activities.MyParsersActivity;
import com.eldebex.smsparser.catalog.fragments.ParserDetailFragment;
import com.eldebex.smsparser.catalog.fragments.ParserListFragment;
import com.eldebex.smsparser.testing.CatalogTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Anna's parser p-bank-card in MyParsersActivity: editing, deleting and its versions. */
public class MyParserDetailTest extends CatalogTest {
    /**
     * Database node of the parser shown, whose fields the tests read back.
     */
    private static final String PARSER = "parsers/finance/p-bank-card";
    /**
     * Anna's versions of the parser, one child per version keyed by its time.
     */
    private static final String VERSIONS = "versions/uid-anna/p-bank-card";
    /** The AsyncTasks' background: they run when runAll is called. */
    private final PausedExecutorService background = new PausedExecutorService();
    private Activity activity;

    @Before
    public void openMyParser() {
        // Must come before any task starts, or tasks would run on the default executor rather than
        // wait for runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);
        signIn("uid-anna", "Anna", "anna@example.org");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_my_parsers));
        activity = Robolectric.buildActivity(MyParsersActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        ((Spinner) activity.findViewById(R.id.spinnerCategories)).setSelection(1); // finance
        idle();
        // The first Finance row is the parser under test.
        tapRow(activity.findViewById(R.id.listView), 0);
    }

    @Test
    public void detailShowsParserWithVersionsAndCommentsTabs() {
        assertTrue(content() instanceof ParserDetailFragment);
        assertEquals("Bank card", text(R.id.textViewCaption));
        assertEquals("Card payments and balance", text(R.id.textViewDescription));
        assertEquals("+1", text(R.id.textViewRate));
        assertEquals("Versions", tab(0).getText().toString());
        assertEquals("Comments", tab(1).getText().toString());
        // The versions tab is shown first and lists two versions.
        assertEquals(2, rows().getChildCount());
        tab(1).performClick();
        idle();
        assertEquals("Thanks!", ((TextView) rows().getChildAt(0).findViewById(R.id.textViewMessage)).getText().toString());
        // The comments tab also has two rows, and the first is "Thanks!".
        assertEquals(2, rows().getChildCount());
    }

    @Test
    public void editsCaptionWithItsLowerCaseAndDescription() {
        edit(R.id.buttonEditCaption, "Debit Card");
        edit(R.id.buttonEditDescription, "Card payments");
        assertEquals("Debit Card", read(PARSER + "/caption"));
        // Editing the caption also rewrites captionLower, the lowercase copy the catalog search
        // matches prefixes on.
        assertEquals("debit card", read(PARSER + "/captionLower"));
        assertEquals("Card payments", read(PARSER + "/description"));
        assertEquals("Debit Card", text(R.id.textViewCaption));
        assertEquals("Card payments", text(R.id.textViewDescription));
    }

    @Test
    public void deleteAfterConfirmRemovesVersionsCommentsAndRates() {
        activity.findViewById(R.id.buttonDelete).performClick();
        // The delete runs only after OK, as a background task that confirm runs.
        confirm();
        assertEquals("The parser is deleted.", ShadowToast.getTextOfLatestToast());
        // Parser, versions, comments and rates all go, each node checked separately and named in
        // the failure message.
        for (String path : new String[] {PARSER, VERSIONS, "comments/p-bank-card", "rates/p-bank-card"}) {
            assertNull(path, read(path));
        }
        // After the delete the detail gives way to the list.
        assertTrue(content() instanceof ParserListFragment);
    }

    @Test
    public void versionsInstallSetCurrentAndDeleteOne() {
        // Row 0 starts as the current version; row 1 does not.
        assertEquals(View.VISIBLE, current(0));
        assertEquals(View.INVISIBLE, current(1));
        // Install asks for confirmation, and the install task runs when confirm calls runAll.
        pick(1, R.id.menu_install);
        confirm();
        assertEquals("The parser is installed.", ShadowToast.getTextOfLatestToast());
        Parser installed = installed("p-bank-card");
        // The installed parser's first variable is "Balance".
        assertEquals("Balance", installed.getVariables().get(0).getCaption());
        pick(1, R.id.menu_set_current);
        // Setting row 1 as current copies its time key into the parser's time field.
        assertEquals(1514801000000L, read(PARSER + "/time"));
        assertEquals(View.INVISIBLE, current(0));
        assertEquals(View.VISIBLE, current(1));
        // Row 0 is no longer current, so it may be deleted now.
        pick(0, R.id.menu_delete);
        // Row 0's version is keyed 1514802000000 and is removed from the database.
        assertNull(read(VERSIONS + "/1514802000000"));
        assertEquals(1, rows().getChildCount());
    }

    @Test
    public void currentVersionCannotBeDeleted() {
        // Row 0 is still current here, so the delete is refused with a toast.
        pick(0, R.id.menu_delete);
        assertEquals("The current version cannot be deleted.", ShadowToast.getTextOfLatestToast());
        assertNotNull(read(VERSIONS + "/1514802000000"));
        assertEquals(2, rows().getChildCount());
    }

    private Fragment content() {
        return activity.getFragmentManager().findFragmentById(R.id.fragmentView);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The title button of the pager's tab. */
    private TextView tab(int index) {
        // The pager's first child holds the tab titles in order.
        return (TextView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.viewPager)).getChildAt(0)).getChildAt(index);
    }

    /** The rows of the list the pager shows. */
    private ViewGroup rows() {
        // The pager's second child is the shown page, whose list holds the rows.
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.viewPager)).getChildAt(1);
        return (ViewGroup) ((ViewGroup) page.findViewById(R.id.listView)).getChildAt(0);
    }

    private int current(int row) {
        return rows().getChildAt(row).findViewById(R.id.textViewIsCurrent).getVisibility();
    }

    private void tapRow(View list, int index) {
        // Row views are the children of the list's first child.
        tap(((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(index));
    }

    /** Taps a version row and picks the item of its popup menu. */
    private void pick(int row, int item) {
        // Passes the rows' parent, because tapRow goes down one level itself.
        tapRow((View) rows().getParent(), row);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener directly, as a click on that menu item would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    /** OK in the confirm dialog, then the task it starts. */
    private void confirm() {
        // Clicks OK on whichever alert dialog is the latest one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(); // the dialog hands the click on through the main thread
        // Runs the background task that OK started, then idle delivers its results to the screen.
        background.runAll();
        idle();
    }

    private void edit(int button, String value) {
        activity.findViewById(button).performClick();
        idle();
        // The edit dialog is a child fragment of the detail fragment, kept under the tag "dialog".
        DialogFragment dialog = (DialogFragment) content().getChildFragmentManager().findFragmentByTag("dialog");
        ((EditText) dialog.getView().findViewById(R.id.editTextComment)).setText(value);
        dialog.getView().findViewById(R.id.buttonSave).performClick();
        idle();
    }

    private static Parser installed(String idExternal) {
        for (Parser parser : ExtensionService.parsers()) {
            // Matches on the external id, the catalog parser's key.
            if (idExternal.equals(parser.getIdExternal())) {
                return parser;
            }
        }
        // With nothing installed the caller gets null, and a test that reads from it fails with a
        // NullPointerException.
        return null;
    }

}
