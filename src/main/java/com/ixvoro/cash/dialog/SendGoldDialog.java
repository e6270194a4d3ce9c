/*
 * Announces an amount of gold in a dialog and requests a native ad for the SLOTS placement.
 * Whichever ad callback arrives (Facebook, Bat or AdMob) becomes a View, and addAdView inserts it,
 * resizes the background and reports an ad event. Only create builds the Dialog, so create must
 * run before show. OK and close both just dismiss.
 */
package com.ixvoro.cash.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrivio.BatNativeAd;
import com.ixvoro.cash.ad.AdLoader;
import com.ixvoro.cash.ad.BatAdLoader;
import com.ixvoro.cash.ad.luck.AdPlacements.AdPlacement;
import com.ixvoro.cash.game.listener.ButtonTouchListener;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.DensityUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.game.slots.R;
import com.google.android.gms.ads.NativeExpressAdView;

public class SendGoldDialog implements View.OnClickListener, BatAdLoader.AdSourceListener {

    private Context context;

    private Dialog dialog;

    private TextView textView;
    private TextView okButton;

    private ImageView closeButton;

    private FrameLayout adContainer;

    private RelativeLayout background;

    private int gold;

    public SendGoldDialog(Context context, int gold) {
        this.context = context;
        this.gold = gold;
    }


    /**
     * Returns this so construction, create and show can chain. The ad request goes out before the
     * Dialog exists; callbacks touch only views found here, so a later ad still lands in
     * adContainer.
     */
    public SendGoldDialog create() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_slots_send_gold, null, false);
        background = (RelativeLayout) view.findViewById(R.id.background);
        closeButton = (ImageView) view.findViewById(R.id.close);
        closeButton.setOnTouchListener(new ButtonTouchListener());
        textView = (TextView) view.findViewById(R.id.text);
        textView.setText(context.getString(R.string.send_gold, gold));
        okButton = (TextView) view.findViewById(R.id.ok);
        okButton.setOnTouchListener(new ButtonTouchListener());
        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        adContainer = (FrameLayout) view.findViewById(R.id.ad);
        BatAdLoader.getInstance(context).loadNativeAd(this, AdPlacement.SLOTS,  "slots_send_gold", 344, 320);
        dialog = new Dialog(context, R.style.CongratulationDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Places the window at the top, centered horizontally.
        dialog.getWindow().setGravity(Gravity.TOP | Gravity.CENTER);
        return this;
    }

    /**
     * Precondition: create has run, since dialog stays null until then.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Both ids fall through to dismiss; any other id is ignored.
        switch (view.getId()) {
            case R.id.ok:
            case R.id.close:
                dismiss();
                break;
        }
    }


    @Override
    public void onFacebookAd(Ad ad) {
        if (ad != null) {
            // The Ad is cast to NativeAd before building, so a different Ad subtype would throw
            // here.
            View adView = AdLoader.getInstance(context).buildFacebookView(context, AdPlacement.SLOTS, "slots_send_gold", (NativeAd) ad, 2);
            addAdView(adView);
        }
    }


    /**
     * With a view, the background becomes slots_gold_background at 293.3 x 327.2 dp with a 106.7
     * dp top margin, about 587 x 654 px and 213 px at density 2. A null view leaves the dialog
     * without an ad and reports nothing.
     */
    private void addAdView(View adView) {
        if (adView != null) {
            background.setBackgroundResource(R.drawable.slots_gold_background);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context, 293.3f), DensityUtil.dpToPx(context, 327.2f));
            layoutParams.topMargin = DensityUtil.dpToPx(context, 106.7f);
            background.setLayoutParams(layoutParams);
            // Each callback that yields a view appends to the container, so more than one arriving
            // ad would stack.
            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);
            GiftBoxReporter.reportAdEventType1(context, AdPlacement.SLOTS, "slots_send_gold");
        }
    }


    @Override
    public void onBatAd(BatNativeAd ad) {
        if (ad != null) {
            View adView = BatAdLoader.getInstance(context).buildBatView(context, AdPlacement.SLOTS, "slots_send_gold", ad, 2);
            this.addAdView(adView);
        }
    }

    @Override
    public void onAdMobAd(NativeExpressAdView ad) {
        if (ad != null) {
            // The AdMob view needs no building step and is added as it is.
            addAdView(ad);
        }
    }
}
