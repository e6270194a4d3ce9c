/*
 * Callbacks that bracket a gold-receive request and report its status code or error message.
 */
package com.ixvoro.cash.task.listener;

public interface GoldReceiveListener {
	
	void onReceiveStart();
	
	void onReceiveCode(int status);
	
	void onReceiveError(String errorMsg);
	
	void onReceiveEnd();
}
