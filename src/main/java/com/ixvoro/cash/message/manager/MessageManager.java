/*
 * Process-wide singleton that starts a message load through a MessagePresenter and forwards the
 * results to one MessageListener. getInstance stores the context in a static field on every call,
 * so start uses whichever context was passed last. Each start replaces the listener and builds a
 * fresh presenter.
 */
package com.ixvoro.cash.message.manager;

import android.content.Context;

import com.ixvoro.cash.bean.MessageBean;
import com.ixvoro.cash.message.callback.MessageCallback;
import com.ixvoro.cash.message.presenter.MessageLoader;
import com.ixvoro.cash.message.presenter.MessagePresenter;

import java.util.List;

public class MessageManager implements MessageCallback {
    private static Context appContext;
    private MessageListener listener;
    private static MessageManager instance;
    private MessageLoader source;

    public static MessageManager getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public void start(MessageListener l) {
        listener = l;
        source = new MessagePresenter(this);
        source.load(appContext);
    }

    @Override
    public void onMessages(List<MessageBean> data) {
        if (listener != null) {
            listener.onMessages(data);
        }
    }

    @Override
    public void onError(String msg) {
        // Unlike onMessages there is no null check here, so start must have set a listener before
        // an error arrives.
        listener.onError(msg);
    }

    public interface MessageListener {
        public void onMessages(List<MessageBean> data);

        public void onError(String msg);
    }
}
