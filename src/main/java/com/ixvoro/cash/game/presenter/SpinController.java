package com.ixvoro.cash.game.presenter;

import android.content.Context;

/**
 * Loads the slot settings and spins the reels on the server; results go to the SlotGameListener.
 */
public interface SpinController {
    void loadSettings(Context context);

    /** bet is the multiplier of the settings' base amount. */
    void spin(Context context, int bet);
}
