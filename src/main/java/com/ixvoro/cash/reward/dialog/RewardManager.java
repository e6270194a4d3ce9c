/*
 * Sends a withdrawal for a reward card in two stages and delivers the resulting balance to a
 * listener. withdraw fills in a missing email or country on a worker thread and asks ApiRequests
 * to build the request, passing this singleton as the TaskListCallback. onTasksLoaded then posts
 * those parameters and parses the reply into a BalanceBean. Context and listener are stored on the
 * shared instance, so a newer withdraw call redirects the replies of an older one.
 */
package com.ixvoro.cash.reward.dialog;

import android.content.Context;

import com.ixvoro.cash.reward.bean.BalanceBean;
import com.ixvoro.cash.task.callback.TaskListCallback;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.ApiRequests;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.DeviceInfo2;
import com.ixvoro.cash.util.HttpClient2;

import java.util.List;

public class RewardManager implements TaskListCallback {
    private static RewardManager instance;
    private Context context;
    /**
     * Static and overwritten by each withdraw call, so the callbacks reach whichever listener was
     * set last.
     */
    private static RewardDataListener listener;

    /**
     * Created lazily on the first call, with no locking.
     */
    public static RewardManager getInstance() {
        if (instance == null) {
            instance = new RewardManager();
        }
        return instance;
    }

    private RewardManager() {
    }

    public void withdraw(final Context context, final int cardId, final String email,
                         final int cardDiamond, final String country, RewardDataListener dataListener) {
        this.context = context;
        this.listener = dataListener;

        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                // A null email falls back to the device's Google account email, and a null country
                // falls back to the lower-case SIM country code; these lookups run off the calling
                // thread.
                String emailNew = email;
                String countryNew = country;
                if (emailNew == null) {
                    emailNew = AppUtils.getGoogleAccountEmail(context);
                }
                if (countryNew == null) {
                    countryNew = AppUtils.getSimCountryCodeLower(context);
                }

                ApiRequests.postCardWithdraw(context, cardId, emailNew, cardDiamond, countryNew, RewardManager.this);
            }
        });
    }

    @Override
    public void onTasksLoaded(List<HttpClient2.RequestParam> params) {
        HttpClient2.ResponseCallback<String> callback = new HttpClient2.ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // A null body, or no listener, drops the reply without any callback.
                if (data != null && listener != null) {
                    BalanceBean balanceBean = BalanceBean.parseJson(data);
                    listener.onRewards(balanceBean);
                }
            }

            @Override
            public void onFailure(String message) {
                if (listener != null) {
                    listener.onError(message);
                }
            }
        };

        // Uses the context stored by the latest withdraw call.
        HttpClient2.post(context, DeviceInfo2.buildUrl("2"), callback, params);
    }

    /**
     * 判断id是否有效
     *
     * @return 合法为true，非法为false
     */
    public boolean isValidId(int id) {
        return id > 0 && id < Long.MAX_VALUE;
    }

    public interface RewardDataListener {

        void onRewards(BalanceBean balanceBean);

        void onError(String error);

    }
}
