/*
 * Loads one native ad through ObrivioLib and shows it as a notification with a large picture and
 * an icon. showNotification checks LockAdConfig2, reads the placement id and requests a single ad;
 * the load callback passes the first result to showAd. showAd chooses a branch by the ad's class,
 * records adType, registers the hidden adView and starts two image downloads on the thread pool.
 * Each download stores its bitmap in a static field and calls postNotification, which posts only
 * once both bitmaps are present. All state is static, and the click and delete receivers read
 * adType and adView from here.
 */
package com.business.lock.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.obrivio.Ad;
import com.obrivio.AdError;
import com.obrivio.BatAdBuild;
import com.obrivio.BatAdType;
import com.obrivio.BatNativeAd;
import com.obrivio.ObrivioLib;
import com.obrivio.IAdListener;
import com.obrivio.chargelock.HttpRequest;
import com.business.lock.R;
import com.business.lock.common.LockAdConfig2;
import com.business.lock.image.ImageLoadTask;
import com.business.lock.util.LogUtils;
import com.business.lock.util.PrefsUtils;
import com.business.lock.util.StringUtil;
import com.facebook.ads.NativeAd;

import java.util.List;

public class NotificationAdManager {

    /**
     * 1 means a Obrivio ad and 2 a Facebook ad. The value is sent in every statistics event.
     */
    private static int adType;

    /**
     * Never placed on screen. It exists so the ad SDK has a view to register against, and so
     * ClickNotificationReceiver can forward a tap to it with performClick. It is created once from
     * the first context given and then reused.
     */
    private static TextView adView;

    /**
     * The last ad object showAd accepted, either a BatNativeAd or a NativeAd.
     */
    private static Object ad;

    /**
     * Assigned through the class name in showAd, because a local variable there has the same name.
     */
    private static Ad batAd;

    /**
     * postNotification needs both to be non-null. showNotification clears them so bitmaps from an
     * earlier ad are not mixed with a new one.
     */
    private static Bitmap bigPic, icon;

    public static int getAdType() {
        return adType;
    }

