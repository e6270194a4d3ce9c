package com.business.lock.view;

import android.content.Context;
import android.graphics.Canvas;

/**
 * One drawing layer of a view: the owner passes on its size and draws it each frame.
 */
public abstract class BaseLayer {
	protected final Context context;
	private int width, height;

	public BaseLayer(LayerContext layerContext) {
		this.context = layerContext;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		onSizeChanged(width, height);
	}

	public void draw(Canvas canvas, long totalTime, long intervalTime) {
		onDraw(canvas, width, height, totalTime, intervalTime);
	}

	protected void onSizeChanged(int width, int height) {
	}

	protected abstract void onDraw(Canvas canvas, int width, int height, long totalTime, long intervalTime);
}
