package com.ixvoro.cash.reward.monitor;

/**
 * Told by NetStateObserver when the device's connection comes or goes.
 */
public interface NetStateListener {

    void onNetStateChanged(boolean connected);
}
