/*
 * Shows a top-anchored dialog that animates the stored balance digit by digit and can place a
 * native ad under the digits. build must be called before show or addContent, because it creates
 * the dialog, the ad container and the view references those methods use. Each show reloads the
 * balance from preferences, starts the digit animations and requests an ad unless
 * setAdLoaded(true) was called. The loader reports back through onFacebookAd or onBatAd, which
 * build an ad view and pass it to addContent; onAdMobAd ignores its ad.
 */
package com.ixvoro.cash.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrivio.BatNativeAd;
import com.ixvoro.cash.ad.AdLoader;
import com.ixvoro.cash.ad.BatAdLoader;
import com.ixvoro.cash.ad.luck.AdPlacements;
import com.ixvoro.cash.config.manager.AdConfigManager;
import com.ixvoro.cash.main.widget.RiseNumberTextView;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.DensityUtil;
import com.ixvoro.cash.util.PreferencesHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.game.slots.R;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * 显示余额滚动动画的对话框
 */
public class CongratulationsDialog1 implements BatAdLoader.AdSourceListener {
    private Context context;

    private Dialog dialog;
    /**
     * Last balance shown; it is kept when the stored value is 0.
     */
    private int balance;

    private RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    private View divider;

    private RiseNumberTextView secretCount;
    private RiseNumberTextView tenCount;
    private RiseNumberTextView hundredCount;
    private RiseNumberTextView thousandCount;
    private RiseNumberTextView tenThousandCount;
    private LinearLayout adContainer;
    /**
     * Only setAdLoaded changes this; while it is false, every show starts a new ad request.
     */
    private boolean adLoaded;

    public CongratulationsDialog1(Context context) {
        this.context = context;

    }

    public CongratulationsDialog1 build() {
        adContainer = new LinearLayout(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_congratulations1, null, false);
        // The minimum width is the screen width, so the dialog spans the screen.
        view.setMinimumWidth(DensityUtil.getScreenWidth(context));

        contentLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
        divider = view.findViewById(R.id.divider);

        secretCount = (RiseNumberTextView) view.findViewById(R.id.secret);
        tenCount = (RiseNumberTextView) view.findViewById(R.id.ten);
        hundredCount = (RiseNumberTextView) view.findViewById(R.id.hundred);
        thousandCount = (RiseNumberTextView) view.findViewById(R.id.thousand);
        tenThousandCount = (RiseNumberTextView) view.findViewById(R.id.ten_thousand);

        rootLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);

        dialog = new Dialog(context, R.style.CongratulationDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // Anchors the window at top centre with no x or y offset.
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        window.setAttributes(attributes);

        return this;
    }

    private void updateBalanceDisplay() {
        if (!adLoaded) {
            loadAd();
        }
        // A stored value of 0 leaves balance unchanged, so the dialog shows the last nonzero
        // balance, or 0 before there is one.
        if (PreferencesHelper.getInt(context, "main_balance") != 0) {
            balance = PreferencesHelper.getInt(context, "main_balance");
        }
        // Splits balance into its last five decimal digits, one per view. Each digit counts up
        // from 0 after a 500 ms delay and takes 100 ms per unit. Example: 12345 gives 5 (500 ms),
        // 4 (400 ms), 3, 2 and 1 (100 ms). For 123456 the views show 2, 3, 4, 5, 6, because digits
        // above ten thousand are not read. A zero digit starts no animation, so its view keeps its
        // current text.
        int secret = balance % 10;
        if (secret != 0) {
            secretCount.setRange(0, secret).setDuration(secret * 100).setStartDelay(500).start();
        }

        int ten = (balance / 10) % 10;
        if (ten != 0) {
            tenCount.setRange(0, ten).setDuration(ten * 100).setStartDelay(500).start();
        }

        int hundred = (balance / 100) % 10;
        if (hundred != 0) {
            hundredCount.setRange(0, hundred).setDuration(hundred * 100).setStartDelay(500).start();
        }

        int thousand = (balance / 1000) % 10;
        if (thousand != 0) {
            thousandCount.setRange(0, thousand).setDuration(thousand * 100).setStartDelay(500).start();
        }

        int tenThousand = (balance / 10000) % 10;
        if (tenThousand != 0) {
            tenThousandCount.setRange(0, tenThousand).setDuration(tenThousand * 100).setStartDelay(500).start();
        }
    }

    public void loadAd() {
        // Requests an ad only if the balance_display placement is enabled in the ad config; this
        // object is passed as the listener for the result.
        if (AdConfigManager.getInstance().isOpen("balance_display")) {
            BatAdLoader.getInstance(context).loadNativeAd(this,
                    AdPlacements.AdPlacement.BALANCE_DISPLAY, "balance_display", 344, 320);
        }
    }

    /**
     * The ad view goes into adContainer, which is placed below linear_count in contentLayout with
     * 12, 22, 22 and 32 dp margins. The divider is hidden, and a display event is reported for the
     * placement.
     */
    public void addContent(View v) {
        if (v != null) {
            divider.setVisibility(View.GONE);
            adContainer.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            contentParams.topMargin = DensityUtil.dpToPx(context, 12);
            contentParams.leftMargin = DensityUtil.dpToPx(context, 22);
            contentParams.rightMargin = DensityUtil.dpToPx(context, 22);
            contentParams.bottomMargin = DensityUtil.dpToPx(context, 32);
            contentParams.addRule(RelativeLayout.BELOW, R.id.linear_count);
            contentLayout.addView(adContainer, contentParams);
            GiftBoxReporter.reportAdEventType1(context, AdPlacements.AdPlacement.BALANCE_DISPLAY, "balance_display");
        }
    }

    @Override
    public void onFacebookAd(Ad ad) {
        // A null ad is ignored, and a non-null one is cast to NativeAd before its view is built.
        if (ad != null) {
            addContent(AdLoader.getInstance(context)
                    .buildFacebookView(context, AdPlacements.AdPlacement.BALANCE_DISPLAY,
                            "balance_display", (NativeAd) ad, 2));
        }
    }

    @Override
    public void onAdMobAd(NativeExpressAdView nativeExpressAdView) {

    }

    @Override
    public void onBatAd(BatNativeAd ad) {
        if (ad != null) {
            addContent(BatAdLoader.getInstance(context)
                    .buildBatView(context, AdPlacements.AdPlacement.BALANCE_DISPLAY,
                            "balance_display", ad, 2));
        }
    }

    public void show() {
        // Runs before the showing check, so the animations and the ad request start on every call,
        // even when the dialog is already up.
        updateBalanceDisplay();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // Unlike isShowing, this calls dismiss whenever build has run, whether or not the dialog
        // is showing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }
}
