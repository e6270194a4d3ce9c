/*
 * Plays a looping logo animation. A 400 ms blank phase comes first, then the play icon grows,
 * shrinks while sliding left, and a character image fades in beside it until the pair sits
 * centred. The pair holds for two seconds, fades out, and the loop starts again. Five
 * ValueAnimators are chained through their end listeners; each listener sets animState and then
 * starts the next animator. onDraw picks a draw method by animState and reads the running
 * animator's current value. Every size comes from a drawable's intrinsic size times iconScale and
 * a density-derived factor.
 */
package com.ixvoro.cash.wall.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import com.ixvoro.cash.util.DensityUtil;

public class GooglePlayAnimView extends View {
    public GooglePlayAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public GooglePlayAnimView(Context context) {
        super(context);
        initialize();
    }

    /**
     * The factor is density*2-2, with a floor of 1. Density 3 gives 4, and density 1.5 gives 1.
     * With an intrinsic width of 40 and density 3, iconWidth = 40*1.3*4 = 208.
     */
    private void initialize() {
        float scale = DensityUtil.density * 2f - 2;
        if (scale < 1) {
            scale = 1;
        }
        playIcon = EmbeddedImage.GOOGLE_PLAY_ICON.toDrawable();
        iconWidth = (int) (playIcon.getIntrinsicWidth() * iconScale * scale);
        iconHeight = (int) (playIcon.getIntrinsicHeight() * iconScale * scale);
        playIcon.setBounds(0, 0, iconWidth, iconHeight);
        characterIcon = EmbeddedImage.GOOGLE_PLAY_CHARACTER.toDrawable();
        characterWidth = (int) (characterIcon.getIntrinsicWidth() * iconScale * scale);
        characterHeight = (int) (characterIcon.getIntrinsicHeight() * iconScale * scale);
        characterIcon.setBounds(0, 0, characterWidth, characterHeight);
        paint = new Paint();
        paint.setAntiAlias(true);
        iconBitmap = BitmapHelper.toBitmap(playIcon);
        initFadeAndMask(scale);
        initScaleAnimator();
        initMoveAnimator();
        initRevealAnimator();
        initFadeOutAnimator();
        // The cycle is already running here, because initFadeAndMask started fadeInAnimator; ALPHA
        // makes onDraw draw nothing while it runs.
        animState = AnimStates.ALPHA;
    }

