// Stand-in for the push SDK (com.zz.push): the app's listener of push messages.
package com.zz.push.event;

public interface PushEventListener {
    void onShow(String messageId, int messageType);

    void onClick(String messageId, int messageType);

    void onDismiss(String messageId, int messageType);

    void onError(String messageId, int messageType);
}
