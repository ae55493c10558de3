/*
 * Declares a single callback, runDataBeanCopyToRealm, taking one boolean argument.
 */
package com.velmerio.keeprunning.listener;

//跑步结束监听
public interface RunStopListener {

    public void runDataBeanCopyToRealm(boolean request);

}
