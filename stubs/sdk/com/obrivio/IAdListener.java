// Stand-in for the Obrivio ad SDK core (com.obrivio): the app's listener of one load.
package com.obrivio;

import java.util.List;

public interface IAdListener {
    void onAdLoadFinish(List<Object> ads);

    void onAdError(AdError error);

    void onAdShowed();

    void onAdClicked();

    void onAdClosed();
}
