/*
 * Declares an offer history presenter with an initial load that reports to a view and a refresh
 * that reports changed data to a listener.
 */
package com.ixvoro.cash.history.presenter;

import android.content.Context;

public interface OfferHistoryContract {

    void loadOffers(Context context, OfferHistoryPresenter.OfferHistoryView view);

    void refreshOffers(Context context, OfferHistoryPresenter.OnOffersLoadedListener listener);
}
