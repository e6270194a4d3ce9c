/*
 * Callbacks for the reconnect flow: information loaded, reward received, failure, or cancellation.
 */
package com.ixvoro.cash.wall.view;

import com.ixvoro.cash.wall.bean.ReconnectInfoBean;
import com.ixvoro.cash.wall.bean.ReconnectRewardBean;

public interface ReconnectListener {
    void onReconnectInfo(ReconnectInfoBean infoBean);
    void onReconnectReward(ReconnectRewardBean rewardBean);
    void onReconnectFail();
    void onReconnectCancel();
}
