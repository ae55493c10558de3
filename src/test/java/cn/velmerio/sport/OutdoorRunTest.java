package cn.velmerio.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.velmerio.sport.data.Fragment;
import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.Run;
import cn.velmerio.sport.data.Segment;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

/** Three rounds of a 396 m circle at 3 m/s, heart rate 140 then 160, with a 62 s pause. */
public class OutdoorRunTest {
    private static final double CHORD = 2 * 396 / (2 * Math.PI) * Math.sin(Math.PI / 66);
    private TrackRunner r;

    @Before
    public void runTrack() {
        r = new TrackRunner("Outdoor", null);
        r.start(false);
        r.run(100, 6, 140);
        r.session.pause(r.now());
        r.idle(30);
        r.session.resume(r.now());
        r.idle(1);
        r.run(98, 6, 160);
        r.session.stop(r.now());
    }

    @Test
    public void liveRunGivesDistanceDurationKilometreAndLaps() {
        SportContext c = r.context;
        assertEquals(198 * CHORD, c.getLastPosition().getDistance(), 3);
        assertEquals(396, c.getLastPosition().getTime(), 0.01);
        assertEquals(460, c.getWholeTimeInSeconds(), 0.01);
        assertEquals(2, c.getDraftSegments().size());
        // The open kilometre and lap are dropped on stop; a lap closes within 10 m of the start.
        assertEquals(1, c.getKilometerFragments().size());
        Fragment km = c.getKilometerFragments().get(0);
        assertEquals(1000, km.getStatistics().getDistance(), 0.01);
        assertEquals(1000 / CHORD * 2, km.getStatistics().getTime(), 1);
        // Heart beats carry over the pause, so the kilometre's heart rate lies between 140 and 160.
        assertEquals(150, km.getStatistics().getAverageHeartRate(), 10);
        assertEquals(3, c.getLapFragments().size());
        for (int i = 0; i < 3; i++) {
            Fragment lap = c.getLapFragments().get(i);
            assertEquals(i == 0 ? 396 - CHORD : 396, lap.getStatistics().getDistance(), 1);
            assertSame(lap, r.args("onLapFragmentGot").get(i)[0]);
        }
        assertEquals(1, r.args("onNewKilometerFragment").size());
    }

    @Test
    public void finishedRunRecord() {
        Run run = r.session.snapshotRun();
        assertEquals(0, (int) run.getType());
        assertEquals(198 * CHORD, run.getStatistics().getDistance(), 3);
        assertEquals(396, run.getStatistics().getTime(), 0.01);
        assertEquals(396 / (198 * CHORD) * 1000, run.getStatistics().getAveragePace(), 2);
        assertEquals(2, run.getSegments().size());
        assertEquals(1, run.getKilometerSegments().size());
        assertEquals(3, run.getLapSegments().size());
        assertEquals(run.getStatistics().getDistance() / 2, run.getFirstHalf().getDistance(), 0.01);
        assertEquals(140, run.getFirstHalf().getAverageHeartRate(), 0.01);
        assertEquals(160, run.getLastHalf().getAverageHeartRate(), 1);
    }

    @Test
    public void bestThreeKilometresScaleTheMeasuredSpanToTheTarget() {
        // 3010 m in 1200 s: the best 3 km takes 3000 / 3010 of that time.
        BestFragmentCalculator best = new BestFragmentCalculator(Collections.singletonList(segment(0, 0, 1505, 600, 3010, 1200)));
        best.calculateAll();
        assertEquals(1200 * 3000 / 3010.0, best.getBest3KmFragment().getTime(), 0.01);
    }

    @Test
    public void firstHalfEndsAtThePositionClosestToTheHalf() {
        // The half of 200 m is 100 m; of 101, 105 and 109 m, the position at 101 m lies closest.
        HalfStatisticsCalculator half = new HalfStatisticsCalculator(Collections.singletonList(
                segment(0, 0, 90, 90, 101, 101, 105, 150, 109, 190, 200, 300)));
        assertEquals(100, half.getFirstHalfStatistics().getTime(), 0.01);
    }

    @Test
    public void runningOnWhilePausedAsksToResume() {
        TrackRunner t = new TrackRunner("Outdoor", null);
        t.start(false);
        t.run(10, 6, null);
        t.session.pause(t.now());
        // Fixes come every 2 s from 3.25 s after the last position, so one of them lies 19.25 s after it.
        t.millis += 1250;
        t.run(10, 6, null);
        assertTrue(t.args("onNewMessage").stream().anyMatch(a -> ((String) a[1]).startsWith("检测到跑步信息")));
    }

    /** One segment of positions given as distance and time pairs. */
    private static Segment segment(double... distanceAndTime) {
        Segment segment = new Segment();
        for (int i = 0; i < distanceAndTime.length; i += 2) {
            Position position = new Position();
            position.setDistance(distanceAndTime[i]);
            position.setTime(distanceAndTime[i + 1]);
            segment.getPositions().add(position);
        }
        return segment;
    }
}
