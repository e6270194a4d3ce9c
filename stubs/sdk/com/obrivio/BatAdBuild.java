// Stand-in for the Obrivio ad SDK core (com.obrivio): one load request, made with its Builder.
package com.obrivio;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BatAdBuild {
    public Context mContext;
    public String mPlacementId;
    public int mType;
    /** The offer channel the loader reads by reflection; 0 = any app type. */
    public int adType;
    public IAdListener mAdListener;
    public int mAdsNum;
    public String mCreatives;
    public int mChannel;
    public int mDownloadType;
    /** Negative: no fixed source, the priority list decides (see BatAdType.NativeType). */
    public int mNativeAdType = -1;
    public Map<String, IThirdSDK> mIThirdSDKs;
    public FacebookConfig mFacebookConfig = new FacebookConfig();
    public ClickUrlListener mClickUrl;

    public Context getContext() {
        return mContext;
    }

    public static class FacebookConfig {
        private int facebookNativeAdCount = 1;

        public int getFacebookNativeAdCount() {
            return facebookNativeAdCount;
        }
    }

    /** Hears when the click URL of an offer starts and finishes resolving. */
    public interface ClickUrlListener {
        void onAnalysisStart(boolean async);

        void onAnalysisFinish(boolean redirected);
    }

    public static class Builder {
        private final BatAdBuild build = new BatAdBuild();

        public Builder(Context context, String placementId, int type, IAdListener listener) {
            build.mContext = context;
            build.mPlacementId = placementId;
            build.mType = type;
            build.mAdListener = listener;
        }

        public Builder setAdsNum(int adsNum) {
            build.mAdsNum = adsNum;
            return this;
        }

        public Builder setCreatives(String creatives) {
            build.mCreatives = creatives;
            return this;
        }

        /** Registers extra sources under their sdkName(), as the priority list names them. */
        public Builder setIThirdSDKs(IThirdSDK... sdks) {
            build.mIThirdSDKs = new HashMap<String, IThirdSDK>();
            for (IThirdSDK sdk : sdks) {
                build.mIThirdSDKs.put(sdk.sdkName(), sdk);
            }
            return this;
        }

        public BatAdBuild build() {
            return build;
        }
    }
}
