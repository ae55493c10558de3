/*
 * Base for run task types, with two phases. Planning works on a TaskNew: getTitle and getDetail
 * build text, and isValidTask gates generateSections. generateSections splits the total distance
 * into per-unit sections, and setSectionInfo fills each section's distance, pace bounds and hints
 * through overridable hooks. getSectionBeginHint picks the hint hook by the section's position.
 * Running works on a Task plus the current Fragment and covers progress text, pace checks,
 * left-pace suggestions and voice token lists. Most hooks here return null, 0, false or an empty
 * list, so a subclass supplies the behaviour it needs.
 */
package cn.velmerio.sport.task.type;

import cn.velmerio.common.utils.StringUtil;
import cn.velmerio.sport.Notifier;
import cn.velmerio.sport.RunCalculator;
import cn.velmerio.sport.data.ControlSettings;
import cn.velmerio.sport.data.Fragment;
import cn.velmerio.sport.data.MsgVoiceData;
import cn.velmerio.sport.data.Position;
import cn.velmerio.sport.data.Section;
import cn.velmerio.sport.data.Task;
import cn.velmerio.sport.task.TaskNew;
import cn.velmerio.sport.task.TaskSection;
import cn.velmerio.sport.task.TaskTarget;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

@Data(staticConstructor = "")
public abstract class AbstractTaskType {
    private static final int TASK_COUNT_DOWN_SECONDS_COMMON = 3;
    /**
     * Flags returned by checkSectionPace; getPaceReminder maps each one to its own message.
     */
    public static final int PACE_TOO_FAST = 1;
    public static final int PACE_TOO_SLOW = -1;
    public static final int PACE_OK = 0;
    private static final String SECTION_BEGIN_HINT = "第%d%s,目标配速：%s";
    private static final String SECTION_END_HINT = "第%d%s";
    private static final String INCOMPLETE_SECTION_HINT = "最后%s，目标配速%s，可以全力冲刺";

    AbstractTaskType() {
    }

    /**
     * Numeric type code of the subclass; generateEmptyAutoTask stores it as the new task's type.
     */
    abstract public int getType();

    abstract public String getTypeName();

    public String getDisplayName() {
        return this.getTypeName();
    }

    /**
     * Null means this type sets no countdown of its own.
     */
    public Integer getCountDownSeconds() {
        return null;
    }

    protected String getDetailOfType(TaskNew task) {
        return null;
    }

    /**
     * Gives "typeName:name" when the task has a non-blank name, otherwise just the type name.
     */
    public String getTitle(TaskNew task) {
        if (StringUtil.isNotBlank(task.getName()))
            return String.format("%s:%s", getTypeName(), task.getName());
        else
            return getTypeName();
    }

    /**
     * The cycle warning is appended after any existing notice, with a null notice counting as
     * empty. The combined notice, if not blank, follows the type detail after a comma.
     */
    public String getDetail(TaskNew task) {
        String notice = task.getNotice();
        if (task.getInWomanCycle())
            notice = (notice != null ? notice : "") + "可能生理期，请酌情降低运动强度。";

        if (StringUtil.isNotBlank(notice))
            return String.format("%s,%s", getDetailOfType(task), notice);
        else
            return getDetailOfType(task);
    }

    /**
     * setSectionInfo calls the pace-bound and distance hooks for each section, passing the count
     * of complete sections; these defaults return 0.
     */
    protected double getSectionPaceMin(TaskNew task, int sectionCount, int sectionIndex) {
        return 0;
    }

    protected double getSectionPaceMax(TaskNew task, int sectionCount, int sectionIndex) {
        return 0;
    }

    protected double getSectionDistance(TaskNew task, int sectionCount, int sectionIndex, double metersPerUnit) {
        return 0;
    }

    protected String getSectionEndHint(TaskSection section, int sectionCount, int sectionIndex, String distanceUnit) {
        return null;
    }

    protected String getGenericSectionBeginHint(TaskSection section, int sectionCount, int sectionIndex, String distanceUnit) {
        return null;
    }

    protected String getNormalSectionBeginHint(TaskSection section, int sectionCount, int sectionIndex, String distanceUnit) {
        return null;
    }

    protected String getLastSectionBeginHint(TaskSection section, int sectionCount, int sectionIndex, String distanceUnit) {
        return null;
    }

    protected String getSecondSectionBeginHint(TaskSection section, int sectionCount, String distanceUnit) {
        return null;
    }

    protected String getIncompleteSectionBeginHint(TaskSection section, int sectionCount, int sectionIndex, String distanceUnit) {
        return null;
    }

