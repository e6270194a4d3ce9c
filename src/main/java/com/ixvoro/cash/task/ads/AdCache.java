/*
 * Holds one Facebook NativeAd and one BatNativeAd for the whole process; getInstance lazily
 * creates the single instance, and since both fields are static, every caller reads and replaces
 * the same pair of ads.
 */
package com.ixvoro.cash.task.ads;

import com.obrivio.BatNativeAd;
import com.facebook.ads.NativeAd;

public class AdCache {

    private static NativeAd nativeAd;
    private static AdCache instance;
    private static BatNativeAd batNativeAd;

    public static AdCache getInstance(){
        if(instance == null){
            instance = new AdCache();
        }
        return instance;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public BatNativeAd getBatNativeAd() {
        return batNativeAd;
    }

    public void setBatNativeAd(BatNativeAd batNativeAd) {
        this.batNativeAd = batNativeAd;
    }
}
