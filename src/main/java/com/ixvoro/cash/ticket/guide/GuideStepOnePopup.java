/*
 * Shows the first step of the ticket guide as a full-screen popup. Its sample ticket has five
 * white balls numbered 1 to 5 and no red ball. The constructor inflates and positions the sample,
 * then wraps it in a PopupWindow. show turns on full screen and centers the window. The next
 * button calls the listener, reports an event code and dismisses.
 */
package com.ixvoro.cash.ticket.guide;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.ticket.TicketNumberLayout;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.DensityUtil;
import com.ixvoro.cash.util.DeviceUtils;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

public class GuideStepOnePopup implements View.OnClickListener {
    private Activity activity;
    private View contentView;
    private PopupWindow popupWindow;

    private StepOneNextListener listener;

    /**
     * initContentView must run first, because setupPopupWindow wraps the view it inflates.
     */
    public GuideStepOnePopup(Activity activity) {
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
        contentView = LayoutInflater.from(activity).inflate(R.layout.guide_ticket_popwindow_layout1, null);
        contentView.findViewById(R.id.ic_next).setOnClickListener(this);

        TicketNumberLayout ticketNumberLayout =
                (TicketNumberLayout)contentView.findViewById(R.id.ticket_number);
        ticketNumberLayout.hideRedBall();
        ticketNumberLayout.setLayoutMeasure(AppUtils.dpToPx(activity, 38f), AppUtils.dpToPx(activity, 38f));
        List<Integer> data = new ArrayList<>();
        for (int i = 1; i < 6; i ++) {
            data.add(i);
        }
        ticketNumberLayout.setWhiteData(data);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the sample 8dp from the left, below the status bar and toolbar, plus a further
        // 112dp.
        params.setMargins(AppUtils.dpToPx(activity, 8f), DensityUtil.getStatusBarHeight(activity) + DensityUtil.getToolbarHeight(activity) + AppUtils.dpToPx(activity, 112f),0, 0);
        ticketNumberLayout.setLayoutParams(params);
        // spread the white balls evenly across the screen width
        int screenWidth = AppUtils.getScreenWidth(activity);
        // Example: a 1080px-wide screen at 3 px per dp gives (1080 - 48) / 8 - 114 = 129 - 114 =
        // 15 px per gap, with integer division dropping any remainder.
        int offset = (screenWidth - AppUtils.dpToPx(activity, 16f)) / 8 - AppUtils.dpToPx(activity,38f);
        // Ball 0 keeps its default margin; the computed gap goes only to balls 1 to 4.
        for (int i = 1; i < 5; i ++) {
            ticketNumberLayout.setWhiteBallLeftMargin(i, offset);
        }
    }

    public void setListener (StepOneNextListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (this.popupWindow != null) {
            DeviceUtils.setFullScreen(activity, true);
            this.popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            this.popupWindow.update();
        }
    }

    /**
     * Clears both references afterwards, so a later show or dismiss does nothing.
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
                // Called without a null check, so setListener must precede any tap.
                listener.onNext();
                GiftBoxReporter.reportGiftBoxEventCustomAlt(activity, "1942");
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface StepOneNextListener {
        void onNext();
    }
}
