/*
 * Holds a user response: the ProtocolHeader result, a status, the uid and account id, the A/B test
 * entries, several int flags (new user, novice guide, channel), an update notice and two coin
 * numbers. It has only the default constructor, so every field starts null or zero. The status has
 * two pairs of accessors, getStatus/setStatus and getUser_status/setUser_status, which read and
 * write the same user_status field.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;
import java.util.List;

public class UserBean implements Serializable {
    private ProtocolHeader result;
    private int user_status;
    private String uid;
    private String account_id;
    /**
     * Stored by reference and null until set; toString prints it through each ABTestBean's own
     * toString, or as null when unset.
     */
    private List<ABTestBean> test_infos;
    private int is_fresh_user; //是否新用户
    private int novice_guide;
    private int is_channel;
    private AppUpdateTipBean update_info; //强制更新信息
    private int novice_coins_amount;//新手赠送金币
    /**
     * Being an int, the ratio holds whole numbers only; nothing in this class converts amounts
     * with it.
     */
    private int to_1_coins;//金币兑换比例

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    /**
     * Same field as getUser_status: for example setStatus(2) makes getUser_status() return 2, and
     * setUser_status(2) makes getStatus() return 2.
     */
    public int getStatus() {
        return user_status;
    }

    public void setStatus(int status) {
        this.user_status = status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getAccount_id() {
        return account_id;
    }

    public int getUser_status() {
        return user_status;
    }

    public void setUser_status(int user_status) {
        this.user_status = user_status;
    }

    public List<ABTestBean> getTest_infos() {
        return test_infos;
    }

    public void setTest_infos(List<ABTestBean> test_infos) {
        this.test_infos = test_infos;
    }

    public int getIs_fresh_user() {
        return is_fresh_user;
    }

    public void setIs_fresh_user(int is_fresh_user) {
        this.is_fresh_user = is_fresh_user;
    }

    public int getNovice_guide() {
        return novice_guide;
    }

    public void setNovice_guide(int novice_guide) {
        this.novice_guide = novice_guide;
    }

    public int getIs_channel() {
        return is_channel;
    }

    public void setIs_channel(int is_channel) {
        this.is_channel = is_channel;
    }

    public AppUpdateTipBean getUpdate_info() {
        return update_info;
    }

    public void setUpdate_info(AppUpdateTipBean update_info) {
        this.update_info = update_info;
    }

    public int getNovice_coins_amount() {
        return novice_coins_amount;
    }

    public void setNovice_coins_amount(int novice_coins_amount) {
        this.novice_coins_amount = novice_coins_amount;
    }

    public int getTo_1_coins() {
        return to_1_coins;
    }

    public void setTo_1_coins(int to_1_coins) {
        this.to_1_coins = to_1_coins;
    }

    /**
     * Lists all eleven fields, including the uid and account id, so logging this string writes
     * those identifiers out.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "result=" + result +
                ", user_status=" + user_status +
                ", uid='" + uid + '\'' +
                ", account_id='" + account_id + '\'' +
                ", test_infos=" + test_infos +
                ", is_fresh_user=" + is_fresh_user +
                ", novice_guide=" + novice_guide +
                ", is_channel=" + is_channel +
                ", update_info=" + update_info +
                ", novice_coins_amount=" + novice_coins_amount +
                ", to_1_coins=" + to_1_coins +
                '}';
    }
}
