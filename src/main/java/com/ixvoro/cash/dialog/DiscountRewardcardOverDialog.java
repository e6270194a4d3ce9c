/*
 * Confirmation dialog built on CommonDialog that asks whether to redeem at the original price
 * after the discount event has ended. initContent() sets a fixed description, hides the title,
 * sets the OK and Cancel labels, and turns off closing by an outside touch. OK runs the base
 * handling, then calls the RedeemListener if one is set. Each button reports its own event
 * afterwards.
 */
package com.ixvoro.cash.dialog;

import android.content.Context;

import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.game.slots.R;

/**
 * 折扣活动结束后按原价兑换的确认
 */
public class DiscountRewardcardOverDialog extends CommonDialog {

    /**
     * 是否正在显示
     */
    private boolean isShown;
    private RedeemListener listener;

    public DiscountRewardcardOverDialog(Context context) {
        super(context);
    }

    /**
     * Optional. With no listener, OK still runs the base handling and reports.
     */
    public void setListener(RedeemListener listener) {
        this.listener = listener;
    }

    @Override
    public void initContent() {
        setDesc("The event is over.Do you want to redeem it with the original price?");
        // 不显示标题
        setTitleVisible(false);
        // 主按钮文字
        setRatingUsText(context.getString(R.string.btn_ok));
        // 附按钮文字
        setLaterText(context.getString(R.string.btn_cancel));
        setTitleBgResource(R.drawable.ic_discount_less);
        setCancelableOutside(false);
    }

    public interface RedeemListener {
        void onRedeem();
    }

    @Override
    public void onRatingUsClick() {
        super.onRatingUsClick();
        if (listener != null) {
            listener.onRedeem();
        }
        // Runs after the listener callback, whether or not a listener is set.
        GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "1962");
    }

    @Override
    public void onLaterClick() {
        super.onLaterClick();
        GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "1961");
    }

    @Override
    public void show() {
        super.show();
        isShown = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isShown = false;
    }
}
