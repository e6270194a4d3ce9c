/*
 * Holds a task list response: the ProtocolHeader plus two lists of TaskBaseBean, one for top tasks
 * and one for bottom tasks, where each task may carry its own child tasks.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;
import java.util.List;

public class TasksBean implements Serializable {

    /** 服务器错误信息 {@link ProtocolHeader} */
    private ProtocolHeader result;

    /** 所有TOP的任务列表 {@link TaskBaseBean} */
    private List<TaskBaseBean> top_task_list;

    /** 所有BOTTOM的任务列表 {@link TaskBaseBean} */
    private List<TaskBaseBean> bottom_task_list;

    public TasksBean() {
        super();
    }

    /**
     * Keeps both lists by reference; either one may be null, and nothing here checks that a task
     * appears in only one of them.
     */
    public TasksBean(ProtocolHeader result, List<TaskBaseBean> top_task_list, List<TaskBaseBean> bottom_task_list) {
        this.result = result;
        this.top_task_list = top_task_list;
        this.bottom_task_list = bottom_task_list;
    }

    public ProtocolHeader getResult() {
        return this.result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public List<TaskBaseBean> getTop_task_list() {
        return this.top_task_list;
    }

    public void setTop_task_list(List<TaskBaseBean> top_task_list) {
        this.top_task_list = top_task_list;
    }

    public List<TaskBaseBean> getBottom_task_list() {
        return this.bottom_task_list;
    }

    public void setBottom_task_list(List<TaskBaseBean> bottom_task_list) {
        this.bottom_task_list = bottom_task_list;
    }

    @Override
    public String toString() {
        // Each TaskBaseBean prints its whole subtree, so the string covers every nested child in
        // both lists.
        return "TasksBean{" + "result=" + result + ", top_task_list=" + top_task_list + ", bottom_task_list=" + bottom_task_list + '}';
    }
}
