/*
 * Loads one native ad for the lock screen and shows it in a form that depends on the object type
 * the ad request returns. A BatNativeAd is shown in the image layout, or in a commerce layout when
 * its app type is 3; a NativeAd also uses the image layout; a NativeExpressAdView or a
 * BannerWebview is added straight into a frame. loadAd reads the saved placement id, builds a
 * one-ad request that also carries a DSP SDK, and passes the first result to showAd. showAd loads
 * images off the main thread, then on the main thread reveals parentView, records the show time,
 * uploads a statistic record and registers the container for clicks. setParentView must be called
 * first, because the steps that reveal the ad are skipped while parentView is null, and the drag
 * labels are looked up inside it. A ViewDragHelper lets the user swipe the ad right to open it or
 * left to dismiss it, and computeScroll acts once the settle ends; the last ad, source, style and
 * type sit in static fields shared by all instances.
 */
package com.business.lock.screen;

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
import com.business.lock.view.RoundImageView;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.fentalix.dsp.BatDspAdBuild;
import com.fentalix.dsp.ObriVioDspLib;
import com.fentalix.dsp.view.BannerWebview;

import java.util.List;

/**
 * 锁屏广告展示view
 */
public class ScreenAdView extends FrameLayout {
    private LinearLayout adViewContainer;
    private ImageView adImage;
    private TextView adName;
    private ImageView adIcon;
    /**
     * Made visible only for BatNativeAd ads in the image layout; adSignFbText plays the same part
     * for NativeAd ads.
     */
    private RoundImageView adSign;
    private TextView adSignFbText;
    /**
     * Holds views added directly rather than bound into the image layout: the inflated commerce
     * layout, a NativeExpressAdView or a BannerWebview. nativeAdContainer is set GONE whenever
     * this one is used.
     */
    private FrameLayout nativeExpressAdContainer;
    private Context appContext;
    /**
     * Image-based layout made visible for BatNativeAd ads with an app type other than 3, and for
     * NativeAd ads.
     */
    private LinearLayout nativeAdContainer;
    /**
     * An AdChoicesView is added here on each NativeAd show or refresh.
     */
    private FrameLayout adChoicesViewContainer;
    private String placementId;
    private ViewDragHelper dragHelper;
    /**
     * Both flags are rewritten on every drag move, read on release to pick a settle target, and
     * read again in computeScroll once the drag is idle, which clears them after acting.
     */
    private boolean shouldDeleteAd;
    private boolean shouldOpenAd;
    private TextView deleteAdText;
    private TextView openAdText;
    /**
     * Outer layout supplied by setParentView; showAd changes its visibility and layout params, and
     * it holds the open and delete labels.
     */
    private FrameLayout parentView;
    /**
     * X position recorded on ACTION_DOWN, compared against later moves in onInterceptTouchEvent
     * when adStyle is 1.
     */
    private int downX;
    private int touchSlop;
    /**
     * Static, so it holds the last BatNativeAd ad shown by any instance. showAd resets it to null
     * on each call, and reportAdClick reads its campaign id.
     */
    private static Ad mAd;
    /**
     * Kept so releaseDspAd can clean up the banner shown by showAd.
     */
    private BannerWebview bannerWebview;

    public static Ad getmAd() {
        return mAd;
    }

    /**
     * 广告来源：1:obrivio,2:facebook,3:admob
     */
    private static int adSource = 1;


    /**
     * 广告样式
     */
    private static int adStyle = 1;
    /**
     * Set to 3 by showCommerceAd and reset to 0 by each showAd call; reportAdClick adds the
     * commerce style to its record only when this is 3.
     */
    private static int bmAdType;

    public static int getBmAdType() {
        return bmAdType;
    }

    /**
     * DSP广告SDK
     */
    class DspThirdSdk implements IThirdSDK {

