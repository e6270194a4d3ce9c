/*
 * Shows the user's inactive offers in a vertical RecyclerView. The first visit loads them from the
 * network through RewardPresenter, with loading dots shown meanwhile. Later visits, once
 * RewardDataManager's enabled flag is set, parse the JSON stored in preferences instead. Either
 * path ends in showTasks or showError, which pick one of three states: the list, a no-data text,
 * or a tap-to-retry layout. A tap on that layout repeats the network load.
 */
package com.ixvoro.cash.reward;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.BaseActivity;
import com.ixvoro.cash.application.ApplicationProxy;
import com.ixvoro.cash.bean.InvalidOffersBean;
import com.ixvoro.cash.reward.adapter.InvalidOfferAdapter;
import com.ixvoro.cash.reward.cache.RewardDataManager;
import com.ixvoro.cash.reward.task.ContextLoader;
import com.ixvoro.cash.reward.task.RewardPresenter;
import com.ixvoro.cash.reward.view.DotsTextView;
import com.ixvoro.cash.reward.view.WallTaskView;
import com.ixvoro.cash.task.widget.FullyLinearLayoutManager;
import com.ixvoro.cash.util.JsonUtils;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.ixvoro.cash.wall.bean.WallTaskBean;
import com.game.slots.R;

import java.util.List;

public class InvalidOfferActivity extends BaseActivity implements View.OnClickListener, WallTaskView {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private RelativeLayout toolbarLayout;
    private RelativeLayout refreshLayout;
    private RecyclerView offersList;
    private InvalidOfferAdapter adapter;
    private DotsTextView loadingView;
    private TextView noDataView;
    /**
     * The activity passes itself to RewardPresenter as a WallTaskView, and showTasks and showError
     * are the methods that end a load by hiding the loading view.
     */
    private ContextLoader presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invalid_offer);
        // findViews must run first because setupList and setupToolbar both use the view fields,
        // and setupList may already show cached offers or an error while onCreate is still
        // running.
        findViews();
        setupList();
        setupToolbar();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbarTitle.setText("Invalid Offers");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.toolbar_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The refresh layout is made visible by showError, and tapping it reloads through onClick.
        refreshLayout.setOnClickListener(this);
    }

    private void setupList() {
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        offersList.setLayoutManager(layoutManager);
        layoutManager.setSmoothScrollbarEnabled(true);
        adapter = new InvalidOfferAdapter(this);
        offersList.setAdapter(adapter);
        presenter = new RewardPresenter(this);

        // The enabled flag is set once a network load has shown its offers, so later visits read
        // the cached JSON instead of the network.
        boolean isLoadData = RewardDataManager.getInstance(ApplicationProxy.getInstance()).isEnabled();
        // On a first visit, show the loading dots and fetch from the network; onClick repeats the
        // same pair of calls for a retry.
        if (!isLoadData) {
            showLoading();
            presenter.loadRewards(this);
        } else { //如果已经访问过数据，从本地获取
            // The load that set the flag saved its JSON under this key.
            InvalidOffersBean offers = JsonUtils.fromJson(PreferencesHelper.getString(this, "pref_invalid_offers"), InvalidOffersBean.class);
            // Only a status of 1 with a non-null offer list counts as success; anything else shows
            // the stored message with the retry layout.
            if (offers.getResult().getStatus() == 1 && offers.getUn_active_offers() != null)
                showTasks(offers.getUn_active_offers());
            else
                showError(offers.getResult().getMsg());
        }
    }

    private void findViews() {
        toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        toolbar = (Toolbar) toolbarLayout.findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbarLayout.findViewById(R.id.toolbar_title);
        offersList = (RecyclerView) findViewById(R.id.offers);
        refreshLayout = (RelativeLayout) findViewById(R.id.refresh_layout);
        loadingView = (DotsTextView) findViewById(R.id.loading);
        noDataView = (TextView) findViewById(R.id.no_data);
    }

    /**
     * 显示列表
     */
    private void showList() {
        offersList.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
    }

    /** 显示刷新界面 */
    private void showRefreshLayout() {
        offersList.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
    }

    /** 显示无数据的视图 */
    private void showNoData() {
        offersList.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_layout:
                showLoading();
                presenter.loadRewards(this);
                break;
        }
    }

    @Override
    public void showTasks(List<WallTaskBean> data) {
        hideLoading();
        // The flag is set even when the list is empty, so later visits still take the cached
        // branch in setupList after a load that returned no offers.
        RewardDataManager.getInstance(ApplicationProxy.getInstance()).setEnabled(true);
        // An empty list shows the no-data text instead of the list; a non-empty one replaces the
        // adapter's offers and shows the list.
        if (!data.isEmpty()) {
            adapter.updateOffers(data, true);
            showList();
        } else {
            showNoData();
        }
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        // Unlike showTasks, this does not set the enabled flag.
        showRefreshLayout();
        LogUtils.showToast(this, msg);
    }

    public void showLoading() {
        noDataView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        // The animation starts only when the view is hidden, so a second retry tap during a load
        // does not restart it.
        if (loadingView.isHide()) {
            loadingView.show();
            loadingView.start();
        }
    }

    public void hideLoading() {
        // Only a running animation is stopped, so on the cached path, where showLoading never ran,
        // this call has no effect.
        if (loadingView.isPlaying()) {
            loadingView.stop();
            loadingView.hide();
        }
    }
}
