/*
 * Text view that draws its content turned by an angle taken from XML, rotating about its centre.
 */
package com.ixvoro.cash.task.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixvoro.cash.R;

public class RotateTextView extends TextView {

	private int rotation;

	public RotateTextView(Context context) {
		super(context);
	}

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.RotateTextView);
		// Index 0 is the first RotateTextView styleable attribute, and a missing value means 0
		// degrees. The one-argument constructor skips this and stays at 0.
		rotation = ta.getInteger(0, 0);
		ta.recycle();
	}

	public RotateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.RotateTextView);
		rotation = ta.getInteger(0, 0);
		ta.recycle();
	}

	// Rotates the text around the view's center.
	@Override
	protected void onDraw(Canvas canvas) {
		int pivotX = getMeasuredWidth() / 2;
		int pivotY = getMeasuredHeight() / 2;
		// Rotating before the normal drawing turns the text clockwise; the view's bounds do not
		// grow.
		canvas.rotate(rotation, pivotX, pivotY);
		super.onDraw(canvas);
	}
}
