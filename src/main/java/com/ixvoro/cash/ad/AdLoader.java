/*
 * Loads native ads through ObrivioLib and turns Facebook native ads into inflated card views.
 * loadNativeAd looks at the first loaded object and passes it, by type, to a notifier that runs on
 * its own new thread and reports back through AdCallback. buildFacebookView is called separately
 * with a NativeAd. It asks createLayout to inflate one of three layouts by type. It then wires the
 * call-to-action button and background for click reporting and ad interaction. The instance keeps
 * the first Context it is given and uses it for image loading.
 */
package com.ixvoro.cash.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrivio.AdError;
import com.obrivio.BatAdBuild;
import com.obrivio.BatAdType;
import com.obrivio.BatNativeAd;
import com.obrivio.ObrivioLib;
import com.obrivio.IAdListener;
import com.ixvoro.cash.common.RoundedImageView;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.ImageLoader;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.game.slots.R;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.List;

/**
 * Process-wide singleton that loads native ads through ObrivioLib and builds views for Facebook
 * native ads.
 */
public class AdLoader {
    /**
     * Created on the first getInstance call and kept afterwards; its context is whatever was
     * passed on that call.
     */
    private static AdLoader instance;
    private Context context;

    /**
     * Overwritten by each buildFacebookView call; the click reporting there uses the method's own
     * parameters, which shadow these fields.
     */
    private String placement;
    private String adSource;

