/*
 * Runs in the background, watching screen, power, battery and time-tick broadcasts to decide when
 * to launch ChargeActivity. The last battery status is kept in a static field, which the screen
 * receiver uses to choose the charge lock (1) or the screen lock (2). showChargeLockIfAllowed
 * requires the SDK to be initialised, this app to be the holder and no active call before it
 * starts the activity. onCreate registers all receivers, and onDestroy unregisters them and starts
 * the service again.
 */
package com.business.lock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.business.lock.common.LockAdConfig2;
import com.business.lock.common.ChargeLockHolder;
import com.business.lock.lock.TimeTickMonitor;
import com.business.lock.notification.NotificationAdManager;
import com.business.lock.ad.AdManager;
import com.business.lock.util.LogUtils;
import com.business.lock.util.PrefsUtils;

public class ChargeLockService extends Service implements TimeTickMonitor.TimeTickListener {

    private TelephonyManager telephonyManager;
    private ScreenReceiver screenReceiver;
    private BatteryReceiver batteryReceiver;
    private PowerConnectedReceiver powerReceiver;
    private TimeTickReceiver timeTickReceiver;
    private long startTime;
    /**
     * Static, so getBatteryStatus can be read without the service instance. It starts as UNKNOWN,
     * and until a battery or power broadcast arrives, screen events get the screen lock.
     */
    private static int batteryStatus = BatteryManager.BATTERY_STATUS_UNKNOWN;

    public static int getBatteryStatus() {
        return batteryStatus;
    }


    class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
                    || Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                LogUtils.log("debug_info", "onReceive screen off or on:" + intent.getAction());

                // CHARGING and FULL both count as charging and get the charge lock on every
                // screen-on or screen-off. Any other status, including DISCHARGING and UNKNOWN,
                // gets the screen lock.
                if (batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING || batteryStatus == BatteryManager.BATTERY_STATUS_FULL) {
                    LogUtils.log("ScreenOnOffReceiver", "Action:" + intent.getAction() + "  " + System.currentTimeMillis());
                    showChargeLockIfAllowed(context, 1);
                } else {
                    showChargeLockIfAllowed(context, 2);
                }
            }
        }
    }

    class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int batteryState = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                // UNKNOWN broadcasts are dropped so they never overwrite a known status.
                if (batteryState == BatteryManager.BATTERY_STATUS_UNKNOWN) {
                    return;
                }

                // For the first 10 seconds after onCreate the status is only recorded. The sticky
                // battery broadcast delivered right after registration falls inside this window,
                // so it cannot launch the lock.
                if ((System.currentTimeMillis() - startTime) < 10 * 1000) {
                    batteryStatus = batteryState;
                    return;
                }

                // Fires only on the change into FULL. CHARGING then FULL launches once, and
                // repeated FULL broadcasts do not, because batteryStatus is updated after this
                // check.
                boolean flag = batteryStatus != BatteryManager.BATTERY_STATUS_FULL && batteryState == BatteryManager.BATTERY_STATUS_FULL;

                if (flag) {
                    showChargeLockIfAllowed(context, 1);
                }
                batteryStatus = batteryState;
            }
        }
    }

    public class PowerConnectedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
                // Marks charging at once, ahead of the next battery broadcast, so a screen event
                // just after plugging in picks the charge lock. The lock itself is skipped within
                // 10 seconds of the service starting.
                batteryStatus = BatteryManager.BATTERY_STATUS_CHARGING;
                if ((System.currentTimeMillis() - startTime) >= 10 * 1000) {
                    showChargeLockIfAllowed(context, 1);
                }
            }
        }
    }

    class TimeTickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (Intent.ACTION_TIME_TICK.equals(action)) {
                    LogUtils.logCharge("---------time tick-------------");
                    NotificationAdManager.showNotification(context.getApplicationContext());
                    AdManager.getInstance().preloadScreenAd(context, true);
                    AdManager.getInstance().preloadChargeAd(context, true);

                    long time = (Long) PrefsUtils.getValue(context, "sdk_initialized_time", Long.valueOf(0L));
                    // Loads the strategy config only when more than 5 seconds have passed since
                    // the first SDK init. With no stored time, the default of 0 makes the gap
                    // huge, so it loads.
                    if ((System.currentTimeMillis() - time) > 5 * 1000) {
                        LockAdConfig2.loadStrategyConfig(context);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the lock of the given type when the SDK is initialized, this app is the holder
     * and the phone is idle.
     */
    public void showChargeLockIfAllowed(Context context, int lockType) {
        boolean sdkInitialized = (Boolean) PrefsUtils.getValue(context, "sdk_initialized", Boolean.valueOf(false));
        boolean holder = ChargeLockHolder.isHolder(context);
        LogUtils.log("ChargeLockHolder", "showChargeLock: " + holder);

        if (!sdkInitialized || !holder) {
            LogUtils.logCharge("has not init sdk or is not holder");
            return;
        }

        // A ringing or off-hook call state blocks the lock, so it does not cover an incoming or
        // active call.
        if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            LogUtils.logCharge("the phone is not standby state");
            return;
        }

        ChargeActivity.start(context, lockType);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.logCharge("ChargeLockService onCreate");
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        startTime = System.currentTimeMillis();

        IntentFilter screenStatusIF = new IntentFilter();
        screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
        screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new ScreenReceiver();
        registerReceiver(screenReceiver, screenStatusIF);

        IntentFilter powerIF = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        powerReceiver = new PowerConnectedReceiver();
        registerReceiver(powerReceiver, powerIF);

        IntentFilter batteryIntentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();
        registerReceiver(batteryReceiver, batteryIntentFilter);

        // ACTION_TIME_TICK is sent once a minute and only reaches receivers registered in code,
        // which is why it is registered here.
        IntentFilter timeTickIntentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        timeTickReceiver = new TimeTickReceiver();
        registerReceiver(timeTickReceiver, timeTickIntentFilter);

        long time = System.currentTimeMillis();
        // Holder state is set up before the first ad preloads, and its duration is logged.
        ChargeLockHolder.initHolderState(this);
        Log.i("Test","initHolderState: " + (System.currentTimeMillis()-time));

        AdManager.getInstance().preloadChargeAd(this, false);
        AdManager.getInstance().preloadScreenAd(this, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Every receiver from onCreate is unregistered, then the service starts itself again. The
        // new instance gets a fresh startTime and therefore a new 10-second window.
        unregisterReceiver(screenReceiver);
        unregisterReceiver(powerReceiver);
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(timeTickReceiver);

        Intent restartIntent = new Intent(this, ChargeLockService.class);
        startService(restartIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logCharge("ChargeLockService：onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    @Override
    public void onTick() {

    }

}
