/*
 * An animator update listener that redraws a view on every frame while holding the view only
 * weakly, so a running animator does not keep it alive; once the view is collected, updates do
 * nothing.
 */
package com.ixvoro.cash.reward.view;

import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

public class InvalidateViewOnUpdate implements ValueAnimator.AnimatorUpdateListener {
    private final WeakReference<View> mViewRef;

    public InvalidateViewOnUpdate(final View view) {
        mViewRef = new WeakReference<>(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final View view = mViewRef.get();
        if (view != null) {
            view.invalidate();
        }
    }
}
