/*
 * Pairs a ProtocolHeader result with a list of DailyTaskBean items. Both fields start null, and
 * toString prints the list through each item's own toString.
 */
package com.ixvoro.cash.bean;

import java.util.List;

public class DailyTasksBean {
    private ProtocolHeader result;
    private List<DailyTaskBean> tasks;

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public List<DailyTaskBean> getTasks() {
        return tasks;
    }

    public void setTasks(List<DailyTaskBean> tasks) {
        this.tasks = tasks;
    }

    @Override
    public String toString() {
        return "DailyTasksBean{" +
                "result=" + result +
                ", tasks=" + tasks +
                '}';
    }
}
