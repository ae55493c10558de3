/*
 * Resets the accumulated time and steps of a workout's first position, on both the position and
 * the context, when the workout has only just begun; align returns true only when that reset
 * happened. It refuses null input, rope skipping, any position list other than exactly this one
 * position, and a position that already has time, steps or distance. It also refuses a GPS fix,
 * unless the task type is one that keeps the clock on an outdoor start.
 */
package com.velmerio.keeprunning.aboveRun.session;

import cn.velmerio.sport.SportContext;
import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.Task;

import java.util.List;

public final class LegacyStartPosition {
    private LegacyStartPosition() {
    }

    public static boolean align(SportContext context, Position position) {
        if (context == null || position == null || context.isRopeSkipping()) return false;
        List<Position> positions = context.getAllPositions();
        if (positions == null || positions.size() != 1 || positions.get(0) != position) return false;
        // Any non-zero latitude or longitude counts as a fix, so only 0,0 is treated as no fix.
        boolean keepGps = position.getLatitude() != 0 || position.getLongitude() != 0;
        if (keepGps && !keepsClockOnOutdoorStart(context.getTask())) return false;
        if (position.getTime() != 0 || position.getSteps() != 0 || position.getDistance() != 0) return false;
        position.setWholeTime(0);
        position.setWholeSteps(0);
        context.setWholeTimeInSeconds(0);
        context.setWholeSteps(0);
        return true;
    }

    static boolean keepsClockOnOutdoorStart(Task task) {
        if (task == null || task.getTaskType() == null) return false;
        switch (task.getTaskType()) {
            case "Time":
            case "Easy":
            case "Interval":
            case "Pyramid":
            case "Yasso":
            case "Pickup":
                return true;
            default:
                return false;
        }
    }

    public static boolean isGoOrigin(Position position) {
        return position.getTime() == 0 && position.getWholeTime() == 0;
    }
}
