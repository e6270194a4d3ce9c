/*
 * Chainable wrapper for a two-button slot-machine dialog. build() inflates the layout, gives both
 * images a ButtonTouchListener and a click handler, and creates a Dialog that an outside touch
 * closes. Cancel reports one event and dismisses. OK reports another event, calls the optional
 * ConfirmListener and then dismisses. An outside touch bypasses both handlers and reports nothing.
 */
package com.ixvoro.cash.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixvoro.cash.game.listener.ButtonTouchListener;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.game.slots.R;

/**
 *  老虎机体力值耗尽
 */
public class SlotInsufficientDialog {
    private Context context;
    private Dialog dialog;
    private ImageView cancelButton, okButton;
    private ConfirmListener listener;

    public interface ConfirmListener {
        public void onConfirm();
    }

    public SlotInsufficientDialog(Context context) {
        this.context = context;
    }

    public SlotInsufficientDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public SlotInsufficientDialog build() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_slot_insufficient, null, false);
        cancelButton = (ImageView) contentView.findViewById(R.id.iv_cancel);
        okButton = (ImageView) contentView.findViewById(R.id.iv_ok);
        cancelButton.setOnTouchListener(new ButtonTouchListener());
        okButton.setOnTouchListener(new ButtonTouchListener());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "5201");
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "5202");
                // The listener runs before dismiss(), while the dialog is still showing.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        dialog = new Dialog(context, R.style.CongratulationDialogStyle);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }


    /**
     * No exception is caught here, so build() must be called first; otherwise dialog is null.
     */
    public void show() {
        dialog.show();
    }

    /**
     * Does nothing before build(), since no dialog exists yet.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
