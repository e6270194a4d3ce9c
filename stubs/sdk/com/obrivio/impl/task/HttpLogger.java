// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. The GET of a statistics URL; the stand-in logs it and
// answers an empty body (nothing goes to the network).
package com.obrivio.impl.task;

import com.obrivio.LogUtil;

public class HttpLogger {
    public String get(String url) {
        LogUtil.out("HttpLogger", "GET " + url);
        return "";
    }
}
