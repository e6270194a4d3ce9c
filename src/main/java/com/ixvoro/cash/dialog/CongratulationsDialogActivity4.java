/*
 * Full-screen result activity for a ticket draw. It reads a ticket and a coin total from the
 * launching intent and renders the ticket's numbers into a TicketNumberLayout, with winning
 * numbers marked as selected. It then shows the coins. Both the confirm button and a back press go
 * through closeWithResult(), which reports an event, sets RESULT_OK for the caller and finishes
 * with a custom animation.
 */
package com.ixvoro.cash.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvoro.cash.bean.TicketNumberBean;
import com.ixvoro.cash.bean.TicketPurchaseBean;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.ticket.TicketNumberLayout;
import com.ixvoro.cash.util.DensityUtil;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

public class CongratulationsDialogActivity4 extends Activity implements View.OnClickListener {
    /**
     * 获得金币数
     */
    private TextView coinsText;
    private TicketNumberLayout ticketLayout;
    private TextView confirmButton;
    private TicketPurchaseBean ticket;
    private int coin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_congratulations4);
        // Stretches the window to match the parent in both directions, whatever size the dialog
        // layout would take.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        bindViews();
        populateTicket();
    }

    /**
     * 绑定控件id
     */
    private void bindViews() {
        coinsText = (TextView) findViewById(R.id.winning_coins);
        ticketLayout = (TicketNumberLayout) findViewById(R.id.ticket_number_layout);
        confirmButton = (TextView) findViewById(R.id.ticket_confirm);
        confirmButton.setOnClickListener(this);
    }


    /**
     * Reads the "ticketNumber" and "coin" extras. A missing "coin" extra shows 0. The number list
     * is read as TicketNumberBean entries, so each entry must be a TicketNumberBean.
     */
    private void populateTicket() {
        Intent intent = getIntent();
        if (intent != null) {
            // The "ticketNumber" extra must be present, because the loop below dereferences the
            // ticket without a check.
            ticket = (TicketPurchaseBean) intent.getSerializableExtra("ticketNumber");
            coin = intent.getIntExtra("coin", 0);
            List<Integer> whiteBalls = new ArrayList<Integer>();
            // Type 1 entries fill the single red ball. All other entries are white balls,
            // collected in order and handed to the layout after the loop.
            for (int i = 0; i < ticket.getTicket().getNumbers().size(); i++) {
                TicketNumberBean ticketNumberBean = ticket.getTicket().getNumbers().get(i);
                if (ticketNumberBean.getType() == 1) {
                    // Each type 1 entry overwrites the red-ball data, so if there are several,
                    // only the last one shows.
                    ticketLayout.setRedData(ticketNumberBean.getNumber());
                    ticketLayout.setRedBallLeftMargin(DensityUtil.dpToPx(this,23));
                    ticketLayout.setRedBallTextSize(DensityUtil.spToPx(this, 13));
                    // The ball is cleared first and selected only when is_win_num is 1, so any
                    // other value leaves it unselected.
                    ticketLayout.setRedBallSelected(false);
                    if (ticketNumberBean.getIs_win_num() == 1) {
                        ticketLayout.setRedBallSelected(true);
                    }
                } else {
                    // White-ball styling is indexed by i, the position in the full number list,
                    // red entry included, not the position in whiteBalls. For example, with [red,
                    // white] the styled index is 1.
                    ticketLayout.setWhiteBallTextSize(i, DensityUtil.spToPx(this, 13));
                    whiteBalls.add(ticketNumberBean.getNumber());
                    // Every white ball not at list index 0 gets a 5 dp left margin, so a white
                    // ball in first position sits flush.
                    if (i != 0) {
                        ticketLayout.setWhiteBallLeftMargin(i, DensityUtil.dpToPx(this, 5));
                    }

                    ticketLayout.setWhiteBallSelected(i, false);
                    if(ticketNumberBean.getIs_win_num() == 1){
                        ticketLayout.setWhiteBallSelected(i,true);
                    }
                }
            }
            // Set once, after all the numbers are collected, with the white numbers in list order.
            ticketLayout.setWhiteData(whiteBalls);
            coinsText.setText(getString(R.string.ticket_wining_coin, coin));
        }
    }

    @Override
    public void onBackPressed() {
        closeWithResult();
    }

    /**
     * The event is reported before setResult and finish, so it fires on every close path that goes
     * through here.
     */
    private void closeWithResult() {
        GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "1940");
        setResult(Activity.RESULT_OK);
        finish();
        overridePendingTransition(R.anim.activity_alpha_out, R.anim.activity_top_out);
    }


    @Override
    public void onClick(View v) {
        // Only the confirm button registers this listener, so no other ids reach this switch.
        switch (v.getId()) {
            case R.id.ticket_confirm:
                closeWithResult();
                break;
        }
    }
}
