/*
 * Connects a share screen to the daily attendance request. requestAttendance hands the call to a
 * TaskModelImpl with this presenter as its listener, and a successful result reaches the
 * ShareResultListener as onShareSuccess. showShare builds link content and passes it to the same
 * listener through shareContentReady.
 */
package com.ixvoro.cash.attendance.share;

import android.content.Context;
import android.net.Uri;

import com.ixvoro.cash.bean.DailyAttendanceBean;
import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.share.callback.ShareResultListener;
import com.ixvoro.cash.task.model.TaskModel;
import com.ixvoro.cash.task.model.TaskModelImpl;
import com.facebook.share.model.ShareLinkContent;

public class DailyAttendancePresenter implements DailyShareView, TaskModelImpl.DailyAttendanceListener {
    private ShareResultListener view;
    private TaskModel taskModel;

    public DailyAttendancePresenter(ShareResultListener view){
        this.view = view;
        // Each presenter owns its own TaskModelImpl, created here.
        taskModel = new TaskModelImpl();
    }

    @Override
    public void onAttendanceSuccess(Context context, DailyAttendanceBean dailyAttendanceBean, int position) {
        // The context, bean and position from the result are not forwarded, so the listener learns
        // only that attendance succeeded.
        view.onShareSuccess();
    }

    @Override
    public void onAttendanceFailed(int errCode, String errMsg) {

    }

    @Override
    public void showShare(Context context) {
        view.shareContentReady(buildShareContent(context));
    }

    @Override
    public void requestAttendance(Context context, int position, int status) {
        taskModel.dailyAttendance(context, this, position, status);
    }

    /**
     * Static so callers can build the link without a presenter. The URL is SHARE_URL_PREFIX
     * followed by the app's package name, so it differs for each installed package id.
     */
    public static ShareLinkContent buildShareContent(Context context){
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(AppConstants.SHARE_URL_PREFIX+context.getPackageName()))
                .build();

        return content;
    }
}
