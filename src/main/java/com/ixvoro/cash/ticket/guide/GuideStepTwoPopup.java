/*
 * Shows the second step of the ticket guide as a full-screen popup. Its sample ticket hides the
 * white balls and shows a single red ball numbered 1. The sample's container is pinned near the
 * bottom of the popup. The next button calls the listener, reports an event code and dismisses.
 * Construction, show and dismiss follow the same steps as the other guide popups.
 */
package com.ixvoro.cash.ticket.guide;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.ticket.TicketNumberLayout;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.DensityUtil;
import com.ixvoro.cash.util.DeviceUtils;
import com.game.slots.R;

public class GuideStepTwoPopup implements View.OnClickListener {
    private Activity activity;
    private View contentView;
    private PopupWindow popupWindow;

    private StepTwoNextListener listener;

    /**
     * initContentView runs first because setupPopupWindow wraps the inflated view.
     */
    public GuideStepTwoPopup(Activity activity) {
        this.activity = activity;
        initContentView();
        setupPopupWindow();
    }

    private void setupPopupWindow(){
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.GuidePopWindowDownUp);
    }

    private void initContentView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.guide_ticket_popwindow_layout2, null);
        contentView.findViewById(R.id.ic_next).setOnClickListener(this);
        TicketNumberLayout ticketNumberLayout =
                (TicketNumberLayout)contentView.findViewById(R.id.ticket_number);
        ticketNumberLayout.setLayoutMeasure(AppUtils.dpToPx(activity, 38f), AppUtils.dpToPx(activity, 38f));
        ticketNumberLayout.hideWhiteBalls();
        ticketNumberLayout.setRedData(1);
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.layout);
        // RelativeLayout params are used here, which assumes the container's parent in this layout
        // is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Lifts the container above the bottom edge by 140dp plus the toolbar height.
        params.setMargins(0, 0,0, AppUtils.dpToPx(activity, 140f) + DensityUtil.getToolbarHeight(activity));
        layout.setLayoutParams(params);
    }

    public void setListener (StepTwoNextListener listener) {
        this.listener = listener;
    }

    public void show () {
        if (this.popupWindow != null) {
            DeviceUtils.setFullScreen(activity, true);
            this.popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            this.popupWindow.update();
        }
    }

    /**
     * Clears both references afterwards, so repeated dismiss or show calls do nothing.
     */
    public void dismiss() {
        if (this.popupWindow != null) {
            DeviceUtils.setFullScreen(activity, false);
            contentView.setVisibility(View.GONE);
            this.popupWindow.update(0, 0);
            this.popupWindow.dismiss();
            contentView = null;
            popupWindow = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_next:
                // The listener is called without a null check, so setListener must run before the
                // popup is tapped.
                listener.onNext();
                GiftBoxReporter.reportGiftBoxEventCustomAlt(activity, "1943");
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface StepTwoNextListener {
        void onNext();
    }
}
