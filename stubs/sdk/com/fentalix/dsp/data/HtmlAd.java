// Stand-in for the fentalix DSP SDK core (com.fentalix.dsp), which the bundled banner files call:
// a banner's HTML and its click URLs.
package com.fentalix.dsp.data;

public class HtmlAd {
    public final String html;
    public final String clickUrl;
    public final String clickCallbackUrl;

    public HtmlAd(String html, String clickUrl, String clickCallbackUrl) {
        this.html = html;
        this.clickUrl = clickUrl;
        this.clickCallbackUrl = clickCallbackUrl;
    }
}
