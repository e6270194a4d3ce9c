/*
 * Sends one-off GET requests to ad URLs and keeps the ones that cannot be sent yet. sendRequest
 * fetches at once through UrlFetchTask when a network is connected. Otherwise it stores the URL in
 * a StatisticsDbHelper queue with a retry count of 3. Failed fetches come back through
 * onFetchResult and are stored again with one fewer retry. run drains the queue when there is
 * connectivity, so whoever schedules it decides when stored requests are retried.
 */
package com.ixvoro.cash.wall.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

public class AdRequestDispatcher implements UrlFetchTask.FetchCallback, Runnable {

    /**
     * Also serves as the lock for run; being static final, it is the same object for every caller.
     */
    private static final String TAG = AdRequestDispatcher.class.getName();
    private static AdRequestDispatcher instance = null;
    /**
     * Static, so shared by all callers; set while run drains the queue so that overlapping calls
     * return without doing any work.
     */
    private static boolean running = false;
    private Context context;
    private StatisticsDbHelper queue;

    private AdRequestDispatcher(Context context) {
        this.context = context;
        queue = new StatisticsDbHelper(context);
    }

    public static AdRequestDispatcher getInstance(Context context) {
        // Returns null rather than throwing when no context is given, so callers must check the
        // result.
        if (context == null) {
            return null;
        }

        if (instance == null) {
            instance = createInstance(context.getApplicationContext());
        }
        return instance;
    }

    public void sendRequest(String url) {
        FetchRequest request = new FetchRequest(null, url, 3);
        request.setRealTime(true);

        if (isNetworkAvailable(context)) {
            UrlFetchTask.execute(request, this);
        } else {
            queue.insertHttpLog(url, 3);
        }
    }

    private synchronized static AdRequestDispatcher createInstance(Context context) {
        if (instance == null) {
            instance = new AdRequestDispatcher(context.getApplicationContext());
        }
        return instance;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
                if (networkInfo != null) {
                    if (networkInfo.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onFetchResult(FetchRequest request) {
        int retryCount = request.getRetryCount();
        // Retry countdown: a request stored with 3 that fails is stored with 2, then with 1. One
        // that fails while carrying 1 reaches 0 and is dropped.
        retryCount = retryCount - 1;
        if (retryCount > 0) {
            queue.insertHttpLog(request.getUrl(), retryCount);
        }
    }

    @Override
    public void run() {
        if (!running) {
            running = true;
            synchronized (TAG) {
                try {
                    if (isNetworkAvailable(context)) {
                        List<FetchRequest> requests = queue.pollHttpLogs();
                        for (FetchRequest request : requests) {
                            UrlFetchTask.execute(request, this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Reset in finally so that a failing poll or dispatch does not leave run
                    // disabled for good.
                    running = false;
                }
            }
        }
    }


}
