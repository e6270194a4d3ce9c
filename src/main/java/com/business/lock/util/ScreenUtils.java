/*
 * Caches display measurements in static fields after init is called with a context. These are
 * density values, the application area size, the real display size read by reflection, the touch
 * slop and a status bar height. getScreenWidth and getScreenHeight return the real size on API 19
 * and above and the application size below it. Every value keeps its default, or 0, until init has
 * run.
 */
package com.business.lock.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenUtils {
	/**
	 * Stays 1.0 until init runs, so dpToPx(float) before init returns the dp value rounded.
	 */
	public static float density = 1.0F;
	public static int densityDpi;
	public static float scaledDensity;
	public static int screenHeight;
	public static int screenWidth;
	private static Point tempPoint = new Point();
	/**
	 * -1 means not yet measured. init fills it once and never recomputes it.
	 */
	public static int statusBarHeight = -1;
	
	private static int realHeight;
	private static int realWidth;
	/**
	 * Default used until init replaces it with the system's scaled touch slop.
	 */
	public static int touchSlop = 15;
	private static int orientation;
	private static int widthDiff;
	private static int heightDiff;

	/**
	 * Adds 0.5 before truncating, which rounds positive results to nearest. For example, density
	 * 2.0 and 10.3 dp gives 21.1, which becomes 21.
	 */
	public static int dpToPx(final float dp) {
	        return (int) (density * dp + 0.5f);
	    }
	    
	    /**
	     * Uses the context's own metrics instead of the cached density. On any failure it falls
	     * back to the static density.
	     */
	    public static int dpToPx(Context context, final float dp) {
	    	try {
				DisplayMetrics metrics = context.getResources().getDisplayMetrics();
				return (int) (metrics.density * dp + 0.5f);
			} catch (Throwable e) {
				e.printStackTrace();
				return dpToPx(dp);
			}
	    }

	/**
	 * Returns 0 if init has not run, because realWidth and screenWidth start at 0.
	 */
	public static int getScreenWidth() {
		if (DeviceUtils.supportsKitKat) {
			return realWidth;
		} else {
			return screenWidth;
		}
	}

	public static int getScreenHeight() {
		if (DeviceUtils.supportsKitKat) {
			return realHeight;
		} else {
			return screenHeight;
		}
	}

	@SuppressLint("NewApi")
	public static void init(Context context) {
		if (null != context && null != context.getResources()) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			density = metrics.density;
			scaledDensity = metrics.scaledDensity;
			densityDpi = metrics.densityDpi;
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();
			// API 14 and above fills a Point. Older levels use the separate width and height
			// getters.
			if (DeviceUtils.supportsIceCreamSandwich) {
				display.getSize(tempPoint);

				screenWidth = tempPoint.x;
				screenHeight = tempPoint.y;
			} else {
				screenWidth = display.getWidth(); 
				screenHeight = display.getHeight();
			}
			// getRealSize is fetched by reflection. If it is absent or fails, the real size is set
			// equal to the application size, so both width and height differences become 0.
			try {
				Class<?> cls = Class.forName("android.view.Display");
				Point point = new Point();
				Method method = cls.getMethod("getRealSize", Point.class);
				method.invoke(display, point);
				realWidth = point.x;
				realHeight = point.y;
			} catch (Throwable ignored) {
				realWidth  = screenWidth;
				realHeight = screenHeight;
			}
			
			try {
				ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
				if (viewConfiguration != null) {
					touchSlop = viewConfiguration.getScaledTouchSlop();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			
			updateSizeDiffs();
			if (statusBarHeight < 0) {
				initStatusBarHeight(context);
			}
			
		}

	}
	
	/**
	 * Looks up the status bar dimension id in the internal dimen class by reflection. On Meizu
	 * boards it first tries the large variant, and it converts the field's value into a resource
	 * id.
	 */
	private static void initStatusBarHeight(Context context) {
		Class<?> dimenClass = null;
		Field field = null;
		int resId = 0;
		Object dimenInstance = null;
		try{
			dimenClass = Class.forName("com.android.internal.R$dimen");
			dimenInstance = dimenClass.newInstance();
			
			if (DeviceUtils.isMeizu()) {
				try {
					field = dimenClass.getField("status_bar_height_large");
				} catch (Throwable e) {
					e.printStackTrace();
					field = null;
				}
			}
			
			if (field == null) {
				field = dimenClass.getField("status_bar_height");
			}
		}catch(Throwable exc){
			exc.printStackTrace();
		}
		
		if (field != null && dimenInstance != null) {
			try {
				resId = Integer.parseInt(field.get(dimenInstance).toString());
				statusBarHeight = context.getResources().getDimensionPixelSize(resId);
			} catch(Throwable e){
				e.printStackTrace();
			}
		}
		
		// Clamps the result. On a large screen, anything above 25 dp becomes 0. Otherwise, a value
		// of 0 or less, or one above 50 dp, becomes 25 dp. At density 3.0, for example, 25 dp is
		// 75 px and 50 dp is 150 px.
		if (DeviceUtils.isLargeScreen(context) && statusBarHeight > dpToPx(25)) {// 大屏幕
			statusBarHeight = 0;
		} else {
			if (statusBarHeight <= 0 || statusBarHeight > dpToPx(50)) {
				statusBarHeight = dpToPx(25);
			}
		}
	}
	
	/**
	 * Must run after both the application and real sizes are set, since it subtracts one from the
	 * other.
	 */
	private static void updateSizeDiffs() {
        widthDiff = realWidth - screenWidth;
        heightDiff = realHeight - screenHeight;
        orientation = computeOrientation();
    }
	
	
    /**
     * Returns 1 when the real width exceeds the application width, otherwise 2.
     */
    private static int computeOrientation() {
        if (realWidth > screenWidth) {
            return 1;
        } else {
            return 2;
        }
    }
}
