/*
 * Process-wide holder for the re-install task list, with lookups by package name and a shortcut
 * that opens the re-install detail screen. getInstance builds the single instance lazily and binds
 * it to the first Context. ready and shouldDisplay are plain flags set from outside. Lookups find
 * nothing until setReconnectBeans supplies a list, and clearReconnectBeans empties that list.
 */
package com.ixvoro.cash.wall.manager;

import android.content.Context;
import android.content.Intent;

import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.wall.ReconnectDetailActivity;
import com.ixvoro.cash.wall.bean.ReconnectBean;

import java.util.List;

public class ReconnectManager {
    private static ReconnectManager sInstance;
    private boolean ready;
    private List<ReconnectBean> reconnectBeans;
    private boolean shouldDisplay;
    /**
     * Context from the first getInstance call, used with FLAG_ACTIVITY_NEW_TASK so activities can
     * start from a non-Activity context.
     */
    private Context context;

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    private ReconnectManager(Context context) {
        this.context = context;
    }

    public static ReconnectManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ReconnectManager(context);
        }

        return sInstance;
    }

    /**
     * Keeps the caller's list object itself, so clearReconnectBeans empties it for every other
     * holder too.
     */
    public void setReconnectBeans(List<ReconnectBean> reconnectBeans) {
        this.reconnectBeans = reconnectBeans;
    }


    public void setShouldDisplay(boolean shouldDisplay) {
        this.shouldDisplay = shouldDisplay;
    }


    /**
     * Returns the first match in list order, unlike findBeanByPkgNames, which keeps the last. It
     * returns -1 when no list is set or nothing matches.
     */
    public int getCampIdByPkgName(String packName) {
        if (reconnectBeans != null && reconnectBeans.size() > 0) {
            for (ReconnectBean reconnectBean : reconnectBeans) {
                if (reconnectBean != null && reconnectBean.getPkg_name().equals(packName)) {
                    return reconnectBean.getCamp_id();
                }
            }
        }
        return -1;
    }


    // Returns the last bean whose package name matches any of the given names
    public ReconnectBean findBeanByPkgNames(List<String> packNames){
        // The bean list prints through each ReconnectBean's toString.
        LogUtils.logDebug("Obrivio","reconnectManager  packName:"+packNames +"   reconnectBeans:" + reconnectBeans);
        ReconnectBean reconnectBean = null;
        // The break leaves only the inner name loop, so the scan goes on over later beans and a
        // later match replaces an earlier one. Example: for beans X with package p and Y with
        // package q, and names [q, p], X matches p and then Y matches q, so the result is Y. It
        // returns null when either list is null or empty, or when nothing matches.
        if (reconnectBeans != null && reconnectBeans.size() > 0 && packNames != null && packNames.size()>0) {
            for (ReconnectBean candidate : reconnectBeans) {
                for(String packName: packNames) {
                    if (candidate != null && candidate.getPkg_name() != null && candidate.getPkg_name().equals(packName)) {
                        reconnectBean = candidate;
                        break;
                    }
                }
            }
        }
        return reconnectBean;
    }

    /**
     * Clears and drops the list only when it holds items; an empty list stays referenced.
     */
    public void clearReconnectBeans() {
        if (reconnectBeans != null && reconnectBeans.size() > 0) {
            reconnectBeans.clear();
            reconnectBeans = null;
        }
    }

    /**
     * Sends the bean as the reconnect_detail Serializable extra, starts the screen, then reports
     * gift box event 1205. Any exception is printed, not rethrown.
     */
    public void openReconnectDetail(ReconnectBean bean) {
        try {
            if (context != null) {
                Intent intent = new Intent(context, ReconnectDetailActivity.class);
                intent.putExtra("reconnect_detail", bean);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                GiftBoxReporter.reportGiftBoxEvent1205(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
