/*
 * Shows the battery level with enlarged digits, an estimated time to full charge, and a
 * SpeedTabView fed the same level. It listens to BatteryMonitor for level changes and to
 * ScreenMonitor, re-reading the level when an enabled event arrives. Every update funnels into
 * refresh, which hands the label and tab changes to AsyncScheduler.postToMainThread. initView adds
 * both listeners; unregisterListeners removes them and releases the SpeedTabView.
 */
package com.business.lock.view;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.business.lock.R;
import com.business.lock.async.AsyncScheduler;
import com.business.lock.lock.BatteryMonitor;
import com.business.lock.lock.ScreenMonitor;

public class ChargePercentView extends FrameLayout{
	protected Context context;
	private TextView leftMinutesText;
	private TextView percentText;
	private SpeedTabView speedTabView;
	private boolean autoRefresh = true;
	
	private BatteryMonitor.BatteryListener batteryListener = new BatteryMonitor.BatteryListener() {
		@Override
		public void onLevelChanged(int level) {
			refresh(level);
		}
	};
	
	//充电状态监听
	private ScreenMonitor.ScreenListener chargeStateListener = new ScreenMonitor.ScreenListener() {
		// Only enabled events trigger a refresh; disabled events are ignored.
		@Override
		public void onScreenChanged(boolean enabled) {
			if (enabled) {
				refreshPercent();
			}
		}
	};

	public ChargePercentView(Context context) {
		this(context, null);
	}

	public ChargePercentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChargePercentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);
	}
	
	//刷新充电百分比和时间
	private void refreshPercent(){
		refresh(BatteryMonitor.getInstance(context).getLevel());
	}
	
	public Spanned formatRemainingTime(int percent) {
		// Multiplies before casting to long; e.g. 2 minutes per percent at 65% gives 2 * 35 = 70,
		// shown as 1 h 10 min.
		long m = (long) (BatteryMonitor.getInstance(context).getMinutesPerPercent() * (100 - percent));
		final long h = m / 60L;
		m = m % 60L;
		String remainingTime;

		// Hours appear only when non-zero; for example, 45 minutes gives just 45 followed by the
		// minute unit.
		if (h != 0) {
			remainingTime = h + context.getString(R.string.cl_power_saving_time_unit_hour) + " "
					+ m + context.getString(R.string.cl_power_saving_time_unit_minute);
		} else {
			remainingTime = m + context.getString(R.string.cl_power_saving_time_unit_minute);
		}

		String color = "#ffce54";
		// The duration is wrapped in a font tag and passed as the format argument of the charging
		// string, then parsed by Html.fromHtml, so only the duration is drawn in that colour.
		remainingTime = String.format("<font color=\"%s\">%s</font>",
				color, remainingTime);
		String fullRemainingTime = getResources().getString(
				R.string.cl_power_saving_charging_text, remainingTime);
		return Html.fromHtml(fullRemainingTime);
	}

	public void unregisterListeners() {
		try{
			BatteryMonitor.getInstance(context).removeListener(batteryListener);
			ScreenMonitor.getInstance(context).removeListener(chargeStateListener);
			// Failures while detaching, including a null speedTabView, are printed and swallowed.
			speedTabView.release();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	protected void initView(Context context) {
		try {
			View root = LayoutInflater.from(context).inflate(R.layout.cl_battery_percent_layout, this);
			percentText = (TextView) root.findViewById(R.id.percent);
			leftMinutesText = (TextView) root.findViewById(R.id.left_minites);
			speedTabView = (SpeedTabView) findViewById(R.id.speedTabView);
	
			int topPadding = (int) context.getResources().getDimension(R.dimen.cl_percentage_padding_top);
			root.setPadding(0, topPadding, 0, 0);
			
			BatteryMonitor.getInstance(context).addListener(batteryListener);
			ScreenMonitor.getInstance(context).addListener(chargeStateListener);
			int percent = BatteryMonitor.getInstance(this.context).getLevel();
			// A level of 0 is treated as not yet known, so the level is read again and refreshed
			// once after 800 ms; any other level is refreshed right away.
			if (percent == 0) { //原来为空
				AsyncScheduler.postDelayed(new Runnable() {
					@Override
					public void run() {
						int level = BatteryMonitor.getInstance(ChargePercentView.this.context).getLevel();
						refresh(level);
					}
				}, 800L);
			} else {
				refresh(percent);
			}
			// This runs immediately, while the refresh above is only posted, so that later refresh
			// writes this label again.
			leftMinutesText.setText(formatRemainingTime(percent));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public SpannableStringBuilder buildPercentText(int percent) {
		final String percentage = String.valueOf(percent);
		final String proportion = context.getString(R.string.cl_power_percent_proportion);
		// The number is the first length characters, so for "85" the larger text size covers
		// indices 0 to 2 and the proportion suffix keeps the view's own size.
		final int textSize = percentage.length();
		SpannableStringBuilder ssb = new SpannableStringBuilder(percentage
				+ proportion);

		Context c = context;
		ssb.setSpan(new TextAppearanceSpan(null, 0,
				(int) c.getResources().getDimension(R.dimen.cl_percent_textsize), null,
				null), 0, textSize, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		return ssb;
	}

	//刷新电量百分比和电池图标
	public void refresh(final int percent) {
		// Both labels and the tab are updated inside the posted runnable rather than inline.
		AsyncScheduler.postToMainThread(new Runnable() {
			@Override
			public void run() {
				percentText.setText(buildPercentText(percent));
				
				//增加百分比刷新
				if(autoRefresh){
					speedTabView.setChangeTab(percent);
					// A full battery shows the charge-full string instead of a remaining time.
					if(percent == 100){
						leftMinutesText.setText(context.getResources().getString(R.string.cl_power_saving_time_charge_full));
					}else{
						leftMinutesText.setText(formatRemainingTime(percent));
					}
				}
			}
		});
	}
}
