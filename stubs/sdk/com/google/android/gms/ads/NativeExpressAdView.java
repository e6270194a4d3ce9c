// Stand-in for Google Mobile Ads (com.google.android.gms.ads, the old native express API): the
// view of one express ad. The app only receives and places it; nothing here loads one.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
