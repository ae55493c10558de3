/*
 * Callback contract through which run progress leaves the engine; Sport stores one implementation
 * and hands it to whichever SportMode it starts or restarts.
 */
package cn.velmerio.sport;

import cn.velmerio.sport.data.DraftSegment;
import cn.velmerio.sport.data.Fragment;
import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.Task;

import java.util.List;

import org.joda.time.DateTime;

public interface RunEventHandler {
    void onNewMessage(int messageLevel, String message, List<String> params);

    void onNewPosition(Position position);

    void onNewKilometerFragment(Fragment fragment, String msg, List<String> sub);

    void onMarathonFragmentGot(Fragment fragment, String mainText, List<String> subTexts);

    void onLapFragmentGot(Fragment fragment, String mainText, List<String> subTexts);

    /**
     * Carries both the previous and the new status code plus the time of the change, so a listener
     * can react to the transition itself.
     */
    void onStatusChanged(DateTime now, int oldStatus, int newStatus);

    void onAutoPaused(DraftSegment draftSegment);

    void onAutoPauseResumed(DraftSegment draftSegment);

    void onCountDown(int countDownEnum, Task currentTask);
}
