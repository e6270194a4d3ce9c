/*
 * A list header with three fixed slots that show the first three tasks of a list and start a
 * task's action when tapped. setTasks keeps its own copy of the list and fills slot titles and
 * icons by index. onClick maps the tapped slot back to the task at the same index. handleTaskClick
 * then dispatches on the task's type id to open an activity, call the TaskView or open the daily
 * sign flow. Only the constructor taking a TaskView sets taskAction, which the video and
 * fixed-time types call.
 */
package com.ixvoro.cash.reward.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.bean.TaskBaseBean;
import com.ixvoro.cash.invitation.widget.InvitationActivity;
import com.ixvoro.cash.lottery.widget.LotteryActivity;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.task.ads.DailySignNavigator;
import com.ixvoro.cash.task.presenter.TaskView;
import com.ixvoro.cash.task.widget.AmazonTasksActivity;
import com.ixvoro.cash.task.widget.EarnMoreActivity;
import com.ixvoro.cash.ticket.TicketDetailsActivity;
import com.ixvoro.cash.util.DensityUtil;
import com.ixvoro.cash.util.ImageLoader;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表头布局
 */

public class TaskHeadView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private TaskView taskAction;

    private RelativeLayout dailyOfferLayout;
    private ImageView dailyOfferIcon;
    private TextView dailyOfferTitle;
    private RelativeLayout luckyWheelLayout;
    private ImageView luckyWheelIcon;
    private TextView luckyWheelTitle;
    private RelativeLayout friendLayout;
    private ImageView friendIcon;
    private TextView friendTitle;

    /**
     * A private copy, so later changes to the caller's list cannot shift which task a slot opens;
     * its size also bounds the slots onClick accepts.
     */
    private ArrayList<TaskBaseBean> taskList = new ArrayList<>();

    public TaskHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public TaskHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public TaskHeadView(Context context, TaskView taskAction) {
        super(context);
        this.context = context;
        this.taskAction = taskAction;
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the header's width and its 7 dp side margins come from the
        // params built here rather than from the layout's root attributes.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_task_head, null, false);
        LayoutParams headParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headParams.leftMargin = DensityUtil.dpToPx(context, 7.0F);
        headParams.rightMargin = DensityUtil.dpToPx(context, 7.0F);
        addView(inflate, headParams);
        dailyOfferLayout = inflate.findViewById(R.id.daily_offer);
        dailyOfferLayout.setOnClickListener(this);
        dailyOfferIcon = inflate.findViewById(R.id.daily_offer_icon);
        dailyOfferTitle = inflate.findViewById(R.id.daily_offer_title);
        luckyWheelLayout = inflate.findViewById(R.id.lucky_wheel);
        luckyWheelLayout.setOnClickListener(this);
        luckyWheelIcon = inflate.findViewById(R.id.lucky_wheel_icon);
        luckyWheelTitle = inflate.findViewById(R.id.lucky_wheel_title);
        friendLayout = inflate.findViewById(R.id.friend);
        friendLayout.setOnClickListener(this);
        friendIcon = inflate.findViewById(R.id.friend_icon);
        friendTitle = inflate.findViewById(R.id.friend_title);
    }

    /**
     * A null list leaves both the copy and the slots unchanged. Slots at or beyond the list's size
     * are not rewritten. With two tasks, the third slot keeps whatever it showed before, while a
     * tap on it is ignored because the copy now holds two entries.
     */
    public void setTasks(List<TaskBaseBean> task) {
        if (task != null) {
            taskList.clear();
            taskList.addAll(task);
            if (task.size() > 0) {
                dailyOfferTitle.setText(task.get(0).getTask_name());
                // The same default drawable serves as the placeholder while loading and as the
                // image after a failed load.
                ImageLoader.loadImageWithPlaceholderAndError(context, dailyOfferIcon, task.get(0).getTask_icon(), R.drawable.ic_default_header, R.drawable.ic_default_header);
            }
            if (task.size() > 1) {
                luckyWheelTitle.setText(task.get(1).getTask_name());
                ImageLoader.loadImageWithPlaceholderAndError(context, luckyWheelIcon, task.get(1).getTask_icon(), R.drawable.ic_default_header, R.drawable.ic_default_header);
            }
            if (task.size() > 2) {
                friendTitle.setText(task.get(2).getTask_name());
                ImageLoader.loadImageWithPlaceholderAndError(context, friendIcon, task.get(2).getTask_icon(), R.drawable.ic_default_header, R.drawable.ic_default_header);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch checks the copy's size first, so a tap on a slot with no task does nothing
        // instead of indexing past the end.
        switch (view.getId()) {
            case R.id.daily_offer:
                if (taskList.size() > 0)
                    handleTaskClick(taskList.get(0));
                break;
            case R.id.lucky_wheel:
                if (taskList.size() > 1)
                    handleTaskClick(taskList.get(1));
                break;
            case R.id.friend:
                if (taskList.size() > 2)
                    handleTaskClick(taskList.get(2));
                break;
        }


    }

    /**
     * Types 3, 1, 2, 23, 16, 17, 18 and 24 each have an action, and any other type id does
     * nothing. Activities are started from the stored context, and most branches then report a
     * fixed event code through GiftBoxReporter.
     */
    private void handleTaskClick(TaskBaseBean task) {
        int type = task.getTask_type_id();
        int taskId = task.getTask_id();
        // Dispatch on the task type id
        switch (type) {
            case 3:
                // The task id is handed on to the daily sign flow.
                DailySignNavigator.getInstance(context).openDailySign(taskId);
                GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "1901");
                break;
            case 1:
                Intent intent = new Intent(context, EarnMoreActivity.class);
                context.startActivity(intent);
                break;
            case 2:
                // Needs taskAction, which only the constructor taking a TaskView sets.
                taskAction.onLoadVideo(context);
                GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "1915");
                break;
            case 23:
                // Passes the task id and a fixed argument of 1 to the TaskView callback.
                taskAction.onFixedTimeGold(context, taskId, 1);
                GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "1938");
                break;
            case 16:
                context.startActivity(new Intent(context, InvitationActivity.class));
                // This type reports twice: first through a dedicated reporter method, then with a
                // custom code.
                GiftBoxReporter.reportGiftBoxEvent9006(context);
                GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "1907");
                break;
            case 17:
                context.startActivity(new Intent(context, AmazonTasksActivity.class));
                GiftBoxReporter.reportGiftBoxEvent9007(context);
                break;
            case 18:
                context.startActivity(new Intent(context, LotteryActivity.class));
                GiftBoxReporter.reportGiftBoxEvent8000(context);
                GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "1905");
                break;
            case 24:
                context.startActivity(new Intent(context, TicketDetailsActivity.class));
                GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "1926");
                break;
        }
    }

}
