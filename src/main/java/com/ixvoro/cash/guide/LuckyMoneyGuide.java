/*
 * Runs the launch guide screen. It syncs the account first, then either shows an update dialog or
 * continues through proceed(). On that path the start button is enabled in one of three ways: at
 * once, after a stored terms acceptance, or after three asynchronous loads finish (balance,
 * messages, and either rewards or tasks). Each load callback sets its own flag and re-checks the
 * others. A 500 ms timer posts message 0 to GuideHandler after 10 seconds so the button appears
 * even if a load never returns. onStartClick then opens IndexActivity or MainActivity and finishes
 * this screen.
 */
package com.ixvoro.cash.guide;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.ixvoro.cash.application.ApplicationProxy;
import com.ixvoro.cash.bean.AppUpdateTipBean;
import com.ixvoro.cash.bean.MessageBean;
import com.ixvoro.cash.bean.RewardsBean;
import com.ixvoro.cash.config.manager.AdConfigManager;
import com.ixvoro.cash.dialog.AppUpdateDialog;
import com.ixvoro.cash.dialog.ErrorTipsDialog;
import com.ixvoro.cash.game.IndexActivity;
import com.ixvoro.cash.guide.shortcut.ShortcutHelper;
import com.ixvoro.cash.guide.view.GuideFaceLayout;
import com.ixvoro.cash.main.widget.MainActivity;
import com.ixvoro.cash.message.manager.MessageManager;
import com.ixvoro.cash.reward.cache.RewardDataManager;
import com.ixvoro.cash.task.ads.TaskDataCache;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.JsonUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.business.lock.interstitial.InterstitialAd;
import com.game.slots.R;
import com.google.gson.reflect.TypeToken;
import com.ixvoro.cash.util.NetworkUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 引导页
 */
public class LuckyMoneyGuide extends AppCompatActivity implements GuideFaceLayout.StartClickListener, MessageManager.MessageListener{

    /**
     * Static, so it outlives a single instance. It grows by 500 on each timer tick and is reset to
     * 0 only in releaseHandler().
     */
    private static long elapsedMillis = 0;      // 已经过去的毫秒数

    /**
     * Read once in onCreate with a default of false. When true, the link is hidden and proceed()
     * skips loading and goes straight to onStartClick().
     */
    private boolean termsAccepted;              //是否接受了服务条款
    private GuideFaceLayout guideLayout;
    /**
     * Set to null in releaseHandler(), so timer ticks that run after finish() stop the timer
     * instead of posting messages.
     */
    private GuideHandler handler = new GuideHandler(this);
    private Timer timer;
    private GuideTimerTask timerTask;
    /**
     * Set in setupGuide() before the account sync, so the 10-second cap counts from there. If the
     * sync takes 4 s, the loaders get about 6 s more.
     */
    private long startTime = 0;
    private boolean readyToStart; //是否能进入app

    /**
     * The start button is enabled when rewardReady, messagesReceived and either taskCompleted or
     * rewardsReceived are all true. Only one of the last two is ever loaded in a run, chosen by
     * the A/B check in proceed().
     */
    private boolean rewardsReceived=false; // 标记赚钱列表数据是否返回了
    private  boolean rewardReady=false; // 标记赚钱数据是否准备好了
    private boolean messagesReceived=false; // 标记消息是否返回了
    private boolean taskCompleted =false; // 标记任务是否加载完成

