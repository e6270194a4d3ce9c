/*
 * Shows a new-user reward: the credit amount in one view and a formatted message carrying a count
 * in another, with the Dialog built once in the constructor. OK reports an event, dismisses and
 * calls the optional OnConfirmListener. Cancel reports and dismisses with no callback. show,
 * dismiss and isShowing all tolerate a null dialog, and show skips a dialog that is already open.
 */
package com.ixvoro.cash.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.AppUtils;
import com.game.slots.R;

public class NewUserRewardDialog {

    private Activity activity;

    private Dialog dialog;
    private OnConfirmListener listener;

    private TextView amountView;
    private TextView contentView;

    private TextView okButton;
    private TextView cancelButton;


    private int amount;
    private int rewardCount;

    /**
     * credits fills the amount view and count fills the format argument of
     * new_user_reward_content; for example, 500 and 3 show "500" and the message with 3 in place.
     */
    public NewUserRewardDialog(Activity activity, int credits, int count) {
        this.activity = activity;
        this.amount = credits;
        this.rewardCount = count;
        init();
    }

    private void init() {
        // This local shadows the contentView field, which is why the field is assigned through
        // this.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_new_user_reward, null, false);
        amountView = (TextView) contentView.findViewById(R.id.amount);
        this.contentView = (TextView) contentView.findViewById(R.id.content);
        okButton = (TextView) contentView.findViewById(R.id.ok);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel);
        // String.valueOf matters here: an int passed straight to setText would be read as a string
        // resource id.
        amountView.setText(String.valueOf(amount));
        this.contentView.setText(activity.getString(R.string.new_user_reward_content, rewardCount));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                GiftBoxReporter.reportGiftBoxEventCustomAlt(activity, "1969");
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        // Cancel reports before dismissing and notifies no listener.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GiftBoxReporter.reportGiftBoxEventCustomAlt(activity, "1970");
                dismiss();
            }
        });

        dialog = new Dialog(activity, R.style.CongratulationDialogStyle);
        dialog.setContentView(contentView);
        // An outside touch closes the dialog without either button's event being reported.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams l = window.getAttributes();
        l.width = AppUtils.dpToPx(activity, 270.0f);
        window.setAttributes(l);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        // The event id is the same as in the update dialog's show, and it is reported on every
        // call even when the dialog is already showing.
        GiftBoxReporter.reportGiftBoxEventCustomType1(activity,"1966");
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Read at click time, so it may be set after construction.
     */
    public void setConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }


    public interface OnConfirmListener {
        void onConfirm();
    }
}
