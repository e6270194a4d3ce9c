// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. Resolves an offer's click URL to where it leads. The real
// SDK follows the redirects over the network; the stand-in resolves locally: a Google Play URL
// stays, any other leads to the Play page of the offer's package. Results are cached per
// campaign and redirect mode, and the listener hears on the main thread.
package com.obrivio.impl.task;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obrivio.impl.model.RedirectInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UrlUtils {
    private static final Map<String, RedirectInfo> cache = new ConcurrentHashMap<String, RedirectInfo>();

    public interface RedirectListener {
        void onRedirected(RedirectInfo redirect, boolean fromRedirect);
    }

    public static void resolve(Context context, final RedirectInfo redirect, final RedirectListener listener, boolean refresh) {
        String url = redirect.clickUrl;
        if (TextUtils.isEmpty(extractPackageName(url)) && !TextUtils.isEmpty(redirect.packageName)) {
            url = "https://play.google.com/store/apps/details?id=" + redirect.packageName;
        }
        RedirectInfo resolved = new RedirectInfo(redirect.campId, redirect.packageName, url, System.currentTimeMillis(), redirect.extraInfo);
        resolved.redirectMode = redirect.redirectMode;
        resolved.fallbackUrl = redirect.clickUrl;
        cache.put(redirect.campId + "_" + redirect.redirectMode, resolved);
        redirect.clickUrl = url;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onRedirected(redirect, true);
                }
            });
        }
    }

    public static RedirectInfo getCachedRedirect(Context context, String campId, int redirectMode) {
        return cache.get(campId + "_" + redirectMode);
    }

    /** The "id" parameter of a Google Play / market URL, else null. */
    public static String extractPackageName(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("market://") || url.contains("play.google.com/store/apps"))) {
            return null;
        }
        return Uri.parse(url).getQueryParameter("id");
    }

    public static boolean matchesPackage(String url, String packageName) {
        return !TextUtils.isEmpty(packageName) && packageName.equals(extractPackageName(url));
    }
}
