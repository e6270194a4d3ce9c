/*
 * Describes one strategy request: app key, listener, fun ids, entrance id and stats flag, set
 * through chained setters. getKey joins every value except the listener into one string and hashes
 * it with StatsUtils, so configs with equal values yield the same key.
 */
package com.dorbetor.sdk;

import com.mnt.stats.util.StatsUtils;

public class StrategyCfg {
    private String appkey;
    private String[] funIds;
    private StrategyListener listener;
    private int entranceId;
    private boolean openedStats;

    public StrategyCfg(String appkey,StrategyListener listener){
        this.listener=listener;
        this.appkey=appkey;
    }

    public String getAppkey() {
        return appkey;
    }

    public int getEntranceId() {
        return entranceId;
    }

    public String getFunIds() {
        StringBuilder builder =new StringBuilder();
        // Prefixes each id with a comma, then deletes the first character: {"3","7"} builds ",3,7"
        // and yields "3,7". A null or empty array yields "".
        if(null!=funIds&&funIds.length>0){
            for(String idStr:funIds){
                builder.append(',').append(idStr);
            }
            builder.deleteCharAt(0);
        }
        return builder.toString();
    }

    public String getKey(){
        // For example, app key "k", ids {"3","7"}, entrance 2 and stats off give
        // "strategy_k_3,7_2_false" before hashing.
        StringBuilder builder=new StringBuilder().append("strategy").append('_')
                .append(getAppkey()).append('_').append(getFunIds()).append('_')
                .append(getEntranceId()).append('_').append(isOpenedStats());
        String sign=StatsUtils.hash(builder.toString());
        return sign;
    }

    public StrategyListener getListener() {
        return listener;
    }

    public boolean isOpenedStats() {
        return openedStats;
    }

    public StrategyCfg setEntranceId(int entranceId) {
        this.entranceId = entranceId;
        return this;
    }

    public StrategyCfg setFunIds(String... funIds){
        // Keeps the array reference as given, so later changes to an array the caller passed in
        // also change getFunIds and getKey.
        this.funIds=funIds;
        return this;
    }

    public StrategyCfg setOpenedStats(boolean openedStats){
        this.openedStats=openedStats;
        return this;
    }
}
