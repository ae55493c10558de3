// Stand-in for the QN scale SDK's CheckStatus (com.yolanda.health.qnblesdk.constant): result codes
// handed to QNResultCallback.
package com.yolanda.health.qnblesdk.constant;

public enum CheckStatus {
    OK(0, "success"),
    ERROR_NOT_INIT(1, "SDK not initialised"),
    ERROR_KEY_FILE_MISSING(2, "key file missing"),
    ERROR_KEY_FILE_REFUSED(3, "key file can't be verified here"),
    ERROR_ILLEGAL_ARGUMENT(4, "illegal argument"),
    ERROR_CODER(5, "code can't be decoded"),
    ERROR_CODER_INVALID(6, "code invalid or expired");

    private final int code;
    private final String msg;

    CheckStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
