/*
 * Image view sized from its parent rather than its own content: it fills the parent's measured
 * width at half that height.
 */
package com.ixvoro.cash.task.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class FacebookImageView extends ImageView {

	private Context context;
	private int width;
	private int height;

	public FacebookImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	

	public FacebookImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	

	public FacebookImageView(Context context) {
		this(context, null, 0);
	}

	// Fills the parent's width with a 2:1 aspect ratio.
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Uses the parent's current measured width, so a parent 720 px wide gives 720 by 360;
		// integer division drops an odd pixel.
		width = ((View) getParent()).getMeasuredWidth();
		height = width / 2;
		setMeasuredDimension(width, height);
	}
}
