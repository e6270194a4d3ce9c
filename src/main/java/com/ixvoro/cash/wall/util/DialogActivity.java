/*
 * A blank white screen with a Play-style animation, shown while an offer passed in the intent has
 * its store link resolved. onCreate wraps the offer in a CachedOffer and starts
 * MarketRedirectTask. When onResult fires, the activity closes and ScreenUtils opens the resolved
 * offer. A missing offer closes the activity at once.
 */
package com.ixvoro.cash.wall.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixvoro.cash.wall.bean.WallOfferBean;

public class DialogActivity extends Activity implements MarketRedirectTask.RedirectCallback {
    private WallOfferBean offer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key must match the one start() writes.
        offer = (WallOfferBean) getIntent().getSerializableExtra("giftcard_extra_appinfo");
        if (offer == null) {
            finish();
            return;
        }

        setContentView(createContentView());

        // The campaign id is converted to a string, and the last argument is passed as 0L.
        CachedOffer cachedOffer = new CachedOffer(offer.getCamp_id() + "", offer.getMobile_app_id(), offer.getClick_url(), 0L);
        // Results come back through onResult on this activity, which is the RedirectCallback.
        MarketRedirectTask.load(this, cachedOffer, this, false);

    }

    private View createContentView() {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        GooglePlayAnimView contentView = new GooglePlayAnimView(this);
        RelativeLayout rlt = new RelativeLayout(this);
        rlt.addView(contentView,params);
        rlt.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        return rlt;
    }

    @Override
    public void onResult(CachedOffer offer) {
        // Finishing first removes the loading screen before the offer is launched.
        finish();

        ScreenUtils.launchOffer(this, offer);
    }

    public static void start(Context context, WallOfferBean offer) {
        if (context == null || offer == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, DialogActivity.class);
            // Required because the context may be a non-Activity context such as a service or the
            // application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("giftcard_extra_appinfo", offer);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