    /**
     * This is the one position hint with a default body: the generic hint for index 0 with a
     * slow-start warning appended. Overriding getGenericSectionBeginHint therefore also changes
     * the first-section hint.
     */
    protected String getFirstSectionBeginHint(TaskSection section, int sectionCount, String distanceUnit) {
        return getGenericSectionBeginHint(section, sectionCount, 0, distanceUnit) + "，一开始一定要慢";
    }

    protected String getSecondLastSectionBeginHint(TaskSection section, int sectionCount, int sectionIndex, String distanceUnit) {
        return null;
    }

    /**
     * Checks run in order, so earlier ones win. sectionCount here is the complete-section count
     * from generateSections, so a trailing partial section has sectionIndex == sectionCount and
     * reaches the incomplete branch. With 5 complete sections plus a partial one: index 0 is
     * first, 1 second, 2 normal, 3 second-last, 4 last and 5 incomplete. With no complete section,
     * the lone partial section has index 0 and gets the first-section hint. The second and
     * second-last cases apply only from 5 complete sections up.
     */
    protected String getSectionBeginHint(TaskSection section, int sectionCount, int sectionIndex, String distanceUnit) {
        if (sectionIndex == 0) {
            return getFirstSectionBeginHint(section, sectionCount, distanceUnit);
        } else if (sectionIndex == (sectionCount - 1)) {
            return getLastSectionBeginHint(section, sectionCount, sectionIndex, distanceUnit);
        } else if (sectionCount >= 5 && sectionIndex == 1) {
            return getSecondSectionBeginHint(section, sectionCount, distanceUnit);
        } else if (sectionCount >= 5 && sectionIndex == (sectionCount - 2)) {
            return getSecondLastSectionBeginHint(section, sectionCount, sectionIndex, distanceUnit);
        } else if (sectionIndex == sectionCount) {
            return getIncompleteSectionBeginHint(section, sectionCount, sectionIndex, distanceUnit);
        } else {
            return getNormalSectionBeginHint(section, sectionCount, sectionIndex, distanceUnit);
        }
    }

    /**
     * Distance and pace bounds are set before the begin hint is built, so the hint hooks receive a
     * section whose target already holds them. The end hint is formatted here from the 1-based
     * index and unit text rather than through getSectionEndHint.
     */
    private void setSectionInfo(TaskNew task, double metersPerUnit, int sectionCount, String distanceUnit, int sectionIndex, TaskSection section) {
        section.getTarget().setSectionDistance(getSectionDistance(task, sectionCount, sectionIndex, metersPerUnit));
        section.getTarget().setPaceMin(getSectionPaceMin(task, sectionCount, sectionIndex));
        section.getTarget().setPaceMax(getSectionPaceMax(task, sectionCount, sectionIndex));
        String sectionBegin = getSectionBeginHint(section, sectionCount, sectionIndex, distanceUnit);

        String sectionEnd = String.format(SECTION_END_HINT, sectionIndex + 1, distanceUnit);

        section.setBeginHint(sectionBegin);
        section.setEndHint(sectionEnd);
    }

    /**
     * An invalid task yields an empty list.
     */
    public List<TaskSection> generateSections(TaskNew task) {
        List<TaskSection> sections = new ArrayList<>();
        if (!isValidTask(task))
            return sections;
        double metersPerUnit = RunCalculator.getMetersPerUnit(task.isMile());

        // The cast truncates to whole units; for example, 5300 m at 1000 m per unit gives 5.
        int completeSectionCount = (int) (task.getTarget().getTotalDistance() / metersPerUnit);

        int sectionCount = completeSectionCount;
        // A remainder over 1 m adds a trailing partial section. 5300 m gives 6 sections, while
        // 5000.5 m stays at 5, so a sub-metre remainder does not create a tiny last section.
        if (task.getTarget().getTotalDistance() - completeSectionCount * metersPerUnit > 1)
            sectionCount++;

        String distanceUnit = RunCalculator.getUnitDescription(task.isMile());

        for (int i = 0; i < sectionCount; i++) {
            TaskSection section = new TaskSection();
            // Passes the complete count rather than sectionCount, which lets getSectionBeginHint
            // recognise the partial section by its index.
            setSectionInfo(task, metersPerUnit, completeSectionCount, distanceUnit, i, section);

            sections.add(section);
        }
        return sections;
    }

    /**
     * Sets only the user and the dates from the day; type, creators and target stay unset, unlike
     * generateEmptyAutoTask.
     */
    public static TaskNew generateGenericEmptyTask(LocalDate day, long userId) {
        TaskNew result = new TaskNew();
        result.setUserId(userId);
        result.setBeginDate(day.toDateTimeAtStartOfDay());
        result.setEndDate(day.toDateTime(LocalTime.MIDNIGHT));
        return result;
    }

