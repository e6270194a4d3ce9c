/*
 * Contract for querying reconnect information and requesting a campaign reward, both answered
 * asynchronously through callbacks.
 */
package com.ixvoro.cash.wall.model;

import android.content.Context;

public interface ReconnectModel {
    void queryReconnect(Context context,ReconnectModelImpl.ReconnectInfoCallback callback );
    void requestReward(Context context,int camp_id,ReconnectModelImpl.RewardCallback callback);
}
