package com.ixvoro.cash.game;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.bean.SlotRewardBean;
import com.ixvoro.cash.bean.SlotSettingBean;
import com.ixvoro.cash.dialog.SlotErrorDialog;
import com.ixvoro.cash.dialog.SlotInsufficientDialog;
import com.ixvoro.cash.dialog.SlotWinningDialog;
import com.ixvoro.cash.game.listener.ButtonTouchListener;
import com.ixvoro.cash.game.presenter.SlotPresenter;
import com.ixvoro.cash.game.presenter.SpinController;
import com.ixvoro.cash.game.view.SlotGameListener;
import com.ixvoro.cash.game.wheelview.adapter.WheelAdapter;
import com.ixvoro.cash.game.wheelview.widget.WheelView;
import com.ixvoro.cash.main.presenter.BalanceRewardLauncher;
import com.ixvoro.cash.main.presenter.RewardLauncher;
import com.ixvoro.cash.main.view.BalanceCallback;
import com.ixvoro.cash.main.widget.MainActivity;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.task.model.TaskModelImpl;
import com.ixvoro.cash.task.ads.VideoAdLauncher;
import com.ixvoro.cash.util.DensityUtil;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.game.slots.R;
import com.ixvoro.cash.pref.PreferencesManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a three-reel slot game. The player sets a bet multiplier and starts a manual or automatic
 * spin. The reels start scrolling at once, and the spin controller's result sets where each one
 * lands. When the last reel stops, the scroll listener decides whether to show a win dialog, queue
 * the next automatic spin, show a deferred error, or stop auto mode for lack of balance. The local
 * balance is refreshed from spin results and from a broadcast-triggered balance lookup.
 */
public class SlotActivity extends AppCompatActivity implements View.OnClickListener, SlotInsufficientDialog.ConfirmListener, SlotGameListener, BalanceCallback, TaskModelImpl.VideoListener {

    private ImageView backButton;
    private ImageView musicButton;
    private ImageView payoutsButton;
    private ImageView spinButton;
    private ImageView autoSpinButton;
    private ImageView addButton;
    private ImageView minusButton;
    private ImageView videoButton;
    private ImageView betMaxButton;

    private TextView balanceText;
    private TextView betText;
    private TextView paidText;
    private RelativeLayout bgMusicRow;
    private RelativeLayout gameMusicRow;
    private ImageView bgMusicIcon;
    private ImageView gameMusicIcon;

    // 游戏滚轮相关
    private com.ixvoro.cash.game.wheelview.widget.WheelView firstReel;
    private com.ixvoro.cash.game.wheelview.widget.WheelView secondReel;
    private com.ixvoro.cash.game.wheelview.widget.WheelView thirdReel;
    /**
     * Each flag is set true in startSpin and cleared by that reel's own scroll-finished callback.
     * All three false means the round is over. While any is true, startSpin refuses to start and
     * back presses are ignored.
     */
    private boolean firstReelSpinning;
    private boolean secondReelSpinning;
    private boolean thirdReelSpinning;

    /**
     * Turned on and off by the auto-spin button. It is also cleared by onSpinError, by an
     * unaffordable next bet and by onDestroy, and the handler checks it before each delayed spin.
     */
    private boolean autoSpinning;
    private boolean gameMusicMuted;
    private boolean bgMusicMuted;
    /**
     * Set by onSpinError so that the error dialog appears only after the reels have stopped, never
     * in the middle of a spin.
     */
    private boolean errorPending;

    /**
     * Local copy of the player's balance. It starts from the settings and is replaced by each spin
     * result and each onBalanceObtained call. The bet caps and hasEnoughBalance read it.
     */
    private int balance;
    private MediaPlayer bgMusicPlayer;
    private MediaPlayer gameMusicPlayer;

    private BroadcastReceiver balanceReceiver;
    // 游戏配置
    private SlotSettingBean settings;
    /**
     * Result of the latest spin, read by the scroll listener once all reels stop. It is null
     * before the first spin and after an error, which suppresses the win dialog.
     */
    private SlotRewardBean reward;

