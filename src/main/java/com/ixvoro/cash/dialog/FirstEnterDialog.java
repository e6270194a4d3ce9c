/*
 * Click and dismiss handler for a first-entry dialog. A click on the close layout dismisses the
 * held Dialog. A click on the image button opens EarnMoreActivity and leaves the dialog open. When
 * a dismissal is delivered, the optional DismissCallback is told.
 */
package com.ixvoro.cash.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.ixvoro.cash.task.widget.EarnMoreActivity;
import com.game.slots.R;

/**
 * 首次进入
 */
public class FirstEnterDialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private DismissCallback dismissCallback;

    public FirstEnterDialog(Context context) {
        this.context = context;
    }

    /**
     * Does nothing when no Dialog is held.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_close:
                dismiss();
                break;
            case R.id.img_btn:
                // Started from the stored context, and the dialog stays open.
                Intent intent=new Intent(context, EarnMoreActivity.class);
                context.startActivity(intent);
                break;

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // With no callback set, a dismissal is silently ignored.
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
    }

    public interface DismissCallback {
        void onDismissed();
    }
}
