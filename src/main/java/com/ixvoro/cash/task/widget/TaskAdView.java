/*
 * Shows one native ad for a task's ad placement inside the LinearLayout of an inflated layout.
 * setBean stores the bean and starts loadAd. loadAd either reuses an ad cached in TaskDataCache
 * under the bean's task_ad_pid or asks BatAdLoader for a new one, with this view as the listener.
 * onFacebookAd and onBatAd put the ad back into the cache under that pid, build its view and pass
 * it to addAdView. Both callbacks read the bean, so it must be set before any result arrives.
 * Cached ads are delivered during setBean, so setChildren has to be called first for its divider
 * choice to apply.
 */
package com.ixvoro.cash.task.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrivio.BatNativeAd;
import com.ixvoro.cash.ad.AdLoader;
import com.ixvoro.cash.ad.BatAdLoader;
import com.ixvoro.cash.application.ApplicationProxy;
import com.ixvoro.cash.bean.TaskBaseBean;
import com.ixvoro.cash.task.ads.TaskDataCache;
import com.ixvoro.cash.util.DensityUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.game.slots.R;
import com.google.android.gms.ads.NativeExpressAdView;

public class TaskAdView extends RelativeLayout implements BatAdLoader.AdSourceListener {

    /**
     * The constructor's context, used later to create divider views and to build the ad views.
     */
    private Context    context;
    private TaskBaseBean bean;
    /**
     * Decides the spacing in addAdView. True puts a thin inset divider above the ad, and false
     * (the default) puts an 8dp blank view below it.
     */
    private boolean children;
    private LinearLayout adContainer;

    public TaskAdView(Context context) {
        this(context, null);
    }

    public TaskAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    };
    public void setChildren(boolean children) {
        this.children = children;
    }
    /**
     * Every call loads and appends another ad, and nothing is removed from adContainer, so two
     * calls leave two ads in the view.
     */
    public void setBean(TaskBaseBean bean){
        this.bean = bean;
        loadAd();
    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_task_ad, this);
        adContainer = (LinearLayout) findViewById(R.id.ad);
    }

    // Uses a cached ad for this placement if one exists, otherwise requests a new one
    private void loadAd() {
        // The refresh check comes before any cache lookup, so a cached ad for this pid is not
        // reused while shouldRefresh returns true.
        if(TaskDataCache.getInstance(ApplicationProxy.getInstance()).shouldRefresh(bean.getTask_ad_pid())){
            BatAdLoader.getInstance(ApplicationProxy.getInstance()).loadNativeAd(this,bean.getTask_ad_pid(),"",
                    344, 320);
        }else{
            NativeAd ad =  TaskDataCache.getInstance(ApplicationProxy.getInstance()).getNativeAd(bean.getTask_ad_pid());
            BatNativeAd batAd =  TaskDataCache.getInstance(ApplicationProxy.getInstance()).getBatNativeAd(bean.getTask_ad_pid());
            // When both kinds are cached, the Facebook ad wins. If neither is found, the code
            // falls back to a network request just as the refresh branch does.
            if(ad!=null){
                onFacebookAd(ad);
            }else if(batAd!=null){
                onBatAd(batAd);
            }else{
                BatAdLoader.getInstance(ApplicationProxy.getInstance()).loadNativeAd(this,bean.getTask_ad_pid(),"",
                        344, 320);
            }
        }

    }

    @Override
    public void onFacebookAd(Ad facebookAd) {
        if(facebookAd!=null){
            // On the cached path this puts the same ad back under the same pid. The cast assumes
            // every ad delivered here is a NativeAd.
            TaskDataCache.getInstance(ApplicationProxy.getInstance()).putNativeAd((NativeAd) facebookAd,bean.getTask_ad_pid());
            addAdView(AdLoader.getInstance(ApplicationProxy.getInstance()).buildFacebookView(context,
                    bean.getTask_ad_pid(),"",(NativeAd) facebookAd,1));
        }
    }

    private void addAdView(View view) {
        if(view!=null){
            // Child rows get a 2dp divider with 5dp side margins above the ad, drawn with a
            // software layer.
            if(children){
                View divider = new View(context);
                divider.setBackgroundResource(R.drawable.task_divider);
                divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context,2));
                params.leftMargin = DensityUtil.dpToPx(context,5);
                params.rightMargin = DensityUtil.dpToPx(context,5);
                adContainer.addView(divider,params);
            }
            adContainer.addView(view);
            // Top-level rows get an empty 8dp view after the ad, which serves only as spacing.
            if(!children){
                View divider = new View(context);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 8));
                adContainer.addView(divider,params);
            }
        }

    }

    /**
     * Express ads delivered here are not added to the view.
     */
    @Override
    public void onAdMobAd(NativeExpressAdView nativeExpressAdView) {
    }

    @Override
    public void onBatAd(BatNativeAd batNativeAd) {
        if(batNativeAd!=null){
            // The cache write mirrors onFacebookAd, so the next setBean for this pid can show the
            // ad without a request.
            TaskDataCache.getInstance(ApplicationProxy.getInstance()).putBatNativeAd(batNativeAd,bean.getTask_ad_pid());
            addAdView(BatAdLoader.getInstance(ApplicationProxy.getInstance()).buildBatView(context,
                    bean.getTask_ad_pid(),"",batNativeAd,1));
        }
    }

}
