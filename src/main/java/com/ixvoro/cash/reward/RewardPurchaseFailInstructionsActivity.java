/*
 * Shows the help screen for a failed reward redemption. onCreate inflates the layout, then
 * initViews sets up a toolbar whose navigation arrow closes the screen, fills in the rule and
 * advice texts, and makes the activity the click listener for two text links. onClick either opens
 * InvalidOfferActivity or starts redemption feedback, and reports a different event code for each.
 */
package com.ixvoro.cash.reward;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.BaseActivity;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.FeedbackUtils;
import com.game.slots.R;

public class RewardPurchaseFailInstructionsActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout toolbarLayout;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TextView tvTips;

    private TextView tvTodo;

    private TextView tvCheck;
    private TextView tvFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_fail_instructions);
        initViews();
    }

    private void initViews() {
        toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        // The toolbar and its title are looked up inside toolbarLayout, not across the whole
        // window.
        toolbar = (Toolbar) toolbarLayout.findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbarLayout.findViewById(R.id.toolbar_title);
        // The toolbar must be installed first so that getSupportActionBar below returns the bar it
        // backs; the null check still skips the setup if none is set.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden so that only the custom toolbarTitle text shows.
            actionBar.setDisplayShowTitleEnabled(false);

        }
        toolbarTitle.setText("Instructions");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTips = (TextView) findViewById(R.id.tv_tips);
        // Bullet characters and line breaks are built into plain text here, so no HTML parsing is
        // needed.
        tvTips.setText("If your redemption fails,please check if you violate these rules which will cause your offers to be invalid:"
                +"\n"+"\u2022"+" You are not a new user of these apps in Quick Offer."+"\n"+"\u2022"+" The time you sign in the apps is too short.");

        tvTodo = (TextView) findViewById(R.id.tv_todo);
        String txt_todo="To ensure the success of redemption,you can try to" +
                "<font color=\"#2b2b2b\"> <b>earn more coins </font></b>" +
                " or " +
                "<font color=\"#2b2b2b\"><b> redeem lower value giftcard</font></b>.";

        // Html.fromHtml turns the font and bold tags into styled spans; passing the raw string
        // would show the tags as literal text.
        tvTodo.setText(Html.fromHtml(txt_todo));

        tvCheck = (TextView) findViewById(R.id.tv_check);
        tvFeedback = (TextView) findViewById(R.id.tv_feedback);

        // Both links share this activity's onClick, which tells them apart by view id.
        tvCheck.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Clicks from any other view id match no case and do nothing.
        switch (v.getId()){
            case R.id.tv_check:
                startActivity(new Intent(RewardPurchaseFailInstructionsActivity.this, InvalidOfferActivity.class));
                // The event is reported after the next screen is started, so the navigation
                // happens whatever the report does.
                GiftBoxReporter.reportGiftBoxEventCustomAlt(RewardPurchaseFailInstructionsActivity.this, "1964");
                break;
            case R.id.tv_feedback:
                FeedbackUtils.sendRedemptionFeedback(RewardPurchaseFailInstructionsActivity.this);
                GiftBoxReporter.reportGiftBoxEventCustomAlt(RewardPurchaseFailInstructionsActivity.this, "1965");
                break;
        }

    }
}
