/*
 * Keeps the delayed-open offers as one JSON string in preferences and decides which of them may be
 * shown. Every operation loads the whole list, changes it in memory and writes it back, so the
 * stored order is the order addOffer appended, oldest first. getOffersToShow looks at the last two
 * entries and checks each against an install-age window and a per-day display counter. That
 * counter is also kept in preferences and is updated as a side effect of the check. Offers that
 * fail the day check are removed.
 */
package com.ixvoro.cash.wall.util;

import android.content.Context;

import com.ixvoro.cash.util.JsonUtils;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.ixvoro.cash.wall.bean.DelayOpenAppOffer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DelayOpenOfferStore {
    private Context context;
    private static DelayOpenOfferStore instance;

    private DelayOpenOfferStore(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls create a single store; the first Context passed
     * is kept.
     */
    public synchronized static DelayOpenOfferStore getInstance(Context context) {
        if (instance == null) {
            instance = new DelayOpenOfferStore(context);
        }
        return instance;
    }

    // 转为json串
    public String toJson(List<DelayOpenAppOffer> list) {
        // Returns null for a null or empty list, so removing the last offer hands null to
        // saveOffers.
        String data = null;
        if (list != null && list.size() > 0) {
            data = JsonUtils.toJson(list).toString();
        }
        return data;
    }

    // 保存json到本地
    public void saveOffers(String offer) {
        PreferencesHelper.putString(context, "delay_open_offer", offer);
    }

    // 从sp中获取存入的offer
    public List<DelayOpenAppOffer> loadOffers() {
        // Null comes back both when nothing is stored and when parsing throws, since the exception
        // is caught and printed here.
        List<DelayOpenAppOffer> offers = null;
        try {
            String offersSting = PreferencesHelper.getString(context,
                    "delay_open_offer");
            if (offersSting != null) {
                Type type = new TypeToken<List<DelayOpenAppOffer>>() {
                }.getType();
                offers = (List<DelayOpenAppOffer>) JsonUtils.fromJson(offersSting, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return offers;
    }

    // 移除已经打开的应用
    public void removeOffer(String camid) {
        List<DelayOpenAppOffer> offers = loadOffers();
        if (offers == null) {
            return;
        }

        // Only the first offer with a matching campaign id is removed. The loop breaks right after
        // removing, because continuing a for-each over a list that was just changed would throw
        // ConcurrentModificationException.
        for (DelayOpenAppOffer offer : offers) {
            if (offer.getCampId().equals(camid)) {
                offers.remove(offer);
                saveOffers(toJson(offers));
                break;
            }
        }
    }

    public void addOffer(DelayOpenAppOffer offer) {
        List<DelayOpenAppOffer> offers = loadOffers();
        if (offers == null) {
            offers = new ArrayList<DelayOpenAppOffer>();
        }

        // Offers with a campaign id already stored are ignored, so a repeated report for the same
        // campaign keeps the original install time.
        if (offers.size() > 0) {
            for (DelayOpenAppOffer delayOpenAppOffer : offers) {
                if (delayOpenAppOffer.getCampId().equals(offer.getCampId())) {
                    return;
                }
            }
        }
        // Appending keeps the newest offer at the end, which getOffersToShow relies on when it
        // takes the last two.
        offers.add(offer);
        saveOffers(toJson(offers));
    }

    public static DelayOpenAppOffer createOffer(String camid, String pkg, long installTime,
            boolean isDisplayed) {
        DelayOpenAppOffer offer = new DelayOpenAppOffer();
        offer.setCampId(camid);
        offer.setPkgName(pkg);
        offer.setInstallTime(installTime);
        offer.setIsDisplayed(isDisplayed);

        return offer;
    }

    // 最多展示两个，第一个必须是后安装的，第二个必须是先安装的 我要的是最后一个和倒数第二个的
    // 返回可展示回调的app
    public List<DelayOpenAppOffer> getOffersToShow() {
        List<DelayOpenAppOffer> offers = loadOffers();

        List<DelayOpenAppOffer> retAppOffers = null;
        // A null from loadOffers is passed through to the caller; a stored empty list yields an
        // empty result.
        if (offers == null) {
            return null;
        } else {
            retAppOffers = new ArrayList<DelayOpenAppOffer>();
            if (offers.size() == 1) {
                DelayOpenAppOffer offOneOffer = offers.get(0);
                // isDisplayableToday changes the daily counter. When the window check passes but
                // the day check fails, it is called again in the else branch, so one offer can
                // count twice.
                if (isInstallWithinWindow(offOneOffer) && isDisplayableToday(offOneOffer)) {
                    retAppOffers.add(offOneOffer);
                } else {
                    // An offer that only falls outside the install window stays stored and can
                    // pass on a later round, for example once 2 minutes have passed since install.
                    if (!isDisplayableToday(offOneOffer)) {
                        removeOffer(offOneOffer.getCampId());
                    }
                }
            } else if (offers.size() > 1) {
                // 找到最后一个装的app
                DelayOpenAppOffer offOneOffer = offers.get(offers.size() - 1);
                // 找到倒数第二个安装的app
                DelayOpenAppOffer offTwoOffer = offers.get(offers.size() - 2);
                if (isInstallWithinWindow(offOneOffer) && isDisplayableToday(offOneOffer)) {
                    retAppOffers.add(offOneOffer);
                } else {
                    if (!isDisplayableToday(offOneOffer)) {
                        removeOffer(offOneOffer.getCampId());
                    }
                }
                if (isInstallWithinWindow(offTwoOffer) && isDisplayableToday(offTwoOffer)) {
                    retAppOffers.add(offTwoOffer);
                } else {
                    if (!isDisplayableToday(offTwoOffer)) {
                        removeOffer(offTwoOffer.getCampId());
                    }
                }

            }
        }

        return retAppOffers;
    }

    /**
     * 判断安装时间是否在展示时间窗口内且尚未展示
     */
    private boolean isInstallWithinWindow(DelayOpenAppOffer offer) {
        // Example: an install 5 minutes ago gives 300000 ms, which lies inside 120000 (2 minutes)
        // to 3600000 (1 hour). At 90 s, or after an hour, it fails. An offer marked displayed
        // never passes.
        long requestTime = System.currentTimeMillis();

        long installTime = offer.getInstallTime();

        long time = requestTime - installTime;

        if (time <= 3600000L &&
                time >= 120000L
                && !offer.isDisplayed()) {
            return true;
        }
        return false;
    }

    public void saveDayInstallTime(long time) {
        PreferencesHelper.putLong(context, "current_day_install_time", time);
    }

    // 获取当前天安装时间
    private long getDayInstallTime() {

        return PreferencesHelper.getLong(context, "current_day_install_time");

    }

    // 判断是否超过3次，未超过则计数加一
    private boolean exceedsDailyLimit() {
        // The counter is reset to 1 on a new date. The next calls raise it 1→2, 2→3 and 3→4 and
        // return false; after that, every call sees 4 > 3 and returns true without changing it.
        boolean outOf = false;
        int dayDisplayCount = PreferencesHelper.getInt(context, "current_day_display_time");
        if (dayDisplayCount > 3) {
            outOf = true;

        } else {
            PreferencesHelper.putInt(context, "current_day_display_time", ++dayDisplayCount);
        }
        return outOf;

    }

    /**
     * Compares the year and the day of the year, so only the same calendar date counts as the same day.
     */
    private boolean isDisplayableToday(DelayOpenAppOffer offer) {
        boolean isToday = true;
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(offer.getInstallTime());
        // Encodes a local calendar date as year*1000 plus day of year. DAY_OF_YEAR never exceeds
        // 366, so two timestamps share a key only on the same date.
        int offerday = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        LogUtils.logDebug("devlog", "offerday = " + offerday);

        // The offer is compared with the stored day install time rather than the current clock, so
        // the count follows the install date.
        calendar.setTimeInMillis(getDayInstallTime());
        int installDay = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);

        LogUtils.logDebug("devlog", "installDay =" + installDay);

        // 如果是同一天的
        if (offerday == installDay) {
            // 判断是否是3次内
            if (exceedsDailyLimit()) {
                isToday = false;
            } else {
                isToday = true;
            }
        } else {
            // 如果是当天的app刚装,生成新的第一次安装时间
            saveDayInstallTime(offer.getInstallTime());
            // Resetting to 1 while isToday stays true means the first offer seen from a new date
            // always passes. Three more passes follow before exceedsDailyLimit blocks.
            PreferencesHelper.putInt(context, "current_day_display_time", 1);
        }

        return isToday;
    }
}
