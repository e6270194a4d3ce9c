/*
 * A ScrollView that takes the touch stream from its children once a finger has moved vertically
 * farther than the system touch slop. Until then, a nested scrolling child such as a list still
 * gets taps and small moves.
 */
package com.ixvoro.cash.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 纵向滑动距离超过touchSlop时由ScrollView拦截事件
 */
public class FitRecyclerviewForScrollview extends ScrollView {

    private int downX;
    private int downY;
    /**
     * Scaled touch slop in pixels from ViewConfiguration, set the same way by every constructor.
     */
    private int touchSlop;

    public FitRecyclerviewForScrollview(Context context) {
        super(context);
        ViewConfiguration configuration=ViewConfiguration.get(context);
        touchSlop=configuration.getScaledTouchSlop();
    }

    public FitRecyclerviewForScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration=ViewConfiguration.get(context);
        touchSlop=configuration.getScaledTouchSlop();
    }

    public FitRecyclerviewForScrollview(Context context, AttributeSet attrs,
                                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration=ViewConfiguration.get(context);
        touchSlop=configuration.getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are stored on down, so each later move is measured
                // against where the gesture began.
                downX= (int) ev.getRawX();
                downY= (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY= (int) ev.getRawY();
                // Only vertical travel is tested. Returning true steals the rest of the gesture
                // from the child; smaller moves fall through to ScrollView's own logic.
                if (Math.abs(moveY-downY)>touchSlop){
                    return true;
                }
            break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
