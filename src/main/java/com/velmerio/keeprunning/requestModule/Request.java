/*
 * Integer method codes that the request constructors compare against; other values send nothing.
 */
package com.velmerio.keeprunning.requestModule;

public class Request {
    public interface Method {
        int GET = 0;
        int POST = 1;
    }
}