        /**
         * Passed to the request through setIThirdSDKs in loadAd. Builds a DSP request for the
         * given placement id and forwards its error code or loaded object to the listener.
         */
        @Override
        public void load(final ThirdSDKListener listener, String placementId) {
            // Any exception while building or starting the request is printed and swallowed, so in
            // that case the listener gets neither callback.
            try {
                LogUtils.log("dsp_sdk", "load...");
                BatDspAdBuild sdkBuilder = new BatDspAdBuild.Builder(getContext(),
                        1000, placementId,
                        new com.fentalix.dsp.base.IAdListener() {
                            @Override
                            public void onAdError(String code) {
                                LogUtils.log("dsp_sdk","onAdError:"+code);
                                // The listener may be null, so both callbacks check it before
                                // forwarding.
                                if(listener!=null){
                                    listener.onSDKFailed(code);
                                }
                            }

                            @Override
                            public void onAdLoadFinish(Object o) {
                                LogUtils.log("dsp_sdk","onAdLoadFinish");
                                if(listener!=null){
                                    listener.onSDKSuccess(o);
                                }
                            }

                            // Show and close events from the DSP SDK are ignored here.
                            @Override
                            public void onAdShowed() {

                            }

                            @Override
                            public void onAdClosed() {

                            }

                            @Override
                            public void onAdClicked(String s) {
                                // A DSP click is reported like a Obrivio click, through the same
                                // statistics path.
                                reportAdClick();
                            }
                        })
                        .build();
                ObriVioDspLib.load(sdkBuilder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The same string is used as the log tag in load.
         */
        @Override
        public String sdkName() {
            return "dsp_sdk";
        }
    }

    /**
     * Both shorter constructors chain to the three-argument one, so initView runs exactly once
     * whichever one inflation uses.
     */
    public ScreenAdView(Context context) {
        this(context, null);
    }

    public ScreenAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Drives the swipe gesture. Any child can be captured, and its horizontal position follows the
     * finger with no bound. Vertical clamping is not overridden, so the default keeps the top at
     * 0.
     */
    class DragCallback extends ViewDragHelper.Callback {


        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return true;
        }

        /**
         * A nonzero horizontal range lets the helper treat sideways moves as drags.
         */
        @Override
        public int getViewHorizontalDragRange(View child) {
            return child.getWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return child.getWidth();
        }

        /**
         * Returning left unchanged lets the child move past either edge, which the off-screen
         * settle targets below rely on.
         */
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return left;
        }


        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            // The threshold is a quarter of this view's width. With a width of 1080 it is 270: a
            // left of 300 marks open, a left of -300 marks delete, and any value from -270 to 270
            // marks neither.
            shouldOpenAd = left > getWidth() / 4;
            shouldDeleteAd = left < -getWidth() / 4;


            // Only one label shows at a time; a left of exactly 0 counts as the delete side.
            if (left > 0) {
                openAdText.setText(getResources().getString(R.string.cl_fb_ad_open));
                deleteAdText.setText("");
            } else {
                deleteAdText.setText(getResources().getString(R.string.cl_fb_ad_delete));
                openAdText.setText("");
            }


        }

