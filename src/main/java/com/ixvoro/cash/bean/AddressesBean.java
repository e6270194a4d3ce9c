/*
 * Response holder that pairs a ProtocolHeader result with a list of AddressBean entries, an int
 * status and an error_msg string. It only stores and returns what it is given.
 */
package com.ixvoro.cash.bean;

import java.util.List;

/**
 * It does not implement Serializable, so it can't be passed where a Serializable is required.
 */
public class AddressesBean {
    private ProtocolHeader result;
    private List<AddressBean> address_infos;
    private int status;
    private String error_msg;

    /**
     * Leaves result, address_infos and error_msg null and status 0 until setters run, so readers
     * must allow for a null list.
     */
    public AddressesBean() {
    }

    public AddressesBean(ProtocolHeader result, List<AddressBean> address_infos, int status, String error_msg) {
        this.result = result;
        this.address_infos = address_infos;
        this.status = status;
        this.error_msg = error_msg;
    }

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public List<AddressBean> getAddress_infos() {
        return address_infos;
    }

    public void setAddress_infos(List<AddressBean> address_infos) {
        this.address_infos = address_infos;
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

    @Override
    public String toString() {
        return "AddressesBean{" +
                "result=" + result +
                ", address_infos=" + address_infos +
                ", status=" + status +
                ", error_msg='" + error_msg + '\'' +
                '}';
    }
}
