// Stand-in for the fentalix DSP SDK core (com.fentalix.dsp), which the bundled banner files call:
// the answer to a stat hit, which is only logged.
package com.fentalix.dsp.ad;

import android.util.Log;

import com.fentalix.dsp.request.JsonRequestTask;

import org.json.JSONObject;

public class StatsReporter implements JsonRequestTask.JsonCallback {
    @Override
    public void handleResponse(JSONObject response) {
        Log.i("dsp", "stat sent");
    }

    @Override
    public void reportError(String error) {
        Log.i("dsp", "stat failed: " + error);
    }
}
