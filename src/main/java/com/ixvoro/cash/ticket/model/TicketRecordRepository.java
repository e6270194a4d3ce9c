package com.ixvoro.cash.ticket.model;

import android.content.Context;

/**
 * 兑奖记录
 */
public interface TicketRecordRepository {
    // 获取历史记录
    void loadHistory(Context context, TicketRecordRepositoryImpl.HistoryCallback historyCallback);

    // 兑奖
    void obtainReward(Context context, int orderId, TicketRecordRepositoryImpl.RewardCallback rewardCallback);
}
