/*
 * Shows a full-screen popup with a looping prize animation and a "+coins" label that scales up,
 * then dismisses it about three seconds later and notifies an OnTimeoutListener. A java.util.Timer
 * ticks every 500 ms on its own thread and adds to a shared counter. When the counter reaches
 * 3500, the timer sends message 0 to a Handler, which dismisses the popup and calls the listener
 * on the Handler's thread. Each show() restarts the countdown.
 */
package com.ixvoro.cash.main.widget;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.game.slots.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class BonusAnimationPopup {

    private PopupWindow      popupWindow;

    private ImageView        prizeImage;

    private TextView         prizeCoins;

    private AnimationDrawable prizeAnimation;

    private Activity activity;

    private CountdownTask    countdownTask;

    private TimeoutHandler   handler;

    private Timer            timer;

    /**
     * Static, so one counter is shared by every instance of this class; stopCountdown() resets it
     * to 0.
     */
    private static long      elapsedMillis = 0;

    private OnTimeoutListener timeoutListener;

    private boolean showing;


    public BonusAnimationPopup(Activity act) {
        activity = act;
        initView();
    }

    private void initView() {
        // Handler() binds to the Looper of the thread running the constructor, so the timeout is
        // handled on that thread; the Activity is held only weakly.
        handler = new TimeoutHandler(activity);

        View mContentView = LayoutInflater.from(activity)
                                          .inflate(R.layout.bounus_anmation_layout, null);
        popupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT,
                                      ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);

        popupWindow.setAnimationStyle(R.style.PopAnimationDownUp);

        prizeImage = (ImageView) mContentView.findViewById(R.id.prize_img);
        prizeCoins = (TextView) mContentView.findViewById(R.id.prize_coins);

        prizeImage.setBackgroundResource(R.drawable.bonus_prize_bg);

        // The background drawable set just above is cast to AnimationDrawable, so that resource
        // must be a frame animation.
        prizeAnimation = (AnimationDrawable) prizeImage.getBackground();
    }

    public void show(int coins, OnTimeoutListener listener) {
        if (popupWindow != null) {
            timeoutListener = listener;

            showing = true;
            if (prizeAnimation != null) {
                if (!prizeAnimation.isRunning()) {
                    prizeAnimation.start();
                }
            }
            // Nothing is shown for a missing or finishing activity. Exceptions while showing are
            // printed and swallowed, and any step after the throwing call, including the
            // countdown, is skipped.
            if (activity != null && !activity.isFinishing()) {
                try {
                    popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                    // Scales the label from 0 to 1.7 times its size around its centre over one
                    // second, after a 200 ms offset.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1.7f, 0, 1.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                               0.5f);
                    scaleAnimation.setDuration(1000);
                    scaleAnimation.setRepeatCount(0);
                    scaleAnimation.setFillBefore(true);
                    scaleAnimation.setStartOffset(200);
                    prizeCoins.setText("+" + coins);
                    prizeCoins.startAnimation(scaleAnimation);
                    startCountdown();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void dismiss(){
        if(popupWindow != null && popupWindow.isShowing()){
            showing = false;
            prizeImage.clearAnimation();
            prizeCoins.clearAnimation();
            popupWindow.dismiss();
        }
    }

    /**
     * Any earlier countdown is cancelled and the counter zeroed first. A cancelled Timer cannot be
     * reused, so a fresh Timer and task are created each time, and the scheduled flag keeps the
     * same task from being scheduled twice.
     */
    private void startCountdown() {
        stopCountdown();
        if (countdownTask == null) {
            countdownTask = new CountdownTask();
        }
        if (timer == null) {
            timer = new Timer();
        }
        if (timer != null && countdownTask != null) {
            synchronized (countdownTask) {
                if (!countdownTask.scheduled) {
                    countdownTask.scheduled = true;
                    // Delay 0 makes the first tick run at once. Ticks at about 0, 500, ... 3000 ms
                    // each add 500, so the seventh tick, near 3000 ms, brings the counter to 3500.
                    timer.schedule(countdownTask, 0, 500);
                }
            }
        }
    }

    private void stopCountdown() {
        if (countdownTask != null) {
            synchronized (countdownTask) {
                countdownTask.cancel();
                countdownTask.scheduled = false;
                countdownTask = null;
            }
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        elapsedMillis = 0;
    }

    class CountdownTask extends TimerTask {
        private boolean scheduled;

        @Override
        public void run() {
            elapsedMillis += 500;
            if (elapsedMillis >= 3500) {
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                // Runs on the timer thread and cancels this task and the timer, which ends the
                // ticks.
                stopCountdown();
            }
        }
    }

    class TimeoutHandler extends Handler {
        private Object lock = new Object();
        WeakReference<Activity> activityRef;

        public TimeoutHandler(Activity act){
            activityRef = new WeakReference<Activity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity act = activityRef.get();
            // Skips dismissing and notifying when the activity is gone or finishing.
            if (act != null && !act.isFinishing()) {
                switch (msg.what) {
                    case 0:
                        synchronized (lock) {
                            dismiss();
                            if(timeoutListener != null){
                                timeoutListener.onTimeout();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public interface OnTimeoutListener{
        void onTimeout();
    }
}
