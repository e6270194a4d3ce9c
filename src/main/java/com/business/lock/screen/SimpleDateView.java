/*
 * Builds a one-week calendar card: a month-and-year heading, a row of weekday names from Sunday to
 * Saturday, and a row of the seven dates in the current week. Today's weekday and date are shown
 * in amber, and today's date also gets an oval background. The constructor only posts the build,
 * so buildCalendar runs later on the view's message queue. It fills the four day fields first,
 * then creates the rows, calling setWeekdayText and setDayText for each column; those two methods
 * read the fields.
 */
package com.business.lock.screen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.business.lock.R;
import com.business.lock.util.LogUtils;
import com.business.lock.util.ScreenUtils;
import com.business.lock.util.SystemUtils;

import java.util.Calendar;

public class SimpleDateView extends LinearLayout {
	/**
	 * Used by setDayText to wrap dates past the end of this month back to 1, 2, ...
	 */
	private int currentMonthDays;//当前月最大天，如28、30、31
	/**
	 * Used by setDayText to turn dates before the 1st into the previous month's last days.
	 */
	private int lastMonthDays;//上个月最大天数，如28、30、31
	private int dayOfMonth;//今天是本月的第几天
	/**
	 * Raw Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday, so dayOfWeek - 1 is
	 * today's 0-based column.
	 */
	private int dayOfWeek;//今天是这个礼拜的第几天
	
	public SimpleDateView(Context context) {
		this(context,null);
	}

	public SimpleDateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SimpleDateView(final Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		post(new Runnable() {
			@Override
			public void run() {
				buildCalendar(context);
			}
		});
	}
	
	private void buildCalendar(Context context){
		//下面是日历卡片样式
		this.setOrientation(LinearLayout.VERTICAL);
        Calendar day = Calendar.getInstance();  
        int currentYear = day.get(Calendar.YEAR);
        int currentMonth = day.get(Calendar.MONTH);
        dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
        dayOfWeek = day.get(Calendar.DAY_OF_WEEK);
        
        //取本月最大天和上月最大天
    	int lastMonth = currentMonth - 1;
    	int lastYear = currentYear;
    	// Calendar months are 0-based, so January (0) wraps to month 11 of the previous year.
    	if(lastMonth < 0){
    		lastMonth = 11;
    		lastYear = currentYear - 1;
    	}
    	// daysInMonth is called with a 1-based month, hence the +1 on both calls.
    	currentMonthDays = SystemUtils.daysInMonth(currentMonth + 1, currentYear);
    	lastMonthDays = SystemUtils.daysInMonth(lastMonth + 1, lastYear);
    	LogUtils.log("SimpleDateView", "month" + currentMonth + "  dayOfMonth " + dayOfMonth + "    dayOfWeek " + 
    			dayOfWeek + "currentMonthDays" + currentMonthDays + "lastMonthDays" + lastMonthDays);
    	
    	//月份 年
        TextView monthYear = new TextView(context);
        monthYear.setTextColor(Color.parseColor("#99ffffff"));
        monthYear.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // The heading is the 1-based month number, a fixed 月 suffix, and the year, whatever the
        // device language.
        monthYear.setText(currentMonth + 1 + "月 " + currentYear);
    	LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	lp.leftMargin = ScreenUtils.dpToPx(12.0f);
    	monthYear.setLayoutParams(lp);
        this.addView(monthYear);
        
        LinearLayout weeks = new LinearLayout(context);
        weeks.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lpw = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpw.topMargin = ScreenUtils.dpToPx(18.0f);
        weeks.setLayoutParams(lpw);
        // Columns 0 to 6 are Sunday to Saturday; a zero width with weight 1 makes the seven cells
        // share the row equally.
        for(int i=0; i < 7; i++){
            TextView week = new TextView(context);
            week.setTextColor(Color.WHITE);
            week.setGravity(Gravity.CENTER);
            week.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            setWeekdayText(i, week);
            LayoutParams weekl = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            weekl.weight = 1.0f;
            week.setLayoutParams(weekl);
            weeks.addView(week);
        }
        this.addView(weeks);
	
        LinearLayout days = new LinearLayout(context);
        days.setOrientation(LinearLayout.HORIZONTAL);
        // The date row's height is one seventh of this view's measured width at the moment the
        // posted build runs, aiming at square cells.
        LayoutParams lpd = new LayoutParams(LayoutParams.MATCH_PARENT, this.getMeasuredWidth()/7);
        lpd.topMargin = ScreenUtils.dpToPx(4.0f);
        days.setLayoutParams(lpd);
        this.addView(days);
        // The loop index uses the same 0 = Sunday column numbering as the weekday row, so each
        // date lines up under its weekday.
        for(int j=0; j < 7; j++){
            TextView day_ = new TextView(context);
            day_.setTextColor(Color.WHITE);
            day_.setGravity(Gravity.CENTER);
            day_.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            setDayText(j, day_);
            LayoutParams dayl = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            dayl.weight = 1.0f;
            day_.setLayoutParams(dayl);
            days.addView(day_);
        }

	}
	
	public void setWeekdayText(int currentWeek, TextView view) {
		switch (currentWeek) {
		case 0:
			view.setText(getResources().getString(R.string.cl_date_sunday_));
			break;

		case 1:
			view.setText(getResources().getString(R.string.cl_date_monday_));
			break;

		case 2:
			view.setText(getResources().getString(R.string.cl_date_tuesday_));
			break;

		case 3:
			view.setText(getResources().getString(R.string.cl_date_wednesday_));
			break;

		case 4:
			view.setText(getResources().getString(R.string.cl_date_thursday_));
			break;

		case 5:
			view.setText(getResources().getString(R.string.cl_date_friday_));
			break;

		case 6:
			view.setText(getResources().getString(R.string.cl_date_saturday_));
			break;
        }
		//当前天数
		if(dayOfWeek-1 == currentWeek){
			view.setTextColor(Color.parseColor("#ffc400"));
		}
	}
	
	public void setDayText(int currentDay, TextView view) {
		// d1 is today's date minus today's column, which gives the Sunday, plus this column. For
		// example, on Wednesday the 2nd (dayOfWeek 4) after a 30-day month, column 0 gives 2+1-4+0
		// = -1, which wraps to 29; column 1 gives 30, column 2 gives 1, and column 6 gives 5.
		int d1 = dayOfMonth + 1 - dayOfWeek + currentDay;
		// One adjustment is enough: d1 ranges from dayOfMonth-6 to dayOfMonth+6, so it is never
		// more than a week outside the month.
		if(d1 > currentMonthDays){
			d1 = d1 - currentMonthDays;
		}else if(d1 < 1){
			d1 = d1 + lastMonthDays;//上个月
		}
		view.setText(String.valueOf(d1));
		//当前天数
		if(dayOfWeek-1 == currentDay){
			view.setTextColor(Color.parseColor("#ffc400"));
			
			GradientDrawable bgDrawable = new GradientDrawable();
			bgDrawable.setShape(GradientDrawable.OVAL);
			bgDrawable.setStroke(ScreenUtils.dpToPx(10.0f), Color.TRANSPARENT);
			bgDrawable.setColor(Color.parseColor("#19000000"));
			view.setBackgroundDrawable(bgDrawable);
		}
	}
}
