/*
 * Serializable holder of product fields whose only behavior is toString. No accessors are
 * declared, so its private fields can be filled only by field-level mechanisms such as Java
 * serialization or reflection.
 */
package com.ixvoro.cash.reward.bean;

import java.io.Serializable;

public class ProductBean implements Serializable{
    private int id;
    private String name;
    private String desc;
    private String old_price;
    private String new_price;
    private int amount;
    private int total;
    private int remain;
    private int discount_type;
    private String discount_info;
    private String url;
    private String icon;
    private String banner;
    private String tag_img;
    private String source;
    private String source_id;
    private String how_to_use;



    @Override
    public String toString() {
        // Strings are printed in single quotes and numbers bare, so a null name shows as
        // name='null' while an id of 0 shows as id=0.
        return "ProductBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", old_price='" + old_price + '\'' +
                ", new_price='" + new_price + '\'' +
                ", amount=" + amount +
                ", total=" + total +
                ", remain=" + remain +
                ", discount_type=" + discount_type +
                ", discount_info='" + discount_info + '\'' +
                ", url='" + url + '\'' +
                ", icon='" + icon + '\'' +
                ", banner='" + banner + '\'' +
                ", tag_img='" + tag_img + '\'' +
                ", source='" + source + '\'' +
                ", source_id='" + source_id + '\'' +
                ", how_to_use='" + how_to_use + '\'' +
                '}';
    }

}
