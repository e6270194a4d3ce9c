/*
 * Loads rewards and the user balance from the server. Each public load method stores its context
 * and listener, moves to a worker thread and passes one of three TaskListCallback tasks to
 * ApiRequests.postPlacement. When a task receives request params in onTasksLoaded, it posts them
 * with HttpClient2 and parses the reply. rewardsTask and rewardsListTask post to the same endpoint
 * and parse identically; they differ only in the listener they notify. Each load method sets its
 * listener before queueing work, so the listener is in place when the response arrives.
 */
package com.ixvoro.cash.reward.loader;

import android.content.Context;

import com.ixvoro.cash.bean.JsonStatusType;
import com.ixvoro.cash.bean.RewardNewsBean;
import com.ixvoro.cash.bean.RewardsBean;
import com.ixvoro.cash.bean.UserBalance;
import com.ixvoro.cash.task.callback.TaskListCallback;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.ApiRequests;
import com.ixvoro.cash.util.DeviceInfo2;
import com.ixvoro.cash.util.HttpClient2;
import com.ixvoro.cash.util.JsonUtils;
import com.ixvoro.cash.util.LogUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardModel implements RewardLoader {
    /**
     * Per instance, so each RewardModel reports loadRewards results to its own callback.
     */
    private RewardsCallback rewardsCallback;
    /**
     * Shared by all three tasks; each load call replaces it with the latest context.
     */
    private Context context;
    /**
     * Static, so it is shared by every RewardModel. The last loadRewardList call on any instance
     * receives all later rewardsListTask results.
     */
    private static RewardsListener rewardsListener;
    /**
     * Static like rewardsListener; the last loadBalance caller on any instance gets each later
     * balance result.
     */
    private static BalanceCallback balanceListener;
    TaskListCallback rewardsTask = new TaskListCallback() {
        @Override
        public void onTasksLoaded(List<HttpClient2.RequestParam> params) {
            HttpClient2.ResponseCallback<String> response = new HttpClient2.ResponseCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // A null body ends here without calling either onRewards or onError.
                    if (s != null){
                        RewardsBean rewardsBean = new RewardsBean();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // "cards" is used only when it is an array; a missing or non-array
                            // value leaves the cards unset.
                            if (jsonObject.optJSONArray("cards") != null) {
                                //cards转下级json
                                JSONArray cards = jsonObject.optJSONArray("cards");
                                // The array is re-serialized so JsonUtils can map it. The
                                // TypeToken keeps the List element type at runtime.
                                List<RewardNewsBean> card_infosVoList = JsonUtils.fromJson(cards.toString(), new TypeToken<List<RewardNewsBean>>() {}.getType());
                                rewardsBean.setCards(card_infosVoList);
                            }
                            if (jsonObject.has("discount_cards")) {
                                JSONArray cards = jsonObject.optJSONArray("discount_cards");
                                List<RewardNewsBean> discount_infosVoList = JsonUtils.fromJson(cards.toString(),
                                        new TypeToken<List<RewardNewsBean>>() {}.getType());
                                rewardsBean.setDiscount_cards(discount_infosVoList);
                            }
                            if (jsonObject.has("remain_time")) {
                                // optLong gives 0 when remain_time is present but can't be read as
                                // a number.
                                rewardsBean.setRemain_time(jsonObject.optLong("remain_time"));
                            }
                            if (jsonObject.has("discount_banner")) {
                                rewardsBean.setDiscount_banner(jsonObject.optString("discount_banner"));
                            }

                        } catch (JSONException e) {
                            // Parse errors are only logged. The bean is still delivered with
                            // whatever was set before the failure.
                            e.printStackTrace();
                        }
                        if (rewardsCallback != null){
                            rewardsCallback.onRewards(rewardsBean);
                        }
                    }
                }
                @Override
                public void onFailure(String s) {
                    if (rewardsCallback != null){
                        rewardsCallback.onError(s);
                    }
                }
            };
            // Both reward tasks post to endpoint code "1".
            HttpClient2.post(context, DeviceInfo2.buildUrl("1"), response, params);
        }
    };

    /**
     * Same request and parsing as rewardsTask, but results go to the static rewardsListener set by
     * loadRewardList.
     */
    TaskListCallback rewardsListTask = new TaskListCallback() {
        @Override
        public void onTasksLoaded(List<HttpClient2.RequestParam> params) {
            HttpClient2.ResponseCallback<String> response = new HttpClient2.ResponseCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (s != null){
                        RewardsBean rewardsBean = new RewardsBean();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.optJSONArray("cards") != null) {
                                //cards转下级json
                                JSONArray cards = jsonObject.optJSONArray("cards");
                                List<RewardNewsBean> card_infosVoList = JsonUtils.fromJson(cards.toString(), new TypeToken<List<RewardNewsBean>>() {}.getType());
                                rewardsBean.setCards(card_infosVoList);
                            }
                            if (jsonObject.has("discount_cards")) {
                                JSONArray cards = jsonObject.optJSONArray("discount_cards");
                                List<RewardNewsBean> discount_infosVoList = JsonUtils.fromJson(cards.toString(),
                                        new TypeToken<List<RewardNewsBean>>() {}.getType());
                                rewardsBean.setDiscount_cards(discount_infosVoList);
                            }
                            if (jsonObject.has("remain_time")) {
                                rewardsBean.setRemain_time(jsonObject.optLong("remain_time"));
                            }
                            if (jsonObject.has("discount_banner")) {
                                rewardsBean.setDiscount_banner(jsonObject.optString("discount_banner"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (rewardsListener != null){
                            rewardsListener.onRewards(rewardsBean);
                        }
                    }
                }
                @Override
                public void onFailure(String s) {
                    if (rewardsListener != null){
                        rewardsListener.onError(s);
                    }
                }
            };
            HttpClient2.post(context, DeviceInfo2.buildUrl("1"), response, params);
        }
    };



    TaskListCallback balanceTask = new TaskListCallback() {
        @Override
        public void onTasksLoaded(List<HttpClient2.RequestParam> params) {
            HttpClient2.ResponseCallback<String> response = new HttpClient2.ResponseCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (s != null) {
                        LogUtils.logDebug("wss","RewardModel_Banlance_response = "+s);
                        UserBalance userBalance = JsonUtils.fromJson(s, UserBalance.class);
                        // Success needs a non-null result whose status equals
                        // JsonStatusType.REQUEST_SUCCESS. A null body, any other status or a
                        // transport failure each end in onBalanceError.
                        if (userBalance.getResult() != null && userBalance.getResult().getStatus() == JsonStatusType.REQUEST_SUCCESS) {
                            if (balanceListener != null) {
                                // Passes the balance, total and frozen amounts in the order
                                // BalanceCallback.onBalance declares them.
                                balanceListener.onBalance(userBalance.getBalance(),userBalance.getTotal_balance(),userBalance.getFrozen_balance());
                            }
                        }else {
                            if (balanceListener != null) {
                                balanceListener.onBalanceError();
                            }
                        }
                    }else {
                        if (balanceListener != null) {
                            balanceListener.onBalanceError();
                        }
                    }
                }

                @Override
                public void onFailure(String s) {
                    if (balanceListener != null) {
                        balanceListener.onBalanceError();
                    }
                }

            };
            // The balance request uses endpoint code "13" with the same params flow as the reward
            // tasks.
            HttpClient2.post(context, DeviceInfo2.buildUrl("13"), response, params);
        }
    };

    /**
     * Sets the static rewardsListener through this, so the change is seen by every instance.
     */
    public void loadRewardList(final Context context, RewardsListener callback) {
        this.context = context;
        this.rewardsListener = callback;
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                ApiRequests.postPlacement(context, rewardsListTask);
            }
        });
    }


    /**
     * Sets the per-instance callback, then requests on a worker thread; results arrive through
     * rewardsTask.
     */
    @Override
    public void loadRewards(final Context context, RewardsCallback callback) {
        this.context = context;
        this.rewardsCallback = callback;
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                ApiRequests.postPlacement(context, rewardsTask);
            }
        });
    }

    public void loadBalance(final Context context, BalanceCallback callback) {
        this.context = context;
        this.balanceListener = callback;
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits one second on the worker thread before requesting. If interrupted, the
                    // wait is cut short and logged, and the request still goes ahead.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ApiRequests.postPlacement(context, balanceTask);
            }
        });

    }



    public interface RewardsCallback {
        public void onRewards(RewardsBean rewardsBean);
        public void onError(String msg);
    }
    public interface RewardsListener {
        public void onRewards(RewardsBean rewardsBean);
        public void onError(String msg);
    }
    /**
     * onBalanceError carries no message, so a listener can't tell a transport failure from a bad
     * status.
     */
    public interface BalanceCallback {
        public void onBalance(int balance, int totalBalance, int frozenBalance);
        public void onBalanceError();
    }
}
