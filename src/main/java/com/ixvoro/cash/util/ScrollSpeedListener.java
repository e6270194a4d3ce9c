package com.ixvoro.cash.util;

import android.widget.AbsListView;

public class ScrollSpeedListener implements AbsListView.OnScrollListener {

    private long lastTimeMillis;
    private long intervalMillis;
    private int lastFirstVisibleItem = 0;
    private long lastEventTime = 0;
    private double scrollSpeed = 0;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Speed changes only when the first visible item changes. It is not reset when scrolling
        // stops, so getScrollSpeed keeps the last value.
        if (lastFirstVisibleItem != firstVisibleItem) {
            lastTimeMillis = System.currentTimeMillis();
            intervalMillis = (lastTimeMillis - lastEventTime);//ms
            // This gives positions per second, for example 250 ms between changes gives 4.0. The
            // first change measures from 0 and gives a tiny value. An interval of 0 gives Infinity
            // rather than an exception.
            scrollSpeed = (1 / (double) intervalMillis) * 1000;//pos per second
            lastFirstVisibleItem = firstVisibleItem;
            lastEventTime = lastTimeMillis;
        }
    }

    public double getScrollSpeed() {
        return scrollSpeed;
    }
}
