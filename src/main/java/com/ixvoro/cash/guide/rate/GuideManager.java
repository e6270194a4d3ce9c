/*
 * Holds an activity and acts on rate-prompt buttons: "later" dismisses the dialog and reports one
 * event, while "rate" opens the market listing, stores "rate_record" and reports another.
 * showCongratsDialog opens a congratulations activity one second after it is called.
 */
package com.ixvoro.cash.guide.rate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.dialog.CongratulationsDialogActivity2;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.PreferencesHelper;

public class GuideManager implements View.OnClickListener{
	private Activity activity;
	private Dialog dialog;
	
	private TextView laterButton;
	private TextView rateButton;
	
	public GuideManager(Activity activity) {
		this.activity = activity;
	}


	public void showCongratsDialog(){
		// The Handler binds to the calling thread's looper, so this must be called on a thread
		// that has one. The activity starts after 1000 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(activity, CongratulationsDialogActivity2.class);
				activity.startActivity(intent);
			}
		}, 1000);
	}

	@Override
	public void onClick(View view) {
		if (view.equals(laterButton)) {
			// The dismissal and the report happen only while a dialog exists and the activity is
			// still live.
			if (dialog != null && activity != null && !activity.isFinishing()) {
				dialog.dismiss();
				
				//上报
				GiftBoxReporter.reportGiftBoxEvent1301(activity);
			}
		} else if (view.equals(rateButton)) {
			// Only the dismissal is guarded. Opening the market and storing "rate_record" happen
			// even when no dialog is showing.
			if (dialog != null && activity != null && !activity.isFinishing()) {
				dialog.dismiss();
			}
			//跳转到market
			AppUtils.openMarket(activity, AppConstants.MARKET_URL_PREFIX + activity.getPackageName(), true);
			// 记录用户点了rate了
			PreferencesHelper.putBoolean(activity, "rate_record", true);
			//上报
			if (activity!=null){
				GiftBoxReporter.reportGiftBoxEvent1300(activity);
			}
		}
	}
	

}
