/*
 * Builds a full-screen, non-focusable popup that replays the task list up to the first task whose
 * type id is 1, draws only that task as a visible, clickable row, and reports the user's choice
 * through GuideCallback. The constructor inflates the layout, fills its container and wraps it in
 * a PopupWindow. show() and hide() switch full-screen mode on and off around showing and
 * dismissing the window. Every click path calls the callback and then hide(), which clears the
 * window and content view, so the instance cannot be shown again afterwards.
 */
package com.ixvoro.cash.main.guide;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixvoro.cash.bean.TaskBaseBean;
import com.ixvoro.cash.util.DensityUtil;
import com.ixvoro.cash.util.DeviceUtils;
import com.ixvoro.cash.main.widget.MainActivity;
import com.ixvoro.cash.task.widget.TaskItemView;
import com.ixvoro.cash.task.widget.TaskTitleView;
import com.game.slots.R;

import java.util.List;

public class GuidePopup implements View.OnClickListener {
    private MainActivity activity;
    private View          contentView;
    private LinearLayout  container;

    private PopupWindow popupWindow;

    /**
     * Invoked from every click handler without a null check, so setCallback must be called before
     * the popup can be clicked.
     */
    private GuideCallback callback;

    public GuidePopup(MainActivity activity, List<TaskBaseBean> taskList) {
        // With a null list nothing is built: popupWindow stays null and show() and hide() do
        // nothing.
        if (taskList != null) {
            this.activity = activity;
            populateItems(taskList);
            initPopupWindow();
        }
    }

    private void initPopupWindow() {
        // Covers the whole screen without taking focus, and setOutsideTouchable(false) keeps a tap
        // outside from dismissing it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                                      ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.GuidePopWindowDownUp);
    }

    private void populateItems(List<TaskBaseBean> taskList) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.guide_quickmobi_popwindow_layout, null);
        container = (LinearLayout) contentView.findViewById(R.id.container);
        // Each entry first gets an 8dp spacer. Entries before the first type-1 task are added
        // INVISIBLE, so they take their full space without being drawn and push the visible row
        // down by that height. Example: tasks [plain, directory with 5 children and imp size 2,
        // type 1] give spacer, hidden item, spacer, hidden title, two hidden children, spacer,
        // visible item.
        for (int i = 0; i < taskList.size(); i++) {
            View view = new View(activity);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                            DensityUtil.dpToPx(activity, 8.0F)));
            container.addView(view);
            if (taskList.get(i).getTask_type_id() == 1) {
                addTaskItem(taskList.get(i));
                // Stops at the first type-1 task, so later entries are never added; if no task has
                // type 1, the popup holds only hidden rows.
                break;
            } else if (taskList.get(i).getTask_is_dir() == 1) {
                TaskTitleView title = new TaskTitleView(activity);
                title.setData(taskList.get(i));
                title.setVisibility(View.INVISIBLE);
                container.addView(title);
                // Takes the smaller of the child count and the imp size, e.g. 5 children with imp
                // size 3 gives 3 rows.
                int len = taskList.get(i).getTask_childrens().size() < taskList.get(i).getTask_childs_imp_size()
                    ? taskList.get(i).getTask_childrens().size()
                    : taskList.get(i).getTask_childs_imp_size();
                for (int j = 0; j < len; j++) {
                    TaskItemView itemView = new TaskItemView(activity);
                    itemView.addDivider( 5, 5);
                    itemView.setBean(taskList.get(i).getTask_childrens().get(j));
                    itemView.setVisibility(View.INVISIBLE);
                    container.addView(itemView);
                }

            } else {
                TaskItemView itemView = new TaskItemView(activity);
                itemView.setBean(taskList.get(i));
                itemView.setVisibility(View.INVISIBLE);
                container.addView(itemView);
            }
        }

        ImageView close = (ImageView) contentView.findViewById(R.id.display_guide_cancel);
        ImageView end   = (ImageView) contentView.findViewById(R.id.display_guide_end);

        close.setOnClickListener(this);
        end.setOnClickListener(this);
    }

    /**
     * Adds the one visible row, with a click listener that calls onTaskClicked and then hides the
     * popup.
     */
    private void addTaskItem(final TaskBaseBean bean) {
        if (bean.getTask_is_dir() == 1) {
            TaskTitleView title = new TaskTitleView(activity);
            title.setData(bean);
            // A directory whose first child has type id 10001 gets the white-corner background;
            // other directories get the title-top background.
            if (bean.getTask_childrens().size() > 0
                    && bean.getTask_childrens().get(0).getTask_type_id() == 10001) {
                title.setBackground(R.drawable.bg_white_corner);
            } else {
                title.setBackground(R.drawable.task_title_top_bg);
            }

            if (bean.getTask_show_more() == 1) {
                title.setMoreEnabled(true);
            }
            title.setOnItemClickListener(new TaskTitleView.OnItemClickListener() {
                @Override
                public void onItemClick(TaskBaseBean bean) {
                    callback.onTaskClicked();
                    hide();
                }
            });
            container.addView(title);
        } else {
            TaskItemView itemView = new TaskItemView(activity);
            itemView.setBean(bean);
            itemView.setBackground(R.drawable.bg_white_corner);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onTaskClicked();
                    hide();
                }
            });
            container.addView(itemView);
        }
        container.requestLayout();
    }

    public void setCallback(GuideCallback callback) {
        this.callback = callback;
    }

    public void show() {
        if (popupWindow != null) {
            // Full-screen mode is switched on here and off again in hide(). The guide is recorded
            // as shown as soon as it appears, even if the user never interacts with it.
            DeviceUtils.setFullScreen(activity, true);
            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            popupWindow.update();

            GuideHelper.setQuickmobiGuideShown(activity, true);
        }
    }

    public void hide() {
        if (popupWindow != null) {
            DeviceUtils.setFullScreen(activity, false);
            // The content is hidden and the window dismissed before both references are cleared,
            // so later show() and hide() calls do nothing.
            contentView.setVisibility(View.GONE);
            popupWindow.update(0, 0);
            popupWindow.dismiss();
            contentView = null;
            popupWindow = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The cancel and end buttons each report their own callback before hiding.
        switch (v.getId()) {
            case R.id.display_guide_cancel:
                callback.onCancel();
                hide();
                break;
            case R.id.display_guide_end:
                callback.onEnd();
                hide();
                break;
            default:
                break;
        }
    }


    public interface GuideCallback {
        void onTaskClicked();

        void onCancel();

        void onEnd();
    }
}
