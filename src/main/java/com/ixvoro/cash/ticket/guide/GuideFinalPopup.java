/*
 * Shows the last step of the ticket guide as a full-screen popup over the activity. The
 * constructor inflates the layout and wraps it in a PopupWindow. show switches the activity to
 * full screen and centers the window. dismiss leaves full screen and drops both references. Each
 * of the two buttons calls the listener's onNext, reports its own event code and closes the popup.
 */
package com.ixvoro.cash.ticket.guide;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.DeviceUtils;
import com.game.slots.R;

public class GuideFinalPopup implements View.OnClickListener {
    private Activity activity;
    private View contentView;
    private PopupWindow popupWindow;

    private FinalNextListener listener;

    /**
     * The view must exist before setupPopupWindow wraps it, hence this order.
     */
    public GuideFinalPopup(Activity activity) {
        this.activity = activity;
        initContentView();
        setupPopupWindow();
    }

    private void setupPopupWindow(){
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        // Neither focusable nor closed by outside touches, so only the layout's buttons end this
        // step.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.GuidePopWindowDownUp);
    }

    private void initContentView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.guide_ticket_popwindow_layout3, null);
        contentView.findViewById(R.id.ic_end).setOnClickListener(this);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    public void setListener (FinalNextListener listener) {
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
     * Nulls the window and view afterwards, so a later show or dismiss does nothing and showing
     * the step again needs a new instance.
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
            case R.id.tv_confirm:
                // The listener is called without a null check, so setListener must run before the
                // popup can be tapped.
                listener.onNext();
                GiftBoxReporter.reportGiftBoxEventCustomAlt(activity, "1945");
                dismiss();
                break;
            case R.id.ic_end:
                listener.onNext();
                GiftBoxReporter.reportGiftBoxEventCustomAlt(activity, "1944");
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface FinalNextListener {
        void onNext();
    }
}
