/*
 * Facade that owns the active SportMode and forwards session calls to it. start and restart choose
 * a mode from the context, then pass on the handlers and install the logger, so the handler
 * setters must be called before either, and one of them must run before any forwarding call.
 */
package cn.velmerio.sport;

import cn.velmerio.sport.data.RunInstantData;
import cn.velmerio.sport.utils.Logger;
import cn.velmerio.sport.utils.LoggingWrapper;

import org.joda.time.DateTime;

public class Sport {
    private SportMode currentMode;
    private RunEventHandler runEventHandler;
    private TaskProcessor.TaskEventHandler taskEventHandler;

    public void setRunEventHandler(RunEventHandler runEventHandler) {
        this.runEventHandler = runEventHandler;
    }

    public void setTaskEventHandler(TaskProcessor.TaskEventHandler taskEventHandler) {
        this.taskEventHandler = taskEventHandler;
    }

    public void start(SportContext context, DateTime startTime, Logger logger) {
        currentMode = selectMode(context);
        currentMode.setRunEventHandler(runEventHandler);
        currentMode.setTaskEventHandler(taskEventHandler);
        LoggingWrapper.instance().setLogger(logger);
        currentMode.start(context, startTime);
    }

    public void startRun(DateTime startTime){
        currentMode.startRun(startTime);
    }

    /**
     * The replacement mode takes over the current context and mode data; handlers are attached to
     * a mode only in start and restart.
     */
    public void switchMode(String mode, DateTime now) {
        SportContext context = currentMode.getContext();
        context.setRunMode(mode);
        SportMode nextModule = selectMode(context);
        copyDataBetweenModes(nextModule, currentMode);
        currentMode = nextModule;
    }

    public void pause(DateTime now) {
        currentMode.pause(now);
    }

    public void resume(DateTime now) {
        currentMode.resume(now);
    }

    public void stop(DateTime now) {
        currentMode.stop(now);
    }

    /**
     * Closes the current segment, then drops the last kilometre fragment and the last lap fragment
     * when present; it works on the given context and does not touch the current mode.
     */
    public void finishDirectly(SportContext context, DateTime now) {
        context.finishCurrentSegment();
        if (context.getKilometerFragments().size() > 0) {
            context.getKilometerFragments().remove(context.getKilometerFragments().size() - 1);
        }
        if (context.getLapFragments().size() > 0) {
            context.getLapFragments().remove(context.getLapFragments().size() - 1);
        }
    }

    public void restart(SportContext context, DateTime now, Logger logger) {
        this.currentMode = selectMode(context);
        LoggingWrapper.instance().setLogger(logger);
        this.currentMode.setRunEventHandler(this.runEventHandler);
        this.currentMode.setTaskEventHandler(this.taskEventHandler);
        this.currentMode.restart(context, now);
    }

    public void onNewLocationArrived(RunInstantData instantData) {
        currentMode.onNewLocationArrived(instantData);
    }

    private void copyDataBetweenModes(SportMode left, SportMode right) {
        left.setContext(right.getContext());
        left.setModeData(right.getModeData());
    }

    /**
     * Checked in priority order: default mode first, then rope skipping, then indoor, with outdoor
     * as the fallback, so a context matching several flags gets the earliest.
     */
    public static SportMode selectMode(SportContext context) {
        if (context.isDefaultMode())
            return new DefaultSportMode();

        if (context.isRopeSkipping())
            return new RopeSkipping();

        if (context.isIndoorMode())
            return new IndoorSportMode();

        return new OutdoorSportMode();
    }
}
