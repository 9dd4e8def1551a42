package com.eldebex.smsparser.catalog.adapters;

import android.app.FragmentManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The pages of a ViewPager, one fragment each with its title. A page is shown by replacing the
 * pager's page container through the given fragment manager.
 */
public class FragmentTabAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private final ArrayList<Fragment> fragments;
    private final ArrayList<String> titles;

    public FragmentTabAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void showPage(ViewGroup container, int position) {
        fragmentManager.beginTransaction().replace(container.getId(), fragments.get(position)).commit();
    }
}
