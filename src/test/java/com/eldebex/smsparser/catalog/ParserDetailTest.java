/*
 * Drives MainActivity through Robolectric to one parser's detail screen and checks what it shows
 * and what its buttons do. Each test first calls open, which signs a user in, starts the activity
 * and taps the category row and then the parser row; the helpers read views by id from the
 * activity that open stored. The button shown depends on the installed parser's time compared with
 * the catalog's. Votes are checked in both the parser's rate and the per-user rate entry. Database
 * answers and the background install task arrive later, so steps wait with idle or waitForToast
 * before asserting.
 */
package com.eldebex.smsparser.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.eldebex.smsparser.api.domain.Actions;
import com.eldebex.smsparser.api.models.Parser;
import com.eldebex.smsparser.app.ExtensionService;
import com.eldebex.smsparser.catalog.activities.MainActivity;
import com.eldebex.smsparser.catalog.domain.App;
import com.eldebex.smsparser.catalog.domain.TimeFormatter;
import com.eldebex.smsparser.testing.CatalogTest;
import com.eldebex.smsparser.testing.SmsParserApp;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A parser's detail in MainActivity: install, votes and comments, and the rules they rest on. */
public class ParserDetailTest extends CatalogTest {
    /**
     * Catalog time of the bank card parser. The detail's date text and an installed copy's time
     * are both checked against it, and the button test sets an installed copy one millisecond
     * older to reach the Update case.
     */
    private static final long BANK_CARD_TIME = 1514802000000L;
    /**
     * Replaced on each call to open, so every helper reads the screen opened last.
     */
    private MainActivity activity;

    @Test
    public void detailShowsParserInstallButtonVoteAndCommentsNewestFirst() {
        // Boris is not the author (Anna), so an install button appears. His stored +1 vote is why
        // the plus toggle starts checked.
        open("uid-boris", "Boris Brown", "Finance", "Bank card");
        assertEquals("Bank card", text(R.id.textViewCaption));
        assertEquals("Card payments and balance", text(R.id.textViewDescription));
        assertEquals("Anna Smith", text(R.id.textViewUserName));
        assertEquals(TimeFormatter.formatRelative(BANK_CARD_TIME), text(R.id.textViewDate));
        assertEquals("+1", text(R.id.textViewRate));
        assertEquals("Install", shownButton());
        assertTrue(toggle(R.id.buttonPlus).isChecked());
        assertFalse(toggle(R.id.buttonMinus).isChecked());
        assertEquals(List.of("Thanks!", "Works with my card"), comments());
    }

    @Test
    public void installPutsParserIntoSmsParserApp() throws Exception {
        // Counted before opening, so the check below proves that install added one entry rather
        // than replacing one.
        int before = ExtensionService.parsers().size();
        open("uid-boris", "Boris Brown", "Finance", "Bank card");
        activity.findViewById(R.id.buttonInstall).performClick();
        // The install works off the main thread, so a single idle may return before its toast
        // exists.
        waitForToast();
        assertEquals("The parser is installed.", ShadowToast.getTextOfLatestToast());
        Parser installed = installed("p-bank-card");
        // The copy keeps the catalog's time, which is what turns the button into Reinstall
        // afterwards.
        assertEquals(BANK_CARD_TIME, (long) installed.getTime());
        assertEquals("Bank card", installed.getCaption());
        assertEquals(before + 1, ExtensionService.parsers().size());
        assertEquals("Reinstall", shownButton());
    }

