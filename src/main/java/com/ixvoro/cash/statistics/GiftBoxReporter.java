/*
 * Reports gift-box analytics events through the inherited reportWithStatus. Every public static
 * method reads the stored "giftbox_account" and "giftbox_uid" preferences, replaces a null with an
 * empty string, and forwards them with a leading 1, a remark, a type string, a trailing 1 and an
 * event code. Methods differ only in the code, the type string and whether the remark comes from
 * the caller. The two ad methods instead derive the code from an ad-slot name. The class holds no
 * state, so calls can come in any order and from any number of places.
 */
package com.ixvoro.cash.statistics;

import android.content.Context;

import com.ixvoro.cash.util.PreferencesHelper;

/**
 * Adds no fields or instance behaviour; every method is static and hands its arguments to
 * reportWithStatus from StatisticsReporter, so callers never need an instance, and what that call
 * does with the values is decided there.
 */
public class GiftBoxReporter extends StatisticsReporter {

    // === 事件 0001-0003 ===

    /** 事件 0001，类型 1 */
    public static void reportGiftBoxEvent0001(Context context) {
        // The account id is read from preferences again on every call rather than cached, so a
        // value changed in storage is seen by the next report; a null result becomes "" so
        // reportWithStatus never receives null here.
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        // The uid follows the same null-to-empty rule, so when neither key yields a value the
        // event is still reported, with both identity fields empty.
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        // Type "1" is used only here, in reportAdEventType1, reportGiftBoxEvent3000Type1 and
        // reportGiftBoxEventCustomType1; the fixed-code methods otherwise use "2" unless their
        // name gives another type.
        reportWithStatus(context, 1, account, uid, "", "1", 1, "0001");
    }

