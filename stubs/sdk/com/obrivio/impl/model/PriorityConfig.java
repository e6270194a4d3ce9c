// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. The placement's source order (the waterfall).
package com.obrivio.impl.model;

public class PriorityConfig {
    public static class Entry {
        /** "fb_sdk", "bat_sdk" or the name of a registered IThirdSDK. */
        public final String sdk;
        public final String adUnitId;

        public Entry(String sdk, String adUnitId) {
            this.sdk = sdk;
            this.adUnitId = adUnitId;
        }
    }
}
