/*
 * Contract for fetching invalid offers asynchronously through InvalidOffersCallback.
 */
package com.ixvoro.cash.reward.loader;

import android.content.Context;

public interface InvalidOffersLoader {
    public void load(Context context, InvalidOffersModel.InvalidOffersCallback callback);
}
