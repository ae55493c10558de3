package cn.velmerio.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.velmerio.sport.data.MsgVoiceData;

import com.velmerio.keeprunning.aboveRun.session.SportSession;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

/** The 10-minute reminder with its voice names, in a run restored after the process died at 5 minutes. */
public class ReminderRestartTest {

    @Test
    public void restoredRunStillRemindsWithVoiceNames() throws Exception {
        TrackRunner r = new TrackRunner("Outdoor", null);
        r.start(false);
        r.run(150, 6, null);
        // The process dies: statics are gone; the stored context comes back in a new session.
        Field map = MsgVoiceData.class.getDeclaredField("msgVoiceMap");
        map.setAccessible(true);
        ((Map<?, ?>) map.get(null)).clear();
        r.idle(15);
        r.session = new SportSession();
        r.bind();
        r.start(true);
        r.run(160, 6, null);

        List<Object[]> easy = r.args("onNewMessage").stream()
                .filter(a -> a[1].equals("您已经运动了10分钟，这一阶段可能会出现身体疲劳点，控制一下呼吸和配速，会让您顺利继续下去的！"))
                .collect(Collectors.toList());
        assertEquals(1, easy.size());
        List<?> voiceNames = (List<?>) easy.get(0)[2];
        assertEquals(1, voiceNames.size());
        assertFalse(voiceNames.contains(null));
        assertEquals(620, r.context.getLastPosition().getTime(), 0.01);
    }

    @Test
    public void remindIntervalChangedBeforeTheRestoredRunsFirstFix() {
        TrackRunner r = new TrackRunner("Outdoor", null);
        r.start(false);
        r.run(200, 6, null);
        r.session = new SportSession();
        r.bind();
        // Restored and paused before its first fix; on resume the screen applies a new 100 m interval.
        r.session.prepare(r.context, r.now(), true);
        r.session.startRun(r.now());
        r.session.pause(r.now());
        r.context.getControlSettings().setDistanceRemindInterval(100);
        r.session.resume(r.now());
        int restored = r.calls.size();
        r.run(40, 6, null);

        assertTrue(r.calls.subList(restored, r.calls.size()).stream().filter(c -> c[0].equals("onNewMessage")
                && ((String) ((Object[]) c[1])[1]).contains("当前配速")).count() >= 2);
    }
}
