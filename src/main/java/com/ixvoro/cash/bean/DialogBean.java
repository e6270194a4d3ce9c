/*
 * Describes one dialog to show: a string id, a type, title and content text, a redirect id, and
 * how often it may appear, given as a frequency type plus a long interval. It is a Serializable
 * value object, filled either through setters or through the seven-argument constructor. It has no
 * logic beyond storing and printing its fields.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;

public class DialogBean implements Serializable {
    /**
     * Unlike redirect_id, dialog_id is a String, so two ids must be compared with equals rather
     * than ==.
     */
    private String dialog_id;
    private int dialog_type;
    private String title;
    private String content;
    private int redirect_id;
    private int frequency_type;
    /**
     * interval is a long while the other numbers are ints; this class fixes no unit for it.
     */
    private long interval;

    public DialogBean() {
    }

    /**
     * Assigns every field directly with no null or range checks, so a null title or a negative
     * interval is stored as given.
     */
    public DialogBean(String dialog_id, int dialog_type, String title, String content, int redirect_id, int frequency_type, long interval) {
        this.dialog_id = dialog_id;
        this.dialog_type = dialog_type;
        this.title = title;
        this.content = content;
        this.redirect_id = redirect_id;
        this.frequency_type = frequency_type;
        this.interval = interval;
    }

    public String getDialog_id() {
        return dialog_id;
    }

    public void setDialog_id(String dialog_id) {
        this.dialog_id = dialog_id;
    }

    public int getFrequency_type() {
        return frequency_type;
    }

    public void setFrequency_type(int frequency_type) {
        this.frequency_type = frequency_type;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public int getDialog_type() {
        return dialog_type;
    }

    public void setDialog_type(int dialog_type) {
        this.dialog_type = dialog_type;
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

    public int getRedirect_id() {
        return redirect_id;
    }

    public void setRedirect_id(int redirect_id) {
        this.redirect_id = redirect_id;
    }

    @Override
    public String toString() {
        return "DialogBean{" +
                "dialog_id='" + dialog_id + '\'' +
                ", dialog_type=" + dialog_type +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", redirect_id=" + redirect_id +
                ", frequency_type=" + frequency_type +
                ", interval=" + interval +
                '}';
    }
}
