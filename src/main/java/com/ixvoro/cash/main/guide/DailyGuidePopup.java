/*
 * Shows a full-screen guide popup for one task, with the task's icon and name, over a
 * MainActivity. The constructor inflates and binds the layout and builds the window, but only for
 * a non-null task. show switches the device to full screen and records the daily guide as shown.
 * Each of the three tappable views calls its listener method and then dismiss, which leaves full
 * screen and frees the window.
 */
package com.ixvoro.cash.main.guide;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.bean.TaskBaseBean;
import com.ixvoro.cash.main.widget.MainActivity;
import com.ixvoro.cash.util.DeviceUtils;
import com.ixvoro.cash.util.ImageLoader;
import com.game.slots.R;

public class DailyGuidePopup implements View.OnClickListener {

    private MainActivity activity;
    private View contentView;
    private PopupWindow popupWindow;

    private DailyGuideListener listener;

    public DailyGuidePopup(MainActivity activity, TaskBaseBean task) {
        // With a null task nothing is built, so show and dismiss do nothing.
        if (task != null) {
            this.activity = activity;
            bindContent(task);
            setupPopupWindow();
        }
    }

    private void setupPopupWindow() {
        // Fills the screen and is neither focusable nor touchable outside, so it closes through
        // dismiss.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.GuidePopWindowDownUp);
    }

    private void bindContent(TaskBaseBean task) {

        // Inflated with no parent because the PopupWindow sets the size.
        contentView = LayoutInflater.from(activity).inflate(R.layout.guide_daily_popwindow_layout, null);
        ImageView icon = contentView.findViewById(R.id.daily_offer_icon);
        TextView title = contentView.findViewById(R.id.daily_offer_title);
        RelativeLayout offer = contentView.findViewById(R.id.daily_offer);
        ImageView cancel = contentView.findViewById(R.id.display_guide_cancel);
        ImageView next = contentView.findViewById(R.id.display_guide_next);

        offer.setOnClickListener(this);
        cancel.setOnClickListener(this);
        next.setOnClickListener(this);

        ImageLoader.loadImage(activity, icon, task.getTask_icon());
        title.setText(task.getTask_name());
    }

    /**
     * 点击取消，点击下一步，点击offer item都会关闭弹框
     */
    public void setListener(DailyGuideListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (popupWindow != null) {
            DeviceUtils.setFullScreen(activity, true);
            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            popupWindow.update();

            // After this, GuideHelper.shouldShowDailyGuide returns false.
            GuideHelper.setDailyGuideShown(activity, true);
        }
    }

    public void dismiss() {
        // Leaves full screen first, then hides and dismisses. Nulling both fields makes later
        // calls do nothing and the popup single-use.
        if (popupWindow != null) {
            DeviceUtils.setFullScreen(activity, false);
            contentView.setVisibility(View.GONE);
            popupWindow.update(0, 0);
            popupWindow.dismiss();

            contentView = null;
            popupWindow = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss. setListener must be called before any tap, because
        // listener is used without a null check.
        switch (v.getId()) {
            case R.id.daily_offer:
                listener.onOfferClick();
                dismiss();
                break;
            case R.id.display_guide_cancel:
                listener.onCancel();
                dismiss();
                break;
            case R.id.display_guide_next:
                listener.onNext();
                dismiss();
                break;
        }
    }

    /**
     * Callbacks for the three views, each followed by dismiss.
     */
    public interface DailyGuideListener {
        void onOfferClick();
        void onCancel();
        void onNext();
    }
}
