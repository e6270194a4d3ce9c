/*
 * Connects ReconnectModelImpl to a ReconnectListener view for re-install tasks. loadReconnectInfo
 * queries the model and forwards either the loaded ReconnectInfoBean or a failure.
 * claimReconnectReward requests the reward for one campaign id and forwards either the
 * ReconnectRewardBean or a cancel. Unlike the offer-wall presenter, it sends no open or close
 * calls around its requests.
 */
package com.ixvoro.cash.wall.presenter;

import android.content.Context;

import com.ixvoro.cash.wall.bean.ReconnectInfoBean;
import com.ixvoro.cash.wall.bean.ReconnectRewardBean;
import com.ixvoro.cash.wall.model.ReconnectModel;
import com.ixvoro.cash.wall.model.ReconnectModelImpl;
import com.ixvoro.cash.wall.view.ReconnectListener;

public class ReconnectPresenterImpl implements ReconnectPresenter {
    private Context context;
    private ReconnectModel model;
    private ReconnectListener view;

    public ReconnectPresenterImpl(Context context, ReconnectListener view) {
        this.context = context;
        this.view = view;
        model = new ReconnectModelImpl(context);
    }

    @Override
    public void loadReconnectInfo() {
        model.queryReconnect(context, new ReconnectModelImpl.ReconnectInfoCallback() {

            @Override
            public void onInfoLoaded(ReconnectInfoBean infoBean) {
                view.onReconnectInfo(infoBean);
            }

            @Override
            public void onInfoEmpty() {
                view.onReconnectFail();
            }
        });

    }

    @Override
    public void claimReconnectReward(int campId) {
        // campId goes to the model unchanged; no range or sentinel check happens here.
        model.requestReward(context, campId, new ReconnectModelImpl.RewardCallback() {
            @Override
            public void onRewardLoaded(ReconnectRewardBean rewardBean) {
                view.onReconnectReward(rewardBean);
            }

            // An empty reward reaches the view as a cancel rather than a failure, unlike an empty
            // info result, which calls onReconnectFail.
            @Override
            public void onRewardEmpty() {
                view.onReconnectCancel();
            }
        });
    }
}
