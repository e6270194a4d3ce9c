package com.ixvoro.cash.game.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.cash.game.wheelview.adapter.WheelAdapter;

/**
 * A slot reel: shows visibleItems items of its adapter around the current one. startScroll turns it
 * until a target is set; it then runs targetCircle more items, slowing down, and stops with the
 * target item in the middle.
 */
public class WheelView extends ViewGroup {
    /** Items passed per frame at full speed. */
    private static final float SPEED = 0.5f;

    private WheelAdapter adapter;
    private WheelScrollListener scrollListener;
    private int visibleItems = 3;
    private boolean cyclic;
    private int itemHeight;
    /** The item in the middle; the fraction is how far the next one has come up. */
    private float position;
    private int targetIndex = -1;
    private int targetCircle;
    private float stopPosition = -1;
    private boolean scrolling;

    public interface WheelScrollListener {
        void onScrollingFinished(int wheelIndex);
    }

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        updateItems();
    }

    public void setCurrentItem(int index) {
        position = index;
        updateItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        updateItems();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        updateItems();
    }

    public void setScrollListener(WheelScrollListener listener) {
        scrollListener = listener;
    }

    public void setTargetIndex(int index) {
        targetIndex = index;
    }

    public void setTargetCircle(int circle) {
        targetCircle = circle;
    }

    public void startScroll() {
        targetIndex = -1;
        stopPosition = -1;
        if (!scrolling && adapter != null) {
            scrolling = true;
            post(step);
        }
    }

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (targetIndex >= 0 && stopPosition < 0) {
                int from = (int) Math.floor(position) + targetCircle;
                stopPosition = from + index(targetIndex - from);
            }
            float left = stopPosition < 0 ? SPEED : stopPosition - position;
            position += Math.min(SPEED, Math.max(0.02f, left / 10));
            if (stopPosition >= 0 && position >= stopPosition) {
                position = stopPosition;
                scrolling = false;
            }
            updateItems();
            if (scrolling) {
                postDelayed(this, 16);
            } else if (scrollListener != null) {
                scrollListener.onScrollingFinished(index((int) position));
            }
        }
    };

    private int index(int i) {
        int count = adapter.getItemCount();
        return (i % count + count) % count;
    }

    /** Binds visibleItems + 1 children, from the one above the middle area down. */
    private void updateItems() {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int first = (int) Math.floor(position) - visibleItems / 2;
        for (int k = 0; k <= visibleItems; k++) {
            int i = first + k;
            View old = k < getChildCount() ? getChildAt(k) : null;
            View view = adapter.getItemView(index(i), old, this);
            if (view != old) {
                if (old != null) {
                    removeViewAt(k);
                }
                addView(view, k);
            }
            view.setVisibility(cyclic || (i >= 0 && i < adapter.getItemCount()) ? VISIBLE : INVISIBLE);
        }
        while (getChildCount() > visibleItems + 1) {
            removeViewAt(getChildCount() - 1);
        }
        scrollTo(0, (int) ((position - Math.floor(position)) * itemHeight));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
                    getChildMeasureSpec(MeasureSpec.UNSPECIFIED, 0, lp.height));
            width = Math.max(width, child.getMeasuredWidth());
            itemHeight = Math.max(itemHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int k = 0; k < getChildCount(); k++) {
            getChildAt(k).layout(0, k * itemHeight, r - l, (k + 1) * itemHeight);
        }
        scrollTo(0, (int) ((position - Math.floor(position)) * itemHeight));
    }
}
