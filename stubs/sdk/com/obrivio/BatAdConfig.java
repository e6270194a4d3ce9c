// Stand-in for the Obrivio ad SDK core (com.obrivio): the settings given to ObrivioLib.init.
package com.obrivio;

import android.text.TextUtils;

public class BatAdConfig {
    private String creatives = "";
    private int adsNum = 1;

    /** Sizes are kept comma-joined, e.g. setCreatives("1200x627", "450x550"). */
    public void setCreatives(String... sizes) {
        StringBuilder sb = new StringBuilder();
        for (String size : sizes) {
            if (!TextUtils.isEmpty(size)) {
                sb.append(sb.length() > 0 ? "," : "").append(size);
            }
        }
        creatives = sb.toString();
    }

    public String getCreatives() {
        return creatives;
    }

    public void setAdsNum(int adsNum) {
        this.adsNum = adsNum;
    }

    public int getAdsNum() {
        return adsNum;
    }

    public void setChannel(int channel) {
    }

    public void setDownloadType(int downloadType) {
    }
}
