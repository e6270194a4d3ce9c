/*
 * Lock-screen header showing a 24-hour clock, a localized weekday-and-date line, this app's icon
 * and label, and a settings icon that toggles a turn-off button. The text is refreshed at
 * construction and on every TimeTickMonitor tick through refreshDateTime. refreshDateTime builds
 * both strings and posts them through updateDateTimeText. Tapping the turn-off button opens a
 * dialog whose confirm action calls ChargeLockSDK.setUserSwitch with true and records the current
 * time in prefs. Confirming also finishes the parent activity if one was set. When preloading is
 * not allowed for type 1, the settings icon and app info are hidden.
 */
package com.business.lock.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.business.lock.ChargeLockSDK;
import com.business.lock.R;
import com.business.lock.async.AsyncScheduler;
import com.business.lock.common.LockAdConfig2;
import com.business.lock.lock.TimeTickMonitor;
import com.business.lock.util.PrefsUtils;
import com.business.lock.util.SystemUtils;

import java.util.Calendar;
import java.util.Locale;

//自定义时间日期view
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DateTimeView extends LinearLayout {
	private TextView hourMinuteText;
	private TextView dateText;
	private Button turnOffButton;
	private TextView appNameText;
	private RoundImageView appIconView;
	private LinearLayout appInfoContainer;
	/**
	 * May stay null; confirming the dialog then only changes the switch and the pref.
	 */
	private Activity parentActivity;
	
	/**
	 * Forwards every clock tick to refreshDateTime; it is registered at the end of setView.
	 */
	private TimeTickMonitor.TimeTickListener lockListener = new TimeTickMonitor.TimeTickListener() {
		@Override
		public void onTick() {
			refreshDateTime();
		}
	};

	public DateTimeView(Context context) {
		super(context);
		setView(context);
	}
	
	public DateTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setView(context);
	}
	
	@SuppressLint("NewApi") 
	public DateTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setView(context);
	}
	
	//获得周几
	private String weekdayName(int dayOfWeek) {
		// Maps Calendar.DAY_OF_WEEK (SUNDAY = 1 to SATURDAY = 7) to a resource string; any other
		// value falls back to Sunday.
		String day = "";
		switch (dayOfWeek) {    
        case Calendar.SUNDAY:    
                day = getContext().getResources().getString(R.string.cl_date_sunday);  
                break;    
        case Calendar.MONDAY:    
        		day = getContext().getResources().getString(R.string.cl_date_monday);  
                break;    
        case Calendar.TUESDAY:    
        		day = getContext().getResources().getString(R.string.cl_date_tuesday);  
                break;    
        case Calendar.WEDNESDAY:    
        		day = getContext().getResources().getString(R.string.cl_date_wednesday);  
                break;    
        case Calendar.THURSDAY:    
        		day = getContext().getResources().getString(R.string.cl_date_thursday);  
                break;    
        case Calendar.FRIDAY:    
        		day = getContext().getResources().getString(R.string.cl_date_friday);  
                break;    
        case Calendar.SATURDAY:    
        		day = getContext().getResources().getString(R.string.cl_date_saturday);  
                break;
        default:
        	day = getContext().getResources().getString(R.string.cl_date_sunday);
        	break;
        }
		return day;
	}
	
	//获得月份
	private String monthName(int month) {
		String name = "";
		// month is 0-based as returned by Calendar.MONTH; values outside 0 to 11 fall back to
		// December.
		switch (month) {
		case 0:
			name = getContext().getResources().getString(R.string.cl_date_january);
			break;
		case 1:
			name = getContext().getResources().getString(R.string.cl_date_february);
			break;
		case 2:
			name = getContext().getResources().getString(R.string.cl_date_march);
			break;
		case 3:
			name = getContext().getResources().getString(R.string.cl_date_april);
			break;
		case 4:
			name = getContext().getResources().getString(R.string.cl_date_may);
			break;
		case 5:
			name = getContext().getResources().getString(R.string.cl_date_june);
			break;
		case 6:
			name = getContext().getResources().getString(R.string.cl_date_july);
			break;
		case 7:
			name = getContext().getResources().getString(R.string.cl_date_august);
			break;
		case 8:
			name = getContext().getResources().getString(R.string.cl_date_september);
			break;
		case 9:
			name = getContext().getResources().getString(R.string.cl_date_october);
			break;
		case 10:
			name = getContext().getResources().getString(R.string.cl_date_november);
			break;
		case 11:
			name = getContext().getResources().getString(R.string.cl_date_december);
			break;
		default:
			name = getContext().getResources().getString(R.string.cl_date_december);
			break;
		}
		return name;
	}
	
	//显示解锁设置对话框
	private void showSettingDialog(final Context context) {
		// LayoutInflater.inflate with a non-null root attaches the layout to it and returns that
		// root; with a null root it returns the inflated layout itself.
		final View setLayout = LayoutInflater.from(getContext()).inflate(R.layout.cl_setting_dialog_layout, (ViewGroup) findViewById(R.id.dialog));
		final Dialog d = new Dialog(context, R.style.mydialog);
		d.setContentView(setLayout);
		d.show();
		
		//确认
		((TextView) setLayout.findViewById(R.id.positive)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						d.dismiss();
						turnOffButton.setVisibility(View.INVISIBLE);
						ChargeLockSDK.setUserSwitch(getContext(), true);
						
						//标记用户手动关闭
						PrefsUtils.putValue(getContext(), "user_manual_turn_off_charge_lock_time", Long.valueOf(System.currentTimeMillis()));
						if(parentActivity != null){
							parentActivity.finish();
						}
					}
				});
		
		//取消
		((TextView) setLayout.findViewById(R.id.negative)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel only closes the dialog; the switch and the pref are left
						// unchanged.
						d.dismiss();
						turnOffButton.setVisibility(View.INVISIBLE);
					}
				});

	}
	
	private void updateDateTimeText(final String hourMinute, final String date) {
		// The texts are applied in a runnable handed to AsyncScheduler.postToMainThread, so they
		// appear after the posted task runs rather than when refreshDateTime returns.
		AsyncScheduler.postToMainThread(new Runnable() {
			@Override
			public void run() {
				hourMinuteText.setText(hourMinute);
		        dateText.setText(date);
			}
		});
	}
	
	//设置时间日期view
	private void setView(final Context context) {
		View mainView = LayoutInflater.from(context).inflate(R.layout.cl_chardingview_mainpage_layout, this);
		hourMinuteText = (TextView) mainView.findViewById(R.id.hour_minute);
		dateText = (TextView)  mainView.findViewById(R.id.month_year);
		ImageView setting = (ImageView) mainView.findViewById(R.id.setting);
		appNameText = (TextView) mainView.findViewById(R.id.lockAppName);
		appIconView = (RoundImageView) mainView.findViewById(R.id.lockAppIcon);
		appInfoContainer = (LinearLayout) mainView.findViewById(R.id.lockAppInfoContainer);
		turnOffButton = (Button) mainView.findViewById(R.id.turn_off_button);
				
		setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap on the settings icon flips the turn-off button between visible and
				// invisible.
				if (turnOffButton.getVisibility() == View.VISIBLE) {
					turnOffButton.setVisibility(View.INVISIBLE);
				} else {
					turnOffButton.setVisibility(View.VISIBLE);
				}
			}
		});
		
		turnOffButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The button hides itself before the dialog opens, and both dialog actions hide it
				// again.
				turnOffButton.setVisibility(View.INVISIBLE);
				showSettingDialog(context);
			}
		});
		turnOffButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				// Losing focus also hides the button.
				if (!arg1) {
					turnOffButton.setVisibility(View.INVISIBLE);
				}
			}
		});

		//获取周几，月份，年
		refreshDateTime();
		loadAppInfo();
		
		// The preload check with argument 1 decides whether the settings entry and the app info
		// block are shown at all.
		if(!LockAdConfig2.isPreloadAllowed(getContext(), 1)){
			setting.setVisibility(View.INVISIBLE);
			appInfoContainer.setVisibility(View.INVISIBLE);
		}
		
		TimeTickMonitor.getInstance(context).addListener(lockListener);
	}

	public void refreshDateTime() {
		Calendar d = Calendar.getInstance();
		// Always 24-hour and zero-padded, with Locale.ENGLISH forcing ASCII digits; 9:05 in the
		// morning gives "09:05".
		String hourMinuteTime = String.format(Locale.ENGLISH, "%02d:%02d", d.get(Calendar.HOUR_OF_DAY), d.get(Calendar.MINUTE));
		int m = d.get(Calendar.MONTH);
		int dd = d.get(Calendar.DAY_OF_MONTH);
		String day = weekdayName(d.get(Calendar.DAY_OF_WEEK)) + ", ";
		// The default order is weekday, comma, month name, space, and day. The language checks
		// below replace it for specific codes, and any unlisted language keeps it.
		String date = day + monthName(m) + " " + dd;
		
		//德国  周一 × ×. ×月
		String lang = SystemUtils.getLanguageCode();
		// getLanguageCode's result is matched against two-letter codes; "in" is the code Java's
		// Locale uses for Indonesian.
		if ("de".equals(lang)) { 
			date = day + dd + ". " + monthName(m);

		//西班牙 周一 × ×月	
		} else if ("es".equals(lang)) {  
			date = day + dd + " " + monthName(m);
	    //法国  周一 × ×月
		} else if ("fr".equals(lang)) {
			// French puts the day number directly before the month name, with no space between
			// them.
			date = day + dd + monthName(m);
		//印尼   周一 × ×月
		} else if ("in".equals(lang)) { 
			date = day + dd + " " + monthName(m);

		//日本   周一 ×月×日
		} else if ("ja".equals(lang)) {  
			date = day + monthName(m) + dd + "日";

		//韩国   周一 ×月×日(按空格)
		} else if ("ko".equals(lang)) {  
			// Korean adds 일 after a space-separated day, while Japanese and Chinese append 日 with
			// no space.
			date = day + monthName(m) + " " + dd + "일";

		//葡萄牙 周一 ×月×日(按空格)
		} else if ("pt".equals(lang)) {  
			date = day + monthName(m) + " " + dd;

		//泰国 周一 ×日×月
		} else if ("th".equals(lang)) {  
			date = day + "วันที่ " + dd + " " + monthName(m);

	    //中国 周一 ×月×日	
		} else if ("zh".equals(lang)) {  
			date = day + monthName(m) + dd + "日";
		}
        updateDateTimeText(hourMinuteTime, date);
	}

	public void loadAppInfo() {
		try{
			// Shows this app's own icon and label from its ApplicationInfo; any failure is printed
			// and leaves the inflated defaults.
			appIconView.setImageDrawable(
					getContext().getApplicationInfo().loadIcon(
							getContext().getPackageManager()));
		    appNameText.setText(getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()));
		}catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the confirm action of the turn-off dialog uses this activity, to finish it.
	 */
	public void setParentActivity(Activity parent) {
		this.parentActivity = parent;
	}
}
