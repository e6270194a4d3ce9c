/*
 * Runs the slots home screen: balance, start, video, about and an animated gift button. A
 * SlotPresenter loads the slot settings in onCreate and again on every onResume. onSettingsLoaded
 * stores them, shows the balance and enables start, which passes them to SlotActivity. One
 * broadcast receiver restarts the gift animation when an ad-luck action arrives and refreshes the
 * balance on "update_slots_balance". Each button click reports an event code before it acts.
 */
package com.ixvoro.cash.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.cash.ad.luck.TryLuckManager;
import com.ixvoro.cash.application.ApplicationProxy;
import com.ixvoro.cash.bean.SlotRewardBean;
import com.ixvoro.cash.bean.SlotSettingBean;
import com.ixvoro.cash.dialog.SendGoldDialog;
import com.ixvoro.cash.game.presenter.SlotPresenter;
import com.ixvoro.cash.game.presenter.SpinController;
import com.ixvoro.cash.game.view.SlotGameListener;
import com.ixvoro.cash.game.listener.ButtonTouchListener;
import com.ixvoro.cash.main.view.FrameImageView;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.task.ads.VideoAdLauncher;
import com.ixvoro.cash.task.model.TaskModelImpl;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.game.slots.R;

/*
 * Describe：game index page
 */

public class IndexActivity extends AppCompatActivity implements View.OnClickListener, SlotGameListener, TaskModelImpl.VideoListener {

    /**
     * Broadcast action that restarts the gift animation after the gift tap has stopped it.
     */
    private static final String ACTION_AD_LUCK = "com.ixvoro.cash_ad_luck";

    /**
     * Created in initData; onResume creates one only if it is still null.
     */
    private SpinController presenter;
    private TextView videoButton, startButton, aboutButton;
    private TextView balanceText;
    private FrameImageView giftView;
    private BroadcastReceiver receiver;


    /**
     * Null until the first onSettingsLoaded, and replaced on each later load.
     */
    private SlotSettingBean settings;

    /**
     * Eight frames, and the eighth repeats slot_gift1.
     */
    private int[] giftFrames = new int[]{
            R.drawable.slot_gift1, R.drawable.slot_gift2,
            R.drawable.slot_gift3, R.drawable.slot_gift4,
            R.drawable.slot_gift5, R.drawable.slot_gift6,
            R.drawable.slot_gift7, R.drawable.slot_gift1};


    @Override
    protected void onResume() {
        super.onResume();
        // On first launch, onCreate and then onResume each call loadSettings, so settings load
        // twice. Later resumes, such as coming back from SlotActivity, reload them and show the
        // current balance.
        if (presenter == null)
            presenter = new SlotPresenter(this);
        presenter.loadSettings(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index);

        // The gift box event is reported only in the com.game.slots package when is_channel is not
        // 1.
        if (getPackageName().equals("com.game.slots")
                && PreferencesHelper.getInt(this,
                "is_channel") != 1)
            GiftBoxReporter.reportGiftBoxEvent0001(ApplicationProxy.getInstance());
        findViews();
        registerReceivers();
        initData();
        setupViews();
    }

    private void registerReceivers() {
        // One receiver serves both actions, and an action of null matches neither branch.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null && action.equals(ACTION_AD_LUCK)) {
                    if (giftView != null) {
                        giftView.start();
                    }
                } else if (action != null && action.equals("update_slots_balance")) {
                    // Without a "balance" extra (a finished video) the settings, and so the balance, load again.
                    if (intent.hasExtra("balance")) balanceText.setText(String.valueOf(intent.getIntExtra("balance", 0)));
                    else presenter.loadSettings(IndexActivity.this);
                }
            }
        };
        registerReceiver(receiver, new IntentFilter(ACTION_AD_LUCK));
        // The same receiver object is registered with two filters, so the single
        // unregisterReceiver in onDestroy removes both.
        registerReceiver(receiver, new IntentFilter("update_slots_balance"));
    }

    private void initData() {

        // Writes true only on the first launch; after that the flag is already set and nothing is
        // written.
        if (!PreferencesHelper.getBoolean(this, "accept_terms", false)) {
            PreferencesHelper.putBoolean(this, "accept_terms", true);
        }

        presenter = new SlotPresenter(this);
        // Start stays disabled until the slot settings have been loaded
        startButton.setEnabled(false);
        presenter.loadSettings(this);
    }

    private void setupViews() {

        startButton.setOnClickListener(this);
        startButton.setOnTouchListener(new ButtonTouchListener());
        videoButton.setOnClickListener(this);
        videoButton.setOnTouchListener(new ButtonTouchListener());
        aboutButton.setOnClickListener(this);
        aboutButton.setOnTouchListener(new ButtonTouchListener());

        giftView.setOnClickListener(this);
        giftView.setRepeatCount(-1);
        giftView.setAnimationFrames(giftFrames);
        giftView.start();

        // The coin dialog shows on each create while novice_coins_amount is non-zero and
        // is_channel is not 1.
        if ((PreferencesHelper.getInt(this, "is_channel") != 1)
                && PreferencesHelper.getInt(this, "novice_coins_amount") != 0) {
            new SendGoldDialog(this, PreferencesHelper.getInt(this, "novice_coins_amount")).create().show();
        }

    }

    private void findViews() {
        balanceText = (TextView) findViewById(R.id.balance);
        giftView = (FrameImageView) findViewById(R.id.gift);
        startButton = (TextView) findViewById(R.id.start);
        videoButton = (TextView) findViewById(R.id.video);
        aboutButton = (TextView) findViewById(R.id.about);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start:
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "5001");
                Intent intent = new Intent(this, SlotActivity.class);
                intent.putExtra("settings", settings);
                startActivity(intent);
                break;
            case R.id.gift:
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "5004");
                // Stops the animation while the luck flow runs; an ACTION_AD_LUCK broadcast starts
                // it again.
                if (giftView != null)
                    giftView.stop();
                TryLuckManager.launch(this);
                break;
            case R.id.video:
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "5002");
                // This activity is also the VideoListener, so a load message appears as a toast,
                // and a closed video does nothing here.
                VideoAdLauncher.getInstance(this).playVideo(this, this);
                break;
            case R.id.about:
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "5003");
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }

    @Override
    public void onVideoLoaded(Context context, String msg) {
        LogUtils.showToast(context, msg);
    }

    @Override
    public void onVideoClosed() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the endless gift animation and drops the receiver that onCreate registered.
        if (giftView != null)
            giftView.stop();
        if (receiver != null)
            unregisterReceiver(receiver);
    }


    @Override
    public void onSettingsLoaded(SlotSettingBean settings) {
        // Start becomes enabled only once settings exist, so SlotActivity never gets a null
        // settings extra from a click.
        startButton.setEnabled(true);
        this.settings = settings;
        this.balanceText.setText(String.valueOf(settings.getBalance()));
    }

    @Override
    public void onLoadFailed(String msg) {
        LogUtils.showToast(this, msg);
    }

    /**
     * Reward and spin callbacks do nothing on this screen.
     */
    @Override
    public void onRewardReceived(SlotRewardBean rewardBean) {

    }

    @Override
    public void onSpinError(String msg) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Any other case, and any other key, falls through to the default handling in
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The standalone slots build ends the whole process on back
            if (getPackageName()
                    .equals("com.game.slots")
                    && PreferencesHelper.getInt(this, "is_channel") != 1) {
                System.exit(0);
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