    /**
     * Auto task of this type with a fixed creator id, an empty target, and begin and end dates
     * derived from the given day.
     */
    public TaskNew generateEmptyAutoTask(LocalDate day, long userId) {
        TaskNew result = new TaskNew();
        result.setTaskType(this.getType());
        result.setUserId(userId);
        result.setOriginalCreator(10000l);
        result.setCreator(10000l);
        result.setBeginDate(day.toDateTimeAtStartOfDay());
        result.setEndDate(day.toDateTime(LocalTime.MIDNIGHT));
        result.setTarget(new TaskTarget());
        return result;
    }

    public String getResultDesc(Task task) {
        return this.getDisplayName();
    }

    public boolean isInterval() {
        return false;
    }

    /**
     * A task is invalid when its total distance is not positive, or when it has neither a positive
     * paceMin nor a positive averagePace. A null paceMin counts as absent. For example, distance
     * 5000 with paceMin null and averagePace 300 is valid.
     */
    public boolean isValidTask(TaskNew task) {
        if (task.getTarget().getTotalDistance() <= 0 ||
                ((task.getTarget().getPaceMin() == null || task.getTarget().getPaceMin() <= 0)
                        && task.getTarget().getAveragePace() <= 0))
            return false;
        else
            return true;
    }

    public String generateBeginHint(TaskNew task) {
        return null;
    }

    public String getProgressInfo(int currentSectionIndex, double predictedCompletePace, Fragment currentState, Task task, boolean displayByMile) {
        return null;
    }

    public String getProgressReminder(int currentSectionIndex, double predictedCompletePace, Fragment currentState, Task task, boolean displayByMile) {
        return null;
    }

    public void adjustPaceForLeftSections(int leftSectionIndex, double leftSectionPace, Task task, boolean isMile) {
    }

    public boolean isSectionCompleted(int currentSectionIndex, Section currentSection, Fragment currentState, double incrementDistance, Position currentPosition) {
        return false;
    }

    public double calcLeftPace(int currentSectionIndex, Fragment currentState, Task task, ControlSettings controlSettings) {
        return 0;
    }

    /**
     * Prefixes the begin hint stored on the section at that index; the index must lie inside the
     * section list.
     */
    public String getSectionBeginHintAtRun(int currentSectionIndex, Fragment currentState, Task task) {
        return "下一段任务" + task.getSections().get(currentSectionIndex).getBeginHint();
    }

    /**
     * Uses StringUtil.linkMessage to join four parts: the stored end hint, this type's section
     * statistic, cadence text from the fragment and settings, and heart-rate text from the
     * fragment's stop position.
     */
    public String getSectionEndHintAtRun(int lastSectionIndex, Fragment currentState, Task task, ControlSettings displaySettings) {
        return StringUtil.linkMessage(
                task.getSections().get(lastSectionIndex).getEndHint(),
                getSectionStatistic(lastSectionIndex, currentState, task, displaySettings),
                RunCalculator.getCadenceStatistic(currentState, displaySettings),
                RunCalculator.getHeartRateReminder(currentState.getStopPosition())
        );
    }

    protected String getSectionStatistic(int currentSectionIndex, Fragment currentState, Task task, ControlSettings displaySettings) {
        return null;
    }

    /**
     * Only the flag from checkSectionPace picks the message. The base checkSectionPace returns
     * PACE_OK, so a type must override it to get the fast or slow message.
     */
    protected String getPaceReminder(Section leftSection, Fragment currentState, Task task, boolean isMile) {
        int paceFlag = checkSectionPace(leftSection);
        if (paceFlag == PACE_TOO_FAST)
            return "配速偏快，需要控制";
        else if (paceFlag == PACE_TOO_SLOW)
            return "配速偏慢，加油";
        else
            return "配速控制非常棒";
    }

    protected int checkSectionPace(Section section) {
        return PACE_OK;
    }

    public List<String> generateSectionBeginVoices(int index, Task task) {
        return new ArrayList<>();
    }

    public List<String> generateSectionFinishVoices(Fragment currentState, int currentSectionIndex, Task task, ControlSettings displaySettings) {
        List<String> result = null;
        return result;
    }

    public List<String> generateTaskBeginVoices(Task task) {
        return new ArrayList<>();
    }

    /**
     * A finished task yields the single full-completion token.
     */
    public List<String> generateTaskFinishVoices(Fragment currentState, int currentSectionIndex, Task task) {
        List<String> result = new ArrayList<String>();
        result.add(MsgVoiceData.VoiceContent.COMPLETION_RATE_100P_TASK.getValue());
        return result;
    }

    public List<Notifier.ConditionalNotification> getNotificationOfSection(int sectionIndex, List<Fragment> currentStates, Task task, ControlSettings controlSettings) {
        return null;
    }
}
