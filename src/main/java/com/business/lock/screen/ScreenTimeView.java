/*
 * Shows the current clock time as a large white monospace hour:minute label, with a smaller AM/PM
 * label beside it. Construction builds both labels and paints the time once. It then registers
 * this view with the shared TimeTickMonitor, so each onTick call repaints through updateTime. The
 * 12- or 24-hour choice is read from the system setting on every update, so a change to that
 * setting shows at the next tick.
 */
package com.business.lock.screen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.business.lock.R;
import com.business.lock.lock.TimeTickMonitor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ScreenTimeView extends LinearLayout implements TimeTickMonitor.TimeTickListener {

    private TextView hourMinuteView;
    private TextView amPmView;

    public ScreenTimeView(Context context) {
        this(context, null);
    }

    public ScreenTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Setup failures are printed and swallowed, so the view can still be created even if a
        // label was never assigned.
        try {
            setupViews(context);
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }

    private void setupViews(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        hourMinuteView = new TextView(context);
        hourMinuteView.setTextColor(Color.WHITE);
        hourMinuteView.setTypeface(Typeface.MONOSPACE);
		LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        hourMinuteView.setLayoutParams(lp);
        hourMinuteView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
        addView(hourMinuteView);

        amPmView = new TextView(context);
        amPmView.setTextColor(Color.WHITE);
        addView(amPmView);

        // update.
        updateTime();

        // start tick.
        TimeTickMonitor.getInstance(getContext()).addListener(this);
    }

    @Override
    public void onTick() {
        // Exceptions from updateTime are printed and dropped so one failed tick does not propagate
        // into TimeTickMonitor.
        try {
        	updateTime();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    //更新时间
    public void updateTime() {
        String dispFormat = "HH:mm";
        // Only the exact string "12" selects the 12-hour pattern; a null or any other setting
        // value takes the 24-hour branch and hides the AM/PM label. For example, 14:05 shows as
        // "02:05" plus the PM string in 12-hour mode, and as "14:05" otherwise.
        if ("12".equals(Settings.System.getString(getContext().getContentResolver(), Settings.System.TIME_12_24))) {
            dispFormat = "hh:mm";
            Calendar c = Calendar.getInstance();
            // Calendar.AM_PM is 0 for AM and 1 for PM, which selects the resource string below.
            int ASM = c.get(Calendar.AM_PM); 
            amPmView.setVisibility(View.VISIBLE);
            if (ASM == 0) {
            	amPmView.setText(getResources().getString(R.string.chargelock_am)); //上午
            } else if (ASM == 1) {
            	amPmView.setText(getResources().getString(R.string.chargelock_pm)); //下午
            }

        } else {
            amPmView.setVisibility(View.GONE);
        }
        SimpleDateFormat sdf = new SimpleDateFormat(dispFormat, Locale.getDefault());
        String text = sdf.format(new Date(System.currentTimeMillis()));
        hourMinuteView.setText(text);
    }
}
