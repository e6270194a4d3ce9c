/*
 * Connects reward data sources to one of two views, chosen by the constructor used. onStart takes
 * rewards from the RewardDataManager cache and passes on only lists with at least one card,
 * sending them to the card view. loadRewards shows loading on the page view and fetches through
 * RewardModel. RewardModel calls back onRewards or onError, which hide the loading indicator and
 * show the result.
 */
package com.ixvoro.cash.reward.task;

import android.content.Context;

import com.ixvoro.cash.bean.RewardsBean;
import com.ixvoro.cash.reward.cache.RewardDataManager;
import com.ixvoro.cash.reward.loader.RewardLoader;
import com.ixvoro.cash.reward.loader.RewardModel;
import com.ixvoro.cash.reward.view.RewardView;
import com.ixvoro.cash.reward.view.RewardsCallback;

public class RewardDataPresenter implements RewardModel.RewardsCallback, RewardCallback {

    private Context context;
    private RewardView pageView;
    /**
     * Set only by the card-view constructor; onStart calls it without a null check, so that
     * constructor must be used before onStart runs.
     */
    private com.ixvoro.cash.reward.view.RewardsCallback cardView;
    private RewardLoader repository;

    public RewardDataPresenter(Context context, RewardsCallback cardView) {
        this.context = context;
        this.cardView = cardView;
        this.repository = new RewardModel();
    }

    public RewardDataPresenter(Context context, RewardView pageView) {
        this.context = context;
        this.pageView = pageView;
        this.repository = new RewardModel();
    }

    @Override
    public void onStart() {
        RewardDataManager.getInstance(context).loadRewards(new RewardDataManager.RewardsListener() {
            @Override
            public void onRewardsLoaded(RewardsBean rewardsBean) {
                if (rewardsBean != null && rewardsBean.getCards() != null && rewardsBean.getCards().size() > 0) {
                    cardView.onRewardsLoaded(rewardsBean);
                }
            }
        });
    }

    @Override
    public void loadRewards(Context context) {
        // The page view is null when the presenter is built with the card view; the fetch still
        // runs, but its callbacks then do nothing.
        if (this.pageView != null) {
            this.pageView.showLoading();
        }
        this.repository.loadRewards(context, this);
    }

    @Override
    public void onError(String error) {
        if (this.pageView != null) {
            this.pageView.hideLoading();
            this.pageView.showError(error);
        }
    }

    @Override
    public void onRewards(RewardsBean rewardsBean) {
        if (this.pageView != null) {
            this.pageView.hideLoading();
            this.pageView.showRewards(rewardsBean);
        }
    }

}
