/*
 * Process-wide holder for the current offer-wall task list, plus shortcuts that open the wall and
 * detail screens and start reward claims. getInstance builds the single instance lazily and keeps
 * the Context from the first call; later calls ignore their Context. getCampIdByAppId finds
 * nothing until setTasks has supplied a list, and clearTasks empties the shared list. The screen
 * launches catch and print any exception instead of throwing it.
 */
package com.ixvoro.cash.wall.manager;

import android.content.Context;
import android.content.Intent;

import com.ixvoro.cash.common.EventTracker;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.wall.IntegralwallActivity;
import com.ixvoro.cash.wall.WallDetailActivity;
import com.ixvoro.cash.wall.bean.WallTaskBean;
import com.ixvoro.cash.wall.model.IntegralwallModelImpl;

import java.util.List;

public class IntegralWallManager {
    /**
     * Created on the first getInstance call and reused for the rest of the process.
     */
    private static IntegralWallManager sInstance;
    private List<WallTaskBean> tasks;
    /**
     * Context from the first getInstance call. It is used to start activities, which is why
     * FLAG_ACTIVITY_NEW_TASK is added: Android needs it when the context is not an Activity.
     */
    private Context context;

    private IntegralWallManager(Context context) {
        this.context = context;
    }

    public static IntegralWallManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new IntegralWallManager(context);
        }

        return sInstance;
    }

    /**
     * Stores the caller's list object, not a copy. clearTasks later empties that same object for
     * every holder of a reference to it.
     */
    public void setTasks(List<WallTaskBean> tasks) {
        this.tasks = tasks;
    }

    public void openIntegralWall() {
        try {
            if (context != null) {
                Intent intent = new Intent(context, IntegralwallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the list in order and returns the campaign id of the first task whose app's
     * mobile_app_id equals the argument. It returns -1 when the list is null, empty or has no
     * match. Example: for tasks whose apps have ids A and then B, asking for B returns B's
     * camp_id.
     */
    public int getCampIdByAppId(String mobileAppId) { //根据包名匹配CampId
        if (tasks != null && tasks.size() > 0) {
            for (WallTaskBean task : tasks) {
                if (task != null && task.getApp() != null && task.getApp().getMobile_app_id().equals(mobileAppId)) {
                    return task.getApp().getCamp_id();
                }
            }
        }
        return -1;
    }

    /**
     * Builds a fresh IntegralwallModelImpl on each call and hands status to activate. It uses the
     * Context passed in, not the stored one.
     */
    public void claimReward(Context context, int status) { //领取任务奖励
        IntegralwallModelImpl model = new IntegralwallModelImpl(context);
        model.activate(context, status);
    }

    /**
     * Same as claimReward, but routes status to the model's activateSecond.
     */
    public void claimBonus(Context context, int status) { //领取多奖励的返回
        IntegralwallModelImpl model = new IntegralwallModelImpl(context);
        model.activateSecond(context, status);
    }

    /**
     * Order matters here. The screen starts first, with the whole task as the wall_detail extra,
     * and only then are tracking event 1001 and gift box event 1004 reported. A failure during
     * tracking is caught and printed without undoing the launch.
     */
    public void openWallDetail(WallTaskBean bean) {
        try {
            if (context != null) {
                Intent intent = new Intent(context, WallDetailActivity.class);
                intent.putExtra("wall_detail", bean);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                EventTracker.trackEvent(context, "1001",
                        String.valueOf(bean.getApp().getCamp_id()));
                GiftBoxReporter.reportGiftBoxEvent1004(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the list and drops the reference only when the list holds items; an empty list stays
     * referenced.
     */
    public void clearTasks() {
        if (tasks != null && tasks.size() > 0) {
            tasks.clear();
            tasks = null;
        }
    }

}
