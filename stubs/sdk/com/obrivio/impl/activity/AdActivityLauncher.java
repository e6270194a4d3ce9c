// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. Opens ObriVioActivity for a clicked offer.
package com.obrivio.impl.activity;

import android.content.Context;
import android.content.Intent;

import com.obrivio.Ad;
import com.obrivio.ObriVioActivity;
import com.obrivio.impl.model.AdOffer;

public class AdActivityLauncher {
    public static void launch(Context context, Ad ad) {
        Intent intent = new Intent(context, ObriVioActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("camp_id", ad.getCampId());
        intent.putExtra("package_name", ad.getPackageName());
        if (ad instanceof AdOffer) {
            intent.putExtra("click_url", ((AdOffer) ad).clickUrl);
        }
        context.startActivity(intent);
    }
}
