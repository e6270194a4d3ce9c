package com.ixvoro.cash.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Notice bar of the reward tab: shows the tips one at a time, sliding the next one up every few
 * seconds while attached to a window.
 */
public class TipView extends TextView {

    private static final long TIP_INTERVAL = 3000;

    private final List<String> tips = new ArrayList<>();
    private int index;

    private final Runnable nextTip = new Runnable() {
        @Override
        public void run() {
            index = (index + 1) % tips.size();
            showTip();
            postDelayed(this, TIP_INTERVAL);
        }
    };

    public TipView(Context context) {
        super(context);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTipList(List<String> tipList) {
        removeCallbacks(nextTip);
        tips.clear();
        tips.addAll(tipList);
        index = 0;
        setText(tips.isEmpty() ? "" : tips.get(0));
        if (tips.size() > 1) {
            postDelayed(nextTip, TIP_INTERVAL);
        }
    }

    private void showTip() {
        setText(tips.get(index));
        Animation slideUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        slideUp.setDuration(400);
        startAnimation(slideUp);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(nextTip);
        if (tips.size() > 1) {
            postDelayed(nextTip, TIP_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextTip);
        super.onDetachedFromWindow();
    }
}
