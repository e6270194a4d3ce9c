/*
 * Receives either a loaded message list or an error text.
 */
package com.ixvoro.cash.message.callback;

import com.ixvoro.cash.bean.MessageBean;

import java.util.List;

public interface MessageCallback {
    public void onMessages(List<MessageBean> data);

    public void onError(String msg);
}
