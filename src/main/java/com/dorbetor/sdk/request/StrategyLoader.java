/*
 * Loads a strategy configuration for one key and reports the outcome to the config's listener,
 * either as a JSON body or as a StrategyError. start records whether the caller is on the main
 * thread, then runs doWork asynchronously. doWork looks in an in-memory map, then in shared
 * preferences, and parses any cached response younger than four hours. Otherwise it checks for a
 * network and for a thirty-minute back-off after server errors, then builds a POST request task
 * whose listener is this loader. onSuccess caches the response with the current time and parses
 * it, and onError records when the error happened for the back-off.
 */
package com.dorbetor.sdk.request;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.mnt.stats.util.StatsUtils;
import com.dorbetor.http.HttpMethod;
import com.dorbetor.http.HttpRequestTask;
import com.dorbetor.http.RequestParams;
import com.dorbetor.http.ResponseListener;
import com.dorbetor.internal.task.GuardedTask;
import com.dorbetor.internal.thread.AsyncDispatcher;
import com.dorbetor.internal.util.IdTag;
import com.dorbetor.internal.util.Logger;
import com.dorbetor.sdk.StrategyCfg;
import com.dorbetor.sdk.StrategyError;
import com.dorbetor.sdk.StrategySdk;

import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class StrategyLoader extends GuardedTask implements ResponseListener {

    private static final String logTag = StrategyLoader.class.getName();
    /**
     * Shared by every loader and keyed by config key; it holds the same string kept in
     * preferences.
     */
    public static Map dataCache = new WeakHashMap();

    private String key;

    /**
     * True when start ran on the main looper thread; notifyError and parseResponse then post
     * listener calls to the main thread.
     */
    private boolean callbackOnMain;

    private Context context;
    StrategyCfg config;
    /**
     * Static, so one server error delays requests from every loader; it starts at zero, which lets
     * the first request through.
     */
    private static long lastErrorTime;

    public StrategyLoader(Context context, StrategyCfg config) {
        this.context = context;
        this.config = config;
        this.key = this.config.getKey();
    }

    /**
     * Does nothing without a config or listener; otherwise calls the listener on the thread that
     * start was called on.
     */
    private void notifyError(StrategyError error) {
        if (config != null && config.getListener() != null) {
            if (this.callbackOnMain) {
                AsyncDispatcher.postToMain(new ErrorNotifier(this, error));
            } else {
                config.getListener().onStrategyError(error);
            }
        }
    }

    private void parseResponse(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            // Both success true and status 200 are required; a missing field defaults to false or
            // -1 and leads to INTERNAL_ERROR.
            boolean success = jo.optBoolean("success", false);
            int status = jo.optInt("status", -1);
            if (status == 200 && success) {
                // optJSONObject gives null when body is absent or not an object, so the listener
                // may receive null.
                JSONObject body = jo.optJSONObject("body");
                if (config != null && config.getListener() != null) {
                    if (this.callbackOnMain) {
                        AsyncDispatcher.postToMain(new SuccessNotifier(this, body));
                    } else {
                        config.getListener().onStrategySuccess(body);
                    }
                }
            } else {
                notifyError(StrategyError.INTERNAL_ERROR);
            }
        } catch (Exception ex) {
            // Malformed JSON ends up here and is reported as INTERNAL_ERROR.
            ex.printStackTrace();
            notifyError(StrategyError.INTERNAL_ERROR);
        }
    }

    @Override
    protected final void doWork() {
        // The class lock serializes cache access across all loader instances.
        synchronized (StrategyLoader.class) {
            String data = (String) dataCache.get(key);
            // An empty map entry falls back to preferences, and the result, even an empty one, is
            // put in the map.
            if (TextUtils.isEmpty(data)) {
                data = StatsUtils.getPreferences("pref_strategy_req_data", context).getString(key, "");
                dataCache.put(key, data);
            }

            if (!TextUtils.isEmpty(data)) {
                IdTag dataParse = null;
                //时间戳+数据
                if (!TextUtils.isEmpty(data) && data.length() >= 14) {
                    // The first 13 characters must be a millisecond timestamp and the rest is the
                    // response, so 14 characters is the minimum; a non-numeric prefix throws
                    // NumberFormatException from doWork.
                    dataParse = new IdTag(Long.valueOf(data.substring(0, 13)), data.substring(13));
                }
                if (dataParse != null) {
                    // 14,400,000 ms is four hours; a timestamp three hours old gives 10,800,000,
                    // so the cached response is used with no request.
                    if ((System.currentTimeMillis() - dataParse.getCode()) < 14400000L) {
                        Logger.debug(logTag, String.format("strategy data from cache:%s", data));
                        parseResponse(dataParse.getLabel());
                        return;
                    } else {
                        Logger.debug(logTag, "strategy data is expired");
                    }
                } else {
                    Logger.debug(logTag, "DataParse is null");
                }
            }
            if (!StatsUtils.isNetworkAvailable(context)) {
                Logger.debug(logTag, "no network");
                notifyError(StrategyError.NETWORK_ERROR);
                return;
            }
            // If onError ran ten minutes ago, this gives 600,000 ms, which is under 1,800,000, so
            // FREQUENCY_ERROR is reported.
            long timeDiffer = System.currentTimeMillis() - lastErrorTime;
            if (timeDiffer < 1800000L) {//间隔时间小于30分钟
                Logger.debug(logTag, String.format("load strategy time_diff=%d", timeDiffer));
                notifyError(StrategyError.FREQUENCY_ERROR);
                return;
            }
            // The lock.strategy.url system property overrides the endpoint; otherwise debug mode
            // picks the test endpoint.
            String url = System.getProperty("lock.strategy.url", StrategySdk.isOpenDebug() ? "http://test.sdk-config.example/configservice/config" : "http://sdk-config.example/config");
            HttpRequestTask task = new HttpRequestTask(url, HttpMethod.POST);
            task.setParams(new RequestParams(context, config));
            task.setListener(this);
            task.setAsync(callbackOnMain);
        }
    }

    @Override
    public final void onSuccess(String response) {
        // An empty response counts as a failure and is not cached.
        if (TextUtils.isEmpty(response)) {
            notifyError(StrategyError.INTERNAL_ERROR);
        } else {
            //正确返回缓存
            IdTag dataParse = new IdTag(System.currentTimeMillis(), response);
            // The response is written to the map and to preferences before parsing, whatever its
            // success flag says.
            String cacheString = dataParse.toString();
            dataCache.put(key, cacheString);
            Logger.info(logTag, "strategy data:" + cacheString);
            StatsUtils.saveToSharedPreferences(context, "pref_strategy_req_data", key, cacheString);
            parseResponse(response);
        }
    }

    @Override
    protected final void onTaskError(Throwable throwable) {
        // Failures inside the task reach the listener as INTERNAL_ERROR.
        notifyError(StrategyError.INTERNAL_ERROR);
    }

    @Override
    protected final void onFinish() {

    }

    @Override
    public final void onError(Throwable throwable) {
        Logger.debug(logTag, "server error:" + throwable.getMessage());
        // Starts the thirty-minute back-off that doWork checks.
        lastErrorTime = System.currentTimeMillis();
        notifyError(StrategyError.SERVER_ERROR);
    }

    public final void start() {
        if (config == null) {
            notifyError(StrategyError.INTERNAL_ERROR);
            return;
        }
        // Set before the asynchronous run so that doWork's callbacks know which thread to report
        // on.
        callbackOnMain = Looper.myLooper() == Looper.getMainLooper();

        AsyncDispatcher.runAsync(this);
    }
}
