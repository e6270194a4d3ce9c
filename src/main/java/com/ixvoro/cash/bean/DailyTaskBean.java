/*
 * Holds one daily task as a mutable value object: an int id and type, title and content text, a
 * redirect id, an icon string, two progress numbers, an amount and a reward flag. It is built
 * either empty and filled through setters, or in one step through the ten-argument constructor. It
 * is Serializable, so all ten fields, which are ints and Strings, are written with it.
 * DailyTasksBean carries a list of these objects.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;

public class DailyTaskBean implements Serializable {
    private int task_id;
    private int task_type;
    private String title;
    private String content;
    private int redirect_id;
    private String icon;
    /**
     * progress and rate_of_progress are two separate ints. No method here relates one to the other
     * or checks a range, so any ratio or bound is up to the caller.
     */
    private int progress;
    private int rate_of_progress;
    private int amount;
    /**
     * has_got_reward is an int rather than a boolean, so callers compare it to a number; the class
     * puts no limit on its value.
     */
    private int has_got_reward;

    /**
     * Leaves every int at 0 and every String at null, so a bean built this way reads as task 0
     * with no text until its setters run.
     */
    public DailyTaskBean() {
    }

    /**
     * Parameters are assigned in declaration order. Several ints sit side by side, so swapping two
     * arguments, for example progress and rate_of_progress, compiles without complaint and
     * silently mixes the values.
     */
    public DailyTaskBean(int task_id, int task_type, String title, String content, int redirect_id, String icon, int progress, int rate_of_progress, int amount, int has_got_reward) {
        this.task_id = task_id;
        this.task_type = task_type;
        this.title = title;
        this.content = content;
        this.redirect_id = redirect_id;
        this.icon = icon;
        this.progress = progress;
        this.rate_of_progress = rate_of_progress;
        this.amount = amount;
        this.has_got_reward = has_got_reward;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getTask_type() {
        return task_type;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getRate_of_progress() {
        return rate_of_progress;
    }

    public void setRate_of_progress(int rate_of_progress) {
        this.rate_of_progress = rate_of_progress;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getHas_got_reward() {
        return has_got_reward;
    }

    public void setHas_got_reward(int has_got_reward) {
        this.has_got_reward = has_got_reward;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes while ints are not, so a null title prints as
        // title='null'.
        return "DailyTaskBean{" +
                "task_id=" + task_id +
                ", task_type=" + task_type +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", redirect_id=" + redirect_id +
                ", icon='" + icon + '\'' +
                ", progress=" + progress +
                ", rate_of_progress=" + rate_of_progress +
                ", amount=" + amount +
                ", has_got_reward=" + has_got_reward +
                '}';
    }
}
