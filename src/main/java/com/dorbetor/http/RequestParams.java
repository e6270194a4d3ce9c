/*
 * Builds the fixed set of query parameters sent with each strategy request. It combines app
 * identity from the Context, values from StrategyCfg, and install and version data kept in the
 * "pref_strategy_common" preferences.
 */
package com.dorbetor.http;

import android.content.Context;

import com.mnt.stats.util.StatsUtils;
import com.dorbetor.sdk.StrategyCfg;

import java.util.HashMap;
import java.util.Map;

public class RequestParams
{
  private StrategyCfg config;

  public RequestParams(Context c, StrategyCfg cfg)
  {
    this.context = c;
    this.config = cfg;
  }

  public Map buildParams() {
    Map map = new HashMap();
    int i = StatsUtils.getVersionCode(context);
    map.put("z", 0);
    map.put("pkg", context.getApplicationInfo().packageName);
    map.put("xd", this.config.getFunIds());
    map.put("appkey", this.config.getAppkey());
    map.put("cv", Integer.valueOf(i));
    map.put("loc", StatsUtils.getLocale(context));
    // Install time is in epoch milliseconds, and a missing or zero value gives 0 days.
    long time = StatsUtils.getPreferences("pref_strategy_common", context).getLong("sp_key_install_time", 0L);
    if (time > 0L)
    {
      time = System.currentTimeMillis() - time;
    }
    else
    {
      time = 0L;
    }
    // Days since install, rounded up. For example, 1.5 days (129600000 ms) gives 1 full day plus a
    // remainder, so d = 2, while exactly 0 ms stays 0.
    int d = (int)(time / 86400000L);
    if (time % 86400000L > 0L)
      d++;
    map.put("d", Integer.valueOf(d));
    int prei = StatsUtils.getPreferences("pref_strategy_common", this.context).getInt("sp_key_app_previous_version", 0);
    // u is 1 only when a previous version was stored and the current version code is higher. A
    // first run, with the same or a lower version, gives 2.
    if ((prei > 0) && (i > prei))
    {
      prei = 1;
    }
    else prei = 2;

    map.put("u", Integer.valueOf(prei));
    map.put("aid", StatsUtils.getAndroidId(context));
    // An absent install source is sent as an empty string rather than left out.
    map.put("ut", StatsUtils.getPreferences("pref_strategy_common", context).getString("sp_key_install_utm_source", ""));
    map.put("e", this.config.getEntranceId());
    map.put("st", Integer.valueOf(this.config.isOpenedStats() ? 1 : 0));
    map.put("pv", 1);
    return map;
  }

  private Context context;
}
