/*
 * Shows the about screen with a back button and a frame for one native ad. onCreate finds the
 * views, asks BatAdLoader for a native ad with this activity as its listener, and then binds the
 * back click. Whichever of onFacebookAd, onBatAd or onAdMobAd receives a non-null result passes a
 * view to addAdView. addAdView places the view in the frame and reports an ad event for the same
 * placement and key.
 */
package com.ixvoro.cash.game;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obrivio.BatNativeAd;
import com.ixvoro.cash.ad.AdLoader;
import com.ixvoro.cash.ad.BatAdLoader;
import com.ixvoro.cash.ad.luck.AdPlacements;
import com.ixvoro.cash.game.listener.ButtonTouchListener;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.game.slots.R;
import com.google.android.gms.ads.NativeExpressAdView;

/*
 * Describe：about page activity
 *
 */

public class AboutActivity extends AppCompatActivity implements View.OnClickListener, BatAdLoader.AdSourceListener {

    private ImageView backButton;
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        initViews();
        // initViews runs first, so adContainer is already set when an ad callback calls addAdView.
        loadAd();
        bindListeners();
    }

    private void loadAd() {
        // The placement and the "slots_about_ad" key here match those used when building and
        // reporting the view, so the request, the view and the report share one slot.
        BatAdLoader.getInstance(this).loadNativeAd(
                this,
                AdPlacements.AdPlacement.SLOTS_ABOUT,
                "slots_about_ad",
                344, 320);
    }


    private void bindListeners() {
        backButton.setOnClickListener(this);
    }


    private void initViews() {
        adContainer = (FrameLayout) findViewById(R.id.ad);
        backButton = (ImageView) findViewById(R.id.back);
        // The touch listener is set here and the click listener in bindListeners; the button needs
        // both.
        backButton.setOnTouchListener(new ButtonTouchListener());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onFacebookAd(Ad ad) {
        // The ad is cast to NativeAd, so a different Ad subtype would throw ClassCastException.
        if (ad != null)
            addAdView(AdLoader.getInstance(this).buildFacebookView(
                    this, AdPlacements.AdPlacement.SLOTS_ABOUT,
                    "slots_about_ad",
                    (NativeAd) ad, 3));
    }

    private void addAdView(View view) {
        // A null view from a builder is skipped, so the report fires only for a view that was
        // really added.
        if (view != null) {
            adContainer.addView(view);
            GiftBoxReporter.reportAdEventType1(this, AdPlacements.AdPlacement.SLOTS_ABOUT, "slots_about_ad");
        }
    }

    @Override
    public void onBatAd(final BatNativeAd ad) {
        if (ad != null)
            addAdView(BatAdLoader.getInstance(this).buildBatView(this,
                    AdPlacements.AdPlacement.SLOTS_ABOUT,
                    "slots_about_ad",
                    ad, 3
            ));
    }

    @Override
    public void onAdMobAd(NativeExpressAdView view) {
        if (view != null)
            addAdView(view);
    }
}