    /** An install that can't read the version, or whose SMS Parser app has died, says so. */
    @Test
    public void failedInstallSaysSo() throws Exception {
        open("uid-boris", "Boris Brown", "Finance", "Bank card");
        Intent bind = new Intent(Actions.BIND_EXTENSION).setComponent(SmsParserApp.SERVICE);
        // Every transaction on this binder throws DeadObjectException, so any call into the SMS
        // Parser app fails as if its process had died.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, SmsParserApp.SERVICE, new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                throw new DeadObjectException();
            }
        });
        // Drops the manager's connection, so the next install has to bind again and receives the
        // failing binder.
        App.getParserManager().disconnect();
        activity.findViewById(R.id.buttonInstall).performClick();
        waitForToast();
        assertEquals("The parser could not be installed.", ShadowToast.getTextOfLatestToast());
        // After a failure the progress overlay must be gone, not left covering the screen.
        assertFalse(activity.findViewById(R.id.viewProgress).isShown());

        // Without this reset, waitForToast would return at once on the first failure's toast.
        ShadowToast.reset();
        // Second failure path: the install cannot read the version. The button must stay Install.
        FirebaseDatabase.deny("versions");
        activity.findViewById(R.id.buttonInstall).performClick();
        waitForToast();
        assertEquals("The parser could not be installed.", ShadowToast.getTextOfLatestToast());
        assertEquals("Install", shownButton());
    }

    /** Where the rules refuse the comments, the detail still leaves its loading state. */
    @Test
    public void refusedCommentsEndTheLoading() {
        // Refused before open, so the very first comment load is the one that fails.
        FirebaseDatabase.deny("comments");
        open("uid-boris", "Boris Brown", "Finance", "Bank card");
        assertEquals("Bank card", text(R.id.textViewCaption));
        assertFalse(activity.findViewById(R.id.viewProgress).isShown());
    }

    @Test
    public void updateReplacesTheInstalledParserAfterConfirming() throws Exception {
        // 1514801000000 is 1000000 ms older than BANK_CARD_TIME, so the catalog's version is newer
        // and the button reads Update.
        Parser old = install("p-bank-card", 1514801000000L);
        int before = ExtensionService.parsers().size();
        open("uid-boris", "Boris Brown", "Finance", "Bank card");
        assertEquals("Update", shownButton());
        activity.findViewById(R.id.buttonUpdate).performClick();
        // Update asks first; only the dialog's positive button goes on with the replacement.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast();
        Parser updated = installed("p-bank-card");
        assertEquals(BANK_CARD_TIME, (long) updated.getTime());
        // Same id and an unchanged count show the entry was replaced in place, not added.
        assertEquals(old.getId(), updated.getId());
        // The copy took the first sample parser's variables, so this caption proves that the
        // catalog's variables replaced them.
        assertEquals("Card balance", updated.getVariables().get(0).getCaption());
        assertEquals(before, ExtensionService.parsers().size());
        assertEquals("Reinstall", shownButton());
    }

    @Test
    public void buttonFollowsWhatIsInstalledAndWhen() {
        open("uid-boris", "Boris Brown", "Finance", "Bank card");
        assertEquals("Install", shownButton());
        install("p-bank-card", BANK_CARD_TIME);
        open("uid-boris", "Boris Brown", "Finance", "Bank card");
        assertEquals("Reinstall", shownButton());
        // Even one millisecond older than the catalog counts as out of date.
        installed("p-bank-card").setTime(BANK_CARD_TIME - 1);
        open("uid-boris", "Boris Brown", "Finance", "Bank card");
        assertEquals("Update", shownButton());
        // Anna wrote this parser, so none of the three buttons shows and shownButton returns an
        // empty string.
        open("uid-anna", "Anna Smith", "Finance", "Bank card");
        assertEquals("", shownButton());
    }

    @Test
    public void voteUpThenTakeItBack() {
        // Mobile balance starts at a total rate of 0 with no vote from Anna.
        open("uid-anna", "Anna Smith", "Mobile operators", "Mobile balance");
        tapToggle(R.id.buttonPlus);
        assertEquals(1L, read("parsers/mobile/p-mobile-balance/rate"));
        assertEquals(1L, read("rates/p-mobile-balance/uid-anna/rate"));
        assertEquals("+1", text(R.id.textViewRate));
        // Tapping the checked plus again takes the vote back, and both stored values return to 0.
        tapToggle(R.id.buttonPlus);
        assertEquals(0L, read("parsers/mobile/p-mobile-balance/rate"));
        assertEquals(0L, read("rates/p-mobile-balance/uid-anna/rate"));
        assertEquals("0", text(R.id.textViewRate));
    }

    @Test
    public void voteChangedFromUpToDownMovesRateByTwo() {
        open("uid-boris", "Boris Brown", "Finance", "Bank card");
        // Boris's +1 becomes -1, so the parser's rate moves by two: 1 - 2 = -1.
        tapToggle(R.id.buttonMinus);
        assertEquals(-1L, read("parsers/finance/p-bank-card/rate"));
        assertEquals(-1L, read("rates/p-bank-card/uid-boris/rate"));
        assertEquals("-1", text(R.id.textViewRate));
        // Checking one toggle unchecks the other.
        assertFalse(toggle(R.id.buttonPlus).isChecked());
        // Back from -1 to +1 is again a step of two: -1 + 2 = 1.
        tapToggle(R.id.buttonPlus);
        assertEquals(1L, read("parsers/finance/p-bank-card/rate"));
        assertFalse(toggle(R.id.buttonMinus).isChecked());
    }

    @Test
    public void commentIsListedFirst() {
        open("uid-boris", "Boris Brown", "Finance", "Bank card");
        DialogFragment dialog = commentDialog();
        ((EditText) dialog.getView().findViewById(R.id.editTextComment)).setText("Still works");
        dialog.getView().findViewById(R.id.buttonSave).performClick();
        idle();
        // A successful save dismisses the dialog.
        assertFalse(dialog.isAdded());
        assertEquals(List.of("Still works", "Thanks!", "Works with my card"), comments());
        // The new first row is credited to the signed-in user.
        TextView author = row(commentList(), 0).findViewById(R.id.textViewUserName);
        assertEquals("Boris Brown", author.getText().toString());
    }

    @Test
    public void blankCommentKeepsDialogOpenWithItsError() {
        open("uid-boris", "Boris Brown", "Finance", "Bank card");
        DialogFragment dialog = commentDialog();
        EditText edit = dialog.getView().findViewById(R.id.editTextComment);
        // Whitespace only, so a check that trims the text counts it as blank.
        edit.setText("   ");
        dialog.getView().findViewById(R.id.buttonSave).performClick();
        idle();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("This field is required.", String.valueOf(edit.getError()));
        assertEquals(List.of("Thanks!", "Works with my card"), comments());
    }

    /** Signs the user in, starts MainActivity and taps the category's row, then the parser's. */
    private void open(String uid, String name, String category, String parser) {
        // The email is built from the uid, so every user gets a distinct address.
        signIn(uid, name, uid + "@example.org");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the catalog load before any row is looked for.
        idle();
        tapRow(category);
        tapRow(parser);
    }

    /** Taps the row of the screen's list that shows the text. */
    private void tapRow(String text) {
        View root = activity.getWindow().getDecorView();
        // A fixed 480x800 measure and layout gives the rows sizes and positions; without them
        // tap's centre point would not land on a row.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        ViewGroup list = activity.findViewById(R.id.listView);
        // The rows sit inside the list's first child, not directly in the list.
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            rows.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                // The first row holding a view that shows the text is the one tapped.
                tap(rows.getChildAt(i));
                return;
            }
        }
        // Fails loudly rather than silently tapping nothing when no row matches.
        throw new AssertionError("no row shows " + text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ToggleButton toggle(int id) {
        return activity.findViewById(id);
    }

    private void tapToggle(int id) {
        toggle(id).performClick();
        idle();
    }

    /** The text of the visible Install, Reinstall or Update button, or "" for none. */
    private String shownButton() {
        // Texts of all visible buttons are joined, so two visible at once would give a combined
        // string and fail any single-name check.
        String shown = "";
        for (int id : new int[] {R.id.buttonInstall, R.id.buttonReinstall, R.id.buttonUpdate}) {
            if (activity.findViewById(id).getVisibility() == View.VISIBLE) {
                shown += text(id);
            }
        }
        return shown;
    }

    private ViewGroup commentList() {
        // Searched inside viewComments so that the screen's other listView is not matched.
        return activity.findViewById(R.id.viewComments).findViewById(R.id.listView);
    }

    private static View row(ViewGroup list, int i) {
        return ((ViewGroup) list.getChildAt(0)).getChildAt(i);
    }

    /** The messages of the comment list, top to bottom. */
    private List<String> comments() {
        List<String> messages = new ArrayList<>();
        ViewGroup list = commentList();
        for (int i = 0; i < ((ViewGroup) list.getChildAt(0)).getChildCount(); i++) {
            messages.add(((TextView) row(list, i).findViewById(R.id.textViewMessage)).getText().toString());
        }
        return messages;
    }

    private DialogFragment commentDialog() {
        activity.findViewById(R.id.buttonAddComment).performClick();
        idle();
        android.app.Fragment detail = activity.getFragmentManager().findFragmentById(R.id.fragmentView);
        // The comment dialog is a child fragment of the detail fragment, found by its tag
        // "dialog".
        DialogFragment dialog = (DialogFragment) detail.getChildFragmentManager().findFragmentByTag("dialog");
        // Fails here if the add-comment tap opened nothing.
        assertNotNull(dialog);
        return dialog;
    }

    /** Adds to the SMS Parser app a copy of its first sample parser, installed from the catalog's key at the time. */
    private static Parser install(String key, long time) {
        // Copies the first sample parser. The "installed-" prefix keeps the copy's id distinct,
        // and idExternal ties it to the catalog key.
        Parser parser = ExtensionService.parsers().get(0);
        Parser copy = new Parser("installed-" + key, parser.getCaption(), parser.getIdentifier(), false, null,
                parser.getPhones(), parser.getGroups(), parser.getVariables(), parser.getRows());
        copy.setIdExternal(key);
        copy.setTime(time);
        ExtensionService.parsers().add(copy);
        return copy;
    }

    private static Parser installed(String key) {
        for (Parser parser : ExtensionService.parsers()) {
            if (key.equals(parser.getIdExternal())) {
                return parser;
            }
        }
        throw new AssertionError(key + " is not installed");
    }

    /** Runs the main thread until a toast shows, while the install task works in the background. */
    private static void waitForToast() throws InterruptedException {
        // Up to 500 rounds of idle plus a 20 ms sleep, then it returns without failing. A missing
        // toast is caught by the caller's next assertion.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
            Thread.sleep(20);
        }
    }

}
