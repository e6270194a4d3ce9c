/*
 * A header banner with four stacked text lines, whose tap opens MainActivity with the wall extra
 * set to true. setHeadDes and setEarnCoins fill the text lines, and animateScale pulses the
 * subtitle. colorCycler is a self-reposting runnable that steps the banner background through the
 * colors array using colorIndex.
 */
package com.ixvoro.cash.wall.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.main.widget.MainActivity;

public class WallHeadView extends LinearLayout implements View.OnClickListener {

  private Context context;
  private TextView headTitle;
  private TextView headSubtitle;
  private TextView coinsText;
  private TextView earnText;
  private RelativeLayout bannerLayout;


  /**
   * Each entry is parsed with Color.parseColor when colorCycler shows it; an empty array makes the
   * cycler stop.
   */
  private String[] colors = new String[] {"#ffffff", "#41f7bb00"};

  public WallHeadView(Context context) {
    super(context);
    this.context = context;
    initView();
  }
  public WallHeadView(Context context, AttributeSet attrs){
    super(context, attrs);
    this.context = context;
    initView();
  }
  public WallHeadView(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
    this.context = context;
    initView();
  }

  /**
   * Builds the banner: title and subtitle over the coins line and its tip; a tap on the banner
   * opens the main screen.
   */
  private void initView() {
    setOrientation(VERTICAL);
    bannerLayout = new RelativeLayout(context);
    bannerLayout.setOnClickListener(this);
    LinearLayout texts = new LinearLayout(context);
    texts.setOrientation(VERTICAL);
    // These padding values are raw pixels, not dp.
    texts.setPadding(24, 16, 24, 16);
    headTitle = new TextView(context);
    headSubtitle = new TextView(context);
    coinsText = new TextView(context);
    earnText = new TextView(context);
    texts.addView(headTitle);
    texts.addView(headSubtitle);
    texts.addView(coinsText);
    texts.addView(earnText);
    bannerLayout.addView(texts);
    addView(bannerLayout);
  }

  public void setHeadDes(String title, String subTitle) {
    try {
      headTitle.setText(title);
      headSubtitle.setText(subTitle);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setEarnCoins(String coins, String earnTips) {
    // Concatenating with an empty string turns a null argument into the text null instead of
    // passing null to setText.
    coinsText.setText(coins + "");
    earnText.setText(earnTips + "");
  }
  /**
   * Scales the subtitle between 1 and 1.2 on both axes together, each leg lasting 1500 ms and
   * reversing forever; each call starts a new animator set on the same view.
   */
  public void animateScale() {
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(headSubtitle, SCALE_X, 1f, 1.2f);
    scaleX.setRepeatCount(ValueAnimator.INFINITE);
    scaleX.setRepeatMode(ValueAnimator.REVERSE);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(headSubtitle, SCALE_Y, 1f, 1.2f);
    scaleY.setRepeatCount(ValueAnimator.INFINITE);
    scaleY.setRepeatMode(ValueAnimator.REVERSE);
    AnimatorSet scaleSet = new AnimatorSet();
    scaleSet.play(scaleX).with(scaleY);
    scaleSet.setDuration(1500);
    scaleSet.start();
  }

  private int colorIndex;
  /**
   * Each run advances colorIndex. With two colors and colorIndex starting at 0, it shows
   * colors[1], then passes the end, wraps to 0 and waits 1500 ms without painting. It then shows
   * colors[0] and colors[1] 250 ms apart before the next pause.
   */
  private Runnable colorCycler = new Runnable() {

    private boolean reverse = false;

    @Override public void run() {
      advanceColor();
      if (reverse) {
        postDelayed(this, 1500);
      } else {
        // colorIndex is -1 only when the array is empty, which ends the loop without reposting.
        if (colorIndex != -1) {
          bannerLayout.setBackgroundColor(Color.parseColor(colors[colorIndex]));
          postDelayed(this, 250);
        }
      }
    }

    private void advanceColor() {

      int colorCount = colors.length;

      if (colorCount == 0) {
        colorIndex = -1;
        return;
      }

      // The modulo after passing the end wraps the index back to the start, and reverse marks the
      // next run as a pause that leaves the index unchanged.
      if (!reverse) {
        ++colorIndex;
        if (colorIndex >= colorCount) {
          reverse = true;
          colorIndex %= colorCount;
        }
      } else {
        reverse = false;
      }
    }
  };

  @Override public void onClick(View v) {
    // Any exception from starting the activity is printed and the tap is otherwise ignored.
    if (v.equals(bannerLayout)) {
      try {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("wall", true);
        context.startActivity(mainIntent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
