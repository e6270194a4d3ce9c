// Stand-in for the fentalix DSP SDK core (com.fentalix.dsp), which the bundled banner files call:
// posts the params as a form (application/x-www-form-urlencoded) to the URL it is given and
// hands the JSON answer, or an error, to the callback on the main thread.
package com.fentalix.dsp.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class JsonRequestTask {
    private final String url;
    private final Map<String, String> params;
    private final JsonCallback callback;

    public interface JsonCallback {
        void handleResponse(JSONObject response);

        void reportError(String error);
    }

    public JsonRequestTask(Context context, String url, Map<String, String> params, JsonCallback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                String error = null;
                try {
                    json = new JSONObject(post());
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final JSONObject response = json;
                final String failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.reportError(failure);
                        } else {
                            callback.handleResponse(response);
                        }
                    }
                });
            }
        }, "dsp-request").start();
    }

    private String post() throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != 200) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
