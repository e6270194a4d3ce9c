package com.ixvoro.cash.util;

import android.content.Context;

import com.ixvoro.verify.jni.RequestVerify;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvoro.cash.task.callback.TaskListCallback;
import com.ixvoro.cash.thread.AppExecutors;

/**
 * Each post* method builds one JSON body, always with a "phead" device object plus its own fields,
 * and hands it to sendRequest. A failing put is caught, so the request still goes out with
 * whatever was added before the failure.
 */
public class ApiRequests {
    
    public static void postHead(final Context context, final TaskListCallback callback) {
        JSONObject dataJson = new JSONObject();
        try {
            // A null context makes getDeviceInfo return null, and putting a null value removes the
            // name, so the body then has no "phead" key.
            JSONObject deviceJson = DeviceInfo2.getDeviceInfo(context);
            dataJson.put("phead", deviceJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(context, dataJson, callback);
    }
    
    public static void postHeadWithSession(final Context context, final TaskListCallback callback) {
        JSONObject dataJson = new JSONObject();
        try {
            JSONObject deviceJson = DeviceInfo2.getDeviceInfo(context);
            dataJson.put("phead", deviceJson);
            // A new random UUID is made on every call, so two calls never share a session_id.
            // JSONObject writes it as a quoted string through its toString.
            dataJson.put("session_id", UUID.randomUUID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(context, dataJson, callback);
    }
    
    public static void postCampaign(final Context context, final int campaignId, final TaskListCallback callback) {
        JSONObject dataJson = new JSONObject();
        try {
            JSONObject deviceJson = DeviceInfo2.getDeviceInfo(context);
            dataJson.put("phead", deviceJson);
            dataJson.put("session_id", UUID.randomUUID());
            dataJson.put("camp_id", campaignId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(context, dataJson, callback);
    }
    
    public static void postPhead(final Context context, final TaskListCallback callback) {
        JSONObject dataJson = new JSONObject();
        try {
            JSONObject deviceJson = DeviceInfo2.getDeviceInfo(context);
            dataJson.put("phead", deviceJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(context, dataJson, callback);
    }
    
    public static void postCampaignWithSession(final Context context, final int campaignId, final TaskListCallback callback) {
        JSONObject dataJson = new JSONObject();
        try {
            JSONObject deviceJson = DeviceInfo2.getDeviceInfo(context);
            dataJson.put("phead", deviceJson);
            dataJson.put("session_id", UUID.randomUUID());
            dataJson.put("camp_id", campaignId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(context, dataJson, callback);
    }
    
    public static void postDefault(final Context context, final TaskListCallback callback) {
        JSONObject dataJson = new JSONObject();
        try {
            JSONObject deviceJson = DeviceInfo2.getDeviceInfo(context);
            dataJson.put("phead", deviceJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(context, dataJson, callback);
    }
    
    public static void postOperation(final Context context, final int operationType, final String invitationCode, final TaskListCallback callback) {
        JSONObject dataJson = new JSONObject();
        try {
            JSONObject deviceJson = DeviceInfo2.getDeviceInfo(context);
            dataJson.put("phead", deviceJson);
            dataJson.put("operation_type", operationType);
            // A null code leaves the key out entirely, not as an empty value.
            if (invitationCode != null) {
                dataJson.put("invitation_code", invitationCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(context, dataJson, callback);
    }
    
    public static void postPlacement(final Context context, final TaskListCallback callback) {
        JSONObject dataJson = new JSONObject();
        try {
            JSONObject deviceJson = DeviceInfo2.getDeviceInfo(context);
            dataJson.put("phead", deviceJson);
            // placement_id is always sent, and always as an empty string.
            dataJson.put("placement_id", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(context, dataJson, callback);
    }
    
    public static void postTask(final Context context, final TaskListCallback callback, final int taskId) {
        JSONObject dataJson = new JSONObject();
        try {
            JSONObject deviceJson = DeviceInfo2.getDeviceInfo(context);
            dataJson.put("phead", deviceJson);
            dataJson.put("task_id", taskId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(context, dataJson, callback);
    }
    
    public static void postTaskWithSession(final Context context, final TaskListCallback callback, final int taskId) {
        JSONObject dataJson = new JSONObject();
        try {
            JSONObject deviceJson = DeviceInfo2.getDeviceInfo(context);
            dataJson.put("phead", deviceJson);
            dataJson.put("task_id", taskId);
            dataJson.put("session_id", UUID.randomUUID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(context, dataJson, callback);
    }
    
    public static void postCardWithdraw(final Context context, int card_id, String accounts, final int amount, String country, final TaskListCallback callback) {
        JSONObject dataJson = new JSONObject();
        try {
            JSONObject deviceJson = DeviceInfo2.getDeviceInfo(context);
            dataJson.put("phead", deviceJson);
            dataJson.put("card_id", card_id);
            // A null accounts or country value removes that key rather than sending null.
            dataJson.put("accounts", accounts);
            dataJson.put("amount", amount);
            dataJson.put("country", country);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(context, dataJson, callback);
    }
    
    public static void postWhiteBalls(final Context context, List<Integer> whiteBalls, int redBall, final int multiple, final TaskListCallback callback) {
        JSONObject dataJson = new JSONObject();
        try {
            JSONObject deviceJson = DeviceInfo2.getDeviceInfo(context);
            dataJson.put("phead", deviceJson);
            JSONArray jsonArray = new JSONArray();
            // A null element fails on unboxing. The exception is caught, white_balls, red_ball,
            // session_id and multiple are never added, and the request still goes out with only
            // phead.
            for (int ball : whiteBalls) {
                jsonArray.put(ball);
            }
            dataJson.put("white_balls", jsonArray);
            dataJson.put("red_ball", redBall);
            dataJson.put("session_id", UUID.randomUUID());
            dataJson.put("multiple", multiple);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(context, dataJson, callback);
    }
    
    public static void postTypeTask(final Context context, final int type, final int taskId, final TaskListCallback callback) {
        JSONObject dataJson = new JSONObject();
        try {
            JSONObject deviceJson = DeviceInfo2.getDeviceInfo(context);
            dataJson.put("phead", deviceJson);
            dataJson.put("session_id", UUID.randomUUID());
            dataJson.put("type", type);
            dataJson.put("task_id", taskId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(context, dataJson, callback);
    }
    
    /**
     * This builds the three request parameters "data", "osid" and "osname" and passes them to the
     * callback. No HTTP call is made here. If encoding, ciphering, compressing or signing throws,
     * the callback is never invoked.
     */
    private static void sendRequest(final Context context, final JSONObject dataJson, final TaskListCallback callback) {
        final List<HttpClient2.RequestParam> params = new ArrayList<>();
        String jsonString = TextHelper.toTrimmedString(dataJson);
        try {
            // A fresh random key per request. It is sent in the clear as "osid", so the receiver
            // can reverse the cipher for this one body.
            String osid = UUID.randomUUID().toString();
            // The order is URL-encode (UTF-8), then XOR with osid, then gzip. The receiver has to
            // undo these steps in the reverse order.
            String jmString2 = XorCipher.encryptString(URLEncoder.encode(jsonString, "UTF-8"), osid);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            String v = GzipUtil.compress(jmString2.getBytes());
            params.add(new HttpClient2.RequestParam("data", v));
            params.add(new HttpClient2.RequestParam("osid", osid));
            // The verification value is computed over the XOR output, not over the compressed text
            // sent as "data".
            String osnameParam = RequestVerify.getVerifykey(context, osid, jmString2, osid);
            params.add(new HttpClient2.RequestParam("osname", osnameParam));
            // The callback is handed to AppExecutors.postToMain instead of being called directly
            // on the current thread.
            AppExecutors.postToMain(new Runnable() {
                @Override
                public void run() {
                    callback.onTasksLoaded(params);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void postOrderTask(Context context, String orderId, int taskId, final TaskListCallback callback) {
        JSONObject dataJson = new JSONObject();
        try {
            JSONObject deviceJson = DeviceInfo2.getDeviceInfo(context);
            dataJson.put("phead", deviceJson);
            // order_id is a string here, while postOrderId sends it as an int.
            dataJson.put("order_id", orderId);
            dataJson.put("task_id", taskId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(context, dataJson, callback);
    }
    
    public static void postUserTime(Context context, String userTimeRange, final TaskListCallback callback) {
        JSONObject dataJson = new JSONObject();
        try {
            JSONObject deviceJson = DeviceInfo2.getDeviceInfo(context);
            dataJson.put("phead", deviceJson);
            dataJson.put("user_time", userTimeRange);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(context, dataJson, callback);
    }
    
    public static void postReferrer(Context context, String referrer, final TaskListCallback callback) {
        JSONObject dataJson = new JSONObject();
        try {
            JSONObject deviceJson = DeviceInfo2.getDeviceInfo(context);
            dataJson.put("phead", deviceJson);
            dataJson.put("referrer", referrer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(context, dataJson, callback);
    }
    
    public static void postMultiple(Context context, int multiple, final TaskListCallback callback) {
        JSONObject dataJson = new JSONObject();
        try {
            JSONObject deviceJson = DeviceInfo2.getDeviceInfo(context);
            dataJson.put("phead", deviceJson);
            dataJson.put("multiple", multiple);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(context, dataJson, callback);
    }
    
    public static void postReferrerSource(Context context, String referrer, final TaskListCallback callback) {
        JSONObject dataJson = new JSONObject();
        try {
            JSONObject deviceJson = DeviceInfo2.getDeviceInfo(context);
            dataJson.put("phead", deviceJson);
            dataJson.put("referrer", referrer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(context, dataJson, callback);
    }
    
    public static void postOrderId(Context context, final int orderId, final TaskListCallback callback) {
        JSONObject dataJson = new JSONObject();
        try {
            JSONObject deviceJson = DeviceInfo2.getDeviceInfo(context);
            dataJson.put("phead", deviceJson);
            dataJson.put("order_id", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(context, dataJson, callback);
    }
    
    public static void postStat(Context context, String statId, String campId, final TaskListCallback callback) {
        JSONObject dataJson = new JSONObject();
        try {
            JSONObject deviceJson = DeviceInfo2.getDeviceInfo(context);
            dataJson.put("phead", deviceJson);
            dataJson.put("stat_id", statId);
            // camp_id is a string here, while the campaign methods send it as an int.
            dataJson.put("camp_id", campId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(context, dataJson, callback);
    }
    
    public static void postTaskOnly(Context context, final int taskId, final TaskListCallback callback) {
        JSONObject dataJson = new JSONObject();
        try {
            JSONObject deviceJson = DeviceInfo2.getDeviceInfo(context);
            dataJson.put("phead", deviceJson);
            dataJson.put("task_id", taskId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(context, dataJson, callback);
    }
}
