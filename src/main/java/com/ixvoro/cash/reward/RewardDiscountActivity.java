/*
 * Lists the discounted gift cards and counts down the time shared by all of them. Every onResume
 * reloads through RewardDataPresenter, which reports through the RewardView methods. showRewards
 * refills the adapter's list and restarts the one-second countdown from the server's remaining
 * time. A tap on a card either opens RewardDetailActivity directly or first shows an event-over or
 * sold-out dialog. The current countdown and a refresh flag are passed along, and a RESULT_CLOSE
 * coming back from the detail screen closes this screen too.
 */
package com.ixvoro.cash.reward;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.BaseActivity;
import com.ixvoro.cash.bean.RewardNewsBean;
import com.ixvoro.cash.bean.RewardsBean;
import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.dialog.DiscountGiftCardSoldOutDialog;
import com.ixvoro.cash.dialog.DiscountRewardcardOverDialog;
import com.ixvoro.cash.reward.adapter.RewardNewsAdapter;
import com.ixvoro.cash.reward.task.RewardCallback;
import com.ixvoro.cash.reward.task.RewardDataPresenter;
import com.ixvoro.cash.reward.view.DotsTextView;
import com.ixvoro.cash.reward.view.RewardView;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.TimeFormatter;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

public class RewardDiscountActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, RewardView {

    private RewardCallback refresher;
    private ListView listView;
    private RewardNewsAdapter adapter;
    /**
     * The adapter holds this same list, so clearing and refilling it followed by
     * notifyDataSetChanged updates the display.
     */
    private List<RewardNewsBean> cards;
    private RelativeLayout refreshLayout;
    private DotsTextView loadingView;
    private DiscountRewardcardOverDialog overDialog;
    private DiscountGiftCardSoldOutDialog dialog;
    /**
     * Remaining discount time in milliseconds; zero or less means the event is over, for both the
     * tap handling and the display.
     */
    private long countdownMillis;
    private TextView countdownView;
    private TextView endsInView;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private RelativeLayout toolbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_discount);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refresher == null)
            refresher = new RewardDataPresenter(this, this);
        // Reloading on every resume also refreshes the list after returning from the detail
        // screen.
        refresher.loadRewards(this);
    }

    private void initViews() {
        toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        toolbar = (Toolbar) toolbarLayout.findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbarLayout.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbarTitle.setText(getString(R.string.special_discount));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countdownHandler.removeCallbacksAndMessages(null);
                setResult(AppConstants.RESULT_BACK);
                finish();
            }
        });

        refreshLayout = (RelativeLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnClickListener(this);
        countdownView = (TextView) findViewById(R.id.tv_countdown);
        endsInView = (TextView) findViewById(R.id.tv_ends_in);
        loadingView = (DotsTextView) findViewById(R.id.loading);

        listView = (ListView) findViewById(R.id.listview);
        // A blank, non-selectable header takes position 0, so every card's list position is one
        // more than its index in cards.
        listView.addHeaderView(new View(this), null, false);
        listView.setOnItemClickListener(this);
        cards = new ArrayList<RewardNewsBean>();
        adapter = new RewardNewsAdapter(this, cards);
        adapter.setCardStyle(1);
        listView.setAdapter(adapter);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.start();
    }

    @Override
    public void hideLoading() {
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showRewards(RewardsBean bean) {
        // Only a non-empty discount list replaces the cards; a null bean or an empty list keeps
        // the old cards and marks the event as over.
        if (bean != null && (bean.getDiscount_cards() != null && bean.getDiscount_cards().size() > 0)) {
            refreshLayout.setVisibility(View.GONE);
            cards.clear();
            cards.addAll(bean.getDiscount_cards());
            adapter.notifyDataSetChanged();

            this.countdownMillis = bean.getRemain_time();
            countdownView.setText(TimeFormatter.format(bean.getRemain_time()));
            if (countdownMillis > 0) {
                // Pending ticks are removed first, so a repeated load does not run two countdown
                // chains at once.
                countdownHandler.removeCallbacksAndMessages(null);
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                endsInView.setVisibility(View.GONE);
                countdownView.setText("The event is over ");
            }
        } else {
            countdownMillis = 0;
            endsInView.setVisibility(View.GONE);
            countdownView.setText("The event is over ");
            //no data
        }
    }

    @Override
    public void showError(String msg) {
        // Keeps showing the earlier data on failure; the header view is not counted as a card.
        if (listView != null && listView.getCount() > listView.getHeaderViewsCount()) {
            //网络访问失败,使用之前数据
        } else
            refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
        // Taps are ignored while no cards are loaded.
        if (cards == null || cards.size() <= 0) {
            return;
        }
        if (countdownMillis <= 0) { //已经完全结束
            //弹出提示框，确认后进入详情页
            overDialog = new DiscountRewardcardOverDialog(this);
            overDialog.setListener(new DiscountRewardcardOverDialog.RedeemListener() {
                @Override
                public void onRedeem() {
                    overDialog.dismiss();
                    // position - 1 removes the header offset, so a tap on the first card at
                    // position 1 reads cards.get(0).
                    openDetail(cards.get(position - 1), 1);
                }
            });
            overDialog.show();
        } else {//还在倒计时中
            // While the countdown runs and stock remains, the countdown is stopped before leaving;
            // the load on the next resume restarts it from the server's time.
            if (cards.get(position - 1).getRemain_discount_count() > 0) {//剩余数量大于0可以兑换
                countdownHandler.removeCallbacksAndMessages(null);
                // A refresh flag of 0 lets the detail screen keep the price from this list, while
                // 1 makes it reload the prices first.
                openDetail(cards.get(position - 1), 0);
            } else {//剩余数量为0，弹窗提示
                dialog = new DiscountGiftCardSoldOutDialog(this, cards.get(position - 1).getCard_type_name());
                dialog.setListener(new DiscountGiftCardSoldOutDialog.SoldOutRedeemListener() {
                    @Override
                    public void onRedeem() {
                        dialog.dismiss();
                        openDetail(cards.get(position - 1), 1);
                    }
                });
                dialog.show();
            }
        }
        // The event is reported on every tap that reaches this point, whichever branch ran.
        GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "1954");
    }

    private void openDetail(RewardNewsBean item, int refresh) {
        Intent intent = new Intent(this, RewardDetailActivity.class);
        intent.putExtra("reward_bean", item);
        // The detail screen continues its own countdown from this value.
        intent.putExtra("reward_discount_countdown", countdownMillis);
        intent.putExtra("reward_discount_refresh", refresh);
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_layout:
                // Reuses the resume path to run the load again from the retry layout.
                onResume();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending countdown messages are removed so no tick runs after the screen is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
        setResult(AppConstants.RESULT_BACK);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen sets RESULT_CLOSE in its onCancel, and this passes it further up and
        // closes this screen.
        if (resultCode == AppConstants.RESULT_CLOSE) {
            setResult(AppConstants.RESULT_CLOSE);
            finish();
        }
    }

    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Works the same as the detail screen's handler: one second is removed per tick, and
            // the chain stops once the value reaches zero or below.
            countdownMillis -= 1000;
            if (countdownMillis <= 0) {
                endsInView.setVisibility(View.GONE);
                countdownView.setText("The event is over ");
                removeCallbacksAndMessages(null);
            } else {
                countdownView.setText(TimeFormatter.format(countdownMillis));
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };
}
