/*
 * Carries the outcome of one product redemption: a ProtocolHeader result plus the redeem code, an
 * int status, an error message, a tip and the points balance. Callers either start from the no-arg
 * constructor and use the setters, or fill every field at once through the six-argument
 * constructor; nothing here checks the values or links them to one another.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;

public class ProductExchangeBean implements Serializable {

    /**
     * The same header type is held by the other result beans in this package; at runtime it must
     * itself be serializable, or serializing this bean throws NotSerializableException.
     */
    private ProtocolHeader result;

    /** 兑换码 */
    private String redeem_code;

    /** 兑换状态 */
    private int status;

    /** 失败的原因 */
    private String error_msg;

    /** 提示 */
    private String tips;

    /** 积分余额 */
    private int balance;

    /**
     * Leaves status and balance at 0, and result and the three strings at null, until the setters
     * run.
     */
    public ProductExchangeBean() {
        super();
    }

    public ProductExchangeBean(ProtocolHeader result, String redeem_code, int status, String error_msg, String tips, int balance) {
        this.result = result;
        this.redeem_code = redeem_code;
        this.status = status;
        this.balance = balance;
        this.tips = tips;
        this.error_msg = error_msg;
    }

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public String getRedeem_code() {
        return redeem_code;
    }

    public void setRedeem_code(String redeem_code) {
        this.redeem_code = redeem_code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    @Override
    public String toString() {
        // Null strings print inside quotes, so a fresh bean shows redeem_code='null'; tips is
        // printed before error_msg, which is not the field order.
        return "ProductExchangeBean{" + "result=" + result + ", redeem_code='" + redeem_code + '\'' + ", status=" + status + ", tips='" + tips + '\''
                + ", error_msg='" + error_msg + '\'' + ", balance=" + balance + '}';
    }
}
