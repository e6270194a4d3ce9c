/*
 * Runs a Runnable either on a fresh thread, named when threadName is non-empty, or through
 * AppExecutors when useThreadPool is set. The constructor only stores the task; execute does the
 * work.
 */
package com.ixvoro.cash.wall.util;

import android.text.TextUtils;
import com.ixvoro.cash.thread.AppExecutors;

public class TaskRunner{
	private Runnable task = null;
	private String threadName = null;
	private boolean useThreadPool=false;


	public void execute(){
		if(!useThreadPool){
			Thread thread = new Thread(task);
			if(!TextUtils.isEmpty(threadName)){
				thread.setName(threadName);
			}
			thread.start();
		}else{
			AppExecutors.execute(task);
		}
	}

	public TaskRunner(Runnable riRunnable){
		task = riRunnable;
	}

}
