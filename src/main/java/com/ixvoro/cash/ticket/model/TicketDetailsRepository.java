/*
 * Contract for loading ticket details and submitting a purchase; results return through callback
 * interfaces declared in TicketDetailsRepositoryImpl.
 */
package com.ixvoro.cash.ticket.model;

import android.content.Context;

import java.util.List;

/**
 * 购买彩票
 */
public interface TicketDetailsRepository {
    void loadDetails(Context context, TicketDetailsRepositoryImpl.DetailsCallback detailsCallback);

    // 购买
    void purchase(Context context, List<Integer> whites, int rednumber, int count,
                  TicketDetailsRepositoryImpl.PurchaseCallback purchaseCallback);
}
