/*
 * Caches clicked-ad records keyed by package name, plus a set of clicked campaign ids. Both are
 * loaded from two SharedPreferences stores when the singleton is built. The constructor then
 * starts a thread that runs the expiry sweep in run(), so lookups can overlap with that sweep. New
 * clicks are written to memory and persisted through PrefsHelper.
 */
package com.ixvoro.cash.wall.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdClickedUtils implements Runnable {

    private static AdClickedUtils instance;

    private Context context;
    /**
     * Static, so the data outlives any one instance. ConcurrentHashMap lets the sweep thread
     * remove entries while other threads read.
     */
    private static final Map<String, CampaignInfo> clickedAds = new ConcurrentHashMap<String, CampaignInfo>();
    /**
     * Only the keys, which are campaign ids, carry meaning. addClickedAd stores an empty string as
     * the value.
     */
    private static final Map<String, String> clickedAdIds = new ConcurrentHashMap<String, String>();


    public AdClickedUtils(Context context) {
        this.context = context.getApplicationContext();

        SharedPreferences shar = PrefsHelper.getAdClicksPrefs(context);
        Map<String, ?> datas = shar.getAll();
        CampaignInfo camp = null;
        String json = null;
        for (Map.Entry<String, ?> entry : datas.entrySet()) {
            // Each stored value is turned into a string and parsed by the CampaignInfo
            // constructor. The preference key, a package name, becomes the map key.
            json = String.valueOf(entry.getValue());
            camp = new CampaignInfo(json);
            clickedAds.put(entry.getKey(), camp);
        }

        shar = PrefsHelper.getAdClicksOffersPrefs(context);
        datas = shar.getAll();
        String value = null;
        for (Map.Entry<String, ?> entry : datas.entrySet()) {
            value = String.valueOf(entry.getValue());
            clickedAdIds.put(entry.getKey(), value);
        }
        // Runs run() once, immediately, on a new thread. Callers may see expired entries until
        // that sweep finishes.
        new Thread(this).start();
    }

    public static AdClickedUtils getInstance(Context context) {

        // Returns null when no instance exists yet and context is null. The lock on clickedAds
        // plus the second check keeps two threads from both constructing.
        if (instance == null && context != null) {
            synchronized (clickedAds) {
                if (null != instance) {
                    return instance;
                }
                instance = new AdClickedUtils(context);
            }
        }
        return instance;
    }

    // Drops expired click records from memory and preferences.
    public void run() {
        try {
            SharedPreferences shar = PrefsHelper.getAdClicksPrefs(context);
            SharedPreferences.Editor edit = shar.edit();
            // This is a live view of the concurrent map, so removing entries while iterating does
            // not throw.
            Collection<CampaignInfo> datas = clickedAds.values();
            for (CampaignInfo camp : datas) {
                if (camp.isExpired() && camp.getPackageName() != null) {
                    edit.remove(camp.getPackageName());
                    clickedAds.remove(camp.getPackageName());
                }
            }

            edit.commit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public CampaignInfo getClickedAd(String pkgName) {
        CampaignInfo camp = clickedAds.get(pkgName);
        return camp;
    }

    public void addClickedAd(CampaignInfo camp) {
        // Records missing a campaign id or a package name are silently ignored.
        if (camp == null || context == null || TextUtils.isEmpty(camp.getCampId()) || TextUtils.isEmpty(camp.getPackageName())) {
            return;
        }
        clickedAds.put(camp.getPackageName(), camp);
        clickedAdIds.put(camp.getCampId(), "");
        PrefsHelper.saveAdRecord(context, camp);
    }
}
