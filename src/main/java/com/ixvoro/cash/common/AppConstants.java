package com.ixvoro.cash.common;

/**
 * Constants shared across the app: keys, codes and the URLs that the server's config fills in.
 */
public class AppConstants {

    /** The app's key at the cash server (phead "appkey"). */
    public static final String APP_KEY = "com.game.slots";

    /** Filled from the server's config (config/loader). */
    public static String privacyPolicy = "";
    public static String termsOfService = "";
    public static String appFaq = "";
    public static String contactEmail = "";
    public static String fbLikeUrl = "";
    public static String fbLikeHttpUrl = "";

    /** Title of the push service's pending notification. */
    public static final String title = "Lucky Slots";
    public static final String MARKET_URL_PREFIX = "https://play.google.com/store/apps/details?id=";
    public static final String SHARE_URL_PREFIX = MARKET_URL_PREFIX;
    public static final String FEEDBACK_EMAIL = "support@cashserver.example";
    /** Keys of the lock screen, push, ad-session and statistics ids. */
    public static final String chargeLockAppKey = "cash_lock";
    public static final String PUSH_APP_KEY = "cash_push";
    public static final String CLIENT_ID = "cash_client";
    public static final String PRODUCT_ID = "cash";
    public static final String USER_ID_SUFFIX = "cash";
    public static final String facebookPackage = "com.facebook.katana";
    public static final String facebookPageId = "0";
    public static final String facebookPageUrl = "https://www.facebook.com/" + facebookPageId;

    /** Pref keys. */
    public static final String NOTIFY_SWITCH = "notify_switch";
    public static final String KEY_LOTTERY_BALANCE_TEXT = "lottery_balance_text";

    /** Activity result codes. */
    public static final int RESULT_BACK = 101;
    public static final int RESULT_CLOSE = 102;
    public static final int RESULT_GO_TASK = 104;

    /** Status bar tinting runs on SDK levels above this one, so from KitKat (19) on. */
    public static final int STATUS_BAR_TINT_MIN_SDK = 18;

    /** 1 when usage access is not granted, 0 when it is: the extra field of the 1910/1913 logs. */
    public static int usageAccessMissing;
}
