/*
 * Actions the details screen asks of its presenter: load details, or buy tickets with chosen
 * numbers.
 */
package com.ixvoro.cash.ticket.presenter;

import android.content.Context;

import java.util.List;

/**
 * 购买彩票
 */
public interface TicketDetailsController {

    void loadDetails(Context context);

    // 购票
    void purchase(Context context, List<Integer> whites, int rednumber, int count);
}
