/*
 * Declares the task-screen operations: loading task lists, daily tasks and videos, sign-in and
 * attendance actions, timed gold collection, Facebook-related tasks and an offer wall, each
 * answering through a listener rather than a return value.
 */
package com.ixvoro.cash.task.model;

import android.content.Context;

import com.ixvoro.cash.task.ads.LoopMeManager;
import com.ixvoro.cash.task.ads.RewardManager;

public interface TaskModel {

    void loadTasks(Context context , TaskModelImpl.LoadTasksListener taskListener);

    void loadLoopMeVideo(Context context, LoopMeManager.LoopMeVideoListener listener);

    void loadDailyTask(Context context , TaskModelImpl.DailyTaskListener listener);

    void loadVideo(Context context, TaskModelImpl.VideoListener listener);
    void dailyDetailSign(Context context, TaskModelImpl.DailyDetailListener listener, int taskid);
    void dailyAttendance(Context context, TaskModelImpl.DailyAttendanceListener listener, int position, int dayid);
    /**
     * Unlike its neighbours, this method takes position and taskid before the listener, so check
     * the argument order at each call.
     */
    void fixedTimeReceiveGold(Context context, int position, int taskid, TaskModelImpl.FixReceiveGoldListener listener);
    void fbLogin(Context context,TaskModelImpl.FbLoginListener listener, int position, int taskid);
    void fbInstall(Context context,TaskModelImpl.FbInstallListener listener, int position, int taskid);
    void showAdmixOfferWall(Context context, RewardManager.RewardCallback callback);
}
