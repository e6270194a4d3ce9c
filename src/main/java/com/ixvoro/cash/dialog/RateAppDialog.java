/*
 * Uses the boolean isRate, stored by CommonDialog as extraArg1, to choose between a five-star
 * prompt and a feedback prompt, each with its own title, text and title background. On the
 * five-star path the main button opens this package's market page and records rate_record. On the
 * feedback path it sends a plain-text feedback mail through ACTION_SEND. Both paths of the main
 * button, and later, end by dismissing.
 */
package com.ixvoro.cash.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.statistics.AppInfo;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.game.slots.R;

public class RateAppDialog extends CommonDialog {


    /**
     * isRate reaches the base class and is cast back from extraArg1 in initContent and
     * onRatingUsClick.
     */
    public RateAppDialog(Context context, boolean isRate) {
        super(context, isRate);
    }

    @Override
    public void initContent() {
        if ((boolean) extraArg1) {
            setTitle(context.getString(R.string.five_star_title));
            setDesc(context.getString(R.string.five_star_desc));
            setRatingUsText(context.getString(R.string.rate_us));
            setLaterText(context.getString(R.string.later));
            setTitleBgResource(R.drawable.five_rating_bg);
        } else {
            setTitle(context.getString(R.string.no_five_star_title));
            setDesc(context.getString(R.string.no_five_star_desc));
            setRatingUsText(context.getString(R.string.feed_back));
            setLaterText(context.getString(R.string.later));
            setTitleBgResource(R.drawable.less_rating_bg);
        }
    }

    @Override
    public void onRatingUsClick() {
        // 评分
        if ((boolean)extraArg1) {
            // The URL is the prefix constant plus the package name; rate_record is set right after
            // the market opens, whatever the user then does.
            AppUtils.openMarket(context, AppConstants.MARKET_URL_PREFIX + context.getPackageName(), true);
            PreferencesHelper.putBoolean(context, "rate_record", true);
        }
        //反馈
        else {
            String userId = PreferencesHelper.getString(context, "giftbox_uid");
            String subject = "[" + context.getString(R.string.app_name) + AppInfo.getVersionName(context) + " android feedback" + "]";
            // The body has device brand, OS version, density, version and user id on CRLF lines,
            // with no account line unlike ErrorTipsDialog.
            String content = "Device Brand:" + AppUtils.getInstance(context).getDeviceBrand();
            content += "\r\nOs Version:" + AppInfo.getOsVersion();
            content += "\r\n\r\n\r\nSceen Density:" + AppInfo.getScreenDensity(context);
            content += "\r\nVersion:" + AppInfo.getVersionName(context);
            content += "\r\nUserId:" + userId;
            Intent intent = new Intent(Intent.ACTION_SEND);
            // NEW_TASK is needed when startActivity is called from a Context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String email = AppConstants.FEEDBACK_EMAIL;
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            // content always starts with the brand label, so this check always passes here.
            if (!TextUtils.isEmpty(content)) {
                intent.putExtra(Intent.EXTRA_TEXT, content);
            }
            intent.setType("plain/text");
            // If no app handles the send intent, nothing is sent and the dismiss below is still
            // reached.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app can handle the send intent.
            }
        }
        dismiss();
    }

    @Override
    public void onLaterClick() {
        dismiss();
    }
}
