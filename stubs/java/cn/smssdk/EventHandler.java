// Stand-in for SMSSDK's EventHandler (cn.smssdk): receives the outcome of each SMS operation.
package cn.smssdk;

public abstract class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
