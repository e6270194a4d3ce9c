/*
 * Screen methods the record presenter drives; history and reward each have their own success and
 * error method, and no loading methods exist.
 */
package com.ixvoro.cash.ticket.view;

import com.ixvoro.cash.bean.TicketBean;
import com.ixvoro.cash.bean.TicketPurchaseBean;

import java.util.List;

public interface TicketRecordView {
    // 显示兑奖结果
    void showReward(int winningStatus);

    // 显示加载的详细信息
    void showHistory(List<TicketBean> ticketBeans, List<TicketPurchaseBean> ticketPurchaseBeans);

    // 显示错误信息
    void showHistoryError(String errorMsg);

    // 显示兑奖错误信息
    void showRewardError(String errorMsg);
}
