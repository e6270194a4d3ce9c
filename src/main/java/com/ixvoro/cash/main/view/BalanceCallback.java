/*
 * Receives a loaded balance as four integer amounts, or a failure notice.
 */
package com.ixvoro.cash.main.view;

public interface BalanceCallback {
	
	void onBalanceObtained(final int main, final int fixed, final int buff, final int total);
	
	void onBalanceError();
}
