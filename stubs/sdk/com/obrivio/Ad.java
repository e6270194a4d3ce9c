// Stand-in for the Obrivio ad SDK core (com.obrivio): one ad offer as the app reads it.
package com.obrivio;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Ad {
    protected String campId;
    protected String packageName;
    protected String name;
    protected String description;
    protected String icon;
    protected float storeRating;
    protected String rate;
    protected int appType;
    protected Map<String, List<String>> creatives;

    public String getCampId() {
        return campId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public float getStoreRating() {
        return storeRating;
    }

    public String getRate() {
        return rate;
    }

    public int getAppType() {
        return appType;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    /** The creative URLs of one size, e.g. "1200x627"; empty when the offer has none of it. */
    public List<String> getCreatives(String size) {
        List<String> urls = creatives == null ? null : creatives.get(size);
        return urls == null ? new ArrayList<String>() : urls;
    }
}
