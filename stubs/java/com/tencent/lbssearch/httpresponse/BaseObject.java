// Stand-in for Tencent search's BaseObject: the common part of search results.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
    public int status;
    public String message = "";
}
