/*
 * Fetch entry points a screen calls, with a Context, for offer history.
 */
package com.ixvoro.cash.history.presenter2;

import android.content.Context;

public interface OfferLoader {

    void load(Context context);

    void reload(Context context);
}