    public static void showNotification(final Context context) {

        LogUtils.log("NotificationAdManager", "showNotification");

        if (!LockAdConfig2.canShowNotificationAd(context)) {
            LogUtils.log("NotificationAdManager", "canShowNotificationAd: false");
            return;
        }

        bigPic = null;
        icon = null;
        if (adView == null) {
            adView = new TextView(context);
            adView.setVisibility(View.VISIBLE);
        }

        // The default empty id means nothing is requested, so no callback fires and no
        // notification is shown.
        final String placementId =
                (String) PrefsUtils.getValue(context, "notification_placement_id",
                        "");
        if (StringUtil.isEmpty(placementId)) {
            LogUtils.log("NotificationAdManager", "get screen lock placementId failed");
        } else {
            // Asks for one ad with 1200x627 creatives; showAd reads the picture URL under the same
            // size key.
            BatAdBuild build =
                    new BatAdBuild.Builder(context, placementId, BatAdType.NATIVE.getType(),
                            new IAdListener() {
                                @Override public void onAdLoadFinish(List<Object> list) {
                                    try {
                                        LogUtils.log("NotificationAdManager",
                                                "NotificationAdManager"
                                                        + "onAdLoadFinish");
                                        // Only the first element is used. Exceptions in this
                                        // callback are printed so they do not propagate into the
                                        // ad SDK's caller.
                                        if (list == null || list.size() < 1) {
                                            LogUtils.log("NotificationAdManager",
                                                    "preload screen lock ad,return null ad");
                                            return;
                                        }
                                        showAd(context, list.get(0));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                @Override public void onAdShowed() {
                                }
                                @Override public void onAdError(AdError adError) {
                                    LogUtils.log("NotificationAdManager",
                                            "notification ad load ad failed");
                                }
                                @Override public void onAdClicked() {
                                    LogUtils.log("NotificationAdManager",
                                            "notification ad onAdClicked");
                                }
                                @Override public void onAdClosed() {
                                }
                            }).setAdsNum(1).setCreatives("1200x627").build();
            ObrivioLib.load(build);
        }
    }

    public static View getAdView() {
        return adView;
    }

    /**
     * A null adObject is only logged; an object of any other type is ignored without logging.
     */
    private static void showAd(final Context context, Object adObject) {
        if (adObject == null) {
            LogUtils.log("NotificationAdManager", "NotificationAdManager"
                    + "show:ad is null");
        } else if (adObject instanceof BatNativeAd) {
            adType = 1;
            LogUtils.log("NotificationAdManager", "NotificationAdManager"
                    + "show obrivio ad");
            final BatNativeAd batNativeAd = (BatNativeAd) adObject;
            List<com.obrivio.Ad> ads = batNativeAd.getAds();
            if (ads == null || ads.size() < 1 || ads.get(0) == null) {
                LogUtils.log("NotificationAdManager", "NotificationAdManager"
                        + "obrivio return a null ad list");
                return;
            }
            //Ad Info
            final Ad batAd = ads.get(0);
            if (batAd == null) {
                LogUtils.log("NotificationAdManager", "NotificationAdManager"
                        + "obrivio return a null Ad");
                return;
            }
            NotificationAdManager.ad = batNativeAd;
            NotificationAdManager.batAd = batAd;

            // The two downloads run in parallel, and whichever finishes last finds both bitmaps
            // set and posts. Example: the icon arrives first, so postNotification sees bigPic null
            // and only logs; when the picture arrives, both are set and the notification is
            // posted.
            new ImageLoadTask(context, (String) batAd.getCreatives("1200x627").get(0),
                    new ImageLoadTask.BitmapCallback() {
                        @Override public void onBitmapLoaded(Bitmap bitmap) {
                            if (bitmap == null || bitmap.getByteCount() < 1) {
                                LogUtils.log("NotificationAdManager", "NotificationAdManager"
                                        + "load bitmap failed:bitmap=null?" + (bitmap == null));
                            } else {
                                bigPic = bitmap;
                                // In this branch the view is registered only after the big picture
                                // has loaded, just before posting.
                                batNativeAd.registerView(adView, batAd);
                                postNotification(context, batAd.getName(), batAd.getDescription(),
                                        null);
                            }
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new ImageLoadTask(context, batAd.getIcon(), new ImageLoadTask.BitmapCallback() {
                @Override public void onBitmapLoaded(Bitmap bitmap) {
                    // A failed icon download leaves icon unset, so no notification is posted for
                    // this ad.
                    if (bitmap == null || bitmap.getByteCount() < 1) {
                        LogUtils.log("NotificationAdManager", "NotificationAdManager"
                                + "load bitmap failed:bitmap=null?" + (bitmap == null));
                    } else {
                        LogUtils.log("NotificationAdManager", "load bitmap finish,will show notification ad");
                        icon = bitmap;
                        postNotification(context, batAd.getName(), batAd.getDescription(), null);
                    }
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if (adObject instanceof NativeAd) {
            adType = 2;
            LogUtils.log("NotificationAdManager", "show facebook ad");
            final NativeAd nativeAd = (NativeAd) adObject;
            NotificationAdManager.ad = nativeAd;
            new ImageLoadTask(context, nativeAd.getAdCoverImage().getUrl(),
                    new ImageLoadTask.BitmapCallback() {
                        @Override public void onBitmapLoaded(Bitmap bitmap) {
                            // Unlike the Obrivio branch, a failed download here is still stored
                            // and posted. A null bitmap makes postNotification skip posting, but a
                            // non-null empty bitmap passes its check.
                            if (bitmap == null || bitmap.getByteCount() < 1) {
                                LogUtils.log("NotificationAdManager",
                                        "load bitmap failed:bitmap=null?" + (bitmap == null));
                            }
                            LogUtils.log("NotificationAdManager",
                                    "load bitmap finish,will show notification ad");
                            bigPic = bitmap;
                            // The view is registered in the cover-image callback, before any
                            // notification is posted from it.
                            nativeAd.registerViewForInteraction(adView);
                            // The call-to-action text is passed only in this branch, filling the
                            // layout's download label.
                            postNotification(context, nativeAd.getAdTitle(), nativeAd.getAdBody(),
                                    nativeAd.getAdCallToAction());
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new ImageLoadTask(context, nativeAd.getAdIcon().getUrl(),
                    new ImageLoadTask.BitmapCallback() {
                        @Override public void onBitmapLoaded(Bitmap bitmap) {
                            if (bitmap == null || bitmap.getByteCount() < 1) {
                                LogUtils.log("NotificationAdManager",
                                        "load bitmap failed:bitmap=null?" + (bitmap == null));
                            }
                            LogUtils.log("NotificationAdManager",
                                    "load bitmap finish,will show notification ad");
                            icon = bitmap;
                            postNotification(context, nativeAd.getAdTitle(), nativeAd.getAdBody(),
                                    nativeAd.getAdCallToAction());
                        }
                    }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Posts only when both bigPic and icon are set; otherwise it logs and returns, so the first of
     * the two download callbacks normally ends here.
     */
    private static void postNotification(Context context, String title, String content,
            String downText) {
        if (bigPic != null && icon != null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.notification_small_icon).setLargeIcon(icon);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setAutoCancel(true);

            // Both intents use request code 1024, but they target different receiver classes, so
            // they are separate PendingIntents. FLAG_UPDATE_CURRENT updates an existing one
            // instead of creating another.
            PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context, 1024,
                    new Intent(context, ClickNotificationReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, 1024,
                    new Intent(context, DeleteNotificationReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setDeleteIntent(deletePendingIntent);
            builder.setContentIntent(clickPendingIntent);
            // DEFAULT_ALL turns on the default sound, vibration and lights, and only when
            // getNotificationAdQuota returns 0.
            if (LockAdConfig2.getNotificationAdQuota(context) == 0) {
                builder.setDefaults(Notification.DEFAULT_ALL);
            }

            Notification notification = builder.build();
            // bigContentView, the expanded custom layout, exists from API 16; below that only the
            // standard title, text and large icon appear.
            if (Build.VERSION.SDK_INT >= 16) {
                RemoteViews contentView = new RemoteViews(context.getPackageName(),
                        R.layout.notification_layout);
                contentView.setTextViewText(R.id.notificationAdTitle, title);
                contentView.setImageViewBitmap(R.id.notificationAdImg, bigPic);
                contentView.setImageViewBitmap(R.id.notificationAdIcon, icon);
                contentView.setTextViewText(R.id.notificationAdContent, content);
                // The call-to-action text is set only for Facebook ads. Obrivio ads pass null and
                // keep the layout's default text.
                if (!TextUtils.isEmpty(downText)) {
                    contentView.setTextViewText(R.id.notificationAdDown, downText);
                }

                // Tapping the picture in the expanded layout sends the same click broadcast as
                // tapping the notification body.
                contentView.setOnClickPendingIntent(R.id.notificationAdImg, clickPendingIntent);

                notification.bigContentView = contentView;
            }

            NotificationManager notifyManager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            // Reusing id 1024 replaces any earlier ad notification, and it is the id
            // ClickNotificationReceiver cancels.
            notifyManager.notify(1024, notification);
            HttpRequest.uploadStatisticData(context,
                    "|102|1||" + adType + "|||||||1|1");

            // The count is read with a default of 0, so the first post stores 1 and each later
            // post adds one, for example 3 becomes 4.
            PrefsUtils.putValue(context, "last_notification_time",
                    System.currentTimeMillis());
            int times = (int) PrefsUtils.getValue(context, "notification_times", 0);
            PrefsUtils.putValue(context, "notification_times", times + 1);
        } else {
            LogUtils.log("NotificationAdManager", "show notification ad: bigPic or icon = null");
        }
    }

}
