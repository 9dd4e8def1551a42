/*
 * Main screen of the app. onSetup styles the toolbar, shows progress, builds a Google sign-in API
 * client once, and then checks Firebase for a signed-in user. With no user it opens
 * AuthorizationActivity; otherwise it writes the user to the database, and onUserSaved, when the
 * write succeeds, shows HomeFragment and starts App's data load. Selections then go one fragment
 * deeper at a time, from Home to Catalog to Parser, with selectedCatalog shared between the steps.
 * Both the back key and the Up arrow walk that chain back, and from Home they finish the activity.
 */
package com.eldebex.smsparser.catalog;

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
import com.eldebex.smsparser.catalog.dialogs.AboutDialog;
import com.eldebex.smsparser.catalog.model.Catalog;
import com.eldebex.smsparser.catalog.model.Parser;
import com.eldebex.smsparser.catalog.model.User;
import com.eldebex.smsparser.catalog.domain.App;
import com.eldebex.smsparser.catalog.fragments.CatalogFragment;
import com.eldebex.smsparser.catalog.fragments.HomeFragment;
import com.eldebex.smsparser.catalog.fragments.ParserFragment;

public class MainActivity extends BaseActivity
        implements GoogleApiClient.OnConnectionFailedListener,
        HomeFragment.HomeListener, CatalogFragment.CatalogListener {

    /**
     * Root of the Firebase Realtime Database, set in the instance initializer so it exists before
     * any lifecycle method runs.
     */
    private DatabaseReference databaseRef;
    /**
     * Created on the first onSetup and reused afterwards; the null check keeps a later setup from
     * building a second auto-managed client.
     */
    private GoogleApiClient apiClient;
    /**
     * Whichever fragment was last placed in fragmentView. Back and Up branch on its runtime class,
     * and null means nothing has been shown yet.
     */
    private h currentFragment;
    /**
     * Kept so that ParserFragment can be built with it, and so that stepping back from a parser
     * rebuilds CatalogFragment for the same catalog.
     */
    private Catalog selectedCatalog;
    private Parser selectedParser;

    {
        databaseRef = FirebaseDatabase.getInstance().getReference();
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onStop() {
        // Hides the indicator shown in onSetup, which otherwise stays up when
        // AuthorizationActivity is opened or when the user save fails.
        super.onStop();
        hideProgress();
    }

    /**
     * Inicializa a interface.
     */
    @Override
    protected final void onSetup() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(android.support.v4.a.b.c(this, R.color.white));
        toolbar.setOverflowIcon(android.support.v4.a.b.a(this, R.drawable.ic_more_vert_white_24dp));
        toolbar.setNavigationIcon(android.support.v4.a.b.a(this, R.drawable.ic_menu_back));
        a(toolbar);

        b().a().a();
        toolbar.setTitle(R.string.title);

        // Stays visible until onUserSaved succeeds or the activity stops; a failed save only shows
        // a toast.
        showProgress();

        // Inicia o fluxo de autenticação
        try {
            if (apiClient == null) {
                apiClient = new GoogleApiClient.Builder(this)
                        .enableAutoManage(this, this)
                        .addApi(Auth.GOOGLE_SIGN_IN_API)
                        .build();
            }

            FirebaseAuth auth = FirebaseAuth.getInstance();

            FirebaseUser authUser = auth.getCurrentUser();

            // No signed-in user: hand off to AuthorizationActivity. This activity is not finished
            // and stays beneath it.
            if (authUser == null) {
                Intent intent = new Intent(this, AuthorizationActivity.class);
                startActivity(intent);
            } else {
                User user = new User(authUser.getUid(), authUser.getDisplayName(), authUser.getEmail());

                // setValue overwrites whatever is stored at users/<key> with this user object.
                databaseRef.child("users/" + user.getKey()).setValue(user,
                        new UserSaveListener(this, user));
            }
        } catch (Exception e) {
            // Any setup failure is only printed, so the progress indicator stays shown and no
            // fragment appears.
            e.printStackTrace();
        }
    }

    /**
     * Success path: hide progress, show the home screen, make the user App's current user, and
     * start loading data. MyParsersActivity waits on App's dataLoaded flag for that load.
     */
    final void onUserSaved(User user, DatabaseError databaseError) {
        if (databaseError == null) {
            hideProgress();

            showHomeFragment();

            App.getInstance().currentUser = user;
            App.getInstance().loadData();
        } else {
            // On failure the progress stays shown and no fragment is placed.
            Toast.makeText(this, R.string.save_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final void onDisconnected() {
        Intent intent = new Intent(this, DisconnectedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Nothing happens while isStateSaved is set, and currentFragment then keeps its previous
     * value, which back navigation branches on.
     */
    private void showHomeFragment() {
        if (!this.isStateSaved) {
            try {
                this.currentFragment = HomeFragment.newInstance();
                getSupportFragmentManager().a().a(R.id.fragmentView, this.currentFragment).b();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showCatalogFragment() {
        if (!this.isStateSaved) {
            try {
                // Rebuilt from selectedCatalog, so if no catalog was ever chosen the fragment
                // receives null.
                this.currentFragment = CatalogFragment.newInstance(this.selectedCatalog);
                getSupportFragmentManager().a().a(R.id.fragmentView, this.currentFragment).b();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCatalogSelected(Catalog catalog) {
        this.selectedCatalog = catalog;
        showCatalogFragment();
    }

    @Override
    public final void onParserSelected(Parser parser) {
        this.selectedParser = parser;

        if (!this.isStateSaved) {
            try {
                // Only the parser's key is passed, together with the catalog chosen earlier; any
                // failure here is only printed.
                this.currentFragment = ParserFragment.newInstance(this.selectedCatalog, this.selectedParser.getKey());
                getSupportFragmentManager().a().a(R.id.fragmentView, this.currentFragment).b();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tratamento de falha na inicialização do Google Auth.
     *
     * @param connectionResult resultado da tentativa de conexão.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only a toast; the Firebase user check in onSetup goes ahead regardless.
        Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_my_parsers, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps up one level of the Home, Catalog, Parser chain instead of popping a back
        // stack. With no fragment shown, the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.currentFragment != null) {

            if (this.currentFragment instanceof CatalogFragment) {
                showHomeFragment();
            } else if (this.currentFragment instanceof ParserFragment) {
                showCatalogFragment();
            } else {
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_my_parsers:
                Intent intent = new Intent(this, MyParsersActivity.class);
                // CLEAR_TOP removes activities above an existing MyParsersActivity in the task
                // instead of stacking another one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            case R.id.menu_about:
                // Shown through the framework fragment manager, not the support one used for the
                // screens.
                AboutDialog.newInstance().show(getFragmentManager(), "dialog");
                return true;
            case android.R.id.home:
                // Mirrors the back key, but with no fragment shown the event is still consumed and
                // nothing happens.
                if (this.currentFragment != null) {
                    if (this.currentFragment instanceof CatalogFragment) {
                        showHomeFragment();
                    } else if (this.currentFragment instanceof ParserFragment) {
                        showCatalogFragment();
                    } else {
                        finish();
                    }
                }

                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
