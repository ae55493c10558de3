/*
 * Wraps one Sport engine in a one-way phase machine: prepare() and startRun() move it forward, and
 * pause, resume, stop, switchMode and location updates reach Sport only when the phase and the
 * mirrored status allow, returning false when refused. Engine callbacks reach three fixed
 * forwarder objects registered once, which relay to whatever delegates bind() last set, so owners
 * can attach and detach without touching Sport. The status field is changed by prepare(),
 * cancelCountdown() and the onStatusChanged callback. snapshotRun() turns a detached copy of the
 * context into a Run.
 */
package com.velmerio.keeprunning.aboveRun.session;

import cn.velmerio.sport.RunEventHandler;
import cn.velmerio.sport.Sport;
import cn.velmerio.sport.SportContext;
import cn.velmerio.sport.TaskProcessor;
import cn.velmerio.sport.data.DraftSegment;
import cn.velmerio.sport.data.Fragment;
import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.Run;
import cn.velmerio.sport.data.RunInstantData;
import cn.velmerio.sport.data.Section;
import cn.velmerio.sport.data.SportStatus;
import cn.velmerio.sport.data.Task;
import cn.velmerio.sport.utils.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import org.joda.time.DateTime;

public final class SportSession {

    /**
     * Phases only move forward and no method returns to NEW, so prepare() can succeed once per
     * instance.
     */
    public enum Phase { NEW, PREPARING, COUNTDOWN, STARTING, ACTIVE, STOPPED }

    private final Sport sport = new Sport();
    private Phase phase = Phase.NEW;
    private SportContext context;
    /**
     * Holds a SportStatus code; after prepare() it changes only through onStatusChanged or
     * cancelCountdown(), so the pause and resume checks depend on the engine reporting status
     * changes.
     */
    private int status = SportStatus.UNDEFINED;

    /**
     * The owner is compared by identity in unbind(); the three delegates may be null, in which
     * case forwarded events are dropped.
     */
    private Object owner;
    private RunEventHandler runDelegate;
    private TaskProcessor.TaskEventHandler taskDelegate;
    private Logger loggerDelegate;

    /**
     * The forwarder fields are instance initializers, which Java runs before this body even though
     * they are declared further down, so they are non-null when registered with Sport here.
     */
    public SportSession() {
        sport.setRunEventHandler(runForwarder);
        sport.setTaskEventHandler(taskForwarder);
    }

    /**
     * Replaces any previous owner and delegates outright; the forwarders read these fields on
     * every event, so the new delegates receive the next callback.
     */
    public void bind(Object owner,
                     RunEventHandler run,
                     TaskProcessor.TaskEventHandler task,
                     Logger logger) {
        this.owner = owner;
        this.runDelegate = run;
        this.taskDelegate = task;
        this.loggerDelegate = logger;
    }

    /**
     * Clears the delegates only if the caller is the current owner, so a stale owner unbinding
     * after another has bound leaves the newer binding in place.
     */
    public void unbind(Object owner) {
        if (this.owner != owner) {
            return;
        }
        this.owner = null;
        this.runDelegate = null;
        this.taskDelegate = null;
        this.loggerDelegate = null;
    }

    public Phase getPhase() {
        return phase;
    }

    public SportContext getContext() {
        return context;
    }

    public int getStatus() {
        return status;
    }

    public boolean isReady() {
        return phase == Phase.ACTIVE;
    }

    public boolean canStartRun() {
        return phase == Phase.COUNTDOWN;
    }

    public boolean canPause() {
        // Pausing is refused only when status is PAUSED. AUTO_PAUSED still passes this check, although
        // isPaused() treats both as paused.
        return isReady() && status != SportStatus.PAUSED;
    }

    public boolean canResume() {
        // Resuming requires a status WorkoutClock.isPaused() accepts, which is PAUSED or AUTO_PAUSED.
        return isReady() && WorkoutClock.isPaused(status);
    }

    /**
     * Only a NEW session can prepare; restore selects Sport.restart over Sport.start, and the
     * phase is COUNTDOWN on return, waiting for startRun() or cancelCountdown().
     */
    public boolean prepare(SportContext ctx, DateTime now, boolean restore) {
        if (phase != Phase.NEW) {
            return false;
        }
        // A restored task with no type, id, name or sections and zero distance, time and
        // completion rate is removed, so the engine restarts without a task.
        if (restore && isEmptyPreviewTask(ctx.getTask())) {
            ctx.setTask(null);
        }
        this.context = ctx;
        phase = Phase.PREPARING;
        // Status is set before the Sport call, so callbacks fired during start or restart already
        // see STARTING or RESTARTING.
        status = restore ? SportStatus.RESTARTING : SportStatus.STARTING;
        if (restore) {
            sport.restart(ctx, now, loggerForwarder);
        } else {
            sport.start(ctx, now, loggerForwarder);
        }
        // PREPARING is seen only while the Sport call above runs, for example by callbacks fired
        // from it.
        phase = Phase.COUNTDOWN;
        return true;
    }

