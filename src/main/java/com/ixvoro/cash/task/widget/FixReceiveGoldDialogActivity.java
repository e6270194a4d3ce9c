/*
 * Dialog-styled activity for claiming a fixed-time coin reward. On creation it requests a native
 * ad for the receive-gold placement, then fills its views from the intent's task id and coin
 * count. Pressing confirm asks the presenter to claim the gold and logs a gift-box event. Results
 * come back through the callback methods, and only loading, refresh, message and gold-received do
 * anything here. When the gold arrives, the activity opens TagResultActivity only if an ad
 * callback has already delivered an ad, and then finishes.
 */
package com.ixvoro.cash.task.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrivio.BatNativeAd;
import com.ixvoro.cash.ad.BatAdLoader;
import com.ixvoro.cash.ad.luck.AdPlacements;
import com.ixvoro.cash.bean.DailyAttendanceBean;
import com.ixvoro.cash.bean.FixedTimeReceiveGoldBean;
import com.ixvoro.cash.bean.TaskBaseBean;
import com.ixvoro.cash.reward.view.DotsTextView;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.task.TagResultActivity;
import com.ixvoro.cash.task.ads.AdCache;
import com.ixvoro.cash.task.listener.TaskCallback;
import com.ixvoro.cash.task.presenter.TaskModelPresenter;
import com.ixvoro.cash.task.presenter.TaskView;
import com.ixvoro.cash.util.DensityUtil;
import com.ixvoro.cash.util.PreferencesHelper;
import com.ixvoro.cash.util.ToastUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.game.slots.R;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.List;

public class FixReceiveGoldDialogActivity extends Activity implements
		View.OnClickListener, BatAdLoader.AdSourceListener, TaskCallback {

	private TextView confirmButton;
	private TextView coinsAboveView;
	private TextView coinsBelowView;

	/**
	 * Stays 0 when the intent has no taskId extra, and that value is still sent on confirm.
	 */
	private int taskId;

	private TaskView receiveGoldPresenter;
	private DotsTextView loadingView;

	private ImageView bgImageView;
	/**
	 * Set by either ad callback once a non-null ad arrives. onGoldReceived reads it to decide
	 * whether the result page opens.
	 */
	private boolean hasAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fixreceivegold);
		setFinishOnTouchOutside(true);
		// Starts the ad request before the views are bound. A loaded ad arrives later through
		// onFacebookAd or onBatAd and only stores the ad and sets the flag.
		BatAdLoader
				.getInstance(this)
				.loadNativeAd(this, AdPlacements.AdPlacement.RECEIVE_GOLD, "tag_receive_gold_ad", 344,
						320);
		initViews();
	}

	private void initViews() {

		loadingView = (DotsTextView) findViewById(R.id.loading);
		confirmButton = (TextView) findViewById(R.id.tv_confirm);
		coinsAboveView = (TextView) findViewById(R.id.tv_coins_above);
		coinsBelowView = (TextView) findViewById(R.id.tv_coins_below);
		bgImageView = (ImageView) findViewById(R.id.iv_bg);

		// Makes the confirm button as wide as the background image as DensityUtil measures it; the
		// cast requires the button to sit in a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) confirmButton.getLayoutParams();
		params.width = DensityUtil.measureWidth(bgImageView);
		confirmButton.setLayoutParams(params);

		confirmButton.setOnClickListener(this);

		receiveGoldPresenter = new TaskModelPresenter(FixReceiveGoldDialogActivity.this);
		Intent intent = getIntent();
		if (intent.hasExtra("taskId")) {
			taskId = intent.getIntExtra("taskId", -1);
		}
		// Both labels read the same extra: with coins 50 they show "+50" and "50" followed by the
		// coins string.
		if (intent.hasExtra("coins")) {
			coinsAboveView.setText("+"
					+ intent.getIntExtra("coins", 0));
			coinsBelowView.setText(intent.getIntExtra("coins", 0) + " "
					+ getString(R.string.coins));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_confirm:
			receiveGoldPresenter.onFixedTimeGold(FixReceiveGoldDialogActivity.this, taskId, 1);
			// The click is reported right away, whether or not the claim later succeeds.
			GiftBoxReporter
					.reportGiftBoxEventCustomAlt(
							FixReceiveGoldDialogActivity.this, "1939");
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadingStart() {
		loadingView.setVisibility(View.VISIBLE);
		loadingView.start();
	}

	@Override
	public void onRefresh() {
		loadingView.stop();
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void onRequestStart() {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onTasksLoaded(List<TaskBaseBean> taskBeans,
			List<TaskBaseBean> taskCompletedBeans) {
	}

	@Override
	public void onLoopMeReady() {

	}

	@Override
	public void onResultMessage(int code, String message) {

	}

	@Override
	public void onAttendanceSuccess(Context context,
			DailyAttendanceBean dailyAttendanceBean, int taskId) {
	}

	/**
	 * Back closes with the custom fade and slide-out transition instead of the default one.
	 */
	@Override
	public void onBackPressed() {
		closeDialog();
	}

	@Override
	public void onGoldReceived(FixedTimeReceiveGoldBean messageResult) {

		// Show the ad result page only when an ad was loaded for this dialog.
		if (hasAd) {
			Intent intent = new Intent(this, TagResultActivity.class);
			startActivity(intent);
			// Cleared so that a repeated gold callback does not open the result page a second
			// time.
			hasAd = false;
		}
		// Finishes without the closeDialog transition, unlike the back path.
		finish();
	}

	@Override
	public void onMessage(String message) {
		ToastUtil.showToast(FixReceiveGoldDialogActivity.this, message);
	}

	@Override
	public void onResultCode(int resultCaseCode) {

	}

	@Override
	public void onStatusMessage(int code, String message) {

	}

	@Override
	public void onStatus(int code) {
	}

	private void closeDialog() {
		finish();
		overridePendingTransition(R.anim.activity_alpha_out,
				R.anim.activity_top_out);
	}

	@Override
	public void onFacebookAd(Ad ad) {
		// Null ads are ignored and leave hasAd false. The preference records which source supplied
		// the cached ad: 1 here, 2 in onBatAd.
		if (ad != null) {
			hasAd = true;
			AdCache.getInstance().setNativeAd((NativeAd) ad);
			PreferencesHelper.putInt(this, "tag_ad_type", 1);
		}
	}

	@Override
	public void onBatAd(BatNativeAd ad) {
		if (ad != null) {
			hasAd = true;
			AdCache.getInstance().setBatNativeAd(ad);
			PreferencesHelper.putInt(this, "tag_ad_type", 2);
		}
	}

	/**
	 * Ads from this source are ignored, so they never set hasAd.
	 */
	@Override
	public void onAdMobAd(NativeExpressAdView ad) {
	}
}
