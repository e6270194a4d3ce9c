/*
 * CommonDialog with one OK button and a "Tips:" title whose description says the email is invalid.
 */
package com.ixvoro.cash.dialog;

import android.app.Activity;

import com.game.slots.R;

public class EmailInvalidDialog extends CommonDialog {

    public EmailInvalidDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void initContent() {
        setLaterVisible(false);
        setRatingUsText(context.getString(R.string.btn_ok));
        setTitle("Tips:");
        setDesc(context.getString(R.string.eamil_unvalid));
    }

    @Override
    public void onRatingUsClick() {
        // After the base handling, the dialog dismisses itself so OK always closes it.
        super.onRatingUsClick();
        dismiss();
    }
}
