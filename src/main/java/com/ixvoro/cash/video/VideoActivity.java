/*
 * Plays one rewarded Unity video inside a short-lived activity that shows only a loading spinner,
 * and reports the outcome to a static VideoCallback. onCreate reads the placement, then fetchTasks
 * asks ApiRequests on a worker thread for request parameters, and taskCallback posts them to the
 * server to learn whether a video may play. When it may, UnityAds is initialised with this
 * activity as listener, and the ad is shown at once or after the SDK calls onFetchCompleted. The
 * callback must be set through setCallback before launch, and each ending path reports to it and
 * finishes.
 */
package com.ixvoro.cash.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ixvoro.cash.bean.Unity3DBean;
import com.ixvoro.cash.task.callback.TaskListCallback;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.ApiRequests;
import com.ixvoro.cash.util.DensityUtil;
import com.ixvoro.cash.util.DeviceInfo2;
import com.ixvoro.cash.util.HttpClient2;
import com.ixvoro.cash.util.JsonUtils;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.wall.widget.LoadingView;
import com.game.slots.R;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoActivity extends AppCompatActivity implements IUnityAdsListener {

  private static final String logTag = VideoActivity.class.getName();
  /**
   * Static so a launcher can hand it over before the activity exists; it outlives the activity and
   * is shared by every instance.
   */
  private static VideoCallback callback;

  private LoadingView loadingView;
  private LinearLayout rootLayout;
  private String placementId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    rootLayout = new LinearLayout(this);
    LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    rootLayout.setLayoutParams(rootParams);
    rootLayout.setGravity(Gravity.CENTER);
    loadingView = new LoadingView(this);
    loadingView.startLoading();
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(this, 50.0F),
        DensityUtil.dpToPx(this, 50.0F));

    rootLayout.addView(loadingView, params);
    setContentView(rootLayout);

    Intent intent = getIntent();
    placementId = intent.getStringExtra("placementId");
    // A missing extra becomes an empty placement, so the session id built in onFetchCompleted
    // never contains the text null.
    if (null == placementId) {
      placementId = "";
    }

    fetchTasks();
  }

  @Override
  public void onHide() {
    // Hiding the ad ends the flow, so the activity closes even if the video was never completed;
    // a video closed before onVideoCompleted finished the activity reports a failure.
    loadingView.stopLoading();
    if (!isFinishing() && null != callback) {
      callback.onFail(getString(R.string.video_not_finished));
    }
    finish();
  }

  @Override
  public void onShow() {
  }

  @Override
  public void onVideoStarted() {
    if (null != callback) {
      callback.onStart();
    }
  }

  @Override
  public void onVideoCompleted(String string, boolean skipped) {
    if (null != callback) {
      if (skipped) {
        callback.onFail(getString(R.string.video_not_finished));
      } else {
        callback.onComplete();
      }
    }
    finish();
  }

  @Override
  public void onFetchCompleted() {
    // Called directly once the SDK reports it can show, or by the SDK after a fresh init; these
    // options go to UnityAds.show.
    Map<String, Object> options = new HashMap<>();
    options.put("noOfferScreen", true);
    options.put("openAnimated", false);
    // A new session id is built for each show, and its random UUID part makes it differ every
    // time.
    options.put("sid", VideoLauncher.buildSessionId(this, placementId));
    options.put("muteVideoSounds", false);
    options.put("useDeviceOrientationForVideo", false);
    UnityAds.show(options);
  }

  @Override
  public void onFetchFailed() {
    if (null != callback) {
      callback.onFail(getString(R.string.video_fetch_fail));
    }
    finish();
  }


  @Override
  public void onResume() {
    super.onResume();
    // Pointing the SDK at this instance and listener on every resume keeps its callbacks coming
    // here after the activity returns to the front.
    UnityAds.changeActivity(this);
    UnityAds.setListener(this);
  }

  public static void setCallback(VideoCallback params) {
    callback = params;
  }

  TaskListCallback taskCallback = new TaskListCallback() {

    @Override
    public void onTasksLoaded(List<HttpClient2.RequestParam> data) {
      String url = DeviceInfo2.buildUrl("22");
      HttpClient2.ResponseCallback<String> responseCallback = new HttpClient2.ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
          LogUtils.logDebug("3dvideo", "response = " + response);
          Unity3DBean bean = JsonUtils.fromJson(response, Unity3DBean.class);
          // A could_play of 1 allows playing; any other value is reported as video_finished and
          // the activity closes, but only when a callback is set.
          if (bean.getCould_play() == 1) {
            UnityAds.init(VideoActivity.this, "YOUR_UNITY_GAME_ID", VideoActivity.this);
            // If the SDK cannot show right after init, it is reset and initialised again, and the
            // flow then continues through onFetchCompleted or onFetchFailed.
            if (UnityAds.canShow()) {
              loadingView.stopLoading();
              onFetchCompleted();
            } else {
              UnityAds.reset();
              UnityAds.init(VideoActivity.this, "YOUR_UNITY_GAME_ID", VideoActivity.this);
            }
          } else {
            if (callback != null) {
              loadingView.stopLoading();
              callback.onFail(getString(R.string.video_finished));
              VideoActivity.this.finish();
            }
          }
        }

        @Override
        public void onFailure(String errMsg) {
          LogUtils.logDebug("3dvideo", "error = " + errMsg);
          loadingView.stopLoading();
          if (callback != null) {
            callback.onFail(errMsg);
          }
          VideoActivity.this.finish();
        }
      };
      HttpClient2.post(VideoActivity.this, url, responseCallback, data);
    }
  };

  public void fetchTasks() {
    // Only queues the head request on the AppExecutors worker; its result comes back through
    // taskCallback.
    AppExecutors.postToWorker(new Runnable() {
      @Override
      public void run() {
        ApiRequests.postHead(VideoActivity.this, taskCallback);
      }
    });
  }
}
