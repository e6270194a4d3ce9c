/*
 * Screen where the user picks five white numbers from 1 to 69 and one red from 1 to 26, then buys
 * a ticket. onResume asks the presenter for the round details. showDetails draws the last winning
 * numbers and starts a countdown, and the sign of the remaining time decides whether betting is
 * open. Adapter callbacks fill selectedWhite and selectedRed, which are mirrored into the current
 * ticket row. The confirm button checks the round, the counts and the balance before opening
 * PurchaseDialog, whose confirm goes back to the presenter; a delayed handler message may run a
 * three-step guide once, and a popup menu leads to the rules page and history.
 */
package com.ixvoro.cash.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.BaseActivity;
import com.ixvoro.cash.bean.TicketBean;
import com.ixvoro.cash.bean.TicketDetailsBean;
import com.ixvoro.cash.bean.TicketNoBean;
import com.ixvoro.cash.bean.TicketNumberBean;
import com.ixvoro.cash.common.ColorDividerDecoration;
import com.ixvoro.cash.common.widget.FitRecyclerviewForScrollview;
import com.ixvoro.cash.common.widget.FullyGridLayoutManager;
import com.ixvoro.cash.reward.view.DotsTextView;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.ticket.adapter.TicketRedAdapter;
import com.ixvoro.cash.ticket.adapter.TicketWhiteAdapter;
import com.ixvoro.cash.ticket.holder.TicketDetailsHolder;
import com.ixvoro.cash.ticket.presenter.TicketDetailsController;
import com.ixvoro.cash.ticket.presenter.TicketDetailsPresenter;
import com.ixvoro.cash.ticket.view.TicketDetailsView;
import com.ixvoro.cash.ticket.guide.GuideFinalPopup;
import com.ixvoro.cash.ticket.guide.GuideHelper;
import com.ixvoro.cash.ticket.guide.GuideStepOnePopup;
import com.ixvoro.cash.ticket.guide.GuideStepTwoPopup;
import com.ixvoro.cash.ticket.widget.PurchaseDialog;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.RandomUtils;
import com.ixvoro.cash.util.TimeFormatter;
import com.ixvoro.cash.util.ToastUtil;
import com.ixvoro.cash.webview.WebviewActivity;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TicketDetailsActivity extends BaseActivity
        implements View.OnClickListener, TicketRedAdapter.RedSelectListener, TicketWhiteAdapter.WhiteSelectListener,
        TicketDetailsView, PurchaseDialog.OnPurchaseListener {
    private Toolbar toolbar;
    private TextView titleText;
    private ImageView moreIcon;
    private LinearLayout moreLayout;
    private RecyclerView whiteRecycler;
    private RecyclerView redRecycler;
    private FullyGridLayoutManager whiteLayoutManager;
    private FullyGridLayoutManager redLayoutManager;
    private TicketWhiteAdapter whiteAdapter;
    private TicketRedAdapter redAdapter;
    /**
     * One bean per ball in number order, so ball n sits at index n - 1; the random and clear
     * actions toggle these beans and hand them back to the adapters.
     */
    private List<TicketNoBean> whiteBeans = new ArrayList<>();
    private List<TicketNoBean> redBeans = new ArrayList<>();
    private TextView confirmButton;
    private TicketNumberLayout currentTicketLayout;
    private TicketNumberLayout lastTicketLayout;
    private TextView leftTimeText;
    private TextView lastDateText;
    private CountDownTimer countDownTimer;
    /**
     * Values passed to the select callbacks, kept without duplicates in arrival order; they feed
     * the ticket row, the purchase dialog and the result screen.
     */
    private List<Integer> selectedWhite = new ArrayList<>();
    private List<Integer> selectedRed = new ArrayList<>();
    private DotsTextView loadingView;
    private RelativeLayout randomLayout;
    private RelativeLayout deleteLayout;
    private RelativeLayout rulesItem;
    private RelativeLayout historyItem;
    private PopupWindow popupMenu;
    private FitRecyclerviewForScrollview scrollView;
    private LinearLayout ticketMoreLayout;
    private TicketDetailsBean ticketDetails;
    private TextView leftLabel;
    /**
     * Set while remain_time is not positive and cleared when a round with time left loads; while
     * set, confirm only shows a "drawing" toast.
     */
    private boolean drawing;
    /**
     * Last remain_time from the presenter, stored as loaded; the countdown ticks do not update it.
     */
    private long remainTime;
    private PurchaseDialog purchaseDialog;
    private TicketDetailsController presenter;

    /**
     * A Handler built with no arguments binds to the creating thread's looper, here the main
     * thread. The single message from onCreate starts the guide only if GuideHelper's flag is set,
     * then clears the flag so later launches skip it. The guide's delayed scroll steps are posted
     * on this same handler.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (GuideHelper.isGuideShown(TicketDetailsActivity.this)) {
                scrollToBottomStep();
                GuideHelper.setGuideShown(TicketDetailsActivity.this, false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticketdetails);
        initViews();
        initBalls();
        // Sent only after the views and balls exist, since the guide steps scroll scrollView.
        messageHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is created once and reused, but loadDetails runs on every resume, so
        // coming back from the result or history screens reloads the round.
        if (presenter == null) {
            presenter = new TicketDetailsPresenter(this);
        }
        presenter.loadDetails(this);
    }

    private void initViews() {
        loadingView = (DotsTextView) findViewById(R.id.loading);
        scrollView = (FitRecyclerviewForScrollview) findViewById(R.id.scroll);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketDetailsActivity.this.finish();
            }
        });
        moreIcon = (ImageView) findViewById(R.id.iv_ticket_more);
        moreIcon.setOnClickListener(this);
        ticketMoreLayout = (LinearLayout) findViewById(R.id.ll_ticket_more);
        ticketMoreLayout.setOnClickListener(this);
        moreLayout = (LinearLayout) findViewById(R.id.ll_more);
        moreLayout.setOnClickListener(this);
        whiteRecycler = (RecyclerView) findViewById(R.id.white_recycler);
        whiteRecycler.addItemDecoration(new ColorDividerDecoration(this, 1,
                R.drawable.list_divider_transparent));
        // Eight columns: the 69 white balls fill eight full rows plus five, and the 26 red balls
        // fill three rows plus two.
        whiteLayoutManager = new FullyGridLayoutManager(this, 8);
        whiteAdapter = new TicketWhiteAdapter(this);
        whiteRecycler.setLayoutManager(whiteLayoutManager);
        whiteRecycler.setAdapter(whiteAdapter);
        whiteAdapter.setListener(this);
        redRecycler = (RecyclerView) findViewById(R.id.red_recycler);
        redRecycler.addItemDecoration(new ColorDividerDecoration(this, 1,
                R.drawable.list_divider_transparent));
        redAdapter = new TicketRedAdapter(this);
        redAdapter.setListener(this);
        redLayoutManager = new FullyGridLayoutManager(this, 8);
        redRecycler.setLayoutManager(redLayoutManager);
        redRecycler.setAdapter(redAdapter);
        titleText = (TextView) findViewById(R.id.toolbar_title);
        titleText.setText(getString(R.string.lottery_title));
        currentTicketLayout = (TicketNumberLayout) findViewById(R.id.ticketlayout_now);
        // The current pick uses 35 dp balls and the last winning ticket uses 28 dp;
        // setLayoutMeasure also resets each ball's style.
        currentTicketLayout.setLayoutMeasure(AppUtils.dpToPx(this, 35.0F), AppUtils.dpToPx(this, 35.0F));
        leftLabel = (TextView) findViewById(R.id.tv_left);
        lastDateText = (TextView) findViewById(R.id.tv_last_date);
        leftTimeText = (TextView) findViewById(R.id.tv_left_time);
        lastTicketLayout = (TicketNumberLayout) findViewById(R.id.ticketlayout_last);
        lastTicketLayout.setLayoutMeasure(AppUtils.dpToPx(this, 28.0F), AppUtils.dpToPx(this, 28.0F));
        randomLayout = (RelativeLayout) findViewById(R.id.rl_random);
        deleteLayout = (RelativeLayout) findViewById(R.id.rl_delete);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        randomLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        purchaseDialog = new PurchaseDialog(this);
        // Registers this screen with the shared holder, whose loaded flag later chooses the
        // confirm event code.
        TicketDetailsHolder.getInstance().setActivity(this);
    }

    private void initBalls() {
        // Numbers start at 1, so number n is stored at index n - 1; the random action relies on
        // this.
        for (int i = 1; i <= 69; i++) {
            TicketNoBean bean = new TicketNoBean();
            bean.setNum(i);
            bean.setSelect(false);
            whiteBeans.add(bean);
        }
        whiteAdapter.setNumbers(whiteBeans);
        for (int i = 1; i <= 26; i++) {
            TicketNoBean bean = new TicketNoBean();
            bean.setNum(i);
            bean.setSelect(false);
            redBeans.add(bean);
        }
        redAdapter.setNumbers(redBeans);

        // A launch with the redirect extra opens the history screen on top at once and passes the
        // same extra so it opens on the bet tab. The intent is then replaced with null, so later
        // getIntent calls see no redirect.
        if (getIntent() != null) {
            String redirect = getIntent().getStringExtra("redirect");
            if ("redirect_bet_history".equals(redirect)) {
                Intent intent = new Intent(TicketDetailsActivity.this, TicketHistoryActivity.class);
                intent.putExtra("redirect", "redirect_bet_history");
                startActivity(intent);
            }
            setIntent(null);
        }
    }

    // Guide steps: first step, scroll down, second step, scroll back up, final step.
    private void scrollToBottomStep() {
        GuideHelper.showStepOne(new GuideStepOnePopup.StepOneNextListener() {
            @Override
            public void onNext() {
                // The scroll to the bottom waits half a second on the handler, then step two is
                // shown against the bottom of the page.
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                        scrollToTopStep();
                    }
                }, 500);
            }
        });
    }

    private void scrollToTopStep() {
        GuideHelper.showStepTwo(new GuideStepTwoPopup.StepTwoNextListener() {
            @Override
            public void onNext() {
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_UP);
                        finishScrollSequence();
                    }
                }, 500);
            }
        });
    }

    private void finishScrollSequence() {
        // Last step: its listener does nothing, so the sequence ends with this popup.
        GuideHelper.showFinal(new GuideFinalPopup.FinalNextListener() {
            @Override
            public void onNext() {
            }
        });
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.start();
    }

    @Override
    public void hideLoading() {
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showDetails(TicketDetailsBean detailsBean) {
        ticketDetails = detailsBean;
        // Numbers of type 0 go to the white row and any other type is taken as the red ball; if
        // several are non-zero, the last one wins. With no last ticket, the row and the date keep
        // what they showed before.
        TicketBean lastWinTicket = ticketDetails.getLast_win_ticket();
        List<Integer> whiteNumbers = new ArrayList<>();
        int redNumber = -1;
        if (lastWinTicket != null) {
            List<TicketNumberBean> numberBeans = lastWinTicket.getNumbers();
            for (TicketNumberBean tn : numberBeans) {
                if (tn.getType() == 0) {
                    whiteNumbers.add(tn.getNumber());
                } else {
                    redNumber = tn.getNumber();
                }
            }
            lastTicketLayout.setWhiteData(whiteNumbers);
            lastTicketLayout.setRedData(redNumber);
            lastDateText.setText(lastWinTicket.getRound());
        }
        // A reload cancels the running timer first, so two timers never write to leftTimeText.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        remainTime = detailsBean.getRemain_time();
        // Counts down the absolute value in milliseconds, ticking each second. A negative
        // remain_time such as -90000 still shows a 90 second countdown, which is labelled as
        // drawing below.
        countDownTimer = new CountDownTimer(Math.abs(remainTime), 1000) {
            @Override
            public void onTick(long l) {
                leftTimeText.setText(TimeFormatter.format(l));
            }

            @Override
            public void onFinish() {
                leftTimeText.setText("00:00:00");
            }
        };
        // Zero counts as drawing: remain_time 0 sets drawing, and a zero-length timer goes
        // straight to onFinish and shows 00:00:00.
        if (ticketDetails.getRemain_time() > 0) {
            drawing = false;
            leftLabel.setText(getString(R.string.bet_time_left));
        } else {
            drawing = true;
            leftLabel.setText(getString(R.string.drawing1));
        }
        countDownTimer.start();
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(this, error);
    }

    @Override
    public void showPurchaseSuccess(String nextOpenDate) {
        if (purchaseDialog != null) {
            purchaseDialog.dismiss();
        }
        Intent intent = new Intent(TicketDetailsActivity.this, TicketPurchaseResultActivity.class);
        // The cast holds because the field is created as an ArrayList. selectedRed.get(0) has an
        // element because confirm will not open the dialog without a red.
        intent.putIntegerArrayListExtra("whiteBalls", (ArrayList<Integer>) selectedWhite);
        intent.putExtra("redBall", selectedRed.get(0));
        intent.putExtra("next_open_date", nextOpenDate);
        startActivity(intent);
    }

    @Override
    public void onSelectChanged(boolean isSelect, Integer pos) {
        if (isSelect) {
            if (!selectedWhite.contains(pos)) {
                selectedWhite.add(pos);
            }
        } else {
            if (selectedWhite.contains(pos)) {
                selectedWhite.remove(pos);
            }
        }
        currentTicketLayout.setWhiteData(selectedWhite);
    }

    @Override
    public void onRedSelectChanged(boolean isSelect, Integer pos) {
        if (isSelect) {
            if (!selectedRed.contains(pos)) {
                selectedRed.add(pos);
            }
        } else {
            if (selectedRed.contains(pos)) {
                selectedRed.remove(pos);
            }
        }
        // The whole list is passed; the row shows only its first entry, or an empty red ball when
        // the list is empty.
        currentTicketLayout.setRedData(selectedRed);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in order, and the first failure shows its toast and stops: drawing, fewer
            // than five whites, no red, then balance. More than five whites or more than one red
            // get past these checks.
            case R.id.tv_confirm:
                if (drawing) {
                    ToastUtil.showToast(this, getString(R.string.drawing));
                    break;
                }
                if (selectedWhite.size() < 5) {
                    ToastUtil.showToast(this, getString(R.string.white_balls_insufficient));
                    break;
                }
                if (selectedRed.size() < 1) {
                    ToastUtil.showToast(this, getString(R.string.red_balls_insufficient));
                    break;
                }
                if (ticketDetails != null) {
                    long balance = ticketDetails.getBalance();
                    // Integer division gives how many tickets the balance can pay for: balance 250
                    // with amount 100 gives 2, while balance 90 gives 0 and shows the coins toast.
                    long gamesLeft = balance / ticketDetails.getAmount();
                    if (gamesLeft <= 0) {
                        ToastUtil.showToast(this, getString(R.string.coins_is_insufficient));
                        break;
                    }
                    purchaseDialog.setData(ticketDetails, selectedWhite, selectedRed);
                    purchaseDialog.setListener(this);
                    purchaseDialog.build();
                    purchaseDialog.show();
                }
                // The event code depends on whether the last pick came from the random button (set
                // true there and false by delete). It is reported even when ticketDetails is null
                // and no dialog opened.
                if (TicketDetailsHolder.getInstance().isLoaded()) {
                    GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "1941");
                } else {
                    GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "1929");
                }
                break;
            case R.id.ll_ticket_more:
            // Both the icon and the layout around it open the same popup, anchored to the icon.
            case R.id.iv_ticket_more:
                showMorePopup(moreIcon);
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "1931");
                break;
            case R.id.relative_history:
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "1930");
                // falls through to open the history page
            case R.id.ll_more:
                // Reached either directly or through the fall-through above; the popup is
                // dismissed only if it was ever created.
                if (popupMenu != null) {
                    popupMenu.dismiss();
                }
                Intent intent = new Intent(this, TicketHistoryActivity.class);
                startActivity(intent);
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "1933");
                break;
            case R.id.rl_random:
                TicketDetailsHolder.getInstance().setLoaded(true);
                // Each number n in the returned set marks whiteBeans at index n - 1, so 1 marks
                // index 0 and 69 marks index 68. All beans are reset first so only the new numbers
                // stay marked.
                HashSet<Integer> randomGroup = RandomUtils.randomIntSet(1, 69, 5);
                for (TicketNoBean bean : whiteBeans) {
                    bean.setSelect(false);
                }
                for (int i : randomGroup) {
                    whiteBeans.get(i - 1).setSelect(true);
                }
                // The old selection lists are emptied before the adapters get the updated beans.
                selectedWhite.clear();
                whiteAdapter.setNumbers(whiteBeans);
                randomGroup = RandomUtils.randomIntSet(1, 26, 1);
                for (TicketNoBean bean : redBeans) {
                    bean.setSelect(false);
                }
                for (int i : randomGroup) {
                    redBeans.get(i - 1).setSelect(true);
                }
                selectedRed.clear();
                redAdapter.setNumbers(redBeans);
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "1927");
                break;
            case R.id.rl_delete:
                // Clears the random flag, unselects every ball and has both adapters redraw from
                // the beans.
                TicketDetailsHolder.getInstance().setLoaded(false);
                for (TicketNoBean bean : whiteBeans) {
                    bean.setSelect(false);
                }
                for (TicketNoBean bean : redBeans) {
                    bean.setSelect(false);
                }
                whiteAdapter.setNumbers(whiteBeans);
                redAdapter.setNumbers(redBeans);
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "1928");
                break;
            case R.id.relative_rules:
                if (popupMenu != null) {
                    popupMenu.dismiss();
                }
                Intent intent1 = new Intent(this, WebviewActivity.class);
                // Without loaded details there is no rules URL, so the page does not open, but the
                // event is still reported.
                if (ticketDetails != null) {
                    intent1.putExtra("url", ticketDetails.getRules());
                    intent1.putExtra("title", getString(R.string.ticket_rules));
                    startActivity(intent1);
                }
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "1932");
                break;
        }
    }

    private void showMorePopup(View view) {
        // Built on first use and reused afterwards; its two items route back to onClick with this
        // activity as their listener.
        if (popupMenu == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.ticket_history_popup_layout, null);
            rulesItem = (RelativeLayout) v.findViewById(R.id.relative_rules);
            historyItem = (RelativeLayout) v.findViewById(R.id.relative_history);
            historyItem.setOnClickListener(this);
            rulesItem.setOnClickListener(this);
            // Focusable and given a background, so a tap outside closes it; it is shown 30 px
            // below the anchor.
            popupMenu = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            popupMenu.setTouchable(true);
            popupMenu.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_ticket_pop_bg));
        }
        popupMenu.showAsDropDown(view, 0, 30);
    }

    @Override
    public void onPurchaseConfirmed(List<Integer> selectedPower, int times, int balance) {
        GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "1934");
        if (purchaseDialog != null) {
            purchaseDialog.dismiss();
        }
        // The dialog is closed before the chosen numbers, ticket count and balance go to the
        // presenter.
        presenter.purchase(this, selectedPower, times, balance);
    }
}
