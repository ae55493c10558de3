// Stand-in for the QN scale SDK's QNResultCallback (com.yolanda.health.qnblesdk.listener).
package com.yolanda.health.qnblesdk.listener;

public interface QNResultCallback {
    void onResult(int code, String msg);
}
