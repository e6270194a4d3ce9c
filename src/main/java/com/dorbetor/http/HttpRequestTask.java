/*
 * Runs one HTTP request over HttpURLConnection and hands the response body, as one string, to a
 * ResponseListener. doWork builds the URL, or the POST body from RequestParams, checks the status
 * code and reads the body. A failure goes to onTaskError. Each callback runs either directly or,
 * when async is set, is wrapped in a runner and posted through AsyncDispatcher.postToMain.
 * onFinish closes the streams the request opened and disconnects. The connection, reader and
 * stream are kept in fields so onFinish can reach them after doWork returns or throws.
 */
package com.dorbetor.http;

import android.net.Uri;

import com.dorbetor.internal.task.GuardedTask;
import com.dorbetor.internal.thread.AsyncDispatcher;
import com.dorbetor.internal.util.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class HttpRequestTask extends GuardedTask {
  private static final String TAG = HttpRequestTask.class.getName();
  private HttpURLConnection connection;
  private String url;
  private RequestParams params;
  private String encodedQuery;
  private HttpMethod method;
  /**
   * Timeouts are in milliseconds: 60 s to connect and 180 s to read.
   */
  private int connectTimeout = 60000;
  private int readTimeout = 180000;
  private boolean async;
  private FileOutputStream fileOutput;
  
  int responseCode;
  private String userAgent = System.getProperty("http.agent");
  ResponseListener listener;
  private BufferedReader reader;
  private InputStream inputStream;
  /**
   * Swallows close failures so that one failing stream does not stop the remaining cleanup in
   * onFinish.
   */
  private static void closeQuietly(Closeable closeable)
  {
    if (closeable != null) {
      try
      {
        closeable.close();
      }
      catch (IOException e) {
        e.printStackTrace(); }
    }
  }
  /**
   * Turns the parameter map into a form-encoded string for the POST body; encodedQuery stays null
   * when there are no params. For example, {"z":0} becomes "z=0".
   */
  private void encodeParams() { if (this.params != null) {
      Uri.Builder uriBuilder = new Uri.Builder();
      Iterator iterator = this.params.buildParams().entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry)iterator.next();
        uriBuilder.appendQueryParameter((String)entry.getKey(), String.valueOf(entry.getValue()));
      }
      this.encodedQuery = uriBuilder.build().getEncodedQuery();
    }
  }

  public HttpRequestTask(String url, HttpMethod method) {
    this.url = url;
    this.method = method; }

  public final HttpRequestTask setListener(ResponseListener listener) {
    this.listener = listener;
    return this;
  }

  public final HttpRequestTask setParams(RequestParams params) {
    this.params = params;
    return this;
  }

  @Override
  protected final void doWork() throws IOException {
    Object requestUrl = this.url;
    Uri.Builder uriBuilder;
    Iterator iterator;
    Map.Entry entry;
    if ((this.params != null) && (this.method != HttpMethod.POST)) {
      uriBuilder = Uri.parse(this.url).buildUpon();
      iterator = this.params.buildParams().entrySet().iterator();
      while (iterator.hasNext()) {
        entry = (Map.Entry)iterator.next();
        uriBuilder.appendQueryParameter((String)entry.getKey(), String.valueOf(entry.getValue()));
      }
      requestUrl = uriBuilder.toString();
    }
    
    this.connection = ((HttpURLConnection)new URL((String)requestUrl).openConnection());
    this.connection.setRequestMethod(this.method.name());
    this.connection.setUseCaches(false);
    this.connection.setConnectTimeout(this.connectTimeout);
    this.connection.setReadTimeout(this.readTimeout);
    // Asks the server to close the connection after this exchange rather than keep it alive.
    this.connection.setRequestProperty("Connection", "close");
    this.connection.setRequestProperty("Charset", "UTF-8");
    this.connection.setRequestProperty("User-Agent", this.userAgent);
    // setDoOutput must come before getOutputStream. With no params, no body is written.
    if (this.method == HttpMethod.POST) {
      this.connection.setDoOutput(true);
      encodeParams();
      if (this.encodedQuery != null) {
        OutputStream os = this.connection.getOutputStream();
        os.write(this.encodedQuery.getBytes("UTF-8"));
        os.close();
      }
    }
    
    this.responseCode = this.connection.getResponseCode();
    // Only 200–399 counts as success. A 404, for example, throws here, so the body is never read
    // and no success callback is made.
    if ((this.responseCode < 200) || (this.responseCode >= 400)) {
      throw new IllegalStateException("scCode must (mSC >= 200 && mSC < 400) current sc=" + this.responseCode);
    }
    this.inputStream = this.connection.getInputStream();
    this.reader = new BufferedReader(new InputStreamReader(
        this.inputStream, "UTF-8"));
    StringBuilder builder = new StringBuilder();
    String str;

      // readLine drops line terminators, so a multi-line body arrives joined into one string
      // without newlines.
      while ((str = this.reader.readLine()) != null) {
          builder.append(str);
      }

      String data = builder.toString();

      // When the task is async, the callback is posted to the main thread; otherwise it runs on
      // whichever thread ran doWork.
      if (this.listener != null) {
          if (this.async) {
              AsyncDispatcher.postToMain(new SuccessCallbackRunner(this, data));
          } else {
              this.listener.onSuccess(data);
          }
      }
      // Logs the URL, the encoded POST body (null for GET) and the full response.
      Logger.debug(TAG, String.format("url:%s:%s\ndata:%s", new Object[] { this.url,
              this.encodedQuery, data }));
  }

  @Override
  protected final void onTaskError(Throwable e)
  {
    // Mirrors the success path: the listener may be null, and the async flag picks main-thread
    // posting or a direct call.
    if (this.listener != null) {
      if (this.async)
        AsyncDispatcher.postToMain(new ErrorCallbackRunner(this, e));
      else
        this.listener.onError(e);
    }
  }

  /**
   * Besides storing the flag, this hands the task to AsyncDispatcher.runSync, so the listener and
   * params should be set before calling it.
   */
  public final void setAsync(boolean async) {
    this.async = async;
    AsyncDispatcher.runSync(false, this);
  }

  @Override
  protected final void onFinish()
  {
    // fileOutput, reader and inputStream may still be null here, which closeQuietly tolerates.
    closeQuietly(this.fileOutput);

    closeQuietly(this.reader);

    closeQuietly(this.inputStream);

    this.connection.disconnect();
  }
}
