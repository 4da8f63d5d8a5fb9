/*
 * Feeds a fixed list of tour page fragments to a FragmentPagerAdapter. The page count is the list
 * size, and position N returns the fragment stored at index N, so pages appear in list order.
 */
package com.zaldatix.mobile.ZaldatixBank.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Adapter for the app tour pages.
 */
public class AppTourPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> pages;

    public AppTourPageAdapter(FragmentManager fm,
                              List<Fragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }
}
