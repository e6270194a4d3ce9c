/*
 * Response wrapper for the offer-wall list: a ProtocolHeader result, the WallTaskBean offers, two
 * counts, and guide and summary texts. IntegralWallPresenterImpl passes it unchanged to the view's
 * onWallInfo once the model has loaded it. Unlike the task beans, it is not Serializable, so it
 * cannot be put whole into an Intent extra. It has no toString, so logging it prints only the
 * default class name and hash form.
 */
package com.ixvoro.cash.wall.bean;

import com.ixvoro.cash.bean.ProtocolHeader;

import java.util.List;

public class WallInfoBean {

    private ProtocolHeader result;
    /**
     * Offer entries shown on the wall; each WallTaskBean carries its advertised app as a
     * WallOfferBean under getApp.
     */
    private List<WallTaskBean> datas;
    private int total_count; //Offerwall列表数量
    private int install_count;
    private String total_guide;
    /**
     * The four total_*_field_* strings pair up as a name and a value for a top slot and for a
     * bottom slot. The values stay strings, so no number parsing happens here.
     */
    private String total_top_field_value;
    private String total_bottom_field_value;
    private String total_top_field_name;
    private String total_bottom_field_name;


    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public List<WallTaskBean> getDatas() {
        return datas;
    }

    public void setDatas(List<WallTaskBean> datas) {
        this.datas = datas;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getInstall_count() {
        return install_count;
    }

    public void setInstall_count(int install_count) {
        this.install_count = install_count;
    }

    public String getTotal_guide() {
        return total_guide;
    }

    public void setTotal_guide(String total_guide) {
        this.total_guide = total_guide;
    }

    public String getTotal_top_field_value() {
        return total_top_field_value;
    }

    public void setTotal_top_field_value(String total_top_field_value) {
        this.total_top_field_value = total_top_field_value;
    }

    public String getTotal_bottom_field_value() {
        return total_bottom_field_value;
    }

    public void setTotal_bottom_field_value(String total_bottom_field_value) {
        this.total_bottom_field_value = total_bottom_field_value;
    }

    public String getTotal_top_field_name() {
        return total_top_field_name;
    }

    public void setTotal_top_field_name(String total_top_field_name) {
        this.total_top_field_name = total_top_field_name;
    }

    public String getTotal_bottom_field_name() {
        return total_bottom_field_name;
    }

    public void setTotal_bottom_field_name(String total_bottom_field_name) {
        this.total_bottom_field_name = total_bottom_field_name;
    }
}
