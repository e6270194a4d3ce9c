/*
 * Caches the screen width in pixels once, from the context's display metrics or, when those are
 * null and the context is an Activity, from its window's default display.
 */
package com.fentalix.dsp.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtil {
	
	
	private static int screenWidth = 0;

	public static void initScreenWidth(final Context context) {
		if (context != null) {
			// Zero means not yet set, so later calls keep the first width.
			if (screenWidth == 0) {
				final DisplayMetrics dm = context.getResources().getDisplayMetrics();
				if (dm != null) {
					screenWidth = dm.widthPixels;
					final int screenHeight = dm.heightPixels;
				} else if (context instanceof Activity) {

					final DisplayMetrics metric = new DisplayMetrics();
					((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);

					screenWidth = metric.widthPixels;
					final int screenHeight = metric.heightPixels;

				}
				final float density = context.getResources().getDisplayMetrics().density;
			}
		}
	}

}
