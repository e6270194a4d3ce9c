/*
 * Wraps a list of FBADIDSettingBean entries together with a ProtocolHeader result and a separate
 * int applocker_open value. The no-argument constructor leaves data and result null and
 * applocker_open at 0, so callers check for null before iterating.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;
import java.util.List;

public class FBADIDSettingsBean implements Serializable {
    private List<FBADIDSettingBean> data;
    private ProtocolHeader result;
    /**
     * applocker_open sits at the top level beside the list, not inside each entry, so it applies
     * to the response as a whole.
     */
    private int applocker_open;

    public FBADIDSettingsBean() {
    }

    public FBADIDSettingsBean(List<FBADIDSettingBean> data, ProtocolHeader result, int applocker_open) {
        this.data = data;
        this.result = result;
        this.applocker_open = applocker_open;
    }

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }


    public List<FBADIDSettingBean> getData() {
        return data;
    }

    public void setData(List<FBADIDSettingBean> data) {
        this.data = data;
    }

    public int getApplocker_open() {
        return applocker_open;
    }

    public void setApplocker_open(int applocker_open) {
        this.applocker_open = applocker_open;
    }


    @Override
    public String toString() {
        return "FBADIDSettingsBean{" +
                "result=" + result +
                ", data=" + data +
                ", applocker_open=" + applocker_open +
                '}';
    }
}
