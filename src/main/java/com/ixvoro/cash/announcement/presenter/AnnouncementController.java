/*
 * Entry point through which AnnouncementPresenter starts an announcement load with a given
 * Context.
 */
package com.ixvoro.cash.announcement.presenter;

import android.content.Context;

public interface AnnouncementController {
    void load(Context context);
}
