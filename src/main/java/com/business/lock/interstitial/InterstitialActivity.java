/*
 * Shows a full-screen native ad that InterstitialAd stored under a unique id passed in the launch
 * intent. onCreate binds the views, looks the ad up in InterstitialAd's shared map and fills the
 * title, text, rating and action views, while background tasks fetch the banner and icon. The
 * banner callback hides the spinner and paints a blurred strip of the banner behind the layout.
 * Display and dismissal go back by local broadcasts whose action ends in ':' plus the id, so only
 * the InterstitialAd that owns this id reacts.
 */
package com.business.lock.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrivio.Ad;
import com.obrivio.BatNativeAd;
import com.obrivio.chargelock.HttpRequest;
import com.business.lock.R;
import com.business.lock.image.BitmapBlur;
import com.business.lock.image.ImageLoadTask;
import com.business.lock.util.LogUtils;
import com.business.lock.util.PrefsUtils;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

import java.util.List;

public class InterstitialActivity extends Activity implements View.OnClickListener{

    private ImageView bannerImage;
    private ImageView iconImage;
    private ImageView loadingImage;
    private FrameLayout backgroundLayout;

    private TextView titleText;
    private TextView detailText;
    private TextView actionText;
    private RatingBar ratingBar;

    private FrameLayout fbChoiceContainer;

