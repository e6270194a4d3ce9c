/*
 * Detail and ordering screen for one gift card, received as the serialized "reward_bean" extra
 * together with a discount countdown and a refresh flag. The card's price, discount tips, rules
 * text, banner and, for discounted cards, a one-second countdown are bound to the views. An order
 * follows a chain: a tap on the order button checks the card id and email, opens
 * OrderConfirmDialog, and its onConfirm(int) checks the coin balance. If enough coins remain,
 * submitOrder calls RewardManager.withdraw, whose result may change the price and reopen the
 * dialog. The amount field is the price shared by every step. It can be replaced by a discount
 * refresh, which arrives through onRewardsLoaded, or by a withdraw reply. RESULT_CLOSE or
 * RESULT_BACK tells the calling screen how this one ended.
 */
package com.ixvoro.cash.reward;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.BaseActivity;
import com.ixvoro.cash.bean.RewardNewsBean;
import com.ixvoro.cash.bean.RewardsBean;
import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.dialog.EmailInvalidDialog;
import com.ixvoro.cash.reward.bean.BalanceBean;
import com.ixvoro.cash.reward.cache.RewardDataManager;
import com.ixvoro.cash.reward.dialog.BalanceInsufficientDialog;
import com.ixvoro.cash.reward.dialog.OrderConfirmDialog;
import com.ixvoro.cash.reward.dialog.RewardDetailPrefs;
import com.ixvoro.cash.reward.dialog.RewardManager;
import com.ixvoro.cash.reward.popview.RewardPopCity;
import com.ixvoro.cash.reward.task.RewardCallback;
import com.ixvoro.cash.reward.task.RewardDataPresenter;
import com.ixvoro.cash.reward.view.DotsTextView;
import com.ixvoro.cash.reward.view.RewardsCallback;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.ImageLoader;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.util.TimeFormatter;
import com.game.slots.R;

/**
 * 奖品详情界面
 */
