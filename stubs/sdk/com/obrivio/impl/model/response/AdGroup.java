// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. One offer with its creatives, weight and trackers.
package com.obrivio.impl.model.response;

import java.util.List;
import java.util.Map;

public class AdGroup {
    public AdInfo info;
    /** Creative URLs by size, e.g. "1200x627". */
    public Map<String, List<String>> creatives;
    /** The app type: 1 app, 3 commerce (opened as a web URL). */
    public int groupType = 1;
    public int weight = 1;
    public String impressionTrackers;
    public String clickTrackers;
    public long expireTime;
}
