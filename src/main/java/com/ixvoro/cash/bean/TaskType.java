package com.ixvoro.cash.bean;

/**
 * Type ids are not contiguous: 1, 15, 20, 22, 27 and 29–30 are unused, and AD is 10001. Any new id
 * must not collide with an existing one.
 */
public class TaskType {

    /** 视频任务 */
    public static final int VIDEO = 2;

    /** 评分任务 */
    public static final int SCORE = 4;

    /** 每日签到 */
    public static final int DAILY_ATTENDANCE = 3;

    /** facebook share */
    public static final int FACEBOOK_SHARE = 5;

    /** facebook like us */
    public static final int FACEBOOK_LIKE_US = 6;

    /** Twitter share */
    public static final int TWITTER_SHARE = 7;

    /** Twitter like us */
    public static final int TWITTER_LIKE_US = 8;

    /** Supersonic offers */
    public static final int SUPERSONIC_OFFERS = 9;

    /** XMI广告视频 */
    public static final int ADXMI_VIDEO_TYPE = 10;

    /** XMI广告墙 */
    public static final int ADXMI_OFFERWALL_TYPE = 11;

    /** LoopMe广告Video */
    public static final int LOOPME_VIDEO_TYPE = 12;

    /** Domob广告Video */
    public static final int DOMOB_VIDEO_TYPE = 13;

    /** Domob广告墙 */
    public static final int DOMOB_OFFERWALL_TYPE = 14;

    /** 邀请好友 */
    public static final int INVITATION = 16;

    /** amazon */
    public static final int AMAZON_TASK = 17;

    /** 抽奖 */
    public static final int LOTTERY = 18;

    /** quickMobi */
    public static final int QUICKMOBI_DETAIL = 19;

    /** AdColony */
    public static final int ADCOLONY_VIDEO = 21;

    /** 领金币 */
    public static final int RECEIVE_GOLD_ACTIVE = 23;

    /** 点券 */
    public static final int TICKET = 24;

    /** facebook install */
    public static final int FACEBOOK_INSTALL = 25;

    /** facebook 登录 */
    public static final int FACEBOOK_LOGIN = 26;

    /** 圣诞活动 */
    public static final int CHRISTMAS_ACTIVE = 28;

    /** 推荐任务 */
    public static final int RECOMMEND = 31;

    /** 老虎机 */
    public static final int SLOTS = 32;

    /** 广告的type id */
    public static final int AD = 10001;

}
