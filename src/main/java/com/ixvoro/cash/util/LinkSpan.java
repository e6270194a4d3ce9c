package com.ixvoro.cash.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixvoro.cash.common.AppConstants;

/**
 * The terms (type 1) and privacy (type 2) links of the agreement text: underlined, opening the URL.
 */
public class LinkSpan extends ClickableSpan {

    private final int type;
    private final Context context;

    public LinkSpan(int type, Context context) {
        this.type = type;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        String url = type == 1 ? AppConstants.termsOfService : AppConstants.privacyPolicy;
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(true);
    }
}
