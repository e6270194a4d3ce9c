/*
 * Screen callbacks for offer history: loading indicator on and off, list, and error code.
 */
package com.ixvoro.cash.history.view;

import com.ixvoro.cash.bean.HistoryOfferBean;

import java.util.List;

public interface OfferHistoryView {

    void showLoading();

    void showOffers(List<HistoryOfferBean> list);

    void hideLoading();

    void showError(String code, String error);

}
