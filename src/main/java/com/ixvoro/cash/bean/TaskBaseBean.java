/*
 * Describes one task as a node in a tree. It holds the panel, task and type ids, a name, an icon,
 * a tag icon, a description and a point amount. Child tasks sit directly in task_childrens, next
 * to counts and flags for how they are shown, a remaining time, an ad placement id and title tips.
 * A whole task tree can be reached from its root beans. The int flags and counts are stored as
 * given, and none of them is checked against the child list.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;
import java.util.List;

public class TaskBaseBean implements Serializable {

    /** 任务所属栏目的id */
    private int task_pannel_id;

    /** 任务id */
    private int task_id;

    /** 任务类型 */
    private int task_type_id;

    /** 任务名 */
    private String task_name;

    /** 任务图标 */
    private String task_icon;

    /** 任务标签 */
    private String task_tags_icon;

    /** 任务描述 */
    private String task_desc;

    /** 任务的点数 */
    private int task_amount;

    /** 任务是否是一个大任务（存在子任务） */
    private int task_is_dir;

    /** 子任务展示在列表的数量 */
    private int task_childs_imp_size;

    /** 是否展示更多 */
    private int task_show_more;

    /** 任务的子任务列表 */
    private List<TaskBaseBean> task_childrens;

    /** 任务剩余时间 */
    private long remain_time;

    /** 任务的广告ID */
    private String task_ad_pid;

    /**
     * Unlike the other fields, task_title_tips has no label; here it is only stored, read and
     * printed.
     */
    private String task_title_tips;

    public TaskBaseBean() {
        super();
    }

    /**
     * Arguments follow the field declaration order. Several neighbouring ints (task_amount,
     * task_is_dir, task_childs_imp_size, task_show_more) and several strings share a type, so
     * swapping two of them compiles without error.
     */
    public TaskBaseBean(int task_pannel_id, int task_id, int task_type_id, String task_name, String task_icon, String task_tags_icon, String task_desc,
            int task_amount, int task_is_dir, int task_childs_imp_size, int task_show_more, List<TaskBaseBean> task_childrens, long remain_time,
            String task_ad_pid, String task_title_tips) {
        this.task_pannel_id = task_pannel_id;
        this.task_id = task_id;
        this.task_type_id = task_type_id;
        this.task_name = task_name;
        this.task_icon = task_icon;
        this.task_tags_icon = task_tags_icon;
        this.task_desc = task_desc;
        this.task_amount = task_amount;
        // task_is_dir has no tie to task_childrens: a bean can be marked as a parent while its
        // child list is null or empty, or can hold children while the flag is 0.
        this.task_is_dir = task_is_dir;
        // Nothing keeps task_childs_imp_size within the child count; a value of 3 with 5 children
        // and a value of 5 with 2 children are both stored as given.
        this.task_childs_imp_size = task_childs_imp_size;
        this.task_show_more = task_show_more;
        // The list is kept by reference, not copied, so edits to the caller's list also change
        // this task's children.
        this.task_childrens = task_childrens;
        this.remain_time = remain_time;
        this.task_ad_pid = task_ad_pid;
        this.task_title_tips = task_title_tips;
    }

    public int getTask_id() {
        return this.task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getTask_type_id() {
        return this.task_type_id;
    }

    public void setTask_type_id(int task_type_id) {
        this.task_type_id = task_type_id;
    }

    public String getTask_name() {
        return this.task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public String getTask_icon() {
        return this.task_icon;
    }

    public void setTask_icon(String task_icon) {
        this.task_icon = task_icon;
    }

    public String getTask_tags_icon() {
        return this.task_tags_icon;
    }

    public void setTask_tags_icon(String task_tags_icon) {
        this.task_tags_icon = task_tags_icon;
    }

    public String getTask_desc() {
        return this.task_desc;
    }

    public void setTask_desc(String task_desc) {
        this.task_desc = task_desc;
    }

    public int getTask_amount() {
        return this.task_amount;
    }

    public void setTask_amount(int task_amount) {
        this.task_amount = task_amount;
    }

    public int getTask_is_dir() {
        return this.task_is_dir;
    }

    public void setTask_is_dir(int task_is_dir) {
        this.task_is_dir = task_is_dir;
    }

    public int getTask_childs_imp_size() {
        return this.task_childs_imp_size;
    }

    public void setTask_childs_imp_size(int task_childs_imp_size) {
        this.task_childs_imp_size = task_childs_imp_size;
    }

    public int getTask_show_more() {
        return this.task_show_more;
    }

    public void setTask_show_more(int task_show_more) {
        this.task_show_more = task_show_more;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes the tree in
     * place; it is null after the no-arg constructor until it is set.
     */
    public List<TaskBaseBean> getTask_childrens() {
        return this.task_childrens;
    }

    public void setTask_childrens(List<TaskBaseBean> task_childrens) {
        this.task_childrens = task_childrens;
    }

    public long getRemain_time() {
        return this.remain_time;
    }

    public void setRemain_time(long remain_time) {
        this.remain_time = remain_time;
    }

    public int getTask_pannel_id() {
        return this.task_pannel_id;
    }

    public void setTask_pannel_id(int task_pannel_id) {
        this.task_pannel_id = task_pannel_id;
    }

    public String getTask_ad_pid() {
        return this.task_ad_pid;
    }

    public void setTask_ad_pid(String task_ad_pid) {
        this.task_ad_pid = task_ad_pid;
    }

    public String getTask_title_tips() {
        return this.task_title_tips;
    }

    public void setTask_title_tips(String task_title_tips) {
        this.task_title_tips = task_title_tips;
    }

    @Override
    public String toString() {
        // Prints the children through their own toString, recursing down the tree; if a task
        // appeared among its own descendants, this would recurse until StackOverflowError.
        return "TaskBaseBean{" + "task_pannel_id=" + task_pannel_id + ", task_id=" + task_id + ", task_type_id=" + task_type_id + ", task_name='"
                + task_name + '\'' + ", task_icon='" + task_icon + '\'' + ", task_tags_icon='" + task_tags_icon + '\'' + ", task_desc='" + task_desc
                + '\'' + ", task_amount=" + task_amount + ", task_is_dir=" + task_is_dir + ", task_childs_imp_size=" + task_childs_imp_size
                + ", task_show_more=" + task_show_more + ", task_childrens=" + task_childrens + ", remain_time=" + remain_time + ", task_ad_pid='"
                + task_ad_pid + '\'' + ", task_title_tips='" + task_title_tips + '\'' + '}';
    }
}
