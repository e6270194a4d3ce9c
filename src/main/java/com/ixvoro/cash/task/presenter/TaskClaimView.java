/*
 * Claim action taking a ticket value; TaskPresenter sends it to the daily reward model.
 */
package com.ixvoro.cash.task.presenter;

import android.content.Context;

public interface TaskClaimView {
    void onClaim(Context context, int ticket);
}
