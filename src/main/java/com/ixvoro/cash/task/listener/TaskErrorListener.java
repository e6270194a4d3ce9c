/*
 * Callbacks that report a task error either as a numeric code or as a message.
 */
package com.ixvoro.cash.task.listener;

public interface TaskErrorListener {
	void onCode(int code);
	void onMessage(String msg);
}
