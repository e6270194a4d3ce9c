// Stand-in for the Supersonic mediation SDK (com.supersonic): the base of the events managers.
package com.supersonic.mediationsdk.events;

import com.supersonic.tracking.LogEvent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEventsManager {
    /** The "provider" of the event's data, "" when it has none. */
    protected String getProviderNameForEvent(LogEvent event) {
        try {
            return new JSONObject(event.getDataString()).optString("provider", "");
        } catch (JSONException e) {
            return "";
        }
    }
}
