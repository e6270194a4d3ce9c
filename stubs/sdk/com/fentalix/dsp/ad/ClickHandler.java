// Stand-in for the fentalix DSP SDK core (com.fentalix.dsp), which the bundled banner files call:
// once the click callback URL was hit, tells the listener of the click.
package com.fentalix.dsp.ad;

import com.fentalix.dsp.request.JsonRequestTask;

import org.json.JSONObject;

public class ClickHandler implements JsonRequestTask.JsonCallback {
    private final AdHelper helper;

    public ClickHandler(AdHelper helper) {
        this.helper = helper;
    }

    @Override
    public void handleResponse(JSONObject response) {
        if (helper.adListener != null) {
            helper.adListener.onAdClicked(helper.trackingUrls.clickUrl);
        }
    }

    @Override
    public void reportError(String error) {
        handleResponse(null);
    }
}
