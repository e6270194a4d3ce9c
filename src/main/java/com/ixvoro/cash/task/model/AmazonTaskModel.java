/*
 * Runs the Amazon task network calls off the main thread. Each public method stores the context
 * and the caller's callback in fields, then posts a job to a worker. The job asks ApiRequests to
 * build request parameters and hand them to one of the TaskListCallback fields. That loader posts
 * the parameters to its own endpoint with HttpClient2, parses the JSON into a bean and reports to
 * the stored callback. Because the callbacks are read from the fields only when a response
 * arrives, a newer call takes over the receiver of any response still pending.
 */
package com.ixvoro.cash.task.model;

import android.content.Context;

import com.ixvoro.cash.bean.AmazonTaskBean;
import com.ixvoro.cash.bean.AmazonTasksBean;
import com.ixvoro.cash.bean.AmazonUserBean;
import com.ixvoro.cash.bean.AmazonUsersBean;
import com.ixvoro.cash.bean.ProductTaskCompleteBean;
import com.ixvoro.cash.task.callback.TaskListCallback;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.ApiRequests;
import com.ixvoro.cash.util.DeviceInfo2;
import com.ixvoro.cash.util.HttpClient2;
import com.ixvoro.cash.util.JsonUtils;

import java.util.List;

public class AmazonTaskModel implements AmazonTaskRequester {

    /**
     * Every public call overwrites this, and the loaders post with whichever context was stored
     * last.
     */
    private Context context;
    /**
     * Each callback field is read by its loader at response time, not captured when the request
     * starts.
     */
    private AmazonTasksCallback tasksCallback;
    private AmazonUserCallback userCallback;
    private ProductCompleteCallback balanceCallback;

    /**
     * This method loads the list of available Amazon tasks from the server.
     * It retrieves tasks in the background and returns the result via the
     * provided callback.
     */
    @Override
    public void loadTasks(Context context, AmazonTasksCallback callback) {
        this.context = context;
        this.tasksCallback = callback;
        // ApiRequests.postPlacement runs on the worker thread and hands the prepared parameters to
        // tasksLoader.onTasksLoaded, which makes the actual POST.
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                ApiRequests.postPlacement(AmazonTaskModel.this.context, tasksLoader);
            }
        });
    }

    /**
     * This method marks a product task as completed for the user.
     * It updates the server and returns the updated balance via the callback.
     */
    @Override
    public void completeProductTask(Context context, int taskID, ProductCompleteCallback callback) {
        this.context = context;
        this.balanceCallback = callback;
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                // taskID is captured by the Runnable, so each posted job sends the id it was
                // called with, even though the context and callback are shared fields.
                ApiRequests.postTask(AmazonTaskModel.this.context, balanceLoader, taskID);
            }
        });
    }

    // Callback listener to handle loading of tasks
    TaskListCallback tasksLoader = new TaskListCallback() {
        @Override
        public void onTasksLoaded(List<HttpClient2.RequestParam> list) {
            String url = DeviceInfo2.buildUrl( "29");
            HttpClient2.ResponseCallback<String> callback = new HttpClient2.ResponseCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    // A null body produces no callback at all, so the caller receives neither
                    // success nor error.
                    if(json != null){
                        AmazonTasksBean bean = JsonUtils.fromJson(json, AmazonTasksBean.class);
                        // Only status 1 counts as success, and isFresh, the user info, the
                        // business tasks and the banner are passed through unchanged. Any other
                        // status forwards the server's message to onError.
                        if (bean != null && bean.getResult().getStatus() == 1){
                            tasksCallback.onTasksLoaded(bean.getIs_fresh(), bean.getAmzon_user_info(), bean.getBusiness_tasks(),
                                    bean.getBanner());
                        }else {
                            tasksCallback.onError(bean.getResult().getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Transport failures skip JSON parsing and pass HttpClient2's message straight
                    // to onError.
                    tasksCallback.onError(msg);
                }
            };
            HttpClient2.post(context, url, callback, list);
        }
    };

    // Callback listener to handle loading of user information
    TaskListCallback usersLoader = new TaskListCallback() {
        @Override
        public void onTasksLoaded(List<HttpClient2.RequestParam> list) {
            String url = DeviceInfo2.buildUrl( "28");
            HttpClient2.ResponseCallback<String> callback = new HttpClient2.ResponseCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    if(json != null){
                        AmazonUsersBean bean = JsonUtils.fromJson(json, AmazonUsersBean.class);
                        if (bean != null && bean.getResult().getStatus() == 1){
                            userCallback.onUserLoaded(bean.getAmazon_user_info());
                        }else {
                            userCallback.onError(bean.getResult().getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    userCallback.onError(msg);
                }
            };
            HttpClient2.post(context, url, callback, list);
        }
    };
    /**
     * Completes a product task. It posts to a different endpoint than the task list and reports
     * the new balance as an int.
     */
    TaskListCallback balanceLoader = new TaskListCallback() {
        @Override
        public void onTasksLoaded(List<HttpClient2.RequestParam> list) {
            String url = DeviceInfo2.buildUrl( "30");
            HttpClient2.ResponseCallback<String> callback = new HttpClient2.ResponseCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    if(json != null){
                        ProductTaskCompleteBean bean = JsonUtils.fromJson(json, ProductTaskCompleteBean.class);
                        // This uses the same status rule as the task list: 1 yields
                        // onBalanceUpdated, and anything else yields the server message.
                        if (bean != null && bean.getResult().getStatus() == 1){
                            balanceCallback.onBalanceUpdated(bean.getBalance());
                        } else {
                            balanceCallback.onError(bean.getResult().getMsg());
                        }
                    }
                }
                @Override
                public void onFailure(String msg) {
                    balanceCallback.onError(msg);
                }
            };
            HttpClient2.post(context, url, callback, list);
        }
    };

    // Callback interface to listen to the result of loading tasks
    public interface AmazonTasksCallback {
        /**
         * isFresh arrives as the raw int field of the response, not converted to a boolean.
         */
        void onTasksLoaded(int isFresh, AmazonUserBean amazon_user_info,
                           List<AmazonTaskBean> business_tasks, String banner);

        void onError(String msg);
    }

    // Callback interface to listen to updates in user balance
    public interface ProductCompleteCallback{
        /**
         * balance is the value the server reports after completion, not an amount added locally.
         */
        void onBalanceUpdated(int balance);
        void onError(String msg);
    }

    public interface AmazonUserCallback {
        void onUserLoaded(AmazonUserBean users);
        void onError(String msg);
    }

}
