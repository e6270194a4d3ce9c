// Stand-in for the Supersonic mediation SDK (com.supersonic): an error reported to a listener.
package com.supersonic.mediationsdk.logger;

public class SupersonicError {
    private final int errorCode;
    private final String errorMessage;

    public SupersonicError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
