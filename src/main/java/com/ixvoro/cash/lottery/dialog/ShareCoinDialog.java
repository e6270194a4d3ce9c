/*
 * Dialog that offers to share the app's link on Facebook. createContentView inflates the layout.
 * showShare fills the title, image and buttons on BaseDialog's contentView, builds the link
 * content and shows the dialog. Both buttons dismiss it first; the share button then opens the
 * caller's ShareDialog only when Facebook can show link content.
 */
package com.ixvoro.cash.lottery.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.dialog.BaseDialog;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.game.slots.R;

public class ShareCoinDialog extends BaseDialog {

    public ShareCoinDialog(Activity context) {
        super(context);
    }

    @Override
    public View createContentView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the layout_ attributes on the layout's root are not applied.
        return inflater.inflate(R.layout.lottery_share_coin_dialog, null);
    }

    /**
     * Relies on contentView and activity supplied by BaseDialog, so the content view must already
     * exist when this is called.
     */
    public void showShare(int coins, final ShareDialog shareDialog) {
        contentView.setTitle(activity.getString(R.string.app_name));
        contentView.setTitleColor("#2ea5de");
        contentView.setOkImg(R.drawable.share_coin_fb_img);
        contentView.setNegativeButton(activity.getString(R.string.btn_cancel), "#aaaaaa", new View.OnClickListener() {

            @Override

            public void onClick(View view) {
                dismiss();
            }
        });
        // The shared URL is the share prefix followed by the running app's package name.
        final ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(AppConstants.SHARE_URL_PREFIX + activity.getPackageName()))
                .setContentTitle(activity.getString(R.string.app_name))
                .setContentDescription(activity.getString(R.string.share_content))
                .setQuote(activity.getString(R.string.share_quote))
                .build();
        contentView.setPositiveButton(activity.getString(R.string.btn_share), "#2ea5de", new View.OnClickListener() {

            @Override

            public void onClick(View view) {
                dismiss();
                // If Facebook cannot show link content, the dialog still closes and nothing is
                // shared.
                if(ShareDialog.canShow(ShareLinkContent.class)){
                    shareDialog.show(linkContent);
                }
            }
        });
        show();
    }
}
