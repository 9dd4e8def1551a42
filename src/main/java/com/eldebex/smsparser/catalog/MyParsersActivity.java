/*
 * Screen listing the user's parsers. onSetup styles the toolbar and then shows MyParsersFragment
 * at once if App's data is already loaded; otherwise it shows progress and registers a
 * ParserLoadListener holding the same step to run later. Choosing a parser swaps in
 * ParserDetailFragment with its catalog and parser key. Back and Up return from the detail to the
 * list, and from the list they relaunch MainActivity with CLEAR_TOP instead of finishing.
 */
package com.eldebex.smsparser.catalog;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.eldebex.smsparser.catalog.model.Catalog;
import com.eldebex.smsparser.catalog.model.Parser;
import com.eldebex.smsparser.catalog.domain.App;
import com.eldebex.smsparser.catalog.fragments.BaseFragment;
import com.eldebex.smsparser.catalog.fragments.MyParsersFragment;
import com.eldebex.smsparser.catalog.fragments.ParserDetailFragment;

public class MyParsersActivity extends BaseActivity
        implements ParserDetailFragment.ParserDetailListener, MyParsersFragment.MyParsersListener {

    /**
     * Fragment last placed in fragmentView; back and Up navigation branch on its runtime class.
     */
    private BaseFragment currentFragment;
    private Catalog selectedCatalog;
    private Parser selectedParser;

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_my_parsers;
    }

    @Override
    protected final void onSetup() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(android.support.v4.a.b.c(this, R.color.white));
        toolbar.setNavigationIcon(android.support.v4.a.b.a(this, R.drawable.ic_menu_back));
        a(toolbar);

        b().a().a();
        toolbar.setTitle(R.string.title_my_parsers);

        // Wrapped in a Runnable so the same step can run now or be handed to the load listener.
        Runnable clearStackRunnable = () -> {
            showMyParsersFragment();
        };

        // If the load MainActivity starts has already finished, the list is shown immediately.
        if (App.getInstance().dataLoaded) {
            clearStackRunnable.run();
        } else {
            showProgress();
            // A plain field assignment, so any listener registered earlier is replaced.
            App.getInstance().dataLoadedListener = new ParserLoadListener(this, clearStackRunnable);
        }
    }

    @Override
    protected final void onDisconnected() {
        // Opens DisconnectedActivity, whose setup sends the user back to MainActivity.
        Intent intent = new Intent(this, DisconnectedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void showMyParsersFragment() {
        // Skipped while isStateSaved is set, leaving currentFragment unchanged.
        if (!this.isStateSaved) {
            try {
                this.currentFragment = MyParsersFragment.newInstance();
                getSupportFragmentManager().a().a(R.id.fragmentView, this.currentFragment).b();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onParsersRequested() {
        // Called by the fragments through MyParsersListener to return to a fresh list.
        showMyParsersFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && this.currentFragment != null) {

            // From the list, back goes to MainActivity rather than finishing; CLEAR_TOP closes
            // this activity if MainActivity sits below it in the task.
            if (this.currentFragment instanceof MyParsersFragment) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (this.currentFragment instanceof ParserDetailFragment) {
                showMyParsersFragment();
            } else {
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves exactly like the back key; other items fall to the default handling.
        if (item.getItemId() == android.R.id.home && this.currentFragment != null) {
            if (this.currentFragment instanceof MyParsersFragment) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (this.currentFragment instanceof ParserDetailFragment) {
                showMyParsersFragment();
            } else {
                finish();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onParserSelected(Catalog catalog, Parser parser) {
        this.selectedCatalog = catalog;
        this.selectedParser = parser;

        if (!this.isStateSaved) {
            try {
                // The catalog and parser are kept in fields, but only the parser's key reaches the
                // detail fragment; any failure is only printed.
                this.currentFragment = ParserDetailFragment.newInstance(this.selectedCatalog, this.selectedParser.getKey());
                getSupportFragmentManager().a().a(R.id.fragmentView, this.currentFragment).b();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
