/*
 * Full-screen rating prompt run as an Activity: it highlights part of a formatted like string and
 * offers cancel and confirm. Confirm opens the app's market page, records rate_record in
 * preferences, reports an event and finishes. Cancel finishes and reports a different event, and
 * back finishes with a custom exit transition.
 */
package com.ixvoro.cash.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.DensityUtil;
import com.ixvoro.cash.util.PreferencesHelper;
import com.game.slots.R;

public class CongratulationsDialogActivity2 extends Activity implements View.OnClickListener{

    private TextView confirmButton;
    private TextView cancelButton;
    private TextView likeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_congratulations2);
        // Stretches the window to match the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initViews();

    }

    private void initViews() {
        cancelButton =  (TextView) findViewById(R.id.text_cancel);
        confirmButton =  (TextView) findViewById(R.id.text_confirm);
        likeText = (TextView) findViewById(R.id.like);

        likeText.setText(getString(R.string.like, getString(R.string.app_name)));
        SpannableStringBuilder style = new SpannableStringBuilder(likeText.getText().toString());
        // Colors and enlarges the characters from index 11 up to, but not including, the one just
        // before the first '?'; with '?' at index 30 that covers indices 11 to 28. The formatted
        // text needs a '?' at index 12 or later, otherwise setSpan throws.
        int endPosition = likeText.getText().toString().indexOf("?");
        //设置指定位置文字的前景色和字号
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.like_app)),11, endPosition-1, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPx(this, 17)),11, endPosition-1, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        likeText.setText(style);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        closeWithAnimation();
    }

    private void closeWithAnimation() {
        finish();
        // Called right after finish so that the exit uses these animations instead of the default
        // ones.
        overridePendingTransition(R.anim.activity_alpha_out, R.anim.activity_top_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cancel:
                // Cancel finishes without the custom transition that back uses.
                finish();
                GiftBoxReporter.reportGiftBoxEvent1301(this);
                break;

            case R.id.text_confirm:
                AppUtils.openMarket(this, AppConstants.MARKET_URL_PREFIX + getPackageName(), true);
                // Set unconditionally once openMarket returns.
                PreferencesHelper.putBoolean(this, "rate_record", true);

                GiftBoxReporter.reportGiftBoxEvent1300(this);

                finish();
                break;

            default:
                break;
        }

    }
}
