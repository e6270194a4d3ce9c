/*
 * Plays a video through VideoLauncher and maps its callbacks onto a TaskModelImpl.VideoListener,
 * broadcasting a balance update when the video completes. An analytics event is reported on every
 * playVideo call, with a second one on completion.
 */
package com.ixvoro.cash.task.ads;

import android.content.Context;
import android.content.Intent;

import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.task.model.TaskModelImpl;
import com.ixvoro.cash.video.VideoCallback;
import com.ixvoro.cash.video.VideoLauncher;

public class VideoAdLauncher {

    private static VideoAdLauncher instance;
    private Context context;

    private VideoAdLauncher(Context context) {
        this.context = context;
    }

    public static VideoAdLauncher getInstance(Context context) {
        if (instance == null) {
            instance = new VideoAdLauncher(context);
        }
        return instance;
    }

    /**
     * Uses the context argument, not the stored one; listener must be non-null, since the start
     * and fail callbacks call it unchecked.
     */
    public void playVideo(final Context context, final TaskModelImpl.VideoListener listener) {
        VideoLauncher videoLauncher = new VideoLauncher(context, new VideoCallback() {
            @Override
            public void onStart() {
                listener.onVideoClosed();
            }

            @Override
            public void onComplete() {
                context.sendBroadcast(new Intent("update_slots_balance"));
                GiftBoxReporter.reportGiftBoxEvent2000Type8(context);
            }

            @Override
            public void onFail(String message) {
                // The failure text goes to onVideoLoaded, which TaskModelPresenter shows as a
                // toast.
                listener.onVideoLoaded(context, message);
            }
        });
        videoLauncher.launch();
        GiftBoxReporter.reportGiftBoxEvent2000(context);
    }

}
