package cn.velmerio.sport;

import static org.junit.Assert.assertEquals;

import cn.velmerio.sport.data.Run;

import org.junit.Test;

/** Indoors, with no location and no barometer: distance comes from steps times the stride (1.1 m). */
public class IndoorRunTest {

    @Test
    public void indoorRunWithoutAltitude() {
        TrackRunner r = new TrackRunner("Indoor", null);
        r.start(false);
        r.run(75, 0, 150);
        r.session.stop(r.now());

        Run run = r.session.snapshotRun();
        assertEquals(1, (int) run.getType());
        assertEquals(75 * 12 * 1.1, run.getStatistics().getDistance(), 0.01);
        // SportSession aligns a run without GPS to start its clock at startRun, 2 s before the first tick.
        assertEquals(302, run.getStatistics().getTime(), 0.01);
        assertEquals(0, run.getStatistics().getAscent(), 0);
    }
}
