/*
 * Claims a daily reward through a DailyRewardModel and reports either the reward value to onCode
 * or the error text to onMessage of a TaskErrorListener. Unlike the other presenters, it sends no
 * start or finish signals.
 */
package com.ixvoro.cash.task.presenter;

import android.content.Context;

import com.ixvoro.cash.task.listener.TaskErrorListener;
import com.ixvoro.cash.task.model.DailyRewardModel;
import com.ixvoro.cash.task.model.DailyRewardRequester;

public class TaskPresenter implements TaskClaimView, DailyRewardModel.DailyRewardCallback {

    private TaskErrorListener view;
    private DailyRewardRequester model;

    public TaskPresenter(TaskErrorListener view) {
        this.view = view;
        this.model = new DailyRewardModel();
    }

    @Override
    public void onClaim(Context context, int reward) {
        model.claimDailyReward(context, reward, this);
    }

    @Override
    public void onRewardReceived(int reward) {
        view.onCode(reward);
    }

    @Override
    public void onError(String message) {
        view.onMessage(message);
    }
}
