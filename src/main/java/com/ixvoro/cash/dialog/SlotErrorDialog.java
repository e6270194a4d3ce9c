/*
 * Chainable wrapper for a dialog about failing to load slot-machine data. setListener() and
 * build() return this, so calls can be chained. build() inflates the layout and wires the cancel
 * image. Tapping cancel notifies the optional CancelListener and then dismisses. An outside touch
 * also closes the dialog but does not call the listener.
 */
package com.ixvoro.cash.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixvoro.cash.game.listener.ButtonTouchListener;
import com.game.slots.R;

/**
 *   获取老虎机信息失败
 */
public class SlotErrorDialog {
    private Context context;
    private Dialog dialog;
    private ImageView cancelButton;
    private CancelListener listener;

    public interface CancelListener {
        public void onCancel();
    }

    public SlotErrorDialog(Context context) {
        this.context = context;
    }

    public SlotErrorDialog setListener(CancelListener listener) {
        this.listener = listener;
        return this;
    }

    public SlotErrorDialog build() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_slot_error, null, false);
        cancelButton = (ImageView) contentView.findViewById(R.id.iv_cancel);
        cancelButton.setOnTouchListener(new ButtonTouchListener());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                // The listener runs before the dialog closes, so it sees it still showing.
                dismiss();
            }
        });

        dialog = new Dialog(context, R.style.CongratulationDialogStyle);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }


    public void show() {
        // Any exception from show() is caught and logged. This includes the null dialog when
        // build() has not run yet.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call before build(): it does nothing when no dialog exists.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