    private SpinController spinController;
    private RewardLauncher balancePresenter;
    private SlotWinningDialog winningDialog;
    private SlotErrorDialog errorDialog;
    private SlotInsufficientDialog insufficientDialog;


    /**
     * Drives the auto-spin loop. Message 0 means try the next automatic spin, and message 1 means
     * close the win dialog and then queue message 0. The handler is built without a Looper
     * argument, so it uses the looper of the thread that creates the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                // 点击一次开始转动滚轮
                case 0:
                    // The conditions are re-checked when the delayed message arrives, because the
                    // player may have stopped auto mode or the balance may have changed during the
                    // wait. If either fails, the buttons are handed back.
                    if (autoSpinning && hasEnoughBalance()) {
                        startSpin();
                    } else {
                        autoSpinning = false;
                        enableControls();
                    }
                    break;
                // 自动点击，dialog中奖自动消失
                case 1:
                    // Message 1 is only sent right after winningDialog.show(), so the dialog
                    // exists by the time this runs.
                    if (winningDialog.isShowing()) winningDialog.dismiss();
                    // After a win in auto mode, the pause before the next spin is 2 s (message 1)
                    // plus 1 s, so 3 s in total. A losing auto round waits 2 s.
                    handler.sendEmptyMessageDelayed(0, 1000);
                    break;
                default:
                    super.dispatchMessage(msg);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_slot);

        //注册广播，接收更新后的balance值
        registerBalanceReceiver();
        // 初始化控件
        initViews();
        // 获取数据
        initData();
    }

    // 注册余额监听广播
    private void registerBalanceReceiver() {

        // On the balance-update broadcast, this starts the balance launcher, which reports back
        // through onBalanceObtained. The launcher is recreated if it has been cleared.
        balanceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getAction().equals("update_slots_balance")) {
                    if (balancePresenter == null) {
                        balancePresenter = new BalanceRewardLauncher(SlotActivity.this);
                    }
                    balancePresenter.start(SlotActivity.this);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_slots_balance");
        // The receiver is registered in onCreate and removed in onDestroy, so it keeps receiving
        // while the activity is paused.
        registerReceiver(balanceReceiver, intentFilter);
    }

    // 创建播放器并播放背景音乐
    @Override
    protected void onResume() {
        super.onResume();
        // Both players are rebuilt on every resume because onPause stops and releases them, and a
        // released MediaPlayer cannot be started again.
        playMusic();
    }

    // 音乐操作
    private void playMusic() {
        gameMusicPlayer = MediaPlayer.create(this, R.raw.rotate);
        bgMusicPlayer = MediaPlayer.create(this, R.raw.background);
        // The mute flags are loaded in initData during onCreate, before the first onResume, so the
        // saved setting applies from the first playback. Spin sound is not started here; startSpin
        // starts it.
        if (!bgMusicMuted) {
            try {
                bgMusicPlayer.setLooping(true);
                bgMusicPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    // 数据初始化
    private void initData() {
        // 游戏配置
        Intent intent = getIntent();
        // The activity expects a SlotSettingBean extra: the lines below read settings without a
        // null check.
        if (intent != null && intent.getSerializableExtra("settings") != null) {
            settings = (SlotSettingBean) intent.getSerializableExtra("settings");
        }
        // 失败Dialog
        errorDialog = new SlotErrorDialog(this).build();
        // The cancel callback is empty, so dismissing the error dialog has no further effect.
        errorDialog.setListener(new SlotErrorDialog.CancelListener() {
            @Override
            public void onCancel() {

            }
        });
        // This is the initial balance only. Spin results and the balance launcher overwrite it
        // later.
        balance = settings.getBalance();
        balanceText.setText(String.valueOf(settings.getBalance()));
        // This depends on initViews having run first, since it reads betText, and on settings
        // having just been assigned.
        updatePaidAmount();
        // 获取音乐配置
        bgMusicMuted = PreferencesManager.getInstance(this).getBoolean("bg_music_close", false);
        gameMusicMuted = PreferencesManager.getInstance(this).getBoolean("game_music_close", false);
        updateMusicIcon();
    }


    // 更新总金额
    private void updatePaidAmount() {
        // The paid amount is the per-spin amount times the bet multiplier, with a multiplier below
        // 1 treated as 1. For example, amount 100 with bet text "3" shows 300. The bet text must
        // parse as an integer, or Integer.valueOf throws NumberFormatException.
        int betMulti = 1;
        if (Integer.valueOf(betText.getText().toString()) >= 1) {
            betMulti = Integer.valueOf(betText.getText().toString());
        }
        paidText.setText(String.valueOf(settings.getAmount() * betMulti));
    }

    private void initViews() {
        spinController = new SlotPresenter(this);
        balancePresenter = new BalanceRewardLauncher(this);

        // 返回键
        backButton = (ImageView) findViewById(R.id.iv_back);
        // 音乐键
        musicButton = (ImageView) findViewById(R.id.iv_music);
        // 赔付规则键
        payoutsButton = (ImageView) findViewById(R.id.iv_payouts);
        // 转动键
        spinButton = (ImageView) findViewById(R.id.ic_spin);
        // 自动转动键
        autoSpinButton = (ImageView) findViewById(R.id.ic_auto_spin);
        // 视屏键
        videoButton = (ImageView) findViewById(R.id.ic_video);
        // 押注键
        betMaxButton = (ImageView) findViewById(R.id.ic_bet_max);
        minusButton = (ImageView) findViewById(R.id.ic_minus);
        addButton = (ImageView) findViewById(R.id.ic_add);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        betText = (TextView) findViewById(R.id.tv_bet);
        paidText = (TextView) findViewById(R.id.tv_paid);
        firstReel = (com.ixvoro.cash.game.wheelview.widget.WheelView) findViewById(R.id.slot_1);
        secondReel = (com.ixvoro.cash.game.wheelview.widget.WheelView) findViewById(R.id.slot_2);
        thirdReel = (com.ixvoro.cash.game.wheelview.widget.WheelView) findViewById(R.id.slot_3);
        // setupReel runs after the three reel fields are assigned, because its scroll listener
        // compares each wheel against those fields.
        setupReel(R.id.slot_1);
        setupReel(R.id.slot_2);
        setupReel(R.id.slot_3);


        backButton.setOnClickListener(this);
        musicButton.setOnClickListener(this);
        payoutsButton.setOnClickListener(this);
        spinButton.setOnClickListener(this);
        autoSpinButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        betMaxButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

        backButton.setOnTouchListener(new ButtonTouchListener());
        musicButton.setOnTouchListener(new ButtonTouchListener());
        payoutsButton.setOnTouchListener(new ButtonTouchListener());
        spinButton.setOnTouchListener(new ButtonTouchListener());
        autoSpinButton.setOnTouchListener(new ButtonTouchListener());
        videoButton.setOnTouchListener(new ButtonTouchListener());
        betMaxButton.setOnTouchListener(new ButtonTouchListener());
        minusButton.setOnTouchListener(new ButtonTouchListener());
        addButton.setOnTouchListener(new ButtonTouchListener());
    }

    // 配置滚轮方法
    private void setupReel(int id) {
        final com.ixvoro.cash.game.wheelview.widget.WheelView wheel = findReel(id);
        wheel.setViewAdapter(new ReelAdapter(this));
        // Each reel starts at a random position so the three reels do not open on the same row.
        wheel.setCurrentItem((int) (Math.random() * 10));
        // Three rows are visible. Cyclic scrolling wraps past the last symbol. Disabling the reel
        // blocks user dragging, so only program-driven scrolls move it.
        wheel.setVisibleItems(3);
        wheel.setCyclic(true);
        wheel.setEnabled(false);
        // This listener fires once per reel stop and clears that reel's flag by comparing the
        // wheel with the fields. Only the call that finds all three flags false does the
        // end-of-round work, so that work runs once per spin, on the last reel to stop.
        wheel.setScrollListener(new com.ixvoro.cash.game.wheelview.widget.WheelView.WheelScrollListener() {
            @Override
            public void onScrollingFinished(int wheelIndex) {
                if (wheel.equals(firstReel)) {
                    firstReelSpinning = false;
                }
                if (wheel.equals(secondReel)) {
                    secondReelSpinning = false;
                }
                if (wheel.equals(thirdReel)) {
                    thirdReelSpinning = false;
                }

                // Path for an affordable losing round in auto mode: silence the spin sound and
                // queue the next spin in 2 s. For example, with amount 50, bet 2 and balance 100,
                // 100 >= 100 holds and the loop continues. A null reward after an error fails the
                // check and falls through to the branch below.
                if (autoSpinning && !firstReelSpinning && !secondReelSpinning && !thirdReelSpinning && reward != null && reward.getReward() == 0
                        && balance >= (settings.getAmount() * Integer.valueOf(betText.getText().toString()))) {
                    // 余额够，直接开始转动
                    try {
                        if (gameMusicPlayer.isPlaying()) {
                            gameMusicPlayer.pause();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                    handler.sendEmptyMessageDelayed(0, 2 * 1000);
                } else if (!firstReelSpinning && !secondReelSpinning && !thirdReelSpinning) {
                    try {
                        if (gameMusicPlayer.isPlaying()) {
                            gameMusicPlayer.pause();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }

                    if (reward != null && reward.getReward() > 0) {
                        // The win dialog is built once and reused. Only its amount is refreshed
                        // each time.
                        if (winningDialog == null) {
                            // This walks up to the outermost parent Activity, so the dialog is
                            // attached there when this activity is nested inside another.
                            Activity context = SlotActivity.this;
                            while (context.getParent() != null) {
                                context = context.getParent();
                            }
                            winningDialog = new SlotWinningDialog(context).setListener(new SlotWinningDialog.WinningDismissCallback() {
                                @Override
                                public void onDismissed() {
                                }
                            }).build();
                        }
                        winningDialog.setWinningAmount(reward.getReward());

                        winningDialog.show();
                        // In auto mode, message 1 closes the dialog after 2 s and then queues the
                        // next spin.
                        if (autoSpinning) {
                            handler.sendEmptyMessageDelayed(1, 2 * 1000);
                        }
                    }
                    // A manual spin gets its buttons back here. In auto mode they stay disabled
                    // until the loop ends through the handler or the block below.
                    if (!autoSpinning) {
                        enableControls();
                    }
                    // This shows the error that onSpinError deferred, now that the reels have
                    // stopped, and then clears the flag so it shows once.
                    if (errorPending && errorDialog != null) {
                        errorDialog.show();
                        errorPending = false;
                    }
                    // When auto mode cannot afford the next bet, it is switched off, the icon is
                    // reset, controls return, and the insufficient-balance dialog opens. The
                    // dialog's confirm action goes to onConfirm.
                    if (autoSpinning && !hasEnoughBalance()) {
                        autoSpinning = false;
                        autoSpinButton.setImageResource(R.drawable.ic_slot_autospin);
                        if (insufficientDialog == null) {
                            insufficientDialog = new SlotInsufficientDialog(SlotActivity.this).build();
                            insufficientDialog.setListener(SlotActivity.this);
                        }
                        enableControls();
                        insufficientDialog.show();
                    }
                }
            }
        });
    }

    private com.ixvoro.cash.game.wheelview.widget.WheelView findReel(int id) {
        return (com.ixvoro.cash.game.wheelview.widget.WheelView) findViewById(id);
    }

    /**
     * The reel starts scrolling before the result is known. onRewardReceived or onSpinError then
     * supplies its target index and circle value.
     */
    private void stopReel(int id) {
        com.ixvoro.cash.game.wheelview.widget.WheelView wheel = findReel(id);
        wheel.startScroll();
    }

