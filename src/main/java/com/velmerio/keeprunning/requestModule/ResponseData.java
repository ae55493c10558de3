/*
 * A mutable holder filled through its setters. Until they are called, successful is false, code is
 * 0 and responseBody is null.
 */
package com.velmerio.keeprunning.requestModule;

//请求结果：HTTP是否成功、状态码和响应体
public class ResponseData {
    private boolean successful;
    private int code;
    private String responseBody;

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    @Override
    public String toString() {
        // The body is printed in full between single quotes, exactly as stored; a null body prints
        // as null.
        return "ResponseData{successful=" + successful + ", code=" + code + ", responseBody='" + responseBody + "'}";
    }
}
