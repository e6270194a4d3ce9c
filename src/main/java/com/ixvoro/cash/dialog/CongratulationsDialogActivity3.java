/*
 * Activity shown as a reward dialog. It displays the coin amount from the "earn" extra and fills
 * an ad slot. Showing the amount also starts a poll on a main-thread handler that asks
 * LotteryAdLoader for a ready ad view every 500 ms. The poll adds the first view it finds, or
 * shows a bundled default picture once 5 seconds pass with none. onDestroy() drops pending polls,
 * and a back press finishes with a custom exit animation.
 */
package com.ixvoro.cash.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.cash.ad.luck.placement.AdPlacement;
import com.ixvoro.cash.lottery.LotteryAdLoader;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.DensityUtil;
import com.game.slots.R;

public class CongratulationsDialogActivity3 extends Activity {
    /**
     * 广告位的容器
     */
    private LinearLayout adContainer;
    /**
     * 钱币值
     */
    private TextView earnText;
    /**
     * 广告加载开始时间
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_congratulations3);
        setFinishOnTouchOutside(true);
        bindViews();
        showEarnings();
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        adContainer = (LinearLayout) findViewById(R.id.ad);
        earnText = (TextView) findViewById(R.id.text_1);
    }

    /**
     * 显示金额
     */
    private void showEarnings() {
        // A missing "earn" extra shows 0 coins.
        int coin = getIntent().getIntExtra("earn", 0);
        // startTime is set before the first poll, so the 5-second window counts from here.
        startTime = System.currentTimeMillis();
        // The first poll runs at once as message 0. Later polls are delayed.
        adPollHandler.sendEmptyMessage(0);
        // The string is formatted with the coin count and then parsed as HTML, so markup in the
        // resource is rendered.
        earnText.setText(Html.fromHtml(getString(R.string.win_coins, coin)));
    }

    private Handler adPollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The primary ad view is preferred, and the alternate is used only when the
                    // primary is null. Each poll either adds a view or schedules the next one, so
                    // one chain adds at most one view.
                    if (LotteryAdLoader.getInstance().getAdView() != null) {
                        addAdView(LotteryAdLoader.getInstance().getAdView());
                    } else if (LotteryAdLoader.getInstance().getBatAdView() != null) {
                        addAdView(LotteryAdLoader.getInstance().getBatAdView());
                    } else {
                        // After five seconds without an ad the default picture shows.
                        if (System.currentTimeMillis() - startTime > 5000) {
                            showDefaultAd();
                        } else {
                            // Checks again after half a second. Pending polls are cleared in
                            // onDestroy().
                            adPollHandler.sendEmptyMessageDelayed(0, 500L);
                        }
                    }
                    break;
            }
        }

    };


    /**
     * Adds the bundled image with default layout parameters and makes the container visible. This
     * is the end of the poll chain.
     */
    public void showDefaultAd() {
        ImageView image = new ImageView(this);
        image.setImageResource(R.drawable.defalut_image);
        adContainer.addView(image);
        adContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the ad at 265 by 133 dp, shows the container and reports an ad event for the placement.
     * A null view is ignored and reports nothing.
     */
    public void addAdView(View adView) {
        if (adView != null) {
            adContainer.addView(adView, new ViewGroup.LayoutParams(DensityUtil.dpToPx(this,
                    265), DensityUtil.dpToPx(this, 133)));
            adContainer.setVisibility(View.VISIBLE);
            GiftBoxReporter.reportAdEventType1(this, AdPlacement.adPlacementId, "lottery_ad");
        }
    }


    @Override
    protected void onDestroy() {
        // Clearing messages before super.onDestroy() stops a queued poll from adding views to a
        // destroyed activity.
        adPollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        closeDialog();
    }

    private void closeDialog() {
        finish();
        // This runs right after finish() so that these animations replace the default closing
        // transition.
        overridePendingTransition(R.anim.activity_alpha_out, R.anim.activity_top_out);
    }

}
