/*
 * Shows a notice that the balance is too low, built on the title, description and two buttons of
 * CommonDialog. It reports a gift-box event when it is shown and when either button is pressed.
 * The listener gets onConfirm from the later button and onCancel from the rating-us button.
 */
package com.ixvoro.cash.reward.dialog;

import android.app.Activity;

import com.ixvoro.cash.dialog.CommonDialog;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.game.slots.R;

public class BalanceInsufficientDialog extends CommonDialog {
    private BalanceDialogListener listener;

    public BalanceInsufficientDialog(Activity activity, BalanceDialogListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void initContent() {
        GiftBoxReporter.reportGiftBoxEventCustomType1(context, "1958");
        setTitle(context.getString(R.string.balance_insufficient_dialog_title));
        setDesc(context.getString(R.string.lottery_fail_content));
        setRatingUsText(context.getString(R.string.btn_ok));
        setLaterText(context.getString(R.string.btn_cancel));
        // Touches outside the dialog do not close it, so the user has to pick a button.
        setCancelableOutside(false);
        setTitleBgResource(R.drawable.balance_insufficient);
    }

    @Override
    public void onLaterClick() {
        super.onLaterClick();
        GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "1959");
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    public void onRatingUsClick() {
        super.onRatingUsClick();
        GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "1960");
        // Dismisses the dialog before notifying, so the listener runs while the dialog is already
        // closing.
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    public interface BalanceDialogListener {
        void onConfirm();

        void onCancel();
    }
}
