package cn.velmerio.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.out.QNBleApi;
import com.yolanda.health.qnblesdk.out.QNUser;
import com.yolanda.health.qnblesdk.out.QNUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.velmerio.sport.task.TaskNew;
import cn.velmerio.sport.task.TaskSection;
import cn.velmerio.sport.task.TaskTarget;
import cn.velmerio.sport.task.type.IntervalTaskType;
import cn.velmerio.sport.task.type.TaskTypes;

import com.velmerio.keeprunning.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The engine's helpers that screens call, the offline plan generator, the scale share code. */
@RunWith(AppRunner.class)
public class EngineHelpersTest {

    @Test
    public void distancesTimesAndTaskTypesForScreens() {
        // One minute of latitude is about 1853 m at 30°N on the ellipsoid.
        float d = RunCalculator.computeDistance(30.0, 120.0, 30.0 + 1 / 60.0, 120.0);
        assertEquals(1847.5, d, 5);
        assertEquals("半马", RunCalculator.getDistanceDescription(21095, false));
        assertEquals("800米", RunCalculator.getDistanceDescription(800, false));
        assertEquals("5.00公里", RunCalculator.getDistanceDescription(5000, false));
        assertEquals("1小时02分钟05秒", RunCalculator.secondsToMMSSCn(3725));
        assertEquals("负值", RunCalculator.secondsToMMSSCn(-3));
        assertTrue(TaskTypes.getByTypeName("distance") == TaskTypes.DISTANCE);
        assertTrue(TaskTypes.findByTypeName("Interval") instanceof IntervalTaskType);
        assertNull(TaskTypes.findByTypeName(null));
        try {
            TaskTypes.getByTypeName("");
            throw new AssertionError("an unknown type must be refused");
        } catch (IllegalArgumentException expected) {
            // the engine refuses a task it can't run
        }
    }

    @Test
    public void runTypeFollowsTheKindMostPointsHave() {
        // 65 % of the points are slot 0 and 35 % slot 4 (below the cycling share): the run keeps slot 0's type.
        cn.velmerio.sport.data.Position last = new cn.velmerio.sport.data.Position();
        last.setDistance(1000);
        last.setTime(100);
        double[] kinds = {65, 0, 0, 0, 35, 0, 0, 0, 0, 0};
        assertEquals(0, RunCalculator.analysisRunType("Outdoor", kinds, last, new cn.velmerio.sport.data.ControlSettings()));
    }

    @Test
    public void planGeneratorSplitsADistanceIntoUnitSections() {
        TaskNew task = TaskTypes.DISTANCE.generateEmptyAutoTask(org.joda.time.LocalDate.now(), 10001L);
        TaskTarget target = task.getTarget();
        target.setTotalDistance(5300.0);
        target.setPaceMin(300.0);
        target.setPaceMax(360.0);
        target.setAveragePace(330.0);
        List<TaskSection> sections = TaskTypes.DISTANCE.generateSections(task);
        assertEquals(6, sections.size());
        assertEquals("距离跑", TaskTypes.DISTANCE.getDisplayName());
        assertTrue(sections.get(5).getEndHint().contains("6"));
        target.setTotalDistance(0.0);
        assertTrue(TaskTypes.DISTANCE.generateSections(task).isEmpty());
    }

    @Test
    public void scaleShareCodeStaysBehindTheScaleLicence() {
        // The app's initSdk (VelmerioApplication) is refused: the SDK's key can't be verified here, so decoding
        // reports that refusal and gives nothing.
        List<Integer> codes = new ArrayList<>();
        QNUser user = QNBleApi.getInstance(RuntimeEnvironment.getApplication())
                .buildUser("10001", 175, "male", new Date(90, 0, 1), 0, (c, msg) -> { });
        assertNull(QNUtils.decodeShareData("1A2B3C4D5E6F708192A3B4C5", user, (c, msg) -> codes.add(c)));
        assertTrue(codes.get(0) != CheckStatus.OK.getCode());
    }
}
