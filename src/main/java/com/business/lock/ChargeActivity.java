/*
 * Shows a full-screen lock over the keyguard, with the system wallpaper as its background, and
 * hosts the lock's ad view. start asks LockAdConfig2 before launching. onCreate reads the
 * wallpaper into bmp, screenWd and screenHi, then builds one of two layouts from the lock_type
 * extra. It then registers a close-system-dialogs receiver and a local ad-refresh receiver, and
 * notifies the launch listener and each callback. ChargeLayout reports unlocks back through
 * onUnlock, onPause schedules an ad-click check that can finish the lock, and finish and onDestroy
 * release monitors, receivers and ad views.
 */
package com.business.lock;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrivio.chargelock.HttpRequest;
import com.business.lock.ad.AdLayout;
import com.business.lock.ad.AdManager;
import com.business.lock.async.AsyncScheduler;
import com.business.lock.common.LockAdConfig2;
import com.business.lock.image.BitmapBlur;
import com.business.lock.interstitial.InterstitialChargeController;
import com.business.lock.lock.BatteryMonitor;
import com.business.lock.lock.ScreenMonitor;
import com.business.lock.lock.TimeTickMonitor;
import com.business.lock.screen.ScreenAdView;
import com.business.lock.util.ChargeTimePrefs;
import com.business.lock.util.LogUtils;
import com.business.lock.util.PrefsUtils;
import com.business.lock.util.ScreenUtils;
import com.business.lock.view.ChargeLayout;
import com.business.lock.view.ChargePercentView;
import com.business.lock.view.DateTimeView;
import com.business.lock.view.RoundImageView;

import java.util.ArrayList;

/**
 * Full-screen lock shown over the keyguard. lockType 1 is the charge lock and 2 is the screen
 * lock. Listeners registered through addCallback receive initChargeLock or initScreenLock, onDestroy
 * and onUnlock.
 */
public class ChargeActivity extends Activity implements ChargeLayout.ChargeLayoutListener {

    /**
     * Read from the lock_type extra in onCreate, defaulting to 2. Any value other than 1 builds
     * the screen lock, but the refresh receiver acts only on 1 or 2.
     */
    public int lockType;
    /**
     * Assigned only by initChargeLock, so for the screen lock it stays null and onDestroy skips
     * unregistering its listeners.
     */
    private ChargePercentView mChargePercentView;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Assigned only for the charge lock, while screenAdView is assigned only for the screen lock.
     * The other one stays null, and onDestroy checks each before releasing it.
     */
    private AdLayout adLayout;
    private HomeKeyReceiver homeKeyReceiver;
    private ScreenAdView screenAdView;
    /**
     * Wallpaper bitmap read in onCreate before either init method runs. It stays null when the
     * wallpaper drawable is not a BitmapDrawable, and both background steps then throw inside
     * their try blocks, leaving the default background.
     */
    private Bitmap bmp;
    /**
     * Pixel size of the wallpaper bitmap, not of the display; both are 0 when the wallpaper could
     * not be read.
     */
    private int screenWd, screenHi;
    /**
     * Created on the first tap of the settings icon and reused on later taps.
     */
    private PopupWindow settingPopup;

    /**
     * Filled in onCreate, where the interstitial controller is appended just before the init loop,
     * and walked again in onUnlock and onDestroy.
     */
    private ArrayList<LockCallback> callbacks = new ArrayList<>();

    /**
     * Launches only when LockAdConfig2.canLaunchLock allows this type. NEW_TASK is needed because
     * the callers in ChargeLockService pass a non-activity context, and EXCLUDE_FROM_RECENTS keeps
     * the lock out of the recent-apps list.
     */
    public static void start(Context context, int type) {
        if (LockAdConfig2.canLaunchLock(context, type)) {
            Intent intent = new Intent(context, ChargeActivity.class);
            intent.putExtra("lock_type", type);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        }
    }

