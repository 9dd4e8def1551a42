/*
 * Shows the user's own parsers as a list fragment and a detail fragment. onConnected sets up the
 * toolbar and shows the list at once if the catalog loader is ready; if not, it shows progress and
 * registers ParserLoadCallback to show the list when loading ends. Picking a parser opens its
 * details, and deleting it from there returns to the list. Back from the list reopens
 * MainActivity, and back from details returns to the list.
 */
package com.eldebex.smsparser.catalog.activities;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.eldebex.smsparser.catalog.R;
import com.eldebex.smsparser.catalog.domain.App;
import com.eldebex.smsparser.catalog.fragments.BaseFragment;
import com.eldebex.smsparser.catalog.fragments.ParserDetailFragment;
import com.eldebex.smsparser.catalog.fragments.ParserListFragment;
import com.eldebex.smsparser.catalog.models.Category;
import com.eldebex.smsparser.catalog.models.Parser2;

public class MyParsersActivity extends BaseActivity implements ParserDetailFragment.DeleteListener, ParserListFragment.ParserSelectionListener {

    /**
     * The fragment now in fragmentView, which decides where back goes. It is null until the list
     * is first shown.
     */
    private BaseFragment currentFragment;
    private Category selectedCategory;
    private Parser2 selectedParser;

    private void showParsersList() {
        // Skipped after onStop; the try/catch logs any failure of the transaction.
        if (!this.stopped) {
            try {
                this.currentFragment = ParserListFragment.newInstance();
                getSupportFragmentManager().a().a(R.id.fragmentView, this.currentFragment).b();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onParserSelected(Category category, Parser2 parser) {
        this.selectedCategory = category;
        this.selectedParser = parser;
        if (!this.stopped) {
            try {
                // The detail fragment gets the category and the parser's key, not the parser
                // object.
                this.currentFragment = ParserDetailFragment.newInstance(this.selectedCategory, this.selectedParser.getKey());
                getSupportFragmentManager().a().a(R.id.fragmentView, this.currentFragment).b();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_my_parsers;
    }

    @Override
    protected final void onConnected() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(android.support.v4.a.b.c(this, R.color.white));
        toolbar.setNavigationIcon(android.support.v4.a.b.a(this, R.drawable.ic_menu_back));
        a(toolbar);
        b().a().a();
        toolbar.setTitle(R.string.title_my_parsers);
        // Kept in a Runnable so the same action can run either now or later from the loader
        // callback.
        Runnable showListFragment = ()-> {
            showParsersList();
        };
        // ready decides whether the list is shown now or once loading finishes.
        if (App.getCatalogLoader().ready) {
            showListFragment.run();
        } else {
            // Assigning callback replaces whatever callback the loader held. ParserLoadCallback
            // hides this overlay before it shows the list.
            showProgress();
            App.getCatalogLoader().callback = new ParserLoadCallback(this, showListFragment);
        }
    }

    @Override
    protected final void onDisconnected() {
        Intent intent = new Intent(this, DisconnectedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public final void onParserDeleted() {
        showParsersList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from the list reopens MainActivity with CLEAR_TOP, back from details reopens the
        // list, and with no fragment the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.currentFragment != null) {
            if (this.currentFragment instanceof ParserListFragment) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (this.currentFragment instanceof ParserDetailFragment) {
                showParsersList();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar home button is handled here, and only once a fragment is shown.
        if (menuItem.getItemId() != android.R.id.home || this.currentFragment == null) {
            return super.onOptionsItemSelected(menuItem);
        }
        if (this.currentFragment instanceof ParserListFragment) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (this.currentFragment instanceof ParserDetailFragment) {
            showParsersList();
        } else {
            finish();
        }
        return true;
    }
}