    private static boolean isEmptyPreviewTask(Task task) {
        // A null task yields false, so a context without a task is left untouched.
        return task != null
                && isBlank(task.getTaskType())
                && isBlank(task.getId())
                && isBlank(task.getName())
                && (task.getSections() == null || task.getSections().isEmpty())
                && task.getDistance() == 0D
                && task.getTime() == 0D
                && task.getCompletionRate() == 0D;
    }

    /**
     * Null and empty strings count as blank; strings of only spaces do not.
     */
    private static boolean isBlank(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Allowed only from COUNTDOWN; a start time already present in the context wins over now, and
     * STARTING is the phase callbacks see during Sport.startRun.
     */
    public boolean startRun(DateTime now) {
        if (!canStartRun()) {
            return false;
        }
        phase = Phase.STARTING;
        sport.startRun(context.getStartTime() != null ? context.getStartTime() : now);
        phase = Phase.ACTIVE;
        return true;
    }

    /**
     * Neither pause nor resume changes status here; the new value arrives through onStatusChanged,
     * and until that callback runs status keeps its previous value.
     */
    public boolean pause(DateTime now) {
        if (!canPause()) {
            return false;
        }
        sport.pause(now);
        return true;
    }

    public boolean resume(DateTime now) {
        if (!canResume()) {
            return false;
        }
        sport.resume(now);
        return true;
    }

    /**
     * Only an ACTIVE session can stop; phase becomes STOPPED after Sport.stop returns, while
     * status is left to the engine's callback.
     */
    public boolean stop(DateTime now) {
        if (!isReady()) {
            return false;
        }
        sport.stop(now);
        phase = Phase.STOPPED;
        return true;
    }

    /**
     * Ends a session still in COUNTDOWN without any Sport call, so phase and status are both set
     * here directly.
     */
    public boolean cancelCountdown() {
        if (!canStartRun()) {
            return false;
        }
        phase = Phase.STOPPED;
        status = SportStatus.STOPPED;
        return true;
    }

    /**
     * targetMode must be non-null because equals is called on it; asking for the mode the context
     * already has returns false without reaching Sport.
     */
    public boolean switchMode(String targetMode, DateTime when) {
        if (!isReady() || targetMode.equals(context.getRunMode())) {
            return false;
        }
        sport.switchMode(targetMode, when);
        return true;
    }

    /**
     * Locations arriving outside ACTIVE, such as during the countdown, are not passed to the
     * engine.
     */
    public boolean onNewLocationArrived(RunInstantData loc) {
        if (!isReady()) {
            return false;
        }
        sport.onNewLocationArrived(loc);
        return true;
    }

    /**
     * Returns null before prepare(); otherwise builds the Run from a deep copy, so closing
     * fragments on it leaves the live context unchanged.
     */
    public Run snapshotRun() {
        if (context == null) {
            return null;
        }
        // DateTime values are written as their toString() form and read back with DateTime.parse;
        // nullSafe() lets null dates pass as JSON null. A new Gson is built on every call.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new TypeAdapter<DateTime>() {
                    @Override
                    public void write(JsonWriter out, DateTime value) throws IOException {
                        out.value(value.toString());
                    }

                    @Override
                    public DateTime read(JsonReader in) throws IOException {
                        return DateTime.parse(in.nextString());
                    }
                }.nullSafe())
                .create();
        SportContext copy = gson.fromJson(gson.toJson(context), SportContext.class);
        // Positions are copied once as their own list, and that one list is set on the copy, each
        // draft segment and the current segment, so all of them share a single position list.
        List<Position> positions = gson.fromJson(
                gson.toJson(context.getAllPositions()),
                new TypeToken<List<Position>>() {
                }.getType());
        copy.setAllPositions(positions);
        if (copy.getDraftSegments() != null) {
            for (DraftSegment seg : copy.getDraftSegments()) {
                seg.setAllPositions(positions);
            }
        }
        if (copy.getCurrentSegment() != null) {
            copy.getCurrentSegment().setAllPositions(positions);
        }
        // A stopped session's copy is converted as is; in any other phase the open segment is
        // finished and trailing fragments are removed first.
        if (phase != Phase.STOPPED) {
            closeOpenFragments(copy);
        }
        return copy.toRun();
    }

    /**
     * Mutates the given context: finishes the current segment when both it and the draft list
     * exist, then removes the last kilometer fragment and, for outdoor non-swim contexts, the last
     * lap fragment; for example kilometer fragments [1, 2, 3] become [1, 2].
     */
    static void closeOpenFragments(SportContext ctx) {
        if (ctx.getCurrentSegment() != null && ctx.getDraftSegments() != null) {
            ctx.finishCurrentSegment();
        }
        dropLast(ctx.getKilometerFragments());
        if (!ctx.isIndoorMode() && !ctx.isSwim()) {
            dropLast(ctx.getLapFragments());
        }
    }

    /**
     * Null and empty lists are left alone.
     */
    private static void dropLast(List<?> items) {
        if (items != null && !items.isEmpty()) {
            items.remove(items.size() - 1);
        }
    }

    /**
     * Each callback reads the delegate at call time, so events arriving while unbound are
     * discarded, not queued.
     */
    private final RunEventHandler runForwarder = new RunEventHandler() {
        @Override
        public void onNewPosition(Position position) {
            // STARTING is the status set by prepare() for a fresh (non-restored) run
            if (status == SportStatus.STARTING) {
                // Alignment runs before the delegate is called, so the delegate sees the adjusted
                // context. It stops once onStatusChanged replaces status STARTING.
                LegacyStartPosition.align(context, position);
            }
            if (runDelegate != null) {
                runDelegate.onNewPosition(position);
            }
        }

        @Override
        public void onAutoPaused(DraftSegment segment) {
            if (runDelegate != null) {
                runDelegate.onAutoPaused(segment);
            }
        }

        @Override
        public void onAutoPauseResumed(DraftSegment segment) {
            if (runDelegate != null) {
                runDelegate.onAutoPauseResumed(segment);
            }
        }

        @Override
        public void onNewKilometerFragment(Fragment fragment, String segmentId, List<String> ids) {
            if (runDelegate != null) {
                runDelegate.onNewKilometerFragment(fragment, segmentId, ids);
            }
        }

        @Override
        public void onLapFragmentGot(Fragment fragment, String segmentId, List<String> ids) {
            if (runDelegate != null) {
                runDelegate.onLapFragmentGot(fragment, segmentId, ids);
            }
        }

        @Override
        public void onMarathonFragmentGot(Fragment fragment, String segmentId, List<String> ids) {
            if (runDelegate != null) {
                runDelegate.onMarathonFragmentGot(fragment, segmentId, ids);
            }
        }

        @Override
        public void onCountDown(int seconds, Task task) {
            if (runDelegate != null) {
                runDelegate.onCountDown(seconds, task);
            }
        }

        @Override
        public void onNewMessage(int messageId, String tag, List<String> args) {
            if (runDelegate != null) {
                runDelegate.onNewMessage(messageId, tag, args);
            }
        }

        @Override
        public void onStatusChanged(DateTime time, int oldStatus, int newStatus) {
            // status is updated before the delegate runs, so a delegate that calls canPause() or
            // canResume() from here sees the new value.
            status = newStatus;
            if (runDelegate != null) {
                runDelegate.onStatusChanged(time, oldStatus, newStatus);
            }
        }
    };

    /**
     * Relays every task event unchanged to taskDelegate when one is bound and drops it otherwise.
     */
    private final TaskProcessor.TaskEventHandler taskForwarder = new TaskProcessor.TaskEventHandler() {
        @Override
        public void onTaskStart(DateTime time, Task task, String tag) {
            if (taskDelegate != null) {
                taskDelegate.onTaskStart(time, task, tag);
            }
        }

        @Override
        public void onTaskFinish(DateTime time, Task task, String tag) {
            if (taskDelegate != null) {
                taskDelegate.onTaskFinish(time, task, tag);
            }
        }

        @Override
        public void onTaskSectionStart(DateTime time, Task task, int index, Section section, String tag) {
            if (taskDelegate != null) {
                taskDelegate.onTaskSectionStart(time, task, index, section, tag);
            }
        }

        @Override
        public void onTaskSectionContinue(DateTime time, Task task, int index, Section section, String tag) {
            if (taskDelegate != null) {
                taskDelegate.onTaskSectionContinue(time, task, index, section, tag);
            }
        }

        @Override
        public void onTaskSectionFinish(DateTime time, Task task, int index, Section section, String tag) {
            if (taskDelegate != null) {
                taskDelegate.onTaskSectionFinish(time, task, index, section, tag);
            }
        }

        @Override
        public void onTaskBeginningCountDown(DateTime time, Task task, int seconds, String tag) {
            if (taskDelegate != null) {
                taskDelegate.onTaskBeginningCountDown(time, task, seconds, tag);
            }
        }

        @Override
        public void onAchievementProgressInfo(DateTime time, Task task, String msg) {
            if (taskDelegate != null) {
                taskDelegate.onAchievementProgressInfo(time, task, msg);
            }
        }

        @Override
        public void onTaskCompletionRateChanged(DateTime time, Task task, Section section) {
            if (taskDelegate != null) {
                taskDelegate.onTaskCompletionRateChanged(time, task, section);
            }
        }

        @Override
        public void onTaskHintVoice(DateTime time, List<String> keys) {
            if (taskDelegate != null) {
                taskDelegate.onTaskHintVoice(time, keys);
            }
        }
    };

    /**
     * Handed to Sport in prepare(); every overload forwards to loggerDelegate with the same
     * arguments, or drops the message when none is bound.
     */
    private final Logger loggerForwarder = new Logger() {
        @Override
        public void err(String msg) {
            if (loggerDelegate != null) {
                loggerDelegate.err(msg);
            }
        }

        @Override
        public void warn(String msg) {
            if (loggerDelegate != null) {
                loggerDelegate.warn(msg);
            }
        }

        @Override
        public void info(String msg) {
            if (loggerDelegate != null) {
                loggerDelegate.info(msg);
            }
        }

        @Override
        public void verbose(String msg) {
            if (loggerDelegate != null) {
                loggerDelegate.verbose(msg);
            }
        }

        @Override
        public void debug(String msg) {
            if (loggerDelegate != null) {
                loggerDelegate.debug(msg);
            }
        }

        @Override
        public void err(String fmt, Object... args) {
            if (loggerDelegate != null) {
                loggerDelegate.err(fmt, args);
            }
        }

        @Override
        public void warn(String fmt, Object... args) {
            if (loggerDelegate != null) {
                loggerDelegate.warn(fmt, args);
            }
        }

        @Override
        public void info(String fmt, Object... args) {
            if (loggerDelegate != null) {
                loggerDelegate.info(fmt, args);
            }
        }

        @Override
        public void verbose(String fmt, Object... args) {
            if (loggerDelegate != null) {
                loggerDelegate.verbose(fmt, args);
            }
        }

        @Override
        public void debug(String fmt, Object... args) {
            if (loggerDelegate != null) {
                loggerDelegate.debug(fmt, args);
            }
        }

        @Override
        public void errT(String tag, String msg) {
            if (loggerDelegate != null) {
                loggerDelegate.errT(tag, msg);
            }
        }

        @Override
        public void warnT(String tag, String msg) {
            if (loggerDelegate != null) {
                loggerDelegate.warnT(tag, msg);
            }
        }

        @Override
        public void infoT(String tag, String msg) {
            if (loggerDelegate != null) {
                loggerDelegate.infoT(tag, msg);
            }
        }

        @Override
        public void verboseT(String tag, String msg) {
            if (loggerDelegate != null) {
                loggerDelegate.verboseT(tag, msg);
            }
        }

        @Override
        public void debugT(String tag, String msg) {
            if (loggerDelegate != null) {
                loggerDelegate.debugT(tag, msg);
            }
        }

        @Override
        public void errT(String tag, String fmt, Object... args) {
            if (loggerDelegate != null) {
                loggerDelegate.errT(tag, fmt, args);
            }
        }

        @Override
        public void warnT(String tag, String fmt, Object... args) {
            if (loggerDelegate != null) {
                loggerDelegate.warnT(tag, fmt, args);
            }
        }

        @Override
        public void infoT(String tag, String fmt, Object... args) {
            if (loggerDelegate != null) {
                loggerDelegate.infoT(tag, fmt, args);
            }
        }

        @Override
        public void verboseT(String tag, String fmt, Object... args) {
            if (loggerDelegate != null) {
                loggerDelegate.verboseT(tag, fmt, args);
            }
        }

        @Override
        public void debugT(String tag, String fmt, Object... args) {
            if (loggerDelegate != null) {
                loggerDelegate.debugT(tag, fmt, args);
            }
        }
    };
}
