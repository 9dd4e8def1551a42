package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment: the framework's fragment, whose lifecycle,
 * arguments, options menu and child fragment manager it keeps.
 */
public class Fragment extends android.app.Fragment {
}
