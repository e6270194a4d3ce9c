/*
 * Caches the task and wall-task lists and per-key native ads, and relays task loading to a
 * TaskDoneCallback. setCallback builds a TaskModelPresenter around this object and starts it; the
 * result arrives in onTasksLoaded, which stores both lists and signals the callback. shouldRefresh
 * keeps a five-minute timer per key and evicts that key's cached ads when it fires, so callers
 * reload them.
 */
package com.ixvoro.cash.task.ads;

import android.content.Context;

import com.obrivio.BatNativeAd;
import com.ixvoro.cash.bean.DailyAttendanceBean;
import com.ixvoro.cash.bean.FixedTimeReceiveGoldBean;
import com.ixvoro.cash.bean.TaskBaseBean;
import com.ixvoro.cash.task.listener.TaskCallback;
import com.ixvoro.cash.task.presenter.TaskModelPresenter;
import com.ixvoro.cash.task.presenter.TaskView;
import com.ixvoro.cash.wall.bean.WallTaskBean;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskDataCache implements TaskCallback {

    private static TaskDataCache instance;
    private List<WallTaskBean> wallTasks;
    private List<TaskBaseBean> tasks;
    private TaskDoneCallback callback;
    private Map<String, Long> lastRefreshTimes = new HashMap<>();
    private Map<String, NativeAd> nativeAds = new HashMap<>();
    private Map<String, BatNativeAd> batNativeAds = new HashMap<>();
    /**
     * Replaced on every getInstance call, so setCallback passes on the most recent caller's
     * context.
     */
    private static Context context;
    private static TaskView taskModel;

    public static TaskDataCache getInstance(Context context) {
        if (instance == null) {
            instance = new TaskDataCache();
        }
        TaskDataCache.context = context;
        return instance;
    }

    public void setCallback(TaskDoneCallback callBack) {
        // getInstance must run first so the static context is set; each call builds a new
        // presenter and starts a new task load.
        taskModel = new TaskModelPresenter(this);
        callback = callBack;
        taskModel.onStart(context);
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoopMeReady() {

    }

    @Override
    public void onLoadingStart() {

    }

    @Override
    public void onTasksLoaded(List<TaskBaseBean> offers, List<TaskBaseBean> wallOffers) {
        if (offers != null) setTasks(offers);
        if (wallOffers != null) setWallTasks(wallOffers);
        // callback must be set by now or this throws; 1 is the only task type sent here.
        callback.onTaskDone(1);
    }

    @Override
    public void onAttendanceSuccess(Context context, DailyAttendanceBean dailyAttendanceBean, int ticket) {

    }

    @Override
    public void onStatus(int status) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onResultCode(int resultCode) {

    }

    @Override
    public void onResultMessage(int resultCode, String message) {

    }

    @Override
    public void onGoldReceived(FixedTimeReceiveGoldBean fixedTimeReceiveGoldBean) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onStatusMessage(int status, String message) {

    }

    public boolean shouldRefresh(String taskData) {
        boolean refresh = false;
        long now = System.currentTimeMillis();
        Long lastTime = lastRefreshTimes.get(taskData);
        if (lastTime == null) lastTime = 0l;
        // 5 * 60 * 1000 = 300000 ms. A key never seen has last time 0, so its first check returns
        // true; a check 2 minutes later gives 120000, not over 300000, and returns false.
        refresh = now - lastTime > 5 * 60 * 1000;
        // A true result also evicts the key's ads and restarts its timer, so each window reports
        // true only once and the caller must reload ads then.
        if (refresh) {
            if (nativeAds.containsKey(taskData)) {
                nativeAds.remove(taskData);
            }
            if (batNativeAds.containsKey(taskData)) {
                batNativeAds.remove(taskData);
            }
            lastRefreshTimes.put(taskData, now);
        }
        return refresh;
    }

    public NativeAd getNativeAd(String taskData) {
        return nativeAds.get(taskData);
    }

    public void putNativeAd(NativeAd nativeAd, String taskData) {
        nativeAds.put(taskData, nativeAd);
    }

    /** Drops every cached ad and its refresh time. */
    public void releaseAds() {
        nativeAds.clear();
        batNativeAds.clear();
        lastRefreshTimes.clear();
    }

    public BatNativeAd getBatNativeAd(String taskData) {
        return batNativeAds.get(taskData);
    }

    public void putBatNativeAd(BatNativeAd batNativeAd, String taskData) {
        batNativeAds.put(taskData, batNativeAd);
    }

    /**
     * Keeps the wall offers (children) of the given rows that carry creatives, for getWallTasks.
     */
    public void setWallTasks(List<TaskBaseBean> tasks) {
        List<WallTaskBean> offers = new ArrayList<>();
        // A null list throws on iteration; onTasksLoaded calls this only with a non-null list.
        for (TaskBaseBean row : tasks) {
            if (row.getTask_childrens() == null) continue;
            for (TaskBaseBean child : row.getTask_childrens()) {
                // For example, children with two creatives, with an empty list and with null
                // creatives yield one offer.
                if (child instanceof WallTaskBean && ((WallTaskBean) child).getCreatives() != null
                        && ((WallTaskBean) child).getCreatives().size() > 0) offers.add((WallTaskBean) child);
            }
        }
        wallTasks = offers;
    }

    public List<WallTaskBean> getWallTasks() {
        return wallTasks;
    }

    /**
     * Replaces the wall list as given, without the creative filter that setWallTasks applies.
     */
    public void setWallTaskList(List<WallTaskBean> tasks) {
        wallTasks = tasks;
    }

    public List<TaskBaseBean> getTasks() {
        return tasks;
    }

    public void setTasks(List<TaskBaseBean> offers) {
        tasks = offers;
    }

    public interface TaskDoneCallback {
        void onTaskDone(int taskType);
    }
}
