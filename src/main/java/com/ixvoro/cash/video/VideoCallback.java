/*
 * Receives one video run's outcome: start, failure message, or completion.
 */
package com.ixvoro.cash.video;

public interface VideoCallback {

  void onStart();

  void onFail(String errorMessage);

  void onComplete();
}
