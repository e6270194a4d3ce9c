package com.ixvoro.cash.game.view;

import com.ixvoro.cash.bean.SlotRewardBean;
import com.ixvoro.cash.bean.SlotSettingBean;

/**
 * Receives the results of a SpinController.
 */
public interface SlotGameListener {
    void onSettingsLoaded(SlotSettingBean settings);

    void onLoadFailed(String msg);

    void onRewardReceived(SlotRewardBean reward);

    void onSpinError(String msg);
}
