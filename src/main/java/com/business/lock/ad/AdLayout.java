/*
 * Loads one lock-screen ad through the Obrivio loader (with the DSP library as an extra source),
 * renders it by its runtime type, and lets the user swipe the card right to open it or left to
 * dismiss it. loadAd feeds showAd, which fills views on a background image load and then reveals
 * the host frame given by setParentView on the main thread. A ViewDragHelper moves the card;
 * onViewPositionChanged sets the open/delete flags, onViewReleased settles the card, and
 * computeScroll acts on the flags once motion stops. Static fields carry the current ad, source
 * and style, which the click, delete and show reports read.
 */
package com.business.lock.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrivio.Ad;
import com.obrivio.AdError;
import com.obrivio.BatAdBuild;
import com.obrivio.BatAdType;
import com.obrivio.BatNativeAd;
import com.obrivio.ObrivioLib;
import com.obrivio.IAdListener;
import com.obrivio.IThirdSDK;
import com.obrivio.ThirdSDKListener;
import com.obrivio.chargelock.HttpRequest;
import com.business.lock.R;
import com.business.lock.async.AsyncScheduler;
import com.business.lock.image.ImageLoadTask;
import com.business.lock.common.LockAdConfig2;
import com.business.lock.util.ChargeTimePrefs;
import com.business.lock.util.LogUtils;
import com.business.lock.util.PrefsUtils;
import com.business.lock.util.ScreenUtils;
import com.business.lock.util.StringUtil;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.fentalix.dsp.BatDspAdBuild;
import com.fentalix.dsp.ObriVioDspLib;
import com.fentalix.dsp.view.BannerWebview;

import java.util.List;

public class AdLayout extends FrameLayout {

    /**
     * Static, so it is shared by every instance. showAd sets it to the first Obrivio ad and clears
     * it for any other ad type; reportAdClicked reads its campaign id.
     */
    public static Ad mAd;
    /**
     * Reset to 0 at the start of each showAd and set to 3 only by showCommerceAd; reportAdClicked
     * adds the commerce style to the click report only when it is 3.
     */
    private static int mBmAdType;  // 0 普通广告，3 商业样式广告

    /**
     * Created in initViews with DragCallback; onTouchEvent feeds it every event, and computeScroll
     * keeps its settle animation running.
     */
    private ViewDragHelper dragHelper;
    private LinearLayout adContainer;
    private ImageView adImage;
    private TextView adAction;
    private TextView adName;
    private ImageView adSign;
    private TextView adSignFB;
    private ImageView adIcon;
    private FrameLayout adChoicesContainer;


    /**
     * Rewritten on every position change by the quarter-width rule, read on release to pick where
     * the card settles, and cleared in computeScroll once the open action has run. It is never
     * true at the same time as deleteAdOnRelease, because left > w/4 and left < -w/4 exclude each
     * other.
     */
    private boolean openAdOnRelease;
    private boolean deleteAdOnRelease;

    /**
     * Both hint views are looked up inside parentView by setParentView, so setParentView must run
     * before any drag reaches onViewPositionChanged.
     */
    private TextView openAdText;
    private TextView deleteAdText;

    private LinearLayout nativeAdContainer;
    /**
     * Receives whichever view is added at runtime: the AdMob express view, the DSP banner or the
     * inflated commerce layout.
     */
    private FrameLayout nativeExpressAdContainer;


    /**
     * Hidden by setParentView and made visible only by the show paths, each of which skips its
     * layout work while this is null.
     */
    private FrameLayout parentView;


    /**
     * Kept so that a swipe-open in computeScroll can also click the express view.
     */
    private NativeExpressAdView nativeExpressAdView;
    private BannerWebview bannerWebview;
    //广告来源（谷歌、FB、Obrivio）
    private static int sAdSource = 1;

    //广告样式
    private static int sAdStyle = 1;

    /**
     * X of the last ACTION_DOWN seen in style-1 mode, compared with later move positions against
     * touchSlop.
     */
    private int downX;
    private int touchSlop;

