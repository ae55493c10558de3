package cn.velmerio.sport;

import cn.velmerio.sport.data.ControlSettings;
import cn.velmerio.sport.data.HpLocation;
import cn.velmerio.sport.data.RunInstantData;
import cn.velmerio.sport.data.Task;

import com.velmerio.keeprunning.aboveRun.session.SportSession;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.joda.time.DateTime;

/**
 * Drives the engine through SportSession, as the running screen does, on a made-up track: one tick
 * every 2 s (4 s indoors) going round a 396 m circle, or indoors with steps only, no location and
 * no altitude. Every handler callback is recorded as {name, args}.
 */
final class TrackRunner {
    private static final double RADIUS = 396 / (2 * Math.PI);
    private static final double METRES_PER_LAT = 110852.4, METRES_PER_LON = 96486.3; // at 30° N

    final SportContext context = new SportContext();
    SportSession session = new SportSession();
    final List<Object[]> calls = new ArrayList<>();
    private final boolean outdoor;
    long millis = 1_700_000_000_000L;
    int steps = 1000;
    double arc;

    TrackRunner(String runMode, Task task) {
        outdoor = !"Indoor".equals(runMode);
        context.init(runMode, new ControlSettings());
        context.setTask(task);
        bind();
    }

    void bind() {
        session.bind(this, recorder(RunEventHandler.class), recorder(TaskProcessor.TaskEventHandler.class), null);
    }

    /** prepare, countdown over, startRun, then the first tick at the start line. */
    void start(boolean restore) {
        session.prepare(context, now(), restore);
        session.startRun(now());
        idle(1);
    }

    /** Ticks moving the given metres along the track each, with a heart rate (or none). */
    void run(int ticks, double metres, Integer heartRate) {
        for (int i = 0; i < ticks; i++) {
            arc += metres;
            tick(outdoor ? 2000 : 4000, outdoor ? 6 : 12, heartRate);
        }
    }

    void idle(int ticks) {
        for (int i = 0; i < ticks; i++) {
            tick(2000, 0, null);
        }
    }

    private void tick(long ms, int stepsAdded, Integer heartRate) {
        millis += ms;
        steps += stepsAdded;
        RunInstantData data = new RunInstantData();
        data.setMilliSecondsFrom1970(millis);
        data.setCurrentSteps(steps);
        data.setHeartRate(heartRate);
        if (outdoor) {
            double a = arc / RADIUS;
            HpLocation location = new HpLocation();
            location.setLatitude(30 + RADIUS * Math.sin(a) / METRES_PER_LAT);
            location.setLongitude(120 + RADIUS * (1 - Math.cos(a)) / METRES_PER_LON);
            location.setAltitude(20);
            location.setAccuracy(5);
            location.setSpeed(stepsAdded == 0 ? 0 : 3);
            data.setLocation(location);
        }
        session.onNewLocationArrived(data);
    }

    DateTime now() {
        return new DateTime(millis);
    }

    List<Object[]> args(String callback) {
        return calls.stream().filter(c -> c[0].equals(callback)).map(c -> (Object[]) c[1]).collect(Collectors.toList());
    }

    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(new Object[]{method.getName(), args});
            return null;
        }));
    }
}
