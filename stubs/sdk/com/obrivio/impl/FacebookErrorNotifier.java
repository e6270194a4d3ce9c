// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. Tells the listener that Facebook failed and no entry is left.
package com.obrivio.impl;

import com.obrivio.AdError;

final class FacebookErrorNotifier implements Runnable {
    private final ObrivioNativeAdLoader owner;

    FacebookErrorNotifier(ObrivioNativeAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.adListener != null) {
            owner.adListener.onAdError(AdError.NO_OFFERS);
        }
    }
}
