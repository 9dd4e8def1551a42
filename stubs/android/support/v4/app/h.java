package android.support.v4.app;

/**
 * Stand-in for the support library's fragment under its short name h, the base of BaseFragment.
 */
public class h extends Fragment {
}
