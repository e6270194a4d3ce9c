/*
 * Draws one rising circle of the charging ripple animation. On the first onSizeChanged it picks a
 * random start near the bottom centre, a radius, a speed and an alpha. Each later onDraw moves it
 * up by speed pixels and draws it, until its centre reaches bounds.getTop() and isFinished turns
 * true, so the owner can drop it. Nothing is drawn before the first size change.
 */
package com.business.lock.wave;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.business.lock.R;
import com.business.lock.lock.BatteryMonitor;
import com.business.lock.util.ScreenUtils;
import com.business.lock.view.BaseLayer;
import com.business.lock.view.LayerContext;
import com.business.lock.view.WaveBounds;

import java.util.Random;

/**
 * 充电波纹模块
 *
 */
public class WaveCircle extends BaseLayer {

    /**
     * 波纹模块是否初始化完成的标志位
     */
    private boolean initialized = false;

    /**
     * 充电波纹中心位置的X
     */
    private int centerX = 0;

    /**
     * 充电波纹中心位置的Y
     */
    private int centerY = 0;

    /**
     * 充电波纹半径
     */
    private int radius = 0;

    /**
     * 充电波纹速度
     */
    private int speed = 0;

    /**
     * 充电波纹的绘制Paint
     */
    private Paint paint = null;

    /**
     * Supplied by the caller, so several circles can share one generator; bounds supplies only the
     * top limit.
     */
    private Random random = null;
    private WaveBounds bounds = null;

    /**
     * 充电波纹是否结束消失的标记
     */
    private boolean finished = false;
    private int alpha = 0;

    public WaveCircle(LayerContext layerContext, WaveBounds bounds, Random random) {
        super(layerContext);
        this.bounds = bounds;
        this.random = random;
        alpha = layerContext.getResources().getInteger(R.integer.chargelocker_wave_alpha);
    }

    private void init() {
        if (!initialized) {
            int width = getWidth();
            int height = getHeight();

            // The centre lands in the middle tenth of the width: a width of 1080 gives 486 plus 0
            // to 107. nextInt needs a positive bound, so a width under 10 px throws here.
            centerX = (int) (width * 0.45f + random.nextInt((int) (width * 0.1f)));
            centerY = height;

            // Radius and speed each range from 4 to just under 8 times density; at density 3 that
            // is 12 to 23 px.
            radius = (int) (4 * ScreenUtils.density
                    + random.nextInt((int) (4 * ScreenUtils.density)));

            speed = (int) (4 * ScreenUtils.density
                    + random.nextInt((int) (4 * ScreenUtils.density)));

            // Adds up to 50 to the alpha read from resources in the constructor.
            alpha = (int) (alpha + 50 * random.nextFloat());

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0x36dee1e4);
            paint.setAlpha(alpha);

            finished = false;

            // This flag makes later size changes keep the circle's position and speed instead of
            // restarting it.
            initialized = true;
        }
    }

    private void advance() {
        centerY -= speed;

        // finished is set in the frame that reaches the top, and that frame is still drawn; for
        // example, a centre 24 px below the top with speed 12 finishes on the second frame.
        if (centerY <= bounds.getTop()) {
            finished = true;
        }
    }

    @Override
    protected void onSizeChanged(int width, int height) {
        init();
    }

    @Override
    protected void onDraw(Canvas canvas, int width, int height, long totalTime, long intervalTime) {
        if (initialized && !finished) {
            // Moves a fixed distance per frame regardless of intervalTime, so the rise rate
            // follows the frame rate.
            advance();

            int percent = BatteryMonitor.getInstance(context).getLevel();
            if (percent > 20) {
                paint.setColor(0x36dee1e4);
            } else {
                paint.setColor(0x36dee1e4);
            }

            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }

    public boolean isFinished() {
        return finished;
    }

}
