/*
 * Connects a MessageCallback view to a MessagesLoader data source. load asks the source to fetch,
 * passing this presenter as listener, and each result or error the source reports goes straight to
 * the view.
 */
package com.ixvoro.cash.message.presenter;

import android.content.Context;

import com.ixvoro.cash.bean.MessageBean;
import com.ixvoro.cash.message.callback.MessageCallback;
import com.ixvoro.cash.message.datasource.MessagesLoader;
import com.ixvoro.cash.message.datasource.MessagesService;

import java.util.List;

public class MessagePresenter implements MessageLoader, MessagesLoader.MessagesListener {
    private MessageCallback view;
    private MessagesService source;

    /**
     * The source is always a new MessagesLoader, so the view is the only thing the caller
     * supplies.
     */
    public MessagePresenter(MessageCallback view) {
        this.source = new MessagesLoader();
        this.view = view;
    }

    @Override
    public void onMessages(List<MessageBean> messages) {
        view.onMessages(messages);
    }

    @Override
    public void onError(String message) {
        view.onError(message);
    }

    @Override
    public void load(Context handler) {
        source.fetch(handler, this);
    }
}
