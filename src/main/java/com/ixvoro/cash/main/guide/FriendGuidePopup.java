/*
 * Shows a full-screen guide popup for a friend task, with the task's icon and name, over a
 * MainActivity. It works like the daily guide popup: the constructor binds the layout and builds
 * the window for a non-null task only. show enters full screen and records the friend guide as
 * shown. A tap on the friend row, cancel or next calls the listener and then dismiss.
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

public class FriendGuidePopup implements View.OnClickListener {

    private MainActivity activity;
    private View contentView;
    private PopupWindow popupWindow;

    private FriendGuideListener listener;

    public FriendGuidePopup(MainActivity activity, TaskBaseBean task) {
        // A null task builds no window, so show and dismiss do nothing.
        if (task != null) {
            this.activity = activity;
            bindContent(task);
            setupPopupWindow();
        }
    }

    private void setupPopupWindow() {
        // Full-screen, not focusable and not outside-touchable, so only its own views close it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.GuidePopWindowDownUp);
    }

    private void bindContent(TaskBaseBean task) {

        // Inflated with no parent because the PopupWindow sets the size.
        contentView = LayoutInflater.from(activity).inflate(R.layout.guide_friend_popwindow_layout, null);
        ImageView icon = contentView.findViewById(R.id.friend_icon);
        TextView title = contentView.findViewById(R.id.friend_title);
        RelativeLayout friend = contentView.findViewById(R.id.friend);
        ImageView cancel = contentView.findViewById(R.id.display_guide_cancel);
        ImageView next = contentView.findViewById(R.id.display_guide_next);

        friend.setOnClickListener(this);
        cancel.setOnClickListener(this);
        next.setOnClickListener(this);

        ImageLoader.loadImage(activity, icon, task.getTask_icon());
        title.setText(task.getTask_name());
    }

    public void setListener(FriendGuideListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (popupWindow != null) {
            DeviceUtils.setFullScreen(activity, true);
            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            popupWindow.update();

            // After this, GuideHelper.shouldShowFriendGuide returns false.
            GuideHelper.setFriendGuideShown(activity, true);
        }
    }

    public void dismiss() {
        // Leaves full screen, then hides and dismisses. Nulling the fields means a second call
        // does nothing and the popup cannot be shown again.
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
        // setListener must have been called before any tap, since listener is used without a
        // check. Each case calls it before dismiss.
        switch (v.getId()) {
            case R.id.friend:
                listener.onFriendClick();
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

    public interface FriendGuideListener {
        void onFriendClick();
        void onCancel();
        void onNext();
    }
}