    /**
     * Key into InterstitialAd's ad map and suffix of both broadcast actions; null if the intent
     * lacks the extra, in which case getAd returns null and no ad is filled in.
     */
    private String uniqueId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_interstitial);
        // Views must be bound before loadAd, which writes into them and registers the action view
        // with the ad SDK.
        bindViews();
        uniqueId = getIntent().getStringExtra(InterstitialAd.INTERSTITIAL_UNIQUE_ID);
        loadAd();

        // 统计显示的接口
        HttpRequest.uploadStatisticData(this,"|102|1||1|||||||2|1|");

        // 发送显示的通知
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(InterstitialAd.ACTION_DISPLAYED + ":"+ uniqueId));

        // Records the show time and increments a running show count, e.g. a stored 4 becomes 5.
        PrefsUtils.putValue(this,"interstitial_show_time",System.currentTimeMillis());
        int times = (int) PrefsUtils.getValue(this,"interstitial_times",0);
        PrefsUtils.putValue(this,"interstitial_times",++times);
    }

    /**
     * Sending the dismissed broadcast here lets the owning InterstitialAd drop the ad from its
     * shared map and call onInterstitialDismissed, whether the user tapped cancel or the activity
     * was stopped.
     */
    @Override
    protected void onDestroy() {
        // 发送隐藏的通知
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(InterstitialAd.ACTION_DISMISSED + ":"+ uniqueId));
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing whenever the activity stops being visible means leaving the screen closes the
        // ad instead of keeping it in the back stack, which leads on to onDestroy and the
        // dismissed broadcast.
        finish();
    }

    private void bindViews(){
        bannerImage = (ImageView) findViewById(R.id.interstitialBanner);
        iconImage = (ImageView) findViewById(R.id.interstitialIcon);

        ratingBar = (RatingBar) findViewById(R.id.interstitialRatingBar);
        titleText = (TextView) findViewById(R.id.interstitialAdTitle);
        detailText = (TextView) findViewById(R.id.interstitialAdDetail);
        actionText = (TextView) findViewById(R.id.interstitialAdAction);
        loadingImage = (ImageView) findViewById(R.id.interstitialLoading);
        backgroundLayout = (FrameLayout) findViewById(R.id.activity_interstitial);

        fbChoiceContainer = (FrameLayout) findViewById(R.id.fbAdChoiceContainer);

        ImageView cancelImage = (ImageView) findViewById(R.id.interstitialCancel);
        LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.interstitialBannerContainer);
        // Taps on the banner container go through onClick to the action view, so they reach the
        // click handling the SDK attached to that view.
        bannerLayout.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
    }

    //初始化加载广告
    public void loadAd() {
        // Returns null when the id is empty or the entry was already removed by a dismissal or
        // destroy(); then nothing is filled and the loading image stays visible.
        Object ad = InterstitialAd.getAd(uniqueId);
        // One catch covers both branches, so a failure midway, such as a missing cover image,
        // keeps the fields set so far and skips the rest, including the AdChoices view.
        try {
            if (ad != null) {
                if (ad instanceof BatNativeAd) {
                    BatNativeAd nativeAd = (BatNativeAd) ad;
                    List<Ad> adList = nativeAd.getAds();
                    // Only the first ad of the batch is shown; InterstitialAd asks for one ad, so
                    // the list normally holds one.
                    if (adList == null || adList.size() < 1 || adList.get(0) == null) {
                        LogUtils.log(InterstitialActivity.class.getSimpleName(), "Obrivio return a null ad list");
                    } else {
                        Ad mAd = adList.get(0);
                        titleText.setText(mAd.getName());
                        detailText.setText(mAd.getDescription());
                        LogUtils.log(InterstitialActivity.class.getSimpleName(), mAd.getStoreRating() + " rating" + mAd.getRate());
                        ratingBar.setRating(mAd.getStoreRating());
                        // Registering the action view hands its clicks to the SDK, which is what
                        // onClick relies on when it replays banner taps.
                        nativeAd.registerView(actionText, mAd);
                        // Uses the first 1200x627 creative, the size InterstitialAd asked for when
                        // loading; an empty creative list throws and ends loadAd through the
                        // catch.
                        ImageLoadTask banner = new ImageLoadTask((String) mAd.getCreatives("1200x627").get(0), new ImageLoadTask.BitmapCallback() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                // 加载之后隐藏掉进度
                                loadingImage.setVisibility(View.GONE);
                                applyBlurredBackground(bitmap);
                            }
                        }, bannerImage);
                        // Banner and icon run on the shared thread pool so they can download in
                        // parallel rather than queuing on AsyncTask's serial default executor.
                        banner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        ImageLoadTask icon = new ImageLoadTask(iconImage, mAd.getIcon());
                        icon.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                } else if (ad instanceof NativeAd) {
                    NativeAd nativeAd = (NativeAd) ad;
                    titleText.setText(nativeAd.getAdTitle());
                    detailText.setText(nativeAd.getAdBody());
                    actionText.setText(nativeAd.getAdCallToAction());
                    // The star rating may be absent; then the bar keeps its default of five full
                    // stars.
                    NativeAd.Rating rating = nativeAd.getAdStarRating();
                    if (rating != null) {
                        LogUtils.log(InterstitialActivity.class.getSimpleName(), rating.getValue() + " rating" + rating.getScale());
                        ratingBar.setRating((float) nativeAd.getAdStarRating().getValue());
                    } else {
                        LogUtils.log(InterstitialActivity.class.getSimpleName(), "rating is null");
                    }
                    nativeAd.registerViewForInteraction(actionText);

                    ImageLoadTask banner = new ImageLoadTask(nativeAd.getAdCoverImage().getUrl(), new ImageLoadTask.BitmapCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            loadingImage.setVisibility(View.GONE);
                            applyBlurredBackground(bitmap);
                        }
                    }, bannerImage);
                    banner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    ImageLoadTask icon = new ImageLoadTask(iconImage, nativeAd.getAdIcon().getUrl());
                    icon.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    // Facebook ads get their AdChoices view added to its own container; Obrivio
                    // ads leave it empty.
                    AdChoicesView adChoicesView = new AdChoicesView(InterstitialActivity.this, nativeAd, true);
                    fbChoiceContainer.addView(adChoicesView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Crops the left 30% of the banner at full height, blurs it with radius 27 and sets it as the
     * root layout's background, stretched to fill it; a 1200x627 banner gives a 360x627 crop. A
     * null bitmap, as from a failed download, leaves the background unchanged, and errors from
     * cropping or blurring are only printed.
     */
    public void applyBlurredBackground(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                Matrix matrix = new Matrix();
                matrix.postScale(0.5F,0.5F); //长和宽放大缩小的比例

                //开始模糊化
                Bitmap inputBitmap = Bitmap.createBitmap(bitmap,0,0, (int)(bitmapWidth*0.3),bitmapHeight);
                int radius = 27;
                Bitmap resultBitmap = BitmapBlur.blur(inputBitmap, radius, false);

                //把bitmap转Drawable
                BitmapDrawable drawable = new BitmapDrawable(getResources(), resultBitmap);
                backgroundLayout.setBackgroundDrawable(drawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The cancel icon closes the screen, leading to onDestroy and the dismissed broadcast;
            // a tap on the banner container is replayed as a click on the action view.
            int id = v.getId();
            if (id == R.id.interstitialCancel) {
                finish();
            } else if (id == R.id.interstitialBannerContainer) {
                actionText.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
