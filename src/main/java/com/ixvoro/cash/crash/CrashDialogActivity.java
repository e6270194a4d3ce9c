/*
 * An activity that shows a crash notice built entirely in code. It is a centered rounded card with
 * a bold "<app name> has stopped" title, a prompt and two side-by-side buttons. The decline button
 * reports event "4001" through GiftBoxReporter and finishes. The feedback button reports "4002",
 * calls FeedbackUtils.sendCrashFeedback, then finishes. The buttons get fixed ids so onClick can
 * tell them apart.
 */
package com.ixvoro.cash.crash;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.FeedbackUtils;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.game.slots.R;

/**
 * Description: crash时
 */

public class CrashDialogActivity extends Activity implements View.OnClickListener {
    /**
     * Ids set with setId on the two buttons and matched in onClick's switch, so the two values
     * must stay distinct.
     */
    private static final int NO_ID = 4663;
    private static final int FB_ID = 4664;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No layout resource is used; the whole hierarchy comes from createContentView.
        setContentView(createContentView());
    }

    /**
     * 创建有弹出框，告诉用户崩溃了，点击按钮给出反馈。
     */
    private View createContentView() {
        // The root fills the screen, and gravity CENTER places the card in its middle.
        RelativeLayout relativeLayoutMain=new RelativeLayout(this);
        relativeLayoutMain.setGravity(Gravity.CENTER);
        relativeLayoutMain.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        LinearLayout linearLayout=new LinearLayout(this);
        linearLayout.setPadding(AppUtils.dpToPx(this,30.0F),AppUtils.dpToPx(this,15.0F),AppUtils.dpToPx(this,30.0F),AppUtils.dpToPx(this,15.0F));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The same color is used for stroke and fill, so the border is not visible against the
        // card.
        GradientDrawable gradientDrawableDialog=createRoundedBackground(Color.parseColor("#DFDFE0"),Color.parseColor("#DFDFE0"));

        linearLayout.setBackgroundDrawable(gradientDrawableDialog);

        // The card is four fifths of the screen width (a 1080 px screen gives 864 px); its height
        // wraps its content.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(AppUtils.getScreenWidth(this)*4/5,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        //title
        TextView titleText=new TextView(this);
        titleText.setTextColor(Color.parseColor("#2b2b2b"));
        // The title is the app_name string resource with a fixed English suffix.
        titleText.setText(getResources().getString(R.string.app_name)+" has stopped");
        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity= Gravity.CENTER_HORIZONTAL;
        layoutParams.setMargins(0,0,0,AppUtils.dpToPx(this,15.0F));
        titleText.setLayoutParams(layoutParams);
        linearLayout.addView(titleText);

        //feedback描述
        TextView titleDescription=new TextView(this);
        titleDescription.setText("Would Would like to provide your feedback to help us improve?");
        titleDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        titleDescription.setTextColor(Color.parseColor("#2b2b2b"));
        linearLayout.addView(titleDescription);

        //ok cancel
        LinearLayout linearBtn=new LinearLayout(this);
        // A LinearLayout is horizontal by default, so the two buttons sit in one row, 15 dp below
        // the description.
        LinearLayout.LayoutParams layoutParamsOKCancel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParamsOKCancel.setMargins(0,AppUtils.dpToPx(this,15.0F),0,0);
        linearBtn.setLayoutParams(layoutParamsOKCancel);
        TextView tvNo=new TextView(this);
        tvNo.setId(NO_ID);
        tvNo.setBackgroundDrawable(createRoundedBackground(Color.parseColor("#ababab"),Color.parseColor("#ababab")));
        tvNo.setTextColor(Color.parseColor("#ffffff"));
        tvNo.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        // This padding is 20 raw pixels, not dp, so its visible size changes with screen density.
        tvNo.setPadding(0,20,0,20);
        tvNo.setGravity(Gravity.CENTER);
        // Both buttons use MATCH_PARENT width with weight 1, so the row's space is split equally
        // between them.
        LinearLayout.LayoutParams layoutParamsItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,1);
        tvNo.setLayoutParams(layoutParamsItem);
        tvNo.setText("No,thanks");
        tvNo.setOnClickListener(this);
        linearBtn.addView(tvNo);
        TextView tvFeedBack=new TextView(this);
        tvFeedBack.setId(FB_ID);
        tvFeedBack.setOnClickListener(this);
        tvFeedBack.setBackgroundDrawable(createRoundedBackground(Color.parseColor("#707070"),Color.parseColor("#707070")));
        tvFeedBack.setTextColor(Color.parseColor("#ffffff"));
        tvFeedBack.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        tvFeedBack.setPadding(0,20,0,20);
        tvFeedBack.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParamsItem2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,1);
        // A 15 dp left margin puts a gap between the two buttons.
        layoutParamsItem2.setMargins(AppUtils.dpToPx(this,15.0F),0,0,0);
        tvFeedBack.setLayoutParams(layoutParamsItem2);
        tvFeedBack.setText("Feedback");
        linearBtn.addView(tvFeedBack);
        linearLayout.addView(linearBtn);
        relativeLayoutMain.addView(linearLayout);

        return relativeLayoutMain;
    }


    /**
     * The first argument is the border color and the second the fill. Corner radius 15 and stroke
     * width 5 are raw pixels.
     */
    private GradientDrawable createRoundedBackground(int stroke, int solid) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(solid);
        gradientDrawable.setCornerRadius(15);
        gradientDrawable.setStroke(5, stroke);
        return gradientDrawable;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case NO_ID:
                // The event is reported before finish so it is sent while the activity is still
                // alive.
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this,"4001");
                finish();
                break;
            case FB_ID:
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this,"4002");
                //反馈
                FeedbackUtils.sendCrashFeedback(this);
                finish();
                break;
        }
    }
}
