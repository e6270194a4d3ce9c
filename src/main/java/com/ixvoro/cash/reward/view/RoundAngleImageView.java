/*
 * An ImageView with rounded corners. Each draw renders the whole view into a fresh offscreen
 * bitmap and erases the four corner slivers from it with a DST_OUT paint. It then copies the
 * bitmap onto the real canvas and recycles it. The radii are scaled from dp to pixels once, in
 * initPaint, while the corner paths read the current width and height on every draw.
 */
package com.ixvoro.cash.reward.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundAngleImageView extends ImageView {
    /**
     * Holds dp until initPaint runs, then pixels; the int compound assignment truncates, so 5 at
     * density 2.75 becomes 13.
     */
    private int cornerRadiusX = 5;
    private int cornerRadiusY = 5;

    private Paint bitmapPaint;

    private Paint cornerPaint;

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initPaint(context);
    }

    private void initPaint(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        cornerRadiusX *= density;
        cornerRadiusY *= density;

        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        // DST_OUT erases the destination wherever the path is filled, using only the paint's
        // alpha, so opaque white removes those pixels completely.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = null;
        try {
            // ARGB_4444 keeps an alpha channel, which the erased corners need in order to show
            // through as transparent.
            bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas bitmapCanvas = new Canvas(bitmap);
            super.draw(bitmapCanvas);
            this.drawTopLeftCorner(bitmapCanvas);
            this.drawTopRightCorner(bitmapCanvas);
            this.drawBottomLeftCorner(bitmapCanvas);
            this.drawBottomRightCorner(bitmapCanvas);
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        } catch (OutOfMemoryError e) {

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null) {
                // Recycled in finally, so the per-frame bitmap's pixel memory is released whether
                // or not drawing succeeded.
                bitmap.recycle();
            }
        }
    }

    /**
     * 绘制左上角倒角
     */
    private void drawTopLeftCorner(Canvas canvas) {
        // The path starts on the left edge at the radius, runs into the square corner and out
        // along the top edge to the radius. It then follows the quarter arc of the 2r by 2r oval
        // from its top point back to its left point, enclosing only the area outside the curve.
        Path path = new Path();
        path.moveTo(0, cornerRadiusY);
        path.lineTo(0, 0);
        path.lineTo(cornerRadiusX, 0);
        path.arcTo(new RectF(0, 0, cornerRadiusX * 2, cornerRadiusY * 2), -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * The same shape mirrored to the bottom-left: the arc starts at the oval's bottom point, at 90
     * degrees, and sweeps to its left point.
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - cornerRadiusY);
        path.lineTo(0, getHeight());
        path.lineTo(cornerRadiusX, getHeight());
        path.arcTo(new RectF(0, getHeight() - cornerRadiusY * 2, cornerRadiusX * 2 + 0, getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - cornerRadiusX, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - cornerRadiusY);
        path.arcTo(new RectF(getWidth() - cornerRadiusX * 2, getHeight() - cornerRadiusY * 2,
                getWidth(), getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), cornerRadiusY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - cornerRadiusX, 0);
        path.arcTo(new RectF(getWidth() - cornerRadiusX * 2, 0, getWidth(), cornerRadiusY * 2 + 0), -90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }
}
