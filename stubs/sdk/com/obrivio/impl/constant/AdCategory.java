// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. The kinds of ad request.
package com.obrivio.impl.constant;

public enum AdCategory {
    NATIVEAD(1);

    public final int value;

    AdCategory(int value) {
        this.value = value;
    }
}