    private AdLoader(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; later calls ignore
     * their context argument.
     */
    public static synchronized AdLoader getInstance(Context context) {
        if(instance == null) {
            instance = new AdLoader(context);
        }
        return instance;
    }

    public void loadNativeAd(String placement, String adSource, AdCallback callback, int type, int limit) {
        BatAdBuild.Builder builder = new BatAdBuild.Builder(context, placement, BatAdType.NATIVE.getType(), new IAdListener() {
            @Override
            public void onAdLoadFinish(List<Object> list) {
                // Only the first loaded object is used; a null or empty list, or a first object of
                // any other type, leads to no callback at all.
                if(list != null && list.size() >= 1) {
                    if(list.get(0) instanceof BatNativeAd) {
                        BatNativeAd ad = (BatNativeAd) list.get(0);
                        handleBatAd(ad, callback);
                    } else if(list.get(0) instanceof NativeAd) {
                        NativeAd ad = (NativeAd) list.get(0);
                        handleFacebookAd(ad, callback);
                    } else if(list.get(0) instanceof NativeExpressAdView) {
                        NativeExpressAdView view = (NativeExpressAdView) list.get(0);
                        handleAdMobAd(view, callback);
                    }
                }
            }

            @Override
            public void onAdError(AdError adError) {

            }

            @Override
            public void onAdShowed() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {

            }
        });
        // Requests the 1200x627 creative size, the same size BatAdLoader.buildBatView reads back.
        builder.setCreatives("1200x627");
        BatAdBuild buildNative = builder.build();
        ObrivioLib.load(buildNative);
    }

    private void handleFacebookAd(NativeAd ad, AdCallback callback) {
        // The notifier runs on a new thread, so AdCallback.onResult is called on that thread,
        // including after its one-second pause between the two messages.
        new Thread(new NativeAdNotifier(ad, callback)).start();
    }

    private void handleBatAd(BatNativeAd ad, AdCallback callback) {
        new Thread(new BatNativeAdNotifier(ad, callback)).start();
    }

    private void handleAdMobAd(NativeExpressAdView view, AdCallback callback) {
        new Thread(new AdMobAdNotifier(view, callback)).start();
    }

    /**
     * Each view reports on click the placement and source it was built with.
     */
    public View buildFacebookView(Context context, String placement, String adSource, final NativeAd ad, int type) {
        this.placement = placement;
        this.adSource = adSource;
        // The placement and source fields are already updated even when ad is null and nothing is
        // built.
        if(ad == null) {
            return null;
        }
        String title = ad.getAdTitle();
        float star;
        // Ads without a star rating get a full 5.0 score; only the default layout (type other than
        // 1 or 2) displays it.
        if(ad.getAdStarRating() == null) {
            star = 5.0F;
        } else {
            star = (float) ad.getAdStarRating().getValue();
        }
        String content = ad.getAdBody();
        String preTitle = ad.getAdCallToAction();

        String adUrl = ad.getAdIcon().getUrl();
        String photoUrl = ad.getAdCoverImage().getUrl();
        View view = createLayout(context, star, title, content, adUrl, photoUrl, ad, type);
        final JumpButton button = (JumpButton) view.findViewById(com.facebook.R.id.button);
        RoundedImageView bg = (RoundedImageView) view.findViewById(R.id.background);
        // Runs after createLayout has already set the raw call-to-action text, so an empty
        // call-to-action is replaced here by the install_now string.
        if(!TextUtils.isEmpty(preTitle)) {
            button.setText(preTitle);
        } else {
            button.setText(context.getString(R.string.install_now));
        }
        // JumpButton calls this before its normal click handling: the click is reported with this
        // call's placement and source, then the ad is destroyed.
        button.setClickListener(new JumpButton.ClickListener() {
            @Override
            public void onClick() {
                GiftBoxReporter.reportAdEventType2(context, placement, adSource);
                ad.destroy();
            }
        });
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A background tap goes through performClick, so it triggers the JumpButton
                // listener and any click handler registered on the button.
                button.performClick();
            }
        });
        // Only the button is registered with the Facebook ad; the background reaches it through
        // performClick.
        ad.registerViewForInteraction(button);
        return view;
    }




    /**
     * Inflates the medium layout for type 1, the mini one for type 2 and the full one with a star
     * rating for any other value. It then fills in the title, icon, background and AdChoices and
     * returns the view without a parent.
     */
    private View createLayout(final Context context, float star, String title, String content, String adlogoUrl, String photoUrl, NativeAd ad, int type) {
        RelativeLayout view ;
        if(type == 1) {
            view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.fb_ad_layout_medium, null, false);
            // Empty body text hides the content view rather than showing it blank.
            if(!TextUtils.isEmpty(content)) {
                ((TextView) view.findViewById(R.id.content)).setText(content);
            } else {
                view.findViewById(R.id.content).setVisibility(View.GONE);
            }

            ((JumpButton) view.findViewById(com.facebook.R.id.button)).setText(ad.getAdCallToAction());

        } else if (type == 2) {
            // The mini layout gets no body text or rating.
            view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.fb_ad_layout_mini, null, false);
            ((JumpButton) view.findViewById(com.facebook.R.id.button)).setText(ad.getAdCallToAction());
        } else {
            view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.fb_layout, null, false);
            ((RatingView) view.findViewById(R.id.rating_star)).setScore(star);
            if(!TextUtils.isEmpty(content)) {
                ((TextView) view.findViewById(R.id.content)).setText(content);
            } else {
                view.findViewById(R.id.content).setVisibility(View.GONE);
            }
            ((JumpButton) view.findViewById(com.facebook.R.id.button)).setText(ad.getAdCallToAction());
        }

        if(!TextUtils.isEmpty(title)) {
            ((TextView)view.findViewById(R.id.title)).setText(title);
        } else {
            view.findViewById(R.id.title).setVisibility(View.GONE);
        }

        RoundedImageView logo = (RoundedImageView) view.findViewById(R.id.icon);
        // Only a null URL hides the icon; an empty string is still passed to the loader with
        // ic_default as placeholder and error image.
        if(null != adlogoUrl) {
            // Uses the singleton's stored context rather than the context parameter.
            ImageLoader.loadImageWithPlaceholderAndError(this.context, logo, adlogoUrl, R.drawable.ic_default, R.drawable.ic_default);
        } else {
            logo.setVisibility(View.GONE);
        }
        RoundedImageView bg = (RoundedImageView) view.findViewById(R.id.background);
        if(null != photoUrl) {
            ImageLoader.loadImageWithPlaceholderAndError(this.context, bg, photoUrl, R.drawable.reward_card_default_bg, R.drawable.reward_card_default_bg);
        } else {
            bg.setVisibility(View.GONE);
        }

        // The AdChoices view is added for every type, so each of the three layouts must contain
        // R.id.flag as well as R.id.title, R.id.icon and R.id.background.
        AdChoicesView adChoicesView = new AdChoicesView(context, ad, true);

        ((RelativeLayout)view.findViewById(R.id.flag)).addView(adChoicesView);
        return view;
    }
}
