/*
 * Animator evaluator that rises once and falls back to zero over the first half of the animation,
 * then stays at zero.
 */
package com.ixvoro.cash.reward.view;

import android.animation.TypeEvaluator;

public class SineEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return evaluateSine(fraction, (Number)startValue, (Number)endValue);
    }

    public Number evaluateSine(float fraction, Number startValue, Number endValue) {
        // The start value is not added back; for start 0 and end 10, fraction 0.25 gives 10, and
        // fraction 0.5 to 1 gives 0.
        return Math.max(0.0, Math.sin(fraction * Math.PI * 2.0)) * (endValue.floatValue() - startValue.floatValue());
    }
}
