/*
 * Chainable wrapper for a full-screen win dialog. build() inflates the layout, makes a tap
 * anywhere on the root view dismiss it, and sizes the window to the screen width and height from
 * AppUtils. setWinningAmount() needs build() first, because it writes into the inflated text view.
 * Every dismissal, whether by tap, outside touch, back press or dismiss(), reaches onDismiss(),
 * which calls the optional WinningDismissCallback.
 */
package com.ixvoro.cash.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.cash.util.AppUtils;
import com.game.slots.R;

/**
 * 老虎机中奖
 */
public class SlotWinningDialog implements DialogInterface.OnDismissListener {
    private Context context;
    private Dialog dialog;
    private TextView winningText;
    private LinearLayout rootView;
    private WinningDismissCallback listener;

    public interface WinningDismissCallback {
        public void onDismissed();
    }

    public SlotWinningDialog(Context context) {
        this.context = context;
    }

    public SlotWinningDialog setListener(WinningDismissCallback listener) {
        this.listener = listener;
        return this;
    }

    public SlotWinningDialog build() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_slot_winning, null, false);


        winningText = (TextView) contentView.findViewById(R.id.tv_winning);
        rootView = (LinearLayout) contentView.findViewById(R.id.rootview);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialog = new Dialog(context, R.style.CongratulationDialogStyle);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        // Registered on the Dialog itself, so every path that closes it reports through onDismiss.
        dialog.setOnDismissListener(this);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Explicit screen-sized values from AppUtils are set instead of layout constants, then
        // applied to the window.
        layoutParams.width = AppUtils.getScreenWidth(context);
        layoutParams.height = AppUtils.getScreenHeight(context);
        dialog.getWindow().setAttributes(layoutParams);
        return this;
    }

    public SlotWinningDialog setWinningAmount(int amount) {
        // The raw integer is shown, so 1500 displays as "1500" with no grouping.
        winningText.setText(String.valueOf(amount));
        return this;
    }


    public void show() {
        try {
            // Exceptions from show() are logged, including the null dialog before build().
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False both before build() and after dismissal.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The callback runs on each dismissal, so a caller can react however the dialog was
        // closed.
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