    private void initFadeAndMask(float s) {
        fadeInAnimator = ValueAnimator.ofFloat(0, 1);
        fadeInAnimator.setDuration(400);
        // The listener is attached right after start() in the same call, before any animation
        // frame, so its end callback still fires.
        fadeInAnimator.start();
        fadeInAnimator.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animState = AnimStates.SCALE;
                scaleAnimator.start();
            }
        });
        maskPaint = new Paint();
        maskPaint.setColor(Color.CYAN);
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        iconMask = EmbeddedImage.GOOGLE_PLAY_ICON_MASK.toDrawable();
        iconMask.setBounds(0, 0,(int) (iconMask.getIntrinsicWidth() * s),(int) (iconMask.getIntrinsicHeight() * s));
    }

    private void initScaleAnimator() {
        // Starts slightly enlarged and grows to 1.4 over 300 ms; the move phase then shrinks from
        // that same 1.4.
        scaleAnimator = ValueAnimator.ofFloat(1.15f, 1.4f);
        scaleAnimator.setDuration(300);
        scaleAnimator.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animState = AnimStates.MOVE_LEFT;
                moveAnimator.start();
            }
        });
    }

    private void initMoveAnimator() {
        moveAnimator = ValueAnimator.ofFloat(0f, 1f);
        moveAnimator.setDuration(600);
        moveAnimator.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animState = AnimStates.REVEAL;
                revealAnimator.start();
            }
        });
    }

    private void initRevealAnimator() {
        revealAnimator = ValueAnimator.ofFloat(0f, 1f);
        revealAnimator.setDuration(800);
        revealAnimator.setInterpolator(new DecelerateInterpolator());
        revealAnimator.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animState = AnimStates.NONE;
                // The NONE state draws the finished layout through drawIdle during this 2 s hold.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animState = AnimStates.FADE_OUT;
                        fadeOutAnimator.start();
                    }
                }, 2000);
            }
        });
    }

    private void initFadeOutAnimator() {
        fadeOutAnimator = ValueAnimator.ofFloat(1, 0);
        fadeOutAnimator.setDuration(400);
        fadeOutAnimator.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimator.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Alphas are reset to 255 because drawFadeOut leaves both drawables near zero and
                // drawReveal sets the character's alpha. Without the reset, the next loop would
                // draw faded icons.
                animState = AnimStates.ALPHA;
                playIcon.setAlpha(255);
                characterIcon.setAlpha(255);
                fadeInAnimator.start();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // animState is a plain int matched against the AnimStates constants. Any unknown value
        // falls through to drawIdle.
        switch (animState) {
            case AnimStates.SCALE:
                drawScaleIn(canvas);
                break;
            case AnimStates.MOVE_LEFT:
                drawMoveLeft(canvas);
                break;
            case AnimStates.REVEAL:
                drawReveal(canvas);
                break;
            case AnimStates.FADE_OUT:
                drawFadeOut(canvas);
                break;
            case AnimStates.ALPHA:
                break;
            case AnimStates.NONE:
            default:
                drawIdle(canvas);
                break;
        }
        // No animator has an update listener, so this unconditional invalidate is what drives
        // every frame. Without it the view would not redraw as the animators advance.
        invalidate();
    }

    /**
     * Offsets the icon so that the scaled icon stays centred. For example, with a view width of
     * 600, iconWidth 200 and scale 1.4, x = (600-280)/2 = 160. Nothing is drawn once the animator
     * has stopped.
     */
    private void drawScaleIn(Canvas canvas) {
        float scale = (Float) scaleAnimator.getAnimatedValue();
        if (scaleAnimator.isRunning()) {
            canvas.save();
            canvas.translate((getMeasuredWidth() - iconWidth * scale) / 2, (getMeasuredHeight() - iconHeight * scale) / 2);
            canvas.scale(scale, scale);
            playIcon.draw(canvas);
            canvas.restore();
        }
    }

    private void drawMoveLeft(Canvas canvas) {
        if (moveAnimator.isRunning()) {
            float f = moveAnimator.getAnimatedFraction();
            // The scale goes from 1.4 at f=0 down to 1.0 at f=1, continuing from where
            // scaleAnimator ended.
            float scale = 1f + 0.39999998f * (1f - f);
            // iconDiff is how far the icon's centre must shift left for the icon and character
            // together to be centred. For example, (200+400+27)/2 - 100 = 213. This phase moves
            // the smaller of iconDiff and iconHeight: 200 if iconHeight is 200.
            int iconDiff = (iconWidth + characterWidth + CHAR_PADDING) / 2 - iconWidth / 2;
            int moveDist = iconHeight <= iconDiff ? iconHeight : iconDiff;
            float d = (getMeasuredWidth() - iconWidth * scale) / 2;
            float x = d - moveDist * f;
            canvas.save();
            canvas.translate(x, (getMeasuredHeight() - iconHeight * scale) / 2);
            canvas.scale(scale, scale);
            playIcon.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * The icon picks up at the offset reached by drawMoveLeft and slides the remaining iconDiff -
     * startDist (13 px in the example above). The character's alpha rises from 0 to 255 under a
     * decelerating curve. At f=1 the position matches drawIdle to within a pixel of integer
     * rounding.
     */
    private void drawReveal(Canvas canvas) {
        if (revealAnimator.isRunning()) {
            float f = revealAnimator.getAnimatedFraction();
            int iconDiff = (iconWidth + characterWidth + CHAR_PADDING) / 2 - iconWidth / 2;
            int startDist = iconHeight <= iconDiff ? iconHeight : iconDiff;
            float movingDist = iconDiff - startDist;
            // (getMeasuredWidth() - iconWidth) / 2 is integer division, computed before the float
            // subtraction.
            float x = (getMeasuredWidth() - iconWidth) / 2 - startDist - movingDist * f;
            canvas.save();
            canvas.translate(x, (getMeasuredHeight() - iconHeight) / 2);
            playIcon.draw(canvas);
            canvas.restore();
            canvas.save();
            canvas.translate(x + iconWidth + CHAR_PADDING, (getMeasuredHeight() - characterHeight) / 2);
            characterIcon.setAlpha((int) (255 * f));
            characterIcon.draw(canvas);
            canvas.restore();
        }
    }

    private void drawFadeOut(Canvas canvas) {
        if (fadeOutAnimator.isRunning()) {
            // The value goes from 1 to 0 under AccelerateInterpolator, so the fade speeds up
            // toward the end. Both drawables use the same alpha.
            float a = (Float) fadeOutAnimator.getAnimatedValue();
            int combinedWidth = iconWidth + characterWidth + CHAR_PADDING;
            float x = (getMeasuredWidth() - combinedWidth) / 2;
            canvas.save();
            canvas.translate(x, (getMeasuredHeight() - iconHeight) / 2);
            playIcon.setAlpha((int) (a * 255));
            playIcon.draw(canvas);
            canvas.restore();
            canvas.save();
            canvas.translate(x + iconWidth + CHAR_PADDING, (getMeasuredHeight() - characterHeight) / 2);
            characterIcon.setAlpha((int) (a * 255));
            characterIcon.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Lays out the icon and the character side by side, centred as one block of width iconWidth +
     * characterWidth + CHAR_PADDING, and centres each one vertically on its own height.
     */
    private void drawIdle(Canvas canvas) {
        int combinedWidth = iconWidth + characterWidth + CHAR_PADDING;
        float x = (getMeasuredWidth() - combinedWidth) / 2;
        canvas.save();
        canvas.translate(x, (getMeasuredHeight() - iconHeight) / 2);
        playIcon.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.translate(x + iconWidth + CHAR_PADDING, (getMeasuredHeight() - characterHeight) / 2);
        characterIcon.draw(canvas);
        canvas.restore();
    }

    Drawable playIcon;

    Drawable characterIcon;

    private int iconWidth;

    private int iconHeight;

    private int characterWidth;

    private int characterHeight;

    private Bitmap iconBitmap;

    ValueAnimator fadeInAnimator;

    ValueAnimator scaleAnimator;

    ValueAnimator moveAnimator;

    ValueAnimator revealAnimator;

    ValueAnimator fadeOutAnimator;

    private Paint maskPaint;

    private Paint paint;

    private Drawable iconMask;

    /**
     * A listener whose methods all do nothing, so the anonymous subclasses above only need to
     * override onAnimationEnd.
     */
    public class EmptyAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    /**
     * The gap in pixels between the icon and the character; unlike the icon sizes, it is not
     * scaled by density.
     */
    private static final int CHAR_PADDING = 27;

    private static final float iconScale = 1.3f;

    int animState;

    /**
     * The phase ids used by onDraw; ALPHA is the phase in which nothing is drawn.
     */
    private static class AnimStates {
        public static final int SCALE = 2;
        public static final int MOVE_LEFT = 3;
        public static final int REVEAL = 4;
        public static final int FADE_OUT = 5;
        public static final int NONE = 0;
        private static final int ALPHA = 1;
    }

    public static class BitmapHelper {
        public static Bitmap toBitmap(Drawable drawable) {
            // Reads the intrinsic size before any null check, so drawable must be non-null here.
            return toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }

        /**
         * Returns a BitmapDrawable's own bitmap. Any other drawable is rendered into a new
         * ARGB_8888 bitmap of width x height. Returns null for a null drawable, or for a size that
         * is not positive.
         */
        public static Bitmap toBitmap(Drawable drawable, int width, int height) {
            Bitmap bitmap = null;
            if (drawable != null) {
                if (drawable instanceof android.graphics.drawable.BitmapDrawable) {
                    bitmap = ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
                } else {
                    Canvas canvas = new Canvas();
                    if(width > 0 && height > 0) {
                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        canvas.setBitmap(bitmap);
                        // Replaces whatever bounds were already set on the drawable with width x
                        // height.
                        drawable.setBounds(0, 0, width, height);
                        drawable.draw(canvas);
                    }
                }
            }

            return bitmap;
        }
    }
}
