/*
 * Animates a prize wheel by drawing the view's image, or its background if there is none, rotated
 * by angle about the image centre. A Handler loop handles one frame per message 0, every
 * frameInterval ms: it updates speed from acceleration, advances angle and invalidates. startSpin
 * runs until setRequestSuccess(true) or stopSpin starts braking at -0.0004. At or below 0.1 the
 * wheel creeps until angle lies in the target range, and then message 1 stops it and calls the
 * listener.
 */
package com.ixvoro.cash.lottery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 幸运大转盘组件
 */

public class LotteryPlateView extends ImageView {

    /**
     * Rotation in degrees, applied clockwise by canvas.rotate; advance wraps it once it passes
     * 360.
     */
    private float angle;

    private float centerX;
    private float centerY;

    // 图片
    private Drawable drawable;
    private int imageWidth;
    private int imageHeight;

    // 转盘份数
    private int itemCount;

    // 转到指定索引的旋转区间
    private double targetStart;
    private double targetEnd;

    // 每份所占的角度
    private double sectorAngle;

    // 速度
    private double speed = 0;

    // 加速度
    private double acceleration;

    /**
     * Normalised to 0..itemCount-1; index 0 is special because its range wraps through 0.
     */
    private int targetIndex;

    // 请求是否成功, 成功即停止
    private boolean requestSuccess;

    /**
     * The inner part of the target sector where the wheel may stop; for index 0, rangeStart is
     * near 360 and rangeEnd is near 0.
     */
    private double rangeStart;
    private double rangeEnd;

    public LotteryPlateView(Context context) {
        this(context, null);
    }

    public LotteryPlateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LotteryPlateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only angles strictly inside the range count; for index 0 the range is split, with 8 items
     * giving (351, 360) or [0, 9).
     */
    private boolean isInTargetRange() {
        if (targetIndex == 0) {
            return (angle > rangeStart && angle < 360) || (angle >= 0 && angle < rangeEnd);
        } else {
            return angle > rangeStart && angle < rangeEnd;
        }
    }

    /**
     * Receives spinMode, which is true unless stopSpin was called after the last startSpin.
     */
    public interface OnRotatingListener {
        void onRotateEnd(boolean isSpinMode);
    }

    private boolean spinMode;

    private OnRotatingListener rotatingListener;

    /**
     * Milliseconds per frame; speed is in degrees per ms and acceleration in degrees per ms², so
     * each frame moves speed * 20 + acceleration * 200 degrees.
     */
    int frameInterval = 20;

    private boolean running;

    private boolean stopping;

    /**
     * 转盘旋转当前角度
     *
     * @param offset 增加的角度
     */
    private void advance(double offset) {
        // Wraps only above 360, so exactly 360 stays as it is and a negative offset is never
        // wrapped.
        angle += offset;
        if (angle > 360) {
            angle %= 360;
        }
    }

    /**
     * The Handler(Callback) constructor binds this handler to the looper of the thread that
     * creates the view.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (!stopping) {
                        // Past 1.2 degrees per ms the wheel either starts braking, if the request
                        // succeeded, or holds a constant speed. Braking from 1.2 loses 0.008 per
                        // frame and reaches 0.1 after about 138 frames, roughly 2.75 s.
                        if (speed > 1.2) {
                            if (requestSuccess) {
                                acceleration = -0.0004;
                                stopping = true;
                            } else {
                                acceleration = 0;
                            }
                        }
                        speed = speed + acceleration * frameInterval;
                        handler.sendEmptyMessageDelayed(0, frameInterval);
                        advance(speed * frameInterval + acceleration * frameInterval * frameInterval / 2);
                    } else {
                        // Below 0.1 the speed stops changing, so the wheel creeps at a fixed step
                        // (1.92 degrees per frame at 0.1) until isInTargetRange holds, rather than
                        // halting outside the chosen sector.
                        if (speed > 0.1) {
                            speed = speed + acceleration * frameInterval;
                            handler.sendEmptyMessageDelayed(0, frameInterval);
                            advance(speed * frameInterval + acceleration * frameInterval * frameInterval / 2);
                        } else if (isInTargetRange()) {
                            // No further message 0 is queued here, so the frame loop ends.
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessageDelayed(0, frameInterval);
                            advance(speed * frameInterval + acceleration * frameInterval * frameInterval / 2);
                        }
                    }
                    invalidate();
                    break;
                case 1:
                    running = false;
                    speed = 0;
                    // Clears frames still queued, since stopSpin posts its own message 0 while a
                    // loop may already be running.
                    handler.removeMessages(0);
                    if (rotatingListener != null)
                        rotatingListener.onRotateEnd(spinMode);
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the rotated drawable instead of calling super.onDraw, and draws nothing until the
        // drawable has non-zero bounds.
        initBounds();
        if (imageWidth == 0 || imageHeight == 0) {
            return;
        }
        int saveCount = canvas.getSaveCount();
        canvas.translate(centerX, centerY);
        canvas.rotate(angle);
        canvas.translate(-centerX, -centerY);
        drawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    /**
     * 开始转动, 使用加速运动, 可随时停止
     */
    public void startSpin() {
        // Starts at 0.5 degrees per ms, which is 10 per frame, with the acceleration last given to
        // setAcceleration; a zero acceleration never reaches 1.2. Clearing requestSuccess keeps an
        // earlier result from braking this spin.
        spinMode = true;
        running = true;
        speed = 0.5;
        stopping = false;
        requestSuccess = false;
        handler.sendEmptyMessage(0);
    }

