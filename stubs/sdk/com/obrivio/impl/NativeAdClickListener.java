// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. Click on a view registered for an own offer.
package com.obrivio.impl;

import android.view.View;

import com.obrivio.Ad;

final class NativeAdClickListener implements View.OnClickListener {
    private final ObrivioNativeAdLoader owner;
    private final Ad ad;

    NativeAdClickListener(ObrivioNativeAdLoader owner, Ad ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {
        owner.adClicked(ad);
        if (owner.adListener != null) {
            owner.adListener.onAdClick();
        }
    }
}
