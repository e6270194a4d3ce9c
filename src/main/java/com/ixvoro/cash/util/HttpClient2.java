/*
 * Sends form-encoded POST requests through one shared OkHttp client and hands the results back on
 * the main thread. post gets the lazily built singleton, which checks connectivity, builds the
 * form body and enqueues the call. OkHttp's callback thread then parses the JSON reply and maps
 * its status to success or to a failure code. Both outcomes pass through the main-looper handler,
 * so callbacks may touch the UI. ResponseCallback learns its target type from the subclass's
 * generic argument, and that type decides whether the raw body or a Gson-parsed object is
 * delivered.
 */
package com.ixvoro.cash.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixvoro.cash.bean.JsonStatusType;
import com.ixvoro.cash.thread.AppExecutors;
import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpClient2 {

    private static HttpClient2 instance;
    private OkHttpClient client;
    private Handler mainHandler;

    /**
     * Connect and write operations time out after 10 seconds, and reads after 30.
     */
    private HttpClient2() {
        // 超时设置
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so that concurrent first calls, such as warmUp on a worker thread and a request
     * on another thread, create only one instance.
     */
    private static synchronized HttpClient2 getInstance() {
        if (instance == null) {
            instance = new HttpClient2();
        }
        return instance;
    }

    private void sendRequest(Context context, String url, ResponseCallback callback, List<RequestParam> paramList) {
        // With no connection the request is never sent. The failure still goes through the main
        // handler, so the callback runs later rather than inside post.
        if (!AppUtils.isNetworkConnected(context)) {
            deliverFailure(callback, JsonStatusType.NO_NETWORK);
            return;
        }
        Request request = buildRequest(url, paramList);
        enqueueCall(context, callback, request);
    }

    private void enqueueCall(Context context, final ResponseCallback callback, Request request) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, JsonStatusType.REQUEST_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Reads the whole body as text. JSON parse errors, a non-object "result"
                    // (optJSONObject then returns null) and converter errors all end in the catch
                    // as REQUEST_ERROR.
                    String result = response.body().string();
                    JSONObject res = new JSONObject(result);
                    if (res.has("result")) {
                        JSONObject json = res.optJSONObject("result");
                        if (json.has("status")) {
                            int status = json.optInt("status");
                            // On success the full response text is delivered or parsed, not just
                            // "result", so the target type must model the whole envelope.
                            if (status == JsonStatusType.REQUEST_SUCCESS) {
                                if (callback.responseType == String.class) {
                                    deliverSuccess(callback, result);
                                } else {
                                    Object object = JsonUtils.fromJson(result, callback.responseType);
                                    deliverSuccess(callback, object);
                                }
                            } else if (status == JsonStatusType.SERVER_IS_EXCEPTION) {
                                deliverFailure(callback, JsonStatusType.SERVER_EXCEPTION);
                            } else if (status == JsonStatusType.BUSINESS_IS_EXCEPTION) {
                                deliverFailure(callback, JsonStatusType.BUSINESS_EXCEPTION);
                            } else {
                                deliverFailure(callback, JsonStatusType.REQUEST_ERROR);
                            }
                        } else {
                            deliverFailure(callback, JsonStatusType.REQUEST_ERROR);
                        }
                    } else {
                        // A reply without "result" succeeds only for String callbacks; for any
                        // other type, neither callback method is called.
                        if (callback.responseType == String.class) {
                            deliverSuccess(callback, result);
                        }
                    }
                } catch (Exception e) {
                    deliverFailure(callback, JsonStatusType.REQUEST_ERROR);
                }
            }
        });
    }

    /**
     * Runs the callback on the main thread; nothing is called when the callback or the failure
     * code is null.
     */
    private void deliverFailure(final ResponseCallback callback, final String variable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && variable != null) {
                    callback.onFailure(variable);
                }
            }
        });
    }

    /**
     * Same main-thread hop as deliverFailure; a null value skips onSuccess.
     */
    private void deliverSuccess(final ResponseCallback callback, final Object variable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && variable != null) {
                    callback.onSuccess(variable);
                }
            }
        });
    }

    /**
     * paramList must be non-null, and an empty list sends an empty form body. Fields are added in
     * list order, and repeated names are sent as repeated fields.
     */
    private Request buildRequest(String url, List<RequestParam> paramList) {
        FormBody.Builder builder = new FormBody.Builder();
        for (RequestParam param : paramList) {
            builder.add(param.name, param.value);
        }
        FormBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        return request;
    }

    /**
     * Must be subclassed with a concrete type argument, usually anonymously, as in new
     * ResponseCallback<String>() {...}. The constructor reads that argument through reflection.
     */
    public static abstract class ResponseCallback<T> {

        Type responseType;

        static Type resolveResponseType(Class<?> subclass) {
            Type type = subclass.getGenericSuperclass();
            // A raw subclass has a plain Class as its generic superclass and is rejected here, at
            // construction time.
            if (type instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) type;
            // Canonicalizing gives Gson a type it can parse. A plain class such as String stays
            // itself, so the String.class check in onResponse still matches.
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }

        public ResponseCallback() {
            responseType = resolveResponseType(getClass());
        }

        public abstract void onSuccess(T t);

        public abstract void onFailure(String msg);
    }

    public static void post(Context context, String url, final ResponseCallback callback, List<RequestParam> paramList) {
        getInstance().sendRequest(context, url, callback, paramList);
    }

    /**
     * One form field; name and value are package-private and are set only by the two-argument
     * constructor.
     */
    public static class RequestParam {

        String name;
        String value;

        public RequestParam() {}

        public RequestParam(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Builds the client once on the worker pool, so the first request does not pay for it.
     */
    public static void warmUp() {
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                HttpClient2.getInstance();
            }
        });
    }
}