public class RewardDetailActivity extends BaseActivity implements View.OnClickListener,
        BalanceInsufficientDialog.BalanceDialogListener, OrderConfirmDialog.OrderConfirmListener,
        RewardPopCity.PopCityListener, RewardsCallback {
    private Toolbar toolbar;
    private RelativeLayout toolbarLayout;
    private TextView toolbarTitle;
    private TextView orderButton;
    private ImageView banner;
    private TextView titleView;
    private TextView amountView;
    private TextView tipsView;
    private TextView lastCoinView;
    private TextView useRuleView;
    private EditText emailInput;
    private BalanceInsufficientDialog balanceDialog;
    private OrderConfirmDialog orderTask;
    private LinearLayout orderLayout;
    private DotsTextView orderCheck;
    private RewardNewsBean card;
    /** 当前兑换所需金币数 */
    private int amount;
    /**
     * Stored by saveAccount together with country.
     */
    private String account;
    /**
     * Set only by saveAccount and passed to withdraw, so it is null until saveAccount has run.
     */
    private String country;
    /**
     * Starts at -1 when the extra is missing; the countdown handler counts it down in steps of
     * 1000 ms.
     */
    private long countdownMillis;
    private TextView countdownView;
    private RewardCallback discountRefresher;
    private TextView endsInView;
    private LinearLayout countdownLayout;
    private TextView paypalTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_detail_layout);
        // initViews must run before initData, because handleIntent binds the card into the views
        // it finds.
        initViews();
        initData();
    }

    private void initViews() {
        emailInput = (EditText) findViewById(R.id.email_address);
        // The focus listener switches between the field's hint and the PayPal tips text.
        emailInput.setOnFocusChangeListener(new EmailFocusListener());
        toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        toolbar = (Toolbar) toolbarLayout.findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbarLayout.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbarTitle.setText(getString(R.string.gift_card_title));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        orderButton = (TextView) findViewById(R.id.reward_detail_order);
        orderButton.setOnClickListener(this);
        banner = (ImageView) findViewById(R.id.banner);
        titleView = (TextView) findViewById(R.id.title);
        amountView = (TextView) findViewById(R.id.amount);
        lastCoinView = (TextView) findViewById(R.id.last_coin);
        tipsView = (TextView) findViewById(R.id.tips);
        orderLayout = (LinearLayout) findViewById(R.id.order_layout);
        orderCheck = (DotsTextView) findViewById(R.id.order_check);
        useRuleView = (TextView) findViewById(R.id.use_rule);
        countdownLayout = (LinearLayout) findViewById(R.id.countdown_time);
        countdownView = (TextView) findViewById(R.id.tv_countdown);
        endsInView = (TextView) findViewById(R.id.tv_ends_in);
        paypalTipsView = (TextView) findViewById(R.id.tv_paypal_tips);
    }

    /**加载数据*/
    private void initData() {
        // The refresher is created before handleIntent because handleIntent may call onStart on it
        // when the refresh extra is 1.
        discountRefresher = new RewardDataPresenter(this, this);
        handleIntent(getIntent());

        String email = RewardDetailPrefs.loadEmail(this);
        // A saved email is filled in with the cursor at its end; otherwise the hint depends on the
        // card type, and type 1 asks for a PayPal account.
        if (!TextUtils.isEmpty(email)) {
            emailInput.setText(email);
            emailInput.setSelection(emailInput.getText().toString().length());
        } else {
            if (card != null && card.getCard_type_id() == 1)
                emailInput.setHint("Input a valid PayPal account");
            else
                emailInput.setHint(getString(R.string.email_tap));
        }
        balanceDialog = new BalanceInsufficientDialog(this, this);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(orderButton)) {
            // Nothing happens unless RewardManager accepts this card id; the email must then be
            // non-empty and, after trimming, pass AppUtils.isEmailValid.
            if (RewardManager.getInstance().isValidId(card.getCard_id())) {
                String email = emailInput.getText().toString();
                if (email != null && !email.equals("") && AppUtils.isEmailValid(email.trim())) {
                    // The raw text is saved for next time, while the order dialog gets the trimmed
                    // address.
                    RewardDetailPrefs.saveEmail(this, email);
                    orderTask = new OrderConfirmDialog(this);
                    orderTask.setOrderInfo(card, amount, emailInput.getText().toString().trim());
                    orderTask.setListener(this);
                    orderTask.open();
                } else {
                    EmailInvalidDialog invalidDialog = new EmailInvalidDialog(this);
                    invalidDialog.show();
                }
            }
            // The event is reported on every tap of the order button, whether or not the dialog
            // opened.
            GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "1539");
        }
    }

    @Override
    public void saveAccount(String country, String email) {
        this.account = email;
        this.country = country;
        // Only the country is persisted; the email was already saved when the order button was
        // tapped.
        RewardDetailPrefs.saveCountry(this, country);
    }

    @Override
    public void onConfirm() {
        // Stops and hides the order-check animation.
        orderCheck.stop();
        orderCheck.setVisibility(View.GONE);
    }

    @Override
    public void onCancel() {
        // RESULT_CLOSE makes RewardDiscountActivity finish as well when this screen is opened from
        // it.
        setResult(AppConstants.RESULT_CLOSE);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(AppConstants.RESULT_BACK);
        // Pending countdown messages are removed so the handler stops ticking once the screen is
        // left.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onBackPressed();
    }

    /**获取上个页面传过来的数据*/
    private void handleIntent(Intent intent) {
        if (intent != null) {
            this.card = (RewardNewsBean) intent.getSerializableExtra("reward_bean");
            // -1 is the default when no countdown was passed; the first tick then goes below zero
            // and shows the event as over.
            countdownMillis = intent.getLongExtra("reward_discount_countdown", -1);
            if (intent.getIntExtra("reward_discount_refresh", 0) == 1) {
                // Starts a fresh reward load whose cards come back through onRewardsLoaded and may
                // replace amount.
                discountRefresher.onStart();
            }
            // amount must be set before bindData, which displays it.
            amount = card.getAmount();
            bindData();
        } else {
            LogUtils.showToast(this, "no data!");
        }
    }

    private void bindData() {
        if (card.getIs_discount() == 1) {
            countdownLayout.setVisibility(View.VISIBLE);
            // The first tick is sent with no delay and subtracts 1000 at once, so a passed value
            // of 5000 first shows 4000.
            countdownHandler.sendEmptyMessage(0);
        } else
            countdownLayout.setVisibility(View.GONE);
        titleView.setText(card.getCard_type_name());
        amountView.setText(String.valueOf(amount));
        // The original, undiscounted price is shown next to the current amount.
        lastCoinView.setText(String.valueOf(card.getOriginal_amount()));

        if (card.getDiscount_count() > 0) {
            tipsView.setVisibility(View.VISIBLE);
            int remain_discount_count = card.getRemain_discount_count();
            // The formatted text holds the remaining count and the total count for discounted
            // cards.
            String wholeStr = getString(R.string.giftcard_left, remain_discount_count, card.getDiscount_count());
            SpannableStringBuilder spannable = new SpannableStringBuilder(wholeStr);
            // Highlights characters from index 5 onward, as many as the remaining count has
            // digits; a remaining count of 12 colours indices 5 and 6.
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.background_orange)),
                    5, 5 + String.valueOf(remain_discount_count).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsView.setText(spannable);
        } else {
            tipsView.setVisibility(View.GONE);
        }

        // Each '#' in the rules text becomes a line break.
        String temp = card.getDetail_desc().replace("#", "\n");
        useRuleView.setText(temp);
        // The banner is loaded at 236 by 151, with the default card background passed for both
        // fallback drawables.
        ImageLoader.loadImageSizedWithFallbacks(this, banner, card.getBanner(), 236, 151,
                R.drawable.reward_card_default_bg, R.drawable.reward_card_default_bg);
    }

    /**刷新显示的金额*/
    private void refreshAmount() {
        amountView.setText(String.valueOf(amount));
        // Hides the remaining-count tip along with showing the new price.
        tipsView.setVisibility(View.GONE);
    }

    /**提交订单*/
    private void submitOrder(int cardId) {
        // Sends the trimmed email, the current amount and the country that saveAccount stored.
        RewardManager.getInstance().withdraw(this, cardId, emailInput.getText().toString().trim(), amount, country, new RewardManager.RewardDataListener() {
            @Override
            public void onError(String msg) {
                LogUtils.showToast(RewardDetailActivity.this, msg);
                hideOrderProgress();
                // Every callback branch re-enables the order button that onConfirm(int) disabled.
                orderButton.setEnabled(true);
            }

            @Override
            public void onRewards(BalanceBean bean) {
                RewardDetailActivity.this.hideOrderProgress();
                orderButton.setEnabled(true);
                // Status 1 is success and opens the purchase-success screen.
                if (bean.getStatus() == 1) {
                    LogUtils.showToast(RewardDetailActivity.this, getString(R.string.order_success));
                    startActivity(new Intent(RewardDetailActivity.this, RewardPurchaseSuccessActivity.class));
                } else if (bean.getStatus() <= -3) {
                    // A status of -3 or lower carries a new price, which replaces amount and is
                    // shown again in the confirm dialog for a new confirmation; for example, a
                    // reply with amount 450 relabels both the screen and the dialog as 450.
                    amount = bean.getAmount();
                    refreshAmount();
                    orderTask.showPrice(amount);
                    orderTask.show();
                    orderTask.open();
                } else {
                    // Any other status, such as 0 or -2, closes the dialog and toasts the failure
                    // with the server's error message.
                    orderTask.close();
                    LogUtils.showToast(RewardDetailActivity.this, getString(R.string.order_fail) + " " + bean.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onConfirm(int puchaseAmount) { // 兑换之前，检查余额
        // Shows the progress view and disables the button so a second confirmation cannot start
        // another order while this one is in progress; the current amount field is what gets
        // checked.
        showOrderProgress();
        orderButton.setEnabled(false);
        checkCoinsThenOrder(card.getCard_id(), amount);
    }

    private void checkCoinsThenOrder(final int cardId, final int amount) {
        RewardDataManager.getInstance(this).loadBalanceDetail(new RewardDataManager.BalanceDetailListener() {
            @Override
            public void onBalance(int available, int totalAmount, int grantAmount, int obtainAmount) {
                // The parameter shadows the field and holds the price at confirmation time; equal
                // counts as enough, so 500 available against 500 goes on to submitOrder, while 499
                // shows the insufficient-balance dialog.
                if (available >= amount)
                    submitOrder(cardId);
                else {
                    hideOrderProgress();
                    orderButton.setEnabled(true);
                    orderTask.close();
                    cancelCoinTask();
                }
            }

            @Override
            public void onFailure() {
                // A failed balance lookup leaves the confirm dialog as it is and only restores the
                // button.
                hideOrderProgress();
                orderButton.setEnabled(true);
                LogUtils.showToast(RewardDetailActivity.this, "obtain coin fail!");
            }
        });
    }

    private void cancelCoinTask() {
        // balanceDialog is created at the end of initData, so it exists once onCreate has
        // finished.
        if (balanceDialog != null)
            balanceDialog.show();
    }

    /** 显示订单处理进度条 */
    private void showOrderProgress() {
        // Acts only when the layout is hidden, so repeated calls neither restart the animation nor
        // change the layout.
        if (orderLayout != null && orderLayout.getVisibility() == View.GONE) {
            orderLayout.setVisibility(View.VISIBLE);
            if (!orderCheck.isPlaying())
                orderCheck.start();
        }
    }

    private void hideOrderProgress() {
        // The reverse of showOrderProgress, acting only when the layout is visible.
        if (orderLayout != null && orderLayout.getVisibility() == View.VISIBLE) {
            orderLayout.setVisibility(View.GONE);
            if (orderCheck.isPlaying())
                orderCheck.stop();
        }
    }

    @Override
    public void onRewardsLoaded(RewardsBean bean) {
        // Finds this card's id in the freshly loaded list and takes its price; if no card matches,
        // amount stays as it was.
        for (RewardNewsBean newBean : bean.getCards()) {
            if (newBean.getCard_id() == card.getCard_id()) {
                amount = newBean.getAmount();
                refreshAmount();
                break;
            }
        }
    }


    /*------------------------------------以下是倒计时相关-----------------------------------*/

    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick removes one second before checking; 2500 shows 1500, then 500, and the
            // third tick reaches -500 and shows the end text.
            countdownMillis -= 1000;
            if (countdownMillis <= 0) {
                endsInView.setVisibility(View.GONE);
                countdownView.setText("The event is over ");
                // Clearing the queue ends the chain, because each later tick is scheduled only
                // from the else branch.
                removeCallbacksAndMessages(null);
            } else {
                countdownView.setText(TimeFormatter.format(countdownMillis));
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * Keeps the hint and the PayPal tips in step with focus: focusing clears the hint and shows
     * the tips for card type 1 only, and blurring restores the same hint that initData chose.
     */
    class EmailFocusListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                emailInput.setHint("");
                if (card != null && card.getCard_type_id() == 1)
                    paypalTipsView.setVisibility(View.VISIBLE);
                else
                    paypalTipsView.setVisibility(View.GONE);
            } else {
                if (card != null && card.getCard_type_id() == 1)
                    emailInput.setHint("Input a valid PayPal account");
                else
                    emailInput.setHint(getString(R.string.email_tap));
            }
        }
    }
}
