/*
 * Drives whole tasks through a TrackRunner and checks the callbacks it records, the task's
 * completion rate and its task fragments. Each test builds a Task in memory and hands it to the
 * runner before start, then advances the run in fixed ticks. Progress is then read from the task
 * object and from the ordered call log the runner keeps.
 */
package cn.velmerio.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.velmerio.sport.data.Fragment;
import cn.velmerio.sport.data.Section;
import cn.velmerio.sport.data.Task;

import java.util.List;

import org.junit.Test;

/** A distance task of two 300 m sections, run on to 900 m. */
public class TaskRunTest {

    @Test
    public void distanceTaskProgressesAndCompletes() {
        // Targets are set on each Section through getTarget, so the task asks for 600 m in all,
        // the sum of two 300 m sections.
        Task task = new Task();
        task.setTaskType("Distance");
        task.setName("2 x 300");
        for (int i = 0; i < 2; i++) {
            Section section = new Section();
            section.getTarget().setDistance(300);
            task.getSections().add(section);
        }
        TrackRunner r = new TrackRunner("Outdoor", task);
        r.start(false);
        r.run(75, 6, 150);
        // After 75 ticks the run is at 450 m, as the variable name says. 450 of the 600 m target
        // gives the 0.75 checked below.
        double rateAt450 = task.getCompletionRate();
        r.run(75, 6, 150);

        assertEquals(0.75, rateAt450, 0.02);
        assertEquals(1, r.args("onTaskBeginningCountDown").size());
        assertEquals(1, r.args("onTaskStart").size());
        // Each section starts and finishes once, and the task finishes once, even though the run
        // goes on to 900 m. A completed task is not restarted by the extra distance.
        assertEquals(2, r.args("onTaskSectionStart").size());
        assertEquals(2, r.args("onTaskSectionFinish").size());
        assertEquals(1, r.args("onTaskFinish").size());
        assertEquals(2, task.getStatus());
        assertEquals(1.0, task.getCompletionRate(), 0);
        List<Fragment> fragments = r.context.getTaskFragments();
        assertEquals(2, fragments.size());
        // A section counts as done within 5 m of its target.
        assertEquals(300, fragments.get(0).getStatistics().getDistance(), 5);
        assertEquals(300, fragments.get(1).getStatistics().getDistance(), 5);
        // Once the task is done, the 200 m pace reminders resume inside the first kilometre (at 800 m).
        int finish = r.calls.indexOf(r.calls.stream().filter(c -> c[0].equals("onTaskFinish")).findFirst().get());
        assertTrue(r.calls.subList(finish, r.calls.size()).stream().anyMatch(c -> c[0].equals("onNewMessage")
                && ((String) ((Object[]) c[1])[1]).contains("当前配速")));
    }

    @Test
    public void customTaskWithoutVoicesStartsAndTracksItsSection() {
        Task task = new Task();
        task.setTaskType("Custom");
        Section section = new Section();
        section.getTarget().setDistance(1000);
        task.getSections().add(section);
        TrackRunner r = new TrackRunner("Outdoor", task);
        r.start(false);
        // Fifty ticks give 300 m, so the 1000 m section is expected to be 0.3 complete. The Custom
        // task has no voices set, and that must not stop the section from starting.
        r.run(50, 6, null);

        assertEquals(1, r.args("onTaskSectionStart").size());
        assertEquals(0.3, section.getCompletionRate(), 0.01);
    }
}
