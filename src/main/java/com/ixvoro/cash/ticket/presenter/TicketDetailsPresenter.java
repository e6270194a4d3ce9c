/*
 * Connects TicketDetailsView to a TicketDetailsRepositoryImpl that it creates itself. Each request
 * shows the loading indicator first and passes the presenter as the callback. Every success or
 * failure callback hides the indicator before showing the details, the purchase result or the
 * error, so show and hide calls pair up for each answered request.
 */
package com.ixvoro.cash.ticket.presenter;

import android.content.Context;

import com.ixvoro.cash.bean.TicketDetailsBean;
import com.ixvoro.cash.ticket.model.TicketDetailsRepository;
import com.ixvoro.cash.ticket.model.TicketDetailsRepositoryImpl;
import com.ixvoro.cash.ticket.view.TicketDetailsView;

import java.util.List;

public class TicketDetailsPresenter implements TicketDetailsRepositoryImpl.DetailsCallback,
        TicketDetailsRepositoryImpl.PurchaseCallback, TicketDetailsController {
    private TicketDetailsView view;

    private TicketDetailsRepository repository;

    public TicketDetailsPresenter(TicketDetailsView view) {
        this.view = view;
        this.repository = new TicketDetailsRepositoryImpl();
    }

    @Override
    public void loadDetails(Context context) {
        view.showLoading();
        repository.loadDetails(context, this);
    }

    @Override
    public void purchase(Context context, List<Integer> whites, int rednumber, int count) {
        view.showLoading();
        repository.purchase(context, whites, rednumber, count, this);
    }

    @Override
    public void onDetailsLoaded(TicketDetailsBean ticketDetailsBean) {
        view.hideLoading();
        view.showDetails(ticketDetailsBean);
    }

    @Override
    public void onDetailsFailed(String errorMsg) {
        view.hideLoading();
        // The message is empty when the reply body could not be parsed.
        view.showError(errorMsg);
    }

    @Override
    public void onPurchaseSuccess(String nextDate) {
        view.hideLoading();
        // nextDate is the next_open_date string from the purchase reply.
        view.showPurchaseSuccess(nextDate);
    }

    @Override
    public void onPurchaseFailure(String errorMsg) {
        view.hideLoading();
        view.showError(errorMsg);
    }
}
