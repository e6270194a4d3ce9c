// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): hears one ad load and its clicks.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
