/*
 * Shows a screen of reward news items in a vertical RecyclerView. onCreate binds the views, builds
 * the list and a RewardPresenter and starts the first load, then sets up the toolbar. Results come
 * back through the RewardNewsCallback methods, which stop the loading animation and show one of
 * three views: the list, the no-data text or the tap-to-refresh panel. Tapping the refresh panel
 * runs the load again through the same presenter.
 */
package com.ixvoro.cash.message;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.BaseActivity;
import com.ixvoro.cash.bean.RewardNewsBean;
import com.ixvoro.cash.common.ColorDividerDecoration;
import com.ixvoro.cash.message.adapter.AvailableRewardAdapter;
import com.ixvoro.cash.message.callback.RewardNewsCallback;
import com.ixvoro.cash.message.presenter.RewardLoader;
import com.ixvoro.cash.message.presenter.RewardPresenter;
import com.ixvoro.cash.reward.view.DotsTextView;
import com.ixvoro.cash.task.widget.FullyLinearLayoutManager;
import com.game.slots.R;

import java.util.List;

public class AvailableRewardActivity extends BaseActivity implements View.OnClickListener, RewardNewsCallback {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private RelativeLayout toolbarLayout;
    private TextView noDataView;
    private DotsTextView loadingView;
    private RelativeLayout refreshLayout;
    private RewardLoader presenter;

    private RecyclerView rewardsList;
    private AvailableRewardAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_reward);

        // bindViews must run first, because setupRewardList and setupToolbar both use the view
        // fields it fills in.
        bindViews();
        setupRewardList();
        setupToolbar();
    }

    private void setupToolbar() {
        // Use Toolbar as Activity's ActionBar;
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        toolbarTitle.setText("Available Rewards");

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.toolbar_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        refreshLayout.setOnClickListener(this);
    }

    private void setupRewardList() {
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        rewardsList.setLayoutManager(layoutManager);
        layoutManager.setSmoothScrollbarEnabled(true);

        adapter = new AvailableRewardAdapter(this);
        rewardsList.setAdapter(adapter);
        rewardsList.addItemDecoration(new ColorDividerDecoration(this,
                LinearLayoutManager.VERTICAL, R.drawable.list_divider_transparent));

        // The presenter keeps this activity as its callback and passes the data source's list or
        // error to onRewardNews or onError here.
        presenter = new RewardPresenter(this);
        // Loading is shown before load is called. If a result came back at once, hideLoading would
        // then find the animation running and stop it.
        showLoading();
        presenter.load(this);
    }

    private void bindViews() {
        toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        toolbar = (Toolbar) toolbarLayout.findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbarLayout.findViewById(R.id.toolbar_title);

        rewardsList = (RecyclerView) findViewById(R.id.rewards);
        refreshLayout = (RelativeLayout) findViewById(R.id.refresh_layout);
        loadingView = (DotsTextView) findViewById(R.id.loading);
        noDataView = (TextView) findViewById(R.id.no_data);
    }

    private void showRewards() {
        rewardsList.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
    }

    private void showRefreshPrompt() {
        rewardsList.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
    }

    private void showNoData() {
        rewardsList.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the refresh panel is handled, and a tap on it repeats the initial load.
            case R.id.refresh_layout:
                showLoading();
                presenter.load(this);
                break;
        }
    }

    @Override
    public void onRewardNews(List<RewardNewsBean> rewardNews) {
        hideLoading();

        // rewardNews must not be null, because isEmpty is called on it directly. An empty list
        // shows the no-data text in place of an empty list view.
        if (rewardNews.isEmpty()) {
            showNoData();
            return;
        }

        // Passing true clears the adapter first, so a reload after a refresh replaces the earlier
        // items instead of adding to them.
        adapter.replaceRewards(rewardNews, true);
        showRewards();
    }

    @Override
    public void onError(String message) {
        // The error text is dropped here; the user sees only the refresh panel and can tap it to
        // retry.
        hideLoading();
        showRefreshPrompt();
    }

    /**
     * Hides the no-data and refresh views but leaves the list as it is. The animation starts only
     * when the loading view is hidden, so repeated taps don't restart it.
     */
    public void showLoading() {
        noDataView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        if (loadingView.isHide()) {
            loadingView.show();
            loadingView.start();
        }
    }

    /**
     * Acts only while the animation is playing, so a second call does nothing.
     */
    public void hideLoading() {
        if (loadingView.isPlaying()) {
            loadingView.stop();
            loadingView.hide();
        }
    }
}
