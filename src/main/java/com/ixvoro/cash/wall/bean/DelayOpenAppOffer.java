/*
 * Serializable record of one installed app for a follow-up notification: its package name,
 * campaign id, install timestamp and whether that notification was already sent. Being
 * Serializable lets the whole record be written out or passed between components as one object.
 */
package com.ixvoro.cash.wall.bean;

import java.io.Serializable;

public class DelayOpenAppOffer implements Serializable {
    private String pkgName;       //下载App的包名
    private String campId;        //应用Id
    private long installTime;     //安装成功时刻的时间戳
    private boolean isDisplayed;  //此App安装成功后的推荐通知是否已经成功发出

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getCampId() {
        return campId;
    }

    public void setCampId(String campId) {
        this.campId = campId;
    }

    public long getInstallTime() {
        return installTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public boolean isDisplayed() {
        return isDisplayed;
    }

    public void setIsDisplayed(boolean isDisplayed) {
        this.isDisplayed = isDisplayed;
    }
}
