/*
 * One row of redemption history, pairing the redeemed ProductBean and an AddressBean with the
 * redemption time, the code and an int processing status. It only holds data: it either starts
 * empty or gets all five fields from the constructor, and the accessors read or replace them
 * without checks.
 */
package com.ixvoro.cash.bean;

import com.ixvoro.cash.reward.bean.ProductBean;

import java.io.Serializable;

/**
 * Serializing an instance also serializes the nested product and address, so both runtime objects
 * must be serializable too.
 */
public class ProductExchangeHistoryBean implements Serializable {

    /** {@link com.ixvoro.cash.reward.bean.ProductBean} */
    private ProductBean product;

    /** 兑换时间 */
    private String redeem_time;

    /** 兑换码 */
    private String redeem_code;

    /** 处理状态 */
    private int status;

    /** {@link com.ixvoro.cash.bean.AddressBean} */
    private AddressBean address;

    public ProductExchangeHistoryBean() {
        super();
    }

    public ProductExchangeHistoryBean(ProductBean product, String redeem_time, String redeem_code, int status, AddressBean address) {
        this.product = product;
        // redeem_time is kept as the raw string passed in, with no parsing or format check.
        this.redeem_time = redeem_time;
        this.redeem_code = redeem_code;
        this.status = status;
        this.address = address;
    }

    public ProductBean getProduct() {
        return product;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

    public String getRedeem_time() {
        return redeem_time;
    }

    public void setRedeem_time(String redeem_time) {
        this.redeem_time = redeem_time;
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

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    @Override
    public String toString() {
        // The address is quoted like a string, giving address='…' around the AddressBean's own
        // toString output, or address='null' when it is unset.
        return "ProductExchangeHistoryBean{" + "product=" + product + ", redeem_time='" + redeem_time + '\'' + ", address='" + address + '\''
                + ", redeem_code='" + redeem_code + '\'' + ", status=" + status + '}';
    }

}
