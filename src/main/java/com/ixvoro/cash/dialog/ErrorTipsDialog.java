/*
 * Picks its text and button actions from an int reason that is passed to the CommonDialog
 * constructor and read back as extraArg1. Reason -1 shows a terms message with a single email
 * button that opens a feedback mail. -2 shows a network message, and any other value a no-data
 * message. For both of these, retry calls the OnRetryListener and cancel finishes the host
 * Activity.
 */
package com.ixvoro.cash.dialog;

import android.app.Activity;

import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.statistics.AppInfo;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.game.slots.R;

public class ErrorTipsDialog extends CommonDialog {

    private OnRetryListener listener;


    /**
     * The base class keeps the reason; initContent and both click handlers cast extraArg1 back to
     * int.
     */
    public ErrorTipsDialog(Activity context, int reason) {
        super(context,reason);
    }


    public void setListener(OnRetryListener listener) {
        this.listener = listener;
    }


    /**
     * The subject wraps the app name and version in brackets. The body lists device brand, OS
     * version, screen density, version, stored user id and account on separate CRLF lines, and it
     * goes to AppUtils.sendEmail with the feedback address constant.
     */
    private void buildDialog() {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        String userId = PreferencesHelper.getString(context, "giftbox_uid");
        String subject = "[" + context.getString(R.string.app_name) + AppInfo.getVersionName(context) + " android feedback" + "]";
        StringBuilder content = new StringBuilder("Device Brand:" + AppUtils.getInstance(context).getDeviceBrand());
        content.append("\r\nOs Version:").append(AppInfo.getOsVersion());
        content.append("\r\n\r\n\r\nSceen Density:").append(AppInfo.getScreenDensity(context));
        content.append("\r\nVersion:").append(AppInfo.getVersionName(context));
        content.append("\r\nUserId:").append(userId);
        content.append("\r\nAccount:").append(account);
        AppUtils.sendEmail(context,subject,content.toString(),null,AppConstants.FEEDBACK_EMAIL);
    }

    @Override
    public void initContent() {
        int reason = (int) extraArg1;
        // Outside touches do not close this dialog, so the user must pick a button.
        setCancelableOutside(false);
        setTitle("Tips:");

        if (reason == -1){
            setDesc(context.getString(R.string.terms_of_service));
            setRatingUsText(context.getString(R.string.text_email));
            // With the later button hidden, email is the only action for -1.
            setLaterVisible(false);
        } else if (reason == -2){
            setDesc(context.getString(R.string.check_network));
            setRatingUsText(context.getString(R.string.text_retry));
            setLaterText(context.getString(R.string.btn_cancel));
        }else {
            setDesc(context.getString(R.string.no_available_data));
            setRatingUsText(context.getString(R.string.text_retry));
            setLaterText(context.getString(R.string.btn_cancel));
        }
    }

    @Override
    public void onRatingUsClick() {
        super.onRatingUsClick();
        // Every reason dismisses before acting; the -2 and default branches both retry through the
        // listener when one is set.
        dismiss();
        int reason = (int) extraArg1;
        if (reason == -1){
             buildDialog();
        } else if (reason == -2){
            if (listener != null) {
                listener.show();
            }
        } else {
            if (listener != null){
                listener.show();
            }
        }

    }

    @Override
    public void onLaterClick() {
        super.onLaterClick();
        int reason = (int) extraArg1;
        // For -1 the later button is hidden, so this branch does nothing; the other reasons close
        // the host, which the constructor's Activity parameter makes valid for the cast.
        if (reason == -1){

        } else if (reason == -2){
            ((Activity) context).finish();
        } else {
            ((Activity) context).finish();
        }
    }

    /**
     * Called when retry is tapped for reason -2 or any reason other than -1.
     */
    public interface OnRetryListener {
        void show();
    }
}
