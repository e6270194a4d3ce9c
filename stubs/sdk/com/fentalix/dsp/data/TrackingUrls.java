// Stand-in for the fentalix DSP SDK core (com.fentalix.dsp), which the bundled banner files call:
// a banner's tracking URLs: the stat URL hit when the page finished, the impression URL (needed to
// show) and the click callback URL.
package com.fentalix.dsp.data;

public class TrackingUrls {
    public final String statUrl;
    public final String loadUrl;
    public String clickUrl;

    public TrackingUrls(String statUrl, String loadUrl) {
        this.statUrl = statUrl;
        this.loadUrl = loadUrl;
    }
}
