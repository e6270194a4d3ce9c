/*
 * Fetch entry points a screen calls, with a Context, for reward history.
 */
package com.ixvoro.cash.history.presenter2;

import android.content.Context;

public interface RewardLoader {

    void load(Context context);

    void reload(Context context);

}
