/*
 * Screen callbacks for reward history: show or hide the loading indicator, show reward and
 * product-exchange lists, or report an error.
 */
package com.ixvoro.cash.history.view;

import com.ixvoro.cash.bean.HistoryRewardBean;
import com.ixvoro.cash.bean.ProductExchangeHistoryBean;

import java.util.List;

public interface RewardHistoryView {

    void showLoading();

    void showRewards(List<HistoryRewardBean> list, List<ProductExchangeHistoryBean> producPrizeList);

    void hideLoading();

    void showError(String code, String error);

}
