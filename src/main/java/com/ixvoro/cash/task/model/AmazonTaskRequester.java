/*
 * Contract for loading the Amazon task list and completing a product task, with each result
 * reported asynchronously through a callback.
 */
package com.ixvoro.cash.task.model;

import android.content.Context;

public interface AmazonTaskRequester {
    void loadTasks(Context context, AmazonTaskModel.AmazonTasksCallback callback);
    void completeProductTask(Context context, int taskID, AmazonTaskModel.ProductCompleteCallback callback);
}
