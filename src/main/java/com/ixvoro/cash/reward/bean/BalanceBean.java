/*
 * Parses one balance reply into a Serializable bean. parseJson copies the optional status,
 * balance, error_msg and amount keys from a JSON object string. A missing key leaves its field at
 * 0 or null, so a missing key looks the same as a zero value.
 */
package com.ixvoro.cash.reward.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户余额的bean
 */
public class BalanceBean implements Serializable {

    private int status;
    private int balance;
    private String errorMsg;
    private int amount;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Each key is read only when present, and org.json getInt also accepts a numeric string, so
     * "status":"1" gives 1. A value that can't be read as the expected type throws, and later keys
     * stay unset.
     */
    public static BalanceBean parseJson(String s){
        BalanceBean bean = new BalanceBean();
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.has("status")) {
                int status = jsonObject.getInt("status");
                bean.setStatus(status);
            }
            if (jsonObject.has("balance")) {
                int balance = jsonObject.getInt("balance");
                bean.setBalance(balance);
            }
            if (jsonObject.has("error_msg")) {
                String error_msg = jsonObject.getString("error_msg");
                bean.setErrorMsg(error_msg);
            }
            if (jsonObject.has("amount")) {
                int amount = jsonObject.getInt("amount");
                bean.setAmount(amount);
            }
        } catch (JSONException e) {
            // Malformed input is only logged; the bean is still returned with whatever was set
            // before the failure.
            e.printStackTrace();
        }
        return bean;
    }
}
