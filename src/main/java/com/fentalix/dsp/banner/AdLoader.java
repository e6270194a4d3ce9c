/*
 * Banner loader contract: request a placement's ad through a callback, then store and return the
 * JSON reply.
 */
package com.fentalix.dsp.banner;

import android.content.Context;

import com.fentalix.dsp.request.JsonRequestTask;

import org.json.JSONObject;

public interface AdLoader {

    void loadBanner(Context context, String uid, String placementId, JsonRequestTask.JsonCallback responseCallback);

    void setResponse(JSONObject response);

    JSONObject getResponse();

}
