/*
 * Opens a URL by sending an ACTION_VIEW intent, which lets the system choose an app that handles
 * the URL's scheme.
 */
package com.ixvoro.cash.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtil {

    public static void openUrl(Context context, String url){
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

}