        /**
         * On release the child settles fully off the right edge to open, fully off the left edge
         * to delete, or back to 0. The two flags cannot both be true, since their thresholds do
         * not overlap.
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            if (shouldOpenAd) {
                dragHelper.settleCapturedViewAt(getWidth(), 0);
                // invalidate triggers computeScroll, which steps the settle animation frame by
                // frame and acts once it ends.
                invalidate();
            } else {
                if (shouldDeleteAd) {
                    dragHelper.settleCapturedViewAt(-getWidth(), 0);
                    invalidate();
                } else {
                    dragHelper.settleCapturedViewAt(0, 0);
                    invalidate();
                }
            }
        }


    }


    /**
     * Shows a Obrivio ad whose app type is 3, using the commerce layout inside
     * nativeExpressAdContainer. Nothing happens when parentView is null or no creative URL is
     * found.
     */
    private void showCommerceAd(final BatNativeAd batNativeAd, final Ad ad) {
        // Set before any check, so the type stays 3 even when nothing is shown below.
        bmAdType = 3;
        // The layout id comes from configuration. It is inflated without a parent and added to
        // nativeExpressAdContainer only after the cover image loads.
        final View contentView = LayoutInflater.from(getContext())
                .inflate(LockAdConfig2.getLockLayout(getContext()), null);
        final ImageView commerceImage = (ImageView) contentView.findViewById(R.id.commerceImage);
        final ImageView commerceIcon = (ImageView) contentView.findViewById(R.id.commerceIcon);
        final ImageView commerceClose = (ImageView) contentView.findViewById(R.id.commerceAdClose);
        final TextView commerceName = (TextView) contentView.findViewById(R.id.commerceName);
        final TextView commerceBody = (TextView) contentView.findViewById(R.id.commerceBody);
        if (parentView != null) {
            // The creative size defaults to 1200x627 and switches to 450x550 when the commerce
            // style is 3; only the first creative of that size is used.
            List<String> creatives = ad.getCreatives("1200x627");
            if (LockAdConfig2.getLockCommerceStyle(getContext()) == 3) {
                //这是第三个广告样式  创意的尺寸需要为 450x550
                creatives = ad.getCreatives("450x550");
            }
            String url = null;
            if (creatives != null && creatives.size() > 0) {
                url = creatives.get(0);
            }
            if (TextUtils.isEmpty(url)) {
                Log.i("AdLayout", "showCommerceAd: url is null");
            } else {
                // The cover loads into commerceImage on the thread pool. The callback fills the
                // text, sizes and reveals parentView, records the show and registers the click
                // view, but only when a bitmap arrived.
                new ImageLoadTask(url, new ImageLoadTask.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (bitmap != null) {
                            commerceName.setText(ad.getName());
                            commerceBody.setText(ad.getDescription());
                            // The width is 9/10 of the screen, so a 1080-pixel screen gives 972;
                            // the height comes from getCommerceAdHeight.
                            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils
                                    .getScreenWidth() * 9 / 10, getCommerceAdHeight());
                            lp.topMargin = ScreenUtils.dpToPx(50.0F);
                            parentView.setLayoutParams(lp);
                            parentView
                                    .setBackgroundColor(getResources().getColor(R.color.cl_color_transparent));
                            parentView.setVisibility(VISIBLE);
                            nativeAdContainer.setVisibility(View.GONE);
                            nativeExpressAdContainer.addView(contentView);
                            // The swipe labels are hidden for this layout.
                            openAdText.setVisibility(View.INVISIBLE);
                            deleteAdText.setVisibility(View.INVISIBLE);
                            // The same show bookkeeping as the other paths: the shown count with
                            // argument 2, and the current time under the show-time key.
                            LockAdConfig2.recordAdShown(appContext, 2);
                            PrefsUtils.putValue(appContext, "show_screenlock_ad_time", System.currentTimeMillis());
                            // The show record carries the commerce style in its last field, which
                            // the image layout's record does not have.
                            HttpRequest.uploadStatisticData(appContext, ad
                                    .getCampId() + "|102|1|"
                                    + adStyle + "|1||||||" + "2" + "||" + "1" + "|||||"
                                    + LockAdConfig2.getCommerceAdStyle()
                                    + "|");
                            //注册广告view
                            batNativeAd.registerView(adViewContainer, ad);
                        }

                    }
                }, commerceImage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // The icon loads on its own task and does not wait for the cover.
                new ImageLoadTask(commerceIcon, ad.getIcon()).executeOnExecutor(AsyncTask
                        .THREAD_POOL_EXECUTOR);
                // The close button hides parentView with GONE, so it frees its space, while
                // hideAdLayout uses INVISIBLE.
                commerceClose.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        parentView.setVisibility(GONE);
                    }
                });
            }
        }


    }


    /**
     * 初始化布局
     */
    private void initView() {
        // The application context is used for preferences and statistics, so those calls do not
        // hold on to the view's own context.
        appContext = getContext().getApplicationContext();
        // The helper is attached to this view, so it drags this view's direct children.
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Inflating with this as root attaches the layout and returns this view, so lookups on
        // adView and on this find the same children.
        View adView = LayoutInflater.from(getContext()).inflate(R.layout.screen_ad_layout, this);
        adViewContainer = (LinearLayout) adView.findViewById(R.id.AdViewContainer);
        adImage = (ImageView) adView.findViewById(R.id.adImage);
        adName = (TextView) adView.findViewById(R.id.adName);
        adIcon = (ImageView) adView.findViewById(R.id.adIcon);
        adSign = (RoundImageView) adView.findViewById(R.id.adSing);
        adSignFbText = (TextView) adView.findViewById(R.id.adSingFB);
        adChoicesViewContainer = (FrameLayout) findViewById(R.id.adChoicesViewContainer);
        nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);
        nativeExpressAdContainer = (FrameLayout) findViewById(R.id.nativeExpressAdContainer);
    }


    /**
     * 广告点击的统计数据接口
     */
    private void reportAdClick() {
        // Called from the BatNativeAd listener and from the DSP listener. The campaign id is empty
        // when no BatNativeAd ad is current, and the record also includes the current style and
        // source.
        try {
            LogUtils.log("business_ad", "Batmobi广告onAdClicked");
            String source = "";
            // The commerce style is appended only for commerce ads; for any other type the field
            // stays empty.
            if (bmAdType == 3) {
                source += LockAdConfig2.getCommerceAdStyle();
            }
            String campId = "";
            if (mAd != null) {
                campId = mAd.getCampId();

            }
            HttpRequest.uploadStatisticData(appContext, campId + "|103|1|" + adStyle + "|" + adSource + "||||||2||1|||||" + source + "|");
            // Click handling then enables ChargeTimePrefs; any exception here is printed and
            // swallowed.
            ChargeTimePrefs.getInstance().setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 隐藏广告布局
     */
    private void hideAdLayout() {
        // The outer layout becomes INVISIBLE after 50 ms, so it keeps its space. This does nothing
        // before setParentView.
        LogUtils.logCharge("隐藏广告夫布局");
        if (parentView != null) {
            parentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    parentView.setVisibility(INVISIBLE);
                }
            }, 50);
        }
    }

    /**
     * The value is 1 for BatNativeAd and BannerWebview, 2 for NativeAd and 3 for
     * NativeExpressAdView, as set by showAd.
     */
    public static int getAdSource() {
        return adSource;
    }


    /**
     * 加载广告
     */
    public void loadAd() {
        LogUtils.log("business_ad", "开始加载广告");
        // With no saved placement id under this key, loadAd returns without sending a request.
        placementId = (String) PrefsUtils.getValue(appContext, "screen_lock_placement_id", "");
        if (StringUtil.isEmpty(placementId)) {
            LogUtils.log("business_ad", "获取保存的placementId失败");
            return;
        }
        // Requests one native ad with 1200x627 creatives and adds DspThirdSdk as an extra source.
        final BatAdBuild batAdBuild = new BatAdBuild.Builder(appContext, placementId,
                BatAdType.NATIVE.getType(), new IAdListener() {
            @Override
            public void onAdError(AdError result) {
                LogUtils.log("business_ad", "加载广告失败:" + result.getMsg());
            }

            @Override
            public void onAdLoadFinish(List<Object> adList) {
                LogUtils.log("business_ad", "onAdLoadFinish");
                // A null or empty result is logged and ignored, so nothing changes on screen.
                if (adList == null || adList.size() < 1) {
                    LogUtils.log("business_ad", "广告为空");
                    return;
                }
                // Only the first object is shown. Exceptions from showAd are caught here, so they
                // do not escape into the SDK callback.
                try {
                    showAd(adList.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.log("business_ad", "展示广告异常");
                }

            }

            @Override
            public void onAdClicked() {
                reportAdClick();
            }

            @Override
            public void onAdShowed() {

            }

            @Override
            public void onAdClosed() {

            }
        }).setAdsNum(1)
                .setCreatives("1200x627")
                .setIThirdSDKs(new DspThirdSdk())
                .build();
        ObrivioLib.load(batAdBuild);
    }

    /**
     * 展示广告
     *
     * @param obj BatNativeAd, NativeAd, NativeExpressAdView, BannerWebview
     */
    public void showAd(Object obj) {
        // State is reset before the null check, so even a null argument clears the previous ad,
        // type, and the style reloaded from config.
        mAd = null;
        adStyle = LockAdConfig2.getScreenLockMode();
        bmAdType = 0;
        if (obj == null) {
            LogUtils.log("business_ad", "广告为空");
            return;
        }
        // Dispatches on the runtime type. Any other type does nothing beyond the reset above.
        if (obj instanceof BatNativeAd) {
            LogUtils.log("business_ad", "show obrivio ad");
            adSource = 1;
            final BatNativeAd batNativeAd = (BatNativeAd) obj;

            List<Ad> ads = batNativeAd.getAds();
            // The second null check below repeats the one here.
            if (ads == null || ads.size() < 1 || ads.get(0) == null) {
                LogUtils.log("business_ad", "Batmobi返回的广告数组为空");
                return;
            }
            final Ad ad = ads.get(0);
            if (ad == null) {
                return;
            }
            // Set before the images load, so a click report during loading already has this ad's
            // campaign id.
            mAd = ad;
            // App type 3 uses the commerce layout; any other type uses the image layout with the
            // first 1200x627 creative.
            if (ad.getAppType() != 3) {
                /**
                 * 此广告为普通广告   展示1200* 627图片
                 */
                new ImageLoadTask(ad.getCreatives("1200x627").get(0), new ImageLoadTask.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap b) {
                        // The bitmap must be non-null and have at least one byte. Otherwise only a
                        // log line is written, and parentView stays hidden.
                        if (b != null && b.getByteCount() >= 1) {
                            //每次弹出都记录下
                            AsyncScheduler.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the main thread because it changes view visibility
                                    // and registers views.
                                    LogUtils.log("business_ad", "广告图片加载完成,即将展示广告");
                                    if (parentView != null) {
                                        parentView.setVisibility(VISIBLE);
                                        nativeAdContainer.setVisibility(View.VISIBLE);
                                        LogUtils.log("business_ad", "广告已弹出");
                                        LockAdConfig2.recordAdShown(appContext, 2);
                                        PrefsUtils.putValue(appContext, "show_screenlock_ad_time", System.currentTimeMillis());


                                        // Show record for this ad, tagged with code 102; a click
                                        // sends 103 and a swipe-delete sends 104.
                                        HttpRequest.uploadStatisticData(appContext, ad
                                                .getCampId() + "|102|1|"
                                                + adStyle + "|1||||||" + "2" + "||" + "1");
                                        //注册广告view
                                        batNativeAd.registerView(adViewContainer, ad);
                                    }
                                }
                            });


                        } else {
                            LogUtils.log("business_ad", "下载图片失败:bitmap=null?" + (b == null));
                        }
                    }
                }, adImage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


                // An empty icon URL hides the icon view instead of loading it.
                if (!TextUtils.isEmpty(ad.getIcon())) {
                    new ImageLoadTask(adIcon, ad.getIcon()).executeOnExecutor(AsyncTask
                            .THREAD_POOL_EXECUTOR);
                } else {
                    adIcon.setVisibility(GONE);
                }

                // Name and sign are set right away, before the cover finishes loading.
                adName.setText(ad.getName());
                adSign.setVisibility(VISIBLE);
            } else {
                //展示商业广告
                showCommerceAd(batNativeAd, ad);
            }


        } else if (obj instanceof NativeAd) {
            // NativeAd path; reports set the source to 2.
            LogUtils.log("business_ad", "类型：Facebook广告");
            adSource = 2;

            // Unlike the BatNativeAd path, this one shows and registers the ad even when the cover
            // image fails to load; it only logs the failure.
            final NativeAd ad = (NativeAd) obj;
            // Unlike the Obrivio path, this path shows and registers the ad even when the cover
            // image fails to load. It only logs the failure.
            new ImageLoadTask(ad.getAdCoverImage().getUrl(), new ImageLoadTask.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap b) {
                    if (b == null || b.getByteCount() < 1) {
                        LogUtils.log("business_ad", "下载图片失败");
                    }

                    AsyncScheduler.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.log("business_ad", "广告图片加载完成,即将展示广告");
                            if (parentView != null) {
                                parentView.setVisibility(VISIBLE);
                                nativeAdContainer.setVisibility(View.VISIBLE);
                                LogUtils.log("business_ad", "广告已弹出");
                                LockAdConfig2.recordAdShown(appContext, 2);
                                PrefsUtils.putValue(appContext, "show_screenlock_ad_time", System.currentTimeMillis());
                                // Registers the container so taps on it are handled by the
                                // NativeAd.
                                ad.registerViewForInteraction(adViewContainer);
                            }
                        }
                    });
                }
            }, adImage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // As above, an empty icon URL hides the icon view.
            if (!TextUtils.isEmpty(ad.getAdIcon().getUrl())) {
                new ImageLoadTask(adIcon, ad.getAdIcon().getUrl()).executeOnExecutor(AsyncTask
                        .THREAD_POOL_EXECUTOR);
            } else {
                adIcon.setVisibility(GONE);
            }
            // The AdChoicesView is added immediately, not after the cover loads.
            AdChoicesView adChoicesView = new AdChoicesView(appContext, ad, true);
            adChoicesViewContainer.addView(adChoicesView);
            adName.setText(ad.getAdTitle());
            // The sign text is shown for this source instead of adSign.
            adSignFbText.setVisibility(VISIBLE);
        } else if (obj instanceof NativeExpressAdView) {
            // The style is forced to 1 and saved back to config. onInterceptTouchEvent then uses
            // the touch-slop branch, and the next showAd reads 1 from config.
            LogUtils.log("business_ad", "show admob NativeExpressAd");
            adSource = 3;
            adStyle = 1;
            LockAdConfig2.setScreenLockMode(1);
            NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) obj;
            if (parentView != null) {
                // The frame is 320 dp wide with wrapped height, and the express view is added as
                // is, without the image layout.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(320.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
                parentView.setLayoutParams(lp);
                lp.topMargin = ScreenUtils.dpToPx(50.0F);
                parentView.setVisibility(VISIBLE);
                nativeAdContainer.setVisibility(View.GONE);
                nativeExpressAdContainer.addView(nativeExpressAdView);
                LockAdConfig2.recordAdShown(appContext, 2);
                PrefsUtils.putValue(appContext, "show_screenlock_ad_time", System.currentTimeMillis());
                LogUtils.log("business_ad", "admob ad has show");
            }
        } else if (obj instanceof BannerWebview) {
            // DSP banners are reported as source 1, the same as BatNativeAd ads.
            LogUtils.log("business_ad", "show admob NativeExpressAd");
            // DSP banners are reported as source 1, the same as Obrivio ads.
            adSource = 1;
            adStyle = 1;
            LockAdConfig2.setScreenLockMode(1);
            // Stored so releaseDspAd can clean it up later.
            bannerWebview = (BannerWebview) obj;
            if (parentView != null) {
                // Wrapped width, 250 dp high; the swipe labels are hidden as in the commerce
                // layout.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        ScreenUtils.dpToPx(appContext, 250.0F));
                parentView.setLayoutParams(lp);
                lp.topMargin = ScreenUtils.dpToPx(50.0F);
                parentView.setVisibility(VISIBLE);
                nativeAdContainer.setVisibility(View.GONE);
                openAdText.setVisibility(View.INVISIBLE);
                deleteAdText.setVisibility(View.INVISIBLE);
                nativeExpressAdContainer.addView(bannerWebview);
                LockAdConfig2.recordAdShown(appContext, 2);
                PrefsUtils.putValue(appContext, "show_screenlock_ad_time", System.currentTimeMillis());
                LogUtils.log("business_ad", "dsp ad has show");
            }
        }


    }

    /**
     * Cleans the stored banner once and drops the reference; calling it again, or with no banner
     * shown, does nothing.
     */
    public void releaseDspAd() {
        if (bannerWebview != null) {
            bannerWebview.onClean();
            bannerWebview = null;
        }
    }

    /**
     * 刷新广告
     *
     * @param obj BatNativeAd, NativeAd
     */
    public void refreshAd(Object obj) {
        // Unlike showAd, this does not reset mAd, the style or the type. It does not change
        // parentView visibility or record a show; it only replaces the contents of the image
        // layout in place.
        if (obj == null) {
            LogUtils.log("business_ad", "广告为空");
            return;
        }
        if (obj instanceof BatNativeAd) {
            LogUtils.log("business_ad", "展示Batmobi广告");
            adSource = 1;
            final BatNativeAd batNativeAd = (BatNativeAd) obj;
            List<Ad> ads = batNativeAd.getAds();
            if (ads == null || ads.size() < 1 || ads.get(0) == null) {
                LogUtils.log("business_ad", "Batmobi返回的广告数组为空");
                return;
            }
            final Ad ad = ads.get(0);
            if (ad == null) {
                return;
            }

            new ImageLoadTask(ad.getCreatives("1200x627").get(0), new ImageLoadTask.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap b) {
                    // The same non-empty bitmap rule as showAd; on failure the old contents stay.
                    if (b != null && b.getByteCount() >= 1) {

                        //每次弹出都记录下
                        AsyncScheduler.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.log("business_ad", "广告图片加载完成,刷新广告");

                                // The refresh record carries code 102 and the current style.
                                HttpRequest.uploadStatisticData(appContext, "|102|1|"
                                        + adStyle + "|" + "||||||" + "2" + "||" + "1");

                                // Here the icon loads only after the cover has loaded, on the main
                                // thread.
                                if (!TextUtils.isEmpty(ad.getIcon())) {
                                    new ImageLoadTask(adIcon, ad.getIcon()).executeOnExecutor(AsyncTask
                                            .THREAD_POOL_EXECUTOR);
                                } else {
                                    adIcon.setVisibility(GONE);
                                }

                                adName.setText(ad.getName());
                                if (ad.getAppType() == 3) {
                                }
                                //注册广告view
                                batNativeAd.registerView(adViewContainer, ad);

                            }
                        });


                    } else {
                        LogUtils.log("business_ad", "下载图片失败:bitmap=null?" + (b == null));
                    }
                }
            }, adImage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else if (obj instanceof NativeAd) {
            LogUtils.log("business_ad", "类型：Facebook广告");
            adSource = 2;

            final NativeAd ad = (NativeAd) obj;
            new ImageLoadTask(ad.getAdCoverImage().getUrl(), new ImageLoadTask.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap b) {
                    // As in showAd, a failed cover is only logged, and the refresh still goes
                    // ahead.
                    if (b == null || b.getByteCount() < 1) {
                        LogUtils.log("business_ad", "下载图片失败");
                    }

                    AsyncScheduler.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.log("business_ad", "广告图片加载完成,刷新广告");


                            if (!TextUtils.isEmpty(ad.getAdIcon().getUrl())) {
                                new ImageLoadTask(adIcon, ad.getAdIcon().getUrl()).executeOnExecutor(AsyncTask
                                        .THREAD_POOL_EXECUTOR);
                            } else {
                                adIcon.setVisibility(GONE);
                            }

                            adName.setText(ad.getAdTitle());
                            // A new AdChoicesView is added on each refresh, using the two-argument
                            // constructor.
                            AdChoicesView adChoicesView = new AdChoicesView(appContext, ad);
                            adChoicesViewContainer.addView(adChoicesView);
                            ad.registerViewForInteraction(adViewContainer);

                        }
                    });
                }
            }, adImage).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }


    @Override
    public void computeScroll() {

        // While the helper is still settling, each frame asks for another redraw. Once it is idle,
        // the flags set during the drag decide the action, and each flag is cleared so the action
        // runs once per gesture.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        } else if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            // A swipe to open simulates a click on the registered container, so the ad SDK's click
            // handling runs, and then the layout is hidden.
            if (shouldOpenAd) {
                Log.i("AdLayout", "滑动打开广告");
                shouldOpenAd = false;
                adViewContainer.performClick();
                hideAdLayout();
            }
            if (shouldDeleteAd) {
                //拖动删除广告,隐藏广告夫布局
                shouldDeleteAd = false;
                hideAdLayout();
                // A swipe to delete hides the layout and sends a record with code 104, carrying
                // the current style and source.
                HttpRequest.uploadStatisticData(appContext, "|104|1|" + adStyle
                        + "|" + adSource + "||||||" + "2" + "||" + "1");
            }
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With style 1, a horizontal move beyond the touch slop is intercepted. For example, with
        // a slop of 24 and a down at x=100, a move to 130 gives 30 and is intercepted; any other
        // event returns the result of super.onTouchEvent.
        boolean interceptt = false;
        if (adStyle == 1) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveX = (int) ev.getX();
                    if (Math.abs(moveX - downX) > touchSlop) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
            interceptt = super.onTouchEvent(ev);
        } else {
            // For other styles, up and cancel end any drag and never intercept; other events are
            // left to the drag helper.
            final int action = MotionEventCompat.getActionMasked(ev);
            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                dragHelper.cancel();
                return false;
            }
            interceptt = dragHelper.shouldInterceptTouchEvent(ev);
        }

        return interceptt;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Every event that reaches this view goes to the drag helper. Exceptions it throws are
            // printed, and true is always returned, so the view keeps getting the rest of the
            // gesture.
            dragHelper.processTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * 设置广告外布局控件
     */
    public void setParentView(FrameLayout flFbAdLayout) {
        // The outer layout starts INVISIBLE until an ad is revealed. The open and delete labels
        // are looked up inside it, and DragCallback writes to them, so this must be called before
        // any drag.
        parentView = flFbAdLayout;
        parentView.setVisibility(INVISIBLE);
        openAdText = ((TextView) parentView.findViewById(R.id.mTextViewOpenAd));
        deleteAdText = ((TextView) parentView.findViewById(R.id.mTextViewDeleteAd));
    }

    public static int getAdStyle() {

        return adStyle;
    }

    /**
     * 得到商品广告显示的高度
     */
    private int getCommerceAdHeight() {
        // The height is a fraction of the screen width in seventeenths: 10 by default, 12 for
        // commerce style 2 and 11 for style 3. On a 1080-pixel screen, style 2 gives 12*1080/17 =
        // 762 and the default gives 635; multiplying before dividing keeps the integer result
        // close.
        int baseHeight = 10;
        int commerceAdStyle = LockAdConfig2.getCommerceAdStyle();
        if (commerceAdStyle == 2) {
            baseHeight = 12;
        } else if (commerceAdStyle == 3) {
            baseHeight = 11;
        }
        return baseHeight * ScreenUtils.getScreenWidth() / 17;
    }

}
