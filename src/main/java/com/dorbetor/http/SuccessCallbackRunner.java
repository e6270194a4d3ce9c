/*
 * Holds a request task and its response text, and on run delivers the text to the task's
 * listener's onSuccess, so the call can be posted to the main thread.
 */
package com.dorbetor.http;

final class SuccessCallbackRunner
  implements Runnable
{
  private String response;
  private HttpRequestTask task;

  SuccessCallbackRunner(HttpRequestTask task, String response)
  {
    this.task = task;
    this.response = response;
  }

  @Override
  public final void run()
  {
    this.task.listener.onSuccess(this.response);
  }
}
