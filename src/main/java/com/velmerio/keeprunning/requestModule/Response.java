/*
 * Callback types the request classes use: success gets a ResponseData, failure an IOException.
 */
package com.velmerio.keeprunning.requestModule;

import java.io.IOException;

public class Response {
    //有onResponse()方法回调的Listener
    public interface Listener<T> {
        void onResponse(ResponseData response);
    }
    public interface ErrorListener {
        void onErrorResponse(IOException error);
    }
}
