/*
 * Shows a full-screen lottery guide over any Activity. The constructor inflates the layout and
 * builds the window when the activity is non-null. show enters full screen and records
 * guide_lottery_pref, so GuideHelper.showLotteryGuide builds no further copies.
 */
package com.ixvoro.cash.main.guide;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixvoro.cash.util.DeviceUtils;
import com.game.slots.R;

/**
 * Lottery guide popup; a tap anywhere on it closes it.
 */
public class LotteryGuidePopup {
    private Activity activity;
    private PopupWindow popupWindow;
    private RelativeLayout contentLayout;
    private LotteryGuideListener listener;

    public LotteryGuidePopup(Activity activity) {
        // A null activity builds nothing, so show does nothing.
        if (activity != null) {
            this.activity = activity;
            setupPopupWindow();
        }
    }

    private void setupPopupWindow() {
        initContent();
        popupWindow = new PopupWindow(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.GuidePopWindowDownUp);
    }

    private void initContent() {
        contentLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.guide_lottery_popwindow_layout, null);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves full screen before dismissing, undoing show. popupWindow is assigned
                // right after initContent returns, before any tap can run this.
                DeviceUtils.setFullScreen(activity, false);
                popupWindow.dismiss();
            }
        });
    }

    public void setListener(LotteryGuideListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (popupWindow != null) {
            DeviceUtils.setFullScreen(activity, true);
            popupWindow.showAtLocation(contentLayout, Gravity.CENTER, 0, 0);
            popupWindow.update();

            // Records the guide as shown, which GuideHelper.showLotteryGuide checks before
            // building one.
            GuideHelper.setLotteryGuideShown(activity, true);
        }
    }

    public interface LotteryGuideListener {

    }
}
