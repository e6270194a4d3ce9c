package com.ixvoro.cash.ad.luck;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.ixvoro.cash.ad.AdLoader;
import com.ixvoro.cash.ad.BatAdLoader;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.obrivio.BatNativeAd;
import com.game.slots.R;

/**
 * The gift's "try your luck": loads the luck_ad native ad and shows it in a dialog. Closing it
 * broadcasts "com.ixvoro.cash_ad_luck", which restarts the gift animation.
 */
public class TryLuckManager {

    public static void launch(final Activity activity) {
        BatAdLoader.getInstance(activity).loadNativeAd(new BatAdLoader.AdSourceListener() {
            @Override
            public void onBatAd(BatNativeAd ad) {
                show(activity, BatAdLoader.getInstance(activity).buildBatView(activity,
                        AdPlacements.AdPlacement.LUCK, "luck_ad", ad, 3));
            }

            @Override
            public void onFacebookAd(com.facebook.ads.Ad ad) {
                show(activity, AdLoader.getInstance(activity).buildFacebookView(activity,
                        AdPlacements.AdPlacement.LUCK, "luck_ad", (NativeAd) ad, 3));
            }

            @Override
            public void onAdMobAd(NativeExpressAdView ad) {
                show(activity, ad);
            }
        }, AdPlacements.AdPlacement.LUCK, "luck_ad", 344, 320);
    }

    private static void show(final Activity activity, final View adView) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView == null || activity.isFinishing()) {
                    activity.sendBroadcast(new Intent("com.ixvoro.cash_ad_luck"));
                    return;
                }
                GiftBoxReporter.reportAdEventType1(activity, AdPlacements.AdPlacement.LUCK, "luck_ad");
                Dialog dialog = new Dialog(activity, R.style.CongratulationDialogStyle);
                dialog.setContentView(adView);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        activity.sendBroadcast(new Intent("com.ixvoro.cash_ad_luck"));
                    }
                });
                dialog.show();
            }
        });
    }
}
