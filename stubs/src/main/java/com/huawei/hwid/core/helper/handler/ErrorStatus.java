// Stand-in for the vendor account SDK (not to be had here): the error an account call reports.
package com.huawei.hwid.core.helper.handler;

/** An error code with its reason, as handed to LoginHandler/CloudRequestHandler.onError. */
public class ErrorStatus {
    private final int errorCode;
    private final String errorReason;

    public ErrorStatus(int errorCode, String errorReason) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }

    @Override
    public String toString() {
        return "ErrorStatus[" + errorCode + ", " + errorReason + "]";
    }
}
