/*
 * Callbacks a task loader uses to report load start and end, the loaded user and task list with
 * points, a new balance after a task, and messages.
 */
package com.ixvoro.cash.task.listener;

import com.ixvoro.cash.bean.AmazonTaskBean;
import com.ixvoro.cash.bean.AmazonUserBean;

import java.util.List;

public interface AmazonTaskListener {
    void onTaskCompleted(int balance);
    void onSuccess(int responseType, AmazonUserBean userBean, List<AmazonTaskBean> taskBeanList, String points);
    void onUserLoaded(AmazonUserBean userBean);
    void onMessage(String message);
    void onLoadStart();
    void onLoadFinish();
}
