/*
 * Holds a request task and the error it raised, and on run passes that error to the task's
 * listener, so the failure callback can be posted to the main thread.
 */
package com.dorbetor.http;

final class ErrorCallbackRunner
  implements Runnable
{
  private Throwable error;
  private HttpRequestTask task;

  ErrorCallbackRunner(HttpRequestTask task, Throwable error)
  {
    this.task = task;
    this.error = error;
  }

  @Override
  public final void run()
  {
    this.task.listener.onError(this.error);
  }
}
