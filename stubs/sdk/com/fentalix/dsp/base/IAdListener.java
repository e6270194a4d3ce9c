// Stand-in for the fentalix DSP SDK core (com.fentalix.dsp), which the bundled banner files call:
// the app's listener of one banner.
package com.fentalix.dsp.base;

public interface IAdListener {
    void onAdLoadFinish(Object ad);

    void onAdError(String error);

    void onAdShowed();

    void onAdClicked(String url);

    void onAdClosed();
}
