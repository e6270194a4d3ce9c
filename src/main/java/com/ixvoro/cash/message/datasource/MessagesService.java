/*
 * Contract for starting an asynchronous message fetch whose outcome is reported to a
 * MessagesListener.
 */
package com.ixvoro.cash.message.datasource;

import android.content.Context;

public interface MessagesService {
    public void fetch(Context context, MessagesLoader.MessagesListener listener);
}
