package com.ixvoro.cash.ad.luck;

/**
 * Ad placements. The placement ids given to ObrivioLib are the sp_pid names of the ad config;
 * AdConfigManager fills the Facebook pid each of them maps to.
 */
public class AdPlacements {

    public static class AdPlacement {
        public static final String DEFAULT = "lottery_ad";
        public static final String LUCK = "luck_ad";
        public static final String SLOTS = "slots_send_gold";
        public static final String SLOTS_ABOUT = "slots_about_ad";
        public static final String BALANCE_DISPLAY = "balance_display";
        public static final String RECEIVE_GOLD = "tag_receive_gold_ad";
        public static final String RECONNECT = "reconnect_ad";
        public static final String placement = "daily_ad";
        public static final String tagResultPlacement = RECEIVE_GOLD;

        public static String lotteryAdPid = "";
        public static String luckAdPid = "";
        public static String dailyAdPid = "";
        public static String reconnectAdPid = "";
        public static String friendAdPid = "";
        public static String balanceDisplayPid = "";
        public static String lockerPid = "";
        public static String receiveGoldAdPid = "";
        public static String notificationPid = "";
        public static String lockPid = "";
        public static String openMainActivityPid = "";
        public static String closeMainActivityPid = "";
        public static String closeCoinPid = "";
        public static String monitorUninstallPid = "";
        public static String slotsAboutAdPid = "";
        public static String slotsSendGoldPid = "";
        public static String lockOpenPid = "";
    }

    public static class Placement {
        public static final String FRIEND = "friend_ad";
    }
}
