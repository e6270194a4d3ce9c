/*
 * Shows a previously cached native ad in an activity that closes when the user touches outside it.
 * The "tag_ad_type" preference picks the source: 1 uses the cached Facebook ad and 2 uses the
 * cached Bat ad. Any other value, or an empty cache, leaves the container empty. addAdView puts
 * the built view into the container and reports an ad event only when there is a view.
 */
package com.ixvoro.cash.task;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.obrivio.BatNativeAd;
import com.ixvoro.cash.ad.AdLoader;
import com.ixvoro.cash.ad.BatAdLoader;
import com.ixvoro.cash.ad.luck.AdPlacements;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.task.ads.AdCache;
import com.ixvoro.cash.util.PreferencesHelper;
import com.facebook.ads.NativeAd;
import com.game.slots.R;

public class TagResultActivity extends AppCompatActivity {

    private RelativeLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_result);
        // Touching outside the activity's window finishes it.
        setFinishOnTouchOutside(true);
        bindViews();
        loadAd();
    }


    private void loadAd() {
        // The ads are not fetched here. Only whatever AdCache already holds is shown.
        if (PreferencesHelper.getInt(this, "tag_ad_type") == 1) {
            NativeAd facebookNativeAd = AdCache.getInstance().getNativeAd();
            if (facebookNativeAd != null) {
                addAdView(AdLoader.getInstance(this).buildFacebookView(this, AdPlacements.AdPlacement.tagResultPlacement,
                        "tag_receive_gold_ad", facebookNativeAd, 3));
            }
        } else if (PreferencesHelper.getInt(this, "tag_ad_type") == 2) {
            BatNativeAd batNativeAd = AdCache.getInstance().getBatNativeAd();
            if (batNativeAd != null) {
                addAdView(BatAdLoader.getInstance(this).buildBatView(this, AdPlacements.AdPlacement.tagResultPlacement,
                        "tag_receive_gold_ad", batNativeAd, 3));
            }
        }
    }


    private void bindViews() {
        adContainer = (RelativeLayout) findViewById(R.id.ad);
    }


    public void addAdView(View view) {
        // A null view adds nothing and reports no ad event.
        if (view != null) {
            RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                    .WRAP_CONTENT);
            relativeLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
            adContainer.addView(view);
            GiftBoxReporter.reportAdEventType1(this, AdPlacements.AdPlacement.tagResultPlacement,
                    "tag_receive_gold_ad");
        }
    }
}
