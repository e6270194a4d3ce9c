/*
 * A ListView that caps its vertical overscroll distance at a fixed, density-scaled limit, so the
 * list can be pulled past its top and bottom edges. Each constructor stores the context and
 * computes the limit before any scrolling can happen. overScrollBy then swaps that limit in for
 * the vertical maximum the framework passes, while leaving every horizontal argument unchanged.
 */
package com.ixvoro.cash.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 上下弹性滑动的ListView效果
 */

public class BounceListView extends ListView {
    private int maxOverScroll;
    private Context context;

    public BounceListView(Context context) {
        super(context);
        this.context = context;
        initOverScrollLimit();
    }

    public BounceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initOverScrollLimit();
    }

    public BounceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initOverScrollLimit();
    }

    private void initOverScrollLimit() {
        float density = this.context.getResources().getDisplayMetrics().density;
        // 200 dp in pixels, truncated to an int: at density 3.0 the limit is 600 px.
        maxOverScroll = (int) (200 * density);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY,
                                   int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScroll, isTouchEvent);
    }
}
