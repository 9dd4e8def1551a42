package android.support.v4.app;

/**
 * Stand-in for the support library's DialogFragment: the framework's, shown with
 * show(android.app.FragmentManager, tag).
 */
public class DialogFragment extends android.app.DialogFragment {
}
