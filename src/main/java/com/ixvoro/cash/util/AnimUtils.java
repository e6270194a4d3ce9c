/*
 * Plays a short pulse that shrinks a view from 1.3 times its size back to normal size.
 */
package com.ixvoro.cash.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimUtils {

    public static void playScalePulse(View target){
        ObjectAnimator bigAnimatorX = ObjectAnimator.ofFloat(target, "scaleX", 1.3f, 1);
        ObjectAnimator bigAnimatorY = ObjectAnimator.ofFloat(target, "scaleY", 1.3f, 1);

        AnimatorSet scaleAnim = new AnimatorSet();
        // Both axes run together for 150 ms, so the view scales evenly and ends at scale 1
        // whatever its scale was before.
        scaleAnim.play(bigAnimatorX).with(bigAnimatorY);
        scaleAnim.setDuration(150);
        scaleAnim.start();
    }

}
