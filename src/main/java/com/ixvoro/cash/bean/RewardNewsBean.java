/*
 * Describes one reward card offer: its ids, type name, image references, descriptions, point
 * amount, price text and discount fields. The first ten fields are public and the last five are
 * private, so callers can bypass the accessors for the public ones. All fifteen fields also have a
 * getter and a setter that only read or write them. Instances are held in the two card lists of
 * RewardsBean.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;

public class RewardNewsBean implements Serializable {

    /**
     * Any code can change the public fields; writing one directly has the same effect as calling
     * its setter, because the setters contain no logic.
     */
    public int card_id;

    public int card_type_id;

    public String card_type_name;

    public String icon;

    public String banner;

    public String desc;

    /**
     * amount is an int while price is stored as text, and nothing here derives one from the other.
     */
    public int amount;

    public String price;

    public String color_img;

    public String detail_desc;

    /**
     * Nothing keeps original_amount, amount and is_discount consistent: a bean can hold amount 80
     * and original_amount 100 while is_discount is still 0, because every field is set on its own.
     */
    private int original_amount;// 没被折扣前的积分数量

    private String tag_img;

    private int discount_count;// 总次数

    /**
     * Nothing bounds remain_discount_count by discount_count or keeps it between 0 and the total.
     */
    private int remain_discount_count;// 剩余次数

    private int is_discount;// 是否被折扣

    public int getCard_id() {
        return card_id;
    }

    public void setCard_id(int card_id) {
        this.card_id = card_id;
    }

    public int getCard_type_id() {
        return card_type_id;
    }

    public void setCard_type_id(int card_type_id) {
        this.card_type_id = card_type_id;
    }

    public String getCard_type_name() {
        return card_type_name;
    }

    public void setCard_type_name(String card_type_name) {
        this.card_type_name = card_type_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getColor_img() {
        return color_img;
    }

    public void setColor_img(String color_img) {
        this.color_img = color_img;
    }

    public String getDetail_desc() {
        return detail_desc;
    }

    public void setDetail_desc(String detail_desc) {
        this.detail_desc = detail_desc;
    }

    public int getOriginal_amount() {
        return original_amount;
    }

    public void setOriginal_amount(int original_amount) {
        this.original_amount = original_amount;
    }

    public String getTag_img() {
        return tag_img;
    }

    public void setTag_img(String tag_img) {
        this.tag_img = tag_img;
    }

    public int getDiscount_count() {
        return discount_count;
    }

    public void setDiscount_count(int discount_count) {
        this.discount_count = discount_count;
    }

    public int getRemain_discount_count() {
        return remain_discount_count;
    }

    public void setRemain_discount_count(int remain_discount_count) {
        this.remain_discount_count = remain_discount_count;
    }

    public int getIs_discount() {
        return is_discount;
    }

    public void setIs_discount(int is_discount) {
        this.is_discount = is_discount;
    }

    @Override
    public String toString() {
        // Prints all fifteen fields in declaration order and quotes each string, so an unset icon
        // shows as icon='null'.
        return "RewardNewsBean{" + "card_id=" + card_id + ", card_type_id=" + card_type_id + ", card_type_name='" + card_type_name + '\'' + ", icon='"
                + icon + '\'' + ", banner='" + banner + '\'' + ", desc='" + desc + '\'' + ", amount=" + amount + ", price='" + price + '\''
                + ", color_img='" + color_img + '\'' + ", detail_desc='" + detail_desc + '\'' + ", original_amount=" + original_amount + ", tag_img='"
                + tag_img + '\'' + ", discount_count=" + discount_count + ", remain_discount_count=" + remain_discount_count + ", is_discount="
                + is_discount + '}';
    }
}
