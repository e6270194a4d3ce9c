/*
 * Connects an AnnouncementListener to an AnnouncementLoader that the presenter creates itself.
 * load passes on the Context and names this presenter as the LoadCallback, and results come back
 * through onAnnouncementsLoaded, which hands them to the listener.
 */
package com.ixvoro.cash.announcement.presenter;

import android.content.Context;

import com.ixvoro.cash.announcement.data.AnnouncementLoader;
import com.ixvoro.cash.announcement.data.AnnouncementSource;
import com.ixvoro.cash.announcement.listener.AnnouncementListener;
import com.ixvoro.cash.bean.AnnouncementBean;

import java.util.List;

public class AnnouncementPresenter implements AnnouncementLoader.LoadCallback, AnnouncementController {
    private AnnouncementListener listener;
    private AnnouncementSource loader;

    public AnnouncementPresenter(AnnouncementListener listener) {
        this.listener = listener;
        this.loader = new AnnouncementLoader();
    }

    @Override
    public void onFailure(String message) {

    }

    @Override
    public void load(Context context) {
        loader.load(context, this);
    }

    @Override
    public void onAnnouncementsLoaded(List<AnnouncementBean> datas, int next_time) {
        // The constructor accepts a null listener without a check, and in that case results are
        // dropped here.
        if(listener != null) {
            listener.onAnnouncementsLoaded(datas, next_time);
        }
    }
}
