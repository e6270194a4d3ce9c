/*
 * Actions a task screen can trigger, implemented by TaskModelPresenter; the parameter names here
 * differ from the implementation's, and values match by position only.
 */
package com.ixvoro.cash.task.presenter;

import android.content.Context;

public interface TaskView {

    void onStart(Context context);

    void onAttendance(Context context, int resendInterval, int loopTime);

    void onLoadVideo(Context context);

    void onFbLogin(Context context, int limitedTask, int limitedTime);

    void onLoadLoopMe(Context context);

    void onFbInstall(Context context, int goldAmount, int limitedTime);

    void onShowAdmix(Context context);

    void onFixedTimeGold(Context context, int goldAmount, int limitedTime);

    void onOfferwall(Context context);
}
