/*
 * Callbacks a task screen receives over a request's life: request and loading start, finish and
 * refresh, loaded top and bottom task lists, status and result codes with optional messages,
 * received gold, attendance success with its amount, and a readiness signal.
 */
package com.ixvoro.cash.task.listener;

import android.content.Context;

import com.ixvoro.cash.bean.DailyAttendanceBean;
import com.ixvoro.cash.bean.FixedTimeReceiveGoldBean;
import com.ixvoro.cash.bean.TaskBaseBean;

import java.util.List;

public interface TaskCallback {

	void onRequestStart();

	void onFinish();

	void onRefresh();
	
	void onLoopMeReady();

	void onTasksLoaded(List<TaskBaseBean> top_list, List<TaskBaseBean> bottom_list);

	void onResultCode(int taskTypeID);

	void onStatus(int status);

	void onLoadingStart();


	void onGoldReceived(FixedTimeReceiveGoldBean bean);


	void onStatusMessage(int status, String message);

    void onResultMessage(int taskTypeID, String message);

    void onMessage(String msg);

	void onAttendanceSuccess(Context context, DailyAttendanceBean bean, int mAmount);
}
