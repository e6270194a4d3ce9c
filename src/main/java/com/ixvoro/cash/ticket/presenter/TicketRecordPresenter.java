/*
 * Connects TicketRecordView to a TicketRecordRepositoryImpl that it creates, forwarding history
 * and reward requests with itself as the callback. Each result goes straight to the view. No
 * loading indicator is driven, and history and reward errors go to separate view methods.
 */
package com.ixvoro.cash.ticket.presenter;

import android.content.Context;

import com.ixvoro.cash.bean.TicketBean;
import com.ixvoro.cash.bean.TicketPurchaseBean;
import com.ixvoro.cash.ticket.model.TicketRecordRepository;
import com.ixvoro.cash.ticket.model.TicketRecordRepositoryImpl;
import com.ixvoro.cash.ticket.view.TicketRecordView;

import java.util.List;

public class TicketRecordPresenter implements TicketRecordRepositoryImpl.HistoryCallback,
        TicketRecordRepositoryImpl.RewardCallback, TicketRecordController {
    private TicketRecordView view;

    private TicketRecordRepository repository;

    public TicketRecordPresenter(TicketRecordView view) {
        this.view = view;
        this.repository = new TicketRecordRepositoryImpl();
    }

    @Override
    public void loadHistory(Context context) {
        repository.loadHistory(context, this);
    }

    @Override
    public void obtainReward(Context context, int orderId) {
        repository.obtainReward(context, orderId, this);
    }

    @Override
    public void onHistoryLoaded(List<TicketBean> ticketBeans, List<TicketPurchaseBean> ticketPurchaseBeans) {
        // ticketBeans are the reply's open tickets and ticketPurchaseBeans its bought tickets,
        // both passed on unchanged.
        view.showHistory(ticketBeans, ticketPurchaseBeans);
    }

    @Override
    public void onHistoryFailed(String errorMsg) {
        view.showHistoryError(errorMsg);
    }

    @Override
    public void onRewardObtained(int winningStatus) {
        // winningStatus is the reply's top-level status, which the repository forwards only when
        // it equals 1.
        view.showReward(winningStatus);
    }

    @Override
    public void onRewardFailed(String errorMsg) {
        view.showRewardError(errorMsg);
    }
}
