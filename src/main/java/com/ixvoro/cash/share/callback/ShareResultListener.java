/*
 * Receives link content ready to share, and a success signal once the related request completes.
 */
package com.ixvoro.cash.share.callback;

import com.facebook.share.model.ShareLinkContent;

public interface ShareResultListener {
    void onShareSuccess();
    void shareContentReady(ShareLinkContent content);
}