    /**
     * Left empty: the settings come from the launching intent instead.
     */
    @Override
    public void onSettingsLoaded(SlotSettingBean settings) {

    }

    @Override
    public void onLoadFailed(String msg) {

    }

    @Override
    public void onRewardReceived(SlotRewardBean reward) {
        // The result is kept for the scroll listener. Each reel gets its target index from the
        // result and a larger circle value than the reel before it (30, 50, 80), the same values
        // onSpinError uses.
        this.reward = reward;
        firstReel.setTargetIndex(reward.getIndexs()[0]);
        firstReel.setTargetCircle(30);
        secondReel.setTargetIndex(reward.getIndexs()[1]);
        secondReel.setTargetCircle(50);
        thirdReel.setTargetIndex(reward.getIndexs()[2]);
        thirdReel.setTargetCircle(80);
        // The balance is updated as soon as the result arrives, so the displayed figure changes
        // while the reels are still turning.
        balanceText.setText(String.valueOf(reward.getBalance()));
        balance = reward.getBalance();

    }

    @Override
    public void onSpinError(String msg) {
        // The reels must still land somewhere, so each gets a random index from 0 to 7 with the
        // same circle values as a normal result.
        firstReel.setTargetIndex((int) (Math.random() * 8));
        firstReel.setTargetCircle(30);
        secondReel.setTargetIndex((int) (Math.random() * 8));
        secondReel.setTargetCircle(50);
        thirdReel.setTargetIndex((int) (Math.random() * 8));
        thirdReel.setTargetCircle(80);
        // Always leaves auto mode off. Together with the null reward, this makes the scroll
        // listener take the non-auto end-of-round path, with no win dialog and the deferred error
        // shown.
        if (autoSpinning) autoSpinning = !autoSpinning;
        reward = null;
        errorPending = true;

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // 返回
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_music:
                showMusicPopup();
                break;
            // 赔付规则
            case R.id.iv_payouts:
                // Each button reports its own event code before it acts.
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "5101");
                Intent rulesIntent = new Intent(this, SlotsRuleActivity.class);
                rulesIntent.putExtra("settings", settings);
                startActivity(rulesIntent);
                break;
            // 次数-1
            case R.id.ic_minus:
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "5102");
                // Lowers the bet by one, with a floor of 1. For example, 3 becomes 2, and 1 stays
                // 1.
                int lessBetAmount = Integer.valueOf(betText.getText().toString());
                if (lessBetAmount <= 1) {
                    lessBetAmount = 1;
                    betText.setText(String.valueOf(lessBetAmount));
                } else {
                    betText.setText(String.valueOf(Integer.valueOf(betText.getText().toString()) - 1));
                }
                updatePaidAmount();
                break;
            case R.id.ic_add:
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "5103");
                String max = "";
                int maxAmount = 1;
                // The cap is balance / amount (integer division), limited by max_multiple and
                // never below 1. The amount must be positive here, since it is a divisor. For
                // example, balance 1000, amount 100 and max_multiple 5 give a cap of 10, then 5.
                // Bet 2 becomes 3, and bet 4 becomes 5.
                if ((balance / settings.getAmount()) >= 1) {
                    maxAmount = balance / settings.getAmount();
                    if (maxAmount > settings.getMax_multiple()) {
                        maxAmount = settings.getMax_multiple();
                    }
                }
                // A bet already at or above the cap, for example after the balance fell, is set to
                // the cap rather than raised.
                if ((Integer.valueOf(betText.getText().toString()) + 1) >= maxAmount) {
                    max = maxAmount + "";
                } else {
                    max = Integer.valueOf(betText.getText().toString()) + 1 + "";
                }
                betText.setText(max);
                updatePaidAmount();
                break;
            case R.id.ic_video:
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "5104");
                // Plays a video ad with this activity as its listener. onVideoLoaded and
                // onVideoClosed are the callbacks.
                VideoAdLauncher.getInstance(this).playVideo(this, this);
                break;
            case R.id.ic_bet_max:
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "5105");
                String max_multiple = "";
                // Sets the bet straight to the largest affordable multiplier: balance / amount, at
                // least 1 and at most max_multiple. For example, balance 250 with amount 100 gives
                // 2.
                int max_amount = balance / settings.getAmount();
                if (max_amount < 1) {
                    max_amount = 1;
                }
                if (max_amount <= settings.getMax_multiple()) {
                    max_multiple = max_amount + "";
                } else {
                    max_multiple = settings.getMax_multiple() + "";
                }
                betText.setText(max_multiple);
                updatePaidAmount();
                break;
            // 自动点击
            case R.id.ic_auto_spin:
                // Turning auto mode on without enough balance shows the insufficient dialog.
                // Turning it off is always allowed, even when the balance is short.
                if (!autoSpinning && !hasEnoughBalance()) {
                    if (insufficientDialog == null) {
                        insufficientDialog = new SlotInsufficientDialog(this).build();
                        insufficientDialog.setListener(this);
                    }
                    insufficientDialog.show();
                } else {
                    if (!autoSpinning) {
                        GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "5106");
                        autoSpinButton.setImageResource(R.drawable.ic_slot_stop_spin);
                    }else{
                        GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "5107");
                        autoSpinButton.setImageResource(R.drawable.ic_slot_autospin);
                    }
                    // Every button is disabled in both directions, and the auto button alone is
                    // re-enabled so the loop can be stopped. When auto mode is switched off, the
                    // controls come back once the current round ends: through the scroll listener,
                    // or through handler message 0 if the activity is between spins.
                    disableControls();
                    autoSpinButton.setClickable(true);
                    autoSpinButton.setAlpha(1.0f);
                    // The flag flips only after the icon has been chosen from the old state, so
                    // the icon shows the action that will undo this change.
                    autoSpinning = autoSpinning ? false : true;
                    if (autoSpinning)
                        startSpin();
                }
                break;
            // 点击
            case R.id.ic_spin:
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "5108");
                // A manual spin is refused if the balance does not cover amount times bet.
                // Otherwise it locks the buttons for the round.
                if (!hasEnoughBalance()) {
                    if (insufficientDialog == null) {
                        insufficientDialog = new SlotInsufficientDialog(this).build();
                        insufficientDialog.setListener(this);
                    }
                    insufficientDialog.show();
                } else {
                    disableControls();
                    startSpin();
                }
                break;
        }
    }

    /**
     * One icon stands for both channels: it shows muted when either background or spin sound is
     * off.
     */
    private void updateMusicIcon() {
        if (bgMusicMuted || gameMusicMuted) {
            musicButton.setImageResource(R.drawable.ic_music_close);
        } else {
            musicButton.setImageResource(R.drawable.ic_music_open);
        }
    }

    /**
     * Starts a round. Overlapping rounds are refused, the looping spin sound starts, and all three
     * reels begin scrolling. The flags are then marked and the result is requested for the current
     * bet multiplier. This activity is passed along, and its result callbacks set the landing
     * positions.
     */
    private void startSpin() {

        if (firstReelSpinning || secondReelSpinning || thirdReelSpinning) {
            return;
        }
        // 游戏转动的音乐
        if (!gameMusicMuted) {
            try {
                gameMusicPlayer.setLooping(true);
                gameMusicPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        stopReel(R.id.slot_1);
        stopReel(R.id.slot_2);
        stopReel(R.id.slot_3);

        firstReelSpinning = true;
        secondReelSpinning = true;
        thirdReelSpinning = true;

        spinController.spin(this, Integer.valueOf(betText.getText().toString()));
    }

    /**
     * The music button is not in this list, so sound can still be toggled during a spin.
     */
    private void disableControls() {
        backButton.setClickable(false);
        payoutsButton.setClickable(false);
        addButton.setClickable(false);
        minusButton.setClickable(false);
        videoButton.setClickable(false);
        betMaxButton.setClickable(false);
        autoSpinButton.setClickable(false);
        spinButton.setClickable(false);

        backButton.setAlpha(0.3f);
        payoutsButton.setAlpha(0.3f);
        addButton.setAlpha(0.3f);
        minusButton.setAlpha(0.3f);
        videoButton.setAlpha(0.3f);
        betMaxButton.setAlpha(0.3f);
        autoSpinButton.setAlpha(0.3f);
        spinButton.setAlpha(0.3f);
    }

    private void enableControls() {
        backButton.setClickable(true);
        payoutsButton.setClickable(true);
        addButton.setClickable(true);
        minusButton.setClickable(true);
        videoButton.setClickable(true);
        betMaxButton.setClickable(true);
        autoSpinButton.setClickable(true);
        spinButton.setClickable(true);
        // The auto-spin icon is reset here, so any path that returns the controls also shows the
        // start-auto icon.
        autoSpinButton.setImageResource(R.drawable.ic_slot_autospin);

        backButton.setAlpha(1.0f);
        payoutsButton.setAlpha(1.0f);
        addButton.setAlpha(1.0f);
        minusButton.setAlpha(1.0f);
        videoButton.setAlpha(1.0f);
        betMaxButton.setAlpha(1.0f);
        autoSpinButton.setAlpha(1.0f);
        spinButton.setAlpha(1.0f);
    }

    // 音乐开关
    private void showMusicPopup() {
        // A new popup is inflated each time it opens. The row and icon fields then point at the
        // latest popup's views.
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_music_popupwindow, null);
        bgMusicRow = (RelativeLayout) contentView.findViewById(R.id.rl_bg_music);
        gameMusicRow = (RelativeLayout) contentView.findViewById(R.id.rl_game_music);
        bgMusicIcon = (ImageView) contentView.findViewById(R.id.ic_bg_music);
        gameMusicIcon = (ImageView) contentView.findViewById(R.id.ic_game_music);
        // The popup is focusable and touchable outside, so tapping elsewhere closes it.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        if (gameMusicMuted) {
            gameMusicIcon.setImageResource(R.drawable.ic_game_music_close);
        } else {
            gameMusicIcon.setImageResource(R.drawable.ic_game_music_open);
        }
        if (bgMusicMuted) {
            bgMusicIcon.setImageResource(R.drawable.ic_bg_music_close);
        } else {
            bgMusicIcon.setImageResource(R.drawable.ic_bg_music_open);
        }

        bgMusicRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Muting pauses the background player. Unmuting restarts it looping. The new state
                // is written to the same key that initData reads.
                if (!bgMusicMuted) {
                    bgMusicMuted = true;
                    if (bgMusicPlayer.isPlaying()) {
                        bgMusicPlayer.pause();
                    }
                    bgMusicIcon.setImageResource(R.drawable.ic_bg_music_close);
                } else {
                    bgMusicMuted = false;
                    bgMusicPlayer.setLooping(true);
                    bgMusicPlayer.start();
                    bgMusicIcon.setImageResource(R.drawable.ic_bg_music_open);
                }
                updateMusicIcon();
                PreferencesManager.getInstance(SlotActivity.this).putBoolean("bg_music_close", bgMusicMuted);
            }
        });

        gameMusicRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!gameMusicMuted) {
                    gameMusicMuted = true;
                    if (gameMusicPlayer.isPlaying()) {
                        gameMusicPlayer.pause();
                    }
                    gameMusicIcon.setImageResource(R.drawable.ic_game_music_close);
                } else {
                    gameMusicMuted = false;
                    // Unmuting the spin sound restarts it only during a spin. Otherwise the next
                    // startSpin starts it.
                    if (firstReelSpinning || secondReelSpinning || thirdReelSpinning) {
                        gameMusicPlayer.start();
                    }
                    gameMusicIcon.setImageResource(R.drawable.ic_game_music_open);
                }
                updateMusicIcon();
                PreferencesManager.getInstance(SlotActivity.this).putBoolean("game_music_close", gameMusicMuted);
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.click_effect_transparent));
        popupWindow.showAsDropDown(musicButton);
    }

    @Override
    public void onVideoClosed() {

    }

    @Override
    public void onVideoLoaded(Context context, String msg) {
        // Shows the message passed back by the video ad loader as a toast.
        LogUtils.showToast(context, msg);
    }

    @Override
    public void onConfirm() {
        // Confirm handler for the insufficient-balance dialog. Depending on the package name and
        // the stored channel flag, it either opens MainActivity with a redirect action, clearing
        // the activities above it, or plays a video ad.
        if (getPackageName().equals("com.game.slots") && PreferencesHelper.getInt(this, "is_channel") == 1) {
            Intent i = new Intent(this, MainActivity.class);
            i.setAction("redirect_quickmobi");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else {
            VideoAdLauncher.getInstance(this).playVideo(this, this);
        }
    }



    // 显示余额
    @Override
    public void onBalanceObtained(int balance, int totalCoins, int rewardedCoins, int rate) {
        // This is reached after the broadcast-triggered launcher runs. Only the balance is used;
        // the other figures are ignored.
        balanceText.setText(String.valueOf(balance));
        this.balance = balance;
    }

    @Override
    public void onBalanceError() {

    }

    /**
     * Supplies the nine symbol images to each reel. The images are decoded and scaled once to the
     * 85 by 103 dp item size and held through soft references, so the garbage collector may free
     * them under memory pressure. getItemView re-decodes any that were cleared.
     */
    private class ReelAdapter extends WheelAdapter {
        final int itemWidth = DensityUtil.dpToPx(SlotActivity.this, 85.0f);
        final int itemHeight = DensityUtil.dpToPx(SlotActivity.this, 103.0f);
        /**
         * An item index is a position in this array, so reordering it changes which image a given
         * result index shows.
         */
        private final int[] imageResIds = new int[]{R.drawable.fruits2, R.drawable.fruits3, R.drawable.fruits4, R.drawable.fruits5, R.drawable.fruits8, R.drawable.fruits0, R.drawable.fruits1, R.drawable.fruits7, R.drawable.fruits6};
        final ViewGroup.LayoutParams itemLayoutParams = new ViewGroup.LayoutParams(itemWidth, itemHeight);
        private Context context;
        private List<SoftReference<Bitmap>> bitmapCache;

        public ReelAdapter(Context context) {
            this.context = context;
            bitmapCache = new ArrayList<>(imageResIds.length);
            for (int imageResId : imageResIds) {
                SoftReference<Bitmap> softReference = new SoftReference<>(decodeScaledBitmap(imageResId));

                bitmapCache.add(softReference);
            }
        }

        /**
         * The full-size decode is recycled right after scaling, so only the item-sized copy stays
         * in memory.
         */
        private Bitmap decodeScaledBitmap(int drawableId) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, itemWidth, itemHeight, true);
            bitmap.recycle();
            return scaledBitmap;
        }


        @Override
        public int getItemCount() {
            return imageResIds.length;
        }

        @Override
        public View getItemView(int index, View convertView, ViewGroup parent) {

            ImageView image;
            // Reuses the recycled view when the wheel provides one, rather than creating a new
            // ImageView.
            if (convertView != null) {
                image = (ImageView) convertView;
            } else {
                image = new ImageView(context);
            }
            // The padding is 20 raw pixels, not dp, above and below each symbol.
            image.setPadding(0, 20, 0, 20);

            image.setLayoutParams(itemLayoutParams);
            // A cleared soft reference returns null. The image is then decoded again and cached
            // under the same index.
            Bitmap bitmap = bitmapCache.get(index).get();
            if (bitmap == null) {
                bitmap = decodeScaledBitmap(imageResIds[index]);
                bitmapCache.set(index, new SoftReference<>(bitmap));
            }
            image.setImageBitmap(bitmap);

            return image;
        }
    }

    /**
     * True when the balance covers amount times bet. For example, amount 100 with bet 3 needs at
     * least 300.
     */
    private boolean hasEnoughBalance() {
        if (balance >= (settings.getAmount() * Integer.valueOf(betText.getText().toString()))) {
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both players are stopped and released on every pause. onResume creates new ones.
        if (bgMusicPlayer != null) {
            bgMusicPlayer.stop();
            bgMusicPlayer.release();
        }
        if (gameMusicPlayer != null) {
            gameMusicPlayer.stop();
            gameMusicPlayer.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing auto mode makes any message 0 still in the queue take its stop branch instead
        // of starting another spin.
        autoSpinning = false;
        if (balanceReceiver != null) {
            unregisterReceiver(balanceReceiver);
        }

    }



    @Override
    public void onBackPressed() {
        // Back is ignored while auto mode is on or any reel is turning, matching the back button
        // that disableControls turns off during a round.
        if (autoSpinning || firstReelSpinning || secondReelSpinning || thirdReelSpinning) {
            return;
        }
        super.onBackPressed();

    }
}
