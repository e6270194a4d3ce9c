/*
 * TextView that counts from a start value to an end value with a ValueAnimator, updating its text
 * on each frame. It calls an OnEndListener when the animated fraction reaches 1. setRange switches
 * to integer mode; otherwise the float path formats each value with two decimals. The state field
 * blocks a second start() while a run is active.
 */
package com.ixvoro.cash.main.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

public class RiseNumberTextView extends TextView {
    static final int[] thresholds = {9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};

    private DecimalFormat formatter;

    private int     startDelay;
    /**
     * 1 while an animation runs, 0 otherwise; the update listener resets it to 0 on the final
     * frame.
     */
    private int     state        = 0;
    private long    duration     = 1500l;
    private float   startValue;
    private float   endValue;
    /**
     * 1 selects integer animation; the default 2, like any other value, selects the float path.
     */
    private int     mode         = 2;
    private OnEndListener endListener  = null;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isRunning() {
        return state == 1;
    }

    private void animateFloat() {
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated Float is turned into a string, parsed back and then formatted, e.g.
                // 12.5 shows as "12.50".
                RiseNumberTextView.this.setText(formatter.format(Float.parseFloat(animation.getAnimatedValue()
                                                                                          .toString())));
                if (animation.getAnimatedFraction() >= 1f) {
                    state = 0;
                    if (endListener != null) {
                        endListener.onEnd();
                    }
                }
            }
        });
        animator.start();
    }

    private void animateInt() {
        ValueAnimator animator = ValueAnimator.ofInt((int) startValue, (int) endValue);
        animator.setDuration(duration);
        // Only the integer path applies startDelay.
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RiseNumberTextView.this.setText(animation.getAnimatedValue()
                                                         .toString());
                if (animation.getAnimatedFraction() >= 1f) {
                    state = 0;
                    if (endListener != null) {
                        endListener.onEnd();
                    }
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The pattern ##0.00 keeps at least one integer digit and exactly two decimals: 0.5 gives
        // "0.50" and 1234.567 gives "1234.57".
        formatter = new DecimalFormat("##0.00");
    }


    /**
     * Calls made while running are ignored, so a new range takes effect only on the next start
     * after the current run ends.
     */
    public void start() {
        if (!isRunning()) {
            state = 1;
            if (mode == 1) {
                animateInt();
            } else {
                animateFloat();
            }
        }
    }

    public RiseNumberTextView setRange(int start, int end) {
        // Both ends are stored in the float fields, and animateInt casts them back to int.
        this.endValue   = end;
        this.startValue = start;
        this.mode       = 1;
        return this;
    }

    public RiseNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public RiseNumberTextView setStartDelay(int delay){
        this.startDelay = delay;
        return this;
    }

    public void setOnEnd(OnEndListener listener) {
        this.endListener = listener;
    }

    public static interface OnEndListener {
        void onEnd();
    }

}
