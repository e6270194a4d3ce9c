/*
 * Contract for loading re-install task info and for claiming the reward of one campaign id.
 */
package com.ixvoro.cash.wall.presenter;

public interface ReconnectPresenter {

    void loadReconnectInfo();

    void claimReconnectReward(int campId);
}
