/*
 * Hosts the history screen, a two-page ViewPager of reward history and offer history fragments
 * kept in step with a two-button RadioGroup. Swiping runs onPageSelected, which checks the
 * matching button, and tapping a button runs onCheckedChanged, which moves the pager, so each
 * control drives the other. A broadcast with action "go_to_history_offer" jumps to the offer page
 * while the activity lives. The toolbar's back arrow finishes the activity.
 */
package com.ixvoro.cash.history.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.BaseActivity;
import com.ixvoro.cash.history.adapter.HistoryPagerAdapter;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;
    private ViewPager viewPager;
    private RadioButton offersRadio;
    private RadioButton rewardsRadio;
    private Toolbar toolbar;
    private RelativeLayout toolbarLayout;
    private TextView toolbarTitle;
    private HistoryPagerAdapter pagerAdapter;
    private int selectedIndex;
    private String currentTabName;
    private List<Fragment> fragments;
    /**
     * Registered in onCreate through initData and unregistered in onDestroy, pairing one register
     * with one unregister over the activity's life.
     */
    private BroadcastReceiver navReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // initViews must run first, because initData's receiver and setupToolbar use the views it
        // finds, and setupToolbar also needs the fragment list that initData builds.
        initViews();
        initData();
        setupToolbar();
    }

    private void initData() {
        fragments = new ArrayList<>();
        // List order fixes page order: index 0 is reward history and index 1 is offer history,
        // matching the page numbers used by onCheckedChanged, onPageSelected and the broadcast
        // receiver.
        fragments.add(RewardHistoryFragment.newInstance());
        fragments.add(OfferHistoryFragment.newInstance());
        selectedIndex = -1;

        initState();
        registerNavReceiver();
    }

    private void registerNavReceiver() {
        navReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent.getAction() != null && intent.getAction().equals("go_to_history_offer")){
                    // Page 1 is the offer history fragment; moving there fires onPageSelected,
                    // which checks the offers button.
                    viewPager.setCurrentItem(1);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("go_to_history_offer");
        registerReceiver(navReceiver, intentFilter);
    }

    private void initViews() {
        toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        toolbar = (Toolbar) toolbarLayout.findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbarLayout.findViewById(R.id.toolbar_title);
        viewPager = (ViewPager) findViewById(R.id.history_pager);
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        offersRadio = (RadioButton) findViewById(R.id.rb_offers);
        rewardsRadio = (RadioButton) findViewById(R.id.rb_rewards);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbarTitle.setText(getString(R.string.history));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.toolbar_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both listeners point back at this activity, which is how the pager and the radio buttons
        // stay in step.
        viewPager.addOnPageChangeListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager(), fragments, this);
        viewPager.setAdapter(pagerAdapter);
        // There are only two pages, so a limit of 3 keeps both fragments alive at once and neither
        // is rebuilt when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initState() {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The loop body ignores i and stops after its first pass, so one check change sets the
        // page and reports the event once.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            // The rewards button maps to page 0 and the offers button to page 1, mirroring
            // onPageSelected.
            if (R.id.rb_rewards == (checkedId)) {
                viewPager.setCurrentItem(0);
            } else if (R.id.rb_offers == (checkedId)) {
                viewPager.setCurrentItem(1);
                // Reported whenever the offers button becomes checked, which also happens when the
                // user swipes to page 1, since onPageSelected checks it.
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "3001");
            }
            break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is removed before releaseViews sets viewPager to null, so no broadcast can
        // reach the released pager.
        unregisterReceiver(navReceiver);
        releaseViews();
    }

    private void releaseViews() {
        if(radioGroup != null){
            radioGroup = null;
        }
        if(viewPager != null){
            viewPager.removeAllViews();
            viewPager = null;
        }
        if(pagerAdapter != null){
            pagerAdapter = null;
        }
        if(rewardsRadio != null){
            rewardsRadio = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Checking the matching button runs onCheckedChanged, which asks the pager for the page it
        // is already on.
        if (position == 0) {
            currentTabName = OfferHistoryFragment.class.getSimpleName();
            radioGroup.check(R.id.rb_rewards);
        } else if (position == 1) {
            currentTabName = RewardHistoryFragment.class.getSimpleName();
            radioGroup.check(R.id.rb_offers);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
