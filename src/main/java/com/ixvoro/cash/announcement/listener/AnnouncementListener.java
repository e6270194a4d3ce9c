/*
 * AnnouncementPresenter forwards loaded announcements here, and skips the call when it holds no
 * listener.
 */
package com.ixvoro.cash.announcement.listener;

import com.ixvoro.cash.bean.AnnouncementBean;

import java.util.List;

public interface AnnouncementListener {
    void onAnnouncementsLoaded(List<AnnouncementBean> datas, int next_time);
}
