/*
 * Collects interstitial ("IS") log events in memory, adds session depth and placement to each, and
 * either backs them up to an EventStorage database or sends them in a batch through EventSender. A
 * single shared instance is returned by getInstance, which creates it without storage; log neither
 * sends nor backs up events until start has supplied storage with a Context. start also sets the
 * events URL and, when it first creates storage, sends any events already in the database.
 * mEventsSendInProgress allows one send at a time, and the sender callback clears it.
 */
package com.supersonic.mediationsdk.events;

import android.content.Context;
import android.text.TextUtils;

import com.supersonic.mediationsdk.sdk.GeneralProperties;
import com.supersonic.mediationsdk.utils.GeneralPropertiesWorker;
import com.supersonic.mediationsdk.utils.SupersonicUtils;
import com.supersonic.tracking.EventSender;
import com.supersonic.tracking.EventSenderListener;
import com.supersonic.tracking.EventStorage;
import com.supersonic.tracking.LogEvent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialEventsManager extends BaseEventsManager {

	private static InterstitialEventsManager mInstance = null;
	private final String DEFAULT_EVENTS_URL = "http://supersonic.ironbeast.io";
	private ArrayList<LogEvent> mLocalEvents;
	private EventStorage mDbStorage;
	/**
	 * Counts logged events, including those moved to the database, and is recomputed after a
	 * successful send; reaching mMaxNumberOfEvents triggers a send.
	 */
	private int mTotalEvents;
	private boolean mIsEventsEnabled = true;
	/**
	 * Starts at 1 and rises after each event 26 whose provider name is "Mediation"; every event
	 * gets it as sessionDepth.
	 */
	private int mSessionDepth;
	private String mServerUrl;
	private int mMaxNumberOfEvents = 100;
	/**
	 * With the default of 1, every event that does not trigger a send is written to the database
	 * at once.
	 */
	private int mBackupThreshold = 1;
	private String mCurrentPlacement;
	private InterstitialEventsFormatter mISFormatter;
	/**
	 * Set when a send starts and cleared by the sender callback whatever the result.
	 */
	private boolean mEventsSendInProgress = false;

	private InterstitialEventsManager() {
		initState();
	}

	private InterstitialEventsManager(Context context) {
		initState();
		mDbStorage = new EventStorage(context, "supersonic_sdk.db", 5);
	}

	private void initState() {
		mSessionDepth = 1;
		mLocalEvents = new ArrayList<LogEvent>();
		mTotalEvents = 0;
		mCurrentPlacement = "";
		mISFormatter = new InterstitialEventsFormatter();
	}

	/**
	 * Builds the instance without database storage; unlike start and log, this method is not
	 * synchronized.
	 */
	public static InterstitialEventsManager getInstance() {
		if (mInstance == null) {
			mInstance = new InterstitialEventsManager();
		}

		return mInstance;
	}

	//<editor-fold defaultstate="collapsed" desc="initiation process">
	public synchronized void start(Context context) {

		if (mInstance == null) {
			mInstance = new InterstitialEventsManager(context);
		}

		// Reads the saved events URL, passing the built-in default; setEventsUrl saves URLs
		// through the matching save call.
		mInstance.mServerUrl = SupersonicUtils.getDefaultISEventsURL(context, DEFAULT_EVENTS_URL);

		// The database flush below runs only when storage is first created, so later start calls
		// skip it.
		if(mInstance.mDbStorage == null) {
			mInstance.mDbStorage = new EventStorage(context, "supersonic_sdk.db", 5);

			if (!mEventsSendInProgress) {
				JSONObject generalProperties = SupersonicUtils.getGeneralProperties(context);
				final long latestEventTimestamp = mDbStorage.getLatestTimestamp("IS");
				ArrayList<LogEvent> logEvent = mInstance.mDbStorage.loadEvents("IS");

				if (logEvent.size() > 0) {
					mEventsSendInProgress = true;
					if (mInstance.mISFormatter == null) {
						mInstance.mISFormatter = new InterstitialEventsFormatter();
					}
					final String formattedEvents = mInstance.mISFormatter.format(logEvent, generalProperties);

					EventSender eventsSender = new EventSender(new EventSenderListener() {
						@Override
						public void onEventsSenderResult(boolean result) {
							if (result) {
								mDbStorage.deleteEventsUpTo("IS", latestEventTimestamp);
							}
							mEventsSendInProgress = false;
						}
					});

					eventsSender.execute(formattedEvents, mInstance.mServerUrl);
				}
			}
		}

		// Posted on every start call, whether or not storage already existed.
		SuperLooper.getLooper().post(new GeneralPropertiesWorker(context));
	}

	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="setters">
	public void setBackupThreshold(int threshold) {
		// Zero or negative values are ignored, here and in setMaxNumberOfEvents.
		if (threshold > 0) {
			mBackupThreshold = threshold;
		}
	}

	public void setMaxNumberOfEvents(int maxNumber) {
		if (maxNumber > 0) {
			mMaxNumberOfEvents = maxNumber;
		}
	}

	public void setEventsUrl(String url, Context context) {
		// Empty or null URLs are ignored; a valid one takes effect now and is also saved for later
		// start calls.
		if (!TextUtils.isEmpty(url)) {
			mServerUrl = url;
			SupersonicUtils.saveDefaultISEventsURL(context, url);
		}
	}

	public void setIsEventsEnabled(boolean isEnabled) {
		mIsEventsEnabled = isEnabled;
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc="logic helpers">
	public synchronized void log(LogEvent event) {
		// Null events, and all events while events are disabled, are dropped silently.
		if (event != null && mIsEventsEnabled) {
			// adding session depth
			event.addData("sessionDepth", mSessionDepth);
			// getting the placement
			if (event.getEventId() == 23) {
				// for this event the placement is taken from the event data
				String placement = null;
				try {
					JSONObject data = new JSONObject(event.getDataString());
					// A missing placement key yields an empty string and a parse error leaves
					// null, and either one clears the current placement.
					placement = data.optString("placement");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				setCurrentPlacement(placement);
			} else if(!TextUtils.isEmpty(mCurrentPlacement)) {
				// Events other than 23 carry the placement set by the last event 23, if there is
				// one.
				event.addData("placement", mCurrentPlacement);
			}

			mLocalEvents.add(event);
			mTotalEvents++;

			if (mDbStorage != null) {

				// While a send is in progress, a triggering event just stays in memory until a
				// later trigger.
				if (shouldSendEvents(event)) {
					if (!mEventsSendInProgress) {
						// the local copy is backed up to the DB if sending fails
						final ArrayList<LogEvent> mTempLocalEvents = new ArrayList<LogEvent>(mLocalEvents);
						mLocalEvents.clear();
						final long latestEventTimestamp = mDbStorage.getLatestTimestamp("IS");//returns last event time
						final ArrayList<LogEvent> userEvents = mDbStorage.loadEvents("IS");//老的DB里的数据
						// The batch is the local snapshot followed by all stored events; with
						// threshold 1, most events come from the database.
						ArrayList<LogEvent> combinedEvents = new ArrayList<LogEvent>(mTempLocalEvents);
						combinedEvents.addAll(userEvents);

						if (combinedEvents.size() > 0) {
							mEventsSendInProgress = true;
							String formattedEvents = mISFormatter.format(combinedEvents, GeneralProperties.getProperties().toJSON());
							EventSender sender = new EventSender(new EventSenderListener() {
								@Override
								public void onEventsSenderResult(boolean result) {
									if (result) {// send to server success
										mDbStorage.deleteEventsUpTo("IS", latestEventTimestamp);
										ArrayList<LogEvent> dbEvents = mDbStorage.loadEvents("IS");
										// Remaining stored events plus events logged during the
										// send; for example, 3 and 2 give 5.
										mTotalEvents = dbEvents.size() + mLocalEvents.size();
									} else {//send to server fail
										// local event only will be backed up to the DB
										mDbStorage.saveEvents(mTempLocalEvents, "IS");
									}
									mEventsSendInProgress = false;
								}
							});

							sender.execute(formattedEvents, mServerUrl);
						}
					}
				} else {
					// Non-triggering events go to the database once the in-memory list reaches
					// mBackupThreshold, and mTotalEvents keeps counting them.
					if (shouldBackupEventsToDb(mLocalEvents)) {
						mDbStorage.saveEvents(mLocalEvents, "IS");
						mLocalEvents.clear();
					}
				}
			}

			// count sessions depth
			if (event.getEventId() == 26
					&& "Mediation".equals(getProviderNameForEvent(event))) {
				// Incremented after storing, so this event 26 carries the old depth and later
				// events carry the new one.
				mSessionDepth++;
			}
		}
	}

	private boolean shouldSendEvents(LogEvent event) {
		// With the defaults 100 and 1, events 1 to 99 of other ids are each saved to the database,
		// and the 100th makes mTotalEvents 100, so it is sent together with the 99 stored ones.
		return (event.getEventId() == 14 ||
				(event.getEventId() == 26 && "Mediation".equals(getProviderNameForEvent(event))) ||
				mTotalEvents >= mMaxNumberOfEvents);
	}

	private boolean shouldBackupEventsToDb(ArrayList<LogEvent> list) {
		return (list != null && list.size() >= mBackupThreshold);
	}

	private void setCurrentPlacement(String placement) {
		if (TextUtils.isEmpty(placement)) {
			// clear the existing placement when none is given
			mCurrentPlacement = "";
		} else {
			mCurrentPlacement = placement;
		}
	}

	//</editor-fold>
}
