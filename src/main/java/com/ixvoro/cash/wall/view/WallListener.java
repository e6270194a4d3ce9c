/*
 * Callbacks for the offer wall: data loaded, opened, closed, or error.
 */
package com.ixvoro.cash.wall.view;

import com.ixvoro.cash.wall.bean.WallInfoBean;

public interface WallListener {
    void onWallInfo(WallInfoBean bean);

    void onOpen();

    void onClose();

    void onError();
}
