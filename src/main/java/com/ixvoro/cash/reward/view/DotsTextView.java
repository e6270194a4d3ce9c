package com.ixvoro.cash.reward.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Its text followed by three loading dots that jump one after the other while it plays. show and
 * hide make the whole view visible or gone.
 */
public class DotsTextView extends TextView {

    private static final int PERIOD = 1500;
    private final JumpingSpan[] dots = {new JumpingSpan(), new JumpingSpan(), new JumpingSpan()};
    private final ValueAnimator[] animators = new ValueAnimator[dots.length];
    private boolean playing;

    public DotsTextView(Context context) {
        this(context, null);
    }

    public DotsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DotsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SpannableStringBuilder text = new SpannableStringBuilder(getText());
        for (JumpingSpan dot : dots) {
            text.append(".", dot, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text, BufferType.SPANNABLE);
    }

    public void start() {
        stop();
        float jump = -getTextSize() / 4;
        for (int i = 0; i < dots.length; i++) {
            final JumpingSpan dot = dots[i];
            ValueAnimator animator = ValueAnimator.ofFloat(0, jump);
            animator.setEvaluator(new SineEvaluator());
            animator.setDuration(PERIOD);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(i * PERIOD / 6);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    dot.setTranslationY(((Number) animation.getAnimatedValue()).floatValue());
                }
            });
            animator.addUpdateListener(new InvalidateViewOnUpdate(this));
            animator.start();
            animators[i] = animator;
        }
        playing = true;
    }

    public void stop() {
        for (int i = 0; i < dots.length; i++) {
            if (animators[i] != null) {
                animators[i].cancel();
                animators[i] = null;
            }
            dots[i].setTranslationY(0);
        }
        playing = false;
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isHide() {
        return getVisibility() != VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
