/*
 * Groups status codes with their user-facing messages: final referral-code strings and int codes,
 * plus a second, reassignable set for general request outcomes.
 */
package com.ixvoro.cash.bean;

public class JsonStatusType {
    public static final String INVITATION_CODE_EMTER_EACH_OTHER = "Sorry,you can not invite each other,try another referral code?" ;
    public static final String INVITATION_CODE_ENTER_ERROR = "Invalid referral code,please check and try again.";
    public static final String INVITATION_CODE_RE_ENTER = "You had invited.";
    public static final String INVITATION_CODE_SERVER_EXCEPTION = "Sorry. No available data. Retry?";

    /**
     * Each code except SUCCESS pairs by name with a message above; for example, -2 goes with the
     * invalid referral code text.
     */
    public static final int STATUS_INVITATION_CODE_EMTER_EACH_OTHER = -3;
    public static final int STATUS_INVITATION_CODE_ENTER_ERROR = -2;
    public static final int STATUS_INVITATION_CODE_RE_ENTER = -1;
    public static final int STATUS_INVITATION_CODE_SERVER_EXCEPTION = 0;
    public static final int STATUS_INVITATION_CODE_SUCCESS = 1;

    /**
     * These three messages hold the same text, so a user cannot tell them apart. These and the
     * codes below are not final, so any code can reassign them at runtime.
     */
    public static String REQUEST_ERROR = "No available data." ;
    public static String SERVER_EXCEPTION = "No available data." ;
    public static String BUSINESS_EXCEPTION = "No available data." ;
    public static String NO_NETWORK = "Check your network";


    public static int REQUEST_SUCCESS = 1 ;
    public static int SERVER_IS_EXCEPTION = -1 ;
    public static int BUSINESS_IS_EXCEPTION = -2 ;

}
