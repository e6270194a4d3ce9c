/*
 * Single-method callback that delivers a loaded task list as HttpClient2 request parameters.
 */
package com.ixvoro.cash.task.callback;

import com.ixvoro.cash.util.HttpClient2;

import java.util.List;

public interface TaskListCallback {
    void onTasksLoaded(List<HttpClient2.RequestParam> taskList);
}
