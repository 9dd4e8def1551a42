package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Toolbar;

/**
 * Stand-in for the support library's activity base (short name c) on the framework's Activity.
 * a(toolbar) makes the toolbar the action bar; b().a().a() turns on its Up button, whose tap
 * reaches onOptionsItemSelected as android.R.id.home.
 */
public class c extends Activity {
    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public Delegate b() {
        return new Delegate();
    }

    /** The activity's delegate: a() gives its action bar. */
    public final class Delegate {
        public Bar a() {
            return new Bar();
        }
    }

    /** The action bar: a() shows the Up button. */
    public final class Bar {
        public void a() {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
