/*
 * Performs one GET request per FetchRequest on a shared thread pool and reports failures to a
 * FetchCallback. A 200 response is read through to the end and produces no callback.
 */
package com.ixvoro.cash.wall.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UrlFetchTask implements Runnable {

    /**
     * Cached pool: idle threads are reused and new ones created as needed, so many requests can
     * run at once.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    private final static String tag = UrlFetchTask.class.getName();
    private FetchCallback callback;
    private FetchRequest request;

    public UrlFetchTask(FetchRequest request, FetchCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    public static void execute(FetchRequest request, FetchCallback callback) {
        executor.execute(new UrlFetchTask(request, callback));
    }

    @Override
    public void run() {
        InputStream is = null;
        HttpURLConnection urlConnection = null;

        try {
            URL url = new URL(request.getUrl());
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(60000);
            urlConnection.setReadTimeout(180000);
            urlConnection.setRequestMethod("GET");

            is = urlConnection.getInputStream();

            // HttpURLConnection.getInputStream throws for error statuses, so only other non-200
            // codes, such as 204, reach this check. The exception path below reports the rest.
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK && null != callback) {
                callback.onFetchResult(request);
            }
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            StringBuilder sb = new StringBuilder();
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            // failures are reported to the callback
            if (null != callback) {
                callback.onFetchResult(request);
            }
        } finally {
            // The stream and the connection are released whether the fetch succeeded or not.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != urlConnection) {
                urlConnection.disconnect();
            }
        }
    }

    public interface FetchCallback {

        /**
         * Receives the request after a failure, with its URL and retry count, so the callee can
         * decide whether to retry.
         */
        void onFetchResult(FetchRequest request);

    }

}
