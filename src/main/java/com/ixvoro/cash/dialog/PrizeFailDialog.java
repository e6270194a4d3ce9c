/*
 * Shows a fixed lottery-failure message with a single OK button that dismisses it; the later
 * button is hidden and outside touches are ignored, so OK is the dialog's only exit.
 */
package com.ixvoro.cash.dialog;

import android.app.Activity;

import com.game.slots.R;

public class PrizeFailDialog extends CommonDialog{


    public PrizeFailDialog(Activity context) {
        super(context);
    }

    @Override
    public void initContent() {
        setDesc(context.getString(R.string.get_information_from_prize_fail));
        setTitle(context.getString(R.string.lottery_fail_title));
        setRatingUsText(context.getString(R.string.btn_ok));
        setLaterVisible(false);
        setCancelableOutside(false);
    }

    @Override
    public void onRatingUsClick() {
        super.onRatingUsClick();
        dismiss();
    }
}
