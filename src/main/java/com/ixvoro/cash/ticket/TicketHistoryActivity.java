/*
 * Shows two history lists, withdrawals and bets, as pages of a ViewPager, with a RadioGroup of
 * tabs kept in step with it. onCreate finds the views, builds the adapter and reads which page to
 * start on. It then sets up the toolbar and wires the pager and the tabs. A swipe checks the
 * matching tab and a tab tap moves the pager, so either control drives the other.
 */
package com.ixvoro.cash.ticket;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.BaseActivity;
import com.ixvoro.cash.ticket.adapter.TicketPagerAdapter;
import com.game.slots.R;

public class TicketHistoryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    private ViewPager viewPager;
    private RadioGroup tabGroup;
    private Toolbar toolbar;
    private TextView titleText;
    private String[] tabTitles;
    private TicketPagerAdapter pagerAdapter;
    private RelativeLayout toolbarLayout;
    /**
     * Page shown first: 0 (withdraw) by default, 1 when launched with the bet-history redirect.
     */
    private int startPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_history);
        initViews();
        // Must run before setupToolbarAndPager, which sets the adapter and the page it chooses.
        initPagerAdapter();
        setupToolbarAndPager();
    }

    private void setupToolbarAndPager() {
        // The action bar's own title is turned off, and the title view inside the toolbar layout
        // shows the text instead.
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }
        titleText.setText(getString(R.string.ticket_history));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.toolbar_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketHistoryActivity.this.finish();
            }
        });
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        tabGroup.setOnCheckedChangeListener(this);
        // Selected once the adapter and listeners are set, so the tab follows the page.
        viewPager.setCurrentItem(startPage);
    }

    private void initPagerAdapter() {
        // Title order fixes the page indexes, 0 for withdraw history and 1 for bet history,
        // matching both switches below.
        tabTitles = new String[]{getString(R.string.withdraw_history), getString(R.string.bet_history)};
        pagerAdapter = new TicketPagerAdapter(getSupportFragmentManager(), tabTitles);
        if (getIntent() != null) {
            String redirect = getIntent().getStringExtra("redirect");
            if ("redirect_bet_history".equals(redirect)) {
                startPage = 1;
            }
            // The intent is replaced with null so the redirect is read only once.
            setIntent(null);
        }
    }

    private void initViews() {
        toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        toolbar = (Toolbar) toolbarLayout.findViewById(R.id.toolbar);
        titleText = (TextView) toolbarLayout.findViewById(R.id.toolbar_title);
        tabGroup = (RadioGroup) findViewById(R.id.rg);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Maps page indexes to radio ids; any other index leaves the tabs unchanged.
        switch (i) {
            case 0:
                tabGroup.check(R.id.withdraw);
                break;
            case 1:
                tabGroup.check(R.id.bet);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Ids other than the two tabs are ignored.
        switch (i) {
            case R.id.withdraw:
                viewPager.setCurrentItem(0);
                break;
            case R.id.bet:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
