/*
 * Mutable holder for the ad placement id strings of four surfaces: charge lock, screen lock,
 * notification and interstitial. The constructor sets three of them, and the interstitial id stays
 * null until its setter is called.
 */
package com.business.lock.common;

public class LockAdConfig {

    private String chargeLockPlacementId;
    private String interstitialPlacementId;
    private String notificationPlacementId;
    private String screenLockPlacementId;

    /**
     * Parameters come in the order charge lock, screen lock, notification, which differs from the
     * field order, so positional callers must follow this signature.
     */
    public LockAdConfig(String chargeLockPlacementId, String screenLockPlacementId, String notificationPlacementId) {
        this.chargeLockPlacementId = chargeLockPlacementId;
        this.screenLockPlacementId = screenLockPlacementId;
        this.notificationPlacementId = notificationPlacementId;
    }

    public String getChargeLockPlacementId() {
        return chargeLockPlacementId;
    }

    public String getInterstitialPlacementId() {
        return interstitialPlacementId;
    }

    public String getNotificationPlacementId() {
        return notificationPlacementId;
    }

    public String getScreenLockPlacementId() {
        return screenLockPlacementId;
    }

    public void setChargeLockPlacementId(String chargeLockPlacementId) {
        this.chargeLockPlacementId = chargeLockPlacementId;
    }

    public void setInterstitialPlacementId(String interstitialPlacementId) {
        this.interstitialPlacementId = interstitialPlacementId;
    }

    public void setNotificationPlacementId(String notificationPlacementId) {
        this.notificationPlacementId = notificationPlacementId;
    }

    public void setScreenLockPlacementId(String screenLockPlacementId) {
        this.screenLockPlacementId = screenLockPlacementId;
    }
}
