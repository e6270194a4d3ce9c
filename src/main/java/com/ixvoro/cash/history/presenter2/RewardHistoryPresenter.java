/*
 * Bridges a reward history screen to the data source in the presenter package, passing itself as
 * both the listener and the view that the data source reports to. reload shows the loading
 * indicator and calls loadRewards, while load calls refreshRewards without it. Results and errors
 * go on to the RewardHistoryView.
 */
package com.ixvoro.cash.history.presenter2;

import android.content.Context;

import com.ixvoro.cash.bean.HistoryRewardBean;
import com.ixvoro.cash.bean.ProductExchangeHistoryBean;
import com.ixvoro.cash.history.presenter.RewardHistoryContract;
import com.ixvoro.cash.history.view.RewardHistoryView;

import java.util.List;

public class RewardHistoryPresenter implements
        com.ixvoro.cash.history.presenter.RewardHistoryPresenter.OnRewardsLoadedListener,
        com.ixvoro.cash.history.presenter.RewardHistoryPresenter.RewardHistoryView,
        RewardLoader{

    private RewardHistoryContract dataSource;
    private RewardHistoryView mView;

    public RewardHistoryPresenter(RewardHistoryView view){
        this.mView = view;
        this.dataSource = new com.ixvoro.cash.history.presenter.RewardHistoryPresenter();
    }

    @Override
    public void load(Context context) {
        dataSource.refreshRewards(context, this);
    }

    @Override
    public void reload(Context context) {
        mView.showLoading();
        dataSource.loadRewards(context,this);
    }

    @Override
    public void showRewards(List<HistoryRewardBean> rewardList, List<ProductExchangeHistoryBean> productExchangeHistoryBeanList) {
        mView.hideLoading();
        // Both lists go to the view together, with the loading indicator hidden first.
        mView.showRewards(rewardList, productExchangeHistoryBeanList);
    }

    @Override
    public void showError(String code, String error) {
        mView.hideLoading();
        mView.showError(code, error);
    }

    @Override
    public void onRewardsLoaded(boolean success, List<HistoryRewardBean> rewardList, List<ProductExchangeHistoryBean> productExchangeHistoryBeanList) {
        // A failed load is dropped and leaves the loading indicator unchanged.
        if(success){
            mView.showRewards(rewardList, productExchangeHistoryBeanList);
        }
    }
}
