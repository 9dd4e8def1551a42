package android.support.v4.view;

import android.view.ViewGroup;

/**
 * Stand-in for the support library's pager adapter: the pages of a ViewPager, their titles, and
 * how one of them is shown in the pager's page container.
 */
public abstract class PagerAdapter {
    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Shows the page at position in container, in place of the page shown before. */
    public abstract void showPage(ViewGroup container, int position);
}
