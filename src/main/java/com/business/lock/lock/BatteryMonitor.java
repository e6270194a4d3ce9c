/*
 * Tracks the battery level from the battery-changed broadcast and passes each update to weakly
 * held listeners, while keeping an estimate of how many minutes one percent of charge takes. The
 * singleton's constructor loads that estimate from ChargeTimePrefs, or seeds and saves a random
 * one, then registers the receiver at once. Each broadcast may update batteryLevel,
 * lastLevelChangeTime and the estimate, then calls dispatchLevel on the receiver's own thread.
 * Listener changes and dispatch share one lock, and release tears the monitor down so that the
 * next getInstance builds a fresh one.
 */
package com.business.lock.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.business.lock.util.ChargeTimePrefs;
import com.business.lock.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class BatteryMonitor {

    public interface BatteryListener {
        public void onLevelChanged(int level);
    }

    private static BatteryMonitor instance;

    /**
     * Empty array used only as the monitor that guards the listener list in add, remove and
     * dispatch.
     */
    private byte[] lock = new byte[0];

    /**
     * Weak references let a listener be garbage-collected; its entry is dropped the next time
     * dispatchLevel finds it empty.
     */
    private List<WeakListenerRef<BatteryListener>> listeners;

    private int batteryLevel;
    private long lastLevelChangeTime;
    /**
     * The constructor always leaves this above 0.5, either from the stored value or from the
     * random seed.
     */
    private float minutesPerPercent;

    private Context context;

    private BatteryMonitor(Context context) {
        this.context = context.getApplicationContext();
        listeners = new ArrayList<WeakListenerRef<BatteryListener>>();
        lastLevelChangeTime = System.currentTimeMillis();
        // A stored value of 0.5 or less is treated as no data, so a fresh estimate is seeded
        // below.
        if(ChargeTimePrefs.getInstance().getOnePercentTime(context) > 0.5) {

            LogUtils.log("BatteryBroadCast","从sp中读取 : " + ChargeTimePrefs.getInstance().getOnePercentTime(context));
            minutesPerPercent = ChargeTimePrefs.getInstance().getOnePercentTime(context);
        } else {

            LogUtils.log("BatteryBroadCast","sp中无数据,读取随机数");
            // nextFloat is in [0, 1), so the seed falls in [2, 5); for example 0.5 gives 2 + 1.5 =
            // 3.5 minutes. It is saved so that later instances read the same value.
            minutesPerPercent = 2 + (new Random().nextFloat() * 3);
            ChargeTimePrefs.getInstance().setOnePercentTime(context,minutesPerPercent);
        }
        // Registering here rather than in addListener keeps the receiver active for the
        // singleton's whole life, even with no listeners.
        registerReceiver();
    }

    /**
     * Only the first caller's context is used, and only its application context; later calls
     * ignore their argument.
     */
    public static BatteryMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryMonitor.class) {
                if (instance == null) {
                    instance = new BatteryMonitor(context);
                }
            }
        }
        return instance;
    }

    /**
     * One reused Runnable. The receiver sets its level and calls run directly, so nothing is
     * posted to another thread.
     */
    private LevelDispatcher levelDispatcher = new LevelDispatcher();

    private class LevelDispatcher implements Runnable {

        int level;

        @Override
        public void run() {
            dispatchLevel(level);
        }

    }

    /**
     * Entries whose listener has been collected are removed through the iterator, so the loop does
     * not fail with a concurrent modification.
     */
    private void dispatchLevel(int level) {
        synchronized (lock) {
            Iterator<WeakListenerRef<BatteryListener>> it = listeners
                    .iterator();
            while (it.hasNext()) {
                BatteryListener l = it.next().get();
                if (l != null) {
                    l.onLevelChanged(level);
                } else {
                    it.remove();
                }
            }
        }
    }

    private BatteryReceiver batteryReceiver = null;

    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A broadcast without the "level" extra reads as 0.
            int level = intent.getIntExtra("level", 0);
            // Only a changed level updates the timing. A repeated broadcast with the same level
            // skips this block but still reaches the listeners below.
            if (batteryLevel != level) {

                long newTime = System.currentTimeMillis();
                // whole minutes since the last level change
                float minutse = (newTime - lastLevelChangeTime) / 1000 / 60;
                LogUtils.log("BatteryBroadCast","onReceive"+" : "+minutse +"   mOnePercentMinutes : "+minutesPerPercent);

                // The estimate is replaced only while charging (the level rose), when at least one
                // whole minute has passed, and when that count differs from the estimate by more
                // than 0.5. Example: estimate 3.2, last change 4 min 50 s ago, level 40 → 41:
                // minutse = 4 and |4 − 3.2| = 0.8, so the estimate becomes 4 and is saved. On the
                // first broadcast batteryLevel is still 0, so any positive level counts as a rise,
                // timed from construction.
                if(Math.abs(minutse) > 0.5 && Math.abs(minutse - minutesPerPercent) > 0.5 && level > batteryLevel){

                    minutesPerPercent = minutse;
                        LogUtils.log("BatteryBroadCast","充1%的电需要的时间保存到sp中" + " : "+minutse);
                    ChargeTimePrefs.getInstance().setOnePercentTime(context,minutse);
                }

                batteryLevel = level;

                lastLevelChangeTime = System.currentTimeMillis();
            }
            // Listeners hear every broadcast, whether or not the level changed.
            levelDispatcher.level = level;
            levelDispatcher.run();
        }

    }

    private void registerReceiver() {
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryReceiver();
            try {
                // Battery-changed is a sticky broadcast, so the new receiver gets the current
                // state right away through onReceive. The intent returned here is not used.
                context.registerReceiver(batteryReceiver, new IntentFilter(
                        Intent.ACTION_BATTERY_CHANGED));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void unregisterReceiver() {
        if (batteryReceiver != null) {
            try {
                context.unregisterReceiver(batteryReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            batteryReceiver = null;
        }
    }

    public int getLevel() {
        return batteryLevel;
    }

    /**
     * WeakListenerRef equality compares referents, so adding the same listener twice is ignored. A
     * new listener is told the current level before it is stored, which is 0 if no broadcast has
     * arrived yet.
     */
    public void addListener(BatteryListener listener) {
        if (listener != null) {
            synchronized (lock) {
                WeakListenerRef<BatteryListener> ref = new WeakListenerRef<BatteryListener>(
                        listener);
                if (!listeners.contains(ref)) {
                    listener.onLevelChanged(batteryLevel);
                    listeners.add(ref);
                }
            }
        }
    }

    public float getMinutesPerPercent(){
        return minutesPerPercent;
    }

    /**
     * A fresh wrapper matches the stored one because equality goes through the referent.
     */
    public void removeListener(BatteryListener listener) {
        if (listener != null) {
            synchronized (lock) {
                listeners.remove(new WeakListenerRef<BatteryListener>(
                        listener));
            }
        }
    }

    /**
     * After this, getInstance creates a new monitor, which reads the saved estimate again and
     * registers a new receiver.
     */
    public void release() {
        unregisterReceiver();
        listeners.clear();
        batteryLevel = 0;
        lastLevelChangeTime = 0;
        minutesPerPercent = 0f;
        instance = null;
    }
}
