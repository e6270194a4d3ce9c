/*
 * A list card for one reward redemption: it inflates its own layout into itself, and bind fills it
 * from a HistoryRewardBean. The card's background follows the reward type, the icon is loaded from
 * the bean's icon value at 50 by 50, and a status image follows the status code. Only the failed
 * status shows a small icon whose tap opens the purchase-failure instructions screen and reports
 * an event.
 */
package com.ixvoro.cash.history.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.bean.HistoryRewardBean;
import com.ixvoro.cash.reward.RewardPurchaseFailInstructionsActivity;
import com.ixvoro.cash.reward.bean.RewardBean;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.ImageLoader;
import com.ixvoro.cash.util.TextHelper;
import com.game.slots.R;

public class HistoryRewardCard extends RelativeLayout implements View.OnClickListener {

    private TextView titleView;
    private TextView priceView;
    private TextView statusInfoView;
    private TextView timeView;
    private ImageView iconView;
    private ImageView statusView;
    private ImageView failIcon;
    /**
     * Kept so onClick can start an activity and report the event with the context the card was
     * built with.
     */
    private Context context;

    public HistoryRewardCard(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HistoryRewardCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout's views as children of the card, so
        // findViewById below searches them.
        inflater.inflate(R.layout.item_history_reward, this);
        titleView = (TextView) findViewById(R.id.title);
        priceView = (TextView) findViewById(R.id.price);
        statusInfoView = (TextView) findViewById(R.id.status_info);
        timeView = (TextView) findViewById(R.id.tv_time);
        iconView = (ImageView) findViewById(R.id.icon);
        statusView = (ImageView) findViewById(R.id.status);
        failIcon = (ImageView) findViewById(R.id.iv_fail);
        // The fail icon is the only view wired to onClick, which is why onClick checks just
        // R.id.iv_fail.
        failIcon.setOnClickListener(this);
    }

    public void bind(HistoryRewardBean rewardBean) {

        // A null bean leaves the card exactly as it was last bound.
        if (rewardBean != null) {
            RewardBean bean = rewardBean.getCard().convertToRewardBean();
            switch (bean.getType()) {
                case 1:
                    setBackgroundResource(R.drawable.paypal);
                    break;
                case 2:
                    setBackgroundResource(R.drawable.google_pay);
                    break;
                case 3:
                    setBackgroundResource(R.drawable.amazon);
                    break;
                case 4:
                    setBackgroundResource(R.drawable.itunes);
                    break;
                // Types other than 1 to 4 fall back to the same background as type 2.
                default:
                    setBackgroundResource(R.drawable.google_pay);
                    break;
            }
            setCardBanner(bean.getIcon());
            titleView.setText(bean.getTitle());
            priceView.setText(bean.getPrice());
            // A blank or missing date keeps whatever text the view already had, which on a card
            // bound before is the previous reward's date.
            if (!(rewardBean.getDate() == null) && !TextHelper.isBlank(rewardBean.getDate())) {
                timeView.setText(rewardBean.getDate());
            }

            // The status icon and fail icon are updated only when status info text is present;
            // without it, both keep their earlier state.
            if (!(rewardBean.getStatus_info() == null) && !TextHelper.isBlank(rewardBean.getStatus_info())) {
                statusInfoView.setText(rewardBean.getStatus_info());

                // Status 1 is verifying, 2 failed and 4 succeeded; any other code, such as 3,
                // changes neither image.
                if (rewardBean.getStatus() == 1) {
                    statusView.setImageResource(R.drawable.pend_verifying);
                    failIcon.setVisibility(GONE);
                } else if (rewardBean.getStatus() == 2) {
                    statusView.setImageResource(R.drawable.pend_failed);
                    failIcon.setVisibility(VISIBLE);

                } else if (rewardBean.getStatus() == 4) {
                    statusView.setImageResource(R.drawable.pend_succeeded);
                    failIcon.setVisibility(GONE);
                }
            }
        }

    }

    private void setCardBanner(String serverKey) {
        ImageLoader.loadImageSized(iconView, serverKey, 50, 50);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fail:
                context.startActivity(new Intent(context, RewardPurchaseFailInstructionsActivity.class));
                GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "1963");
                break;
        }
    }

}
