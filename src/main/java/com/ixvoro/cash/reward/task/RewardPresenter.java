/*
 * Loads the invalid offers list through InvalidOffersModel, with this presenter as the callback,
 * and forwards either the list or the error message straight to the WallTaskView.
 */
package com.ixvoro.cash.reward.task;

import android.content.Context;

import com.ixvoro.cash.reward.loader.InvalidOffersLoader;
import com.ixvoro.cash.reward.loader.InvalidOffersModel;
import com.ixvoro.cash.reward.view.WallTaskView;
import com.ixvoro.cash.wall.bean.WallTaskBean;

import java.util.List;

public class RewardPresenter implements InvalidOffersModel.InvalidOffersCallback, ContextLoader {

    private WallTaskView view;
    private InvalidOffersLoader repository;

    public RewardPresenter(WallTaskView view) {
        this.view = view;
        this.repository = new InvalidOffersModel();
    }

    @Override
    public void loadRewards(Context context) {
        this.repository.load(context, this);
    }

    @Override
    public void onSuccess(List<WallTaskBean> offersList) {
        // There is no null check, so the view passed to the constructor must be non-null when the
        // model replies.
        this.view.showTasks(offersList);
    }

    @Override
    public void onFailure(String error) {
        this.view.showError(error);
    }

}
