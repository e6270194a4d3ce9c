/*
 * Screen callbacks the presenter drives: the prize list or draw result on success, and error text
 * otherwise.
 */
package com.ixvoro.cash.lottery.view;

import com.ixvoro.cash.bean.LotteryBean;
import com.ixvoro.cash.bean.PrizeListBean;

public interface LotteryView {

    void showPrizes(PrizeListBean prizeList);

    void showLottery(LotteryBean lotteryBeen);

    void showPrizeError(String error);

    void showLotteryError(String error);
}