    /**
     * Same arguments as reportGiftBoxEvent0001 except type "2" and code "0002";
     * reportGiftBoxEvent0003 below differs from this one only in its code.
     */
    public static void reportGiftBoxEvent0002(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "0002");
    }

    public static void reportGiftBoxEvent0003(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "0003");
    }

    // === 事件 1001-1004 ===

    public static void reportGiftBoxEvent1001(Context context) {
        // The body shape here, with an empty remark, type "2" and a fixed code, is repeated by
        // most fixed-code methods down to 9007, so any change to the argument layout has to be
        // made in each of them separately.
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1001");
    }

    /** 事件 1002，类型 2 */
    public static void reportGiftBoxEvent1002(Context context, String extra) {
        // Unlike account and uid, extra is forwarded without a null check, so the remark is
        // exactly what the caller passes, null included.
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        // Type "2" here; the Type4 and Type5 variants send the same code "1002" with types "4" and
        // "5", so the three reports differ only in the type string.
        reportWithStatus(context, 1, account, uid, extra, "2", 1, "1002");
    }

    /** 事件 1002，类型 4 */
    public static void reportGiftBoxEvent1002Type4(Context context, String extra) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        // Same event code and caller-supplied remark as reportGiftBoxEvent1002, with the type
        // string "4".
        reportWithStatus(context, 1, account, uid, extra, "4", 1, "1002");
    }

    /** 事件 1002，类型 5 */
    public static void reportGiftBoxEvent1002Type5(Context context, String extra) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        // Same as the two methods above apart from type "5"; all three take extra as the remark.
        reportWithStatus(context, 1, account, uid, extra, "5", 1, "1002");
    }

    public static void reportGiftBoxEvent1004(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        // Event 1004 uses the fixed layout with an empty remark and type "2".
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1004");
    }

    // === 事件 1102-1105 ===

    public static void reportGiftBoxEvent1102(Context context) {
        // Events 1102 to 1105 share this exact layout and differ only in the code string passed
        // last.
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1102");
    }

    public static void reportGiftBoxEvent1103(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1103");
    }

    public static void reportGiftBoxEvent1104(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1104");
    }

    public static void reportGiftBoxEvent1105(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1105");
    }

    // === 事件 1201-1205 ===

    public static void reportGiftBoxEvent1201(Context context) {
        // Events 1201 to 1205 follow the same pattern; of them only reportGiftBoxEvent1203 takes a
        // remark from the caller.
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1201");
    }

    public static void reportGiftBoxEvent1202(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1202");
    }

    /**
     * The caller's extra becomes the remark as given; every other argument matches
     * reportGiftBoxEvent1201 apart from the code.
     */
    public static void reportGiftBoxEvent1203(Context context, String extra) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, extra, "2", 1, "1203");
    }

    public static void reportGiftBoxEvent1204(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1204");
    }

    public static void reportGiftBoxEvent1205(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1205");
    }

    // === 事件 1300、1301、0005 ===

    public static void reportGiftBoxEvent1300(Context context) {
        // Events 1300, 1301 and 0005 are grouped together and all use the fixed layout with type
        // "2" and an empty remark.
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1300");
    }

    public static void reportGiftBoxEvent1301(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1301");
    }

    public static void reportGiftBoxEvent0005(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "0005");
    }

    // === 事件 1401-1402 ===

    public static void reportGiftBoxEvent1401(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1401");
    }

    public static void reportGiftBoxEvent1402(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1402");
    }

    // === 事件 1601-1606：按广告位映射事件号，未知广告位时事件号为空 ===

    public static void reportAdEventType1(Context context, String remark, String event) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        // Starts as "" so a slot name matching no case leaves the code empty; the report is still
        // sent, with an empty event code, rather than skipped.
        String eventType = "";
        // A switch on a String calls hashCode on it, so a null event throws NullPointerException
        // before anything is reported. Matching is exact and case-sensitive: "daily_ad" sets
        // "1603", while "Daily_ad" matches nothing and keeps "".
        switch (event) {
            case "lottery_ad": eventType = "1601"; break;
            case "luck_ad": eventType = "1602"; break;
            case "daily_ad": eventType = "1603"; break;
            case "friend_ad": eventType = "1604"; break;
            case "balance_display": eventType = "1605"; break;
            case "tag_receive_gold_ad": eventType = "1606"; break;
        }
        // Sends type "1" with the caller's remark; reportAdEventType2 repeats the same slot table
        // but sends type "2", so both tables must be kept in step when a slot is added.
        reportWithStatus(context, 1, account, uid, remark, "1", 1, eventType);
    }

    /**
     * Same slot-to-code table as reportAdEventType1, for example "tag_receive_gold_ad" to "1606",
     * with type "2" instead of "1".
     */
    public static void reportAdEventType2(Context context, String remark, String event) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        String eventType = "";
        switch (event) {
            case "lottery_ad": eventType = "1601"; break;
            case "luck_ad": eventType = "1602"; break;
            case "daily_ad": eventType = "1603"; break;
            case "friend_ad": eventType = "1604"; break;
            case "balance_display": eventType = "1605"; break;
            case "tag_receive_gold_ad": eventType = "1606"; break;
        }
        // An unknown slot is reported here too, with an empty code and the remark unchanged.
        reportWithStatus(context, 1, account, uid, remark, "2", 1, eventType);
    }

    // === 事件 1801-1808 ===

    public static void reportGiftBoxEvent1801(Context context) {
        // Events 1801 to 1808 put each null check on the same line as its read; they behave like
        // the multi-line methods, with type "2" and an empty remark.
        String account = PreferencesHelper.getString(context, "giftbox_account"); if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid"); if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1801");
    }
    public static void reportGiftBoxEvent1802(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account"); if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid"); if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1802");
    }
    public static void reportGiftBoxEvent1803(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account"); if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid"); if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1803");
    }
    public static void reportGiftBoxEvent1804(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account"); if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid"); if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1804");
    }
    public static void reportGiftBoxEvent1805(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account"); if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid"); if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1805");
    }
    public static void reportGiftBoxEvent1806(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account"); if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid"); if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1806");
    }
    public static void reportGiftBoxEvent1807(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account"); if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid"); if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1807");
    }
    public static void reportGiftBoxEvent1808(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account"); if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid"); if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1808");
    }

    // === 事件 1711 ===

    public static void reportGiftBoxEvent1711(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        // Event 1711 uses the fixed layout, type "2", empty remark.
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1711");
    }

    // === 事件 2000、1952 ===

    public static void reportGiftBoxEvent2000(Context context) {
        // Event 2000 with type "2"; reportGiftBoxEvent2000Type8 sends the same code with type "8".
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "2000");
    }

    /**
     * Event 1952 is grouped with 2000 but is otherwise a plain fixed-code report with type "2".
     */
    public static void reportGiftBoxEvent1952(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "1952");
    }

    /**
     * The caller chooses the code and it is passed without any check, so a null eventType reaches
     * reportWithStatus as null; type "9" appears only in this method.
     */
    public static void reportGiftBoxEventCustom(Context context, String eventType) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "9", 1, eventType);
    }

    // === 事件 3000 ===

    public static void reportGiftBoxEvent3000(Context context) {
        // Event 3000 with type "2"; the Type1 variant below sends the same code with type "1".
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "3000");
    }

    /**
     * Identical to reportGiftBoxEvent3000 except for the type string "1".
     */
    public static void reportGiftBoxEvent3000Type1(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "1", 1, "3000");
    }

    // === 事件 4000 ===

    public static void reportGiftBoxEvent4000(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        // Events 4000, 5000 and 6000 below each use this same fixed layout.
        reportWithStatus(context, 1, account, uid, "", "2", 1, "4000");
    }

    // === 事件 5000 ===

    public static void reportGiftBoxEvent5000(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "5000");
    }

    // === 事件 6000 ===

    public static void reportGiftBoxEvent6000(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "6000");
    }

    // === 事件 7000 ===

    public static void reportGiftBoxEvent7000(Context context, String result) {
        // The caller's result string is sent as the remark, unmodified and without a null check;
        // the other arguments follow the fixed layout with code "7000".
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, result, "2", 1, "7000");
    }

    // === 事件 8000 ===

    public static void reportGiftBoxEvent8000(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "8000");
    }

    // === 事件 2000，类型 8 ===

    public static void reportGiftBoxEvent2000Type8(Context context) {
        // Type "8" appears only here; every other argument matches reportGiftBoxEvent2000.
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "8", 1, "2000");
    }

    // === 事件 9002/9004/9005 ===

    public static void reportGiftBoxEvent9002(Context context) {
        // Events 9002, 9004 and 9005 use the fixed layout with type "2" and an empty remark.
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "9002");
    }

    public static void reportGiftBoxEvent9004(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "9004");
    }

    public static void reportGiftBoxEvent9005(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "9005");
    }

    // === 事件 9006/9007 ===

    public static void reportGiftBoxEvent9006(Context context) {
        // Events 9006 and 9007 follow the same fixed layout and differ only in their code.
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "9006");
    }

    public static void reportGiftBoxEvent9007(Context context) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, "9007");
    }

    /**
     * Gives the same report as a fixed-code method with type "2", but with a code chosen by the
     * caller; for example, passing "9006" produces the same arguments as reportGiftBoxEvent9006.
     */
    public static void reportGiftBoxEventCustomAlt(Context context, String eventType) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "2", 1, eventType);
    }

    /**
     * Caller-chosen code with type "1"; passing "0001" yields the same arguments as
     * reportGiftBoxEvent0001.
     */
    public static void reportGiftBoxEventCustomType1(Context context, String eventType) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithStatus(context, 1, account, uid, "", "1", 1, eventType);
    }
}