    private void showSettingPopup(View settingIcon) {
        if (settingPopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.lock_setting_item, null);
            // 85 dp by 30 dp and focusable, so the popup takes touch and key input while it is
            // shown.
            settingPopup = new PopupWindow(view, ScreenUtils.dpToPx(85.0F), ScreenUtils.dpToPx(30.0F), true);
            settingPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));

            view.findViewById(R.id.turnOffLock).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTurnOffDialog();
                    settingPopup.dismiss();
                }
            });
        }
        int[] windowLocation = new int[2];
        int[] location = new int[2];
        settingIcon.getLocationOnScreen(windowLocation);
        // x is measured from the right screen edge and ignores the icon's own x position. With
        // screenWidth 1080, a 72 px icon and 55 dp = 165 px at density 3, x = 1080 - 72 - 165 =
        // 843. Only y uses the icon's on-screen location, placed 5 dp below its bottom.
        location[0] = ScreenUtils.screenWidth - settingIcon.getWidth() - ScreenUtils.dpToPx(55.0F);
        location[1] = windowLocation[1] + settingIcon.getHeight() + ScreenUtils.dpToPx(5.0F);

        settingPopup.showAtLocation(settingIcon, Gravity.NO_GRAVITY, location[0], location[1]);
    }


    /**
     * Fills the screen lock header with this app's own label and icon and wires up the settings
     * icon. When LockAdConfig2.isPreloadAllowed(this, 2) is false, the header becomes INVISIBLE
     * and keeps its space, while the icon becomes GONE. Any failure, such as a view missing from
     * the layout, is caught so the lock still shows.
     */
    private void initLockInfo() {
        try {
            TextView lockAppName = (TextView) findViewById(R.id.lockAppName);
            RoundImageView lockAppIcon = (RoundImageView) findViewById(R.id.lockAppIcon);
            LinearLayout lockAppInfoContainer = (LinearLayout) findViewById(R.id.lockAppInfoContainer);
            final ImageView settingIcon = (ImageView) findViewById(R.id.screenLockSetting);

            lockAppIcon.setImageDrawable(getApplicationInfo().loadIcon(getApplicationContext().getPackageManager()));
            lockAppName.setText(getApplicationInfo().loadLabel(getApplicationContext().getPackageManager()));

            settingIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSettingPopup(settingIcon);
                }
            });
            if (!LockAdConfig2.isPreloadAllowed(this, 2)) {
                lockAppInfoContainer.setVisibility(View.INVISIBLE);
                settingIcon.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void showTurnOffDialog() {
        final LayoutInflater inflate = LayoutInflater.from(this);
        View screenLockSettingView = inflate.inflate(R.layout.cl_setting_dialog_layout, (ViewGroup) findViewById(R.id.dialog));
        TextView textheadView = (TextView) screenLockSettingView.findViewById(R.id.texthead);
        TextView screenLockTextView = (TextView) screenLockSettingView.findViewById(R.id.text);
        TextView positiveButton = (TextView) screenLockSettingView.findViewById(R.id.positive);
        TextView negativeButton = (TextView) screenLockSettingView.findViewById(R.id.negative);
        textheadView.setText(R.string.cl_setting_text_head_screenlock);
        screenLockTextView.setText(R.string.cl_setting_text_screenlock);
        positiveButton.setText(R.string.cl_setting_positive_screenlock);
        negativeButton.setText(R.string.cl_setting_negative_screenlock);

        final Dialog dialog = new Dialog(this, R.style.mydialog);
        dialog.setContentView(screenLockSettingView);
        dialog.show();

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirming writes true through setScreenLockSwitch and stores the current time
                // under user_manual_turn_off_screen_lock_time before closing the lock. The
                // negative button only dismisses the dialog.
                ChargeLockSDK.setScreenLockSwitch(ChargeActivity.this, true);
                PrefsUtils.putValue(ChargeActivity.this, "user_manual_turn_off_screen_lock_time", Long.valueOf(System.currentTimeMillis()));
                finish();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the charge lock in order: blurred wallpaper as the window background, then the charge
     * layout and its listeners, then the ad.
     */
    public void initChargeLock() {
        Matrix msc = new Matrix();
        // Shrinks the wallpaper to 15% before BitmapBlur runs, so the blur works on far fewer
        // pixels. A 1440x2560 wallpaper becomes 216x384, and the window background stretches it
        // back to full size.
        msc.postScale(0.15F, 0.15F);
        try {
            // Takes the whole bitmap from (0,0) at screenWd by screenHi. With a null bmp the call
            // throws, the exception is caught, and the window keeps its default background.
            Bitmap blurred = BitmapBlur.blur(Bitmap.createBitmap(bmp, 0, 0, screenWd, screenHi, msc, true), 30, false);
            BitmapDrawable bda = new BitmapDrawable(getResources(), blurred);
            getWindow().setBackgroundDrawable(bda);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        setContentView(R.layout.activity_charge);
        LogUtils.logCharge("ChargeLock activity start");

        mChargePercentView = (ChargePercentView) findViewById(R.id.mChargePercentView);
        ChargeLayout mChargeLayout = (ChargeLayout) findViewById(R.id.mChargeLayout);
        mChargeLayout.setLockType(lockType);
        mChargeLayout.setOnChargeLayoutListener(this);
        DateTimeView mDateTimeView = (DateTimeView) findViewById(R.id.mDateTimeView);
        mDateTimeView.setParentActivity(this);

        FrameLayout adLayoutContainer = (FrameLayout) findViewById(R.id.adLayoutContainer);
        adLayout = (AdLayout) findViewById(R.id.adLayout);
        adLayout.setParentView(adLayoutContainer);

        // When charge ads are allowed, a preloaded ad is shown and then released from AdManager;
        // with no preloaded ad, the ad view loads one itself. Either way the refresh flag is set
        // and a new preload starts for the next lock.
        if (LockAdConfig2.canShowChargeLockAd(this)) {
            Object ad = AdManager.getInstance().getChargeAd();
            if (ad != null) {
                LogUtils.log("ad_manager", "show preload charge lock ad");
                adLayout.showAd(ad);
                AdManager.getInstance().releaseChargeAd();
            } else {
                LogUtils.log("ad_manager", "no preload ad ,real time load charge lock ad");
                adLayout.loadAd();
            }
            AdManager.getChargeRefreshFlag().setRefreshed(true);
            AdManager.getInstance().preloadChargeAd(this, false);
        }
    }

    /**
     * Registered with the local broadcast manager in onCreate for action_business_refresh_ad. It
     * swaps the current lock's ad view for whatever AdManager now holds and starts the next
     * preload, following the same steps as the init methods. For any lockType other than 1 or 2 it
     * does nothing, and exceptions are caught.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if ("action_business_refresh_ad".equals(action)) {
                    if (lockType == 1) {
                        adLayout.refreshAd(AdManager.getInstance().getChargeAd());
                        AdManager.getChargeRefreshFlag().setRefreshed(true);
                        AdManager.getInstance().preloadChargeAd(context, false);
                    } else if (lockType == 2) {
                        screenAdView.refreshAd(AdManager.getInstance().getScreenAd());
                        AdManager.getScreenRefreshFlag().setRefreshed(true);
                        AdManager.getInstance().preloadScreenAd(context, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Callbacks are called in the order they were added. Any that are added after onCreate miss
     * initChargeLock/initScreenLock.
     */
    void addCallback(LockCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Registered for ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends when the Home key is
     * pressed, among other cases. It finishes directly, so onUnlock callbacks are not called on
     * this path.
     */
    public class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /**
     * Builds the screen lock. It inflates the layout, sets a cropped wallpaper background once the
     * layout has been measured, fills the app header, then shows or loads the screen ad.
     */
    public void initScreenLock() {
        setContentView(R.layout.activity_lock_screen);
        final ChargeLayout mChargeLayout = (ChargeLayout) findViewById(R.id.mChargeLayout);
        mChargeLayout.setLockType(lockType);
        mChargeLayout.setOnChargeLayoutListener(this);

        // Posted so it runs after the first layout pass, when getWidth and getHeight return real
        // sizes. Before that, height is 0, the division throws, and the catch below leaves no
        // background.
        mChargeLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int width = mChargeLayout.getWidth();
                    int height = mChargeLayout.getHeight();
                    // Keeps the full wallpaper height and crops the width to the layout's aspect
                    // ratio. For example, a 1440x2560 wallpaper shown in a 1080x1920 layout gives
                    // a width of 1080*2560/1920 = 1440. A crop wider than the bitmap throws, and
                    // the throw is caught below.
                    Bitmap cropped = Bitmap.createBitmap(bmp, 0, 0, width * screenHi / height, screenHi);
                    BitmapDrawable bmpDrawable = new BitmapDrawable(getResources(), cropped);
                    mChargeLayout.setBackgroundDrawable(bmpDrawable);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
        initLockInfo();
        FrameLayout adLayoutContainer = (FrameLayout) findViewById(R.id.adLayoutContainer);
        screenAdView = (ScreenAdView) findViewById(R.id.screenAdView);
        screenAdView.setParentView(adLayoutContainer);

        // Same order as the charge ad: show and release a preloaded screen ad, or load one live.
        // Then mark the refresh flag and preload the next ad.
        if (LockAdConfig2.canShowScreenLockAd(this)) {
            Object ad = AdManager.getInstance().getScreenAd();
            if (ad != null) {
                LogUtils.log("ad_manager", "show preload ad");
                screenAdView.showAd(ad);
                AdManager.getInstance().releaseScreenAd();
            } else {
                LogUtils.log("ad_manager", "no preload ad ,real time load screen lock ad");
                screenAdView.loadAd();
            }
            AdManager.getScreenRefreshFlag().setRefreshed(true);
            AdManager.getInstance().preloadScreenAd(this, false);
        }
    }

    @Override
    public void onUnlock() {
        finish();
        for (LockCallback callback : callbacks) {
            callback.onUnlock();
        }
    }


    @Override
    public void finish() {
        LogUtils.log("ChargeActivity", "ChargeActivity finish");

        try {
            BatteryMonitor.getInstance(getApplicationContext()).release();
            ScreenMonitor.getInstance(getApplicationContext()).release();
            TimeTickMonitor.getInstance(getApplicationContext()).release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // requestWindowFeature must come before any content is set, which is why it runs ahead
            // of both init methods.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // SHOW_WHEN_LOCKED lets the window appear above the keyguard, and DISMISS_KEYGUARD
            // removes a non-secure keyguard while this window is shown.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

            try {
                // Read before the init methods because both of them use bmp. A failure here leaves
                // bmp null and the sizes 0, and onCreate carries on.
                WallpaperManager wpMgr = WallpaperManager.getInstance(this);
                BitmapDrawable bitmapDrawable = (BitmapDrawable) wpMgr.getDrawable();
                bmp = bitmapDrawable.getBitmap();
                screenWd = bmp.getWidth();
                screenHi = bmp.getHeight();
            } catch (Throwable t) {
                t.printStackTrace();
            }

            Intent intent = getIntent();
            // A missing extra means 2, the screen lock.
            lockType = intent.getIntExtra("lock_type", 2);
            if (lockType == 1) {
                initChargeLock();
            } else {
                initScreenLock();
            }

            homeKeyReceiver = new HomeKeyReceiver();
            registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            // The statistic record puts lockType in one of its pipe-separated slots.
            HttpRequest.uploadStatisticData(this, "|101|1||||||||" + lockType + "||1");

            localBroadcastManager = LocalBroadcastManager.getInstance(this);
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction("action_business_refresh_ad");
            localBroadcastManager.registerReceiver(refreshReceiver, myIntentFilter);

            if (ChargeLockSDK.getChargeLockLaunchListener() != null) {
                ChargeLockSDK.getChargeLockLaunchListener().onChargeLockLaunch(lockType);
            }

            LockAdConfig2.recordLockShown(this, lockType);

            // Clear any pending ad-click flag
            ChargeTimePrefs.getInstance().setEnabled(false);

            // Uses the interstitial placement id stored by ChargeLockSDK.init, or an empty string
            // if none was stored. The controller is added before the loop, so it receives the init
            // call for the current lock type.
            String placementId = (String) PrefsUtils.getValue(this, "in4cl_interstitial_placementid", "");
            addCallback(new InterstitialChargeController(getApplicationContext(), placementId));

            for (LockCallback callback : callbacks) {
                // Any lockType other than 1 gets initScreenLock, matching the layout chosen above.
                if (lockType == 1) callback.initChargeLock(); else callback.initScreenLock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (localBroadcastManager != null) {
                localBroadcastManager.unregisterReceiver(refreshReceiver);
            }
            super.onDestroy();
            if (mChargePercentView != null) {
                mChargePercentView.unregisterListeners();
            }
            unregisterReceiver(homeKeyReceiver);
            LogUtils.log("ChargeActivity", "ChargeActivity onDestroy");

            if (adLayout != null) {
                adLayout.releaseBannerWebview();
            }

            if (screenAdView != null) {
                screenAdView.releaseDspAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (ChargeLockSDK.getChargeLockUnlockListener() != null) {
            ChargeLockSDK.getChargeLockUnlockListener().onChargeLockUnlock(lockType);
        }

        for (LockCallback callback : callbacks) {
            callback.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.log("ChargeActivity", "ChargeActivity onPause");
        // Finish the lock after 1500 ms if the pause was caused by an ad click
        AsyncScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delay is posted on every pause. The ChargeTimePrefs flag decides whether to
                // finish and is cleared before finishing, so a later pause does not finish again
                // on the same flag.
                if (ChargeTimePrefs.getInstance().getEnabled()) {
                    ChargeTimePrefs.getInstance().setEnabled(false);
                    LogUtils.log("ChargeActivity", "click ad and finish activity");
                    finish();
                } else {
                    LogUtils.log("ChargeActivity", "ad has not click");
                }
            }
        }, 1500L);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Hooks for code attached through addCallback. onDestroy follows every lock, while onUnlock
     * follows only an unlock through ChargeLayout, not the Home key, the turn-off dialog or an ad
     * click.
     */
    public interface LockCallback {
        void initChargeLock();

        void initScreenLock();

        void onDestroy();

        void onUnlock();
    }
}
