/*
 * Confirmation dialog built on CommonDialog for redeeming a discounted gift card that has sold
 * out. initContent() builds the description with the card name from extraArg1, hides the title,
 * sets the OK and Cancel labels, and turns off closing by an outside touch. The OK button runs the
 * base handling, then notifies the SoldOutRedeemListener if one is set. Each button reports its
 * own event last.
 */
package com.ixvoro.cash.dialog;

import android.content.Context;

import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.game.slots.R;

/**
 * 折扣礼品卡售罄时的兑换确认
 */
public class DiscountGiftCardSoldOutDialog extends CommonDialog {
    private SoldOutRedeemListener listener;

    /**
     * 是否正在显示
     */
    private boolean isShown;

    public DiscountGiftCardSoldOutDialog(Context context, String extraArg1) {
        super(context, extraArg1);
    }

    /**
     * Optional. With no listener, OK only runs the base handling and reports its event.
     */
    public void setListener(SoldOutRedeemListener listener) {
        this.listener = listener;
    }

    @Override
    public void initContent() {
        setDesc("The " + extraArg1 + " Gift Card in discount has been sold out.Do you still want to redeem it?");
        // 不显示标题
        setTitleVisible(false);
        // 主按钮文字
        setRatingUsText(context.getString(R.string.btn_ok));
        // 附按钮文字
        setLaterText(context.getString(R.string.btn_cancel));
        setTitleBgResource(R.drawable.ic_discount_less);
        setCancelableOutside(false);
    }

    public interface SoldOutRedeemListener {
        void onRedeem();
    }

    @Override
    public void onRatingUsClick() {
        super.onRatingUsClick();
        if (listener != null) {
            listener.onRedeem();
        }
        // Reported after the listener returns, so this still fires even when no listener is set.
        GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "1956");
    }

    @Override
    public void onLaterClick() {
        super.onLaterClick();
        GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "1955");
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
