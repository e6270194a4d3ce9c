// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): any ad.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
