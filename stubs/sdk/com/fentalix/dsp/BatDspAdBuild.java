// Stand-in for the fentalix DSP SDK core (com.fentalix.dsp), which the bundled banner files call:
// one banner request, made with its Builder.
package com.fentalix.dsp;

import android.content.Context;

import com.fentalix.dsp.base.IAdListener;

public class BatDspAdBuild {
    public Context mContext;
    public String mPlacementId;
    public IAdListener mAdListener;

    public String getPlacementId() {
        return mPlacementId;
    }

    public static class Builder {
        private final BatDspAdBuild build = new BatDspAdBuild();

        public Builder(Context context, int adType, String placementId, IAdListener listener) {
            build.mContext = context;
            build.mPlacementId = placementId;
            build.mAdListener = listener;
        }

        public BatDspAdBuild build() {
            return build;
        }
    }
}
