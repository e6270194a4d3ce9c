/*
 * Watches package installs and, when Facebook is installed while its stored flag is set and its
 * stored time is no more than a day old, reports the install to the bound TaskView and broadcasts
 * "refresh_tasks". The single instance registers its receiver in the constructor, using the first
 * context passed in. bind supplies the listener and task ids that the receiver reads, so it must
 * be called before an install arrives.
 */
package com.ixvoro.cash.task.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixvoro.cash.task.presenter.TaskView;
import com.ixvoro.cash.util.PreferencesHelper;

public class FacebookInstallWatcher {
	
	private static FacebookInstallWatcher instance;
	
	private Context context;
	
	private TaskView taskListener;

	private int pannelId;

	private int taskType;
	
	private BroadcastReceiver installReceiver =  new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// An ACTION_PACKAGE_ADDED intent carries a "package:<name>" URI, so the
			// scheme-specific part is the installed package name.
			String dataString = intent.getData().getSchemeSpecificPart();
			if (Intent.ACTION_PACKAGE_ADDED.equals(action) && isFbInstalledRecently(dataString)) {
				taskListener.onFbInstall(FacebookInstallWatcher.this.context, pannelId, taskType);
				context.sendBroadcast(new Intent("refresh_tasks"));
			}
		}
	};
	
	private FacebookInstallWatcher(Context context) {
		this.context = context;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		// Without the "package" data scheme, the filter would match no package-added intents,
		// because those intents always carry a package URI.
		filter.addDataScheme("package");
		this.context.registerReceiver(installReceiver, filter);
	}
	
	/**
	 * Synchronized so that only one receiver is ever registered. Contexts passed on later calls
	 * are ignored.
	 */
	public static synchronized FacebookInstallWatcher getInstance (Context context) {
		if (instance == null) {
			instance = new FacebookInstallWatcher(context);
		}
		return instance;
	}
	
	public void bind (TaskView taskView, int pannelId, int taskType) {
		this.taskListener = taskView;
		this.pannelId = pannelId;
		this.taskType = taskType;
	}
	
	// true for Facebook when its stored flag is set and its stored time is at most one day old
	private boolean isFbInstalledRecently(String packageName) {
		return (packageName.equals("com.facebook.katana") 
				&& PreferencesHelper.getBoolean(context, packageName, false)
				&& System.currentTimeMillis() - PreferencesHelper.getLong(context, packageName) <= 86400000L);
	}
}