    //interstitial ad
    private InterstitialAd interstitialAd;
    /**
     * Created only when the account sync fails. Its retry listener runs the whole sync again.
     */
    private ErrorTipsDialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        termsAccepted = PreferencesHelper.getBoolean(this, "accept_terms", false);
        guideLayout = new GuideFaceLayout(this);
        setContentView(guideLayout);
        setupGuide();
    }

    /**
     * 设置引导
     */
    private void setupGuide() {
        guideLayout.setListener(this);
        guideLayout.startLoading();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow()
                .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // Nothing is scheduled here. startTimer() first cancels and nulls these through
        // stopTimer(), then builds fresh ones.
        timer = new Timer();
        timerTask = new GuideTimerTask();
        startTime = System.currentTimeMillis();

        if (termsAccepted){
            guideLayout.hideLink();
        }

        checkAppUpdate();
    }

    /**
     * Each retry repeats the full account sync and update check.
     */
    private ErrorTipsDialog.OnRetryListener dialogListener=new ErrorTipsDialog.OnRetryListener() {
            @Override
            public void show() {
               checkAppUpdate();
            }
        };

    private void checkAppUpdate() {
        // Every later step waits for this callback. On failure nothing proceeds until the user
        // retries.
        RewardDataManager.getInstance(ApplicationProxy.getInstance()).syncGiftBoxAccount(new RewardDataManager.GiftBoxListener() {
            @Override
            public void onAccountSynced(boolean success, int code, int Channel,final AppUpdateTipBean updateTip) {
                if (success) {
                    // Ad config is initialised with the stored referrer, and the channel is saved
                    // as "is_channel" for onStartClick() to read later.
                    AdConfigManager.getInstance().init(ApplicationProxy.getInstance(), PreferencesHelper.getString(LuckyMoneyGuide.this, "referrer"));
                    PreferencesHelper.putInt(LuckyMoneyGuide.this, "is_channel", Channel);
                    ShortcutHelper.addShortcut(ApplicationProxy.getInstance());

                    // Forced update. "Later" closes the guide, so the user cannot continue without
                    // installing. "Install" opens the market and finishes.
                    if (updateTip!=null&&updateTip.getIs_force_update()==1){
                        final AppUpdateDialog updateInfoDialog=new AppUpdateDialog(LuckyMoneyGuide.this,updateTip);
                        updateInfoDialog.setListener(new AppUpdateDialog.OnUpdateListener() {
                            @Override
                            public void onInstall() {
                                AppUtils.openMarket(LuckyMoneyGuide.this, updateTip.getClick_url(), true);
                                LuckyMoneyGuide.this.finish();
                            }

                            @Override
                            public void onLater() {
                                LuckyMoneyGuide.this.closeGuide();
                            }
                        });
                        // An optional update is shown only if the flag is 0, the time since the
                        // last tip is at least the stored interval, and the network is Wi-Fi.
                        // Otherwise it falls through to proceed().
                        updateInfoDialog.show();
                    }else if(updateTip!=null&&updateTip.getIs_force_update()==0&&
                            System.currentTimeMillis()-PreferencesHelper.getLong(LuckyMoneyGuide.this,"last_update_tips_time")>=
                                    PreferencesHelper.getLong(LuckyMoneyGuide.this,"update_tips_interval")
                            &&NetworkUtils.getNetworkType(LuckyMoneyGuide.this)==NetworkUtils.WIFI_NETWORK_TYPE
                            ){
                        final AppUpdateDialog updateInfoDialog=new AppUpdateDialog(LuckyMoneyGuide.this,updateTip);
                        updateInfoDialog.setListener(new AppUpdateDialog.OnUpdateListener() {
                            @Override
                            public void onInstall() {
                                AppUtils.openMarket(LuckyMoneyGuide.this, updateTip.getClick_url(), true);
                                LuckyMoneyGuide.this.finish();
                            }

                            @Override
                            public void onLater() {
                                updateInfoDialog.dismiss();
                                LuckyMoneyGuide.this.proceed(Channel);
                            }
                        });
                        updateInfoDialog.show();
                        // The show time and the server interval are stored in milliseconds. For
                        // example, an interval of 24 hours becomes 24*60*60*1000 = 86,400,000 ms
                        // before the next optional tip.
                        PreferencesHelper.putLong(LuckyMoneyGuide.this,"last_update_tips_time",System.currentTimeMillis());
                        PreferencesHelper.putLong(LuckyMoneyGuide.this, "update_tips_interval",
                                updateTip.getInterval()*60*60*1000);
                    }else {
                        LuckyMoneyGuide.this.proceed(Channel);
                    }
                } else {
                    // The failure code is passed to the dialog, which is shown only while the
                    // activity is not finishing.
                    updateDialog = new ErrorTipsDialog(LuckyMoneyGuide.this, code);
                    updateDialog.setListener(dialogListener);
                    if (!isFinishing()) {
                        updateDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Picks one of three routes: already accepted terms go straight to the start click; the
     * organic branch enables the button with no loading; anything else starts the timer and the
     * loaders.
     */
    private void proceed(int channel){
        if (termsAccepted) {
            onStartClick();
        } else if (getPackageName().equals("com.game.slots") && channel != 1 && !AppUtils.isNotOrganic(PreferencesHelper.getString(LuckyMoneyGuide.this, "referrer"))) {
            this.guideLayout.hideLoading();
            this.guideLayout.setStartClick();
        } else {
            // The timer starts before the loaders so the 10-second fallback is armed even if none
            // of them calls back.
            startTimer();
            listenRewardReady();
            // The A/B check decides whether the rewards list or the task cache supplies the fourth
            // readiness flag.
            if (RewardDataManager.getInstance(ApplicationProxy.getInstance()).hasRewardAbTest()) {
                listenRewardEvents();
            } else {
                listenTaskCompletion();
            }
            registerMessageListener();
        }
    }

    private void closeGuide(){
        finish();
    }

    private void listenTaskCompletion() {
        TaskDataCache.getInstance(ApplicationProxy.getInstance()).setCallback(new TaskDataCache.TaskDoneCallback() {
            @Override
            public void onTaskDone(int status) {
                // Any status other than 1 is ignored, leaving the timeout as the fallback.
                if (status == 1) { //任务加载完毕
                    taskCompleted =true;
                    if (rewardReady && messagesReceived) {
                        stopTimer();
                        readyToStart = true;
                        guideLayout.hideLoading();
                        guideLayout.setStartClick();
                    }
                }
            }
        });
    }

    private void registerMessageListener() {
        MessageManager.getInstance(ApplicationProxy.getInstance()).start(this);
    }

    private void listenRewardEvents() {
        RewardDataManager.getInstance(ApplicationProxy.getInstance()).loadRewards(new RewardDataManager.RewardsListener() {
            @Override
            public void onRewardsLoaded(RewardsBean bean) {
                // Only arrival matters here; the bean's contents are not used.
                rewardsReceived =true;
                if (rewardReady && (messagesReceived)) {
                    stopTimer();
                    readyToStart =true;
                    guideLayout.hideLoading();
                    guideLayout.setStartClick();
                }
            }
        });
    }

    private void listenRewardReady() {
        RewardDataManager.getInstance(ApplicationProxy.getInstance()).loadBalance(new RewardDataManager.BalanceListener() {
            @Override
            public void onDone() {
                rewardReady = true;
                if (messagesReceived && (taskCompleted||rewardsReceived)) { //是否可以进入下一页
                    stopTimer();
                    readyToStart = true;
                    guideLayout.hideLoading();
                    guideLayout.setStartClick();
                }
            }
        });
    }

    /**
     * Reads the channel saved during the sync. The matching case opens IndexActivity; all other
     * cases open MainActivity. Both routes finish this screen.
     */
    @Override
    public void onStartClick() {
        if (getPackageName().equals("com.game.slots")&& PreferencesHelper.getInt(this, "is_channel")!=1
                &&!AppUtils.isNotOrganic(PreferencesHelper.getString(this,"referrer"))){
            Intent intent=new Intent(this, IndexActivity.class);
            startActivity(intent);
            finish();
        }else {
            openMainActivity();
        }
    }


    /**
     * messagesReceived stays false on error. Every readiness check requires it, so only the
     * 10-second timeout can then enable the button.
     */
    @Override
    public void onError(String notice) {
    }

    @Override
    public void onMessages(List<MessageBean> beans) {
        // New messages are put in front of the cached list under "messages" and saved back, newest
        // first. For example, cached [A, B] plus new [C] becomes [C, A, B]. Duplicates are not
        // removed.
        this.messagesReceived = true;
        String messageCache = PreferencesHelper.getString(this, "messages");
        List<MessageBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(messageCache)) {
            Type messageType = new TypeToken<List<MessageBean>>() {
            }.getType();
            list = (List<MessageBean>) JsonUtils.fromJson(messageCache, messageType);
        }
        list.addAll(0, beans);

        String cacheJob = JsonUtils.toJson(list);
        PreferencesHelper.putString(this, "messages", cacheJob);

        // Same readiness rule as the other callbacks, checked from the messages side.
        if (rewardReady && (taskCompleted||rewardsReceived)) {
            stopTimer();
            readyToStart = true;
            guideLayout.hideLoading();
            guideLayout.setStartClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) interstitialAd.destroy();
    }

    /**
     * The handler is released before finishing so queued timer messages are dropped, and the exit
     * animation replaces the default transition.
     */
    @Override
    public void finish() {
        releaseHandler();
        super.finish();
        overridePendingTransition(R.anim.not_change, R.anim.exit_out);
    }

    private void releaseHandler() {
        elapsedMillis = 0;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * A TimerTask can be scheduled only once, so a fresh task is built after stopTimer(). The
     * started flag, checked under the task's lock, stops a second schedule call. Ticks start at
     * once and repeat every 500 ms.
     */
    private void startTimer() {
        stopTimer();
        if (timerTask == null) {
            timerTask = new GuideTimerTask();
        }
        if (timer == null) {
            timer = new Timer();
        }

        if (timer != null && timerTask != null) {
            synchronized (timerTask) {
                if (!timerTask.started) {
                    timerTask.started = true;
                    timer.schedule(timerTask, 0, 500);
                }
            }
        }
    }

    /**
     * Called both from the Timer thread and from load callbacks. Nulling both fields makes the
     * next startTimer() build new objects.
     */
    private void stopTimer() {
        if (timerTask != null) {
            synchronized (timerTask) {
                timerTask.cancel();
                timerTask.started = false;
                timerTask = null;
            }
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Runs on the Timer thread. While not ready and under 10,000 ms it posts message 1. The first
     * tick at or past 10,000 ms, or after readyToStart is set, posts message 0 and stops the
     * timer. With ticks every 500 ms, that is about the 21st tick if nothing loads.
     */
    class GuideTimerTask extends TimerTask {
        private boolean started;

        @Override
        public void run() {
            elapsedMillis += 500;
            if (!readyToStart && (System.currentTimeMillis() - startTime < 10 * 1000)) {
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                } else {
                    stopTimer();
                }
            } else {
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                stopTimer();
            }
        }
    }


    /**
     * Turns timer messages into UI work on the handler's thread. It ignores messages once the
     * guide is gone or finishing. Message 0 enables the start button and message 1 does nothing.
     */
    class GuideHandler extends Handler {
        WeakReference<LuckyMoneyGuide> guideRef;
        private Object lock = new Object();
        public GuideHandler(LuckyMoneyGuide guide){
            guideRef = new WeakReference<LuckyMoneyGuide>(guide);
        }

        @Override
        public void handleMessage(Message msg) {
            final LuckyMoneyGuide guide = guideRef.get();
            if (guide==null||guide.isFinishing()){
                return;
            }

            if (msg.what == 0) {
                synchronized (lock){
                    readyToStart = true;
                    guideLayout.hideLoading();
                    guideLayout.setStartClick();
                }
            } else if (msg.what == 1) {

            }
        }
    }
}
