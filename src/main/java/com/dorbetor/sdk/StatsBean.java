/*
 * Fluent holder for one statistics upload, read by StrategySdk.uploadStrategyStats. The app key is
 * fixed at construction, while the three ids and the channel are set through chained setters. Ids
 * never set stay 0.
 */
package com.dorbetor.sdk;

import android.text.TextUtils;

/**
 * 用于引流上传统计数据
 */
public class StatsBean {
    private String appKey;
    private int funId;
    private int groupId;
    private int planId;
    private String channel;

    public StatsBean(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        // A null or empty channel is replaced by "" and stored, so this getter never returns null.
        if (TextUtils.isEmpty(channel)) {
            channel = "";
        }
        return channel;
    }

    public int getFunId() {
        return funId;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getPlanId() {
        return planId;
    }

    public StatsBean setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public StatsBean setFunId(int funId) {
        this.funId = funId;
        return this;
    }

    public StatsBean setGroupId(int groupId) {
        this.groupId = groupId;
        return this;
    }

    public StatsBean setPlanId(int planId) {
        this.planId = planId;
        return this;
    }
}
