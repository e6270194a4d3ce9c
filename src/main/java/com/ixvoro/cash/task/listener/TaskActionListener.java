/*
 * Callbacks that mark when a task action starts and when it ends.
 */
package com.ixvoro.cash.task.listener;

public interface TaskActionListener {
	
	void onTaskStart();
	
	void onTaskEnd();
}
