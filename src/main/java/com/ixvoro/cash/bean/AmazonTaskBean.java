/*
 * Data holder for one task offer, with its values split into product_ fields and business_ fields
 * on top of whatever TaskBaseBean holds. It does no checking or conversion: the getters and
 * setters read and write the fields directly, and toString prints only the fields declared here.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;

/**
 * Java serialization writes inherited TaskBaseBean fields only if that class is itself
 * Serializable; otherwise its no-arg constructor runs on read and those fields come from it. With
 * no serialVersionUID declared, adding or removing a field changes the derived one.
 */
public class AmazonTaskBean extends TaskBaseBean implements Serializable {
    private String product_name;
    private String product_desc;
    /**
     * The old price is text, not a number, so any arithmetic needs parsing first; compared as
     * strings, "9" sorts after "10".
     */
    private String product_old_price;
    private String product_url;
    /**
     * Icon and banner are plain strings; nothing here loads them or checks that they are
     * well-formed.
     */
    private String product_icon;
    private String product_banner;
    private String product_source;
    /**
     * The source id is a String while business_id is an int, so the two can't be compared without
     * conversion.
     */
    private String product_source_id;
    private int business_id;
    private String business_tag_img;
    private int business_type;
    private String business_name;
    private String business_desc;
    /**
     * business_amount is an int, so it holds whole values only and is 0 when never set.
     */
    private int business_amount;
    private String business_instruction;
    private String business_how_to_do;
    /**
     * The login need is an int, not a boolean; this class gives no meaning to any value, and a
     * fresh instance holds 0.
     */
    private int business_is_need_login;

    /**
     * Every int starts at 0 and every String at null here; nothing fills in defaults later.
     */
    public AmazonTaskBean() {
    }

    /**
     * Takes seventeen positional arguments, many of them adjacent Strings. Swapping two Strings
     * still compiles, so callers must follow the parameter order exactly.
     */
    public AmazonTaskBean(String product_name, String product_desc, String product_old_price, String product_url, String product_icon, String product_banner, String product_source, String product_source_id, int business_id, String business_tag_img, int business_type, String business_name, String business_desc, int business_amount, String business_instruction, String business_how_to_do, int business_is_need_login) {
        this.product_name = product_name;
        this.product_desc = product_desc;
        this.product_old_price = product_old_price;
        this.product_url = product_url;
        this.product_icon = product_icon;
        this.product_banner = product_banner;
        this.product_source = product_source;
        this.product_source_id = product_source_id;
        this.business_id = business_id;
        this.business_tag_img = business_tag_img;
        this.business_type = business_type;
        this.business_name = business_name;
        this.business_desc = business_desc;
        this.business_amount = business_amount;
        this.business_instruction = business_instruction;
        this.business_how_to_do = business_how_to_do;
        this.business_is_need_login = business_is_need_login;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public String getProduct_old_price() {
        return product_old_price;
    }

    public void setProduct_old_price(String product_old_price) {
        this.product_old_price = product_old_price;
    }

    public String getProduct_url() {
        return product_url;
    }

    public void setProduct_url(String product_url) {
        this.product_url = product_url;
    }

    public String getProduct_icon() {
        return product_icon;
    }

    public void setProduct_icon(String product_icon) {
        this.product_icon = product_icon;
    }

    public String getProduct_banner() {
        return product_banner;
    }

    public void setProduct_banner(String product_banner) {
        this.product_banner = product_banner;
    }

    public String getProduct_source() {
        return product_source;
    }

    public void setProduct_source(String product_source) {
        this.product_source = product_source;
    }

    public String getProduct_source_id() {
        return product_source_id;
    }

    public void setProduct_source_id(String product_source_id) {
        this.product_source_id = product_source_id;
    }

    public int getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(int business_id) {
        this.business_id = business_id;
    }

    public String getBusiness_tag_img() {
        return business_tag_img;
    }

    public void setBusiness_tag_img(String business_tag_img) {
        this.business_tag_img = business_tag_img;
    }

    public int getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getBusiness_desc() {
        return business_desc;
    }

    public void setBusiness_desc(String business_desc) {
        this.business_desc = business_desc;
    }

    public int getBusiness_amount() {
        return business_amount;
    }

    public void setBusiness_amount(int business_amount) {
        this.business_amount = business_amount;
    }

    public String getBusiness_instruction() {
        return business_instruction;
    }

    public void setBusiness_instruction(String business_instruction) {
        this.business_instruction = business_instruction;
    }

    public String getBusiness_how_to_do() {
        return business_how_to_do;
    }

    public void setBusiness_how_to_do(String business_how_to_do) {
        this.business_how_to_do = business_how_to_do;
    }

    public int getBusiness_is_need_login() {
        return business_is_need_login;
    }

    public void setBusiness_is_need_login(int business_is_need_login) {
        this.business_is_need_login = business_is_need_login;
    }

    @Override
    public String toString() {
        // Omits TaskBaseBean's fields and wraps each String in quotes, so an unset name prints as
        // product_name='null', the same as the literal text null.
        return "AmazonTaskBean{" +
                "product_name='" + product_name + '\'' +
                ", product_desc='" + product_desc + '\'' +
                ", product_old_price='" + product_old_price + '\'' +
                ", product_url='" + product_url + '\'' +
                ", product_icon='" + product_icon + '\'' +
                ", product_banner='" + product_banner + '\'' +
                ", product_source='" + product_source + '\'' +
                ", product_source_id='" + product_source_id + '\'' +
                ", business_id=" + business_id +
                ", business_tag_img='" + business_tag_img + '\'' +
                ", business_type=" + business_type +
                ", business_name='" + business_name + '\'' +
                ", business_desc='" + business_desc + '\'' +
                ", business_amount=" + business_amount +
                ", business_instruction='" + business_instruction + '\'' +
                ", business_how_to_do='" + business_how_to_do + '\'' +
                ", business_is_need_login=" + business_is_need_login +
                '}';
    }
}
