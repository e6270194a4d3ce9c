/*
 * Sends the two invitation requests: one fetches the user's own code and the other applies a code
 * the user typed. Each public method stores its context and callback in fields, then hands
 * ApiRequests.postOperation to a worker thread. The matching TaskListCallback receives the built
 * parameters, posts them to a URL from DeviceInfo2.buildUrl, and parses the JSON reply. A header
 * status of 1 means the call went through. Otherwise the header message, or a generic string when
 * there is no header, goes to the error callback.
 */
package com.ixvoro.cash.invitation.model;

import android.content.Context;

import com.ixvoro.cash.bean.JsonStatusType;
import com.ixvoro.cash.bean.ProtocolHeader;
import com.ixvoro.cash.invitation.bean.InvitationApplyBean;
import com.ixvoro.cash.invitation.bean.InvitationCodeBean;
import com.ixvoro.cash.task.callback.TaskListCallback;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.ApiRequests;
import com.ixvoro.cash.util.DeviceInfo2;
import com.ixvoro.cash.util.HttpClient2;
import com.ixvoro.cash.util.JsonUtils;
import com.game.slots.R;

import java.util.List;

public class InvitationRequestImpl implements InvitationRequest {

    /**
     * These three fields are overwritten on every public call and read only when a response
     * arrives, so a response uses whatever context and callbacks the latest call stored.
     */
    private Context context;
    private CodeCallback codeCallback;
    private ApplyCallback applyCallback;

    /**
     * Receives the parameters that postOperation built for operation 1, sends them, and maps the
     * reply onto CodeCallback.
     */
    private TaskListCallback codeTask = new TaskListCallback() {
        @Override
        public void onTasksLoaded(List<HttpClient2.RequestParam> params) {
            String url = DeviceInfo2.buildUrl("14");
            HttpClient2.ResponseCallback<String> callback = new HttpClient2.ResponseCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    InvitationCodeBean inviteBean = JsonUtils.fromJson(response, InvitationCodeBean.class);
                    ProtocolHeader inviteHead = inviteBean.getResult();

                    // Worked cases: header status 1 passes the whole bean on. Header status 0 with
                    // message "X" reports "X". No header at all reports R.string.error.
                    if (inviteHead != null && inviteHead.getStatus() == 1) {
                        codeCallback.onCodeSuccess(inviteBean);
                    } else if (inviteHead != null) {
                        codeCallback.onCodeError(inviteHead.getMsg());
                    } else {
                        codeCallback.onCodeError(context.getString(R.string.error));
                    }
                }

                @Override
                public void onFailure(String error) {
                    // Transport failures pass the HTTP client's error text through unchanged.
                    codeCallback.onCodeError(error);
                }
            };


            HttpClient2.post(context, url, callback, params);
        }
    };

    /**
     * Same flow as codeTask, but for operation 2, and the reply is parsed as InvitationApplyBean.
     */
    private TaskListCallback applyTask = new TaskListCallback() {
        @Override
        public void onTasksLoaded(List<HttpClient2.RequestParam> params) {
            String url = DeviceInfo2.buildUrl("15");
            HttpClient2.ResponseCallback<String> callback = new HttpClient2.ResponseCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    InvitationApplyBean applyBean = JsonUtils.fromJson(response, InvitationApplyBean.class);
                    ProtocolHeader applyHead = applyBean.getResult();
                    // There are two status levels: the header status says the call went through,
                    // then the body status picks the outcome. A body status outside the five
                    // checked values calls neither callback method. InvitationActivity compares
                    // against the exact "You had invited." text, so rewording it changes that
                    // screen's behaviour.
                    if (applyHead != null && applyHead.getStatus() == 1) {
                        if (applyBean.getStatus() == JsonStatusType.STATUS_INVITATION_CODE_SUCCESS) {
                            applyCallback.onApplySuccess(applyBean);
                        } else if (applyBean.getStatus() == JsonStatusType.STATUS_INVITATION_CODE_SERVER_EXCEPTION) {
                            //no available data
                            applyCallback.onApplyError("Sorry. No available data. Retry?");
                        } else if (applyBean.getStatus() == JsonStatusType.STATUS_INVITATION_CODE_ENTER_ERROR) {
                            //invalid code
                            applyCallback.onApplyError("Invalid referral code,please check and try again.");
                        } else if (applyBean.getStatus() == JsonStatusType.STATUS_INVITATION_CODE_RE_ENTER) {
                            //registered
                            applyCallback.onApplyError("You had invited.");
                        } else if (applyBean.getStatus() == JsonStatusType.STATUS_INVITATION_CODE_EMTER_EACH_OTHER) {
                            //self invite
                            applyCallback.onApplyError("Sorry,you can not invite each other,try another referral code?");
                        }
                    } else if (applyHead != null) {
                        applyCallback.onApplyError(applyHead.getMsg());
                    } else {
                        applyCallback.onApplyError(context.getString(R.string.error));
                    }
                }

                @Override
                public void onFailure(String error) {
                    applyCallback.onApplyError(error);
                }
            };

            HttpClient2.post(context, url, callback, params);
        }
    };

    @Override
    public void loadInvitationCode(final Context context, CodeCallback codeCallback) {
        // The fields are stored before the worker task is queued so that the response handlers can
        // reach them.
        this.context = context;
        this.codeCallback = codeCallback;

        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                // Operation 1 needs no extra argument. codeTask receives the resulting parameters.
                ApiRequests.postOperation(context, 1, null, codeTask);
            }
        });
    }

    @Override
    public void applyInvitation(final Context context, final String inviteCode, ApplyCallback applyCallback) {

        this.context = context;
        this.applyCallback = applyCallback;

        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                // Operation 2 carries the code as passed in, which the activity has already
                // trimmed. applyTask receives the parameters.
                ApiRequests.postOperation(context, 2, inviteCode, applyTask);
            }
        });

    }


    /**
     * Receives the outcome of loadInvitationCode. Error text arrives ready to display: the server
     * message, the client error, or the generic string.
     */
    public interface CodeCallback {
        void onCodeSuccess(InvitationCodeBean codeBean);

        void onCodeError(String error);
    }

    /**
     * Receives the outcome of applyInvitation. onApplyError gets a fixed English message chosen by
     * body status, the header message, a transport error or the generic string.
     */
    public interface ApplyCallback {
        void onApplySuccess(InvitationApplyBean applyBean);

        void onApplyError(String error);
    }

}
