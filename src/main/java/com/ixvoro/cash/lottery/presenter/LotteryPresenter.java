/*
 * Entry points the lottery screen calls to load prizes and to draw.
 */
package com.ixvoro.cash.lottery.presenter;

import android.content.Context;

public interface LotteryPresenter {

    void requestPrizes(Context context);

    void requestLottery(Context context);
}
