/*
 * Contract for the two asynchronous lottery requests, each answering through its own callback.
 */
package com.ixvoro.cash.lottery.model;

import android.content.Context;

public interface LotteryRequest {

    void requestPrizes(Context context, LotteryRequestImpl.PrizeCallback callback);

    void requestLottery(Context context, LotteryRequestImpl.LotteryCallback callback);

}
