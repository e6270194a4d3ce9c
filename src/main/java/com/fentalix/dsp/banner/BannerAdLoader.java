/*
 * Requests banner ads from a DSP endpoint and turns parts of the JSON reply into data objects.
 * loadBanner merges the common device parameters with the user id, app key and placement id, then
 * hands them to a JsonRequestTask that reports to the caller's callback. The caller may keep the
 * reply with setResponse for later getResponse calls. The static parsers read fields with
 * optString/optInt, so a missing field becomes an empty string or zero. isInPlayTime checks the
 * current time against the time ranges from the cache config.
 */
package com.fentalix.dsp.banner;

import android.content.Context;

import com.fentalix.dsp.base.AppUtils;
import com.fentalix.dsp.data.CommonParams;
import com.fentalix.dsp.data.HtmlAd;
import com.fentalix.dsp.data.TimeRange;
import com.fentalix.dsp.data.TrackingUrls;
import com.fentalix.dsp.request.JsonRequestTask;
import com.fentalix.dsp.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerAdLoader implements AdLoader {

    private final static String TAG = BannerAdLoader.class.getName();
    private JSONObject response;

    @Override
    public final void loadBanner(Context context, String uid, String placementId, JsonRequestTask.JsonCallback responseCallback) {
        Map<String, String> params = CommonParams.build(context);
        try {
            params.put("u", uid);
            params.put("appkey", AppUtils.getAppKey(context));
            params.put("placement_id", placementId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The endpoint can be overridden through the lock.dsp.url system property; without it the
        // built-in default URL is used.
        JsonRequestTask requestTask = new JsonRequestTask(context, System.getProperty("lock.dsp.url", "http://dsp.adserver.example/ads-dsp/banner/v1/recommend"), params, responseCallback);
        requestTask.execute();
    }

    @Override
    public final void setResponse(JSONObject response) {
        this.response = response;
    }

    @Override
    public final JSONObject getResponse() {
        return response;
    }

    public static HtmlAd parseHtmlAd(JSONObject adData) {
        return new HtmlAd(adData.optString("html"), adData.optString("click_url"), adData.optString("click_callback_url"));
    }

    public static TrackingUrls parseTrackingUrls(JSONObject optJSONObject) {
        return new TrackingUrls(optJSONObject.optString("request_url"), optJSONObject.optString("imp_url"));
    }

    public static AppUtils parseCacheConfig(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        List<TimeRange> time_ranges = null;
        // When data is empty, time_ranges stays null rather than an empty list, and isInPlayTime
        // returns false for both.
        int size = jsonArray.length();
        if (size > 0) {
            time_ranges = new ArrayList<TimeRange>();
            for (int i = 0; i < size; i++) {
                TimeRange timeRange = new TimeRange(jsonArray.optJSONObject(i).optInt("start"), jsonArray.optJSONObject(i).optInt("end"));
                time_ranges.add(timeRange);
            }
        }
        return new AppUtils(jsonObject.optInt("cacheTime"), time_ranges);
    }

    public static boolean isInPlayTime(List<TimeRange> time_ranges) {
        boolean isInRange = false;
        int currentTime = TimeUtil.getCurrentTime();
        if (time_ranges != null && time_ranges.size() > 0) {
            int timeSize = time_ranges.size();
            for (int i = 0; i < timeSize; i++) {
               // Both bounds are inclusive: with a range of start 800 and end 1200, a current time
               // of 1200 matches and stops the search.
               if (currentTime >= time_ranges.get(i).start && currentTime <= time_ranges.get(i).end) {
                   isInRange = true;
                   break;
               }
            }

        }
        return isInRange;
    }

}
