/*
 * Keeps the shown state of each guide popup and a global switch in preferences, and builds the
 * popups. Each shouldShow check returns true only while the giftbox_displayguide switch is on and
 * that guide's shown flag is unset. The popups' show methods set the flags through the setters
 * here, so each guide appears at most once until a flag is cleared. Show methods for the daily,
 * friend and task list guides build on the activity from ActivityHolder.
 */
package com.ixvoro.cash.main.guide;

import android.app.Activity;
import android.content.Context;

import com.ixvoro.cash.bean.TaskBaseBean;
import com.ixvoro.cash.main.holder.ActivityHolder;
import com.ixvoro.cash.util.PreferencesHelper;

import java.util.List;

public class GuideHelper {

    public static boolean isGiftboxGuideEnabled(Context context) {
        // The switch is read through getBooleanOrTrue, while each shown flag below is read with a
        // default of false.
        return PreferencesHelper.getBooleanOrTrue(context, "giftbox_displayguide");
    }

    public static void setGiftboxGuideEnabled(Context context, boolean enabled) {
        PreferencesHelper.putBoolean(context, "giftbox_displayguide", enabled);
    }

    /**
     * True while the switch is on and DailyGuidePopup.show has not yet recorded the daily guide.
     */
    public static boolean shouldShowDailyGuide(Context context) {
        final boolean guideShown = PreferencesHelper.getBoolean(context, "guide_daily_pref", false);
        return (PreferencesHelper.getBooleanOrTrue(context, "giftbox_displayguide")
                && !guideShown);
    }

    public static void setDailyGuideShown(Context context, boolean shown) {
        PreferencesHelper.putBoolean(context, "guide_daily_pref", shown);
    }

    /**
     * Same rule as the daily guide, keyed on guide_friend_pref, which FriendGuidePopup.show sets.
     */
    public static boolean shouldShowFriendGuide(Context context) {
        final boolean guideShown = PreferencesHelper.getBoolean(context, "guide_friend_pref", false);
        return (PreferencesHelper.getBooleanOrTrue(context, "giftbox_displayguide")
                && !guideShown);
    }

    public static void setFriendGuideShown(Context context, boolean shown) {
        PreferencesHelper.putBoolean(context, "guide_friend_pref", shown);
    }

    /**
     * Same rule again for guide_quickmobi_pref.
     */
    public static boolean shouldShowQuickmobiGuide(Context context) {
        final boolean guideShown = PreferencesHelper.getBoolean(context, "guide_quickmobi_pref", false);
        return (PreferencesHelper.getBooleanOrTrue(context, "giftbox_displayguide")
                && !guideShown);
    }

    public static void setQuickmobiGuideShown(Context context, boolean shown) {
        PreferencesHelper.putBoolean(context, "guide_quickmobi_pref", shown);
    }

    /**
     * Written by LotteryGuidePopup.show and read directly by showLotteryGuide.
     */
    public static void setLotteryGuideShown(Context context, boolean shown) {
        PreferencesHelper.putBoolean(context, "guide_lottery_pref", shown);
    }

    /**
     * Opposite sense to the shouldShow methods: true only when the switch is on and the doing
     * guide has already been marked shown.
     */
    public static boolean isDoingGuideShown(Context context) {
        final boolean giftboxGuideEnabled = PreferencesHelper.getBooleanOrTrue(context, "giftbox_displayguide");
        final boolean guideShown = PreferencesHelper.getBoolean(context, "guide_doing_pref", false);
        return (giftboxGuideEnabled && guideShown);
    }

    public static void setDoingGuideShown(Context context, boolean shown) {
        PreferencesHelper.putBoolean(context, "guide_doing_pref", shown);
    }

    // show methods
    public static void showDailyGuide(TaskBaseBean task, DailyGuidePopup.DailyGuideListener listener) {
        // A null task leaves the popup unbuilt, so show does nothing and no flag is set.
        DailyGuidePopup popup = new DailyGuidePopup(ActivityHolder.getActivity(), task);
        popup.setListener(listener);
        popup.show();
    }

    public static void showFriendGuide(TaskBaseBean task, FriendGuidePopup.FriendGuideListener listener) {
        FriendGuidePopup popup = new FriendGuidePopup(ActivityHolder.getActivity(), task);
        popup.setListener(listener);
        popup.show();
    }

    public static void showTaskListGuide(List<TaskBaseBean> tasks, GuidePopup.GuideCallback callback) {
        GuidePopup popup = new GuidePopup(ActivityHolder.getActivity(), tasks);
        popup.setCallback(callback);
        popup.show();
    }

    public static void showLotteryGuide(Activity activity, LotteryGuidePopup.LotteryGuideListener listener) {
        // Checks only guide_lottery_pref, not the giftbox switch, so turning the switch off does
        // not stop this guide.
        if (!PreferencesHelper.getBoolean(activity, "guide_lottery_pref", false)) {
            LotteryGuidePopup popup = new LotteryGuidePopup(activity);
            popup.setListener(listener);
            popup.show();
        }
    }
}
