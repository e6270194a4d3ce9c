/*
 * Supplies the ticket history pager: position 0 builds a WithdrawHistoryFragment and position 1 a
 * BetHistoryFragment, each given the tab title at its index.
 */
package com.ixvoro.cash.ticket.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvoro.cash.ticket.BetHistoryFragment;
import com.ixvoro.cash.ticket.WithdrawHistoryFragment;

public class TicketPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    public TicketPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // The page count comes from titles.length, while only positions 0 and 1 map to a fragment,
        // so the array is expected to hold those two titles in that order.
        switch (position) {
            case 0:
                fragment = WithdrawHistoryFragment.newInstance(titles[position]);
                break;
            case 1:
                fragment = BetHistoryFragment.newInstance(titles[position]);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
