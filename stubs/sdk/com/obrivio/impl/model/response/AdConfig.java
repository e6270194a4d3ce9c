// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. The config part of an offers response.
package com.obrivio.impl.model.response;

public class AdConfig {
    public String requestId;
    public String sessionId;
    /** Where the loader reports what it delivered; none in the stand-in. */
    public String reportUrl;
}