    /**
     * 转到指定位置, 使用匀减速运动, 转到目标旋转范围内才停止
     */
    public void stopSpin() {
        // Always aims at index 0 and begins braking at once, whatever the current speed.
        spinMode = false;
        stopping = true;
        setTarget(0);
        acceleration = -0.0004;
        handler.sendEmptyMessage(0);

    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Recomputes only while a cached size is 0, so the first non-zero bounds are kept and later
     * size changes are missed.
     */
    private void initBounds() {
        if (imageWidth == 0 || imageHeight == 0) {
            if (getDrawable() == null) {
                drawable = getBackground();
            } else {
                drawable = getDrawable();
            }
            Rect bounds = drawable.getBounds();
            imageWidth = bounds.right - bounds.left;
            imageHeight = bounds.bottom - bounds.top;
            centerX = imageWidth / 2;
            centerY = imageHeight / 2;
        }
    }

    /**
     * 设置转盘的份数
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        // Floating-point division, so 7 sectors are 51.43° each; a count of 0 gives infinity.
        sectorAngle = 360.0 / itemCount;
    }


    /**
     * 设置目标索引
     */
    public void setTarget(int target) {
        // Needs setItemCount first; without a count the previous range stays in effect.
        if (itemCount == 0) {
            return;
        }
        // Folds indices into 0..itemCount-1: with 8 items, 10 becomes 2, -10 becomes -2 and then
        // 6, and -3 becomes 5.
        if (Math.abs(target) >= itemCount) {
            target = target % itemCount;
        }
        if (target < 0) {
            target = target + itemCount;
        }
        // Index t's sector is centred on t * sectorAngle; with 8 items, index 2 spans 67.5 to
        // 112.5 and index 0 spans 337.5 to 22.5.
        targetStart = (360 - sectorAngle / 2 + target * sectorAngle) % 360;
        targetEnd = (sectorAngle / 2 + target * sectorAngle) % 360;
        targetIndex = target;

        computeRange();
    }

    /**
     * Trims 30% of a sector from each side, leaving the middle 40%: with 8 items, index 2 gives 81
     * to 99 and index 0 gives 351 to 9.
     */
    private void computeRange() {
        double moiety;
        if (targetIndex == 0) {
            moiety = sectorAngle * 0.3;
        } else {
            moiety = sectorAngle * 0.3;
        }
        rangeStart = targetStart + moiety;
        rangeEnd = targetEnd - moiety;
    }

    public void setOnRotatingListener(OnRotatingListener rotatingListener) {
        this.rotatingListener = rotatingListener;
    }

    /**
     * startSpin uses this as its speed-up rate, and braking overwrites it with -0.0004, so it must
     * be set again before each spin.
     */
    public void setAcceleration(double acceleration) {
        this.acceleration = acceleration;
    }

    /**
     * True during startSpin makes the next frame above 1.2 degrees per ms brake toward the last
     * target passed to setTarget.
     */
    public void setRequestSuccess(boolean requestSuccess) {
        this.requestSuccess = requestSuccess;
    }

}
