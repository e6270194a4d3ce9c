/*
 * Bundles settings returned with a ProtocolHeader: a message, a ConfigBean, a list of
 * FBADIDSettingBean, a map from int keys to string lists, an int flag for whether an exchange
 * needs Facebook, and a list of DialogBean. Construction either leaves everything unset or fills
 * all seven fields at once. The getters return the same collection objects that were stored.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Because the class is Serializable, the runtime value of every field must be serializable too,
 * including whichever concrete List and Map implementations were passed in.
 */
public class SettingsBean implements Serializable {
    private ProtocolHeader result;

    private String msg;

    private ConfigBean config;

    /** {@link FBADIDSettingBean} */
    private List<FBADIDSettingBean> fb_pid_configs;

    /**
     * Keys are boxed Integers, so a lookup with an int autoboxes; with the usual Map
     * implementations, a missing key gives null from get rather than an empty list.
     */
    private Map<Integer, List<String>> recommend_ads_type;

    /** 兑换是否需要facebook */
    private int is_exchange_need_fb;

    private List<DialogBean> dialog_configs;

    public SettingsBean() {
        super();
    }

    /**
     * Stores each argument by reference, so later changes to the lists or map that were passed in
     * show through this bean.
     */
    public SettingsBean(ProtocolHeader result, String msg, ConfigBean config, List<FBADIDSettingBean> fb_pid_configs,
            Map<Integer, List<String>> recommend_ads_type, int is_exchange_need_fb, List<DialogBean> dialog_configs) {
        this.result = result;
        this.msg = msg;
        this.config = config;
        this.fb_pid_configs = fb_pid_configs;
        this.recommend_ads_type = recommend_ads_type;
        this.is_exchange_need_fb = is_exchange_need_fb;
        this.dialog_configs = dialog_configs;
    }

    public ProtocolHeader getResult() {
        return this.result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ConfigBean getConfig() {
        return this.config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public List<FBADIDSettingBean> getFb_pid_configs() {
        return this.fb_pid_configs;
    }

    public void setFb_pid_configs(List<FBADIDSettingBean> fb_pid_configs) {
        this.fb_pid_configs = fb_pid_configs;
    }

    public Map<Integer, List<String>> getRecommend_ads_type() {
        return this.recommend_ads_type;
    }

    public void setRecommend_ads_type(Map<Integer, List<String>> recommend_ads_type) {
        this.recommend_ads_type = recommend_ads_type;
    }

    public int getIs_exchange_need_fb() {
        return this.is_exchange_need_fb;
    }

    public void setIs_exchange_need_fb(int is_exchange_need_fb) {
        this.is_exchange_need_fb = is_exchange_need_fb;
    }

    public List<DialogBean> getDialog_configs() {
        return this.dialog_configs;
    }

    public void setDialog_configs(List<DialogBean> dialog_configs) {
        this.dialog_configs = dialog_configs;
    }

    @Override
    public String toString() {
        return "SettingsBean{" + "result=" + result + ", msg='" + msg + '\'' + ", config=" + config + ", fb_pid_configs=" + fb_pid_configs
                + ", recommend_ads_type=" + recommend_ads_type + ", is_exchange_need_fb=" + is_exchange_need_fb + ", dialog_configs=" + dialog_configs
                + '}';
    }
}
