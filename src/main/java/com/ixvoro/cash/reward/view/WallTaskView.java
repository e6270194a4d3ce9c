/*
 * Screen callbacks receiving a loaded list of wall tasks, or an error message.
 */
package com.ixvoro.cash.reward.view;

import com.ixvoro.cash.wall.bean.WallTaskBean;

import java.util.List;

public interface WallTaskView {

    void showTasks(List<WallTaskBean> wallTasks);

    void showError(String msg);

}
