/*
 * Holds one tracking event: a numeric id, a millisecond timestamp and a JSON data object that
 * addData extends and getDataString returns as text.
 */
package com.supersonic.tracking;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEvent {

	//<editor-fold defaultstate="collapsed" desc="members">
	private int eventId = -1;
	private long timestamp = -1;
	private JSONObject data;
	//</editor-fold>

	public LogEvent(int eventId, long timestamp, JSONObject data) {
		this.eventId = eventId;
		this.timestamp = timestamp;
		// A null argument becomes an empty object, so data is never null.
		if (data == null) {
			this.data = new JSONObject();
		} else {
			this.data = data;
		}
	}

	public LogEvent(int eventId, JSONObject data) {
		this.eventId = eventId;
		timestamp = System.currentTimeMillis();
		if (data == null) {
			this.data = new JSONObject();
		} else {
			this.data = data;
		}
	}

	//<editor-fold defaultstate="collapsed" desc="getters">
	public int getEventId() {
		return eventId;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getDataString() {
		return data.toString();
	}
	//</editor-fold>

	public void addData(String key, Object value) {
		try {
			// Invalid values such as NaN make put throw; the error is printed and the value is
			// skipped.
			data.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
