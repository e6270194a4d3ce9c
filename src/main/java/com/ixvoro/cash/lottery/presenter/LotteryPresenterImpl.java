/*
 * Connects a LotteryView to a LotteryRequestImpl. Each request passes this presenter as its
 * callback, and each callback forwards the bean or error text unchanged to the matching view
 * method.
 */
package com.ixvoro.cash.lottery.presenter;

import android.content.Context;

import com.ixvoro.cash.bean.LotteryBean;
import com.ixvoro.cash.bean.PrizeListBean;
import com.ixvoro.cash.lottery.model.LotteryRequest;
import com.ixvoro.cash.lottery.model.LotteryRequestImpl;
import com.ixvoro.cash.lottery.view.LotteryView;

public class LotteryPresenterImpl implements LotteryRequestImpl.PrizeCallback, LotteryRequestImpl.LotteryCallback, LotteryPresenter {

    private LotteryView view;
    private LotteryRequest request;

    public LotteryPresenterImpl(LotteryView view) {
        this.view = view;
        // Each presenter owns its own request object, so its stored callbacks are not shared with
        // other presenters.
        request = new LotteryRequestImpl();
    }

    @Override
    public void requestPrizes(Context context) {
        request.requestPrizes(context, this);
    }

    @Override
    public void requestLottery(Context context) {
        request.requestLottery(context, this);
    }

    @Override
    public void onPrizeList(PrizeListBean prizeList) {
        view.showPrizes(prizeList);
    }

    @Override
    public void onLottery(LotteryBean lotteryBeen) {
        view.showLottery(lotteryBeen);
    }

    @Override
    public void onPrizeError(String error) {
        view.showPrizeError(error);
    }

    @Override
    public void onLotteryError(String error) {
        view.showLotteryError(error);
    }
}
