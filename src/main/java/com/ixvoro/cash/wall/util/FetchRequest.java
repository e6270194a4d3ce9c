package com.ixvoro.cash.wall.util;

/**
 * One tracking GET: its queue row id (null until stored), the URL and the attempts it has left.
 */
public class FetchRequest {
    private final String id;
    private final String url;
    private final int retryCount;
    private boolean realTime;

    public FetchRequest(String id, String url, int retryCount) {
        this.id = id;
        this.url = url;
        this.retryCount = retryCount;
    }

    /** True when sent as it happened, false when replayed from the queue. */
    public void setRealTime(boolean realTime) {
        this.realTime = realTime;
    }

    public String getUrl() {
        return url;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
