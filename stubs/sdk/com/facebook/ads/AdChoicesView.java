// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): the "AdChoices" mark shown next to a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdChoicesView extends LinearLayout {
    public AdChoicesView(Context context, NativeAd nativeAd) {
        this(context, nativeAd, false);
    }

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        TextView mark = new TextView(context);
        mark.setText(expandable ? "AdChoices" : "i");
        mark.setTextSize(10);
        addView(mark);
    }
}
