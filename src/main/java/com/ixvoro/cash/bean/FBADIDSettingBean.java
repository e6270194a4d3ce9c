/*
 * Holds one ad placement setting: three placement id strings, one per provider field, and an int
 * open switch. It only stores and prints these values; FBADIDSettingsBean carries a list of them.
 */
package com.ixvoro.cash.bean;

/**
 * 动态添加facebook ad pid bean
 */

public class FBADIDSettingBean {
    private String fb_pid;
    private String sp_pid;
    /**
     * open is an int, not a boolean, and nothing here limits its value; callers decide how each
     * value is read.
     */
    private int open;
    private String admob_pid;

    public FBADIDSettingBean() {
    }

    public FBADIDSettingBean(String fb_pid, String sp_pid, int open, String admob_pid) {
        this.fb_pid = fb_pid;
        this.sp_pid = sp_pid;
        this.open = open;
        this.admob_pid = admob_pid;
    }

    public String getFb_pid() {
        return fb_pid;
    }

    public void setFb_pid(String fb_pid) {
        this.fb_pid = fb_pid;
    }

    public String getSp_pid() {
        return sp_pid;
    }

    public void setSp_pid(String sp_pid) {
        this.sp_pid = sp_pid;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public String getAdmob_pid() {
        return admob_pid;
    }

    public void setAdmob_pid(String admob_pid) {
        this.admob_pid = admob_pid;
    }

    @Override
    public String toString() {
        return "FBADIDSettingBean{" +
                "fb_pid='" + fb_pid + '\'' +
                ", sp_pid='" + sp_pid + '\'' +
                ", open=" + open +
                ", admob_pid='" + admob_pid + '\'' +
                '}';
    }
}
