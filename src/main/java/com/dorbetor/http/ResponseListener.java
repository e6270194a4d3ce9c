/*
 * Receives either the whole response body as one string or the error that ended the request.
 */
package com.dorbetor.http;

public abstract interface ResponseListener
{
  public abstract void onSuccess(String res);

  public abstract void onError(Throwable e);
}
