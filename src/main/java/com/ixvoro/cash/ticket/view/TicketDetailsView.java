/*
 * Screen methods the details presenter drives; showLoading and hideLoading pair up around each
 * answered request.
 */
package com.ixvoro.cash.ticket.view;

import com.ixvoro.cash.bean.TicketDetailsBean;

public interface TicketDetailsView {
    // 显示加载中
    void showLoading();

    // 结束加载中
    void hideLoading();

    // 显示加载的详细信息
    void showDetails(TicketDetailsBean bean);

    // 显示错误信息
    void showError(String errorMsg);

    // 显示购买成功
    void showPurchaseSuccess(String nextDate);
}
