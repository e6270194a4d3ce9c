package com.ixvoro.cash.ticket;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.cash.BaseActivity;
import com.ixvoro.cash.util.AppUtils;
import com.game.slots.R;

import java.util.ArrayList;

/**
 * Shown after a ticket purchase: the bought numbers (extras whiteBalls and redBall) and the date of
 * the next draw (next_open_date).
 */
public class TicketPurchaseResultActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_purchase_result);
        ArrayList<Integer> whiteBalls = getIntent().getIntegerArrayListExtra("whiteBalls");
        TicketNumberLayout ticketLayout = (TicketNumberLayout) findViewById(R.id.ticket_number);
        ticketLayout.setLayoutMeasure(AppUtils.dpToPx(this, 35.0F), AppUtils.dpToPx(this, 35.0F));
        ticketLayout.setWhiteData(whiteBalls == null ? new ArrayList<Integer>() : whiteBalls);
        ticketLayout.setRedData(getIntent().getIntExtra("redBall", 0));
        TextView openDateText = (TextView) findViewById(R.id.next_open_date);
        openDateText.setText(getString(R.string.next_open_date, getIntent().getStringExtra("next_open_date")));
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
