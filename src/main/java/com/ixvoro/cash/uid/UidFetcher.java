package com.ixvoro.cash.uid;

import android.content.Context;

import com.ixvoro.cash.bean.ABTestBean;
import com.ixvoro.cash.bean.AppUpdateTipBean;
import com.ixvoro.cash.bean.JsonStatusType;
import com.ixvoro.cash.bean.UserBean;
import com.ixvoro.cash.task.callback.TaskListCallback;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.ApiRequests;
import com.ixvoro.cash.util.DeviceInfo2;
import com.ixvoro.cash.util.HttpClient2;
import com.ixvoro.cash.util.PreferencesHelper;

import java.util.List;

/**
 * The account sync (funid 4): sends the install referrer with the device head and gets this
 * device's user (made by the server on first sight). The coin exchange rate is kept under
 * "to_1_coins"; the rest goes to the callback on the main thread.
 */
public class UidFetcher {

    public interface UidCallback {
        /** retrievalCoins carries the user's is_channel flag (1: a campaign install). */
        void onSuccess(String uid, String account, List<ABTestBean> abTests, boolean testEnabled,
                       boolean giftboxGuideEnabled, int retrievalCoins, AppUpdateTipBean updateTip, int noviceCoins);

        /** -2 without a network, 0 when no answer came. */
        void onError(int error);
    }

    public void requestUid(final Context context, final String referrer, final UidCallback callback) {
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                ApiRequests.postReferrer(context, referrer == null ? "" : referrer, new TaskListCallback() {
                    @Override
                    public void onTasksLoaded(List<HttpClient2.RequestParam> params) {
                        HttpClient2.post(context, DeviceInfo2.buildUrl("4"), new HttpClient2.ResponseCallback<UserBean>() {
                            @Override
                            public void onSuccess(UserBean user) {
                                PreferencesHelper.putInt(context, "to_1_coins", user.getTo_1_coins());
                                callback.onSuccess(user.getUid(), user.getAccount_id(), user.getTest_infos(),
                                        user.getIs_fresh_user() == 1, user.getNovice_guide() == 1, user.getIs_channel(),
                                        user.getUpdate_info(), user.getNovice_coins_amount());
                            }

                            @Override
                            public void onFailure(String msg) {
                                callback.onError(JsonStatusType.NO_NETWORK.equals(msg) ? -2 : 0);
                            }
                        }, params);
                    }
                });
            }
        });
    }
}
