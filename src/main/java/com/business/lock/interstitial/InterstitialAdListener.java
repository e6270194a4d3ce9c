/*
 * Callbacks through which InterstitialAd reports loading, display, dismissal, clicks and errors to
 * its owner.
 */
package com.business.lock.interstitial;

public interface InterstitialAdListener {

    // 插屏广告加载完成
    void onAdLoaded();

    // 插屏广告显示
    void onInterstitialDisplayed();

    // 插屏广告关闭
    void onInterstitialDismissed();

    // 广告错误
    void onError(String error);

    // 插屏广告点击事件
    void onAdClicked();
}
