/*
 * Loads the remote app config in two steps. load posts a referrer request on a worker thread with
 * this object as its TaskListCallback, and onTasksLoaded then posts the returned request
 * parameters to the config endpoint. The raw response is cached in preferences under "config" and
 * parsed from that cache into a SettingsBean. A status of 1 sends the config, placement and dialog
 * lists to the stored callback, and any other status reaches onError. Context and callback are
 * kept in fields between the two steps, so load must run first, and a second load sends the result
 * to the newer callback.
 */
package com.ixvoro.cash.config.loader;

import android.content.Context;

import com.ixvoro.cash.bean.ConfigBean;
import com.ixvoro.cash.bean.DialogBean;
import com.ixvoro.cash.bean.FBADIDSettingBean;
import com.ixvoro.cash.bean.SettingsBean;
import com.ixvoro.cash.task.callback.TaskListCallback;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.ApiRequests;
import com.ixvoro.cash.util.DeviceInfo2;
import com.ixvoro.cash.util.HttpClient2;
import com.ixvoro.cash.util.JsonUtils;
import com.ixvoro.cash.util.PreferencesHelper;

import java.util.List;

public class ConfigLoaderImpl implements ConfigLoader, TaskListCallback {
    /**
     * Set by load, then read later by onTasksLoaded and the response handler.
     */
    private Context context;
    private ConfigLoadCallback callback;

    @Override
    public void load(final Context context, final String pkg, ConfigLoadCallback callback) {
        this.context = context;
        this.callback = callback;

        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                ApiRequests.postReferrer(context, pkg, ConfigLoaderImpl.this);
            }
        });
    }

    @Override
    public void onTasksLoaded(List<HttpClient2.RequestParam> taskList) {
        String url= DeviceInfo2.buildUrl("49");
        HttpClient2.ResponseCallback<String> callback = new HttpClient2.ResponseCallback<String>(){

            @Override
            public void onSuccess(String response) {
                // A null response calls neither callback method, so the caller gets no result for
                // it.
                if (response != null) {
                    // Writes the cache only when the text differs from what is already stored,
                    // which avoids rewriting an identical config.
                    if (PreferencesHelper.getString(context,
                            "config") == null
                            || !PreferencesHelper.getString(context,
                            "config").equals(response)) {
                        PreferencesHelper.putString(context,
                                "config", response);
                    }

                    // Parses the preference just written rather than response itself; both hold
                    // the same text at this point.
                    String addressJson = PreferencesHelper.getString(context,
                            "config");
                    SettingsBean bean = JsonUtils.fromJson(addressJson, SettingsBean.class);
                    // A body that does not parse, or that parses without a result object, ends the
                    // load with a fixed error message.
                    if (bean == null || bean.getResult() == null) {
                        ConfigLoaderImpl.this.callback.onError("invalid config response");
                        return;
                    }
                    if (bean.getResult().getStatus() == 1) {

                        // The exchange flag is saved only when at least one recommended ad type is
                        // present. With an empty or null list, the value stored earlier stays.
                        if (bean.getRecommend_ads_type() != null && bean.getRecommend_ads_type().size() > 0) {
                            PreferencesHelper.putInt(context,
                                    "is_exchange_need_fb",
                                    bean.getIs_exchange_need_fb());
                        }
                        // This write happens on every status-1 response, whatever the list holds.
                        PreferencesHelper.putString(context,
                                "recommend_ads_type",
                                JsonUtils.toJson(bean.getRecommend_ads_type()));

                        ConfigLoaderImpl.this.callback.onConfigLoaded(bean.getConfig(), bean.getFb_pid_configs(), bean.getDialog_configs());
                    } else {
                        ConfigLoaderImpl.this.callback.onError(bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                // Transport failures pass the HttpClient2 error text straight through.
                ConfigLoaderImpl.this.callback.onError(error);
            }
        };
        HttpClient2.post(context, url, callback, taskList);
    }

    /**
     * Implemented by ConfigStarterImpl, which forwards both methods unchanged to an
     * AdConfigListener.
     */
    public interface ConfigLoadCallback{
        void onConfigLoaded(ConfigBean config, List<FBADIDSettingBean> fbPidConfigs, List<DialogBean> dialogConfigs);
        void onError(String errorMsg);
    }
}
