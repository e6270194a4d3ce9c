// Stand-in for the Supersonic mediation SDK (com.supersonic): the device properties sent with every events batch.
package com.supersonic.mediationsdk.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GeneralProperties {
    private static final GeneralProperties properties = new GeneralProperties();
    private final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

    public static GeneralProperties getProperties() {
        return properties;
    }

    public void put(String key, Object value) {
        if (value != null) {
            values.put(key, value);
        }
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            try {
                json.put(e.getKey(), e.getValue());
            } catch (JSONException ignored) {
            }
        }
        return json;
    }
}
