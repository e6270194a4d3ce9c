/*
 * One offer-wall task entry. It extends TaskBaseBean with the ad type, the advertised app as a
 * WallOfferBean, reward amounts and currency, descriptions, a list of creative strings and a
 * banned-package string. IntegralWallManager keeps a list of these and finds a campaign id by the
 * app's store id. It passes a chosen entry whole to the detail screen as an Intent extra, so it
 * and every object it holds must be serializable.
 */
package com.ixvoro.cash.wall.bean;

import com.ixvoro.cash.bean.TaskBaseBean;

import java.io.Serializable;
import java.util.List;

public class WallTaskBean extends TaskBaseBean implements Serializable {
    private int ad_type; // 应用列表展示广告类型
    private WallOfferBean app; // 应用列表展示广告内容主体
    private int offer_amount; // 该offer任务奖励
    private String currency; // 货币单位
    private String offer_desc; // offer description
    private int screen_type; // 结果页面展示类型
    private int quantity;
    private String guide_desc; // 激活引导描述
    private int install_amount; // 安装奖励数额
    private int reconnect_amount; // 重新安装奖励数额
    private String details_desc;
    private int extra_amount;
    /**
     * Creative strings; toString prints them through the list's own format, such as [a, b].
     */
    private List<String> creatives;
    /**
     * Held as one string, not a list; nothing in this class splits it into separate names.
     */
    private String ban_pkgs;//黑名单包名

    public List<String> getCreatives() {
        return creatives;
    }

    public void setCreatives(List<String> creatives) {
        this.creatives = creatives;
    }

    public String getBan_pkgs() {
        return ban_pkgs;
    }

    public void setBan_pkgs(String ban_pkgs) {
        this.ban_pkgs = ban_pkgs;
    }

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    /**
     * IntegralWallManager.getCampIdByAppId skips tasks for which this returns null.
     */
    public WallOfferBean getApp() {
        return app;
    }

    public void setApp(WallOfferBean app) {
        this.app = app;
    }

    public int getOffer_amount() {
        return offer_amount;
    }

    public void setOffer_amount(int offer_amount) {
        this.offer_amount = offer_amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getOffer_desc() {
        return offer_desc;
    }

    public void setOffer_desc(String offer_desc) {
        this.offer_desc = offer_desc;
    }

    public int getScreen_type() {
        return screen_type;
    }

    public void setScreen_type(int screen_type) {
        this.screen_type = screen_type;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getGuide_desc() {
        return guide_desc;
    }

    public void setGuide_desc(String guide_desc) {
        this.guide_desc = guide_desc;
    }

    public int getInstall_amount() {
        return install_amount;
    }

    public void setInstall_amount(int install_amount) {
        this.install_amount = install_amount;
    }

    public int getReconnect_amount() {
        return reconnect_amount;
    }

    public void setReconnect_amount(int reconnect_amount) {
        this.reconnect_amount = reconnect_amount;
    }

    public String getDetails_desc() {
        return details_desc;
    }

    public void setDetails_desc(String details_desc) {
        this.details_desc = details_desc;
    }

    public int getExtra_amount() {
        return extra_amount;
    }

    public void setExtra_amount(int extra_amount) {
        this.extra_amount = extra_amount;
    }

    /**
     * Prints only the fields declared in this class, not those inherited from TaskBaseBean. app
     * prints through WallOfferBean.toString.
     */
    @Override
    public String toString() {
        return "WallTaskBean{" +
                "ad_type=" + ad_type +
                ", app=" + app +
                ", offer_amount=" + offer_amount +
                ", currency='" + currency + '\'' +
                ", offer_desc='" + offer_desc + '\'' +
                ", screen_type=" + screen_type +
                ", quantity=" + quantity +
                ", guide_desc='" + guide_desc + '\'' +
                ", install_amount=" + install_amount +
                ", reconnect_amount=" + reconnect_amount +
                ", details_desc='" + details_desc + '\'' +
                ", extra_amount=" + extra_amount +
                ", creatives=" + creatives +
                ", ban_pkgs='" + ban_pkgs + '\'' +
                '}';
    }
}
