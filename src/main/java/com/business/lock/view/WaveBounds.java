package com.business.lock.view;

/**
 * Area the charging waves rise in; a wave ends once it reaches the top.
 */
public class WaveBounds {
	private final int top;

	public WaveBounds(int top) {
		this.top = top;
	}

	public int getTop() {
		return top;
	}
}
