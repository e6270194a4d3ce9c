/*
 * TaskLoadView calls start a task load or a product completion on an AmazonTaskModel with this
 * presenter as the callback. The model's results come back through the three callback interfaces
 * and are passed on to the AmazonTaskListener.
 */
package com.ixvoro.cash.task.presenter;

import android.content.Context;

import com.ixvoro.cash.bean.AmazonTaskBean;
import com.ixvoro.cash.bean.AmazonUserBean;
import com.ixvoro.cash.task.listener.AmazonTaskListener;
import com.ixvoro.cash.task.model.AmazonTaskModel;
import com.ixvoro.cash.task.model.AmazonTaskRequester;

import java.util.List;

/**
 * Connects the Amazon task model callbacks to an AmazonTaskListener. Every result path ends with
 * onLoadFinish.
 */
public class AmazonTaskPresenter implements TaskLoadView, AmazonTaskModel.ProductCompleteCallback,
        AmazonTaskModel.AmazonUserCallback, AmazonTaskModel.AmazonTasksCallback {

    private AmazonTaskListener view;
    private AmazonTaskRequester model;

    public AmazonTaskPresenter(AmazonTaskListener view) {
        this.view = view;
        // Each presenter owns its own AmazonTaskModel.
        this.model = new AmazonTaskModel();
    }

    @Override
    public void onLoadStart(Context context) {
        view.onLoadStart();
        model.loadTasks(context, this);
    }

    /**
     * Reloads tasks without calling onLoadStart, unlike onLoadStart.
     */
    @Override
    public void onLoadEnd(Context context) {
        model.loadTasks(context, this);
    }

    @Override
    public void onLoadProgress(Context context, int id) {
        // Sends the same loading signal as a full load; the progress argument goes to the model as
        // the id of the product to complete.
        view.onLoadStart();
        model.completeProductTask(context, id, this);
    }

    @Override
    public void onTasksLoaded(int code, AmazonUserBean userBean,
                              List<AmazonTaskBean> taskList, String message) {
        // Code, user, list and message are passed on unchanged for the view to interpret.
        view.onSuccess(code, userBean, taskList, message);
        view.onLoadFinish();
    }

    @Override
    public void onUserLoaded(AmazonUserBean userBean) {
        view.onUserLoaded(userBean);
        view.onLoadFinish();
    }

    /**
     * The balance value is delivered through view.onTaskCompleted.
     */
    @Override
    public void onBalanceUpdated(int value) {
        view.onTaskCompleted(value);
        view.onLoadFinish();
    }

    @Override
    public void onError(String message) {
        view.onMessage(message);
        view.onLoadFinish();
    }
}
