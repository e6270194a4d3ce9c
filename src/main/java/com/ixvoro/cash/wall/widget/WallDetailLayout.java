/*
 * Shows the detail screen for one offer-wall task: an app header, three reward steps (install,
 * daily, extra), a description and an earn button. bindTask fills the views and keeps the task,
 * which refreshSignButton and the earn button click later read, so bindTask must run first. A tap
 * on the earn button records the click, opens the offer dialog, sends the click callback and
 * reports tracking events. The back button only notifies the WallDetailListener.
 */
package com.ixvoro.cash.wall.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.cash.common.EventTracker;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.ImageLoader;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.wall.bean.WallOfferBean;
import com.ixvoro.cash.wall.bean.WallTaskBean;
import com.ixvoro.cash.wall.util.AdClickedUtils;
import com.ixvoro.cash.wall.util.AdRequestDispatcher;
import com.ixvoro.cash.wall.util.CachedOffer;
import com.ixvoro.cash.wall.util.CampaignInfo;
import com.ixvoro.cash.wall.util.DialogActivity;
import com.ixvoro.cash.wall.util.PackageMonitor;
import com.ixvoro.cash.wall.util.ScreenUtils;
import com.ixvoro.cash.wall.util.ViewOverlayManager;
import com.game.slots.R;

