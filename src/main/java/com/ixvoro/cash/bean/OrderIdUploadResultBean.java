/*
 * Reports the result of uploading an order id: a ProtocolHeader result, an int status and an error
 * message string. It is Serializable and can be built empty or with all three values.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;

public class OrderIdUploadResultBean implements Serializable {
    private ProtocolHeader result;
    private int status;
    /**
     * The field is spelled erro_msg, and its getter and setter follow that spelling, so renaming
     * it means renaming all three.
     */
    private String erro_msg;

    public OrderIdUploadResultBean() {
    }

    public OrderIdUploadResultBean(ProtocolHeader result, int status, String erro_msg) {
        this.result = result;
        this.status = status;
        this.erro_msg = erro_msg;
    }

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErro_msg() {
        return erro_msg;
    }

    public void setErro_msg(String erro_msg) {
        this.erro_msg = erro_msg;
    }

    @Override
    public String toString() {
        return "OrderIdUploadResultBean{" +
                "result=" + result +
                ", status=" + status +
                ", erro_msg='" + erro_msg + '\'' +
                '}';
    }
}
