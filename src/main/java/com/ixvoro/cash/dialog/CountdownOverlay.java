/*
 * Shows a small floating countdown window through the WindowManager and removes it after fifteen
 * one-second ticks. All state is static, so one overlay exists at a time, and isShowing gates show
 * and hide. createView starts the tick chain on the shared handler. Each tick decrements
 * countdownSeconds and shows the new value, and at zero the handler hides the overlay and resets
 * the count to 15.
 */
package com.ixvoro.cash.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.DensityUtil;
import com.ixvoro.cash.util.LogUtils;
import com.game.slots.R;

public class CountdownOverlay{

    private static View overlayView = null;
    private static WindowManager windowManager = null;
    private static Context appContext = null;
    private static TextView countdownText;
    public static Boolean isShowing = false;
    private static int countdownSeconds = 15;
    /**
     * The no-argument Handler binds to the looper of the thread that initializes this class, so
     * every tick and the hide it triggers run there.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countdownSeconds--;
            // Trace from 15: ticks one to fourteen show 14 down to 1 and each posts the next tick,
            // and the fifteenth tick reaches 0 and hides, about fifteen seconds after show.
            if (countdownSeconds <= 0){
                LogUtils.logDebug("reconnect", "倒计时结束");
                hide();
                handler.removeCallbacksAndMessages(null);
                // Only this path resets the count, so a show after an external hide resumes from
                // wherever the count stopped.
                countdownSeconds = 15;
            }else {
                countdownText.setText(countdownSeconds +"");
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    public static void show(Context context) {
        if (!isShowing) {
            isShowing = true;
            appContext = context.getApplicationContext();
            windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            overlayView = createView(context);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST);
            params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            params.format = PixelFormat.TRANSLUCENT;
            params.width = DensityUtil.dpToPx(context, 42.0f);
            params.height = DensityUtil.dpToPx(context, 42.0f);
            // x is half the screen width less 40 dp; on a 1080 px wide screen at density 3 that is
            // 540 - 120 = 420 px.
            params.x = AppUtils.getScreenWidth(context) / 2 - DensityUtil.dpToPx(context, 40.0f);
            try {
                windowManager.addView(overlayView, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * isShowing is cleared even when removeView throws, so show can run again afterward; the tick
     * chain is not stopped here.
     */
    public static void hide() {
        if (isShowing && overlayView != null) {
            try {
                windowManager.removeView(overlayView);
                isShowing = false;
            } catch (Exception e) {
                isShowing = false;
            }
        }
    }


    private static View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_task_countdown, null, false);
        countdownText = (TextView) view.findViewById(R.id.tv_countdown);

        // Pending ticks are cleared before the first one is posted, so only one chain counts down
        // even if an earlier countdown was still running.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0,1000);

        return view;
    }
}
