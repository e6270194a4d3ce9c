/*
 * Keeps the context from its first getInstance call plus a RewardCallback and a RewardListener;
 * start, refresh and stop only run methods whose bodies are empty, so calling them changes no
 * state.
 */
package com.ixvoro.cash.task.ads;

import android.content.Context;

public class RewardManager {

    private static RewardManager instance;
    private Context context;
    private RewardCallback listener;
    private RewardListener rewardListener;


    private RewardManager(Context context) {
        this.context = context;
    }

    public static RewardManager getInstance(Context context) {
        if (instance == null) {
            instance = new RewardManager(context);
        }
        return instance;
    }

    public void start() {
    }

    public void refresh() {
        fetchRewards();
    }

    private void fetchRewards() {
    }

    public void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void setListener(RewardCallback listener) {
        try {
            this.listener = listener;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showRewards() {
    }

    private void hideRewards() {
    }

    public void stop() {
        showRewards();
        hideRewards();
    }

    /**
     * Declares no methods; TaskModelPresenter implements both interfaces, so it can be passed to
     * setListener and setRewardListener.
     */
    public interface RewardCallback {

    }

    public interface RewardListener {

    }
}
