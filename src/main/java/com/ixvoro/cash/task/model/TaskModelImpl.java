/*
 * Runs the app's task requests on a worker thread and hands each result to a per-operation
 * listener. Each request method stores its listener and the context, and sometimes an amount, in
 * fields. It then posts a worker job that passes one of the TaskListCallback fields to
 * ApiRequests. That callback's onTasksLoaded receives the header parameters, builds the endpoint
 * URL from a code, posts it through HttpClient2, parses the JSON reply and calls the stored
 * listener. Because these fields are shared, a second call of the same kind before the first reply
 * replaces the listener that reply reaches. The remaining methods forward to ad and wall managers
 * and report statistics events.
 */
package com.ixvoro.cash.task.model;

import android.content.Context;
import android.content.res.Resources;

import com.ixvoro.cash.bean.DailyAttendanceBean;
import com.ixvoro.cash.bean.DailyDetailBean;
import com.ixvoro.cash.bean.DailyTaskBean;
import com.ixvoro.cash.bean.DailyTasksBean;
import com.ixvoro.cash.bean.FixedTimeReceiveGoldBean;
import com.ixvoro.cash.bean.JsonStatusType;
import com.ixvoro.cash.bean.LoopMeBean;
import com.ixvoro.cash.bean.ProtocolHeader;
import com.ixvoro.cash.bean.TaskBaseBean;
import com.ixvoro.cash.bean.TaskResponseType;
import com.ixvoro.cash.bean.TasksBean;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.task.ads.LoopMeManager;
import com.ixvoro.cash.task.ads.RewardManager;
import com.ixvoro.cash.task.ads.VideoAdLauncher;
import com.ixvoro.cash.task.callback.TaskListCallback;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.ApiRequests;
import com.ixvoro.cash.util.DeviceInfo2;
import com.ixvoro.cash.util.HttpClient2;
import com.ixvoro.cash.util.JsonUtils;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.ixvoro.cash.wall.manager.IntegralWallManager;
import com.ixvoro.cash.wall.bean.WallTaskBean;
import com.game.slots.R;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskModelImpl implements TaskModel {

	/**
	 * Context of the latest request. Every response callback reads it, so each request method sets
	 * it before posting its job.
	 */
	private Context mContext;

	private DailyDetailListener mDaliyDetailListener;

	private DailyTaskListener mOnDailyTaskListener;
	
	private FbLoginListener mOnFbLoginListener;
	
	private FbInstallListener mOnFbInstallListener;
	
	private LoadTasksListener mOnLoadTasksListener;
	
	private DailyAttendanceListener mOnDailyAttendanceListener;

    private FixReceiveGoldListener mFixReceiveGoldListener;

    private LoopMeListener mLoopMeListener;

	/**
	 * Amount from the latest dailyAttendance, fbLogin or fbInstall call. Only the attendance
	 * success path passes it on, to onAttendanceSuccess.
	 */
	private int amount;

	@Override
	public void loadTasks(final Context context, LoadTasksListener listener) {
		mOnLoadTasksListener = listener;
		mContext = context;
		// Both the stats event and the header request run on the worker. The reply reaches
		// listener.onTasksLoaded or onLoadFailed through taskHeadCompleteListener.
		AppExecutors.postToWorker(new Runnable() {
			@Override
			public void run() {
					GiftBoxReporter.reportGiftBoxEventCustomType1(context, "1957");
					ApiRequests.postTask(context, taskHeadCompleteListener, 0);
			}
		});
	}


	public void loadWall(Context context, WallListener listener) {
		// Runs on the calling thread, with no worker hop and no server request from this model.
		IntegralWallManager.getInstance(context).openIntegralWall();
		GiftBoxReporter.reportGiftBoxEvent1001(context);
	}

	@Override
	public void loadVideo(Context context, VideoListener listener) {
		// The video listener is handed to VideoAdLauncher, which drives its callbacks.
		VideoAdLauncher.getInstance(context).playVideo(context, listener);
	}

	@Override
	public void dailyDetailSign(final Context context, DailyDetailListener listener, final int taskIndexID) {
		mDaliyDetailListener = listener;
		mContext = context;
		AppExecutors.postToWorker(new Runnable() {

			@Override
			public void run() {
				// taskIndexID is sent as the task parameter, and the reply goes to
				// dailyDetailCompleteListener.
				ApiRequests.postTaskWithSession(context, dailyDetailCompleteListener, taskIndexID);
			}
		});
		// Reported on the calling thread right after posting, so it does not wait for the request
		// or depend on its result.
		GiftBoxReporter.reportGiftBoxEvent4000(context);
	}

	@Override
	public void loadDailyTask(final Context context, DailyTaskListener listener) {
		mOnDailyTaskListener = listener;
		mContext = context;
		AppExecutors.postToWorker(new Runnable() {
			@Override
			public void run() {
				// The reply goes to dailyTaskCompleteListener, which calls the listener's onTasks
				// or onError.
				ApiRequests.postPlacement(context, dailyTaskCompleteListener);
			}
		});
	}

	@Override
	public void dailyAttendance(final Context context, DailyAttendanceListener listener, int taskType, int amount) {
		mOnDailyAttendanceListener = listener;
		mContext = context;
		// Kept in the field so that the success branch of dailyHeadCompleteListener can hand it
		// back to the listener.
		this.amount = amount;
		AppExecutors.postToWorker(new Runnable() {

			@Override
			public void run() {
				ApiRequests.postTaskWithSession(context, dailyHeadCompleteListener, taskType);
			}
		});
		GiftBoxReporter.reportGiftBoxEvent4000(context);
	}

	@Override
	public void fbLogin(final Context context, FbLoginListener listener, int taskType, int amount) {
		mOnFbLoginListener = listener;
		mContext = context;
		this.amount = amount;
		AppExecutors.postToWorker(new Runnable() {
			
			@Override
			public void run() {
				// Uses the same endpoint code "5" as attendance. The reply is read as a
				// DailyAttendanceBean and its balance goes to onLoginBalance.
				ApiRequests.postTaskWithSession(context, fbLoginHeadCompleteListener, taskType);
			}
		});
	}

	@Override
	public void fbInstall(final Context context, FbInstallListener listener, int taskType, int amount) {
		mOnFbInstallListener = listener;
		mContext = context;
		this.amount = amount;
		AppExecutors.postToWorker(new Runnable() {
			
			@Override
			public void run() {
				// Same flow as fbLogin, except that success calls onBalanceUpdated and failure
				// calls onInstallFailed.
				ApiRequests.postTaskWithSession(context, fbInstallHeadCompleteListener, taskType);
			}
		});
	}

    @Override
    public void fixedTimeReceiveGold(final Context mContext, final int pannelId, final int taskId, FixReceiveGoldListener listener) {
        mFixReceiveGoldListener = listener;
        this.mContext = mContext;
        AppExecutors.postToWorker(new Runnable() {

            @Override
            public void run() {
                // Reads the field, not the parameter. The job therefore uses whatever context the
                // latest request stored by the time it runs.
                ApiRequests.postTypeTask(TaskModelImpl.this.mContext, taskId, pannelId, fixedTimeReceiveGoldListener);
            }
        });
    }

    public void initLoopme(Context cxt) {
        // Passes the application context, as loadLoopMeVideo does, so both reach the manager
        // through the same context.
        LoopMeManager.getInstance(cxt.getApplicationContext()).init();
    }

    @Override
    public void loadLoopMeVideo(Context context, LoopMeManager.LoopMeVideoListener listener) {
        LoopMeManager.getInstance(context.getApplicationContext()).loadVideo(listener);
        GiftBoxReporter.reportGiftBoxEvent9005(context);
    }

    public void initAdmix(Context cxt) {
        RewardManager.getInstance(cxt).refresh();
    }

    public void loadAdmixVideo(Context context, RewardManager.RewardListener listener) {
        // Only registers the listener with RewardManager. Loading is left to the manager, which
        // initAdmix refreshes.
        RewardManager.getInstance(context).setRewardListener(listener);
    }

    @Override
    public void showAdmixOfferWall(Context context, RewardManager.RewardCallback listener) {
        RewardManager.getInstance(context).setListener(listener);
        GiftBoxReporter.reportGiftBoxEvent9004(context);
    }

	//loopme
	public void postLoopMe(Context mContext, LoopMeListener listener) {
		// Stores the listener and context, then posts a header request to loopMeCompleteListener.
		// Readiness comes back through onLoopMeReady or onLoopMeFailed.
		mLoopMeListener = listener;
		this.mContext = mContext;
		AppExecutors.postToWorker(new Runnable() {

			@Override
			public void run() {
				ApiRequests.postHeadWithSession(TaskModelImpl.this.mContext, loopMeCompleteListener);
			}
		});
	}

	//loopme
	public interface LoopMeListener {

		/**
		 * Called when endpoint "21" replies with status 1.
		 */
		void onLoopMeReady();

		/**
		 * Called for any other status, for a reply that parses to null, and for a failed request.
		 */
		void onLoopMeFailed();

	}


	TaskListCallback taskHeadCompleteListener = new TaskListCallback() {
		@Override
		public void onTasksLoaded(List<HttpClient2.RequestParam> paramsHead) {
			// Endpoint code "36" returns the whole task list in one JSON object with top and
			// bottom arrays.
			String url = DeviceInfo2.buildUrl("36");
			HttpClient2.ResponseCallback callback = new HttpClient2.ResponseCallback<String>() {
				@Override
				public void onSuccess(String response) {
					TasksBean tasksBean = deserialize(response);
					// Delivered before caching, so if the listener throws, the raw reply is not
					// stored under "task_offers".
					mOnLoadTasksListener.onTasksLoaded(tasksBean.getTop_task_list(), tasksBean.getBottom_task_list());
					PreferencesHelper.putString(mContext, "task_offers", response);
				}
				@Override
				public void onFailure(String message) {
					mOnLoadTasksListener.onLoadFailed(TaskResponseType.SERVER_IS_EXCEPTION, message);
				}
			};
			HttpClient2.post(mContext, url, callback, paramsHead);
		}
	};


	/**
	 * Builds the bean by hand with org.json, but the "result" object is converted through
	 * JsonUtils into a ProtocolHeader. A JSONException is printed, and the bean is returned with
	 * whatever was set before it. For example, an empty "bottom_task_list" array yields an empty
	 * bottom list.
	 */
	private TasksBean deserialize(String response) {
		TasksBean tasksBean = new TasksBean();
		JSONObject jsonTasks;
		try {
			jsonTasks = new JSONObject(response);
			tasksBean.setResult(JsonUtils.fromJson(jsonTasks.optJSONObject("result").toString(), ProtocolHeader.class));
			tasksBean.setTop_task_list(deserializeArray(jsonTasks.optJSONArray("top_task_list")));
			tasksBean.setBottom_task_list(deserializeArray(jsonTasks.optJSONArray("bottom_task_list")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tasksBean;
	}


	/**
	 * Each task object is copied with opt getters, so a missing number field reads as 0. For
	 * example, an object without "task_amount" gives an amount of 0.
	 */
	private List<TaskBaseBean> deserializeArray(JSONArray jsonTasks) throws JSONException {

		List<TaskBaseBean> taskBeans = new ArrayList<TaskBaseBean>();
		TaskBaseBean bean;
		JSONObject objBase;
		for (int i = 0; i < jsonTasks.length(); i++) {
			bean = new TaskBaseBean();
			objBase = jsonTasks.optJSONObject(i);
			bean.setTask_pannel_id(objBase.optInt("task_pannel_id"));
			bean.setTask_id(objBase.optInt("task_id"));
			bean.setTask_type_id(objBase.optInt("task_type_id"));
			bean.setTask_name(objBase.optString("task_name"));
			bean.setTask_icon(objBase.optString("task_icon"));
			bean.setTask_tags_icon(objBase.optString("task_tags_icon"));
			bean.setTask_desc(objBase.optString("task_desc"));
			bean.setTask_amount(objBase.optInt("task_amount"));
			bean.setTask_is_dir(objBase.optInt("task_is_dir"));
			bean.setTask_childs_imp_size(objBase.optInt("task_childs_imp_size"));
			bean.setTask_show_more(objBase.optInt("task_show_more"));
			// A task without a "task_childrens" array gets an empty children list.
			JSONArray jsonChildren = objBase.optJSONArray("task_childrens");
			List<WallTaskBean> tmpList = new ArrayList<WallTaskBean>();
			if (jsonChildren != null) {
				// Children are parsed by Gson through a TypeToken, because the generic element
				// type is lost at runtime otherwise.
				tmpList = JsonUtils.fromJson(jsonChildren.toString(),
						new TypeToken<List<WallTaskBean>>() {
						}.getType());
			}
			List<TaskBaseBean> wallTaskBeans = new ArrayList<TaskBaseBean>();
			// addAll compiles only because WallTaskBean is a subtype of TaskBaseBean. The copy
			// gives the bean the List<TaskBaseBean> type that its setter takes.
			wallTaskBeans.addAll(tmpList);
			bean.setTask_childrens(wallTaskBeans);
			// Read as long, so large remaining times are not cut to int.
			bean.setRemain_time(objBase.optLong("remain_time"));
			bean.setTask_ad_pid(objBase.optString("task_ad_pid"));
			bean.setTask_title_tips(objBase.optString("task_title_tips"));

			taskBeans.add(bean);
		}
		return taskBeans;
	}


	


	TaskListCallback dailyHeadCompleteListener = new TaskListCallback() {
		@Override
		public void onTasksLoaded(List<HttpClient2.RequestParam> paramsHead) {
			// Endpoint "5" serves attendance, Facebook login and Facebook install. The three
			// callbacks differ only in how they read the reply.
			String url = DeviceInfo2.buildUrl("5");
			HttpClient2.ResponseCallback callback = new HttpClient2.ResponseCallback<String>() {
				@Override
				public void onSuccess(String response) {
					try {
						DailyAttendanceBean bean = JsonUtils.fromJson(response, DailyAttendanceBean.class);
						int status = bean.getStatus();
						// Only REQUEST_SUCCESS and SERVER_IS_EXCEPTION are handled. Any other
						// status calls neither listener method.
						if (status == JsonStatusType.REQUEST_SUCCESS) {
							mOnDailyAttendanceListener.onAttendanceSuccess(mContext, bean, amount);
						} else if (status == JsonStatusType.SERVER_IS_EXCEPTION){
							String message;
							int type;
							// Task type 3 in an error reply is shown as already attended, with the
							// localized string and BUSINESS_IS_EXCEPTION. Any other type gets the
							// generic server message with SERVER_IS_EXCEPTION.
							if (bean.getTasktype() == 3) {
								message = mContext.getResources().getString(R.string.already_attendancy);
								type = TaskResponseType.BUSINESS_IS_EXCEPTION;
							} else {
								message = JsonStatusType.SERVER_EXCEPTION;
								type = TaskResponseType.SERVER_IS_EXCEPTION;
							}
							mOnDailyAttendanceListener.onAttendanceFailed(type, message);
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(String message) {
					mOnDailyAttendanceListener.onAttendanceFailed(TaskResponseType.SERVER_IS_EXCEPTION, message);
				}
			};
			HttpClient2.post(mContext, url, callback, paramsHead);
		}
	};
	
	
	TaskListCallback fbLoginHeadCompleteListener = new TaskListCallback() {
		@Override
		public void onTasksLoaded(List<HttpClient2.RequestParam> paramsHead) {
			String url = DeviceInfo2.buildUrl("5");
			HttpClient2.ResponseCallback callback = new HttpClient2.ResponseCallback<String>() {
				@Override
				public void onSuccess(String response) {
					try {
						DailyAttendanceBean bean = JsonUtils.fromJson(response, DailyAttendanceBean.class);
						int status = bean.getStatus();
						if (status == JsonStatusType.REQUEST_SUCCESS) {
							mOnFbLoginListener.onLoginBalance(bean.getBalance());
						} else if (status == JsonStatusType.SERVER_IS_EXCEPTION) {
							// A server-side failure is reported as OTHER_IS_EXCEPTION with the
							// generic message. This differs from attendance, which uses
							// SERVER_IS_EXCEPTION.
							mOnFbLoginListener.onLoginFailed(TaskResponseType.OTHER_IS_EXCEPTION, JsonStatusType.SERVER_EXCEPTION);
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(String message) {
					mOnFbLoginListener.onLoginFailed(TaskResponseType.OTHER_IS_EXCEPTION, message);
				}
			};
			HttpClient2.post(mContext, url, callback, paramsHead);
		}
	};
	
	TaskListCallback fbInstallHeadCompleteListener = new TaskListCallback() {
		@Override
		public void onTasksLoaded(List<HttpClient2.RequestParam> paramsHead) {
			String url = DeviceInfo2.buildUrl("5");
			HttpClient2.ResponseCallback callback = new HttpClient2.ResponseCallback<String>() {
				@Override
				public void onSuccess(String response) {
					try {
						DailyAttendanceBean bean = JsonUtils.fromJson(response, DailyAttendanceBean.class);
						int status = bean.getStatus();
						if (status == JsonStatusType.REQUEST_SUCCESS) {
							mOnFbInstallListener.onBalanceUpdated(bean.getBalance());
						} else if (status == JsonStatusType.SERVER_IS_EXCEPTION){
							// Same mapping as fbLogin: success passes the new balance, and a
							// server exception becomes OTHER_IS_EXCEPTION.
							mOnFbInstallListener.onInstallFailed(TaskResponseType.OTHER_IS_EXCEPTION, JsonStatusType.SERVER_EXCEPTION);
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(String message) {
					mOnFbInstallListener.onInstallFailed(TaskResponseType.OTHER_IS_EXCEPTION, message);
				}
			};
			HttpClient2.post(mContext, url, callback, paramsHead);
		}
	};


	//loopme
	TaskListCallback loopMeCompleteListener = new TaskListCallback() {
		@Override
		public void onTasksLoaded(List<HttpClient2.RequestParam> params) {
			// Every listener call here is skipped when no listener has been stored.
			String url = DeviceInfo2.buildUrl("21");
			HttpClient2.ResponseCallback callback = new HttpClient2.ResponseCallback<String>() {
				@Override
				public void onSuccess(String response) {
					LoopMeBean bean = JsonUtils.fromJson(response, LoopMeBean.class);
					// Only a parsed bean with status exactly 1 counts as ready. A null bean, for
					// example from an empty reply, counts as failed.
					if (bean != null && bean.getStatus() == 1) {
						if (mLoopMeListener != null)
							mLoopMeListener.onLoopMeReady();
					} else {
						if (mLoopMeListener != null)
							mLoopMeListener.onLoopMeFailed();
					}
				}
				@Override
				public void onFailure(String message) {
					if (mLoopMeListener != null)
						mLoopMeListener.onLoopMeFailed();
				}
			};
			HttpClient2.post(mContext, url, callback, params);
		}
	};
	
	TaskListCallback dailyDetailCompleteListener = new TaskListCallback() {
		@Override
		public void onTasksLoaded(List<HttpClient2.RequestParam> paramsHead) {
			// Endpoint "23" returns the daily detail. The raw reply is logged, and the parsed bean
			// is passed on without a status check.
			String url = DeviceInfo2.buildUrl("23");
			HttpClient2.ResponseCallback callback = new HttpClient2.ResponseCallback<String>() {
				@Override
				public void onSuccess(String response) {
					try {
						LogUtils.logDebug("daily", "response = " + response);
						DailyDetailBean bean = JsonUtils.fromJson(response, DailyDetailBean.class);
						mDaliyDetailListener.onDetailLoaded(mContext, bean);
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(String message) {
					mDaliyDetailListener.onDetailFailed(message);
				}
			};
			HttpClient2.post(mContext, url, callback, paramsHead);
		}
	};

	

	
	TaskListCallback dailyTaskCompleteListener = new TaskListCallback() {
		@Override
		public void onTasksLoaded(List<HttpClient2.RequestParam> paramsHead) {
			String url = DeviceInfo2.buildUrl("55");
			HttpClient2.ResponseCallback callback = new HttpClient2.ResponseCallback<String>() {
				@Override
				public void onSuccess(String response) {
					try {
						// When no listener is set, parsing is skipped entirely, and the reply is
						// dropped.
						if (mOnDailyTaskListener != null) {
							DailyTasksBean bean = JsonUtils.fromJson(response, DailyTasksBean.class);
							mOnDailyTaskListener.onTasks(bean.getTasks());
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(String message) {
					mOnDailyTaskListener.onError(message);
				}
			};
			HttpClient2.post(mContext, url, callback, paramsHead);
		}
	};
	

	TaskListCallback fixedTimeReceiveGoldListener = new TaskListCallback() {
		@Override
		public void onTasksLoaded(List<HttpClient2.RequestParam> paramsHead) {
			// Endpoint "44" hands out the timed gold reward for the given panel and task ids.
			String url = DeviceInfo2.buildUrl("44");
			HttpClient2.ResponseCallback callback = new HttpClient2.ResponseCallback<String>() {
				@Override
				public void onSuccess(String response) {
					try {
						if (mFixReceiveGoldListener != null) {
							FixedTimeReceiveGoldBean bean = JsonUtils.fromJson(response, FixedTimeReceiveGoldBean.class);
							// Success requires both a parsed bean and a result status of
							// REQUEST_SUCCESS. Anything else calls onGoldFailed with an empty
							// message, unlike onFailure, which passes the HTTP client's message.
							if (bean != null && bean.getResult().getStatus() == JsonStatusType.REQUEST_SUCCESS) {
								mFixReceiveGoldListener.onGoldReceived(bean);
							} else {
								mFixReceiveGoldListener.onGoldFailed("");
							}
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(String message) {
					mFixReceiveGoldListener.onGoldFailed(message);
				}
			};
			HttpClient2.post(mContext, url, callback, paramsHead);
		}
	};




	/**
	 * Receives the parsed reply of dailyDetailSign, together with the context that was stored for
	 * it.
	 */
	public interface DailyDetailListener {
		void onDetailLoaded(Context context, DailyDetailBean bean);
		void onDetailFailed(String message);
	}

	public interface DailyTaskListener {
		void onTasks(List<DailyTaskBean> tasks);
		void onError(String message);
	}

	

	public interface DailyAttendanceListener {
		/**
		 * amount is the value given to dailyAttendance, not a value read from the reply.
		 */
		void onAttendanceSuccess(Context context, DailyAttendanceBean bean, int amount);
		void onAttendanceFailed(int code, String message);
	}

	public interface FbLoginListener {
		/**
		 * balance is read from the DailyAttendanceBean that endpoint "5" returns.
		 */
		void onLoginBalance(int balance);
		void onLoginFailed(int code, String message);
	}
	
	public interface FbInstallListener {
		void onBalanceUpdated(int balance);
		void onInstallFailed(int code, String message);
	}

	public interface LoadTasksListener {
		void onTasksLoaded(List<TaskBaseBean> top_task_list, List<TaskBaseBean> bottom_task_list);
		/**
		 * The request-failure path always passes TaskResponseType.SERVER_IS_EXCEPTION as code.
		 */
		void onLoadFailed(int code, String message);
	}

    public interface FixReceiveGoldListener {
        /**
         * Called only when the reply's result status is REQUEST_SUCCESS.
         */
        void onGoldReceived(FixedTimeReceiveGoldBean result);
        void onGoldFailed(String message);
    }


	/**
	 * Handed straight to VideoAdLauncher.playVideo. No callback here calls it.
	 */
	public interface VideoListener {
		void onVideoLoaded(Context context, String pid);
		void onVideoClosed();
	}

	/**
	 * Accepted by loadWall, which does not call it.
	 */
	public interface WallListener {

	}



}
