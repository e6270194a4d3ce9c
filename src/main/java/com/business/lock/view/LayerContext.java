package com.business.lock.view;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Context shared by the layers drawn on one view.
 */
public class LayerContext extends ContextWrapper {
	public LayerContext(Context base) {
		super(base);
	}
}
