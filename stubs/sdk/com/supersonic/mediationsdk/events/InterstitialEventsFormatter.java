// Stand-in for the Supersonic mediation SDK (com.supersonic): turns interstitial events and the general properties into
// the JSON text of one batch.
package com.supersonic.mediationsdk.events;

import com.supersonic.tracking.LogEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class InterstitialEventsFormatter {
    public String format(ArrayList<LogEvent> events, JSONObject generalProperties) {
        JSONArray array = new JSONArray();
        try {
            for (LogEvent event : events) {
                JSONObject json = new JSONObject(event.getDataString());
                json.put("eventId", event.getEventId());
                json.put("timestamp", event.getTimestamp());
                array.put(json);
            }
            JSONObject batch = generalProperties == null ? new JSONObject() : new JSONObject(generalProperties.toString());
            batch.put("events", array);
            return batch.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
