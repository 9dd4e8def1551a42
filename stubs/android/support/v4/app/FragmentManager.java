package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentManager: wraps a framework FragmentManager, so that
 * a() begins one of its transactions.
 */
public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** Begins a transaction. */
    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
