/*
 * Home screen: once the database is connected, it checks the Firebase sign-in, writes the user
 * profile under users/<uid>, and then runs a three-level fragment flow of categories, then a
 * category's parsers, then parser details, driven by the selection callbacks. The back key and the
 * toolbar home button each step back one level, and finish the screen from the category list. The
 * options menu opens the about dialog, my parsers, settings and sign-out. Losing the connection
 * jumps to DisconnectedActivity.
 */
package com.eldebex.smsparser.catalog.activities;

import android.content.Intent;
import android.support.v4.app.h;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.eldebex.smsparser.catalog.R;
import com.eldebex.smsparser.catalog.dialogs.AboutDialog;
import com.eldebex.smsparser.catalog.domain.App;
import com.eldebex.smsparser.catalog.fragments.CategoryListFragment;
import com.eldebex.smsparser.catalog.fragments.ParserDetailFragment2;
import com.eldebex.smsparser.catalog.fragments.ParserListFragment2;
import com.eldebex.smsparser.catalog.models.Category;
import com.eldebex.smsparser.catalog.models.Parser2;
import com.eldebex.smsparser.catalog.models.User;

public class MainActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, CategoryListFragment.OnCategorySelectedListener, ParserListFragment2.ParserSelectionListener {

    /**
     * The chosen category, which the parser list and the detail screen both read.
     */
    private Category selectedCategory;
    private Parser2 selectedParser;
    /**
     * The fragment now in fragmentView; back navigation picks its target from this fragment's
     * type. It is null until the first fragment is shown.
     */
    private h currentFragment;
    /**
     * Built on the first onConnected and reused later, including by sign-out.
     */
    private GoogleApiClient googleApiClient;
    private DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();

    private void showHomeFragment() {
        // Nothing is shown after onStop, and the try/catch logs any failure of the transaction
        // instead of crashing.
        if (!this.stopped) {
            try {
                this.currentFragment = CategoryListFragment.newInstance();
                getSupportFragmentManager().a().a(R.id.fragmentView, this.currentFragment).b();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showParserFragment() {
        if (!this.stopped) {
            try {
                // Rebuilt from the saved category, so going back from details returns to the same
                // category's list.
                this.currentFragment = ParserListFragment2.newInstance(this.selectedCategory);
                getSupportFragmentManager().a().a(R.id.fragmentView, this.currentFragment).b();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCategorySelected(Category category) {
        // Stored so that the detail screen and back navigation can use it later.
        this.selectedCategory = category;
        showParserFragment();
    }

    @Override
    public final void onParserSelected(Parser2 parser) {
        this.selectedParser = parser;
        if (!this.stopped) {
            try {
                // Relies on selectedCategory being set by an earlier onCategorySelected. The detail
                // screen gets the category and the parser key.
                this.currentFragment = ParserDetailFragment2.newInstance(this.selectedCategory, this.selectedParser.getKey());
                getSupportFragmentManager().a().a(R.id.fragmentView, this.currentFragment).b();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by UserSaveListener when the profile write finishes. The catalog loader gets the user
     * and starts loading only after a successful write. On error the overlay goes and a toast
     * says so.
     */
    final void onUserSaved(User user, DatabaseError databaseError) {
        // A null error means the profile write succeeded.
        if (databaseError == null) {
            hideProgress();
            showHomeFragment();
            App.getCatalogLoader().user = user;
            App.getCatalogLoader().load();
            return;
        }
        hideProgress();
        Toast.makeText(this, R.string.save_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected final void onConnected() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(android.support.v4.a.b.c(this, R.color.white));
        toolbar.setOverflowIcon(android.support.v4.a.b.a(this, R.drawable.ic_more_vert_white_24dp));
        toolbar.setNavigationIcon(android.support.v4.a.b.a(this, R.drawable.ic_menu_back));
        a(toolbar);
        b().a().a();
        toolbar.setTitle(R.string.title);
        // The overlay stays until onUserSaved hides it or onStop does.
        showProgress();
        try {
            // Reuses the one client instead of building a second auto-managed client on a later
            // connection event.
            if (this.googleApiClient == null) {
                this.googleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(Auth.GOOGLE_SIGN_IN_API).build();
            }
            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            // With no signed-in user it goes to the sign-in screen; the overlay stays until onStop
            // hides it.
            if (currentUser == null) {
                startActivity(new Intent(this, AuthorizationActivity.class));
                return;
            }
            User user = new User(currentUser.getUid(), currentUser.getDisplayName(), currentUser.getEmail());
            // For uid "abc" the path is "users/abc". The outcome of the write reaches onUserSaved
            // through UserSaveListener.
            this.databaseReference.child("users/" + user.getKey()).setValue(user, new UserSaveListener(this, user));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onDisconnected() {
        Intent intent = new Intent(this, DisconnectedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_parsers, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a fragment shown, back goes from parser list to categories, from details to parser
        // list, and from categories to finish(), and the event is consumed. With no fragment yet,
        // default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.currentFragment != null) {
            if (this.currentFragment instanceof ParserListFragment2) {
                showHomeFragment();
            } else if (this.currentFragment instanceof ParserDetailFragment2) {
                showParserFragment();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_about:
                // AboutDialog is shown through the platform fragment manager, not the support one.
                AboutDialog.create().show(getFragmentManager(), "dialog");
                return true;
            case R.id.menu_my_parsers:
                Intent intent = new Intent(this, MyParsersActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            case R.id.menu_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.menu_sign_out:
                // Firebase sign-out runs at once; SignOutCallback opens the sign-in screen only
                // after the Google sign-out returns.
                FirebaseAuth.getInstance().signOut();
                Auth.GoogleSignInApi.signOut(this.googleApiClient).setResultCallback(new SignOutCallback(this));
                return true;
            // Same steps as the back key, except that it returns true even when no fragment is
            // shown yet.
            case android.R.id.home:
                if (this.currentFragment != null) {
                    if (this.currentFragment instanceof ParserListFragment2) {
                        showHomeFragment();
                    } else if (this.currentFragment instanceof ParserDetailFragment2) {
                        showParserFragment();
                    } else {
                        finish();
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hiding the overlay here keeps it from still showing when the activity comes back.
        hideProgress();
    }
}
