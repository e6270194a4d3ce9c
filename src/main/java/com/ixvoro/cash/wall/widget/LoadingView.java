package com.ixvoro.cash.wall.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc: startLoading turns it, stopLoading halts it; show/hide also toggle visibility.
 */
public class LoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private boolean loading;
    private float angle;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    public void startLoading() {
        loading = true;
        invalidate();
    }

    public void stopLoading() {
        loading = false;
    }

    public void show() {
        setVisibility(VISIBLE);
        startLoading();
    }

    public void hide() {
        stopLoading();
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoading();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        arc.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(arc, angle, 270, false, paint);
        if (loading) {
            angle = (angle + 10) % 360;
            postInvalidateDelayed(16);
        }
    }
}
