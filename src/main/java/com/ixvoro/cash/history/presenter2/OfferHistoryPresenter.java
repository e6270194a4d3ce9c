/*
 * Bridges an offer history screen to the data source in the presenter package. It passes itself as
 * both the listener and the view that the data source reports to, and forwards results to the
 * OfferHistoryView. reload shows the loading indicator before fetching, while load fetches without
 * it.
 */
package com.ixvoro.cash.history.presenter2;

import android.content.Context;

import com.ixvoro.cash.bean.HistoryOfferBean;
import com.ixvoro.cash.history.presenter.OfferHistoryContract;
import com.ixvoro.cash.history.view.OfferHistoryView;

import java.util.List;

public class OfferHistoryPresenter implements
        com.ixvoro.cash.history.presenter.OfferHistoryPresenter.OnOffersLoadedListener,
        com.ixvoro.cash.history.presenter.OfferHistoryPresenter.OfferHistoryView,
        OfferLoader {

    private OfferHistoryContract dataSource;
    private OfferHistoryView mView;

    public OfferHistoryPresenter(OfferHistoryView view){
        this.mView = view;
        this.dataSource = new com.ixvoro.cash.history.presenter.OfferHistoryPresenter();
    }

    @Override
    public void load(Context context) {
        dataSource.refreshOffers(context,this);
    }

    @Override
    public void reload(Context context) {
        mView.showLoading();
        dataSource.loadOffers(context, this);
    }

    @Override
    public void showOffers(List<HistoryOfferBean> offerList) {
        mView.hideLoading();
        mView.showOffers(offerList);
    }

    @Override
    public void showError(String code, String error) {
        mView.hideLoading();
        mView.showError(code, error);
    }

    @Override
    public void onOffersLoaded(boolean success,List<HistoryOfferBean> offerList) {
        // A failed load is dropped and, unlike showOffers, leaves the loading indicator as it is.
        if(success){
            mView.showOffers(offerList);
        }
    }
}
