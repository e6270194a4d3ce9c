/*
 * Starts VideoActivity for a caller's VideoCallback and builds the pipe-separated session id sent
 * with each video show.
 */
package com.ixvoro.cash.video;

import android.content.Context;
import android.content.Intent;

import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.util.DeviceUtils;

import java.util.UUID;

public class VideoLauncher {

  private static final String logTag = VideoLauncher.class.getName();

  private Context context;
  private VideoCallback callback;

  public VideoLauncher(Context context, VideoCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  public void launch() {
    // Without a context or callback, launch returns silently and no activity starts.
    if (null == context || null == callback) {
      return;
    }

    //use a static instance
    VideoActivity.setCallback(callback);
    Intent intent = new Intent(context, VideoActivity.class);
    // NEW_TASK lets launch start the activity from a non-Activity context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  public static String buildSessionId(Context context, String placementId) {
    // Six fields joined by |: placement, client id, advertising id, Android id, a random UUID and
    // IMEI; an empty placement gives a string starting with |.
    String path = placementId + "|" + AppConstants.CLIENT_ID + "|" +
        DeviceUtils.getAdvertisingIdOrEmpty(context) + "|" +
        DeviceUtils.getCachedAndroidId(context) + "|" +
        UUID.randomUUID().toString() + "|" +
        DeviceUtils.getImei(context);

    return path;
  }

}
