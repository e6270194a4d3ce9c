/*
 * Runs doInBackground on UrlFetchTask.executor and hands the result to onPostExecute. If execute
 * was called on the main thread, the result goes back there through a shared Handler. From any
 * other thread, onPostExecute runs on the executor thread right after the work.
 */
package com.ixvoro.cash.wall.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class ThreadCallbackTask<T> implements Runnable {
    private T result;
    private boolean mPostToMain= false;
    private static MainThreadHandler mHandler=null;

    private T getResult() {
        return result;
    }

    @Override
    public void run() {
        result = doInBackground();
        if(mPostToMain && mHandler!=null) {
            Message msg = new Message();
            // The message carries the task itself, so the handler can read its stored result.
            msg.obj = this;
            mHandler.sendMessage(msg);
        } else {
            onPostExecute(result);
        }
    }
    public static void initHandler(){
        // thread-safe check
        if(mHandler==null){
            synchronized (ThreadCallbackTask.class){
                if(mHandler==null){
                    mHandler=new MainThreadHandler();
                }
            }
        }
    }
    public void execute() {
        // Decided before the work is queued.
        mPostToMain = (Looper.getMainLooper() == Looper.myLooper());
        if(mPostToMain) {
            initHandler();
        }
        UrlFetchTask.executor.execute(this);
    }

    protected abstract T doInBackground();

    protected abstract void onPostExecute(T result);

    private static class MainThreadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            ThreadCallbackTask t = (ThreadCallbackTask) msg.obj;
            if (t != null) {
                t.onPostExecute(t.getResult());
            }
        }
    }
}
