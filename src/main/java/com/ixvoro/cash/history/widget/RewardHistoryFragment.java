/*
 * Shows reward history as a divided RecyclerView with a dollar total of the rewards' card prices.
 * Setup runs once per view creation in onCreateView: it builds a RewardHistoryPresenter with this
 * fragment as its view, registers with the shared network-state observer, wires the list and
 * adapter, and then calls reload and load. Results come back through showRewards or showError
 * after the presenter hides the loading dots, and a restored network triggers another reload.
 * onDestroy empties the adapter and list and removes only this listener.
 */
package com.ixvoro.cash.history.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.bean.HistoryRewardBean;
import com.ixvoro.cash.bean.ProductExchangeHistoryBean;
import com.ixvoro.cash.common.ColorDividerDecoration;
import com.ixvoro.cash.history.adapter.HistoryRewardAdapter;
import com.ixvoro.cash.history.presenter2.RewardHistoryPresenter;
import com.ixvoro.cash.history.presenter2.RewardLoader;
import com.ixvoro.cash.history.view.RewardHistoryView;
import com.ixvoro.cash.main.widget.MainActivity;
import com.ixvoro.cash.reward.monitor.NetStateListener;
import com.ixvoro.cash.reward.monitor.NetStateObserver;
import com.ixvoro.cash.reward.view.DotsTextView;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

public class RewardHistoryFragment extends Fragment implements View.OnClickListener, RewardHistoryView, NetStateListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private HistoryRewardAdapter rewardAdapter;
    private List<HistoryRewardBean> rewards;
    /**
     * A concrete RewardHistoryPresenter behind the loader interface; it holds this fragment as its
     * view.
     */
    private RewardLoader presenter;
    private boolean netStateKnown; // the first call, the state at registering, loads nothing
    /**
     * Whole-dollar sum parsed from card prices, rebuilt from zero on each showRewards.
     */
    private int totalAmount;
    private DotsTextView loadingView;
    private TextView noDataView;
    private TextView totalView;
    private RelativeLayout container;

    public static RewardHistoryFragment newInstance() {
        return new RewardHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_rewards, container, false);
        initViews(view);
        // Unlike the offer tab, data setup happens here rather than in onStart, so it runs once
        // per created view and not on every return to the screen.
        initData();
        bindListeners();
        return view;
    }

    private void bindListeners() {
        noDataView.setOnClickListener(this);
    }

    private void initData() {
        rewards = new ArrayList<>();
        presenter = new RewardHistoryPresenter(this);
        // Registered before the list is ready; the observer's first call only marks netStateKnown,
        // so it cannot reach presenter.reload early.
        NetStateObserver.getInstance(getActivity()).addListener(this);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ColorDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.list_divider));
        rewardAdapter = new HistoryRewardAdapter(getActivity());
        recyclerView.setAdapter(rewardAdapter);
        // Requests go out last, after the adapter exists, so a quick answer still finds
        // rewardAdapter set.
        presenter.reload(getActivity());
        presenter.load(getActivity());
    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_offers);
        loadingView = (DotsTextView) view.findViewById(R.id.loading);
        noDataView = (TextView) view.findViewById(R.id.tv_no_data);
        totalView = (TextView) view.findViewById(R.id.total);
        container = (RelativeLayout) view.findViewById(R.id.container);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.start();
    }


    @Override
    public void showRewards(List<HistoryRewardBean> rewardList, List<ProductExchangeHistoryBean> productExchangeHistoryBeanList) {
        // rewards is null after onDestroy, and recreating it here lets a late result still be
        // handled.
        if(rewards == null){
            rewards = new ArrayList<>();
        }
        rewards.clear();
        totalAmount = 0;

        if(rewardList != null  && rewardList.size() > 0){
            // Each card price must be one sign character followed by a whole number: "$10" and
            // "$25" add up to 35 and show as "$35", while a price like "$2.50" makes
            // Integer.valueOf throw NumberFormatException.
            for(HistoryRewardBean bean: rewardList){
                // skip the leading currency sign of the price
                totalAmount += Integer.valueOf(bean.getCard().getPrice().substring(1,bean.getCard().getPrice().length()));
            }
            rewards.addAll(rewardList);
            rewardAdapter.setRewards(rewards);
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }else {
            // An empty result hides the list; a later non-empty result shows it again.
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            if(isAdded()){
                noDataView.setText(getString(R.string.history_reward_no_data));
            }
        }
        // Prefixed with a dollar sign, unlike the offer tab's plain number; an empty result shows
        // "$0".
        totalView.setText("$" + totalAmount);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String code, String error) {
        // Only reveals the no-data text; the list and the text keep whatever showRewards set last.
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if(v.equals(noDataView)){

            Intent intent = new Intent(getActivity(), MainActivity.class);
            // This screen sends the "reward" flag, whereas the offer history screen sends "task".
            intent.putExtra("reward", true);
            startActivity(intent);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(rewardAdapter != null){
            rewardAdapter.clear();
        }
        if(rewards != null){
            rewards.clear();
            rewards = null;
        }
        // Only this tab's listener goes; the other screens keep theirs.
        NetStateObserver.getInstance(getActivity()).removeListener(this);
    }

    @Override
    public void onNetStateChanged(boolean state) {
        // After the first call, a false state changes nothing; a true state reloads and so shows
        // the loading dots again.
        if(state && netStateKnown){
            presenter.reload(getActivity());
        }
        netStateKnown = true;
    }
}
