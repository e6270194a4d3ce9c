/*
 * Passes every broadcast to StrategyReceiver first. For the Play Store install-referrer broadcast
 * with a non-empty referrer, it then marks that a referrer exists, stores the referrer string, and
 * asks LockAdConfig2 to load its strategy config.
 */
package com.business.lock.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.business.lock.common.LockAdConfig2;
import com.business.lock.util.LogUtils;
import com.business.lock.util.PrefsUtils;
import com.dorbetor.sdk.StrategyReceiver;
import com.ixvoro.cash.util.PreferencesHelper;

public class ReferrerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		new StrategyReceiver().onReceive(context,intent);
		LogUtils.log("charge_lock_daemon", "onReceive " + System.currentTimeMillis());
		if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
		    String referrer = intent.getStringExtra("referrer");
			// A missing or empty referrer leaves both stored values and the strategy config
			// untouched.
			if (!TextUtils.isEmpty(referrer)) {

				LogUtils.log("charge_lock_daemon", "referrer等于:" + referrer);
				PrefsUtils.putValue(context,"has_referrer",true);
				PreferencesHelper.putString(context, "referrer", referrer);
				LockAdConfig2.loadStrategyConfig(context);
			}
		}
	}
	
	
}
