/*
 * Serves a caller-provided list of fragments to a ViewPager, one page per entry in list order. The
 * list is held by reference, so getCount and getItem read it directly each time they are called.
 */
package com.ixvoro.cash.history.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class HistoryPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private Context context;
    public HistoryPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, Context context) {
        super(fm);
        this.context = context;
        fragments = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
