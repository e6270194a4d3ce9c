package com.ixvoro.cash.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.game.slots.R;
import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.task.ads.VideoAdLauncher;
import com.ixvoro.cash.task.model.TaskModelImpl;
import com.unity3d.ads.android.UnityAds;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Video rewards: VideoAdLauncher starts VideoActivity; plays while the server allows. */
public class VideoRewardTest extends ServerTest {

    @Test
    public void videosPlayUntilTodaysRunOut() {
        String[] failed = new String[1];
        TaskModelImpl.VideoListener listener = new TaskModelImpl.VideoListener() {
            @Override
            public void onVideoLoaded(Context context, String message) {
                failed[0] = message;
            }

            @Override
            public void onVideoClosed() {
            }
        };
        for (int play = 0; play <= 5; play++) {
            VideoAdLauncher.getInstance(app).playVideo(app, listener);
            Intent intent = shadowOf(app).getNextStartedActivity();
            VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
            assertTrue(settle(video::isFinishing));
        }
        long rewarded = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "update_slots_balance".equals(i.getAction())).count();
        assertEquals(5, rewarded);
        assertEquals(app.getString(R.string.video_finished), failed[0]);
    }

    /** A video skipped, or closed before its end, fails with its message and gives no reward. */
    @Test
    public void aSkippedOrClosedVideoFailsWithoutAReward() {
        List<String> failed = new ArrayList<>();
        TaskModelImpl.VideoListener listener = new TaskModelImpl.VideoListener() {
            @Override
            public void onVideoLoaded(Context context, String message) {
                failed.add(message);
            }

            @Override
            public void onVideoClosed() {
            }
        };
        for (String end : new String[]{"skipped", "closed"}) {
            UnityAds.testEnd = end;
            VideoAdLauncher.getInstance(app).playVideo(app, listener);
            Intent intent = shadowOf(app).getNextStartedActivity();
            VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
            assertTrue(settle(video::isFinishing));
        }
        UnityAds.testEnd = null;
        settleFor(500);
        String notFinished = app.getString(R.string.video_not_finished);
        assertEquals(Arrays.asList(notFinished, notFinished), failed);
        assertFalse(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "update_slots_balance".equals(i.getAction())));
    }
}
