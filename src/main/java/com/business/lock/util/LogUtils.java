/*
 * Writes info-level logcat lines only while LockAdConfig2.adsEnabled is true. logCharge is the
 * same call with the tag fixed to charge_lock.
 */
package com.business.lock.util;

import android.util.Log;

import com.business.lock.common.LockAdConfig2;

public class LogUtils {

	public static void logCharge(String log){
		log("charge_lock", log);
	}
	
	public static void log(String tag,String modele){
		if(LockAdConfig2.adsEnabled==true){
			Log.i(tag, modele);
		}
	}
	
}
