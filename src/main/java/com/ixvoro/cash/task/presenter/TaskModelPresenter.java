/*
 * Sits between a TaskCallback, such as TaskDataCache, and a TaskModelImpl. Each TaskView action
 * forwards to the model with this presenter as the listener, so every result comes back through
 * one of the listener methods here. Task, video and Admix loads start without a loading signal,
 * and onOfferwall skips the model and opens the Supersonic offerwall directly. The video and
 * LoopMe listener methods do not call onRefresh.
 */
package com.ixvoro.cash.task.presenter;

import android.content.Context;

import com.ixvoro.cash.bean.DailyAttendanceBean;
import com.ixvoro.cash.bean.FixedTimeReceiveGoldBean;
import com.ixvoro.cash.bean.TaskBaseBean;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.task.ads.LoopMeManager;
import com.ixvoro.cash.task.ads.RewardManager;
import com.ixvoro.cash.task.ads.SupersonicOfferwall;
import com.ixvoro.cash.task.listener.TaskCallback;
import com.ixvoro.cash.task.model.TaskModel;
import com.ixvoro.cash.task.model.TaskModelImpl;
import com.ixvoro.cash.util.LogUtils;

import java.util.List;

/**
 * Links TaskModel results to a TaskCallback. Network actions call onLoadingStart before the request.
 * Each result calls onRefresh first and then forwards the data.
 */
public class TaskModelPresenter implements RewardManager.RewardCallback, RewardManager.RewardListener,
        LoopMeManager.LoopMeVideoListener, TaskView, TaskModelImpl.FbInstallListener,
        TaskModelImpl.FbLoginListener, TaskModelImpl.FixReceiveGoldListener, TaskModelImpl.LoopMeListener,
        TaskModelImpl.DailyAttendanceListener, TaskModelImpl.LoadTasksListener, TaskModelImpl.VideoListener,
        TaskModelImpl.WallListener {

    private TaskCallback view;
    private TaskModel model;

    public TaskModelPresenter(TaskCallback view) {
        this.view = view;
        this.model = new TaskModelImpl();
    }

    /**
     * Called from TaskDataCache.setCallback; loaded lists come back through onTasksLoaded here.
     */
    @Override
    public void onStart(Context context) {
        model.loadTasks(context, this);
    }

    @Override
    public void onLoadVideo(Context context) {
        model.loadVideo(context, this);
    }

    /**
     * Arguments match by position: TaskView declares them as resendInterval and loopTime, and they
     * reach the model as dateTicket and dateIndex.
     */
    @Override
    public void onAttendance(Context context, int dateTicket, int dateIndex) {
        view.onLoadingStart();
        model.dailyAttendance(context, this, dateTicket, dateIndex);
    }

    /**
     * TaskView names these limitedTask and limitedTime; they reach fbLogin in the same order.
     */
    @Override
    public void onFbLogin(Context context, int time, int gold) {
        view.onLoadingStart();
        model.fbLogin(context, this, time, gold);
    }

    @Override
    public void onFbInstall(Context context, int limitedTask, int limitedTime) {
        view.onLoadingStart();
        model.fbInstall(context, this, limitedTask, limitedTime);
    }

    /**
     * The model takes the context, the two ints and then the listener, whereas the other model
     * calls put the listener second.
     */
    @Override
    public void onFixedTimeGold(Context context, int currentNumber, int amount) {
        view.onLoadingStart();
        model.fixedTimeReceiveGold(context, currentNumber, amount, this);
    }

    /**
     * The LoopMe load signals start through onRequestStart rather than onLoadingStart.
     */
    @Override
    public void onLoadLoopMe(Context context) {
        view.onRequestStart();
        model.loadLoopMeVideo(context, this);
    }

    @Override
    public void onTasksLoaded(List<TaskBaseBean> tasks, List<TaskBaseBean> wallTasks) {
        view.onRefresh();
        view.onTasksLoaded(tasks, wallTasks);
    }

    @Override
    public void onLoadFailed(int code, String message) {
        view.onRefresh();
        view.onResultMessage(code, message);
    }

    @Override
    public void onAttendanceSuccess(Context context, DailyAttendanceBean dailyAttendanceBean, int codeTime) {
        view.onRefresh();
        view.onAttendanceSuccess(context, dailyAttendanceBean, codeTime);
    }

    @Override
    public void onAttendanceFailed(int code, String message) {
        view.onRefresh();
        view.onStatusMessage(code, message);
    }

    @Override
    public void onShowAdmix(Context context) {
        model.showAdmixOfferWall(context, this);
    }

    /**
     * A login balance is delivered through onResultCode, while onBalanceUpdated uses onStatus, so
     * the view tells the two apart by channel.
     */
    @Override
    public void onLoginBalance(int balance) {
        view.onRefresh();
        view.onResultCode(balance);
    }

    @Override
    public void onLoginFailed(int code, String message) {
        view.onRefresh();
        view.onResultMessage(code, message);
    }

    @Override
    public void onBalanceUpdated(int balance) {
        view.onRefresh();
        view.onStatus(balance);
    }

    /**
     * Login and install failures share onResultMessage with task load failures, while attendance
     * failures go to onStatusMessage.
     */
    @Override
    public void onInstallFailed(int code, String message) {
        view.onRefresh();
        view.onResultMessage(code, message);
    }

    @Override
    public void onOfferwall(Context context) {
        // Opens nothing unless the Supersonic wrapper holds an SDK instance; the event is reported
        // either way.
        SupersonicOfferwall.getInstance(context).showOfferwall();
        GiftBoxReporter.reportGiftBoxEvent3000(context);
    }

    /**
     * Readiness is reported as onLoopMeReady. A LoopMe failure is ignored.
     */
    @Override
    public void onLoopMeReady() {
        view.onLoopMeReady();
    }

    @Override
    public void onLoopMeFailed() {

    }

    @Override
    public void onVideoClosed() {

    }

    /**
     * Receives the failure text from VideoAdLauncher and shows it as a toast.
     */
    @Override
    public void onVideoLoaded(Context context, String message) {
        LogUtils.showToast(context, message);
    }

    @Override
    public void onGoldReceived(FixedTimeReceiveGoldBean fixedTimeReceiveGoldBean) {
        view.onRefresh();
        view.onGoldReceived(fixedTimeReceiveGoldBean);
    }

    @Override
    public void onGoldFailed(String message) {
        view.onRefresh();
        view.onMessage(message);
    }

}
