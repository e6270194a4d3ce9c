/*
 * Contract for starting a load; AnnouncementLoader implements it and AnnouncementPresenter calls
 * it.
 */
package com.ixvoro.cash.announcement.data;

import android.content.Context;

public interface AnnouncementSource {
    void load(Context context, AnnouncementLoader.LoadCallback callback);
}