public class WallDetailLayout extends FrameLayout implements View.OnClickListener,
    View.OnKeyListener {
  private WallDetailListener listener;

  //Back Key Tag
  private static final String backKeyTag = String.valueOf(Integer.MAX_VALUE);

  //返回键
  private ImageView backButton;
  //标题
  private TextView titleText;
  //应用信息
  private ImageView appIcon;
  private TextView appTitle;
  private TextView appDesc;
  private TextView appAmount;

  private ImageView installIcon;
  private TextView installTitle;
  private TextView installDesc;
  private TextView installAmount;
  private ImageView dailyIcon;
  private TextView dailyTitle;
  private TextView dailyDesc;
  private TextView dailyAmount;
  private ImageView extraIcon;
  private TextView extraTitle;
  private TextView extraDesc;
  private TextView extraAmount;

  //内容信息
  private TextView contentText;
  //签到按钮
  private TextView signButton;
  //当前的信息
  private Context context;
  private WallTaskBean task;

  public WallDetailLayout(Context context) {
    super(context);
    this.context = context;
    initViews();
  }

  private void initViews() {
    LayoutInflater layoutInflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflates into this layout itself, so mainView is this view and the lookups below search the
    // inflated tree.
    View mainView = layoutInflater.inflate(R.layout.wall_detail_main, this);
    //返回键
    backButton = (ImageView) mainView.findViewById(R.id.wall_detail_back);
    backButton.setOnClickListener(this);
    //标题
    titleText = (TextView) mainView.findViewById(R.id.wall_detail_title);

    // The four step rows reuse one row layout, so each field is found by first locating the row
    // container and then the shared child id inside it.
    appIcon = (ImageView) mainView.findViewById(R.id.wall_detail_app).findViewById(R.id.icon);
    appTitle = (TextView) mainView.findViewById(R.id.wall_detail_app).findViewById(R.id.title);
    appDesc = (TextView) mainView.findViewById(R.id.wall_detail_app).findViewById(R.id.desc);
    appAmount = (TextView) mainView.findViewById(R.id.wall_detail_app).findViewById(R.id.amount);

    installIcon = (ImageView) mainView.findViewById(R.id.wall_detail_install).findViewById(R.id.icon);
    installTitle = (TextView) mainView.findViewById(R.id.wall_detail_install).findViewById(R.id.title);
    installDesc = (TextView) mainView.findViewById(R.id.wall_detail_install).findViewById(R.id.desc);
    installAmount = (TextView) mainView.findViewById(R.id.wall_detail_install).findViewById(R.id.amount);

    dailyIcon = (ImageView) mainView.findViewById(R.id.wall_detail_daily).findViewById(R.id.icon);
    dailyTitle = (TextView) mainView.findViewById(R.id.wall_detail_daily).findViewById(R.id.title);
    dailyDesc = (TextView) mainView.findViewById(R.id.wall_detail_daily).findViewById(R.id.desc);
    dailyAmount = (TextView) mainView.findViewById(R.id.wall_detail_daily).findViewById(R.id.amount);

    extraIcon = (ImageView) mainView.findViewById(R.id.wall_detail_extra).findViewById(R.id.icon);
    extraTitle = (TextView) mainView.findViewById(R.id.wall_detail_extra).findViewById(R.id.title);
    extraDesc = (TextView) mainView.findViewById(R.id.wall_detail_extra).findViewById(R.id.desc);
    extraAmount = (TextView) mainView.findViewById(R.id.wall_detail_extra).findViewById(R.id.amount);
    // Only the extra row has its line view painted opaque white.
    mainView.findViewById(R.id.wall_detail_extra).findViewById(R.id.line).setBackgroundColor(Color.parseColor("#ffffffff"));

    //内容信息
    contentText = (TextView) mainView.findViewById(R.id.reconnect_detail_content);
    //签到按钮
    signButton = (TextView) mainView.findViewById(R.id.reconnect_detail_sign_btn);
    signButton.setOnClickListener(this);
  }

  /**
   * Holds a single listener; a later call replaces the earlier one, and with none set the back
   * button does nothing.
   */
  public void setWallDetailBackListener(WallDetailListener backListener) {
    this.listener = backListener;
  }

  /**
   * Does nothing until bindTask has stored a task; an installed app disables the button and shows
   * the exit text in gray, otherwise the button is enabled with the earn-now text in white.
   */
  public void refreshSignButton() {
    if (signButton != null && task != null) {
      if (AppUtils.isPackageInstalled(context, task.getApp().getMobile_app_id())) {
        signButton.setEnabled(false);
        signButton.setTextColor(Color.GRAY);
        signButton.setText(context.getString(R.string.exit));
      } else {
        signButton.setEnabled(true);
        signButton.setTextColor(Color.parseColor("#ffffff"));
        signButton.setText(context.getString(R.string.earn_now));
      }
    }
  }

  public void bindTask(WallTaskBean task) {
    // A null task or null app returns early and keeps the previously bound task.
    if (task == null || task.getApp() == null) {
      return;
    }
    LogUtils.logDebug("walldetail", task.getInstall_amount() + "= install");
    LogUtils.logDebug("walldetail", task.getReconnect_amount() + "= reconnect");
    LogUtils.logDebug("walldetail", task.getDetails_desc() + "= Details");
    this.task = task;
    //App Detail
    loadIcon(appIcon, task.getApp().getIcon());
    appTitle.setText(task.getApp().getName() + "");
    // The header amount is the offer amount plus quantity, so 100 and 20 give +120.
    appAmount.setText("+" + (task.getOffer_amount() + task.getQuantity()));
    //Install
    installIcon.setImageResource(R.drawable.wall_detail_install_icon);
    installTitle.setText(context.getString(R.string.step_install));
    installDesc.setText("Install and open for 1 minute");
    installAmount.setText("+" + task.getInstall_amount());
    //Daily
    dailyIcon.setImageResource(R.drawable.reconnect_detail_daily_icon_grey);
    dailyTitle.setText(context.getString(R.string.step_daily));
    dailyDesc.setText("Daily open for 7 days");
    // The prefix here is the full-width plus character rather than the ASCII plus used by the
    // other amount labels.
    dailyAmount.setText("＋" + task.getReconnect_amount());
    // The daily and extra rows are reset to the normal tab text color on each bind.
    dailyDesc.setTextColor(getResources().getColor(R.color.history_tab_text_normal));
    dailyAmount.setTextColor(getResources().getColor(R.color.history_tab_text_normal));


    extraIcon.setImageResource(R.drawable.wall_detail_extra_bg_grey);
    extraTitle.setText(context.getString(R.string.step_extra));
    extraDesc.setText(context.getString(R.string.extra_bonus));
    extraAmount.setText("+" + task.getExtra_amount());
    extraAmount.setTextColor(getResources().getColor(R.color.history_tab_text_normal));
    extraDesc.setTextColor(getResources().getColor(R.color.history_tab_text_normal));

    if (task.getDetails_desc() != null) {
      // Every period becomes a line break, so "Open it. Play 3 days." shows as "Open it", " Play 3
      // days" and an empty last line.
      String content = task.getDetails_desc().replace(".", "\n");
      contentText.setText(content);
    }
  }

  private void loadIcon(ImageView iconView, String icon) {
    ImageLoader.loadImageSizedWithFallbacks(context, iconView, icon, 50, 50, R.drawable.ic_default, R.drawable.ic_default);
  }

  @Override public void onClick(View v) {
    if (v.equals(backButton)) {
      if (listener != null) {
        listener.onBack();
      }
    } else if (v.equals(signButton)) {
      // Reads the bound task without a null check, so this relies on bindTask having stored one;
      // the offer click is handled first, then the app id is recorded for download tracking and
      // the events are reported.
      handleOfferClick(task.getApp());
      PackageMonitor.getInstance(context).recordDownload(task.getApp().getMobile_app_id());
      //上报统计
      EventTracker.trackEvent(context, "1002", String.valueOf(task.getApp().getCamp_id()));
      GiftBoxReporter.reportGiftBoxEvent1002(context, task.getApp().getCamp_id()+"");
      GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "1911");
    }
  }

  /**
   * Accepts any object and acts only on a WallOfferBean, so null or other types return without
   * effect. It saves the click as a CampaignInfo stamped with the current time and day 0, then
   * opens the dialog through reportClick. After that, if a click callback URL is set, it builds
   * the URL with ScreenUtils and hands it to AdRequestDispatcher.
   */
  public void handleOfferClick(Object object) {
    if (object == null || !(object instanceof WallOfferBean)) {
      return;
    }
    WallOfferBean campaign = (WallOfferBean) object;
    //Save clicked item.
    int day = 0;
    CampaignInfo clickedOffer =
        new CampaignInfo(campaign.getCamp_id() + "", System.currentTimeMillis(),
            campaign.getInstall_callback_url(), campaign.getMobile_app_id(), "",
            campaign.getClick_url(), 0L, day, "");
    AdClickedUtils.getInstance(context).addClickedAd(clickedOffer);
    CachedOffer cachedOffer =
        new CachedOffer(campaign.getCamp_id() + "", campaign.getMobile_app_id(),
            campaign.getClick_url(), 0L);
    reportClick(campaign, cachedOffer);

    //Send click back url
    if (!TextUtils.isEmpty(campaign.getClick_callback_url())) {
      String clickCallbackUrl = ScreenUtils.buildUrl(campaign.getClick_callback_url(), "", "", null).toString();
      AdRequestDispatcher.getInstance(context).sendRequest(clickCallbackUrl);
    }
  }

  /**
   * Routes straight to showDialog.
   */
  public void reportClick(WallOfferBean campaign, CachedOffer cachedOffer) {
    showDialog(campaign, cachedOffer);
  }

  private void showDialog(WallOfferBean campaign, CachedOffer cachedOffer) {
    // Any throwable from starting the dialog is printed and swallowed, so handleOfferClick still
    // goes on to send the callback request.
    try {
      DialogActivity.start(context, campaign);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * On the back key this removes the overlay registered under backKeyTag, the decimal string of
   * Integer.MAX_VALUE; returning false lets the key event continue to other handlers.
   */
  @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        ViewOverlayManager.getInstance(context).removeView(backKeyTag);
        break;
    }
    return false;
  }

  public interface WallDetailListener {
    void onBack();
  }
}
