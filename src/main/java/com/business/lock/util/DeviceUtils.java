/*
 * Exposes device facts as static values. API level flags are evaluated once when the class loads.
 * A board check compares Build.BOARD with a fixed name list. A large-screen test runs on its first
 * call and is then served from two static fields. isMeizu goes through matchesBoard, and
 * isLargeScreen calls checkLargeScreen only once per process.
 */
package com.business.lock.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.lang.reflect.Method;

public class DeviceUtils {
	public static int defaultSize = 72;
	private static boolean largeScreenChecked = false;
	private static boolean largeScreen = false;

	public static int modeNone = 0;
	public static int modeOne = 1;
	public static int modeTwo = 2;

	/**
	 * Each flag is fixed at class initialisation from Build.VERSION.SDK_INT, so it never changes
	 * while the process runs.
	 */
	public static boolean supportsFroyo = (Build.VERSION.SDK_INT >= 8);
	public static boolean supportsHoneycomb = (Build.VERSION.SDK_INT >= 11);

	public static boolean supportsHoneycombMr1 = Build.VERSION.SDK_INT >= 12;
	public static boolean supportsIceCreamSandwich = Build.VERSION.SDK_INT >= 14;
	/**
	 * True only when the API level is at least 15 and the release string is exactly "4.0.4".
	 */
	public static boolean supportsIcsMr1Patch = (Build.VERSION.SDK_INT >= 15)
			&& (Build.VERSION.RELEASE.equals("4.0.4"));
	public static boolean supportsJellyBean = Build.VERSION.SDK_INT >= 16;

	public static final boolean supportsJellyBeanMr2 = (Build.VERSION.SDK_INT >= 18);
	public static final boolean supportsKitKat = (Build.VERSION.SDK_INT >= 19);
	public static final boolean supportsLollipop = Build.VERSION.SDK_INT >= 21;
	public static boolean belowHoneycomb = Build.VERSION.SDK_INT < 11;

	public static boolean isMeizu() {
		return matchesBoard(meizuBoards);
	}

	/**
	 * The first call's context decides the answer for the rest of the process. Later calls ignore
	 * their context. The two fields are read and written without locking.
	 */
	public static boolean isLargeScreen(Context context) {
		if (largeScreenChecked) {
			return largeScreen;
		} else {
			largeScreenChecked = true;
			largeScreen = checkLargeScreen(context);
			return largeScreen;
		}
	}

	/**
	 * Matching is exact and case-sensitive, which is why the lists carry both cases. A null board
	 * gives false.
	 */
	private static boolean matchesBoard(String[] boardNames) {
		boolean result = false;

		String board = Build.BOARD;
		if (board == null) {
			return result;
		}

		for (String str : boardNames) {
			if (board.equals(str)) {
				return true;
			}
		}

		return result;
	}

	private static boolean checkLargeScreen(Context context) {
		int layout = context.getResources().getConfiguration().screenLayout;
		// Masks out the size bits of screenLayout. Because the size constants are ordered, both
		// large and xlarge pass the >= test.
		return (layout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	private static Method cachedMethod = null;

	private static final String[] models3g = { "3GW100", "3GW101", "3GC100", "3GC101" };

	private static final String[] meizuBoards = { "m9", "M9", "mx", "MX" };
	private static final String[] meizuBoardsM9 = { "m9", "M9" };

	private static final String[] d2Models = { "D2-0082", "d2-0082" };

	private static final String[] htcModels = { "HTC One X", "HTC One S", "HTC Butterfly", "HTC One XL", "htc one xl",
			"HTC Droid Incredible 4G LTE", "HTC 802w" };


	private static final String[] lgModels = { "HTC One_M8", "LG-F460K", "LG-D850", "LG-D851", "LG-D855", "LG G3", "VS985 4G", "LG-D724", "G Vista" };
	private static final String[] motorolaModels = { "xt1030", "xt1080", "droid ultra", "droid maxx" };

	public static String operatorCm = "cm";
	public static String operatorCt = "ct";
	public static String operatorCu = "cu";

	private static boolean hasCheckedA = false;
	private static boolean hasCheckedB = false;
	private static boolean hasCheckedC = false;
	private static boolean hasCheckedD = false;
}
