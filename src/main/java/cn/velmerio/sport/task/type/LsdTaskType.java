/*
 * Implements a long-slow-distance task type on top of the distance run. Sections still finish by
 * distance, but a target pace range is added to the detail text, the begin hint and the spoken
 * introductions. Its pace check flags only a section whose average pace is below the minimum.
 * Short tasks get a fixed easy-pace reminder instead of the inherited one.
 */
package cn.velmerio.sport.task.type;

import cn.velmerio.sport.RunCalculator;
import cn.velmerio.sport.data.Fragment;
import cn.velmerio.sport.data.MsgVoiceData;
import cn.velmerio.sport.data.Section;
import cn.velmerio.sport.data.Task;
import cn.velmerio.sport.task.TaskNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 长距离慢跑：跑足够的距离，长时间保持比较慢的配速，以消耗体内脂肪，提升耐力
 */
public class LsdTaskType extends DistanceTaskType{
    private static final String HINT_FORMAT="这是一个长距离慢跑任务，距离%s，配速区间%s到%s";
    private static final String INCOMPLETE_SECTION_HINT ="最后%s，配速%s到%s，可以全力冲刺";

    LsdTaskType(){

    }

    @Override
    protected String getDetailOfType(TaskNew t) {
        // Appends the minimum-to-maximum pace range, in pace notation, after the parent's distance
        // detail.
        return String.format("%s，配速%s~%s",super.getDetailOfType(t),
                RunCalculator.secondsToPace(t.getTarget().getPaceMin()),
                RunCalculator.secondsToPace(t.getTarget().getPaceMax()));
    }

    @Override
    public String generateBeginHint(TaskNew task){
        return String.format(HINT_FORMAT,
                RunCalculator.getDistanceDescription(task.getTarget().getTotalDistance(),task.getMileStyle()),RunCalculator.secondsToPaceCn(task.getTarget().getPaceMin()),
                RunCalculator.secondsToPaceCn(task.getTarget().getPaceMax()));
    }

    private static final String SECTION_BEGIN_HINT= "第%d%s，配速：%s到%s";

    private static final String LAST_SECTION_BEGIN_HINT ="最后一s，配速继续提高：%s到%s，可以适度冲刺";

    private static final String LAST_SECOND_SECTION_BEGIN_HINT ="倒数第二s，配速区间：%s到%s，可以逐渐提速";

    private static final String SECTION_END_HINT ="第%d%s";

    @Override
    public int checkSectionPace(Section section) {
        // Returns 1 only when the section's average pace is below paceMin. Every other case
        // returns 0, including an average above paceMax.
        int result = 0;

        //平均配速小于最小目标配速
        if(section.getCompletionValue().getAveragePace()<section.getTarget().getPaceMin()){
            result = 1;
        }

        return result;
    }

    @Override
    protected String getPaceReminder(Section section, Fragment f,Task task, boolean isMileStyle) {
        // In mile mode the limit is 3218.688 m, and a target exactly equal to it still counts as
        // short. In kilometre mode the limit is 3000 m, and a 3000 m target does not count as
        // short. Short tasks always get the easy-talk reminder, and longer ones use the inherited
        // reminder.
        boolean isLessThan3K = false;

        if(isMileStyle){//如果是英里则不超过3.218688公里
            if(task.getTarget().getDistance()<=3218.688){
                isLessThan3K = true;
            }
        }else if(task.getTarget().getDistance()<3000){//如果是公里则小于3公里
            isLessThan3K = true;
        }

        if(isLessThan3K){//距离小于3公里
            return "控制配速要慢，要感觉能轻松说话";
        }else {
            return super.getPaceReminder(section,f,task,isMileStyle);
        }
    }

    @Override
    public List<String> generateTaskBeginVoices(Task task){
        List<String> values = new ArrayList<>();

        values.add(MsgVoiceData.VoiceContent.TASK_BEGIN_LSD.getValue());//这是一个长距离慢跑任务
        values.add(MsgVoiceData.VoiceContent.TARGET_DISTANCE.getValue());//目标距离
        // A distance style of "Mile" picks miles; any other value gives kilometres.
        values.addAll(MsgVoiceData.getDistanceValuesByMeters(task.getTarget().getDistance(),"Mile".equals(task.getDistanceStyle())));//xx公里
        values.add(MsgVoiceData.VoiceContent.TARGET_PACE_RANGE.getValue());//配速范围
        values.addAll(MsgVoiceData.getMSValuesBySeconds(task.getTarget().getPaceMin()));//分米/分米/秒
        values.add(MsgVoiceData.VoiceContent.TARGET_TO.getValue());//到
        values.addAll(MsgVoiceData.getMSValuesBySeconds(task.getTarget().getPaceMax()));//分米/分米/秒

        return values;
    }


    @Override
    public List<String> generateSectionBeginVoices(int sectionNo, Task task) {
        List<String> values = new ArrayList<>();
        
        int taskSectionNum = task.getSections().size();
        Section section = task.getSections().get(sectionNo);

    /*
     第一段：热身
     中间段：一般给出配速建议
     倒数第二段：可以稍微提速
     最后一段：记得加速
      */

        if (sectionNo == (taskSectionNum - 1)) {//最后一段
            // Unlike the distance type, the last section is called "last one" whatever its length,
            // and the second to last gets its own label. Only the earlier sections are spoken by
            // number.
            values.add(MsgVoiceData.VoiceContent.SECTION_LAST_ONE.getValue());//最后一
        } else if (sectionNo == (taskSectionNum - 2)) {//倒数第二段
            values.add(MsgVoiceData.VoiceContent.SECTION_SECOND_REVERSE.getValue());//倒数第二
        } else {
            values.add(MsgVoiceData.VoiceContent.SECTION_SORT_WHAT.getValue());//第
            // The index is spoken one-based, as sectionNo + 1.
            values.add(String.valueOf(sectionNo + 1));//区间序号
        }

        values.add(MsgVoiceData.getDistanceUnitValue("Mile".equals(task.getDistanceStyle())));

        values.add(MsgVoiceData.VoiceContent.TARGET_PACE_RANGE.getValue());//配速范围
        // The range comes from the section's own target, while the task introduction speaks the
        // task-wide pace range.
        values.addAll(MsgVoiceData.getMSValuesBySeconds(section.getTarget().getPaceMin()));//分米/分米/秒
        values.add(MsgVoiceData.VoiceContent.TARGET_TO.getValue());//到
        values.addAll(MsgVoiceData.getMSValuesBySeconds(section.getTarget().getPaceMax()));//分米/分米/秒

        if (sectionNo == (taskSectionNum - 1)) {//最后一段
            // The last-section check runs first, as in the distance type, so in a two-section task
            // section 0 gets the easy-start cue rather than the second-to-last cue.
            values.add(MsgVoiceData.VoiceContent.SUGGEST_SPEED_UP_MID.getValue());//记得提速
        } else if (sectionNo == 0) {//第一段，热身
            values.add(MsgVoiceData.VoiceContent.SUGGEST_SPEED_LSD_FIRST.getValue());//第一段轻松跑，慢就是快
        } else if (sectionNo == (taskSectionNum - 2)) {//倒数第二段
            values.add(MsgVoiceData.VoiceContent.SUGGEST_SPEED_UP_MIN.getValue());//可以稍微提速了
        } else {//中间段给出建议配速
            values.add(MsgVoiceData.VoiceContent.SUGGEST_SPEED_STEADY.getValue());//保持心率，控制配速
        }

        return values;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getTypeName() {
        return "LSD";
    }
}
