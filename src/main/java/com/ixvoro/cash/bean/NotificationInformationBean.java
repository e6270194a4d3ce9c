/*
 * Describes one notification to raise: three int switches for vibration, light and ring, title,
 * content and ticker text, an icon string, a redirect id and a string notification id. It is
 * Serializable and only stores and prints these values; NotificationInformationsBean carries a
 * list of them.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;

public class NotificationInformationBean implements Serializable {
    /**
     * vibration, light and ring are ints rather than booleans, and no range is enforced, so how
     * each value is read is left to the code that builds the notification.
     */
    private int vibration;
    private int light;

    private int ring;
    private String title;
    private String content;
    private String ticker;
    private String icon;
    private int redirect_id;
    /**
     * notification_id is a String, so two ids are equal only by equals, not by ==.
     */
    private String notification_id;

    public NotificationInformationBean() {
    }

    /**
     * Takes nine arguments in field order. The three leading ints and the four Strings after them
     * are easy to swap by mistake, because the compiler cannot tell them apart.
     */
    public NotificationInformationBean(int vibration, int light, int ring, String title, String content, String ticker, String icon, int redirect_id, String notification_id) {
        this.vibration = vibration;
        this.light = light;
        this.ring = ring;
        this.title = title;
        this.content = content;
        this.ticker = ticker;
        this.icon = icon;
        this.redirect_id = redirect_id;
        this.notification_id = notification_id;
    }

    public int getVibration() {
        return vibration;
    }

    public void setVibration(int vibration) {
        this.vibration = vibration;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getRing() {
        return ring;
    }

    public void setRing(int ring) {
        this.ring = ring;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getRedirect_id() {
        return redirect_id;
    }

    public void setRedirect_id(int redirect_id) {
        this.redirect_id = redirect_id;
    }

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    @Override
    public String toString() {
        return "NotificationInformationBean{" +
                "vibration=" + vibration +
                ", light=" + light +
                ", ring=" + ring +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", ticker='" + ticker + '\'' +
                ", icon='" + icon + '\'' +
                ", redirect_id=" + redirect_id +
                ", notification_id='" + notification_id + '\'' +
                '}';
    }
}
