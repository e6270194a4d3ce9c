/*
 * Actions the record screen asks of its presenter: load history, claim rewards.
 */
package com.ixvoro.cash.ticket.presenter;

import android.content.Context;

/**
 * 兑奖记录对象
 */
public interface TicketRecordController {
    void loadHistory(Context context);

    void obtainReward(Context context, int orderId);
}