    public AdLayout(Context context) {
        this(context, null);
    }

    public AdLayout(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every view field except the two hint texts is bound here at construction.
     */
    public AdLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Any child can be captured and moved horizontally without limit; only horizontal clamping is
     * overridden, so the default vertical clamp keeps the card at the top. Both drag ranges are
     * non-zero so the helper treats the child as draggable.
     */
    class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return true;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return child.getWidth();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return left;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);

            // The card slides fully off to the right for open, fully off to the left for delete,
            // or back to 0; invalidate starts the computeScroll loop that drives the settle.
            if (openAdOnRelease) {
                dragHelper.settleCapturedViewAt(getWidth(), 0);
                invalidate();
            } else if (deleteAdOnRelease) {
                dragHelper.settleCapturedViewAt(-getWidth(), 0);
                invalidate();
            } else {
                dragHelper.settleCapturedViewAt(0, 0);
                invalidate();
            }

        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);

            // Worked example with width 1000: the threshold is 250, so left 300 sets open, left
            // -260 sets delete and left 100 sets neither, so the card snaps back. Integer division
            // means a width of 1002 also gives 250.
            openAdOnRelease = left > getWidth() / 4;
            deleteAdOnRelease = left < -getWidth() / 4;


            // Left exactly 0 falls into the else branch and shows the delete hint.
            if (left > 0) {
                openAdText.setText(getResources().getString(R.string.cl_fb_ad_open));
                deleteAdText.setText("");
            } else {
                deleteAdText.setText(getResources().getString(R.string.cl_fb_ad_delete));
                openAdText.setText("");
            }
        }
    }

    /**
     * Extra ad source handed to the Obrivio loader, serving ads through the DSP library; a
     * successful load passes the ad object on to the loader's listener, and failures are reported
     * through onSDKFailed.
     */
    class DspThirdSdk implements IThirdSDK {
        @Override
        public void load(final ThirdSDKListener listener, String adUnitId) {
            try {
                LogUtils.log("dsp_sdk", "load...");

                // Clicks from this source go through reportAdClicked, the same as Obrivio clicks;
                // an error with no listener is only logged, and an exception thrown while building
                // or starting the load is printed and the listener is never told.
                ObriVioDspLib.load(new BatDspAdBuild.Builder(AdLayout.this.getContext(), 1000,
                        adUnitId, new com.fentalix.dsp.base.IAdListener() {

                    @Override
                    public void onAdClicked(String s) {
                        reportAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdError(String error) {
                        LogUtils.log("dsp_sdk", "onAdError:" + error);
                        if (listener != null) {
                            listener.onSDKFailed(error);
                        }
                    }

                    @Override
                    public void onAdLoadFinish(Object ad) {
                        if (listener != null) {
                            listener.onSDKSuccess(ad);
                        }
                    }

                    @Override
                    public void onAdShowed() {
                    }
                }).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String sdkName() {
            // Also used as the log tag in load.
            return "dsp_sdk";
        }
    }

    private void initViews() {
        // Stored first because loadAd, the show paths and every statistics upload use the
        // application context.
        appContext = getContext().getApplicationContext();
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();


        // Inflating with this as root attaches ad_layout to this view and returns this view, so
        // the lookups on view and on this search the same tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ad_layout, this);

        adContainer = (LinearLayout) view.findViewById(R.id.AdViewContainer);
        adImage = (ImageView) view.findViewById(R.id.adImage);
        adAction = (TextView) view.findViewById(R.id.adAction);
        adName = (TextView) view.findViewById(R.id.adName);
        adIcon = (ImageView) view.findViewById(R.id.adIcon);
        adSign = (ImageView) view.findViewById(R.id.adSing);
        adSignFB = (TextView) view.findViewById(R.id.adSingFB);
        adChoicesContainer = (FrameLayout) view.findViewById(R.id.adChoicesViewContainer);

        nativeAdContainer = (LinearLayout) this.findViewById(R.id.nativeAdContainer);
        nativeExpressAdContainer = (FrameLayout) this.findViewById(R.id.nativeExpressAdContainer);


    }

    /**
     * Reads the placement id from the stored "placement_id" preference and, if it is empty,
     * returns without requesting anything. Otherwise it asks for one native ad with 1200x627
     * creatives plus the DSP source.
     */
    public void loadAd() {

        placementId = (String) PrefsUtils.getValue(appContext, "placement_id", "");
        if (StringUtil.isEmpty(placementId)) {
            LogUtils.log("business_ad", "get chargelock placementId failed");
            return;
        }


        ObrivioLib.load(new BatAdBuild.Builder(appContext, placementId, BatAdType.NATIVE.getType(),
                new IAdListener() {
                    @Override
                    public void onAdLoadFinish(List<Object> list) {
                        LogUtils.log("business_ad", "onAdLoadFinish");
                        // Only the first result is shown; an exception from showAd is caught here
                        // so it does not escape the loader callback.
                        if (null != list && list.size() >= 1) {
                            try {
                                showAd(list.get(0));
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtils.log("business_ad", "展示广告异常");
                            }
                        } else {
                            LogUtils.log("business_ad", "广告为空");
                        }
                    }

                    @Override
                    public void onAdError(AdError adError) {
                        // Load errors are only logged; nothing is shown and no retry is made.
                        LogUtils.log("business_ad", "加载广告失败:" + adError.getMsg());
                    }

                    @Override
                    public void onAdShowed() {

                    }

                    @Override
                    public void onAdClicked() {
                        reportAdClicked();
                    }

                    @Override
                    public void onAdClosed() {

                    }
                })
                .setAdsNum(1)
                .setCreatives("1200x627")
                .setIThirdSDKs(new DspThirdSdk())
                .build());
    }

    /**
     * Chooses how to render by the runtime type of the ad: Obrivio native, Facebook native, AdMob
     * express or DSP banner. Each path that reaches the screen records the show and stores its
     * time. Nothing is shown until setParentView has been called, because each path checks
     * parentView.
     */
    public void showAd(Object ad) {
        // Reset first so that a later click report made while showing a non-Obrivio ad carries no
        // stale campaign id, and the commerce style marker does not stay set.
        mAd = null;
        // Read fresh on every call, so the show and click reports use the mode in force for this
        // ad.
        sAdStyle = LockAdConfig2.getChargeLockMode();

        mBmAdType = 0;

        if (null == ad) {
            LogUtils.log("business_ad", "广告为空");
        } else if (ad instanceof BatNativeAd) {//Batmobi广告
            LogUtils.log("business_ad", "展示Batmobi广告");
            sAdSource = 1;
            final BatNativeAd batNativeAd = (BatNativeAd) ad;
            List<Ad> ads = batNativeAd.getAds();
            if (null != ads && ads.size() >= 1 && ads.get(0) != null) {
                final Ad finalAd = ads.get(0);

                if (finalAd != null) {
                    mAd = finalAd;
                    // App type 3 is drawn as a commerce ad by showCommerceAd; every other type
                    // uses the native container filled below.
                    if (finalAd.getAppType() != 3) {
                        LogUtils.log("AdLayout", "install ad");
                        // The main image URL is the first 1200x627 creative, with adImage passed
                        // as the target view; the callback runs off the main thread, so view
                        // changes are posted back.
                        new ImageLoadTask(finalAd.getCreatives("1200x627").get(0), new ImageLoadTask.BitmapCallback() {
                            @Override
                            public void onBitmapLoaded(Bitmap bmp) {
                                // A null or empty bitmap stops this path: the card stays hidden
                                // and no show is recorded or reported.
                                if (null == bmp || bmp.getByteCount() < 1) {
                                    LogUtils.log("business_ad", "下载图片失败:bitmap=null?" + (bmp == null));
                                    return;
                                }

                                AsyncScheduler.postToMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtils.log("business_ad", "广告图片加载完成,即将展示广告");

                                        if (parentView != null) {
                                            // Width is 9/10 and height 10/17 of the screen width;
                                            // for a 1080 px screen that gives 972 x 635. The
                                            // bottom margin is written into the same params object
                                            // after it is attached, so it applies at the next
                                            // layout pass.
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() * 9 / 10, ScreenUtils.getScreenWidth() * 10 / 17);
                                            parentView.setLayoutParams(params);
                                            params.bottomMargin = ScreenUtils.dpToPx(30.0F);
                                            parentView.setVisibility(VISIBLE);
                                            nativeAdContainer.setVisibility(VISIBLE);
                                            LogUtils.log("business_ad", "obrivio install ad has show on screen");
                                            LockAdConfig2.recordAdShown(appContext, 1);
                                            PrefsUtils.putValue(appContext, "show_chargelock_ad_time", System.currentTimeMillis());
                                            // 展示上报
                                            HttpRequest.uploadStatisticData(appContext, finalAd.getCampId() + "|102|1|" + sAdStyle + "|1||||||1||1|");
                                            // Registered only after the card is visible; this is
                                            // the container whose performClick computeScroll
                                            // triggers on a swipe-open.
                                            batNativeAd.registerView(adContainer, finalAd);

                                        }
                                    }
                                });
                            }
                        }, adImage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        // The icon load starts at once, in parallel with the main image, and an ad
                        // without an icon has its icon view removed from layout.
                        if (!TextUtils.isEmpty(finalAd.getIcon())) {
                            new ImageLoadTask(adIcon, finalAd.getIcon()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            adIcon.setVisibility(GONE);
                        }

                        // Name and sign are set straight away on the calling thread, before the
                        // main image arrives.
                        adName.setText(finalAd.getName());
                        adSign.setVisibility(VISIBLE);
                    } else {
                        LogUtils.log("AdLayout", "show showCommerceAd");
                        showCommerceAd(batNativeAd, finalAd);
                    }
                }
            } else {
                LogUtils.log("business_ad", "Batmobi返回的广告数组为空");
            }
        } else if (ad instanceof NativeAd) {//Facebook广告
            LogUtils.log("business_ad", "类型：Facebook广告");
            sAdSource = 2;
            final NativeAd nativeAd = (NativeAd) ad;
            // The cover image URL feeds the main image load, with adImage as the target view.
            new ImageLoadTask(nativeAd.getAdCoverImage().getUrl(), new ImageLoadTask.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bmp) {
                    // Unlike the Obrivio path, a failed Facebook image download does not return,
                    // so the ad is shown anyway.
                    if (null == bmp || bmp.getByteCount() < 1) {
                        LogUtils.log("business_ad", "下载图片失败");
                    }

                    // Posted whether or not the bitmap loaded, so the card is revealed and the
                    // show recorded even with a missing image.
                    AsyncScheduler.postToMainThread(new Runnable() {
                        @Override
                        public void run() {

                            LogUtils.log("business_ad", "广告图片加载完成,即将展示广告");
                            if (parentView != null) {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() * 9 / 10, ScreenUtils.getScreenWidth() * 10 / 17);
                                parentView.setLayoutParams(params);
                                params.bottomMargin = ScreenUtils.dpToPx(30.0F);
                                parentView.setVisibility(VISIBLE);
                                LockAdConfig2.recordAdShown(appContext, 1);
                                PrefsUtils.putValue(appContext, "show_chargelock_ad_time", System.currentTimeMillis());
                                nativeAdContainer.setVisibility(VISIBLE);
                                // Both containers are made visible on this path, unlike the
                                // express and DSP paths, which hide the native container.
                                nativeExpressAdContainer.setVisibility(VISIBLE);

                                nativeAd.registerViewForInteraction(adContainer);
                            }
                        }
                    });
                }
            }, adImage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            if (!TextUtils.isEmpty(nativeAd.getAdIcon().getUrl())) {
                new ImageLoadTask(adIcon, nativeAd.getAdIcon().getUrl()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                adIcon.setVisibility(GONE);
            }
            // The ad-choices view is added to adChoicesContainer on the calling thread, not inside
            // the posted runnable.
            AdChoicesView adChoiceView = new AdChoicesView(appContext, nativeAd,true);
            adChoicesContainer.addView(adChoiceView);
            adAction.setText(nativeAd.getAdCallToAction());
            adName.setText(nativeAd.getAdTitle());
            adSignFB.setVisibility(VISIBLE);
        } else if (ad instanceof NativeExpressAdView) {
            LogUtils.log("business_ad", "show admob NativeExpressAd");
            sAdSource = 3;
            sAdStyle = 1;

            LockAdConfig2.setChargeLockMode(1);
            nativeExpressAdView = (NativeExpressAdView) ad;
            if (parentView != null) {
                // Fixed 320 x 250 dp frame. The swipe hints are hidden, and the frame is shifted
                // 15 dp up.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(320.0F), ScreenUtils.dpToPx(250.0F));
                parentView.setLayoutParams(params);
                parentView.setVisibility(VISIBLE);
                nativeAdContainer.setVisibility(GONE);
                nativeExpressAdContainer.addView(nativeExpressAdView);
                openAdText.setVisibility(INVISIBLE);
                deleteAdText.setVisibility(INVISIBLE);
                parentView.setTranslationY(-ScreenUtils.dpToPx(15.0F));

                LockAdConfig2.recordAdShown(appContext, 1);
                PrefsUtils.putValue(appContext, "show_chargelock_ad_time", System.currentTimeMillis());

            }
        } else if (ad instanceof BannerWebview) {//dsp sdk广告
            LogUtils.log("business_ad", "show dsp ad");
            sAdSource = 1;
            sAdStyle = 1;

            LockAdConfig2.setChargeLockMode(1);

            // Kept so releaseBannerWebview can clean it up later.
            bannerWebview = (BannerWebview) ad;
            Log.i("AdLayout", "showAd: " + bannerWebview.getWidth() + " X " + bannerWebview.getHeight());
            if (parentView != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(appContext, 250.0F));
                parentView.setLayoutParams(params);
                parentView.setVisibility(VISIBLE);
                nativeAdContainer.setVisibility(GONE);
                openAdText.setVisibility(INVISIBLE);
                deleteAdText.setVisibility(INVISIBLE);
                nativeExpressAdContainer.addView(bannerWebview);

                LockAdConfig2.recordAdShown(appContext, 1);
                PrefsUtils.putValue(appContext, "show_chargelock_ad_time", System.currentTimeMillis());

            }
        }
    }

    /**
     * 释放 bannerWebview
     */
    public void releaseBannerWebview() {
        // Clearing the field after onClean makes a second call do nothing.
        if (bannerWebview != null) {
            bannerWebview.onClean();
            bannerWebview = null;
        }
    }

    /**
     * 刷新广告内容
     */
    public void refreshAd(Object ad) {
        // Updates the content of an already shown card: it does not change parentView's size or
        // visibility, record a show, store the show time, or touch mAd or mBmAdType. Only Obrivio
        // and Facebook ads are handled; other types are ignored.
        if (null == ad) {
            LogUtils.log("business_ad", "广告为空");
        } else if (ad instanceof BatNativeAd) {//Batmobi广告
            LogUtils.log("business_ad", "展示Batmobi广告");
            sAdSource = 1;
            final BatNativeAd batNativeAd = (BatNativeAd) ad;
            List<Ad> ads = batNativeAd.getAds();
            if (null != ads && ads.size() >= 1 && ads.get(0) != null) {
                final Ad finalAd = ads.get(0);
                if (finalAd != null) {

                    // Uses the 1200x627 creative for every app type, and as in showAd a null or
                    // empty bitmap stops the refresh.
                    new ImageLoadTask(finalAd.getCreatives("1200x627").get(0),
                            new ImageLoadTask.BitmapCallback() {
                                @Override
                                public void onBitmapLoaded(Bitmap bmp) {
                                    if (null == bmp || bmp.getByteCount() < 1) {
                                        LogUtils.log("business_ad", "下载图片失败:bitmap=null?" + (bmp == null));
                                        return;
                                    }

                                    AsyncScheduler.postToMainThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    LogUtils.log("business_ad", "广告图片加载完成,刷新广告");
                                                    // Sent on the main thread before the views are
                                                    // updated.
                                                    HttpRequest
                                                            .uploadStatisticData(appContext, "|102|1|" + sAdStyle + "|1||||||1||1");

                                                    // 刷新广告的图标
                                                    if (!TextUtils.isEmpty(finalAd.getIcon())) {
                                                        new ImageLoadTask(adIcon, finalAd.getIcon()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                                    } else {
                                                        adIcon.setVisibility(GONE);
                                                    }

                                                    adName.setText(finalAd.getName());

                                                    // Only commerce-type ads (app type 3) get the view
                                                    // label; other types keep the existing action text.
                                                    if (finalAd.getAppType() == 3) {
                                                        adAction.setText(getResources().getString(R.string.view));
                                                    }
                                                    batNativeAd.registerView(adContainer, finalAd);
                                                }
                                            });
                                }
                            }, adImage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                LogUtils.log("business_ad", "Batmobi返回的广告数组为空");
            }
        } else if (ad instanceof NativeAd) {//Facebook广告
            LogUtils.log("business_ad", "类型：Facebook广告");
            sAdSource = 2;
            final NativeAd nativeAd = (NativeAd) ad;
            new ImageLoadTask(nativeAd.getAdCoverImage().getUrl(), new ImageLoadTask.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bmp) {
                    if (null == bmp || bmp.getByteCount() < 1) {
                        LogUtils.log("business_ad", "下载图片失败");
                    }

                    // As in showAd, a failed cover image does not stop the refresh, but here every
                    // view change, including the icon load, runs inside the posted runnable.
                    AsyncScheduler.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.log("business_ad", "广告图片加载完成,刷新广告");

                            if (!TextUtils.isEmpty(nativeAd.getAdIcon().getUrl())) {
                                new ImageLoadTask(adIcon, nativeAd.getAdIcon().getUrl()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                adIcon.setVisibility(GONE);
                            }
                            adAction.setText(nativeAd.getAdCallToAction());
                            adName.setText(nativeAd.getAdTitle());
                            // Built with the two-argument constructor, unlike showAd, which passes
                            // true as a third argument.
                            AdChoicesView adChoiceView = new AdChoicesView(appContext, nativeAd);
                            adChoicesContainer.addView(adChoiceView);

                            nativeAd.registerViewForInteraction(adContainer);
                        }
                    });
                }
            }, adImage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Static, so callers can read the current Obrivio ad without an instance; it is null after a
     * non-Obrivio showAd.
     */
    public static Ad getmAd() {
        return mAd;
    }

    /**
     * Written by loadAd on each call from preferences.
     */
    private String placementId;
    private Context appContext;

    /**
     * Draws a Obrivio commerce ad using the configured lock layout in place of the native
     * container. The layout is inflated before the parentView check, so an early return leaves it
     * unused.
     */
    private void showCommerceAd(final BatNativeAd batNativeAd, final Ad finalAd) {
        // Set before the early returns, so this ad counts as commerce in click reports even if
        // nothing ends up shown.
        mBmAdType = 3;

        // Inflated with no parent, so when it is added to nativeExpressAdContainer it gets that
        // frame's default layout params.
        final View commerceLayoutView = LayoutInflater.from(getContext()).inflate(LockAdConfig2.getLockLayout(getContext()), null);
        final ImageView commerceImage = (ImageView) commerceLayoutView.findViewById(R.id.commerceImage);
        ImageView commerceIcon = (ImageView) commerceLayoutView.findViewById(R.id.commerceIcon);
        ImageView commerceAdClose = (ImageView) commerceLayoutView.findViewById(R.id.commerceAdClose);
        final TextView commerceName = (TextView) commerceLayoutView.findViewById(R.id.commerceName);
        final TextView commerceBody = (TextView) commerceLayoutView.findViewById(R.id.commerceBody);
        if (null == parentView) {
            return;
        }
        List<String> creatives = finalAd.getCreatives("1200x627");
        // Style 3 asks for the 450x550 creative; if that list is null or empty, the first 1200x627
        // creative is used instead. For any other style the 1200x627 list is used.
        if (LockAdConfig2.getLockCommerceStyle(getContext()) == 3) {
            String targetCreative = "450x550";
            creatives = finalAd.getCreatives(targetCreative);

        }
        String imgUrl;
        if (null != creatives && creatives.size() > 0) {
            imgUrl = creatives.get(0);
        } else {
            imgUrl = finalAd.getCreatives("1200x627").get(0);
        }
        // An empty URL ends here with the card still hidden.
        if (TextUtils.isEmpty(imgUrl)) {
            LogUtils.log("AdLayout", "showCommerceAd: 450*550 url is null");
            return;
        }
        // 下载原生广告图片
        new ImageLoadTask(imgUrl, new ImageLoadTask.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bmp) {
                // Only a null bitmap is rejected here; the other paths also reject a zero byte
                // count.
                if (bmp != null) {
                    commerceName.setText(finalAd.getName());
                    commerceBody.setText(finalAd.getDescription());
                    // Height comes from getCommerceAdHeight, so it follows the commerce style; the
                    // background is made transparent so the inflated layout is all that shows.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() * 9 / 10, getCommerceAdHeight());
                    parentView.setLayoutParams(params);
                    parentView.setBackgroundColor(getResources().getColor(R.color.cl_color_transparent));

                    parentView.setVisibility(View.VISIBLE);
                    nativeAdContainer.setVisibility(View.GONE);
                    nativeExpressAdContainer.addView(commerceLayoutView);

                    openAdText.setVisibility(INVISIBLE);
                    deleteAdText.setVisibility(INVISIBLE);

                    LogUtils.log("business_ad", "obrivio commerce ad has show on screen");
                    LockAdConfig2.recordAdShown(appContext, 1);
                    PrefsUtils.putValue(appContext, "show_chargelock_ad_time", System.currentTimeMillis());
                    // Unlike the install-ad report, this one ends with the commerce style.
                    HttpRequest.uploadStatisticData(appContext, finalAd.getCampId()
                            + "|102|1|" + sAdStyle + "|1||||||1||1|||||" + LockAdConfig2.getCommerceAdStyle() + "|");
                    batNativeAd.registerView(adContainer, finalAd);
                }
            }
        }, commerceImage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The icon load starts without an empty-URL check, unlike the other paths.
        new ImageLoadTask(commerceIcon, finalAd.getIcon()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        commerceAdClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button only hides the frame; it sends no delete report and does not
                // clear the ad.
                parentView.setVisibility(GONE);
            }
        });

    }

    /**
     * Called by both the Obrivio and the DSP click listeners. The campaign id is empty unless the
     * current ad is an Obrivio ad, and the style field is filled only for commerce ads. Any
     * exception while reporting is printed and swallowed, so a click never fails because of
     * statistics.
     */
    private void reportAdClicked() {
        try {
            LogUtils.logCharge("Batmobi广告onAdClicked");

            String style = "";
            if (mBmAdType == 3) {
                style += LockAdConfig2.getCommerceAdStyle();
            }
            String campId = "";
            if (null != mAd) {
                campId = mAd.getCampId();
            }
            HttpRequest.uploadStatisticData(appContext, campId + "|103|1|"
                    + sAdStyle + "|" + sAdSource + "||||||1||1|||||" + style + "|");

            // A click also turns on the ChargeTimePrefs flag.
            ChargeTimePrefs.getInstance().setEnabled(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while parentView is null; otherwise the hide is posted to run 50 ms later on
     * parentView's queue.
     */
    private void hideAd() {
        LogUtils.logCharge("隐藏广告夫布局");

        if (null != parentView) {
            parentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    parentView.setVisibility(GONE);
                }
            }, 50);
        }
    }

    /**
     * Static, like the two getters below, so other code can read the values set by the latest
     * showAd without an instance.
     */
    public static int getAdSource() {
        return sAdSource;
    }

    public static int getAdStyle() {
        return sAdStyle;
    }

    public static int getBmAdType() {
        return mBmAdType;
    }

    /**
     * Height ratios of screen width by commerce style: 12/17 for style 2, 11/17 for style 3, 10/17
     * otherwise. On a 1080 px screen that is 762, 698 and 635 px.
     */
    private int getCommerceAdHeight() {
        int style = LockAdConfig2.getCommerceAdStyle();
        if (style == 2) {
            return 12 * ScreenUtils.getScreenWidth() / 17;
        } else if (style == 3) {
            return 11 * ScreenUtils.getScreenWidth() / 17;
        } else {
            return 10 * ScreenUtils.getScreenWidth() / 17;
        }
    }

    @Override
    public void computeScroll() {
        // While the helper is still settling, redraw to keep the animation going; the flags are
        // checked only once it reports STATE_IDLE.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        } else if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            // 松开手指后，判断是否执行打开广告或者删除广告操作
            if (openAdOnRelease) {
                // The flag is cleared before acting, so later idle redraws do not repeat the
                // clicks and hide.
                openAdOnRelease = false;
                Log.i("AdLayout", "滑动打开广告");
                // Clicks the registered native container and, if an express view was shown, that
                // view too, then hides the frame.
                adContainer.performClick();
                if (nativeExpressAdView != null) {
                    nativeExpressAdView.performClick();
                }
                hideAd();
            }

            if (deleteAdOnRelease) {
                deleteAdOnRelease = false;
                hideAd();
                // The delete report carries no campaign id, only the style and source.
                HttpRequest.uploadStatisticData(appContext, "|104|1|"
                        + sAdStyle + "|" + sAdSource + "||||||1||1");
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Initial value is overwritten before it is returned.
        boolean mIntercept = true;
        // In style 1, a horizontal move of more than touchSlop from the down point is taken over:
        // for example, down at 100 and move to 130 gives 30, which is intercepted if touchSlop is
        // 24. Smaller moves return the plain view touch result.
        if (sAdStyle == 1) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) ev.getX();
                    break;

                case MotionEvent.ACTION_MOVE:
                    int moveX = (int) ev.getX();
                    int dis = Math.abs(moveX - downX);
                    if (dis > touchSlop) {
                        return true;
                    }
                    break;
            }
            return super.onTouchEvent(ev);
        }
        int action = MotionEventCompat.getActionMasked(ev);

        // Other styles hand interception to the drag helper, resetting it when the gesture ends.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }
        mIntercept = dragHelper.shouldInterceptTouchEvent(ev);
        return mIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Every event goes to the drag helper; an exception it throws is printed, and the
            // event is still consumed.
            dragHelper.processTouchEvent(event);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return true;
    }

    /**
     * Must be called before showAd can reveal anything and before any drag, since the hint views
     * come from here. parentView must contain both hint ids, and it stays hidden until an ad is
     * shown.
     */
    public void setParentView(FrameLayout parentView) {
        this.parentView = parentView;
        this.parentView.setVisibility(View.GONE);
        openAdText = (TextView) this.parentView.findViewById(R.id.mTextViewOpenAd);
        deleteAdText = (TextView) this.parentView.findViewById(R.id.mTextViewDeleteAd);
    }

}
