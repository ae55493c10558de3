/*
 * Translates schedule-editing UI events into writes on a shared ScheduleViewModel, whose
 * observable values are the single state this controller reads and changes. Setters store user
 * input, and several derive dependent values: picking a type or subtype re-derives the title and
 * toggles the selection panels, and picking a distance recomputes the target time. The open*Select
 * methods build pickers that are preselected from current view-model values, and their callbacks
 * write the chosen indices or values back. The remaining helpers format a timestamp for display,
 * launch a referenced action, and build a description of who created the schedule for whom.
 */
package com.velmerio.keeprunning.jetpack.controller

import android.app.Activity
import android.content.Context
import android.graphics.Color
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.bean.DistanceBean
import com.velmerio.keeprunning.jetpack.viewmodel.ScheduleViewModel
import com.velmerio.keeprunning.runModel.userModels.SelfInfo
import com.velmerio.keeprunning.utils.ActionSolveUtils
import com.velmerio.keeprunning.utils.Utils
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import java.util.Calendar
import java.util.Date
import org.joda.time.DateTime

class ScheduleActivityController(scheduleViewModel: ScheduleViewModel) {
    private val scheduleViewModel = scheduleViewModel

    /**
     * Stores the raw millisecond timestamp and, alongside it, the display string that
     * getDateByTimestamp derives from it.
     */
    fun updateTime(date: Date) {
        scheduleViewModel.time.value = date.time;
        scheduleViewModel.timeUI.value = getDateByTimestamp(date.time);
    }

    /**
     * The title is reset to the type first. For any type other than "力量训练", updateSubtype("") then
     * clears the subtype and derives the title again. For "力量训练", the subtype panel stays open,
     * and updateSubtype later sets the final title.
     */
    fun updateType(typeValue: String) {
        scheduleViewModel.type.value = typeValue;
        updateTitle("");
        if(scheduleViewModel.type.value == "力量训练") {
            openSubtypeSelect();
        } else {
            updateSubtype("");
            closeTypeSelect();
        }
    }

    fun updateSubtype(subtypeValue: String) {
        scheduleViewModel.subtype.value = subtypeValue;
        updateTitle("");

        closeTypeSelect();
        closeSubtypeSelect();
    }

    /**
     * Picks the title in order of precedence: a non-empty input, then a non-empty subtype, then
     * the type. For example, an empty input with subtype "A" gives the title "A".
     */
    fun updateTitle(inputTitle: String) {
        scheduleViewModel.title.value = if(inputTitle.length != 0) {
            inputTitle;
        }else if(scheduleViewModel.subtype.value.length != 0) {
            scheduleViewModel.subtype.value;
        }else {
            scheduleViewModel.type.value;
        };
    }

    /**
     * selectedIndex must be a valid position in distanceOptions, or the lookup throws.
     */
    private fun updateTargetDistance(selectedIndex: Int) {
        scheduleViewModel.distanceOptionIndex.value = selectedIndex;
        val distance = scheduleViewModel.distanceOptions.get(selectedIndex).distance;
        updateTargetAchievement(distance);
    }

    /**
     * The target is the pace returned by Utils.getPace scaled by distance in kilometres. For
     * example, a pace of 300 and a distance of 5000 give 300 * 5000 / 1000 = 1500.
     */
    fun updateTargetAchievement(distance: Double) {
        val user: SelfInfo = scheduleViewModel.targetUser;
        var pace = Utils.getPace(distance, user.getiPaceAttenuation(), user.i1000Pace, 1000.0);
        scheduleViewModel.targetAchievement.value = pace * distance / 1000;
    }

    fun updateCompletionStatus(checked: Boolean) {
        scheduleViewModel.completionStatus.value = checked;
    }

    fun updateEffectMode(selectedIndex: Int) {
        // Throws if selectedIndex is outside effectTags.
        scheduleViewModel.selectTag.value = scheduleViewModel.effectTags[selectedIndex];
    }

    fun updateAddress(address: String) {
        scheduleViewModel.addressText.value = address;
    }

    fun updateScoreLevel(level: Int) {
        scheduleViewModel.scoreLevel.value = level;
    }

    fun updateNote(note: String) {
        scheduleViewModel.noteText.value = note;
    }

    fun openTypeSelect() {
        scheduleViewModel.typeSelectVisible.value = true;
    }

    fun openSubtypeSelect() {
        scheduleViewModel.subtypeSelectVisible.value = true;
    }

    fun closeTypeSelect() {
        scheduleViewModel.typeSelectVisible.value = false;
    }

    fun closeSubtypeSelect() {
        scheduleViewModel.subtypeSelectVisible.value = false;
    }

    /**
     * The picker allows dates from 1 January of the current year to 31 December four years later.
     * Calendar months are zero-based, so 0 is January and 11 is December.
     */
    fun openTimeSelect(context: Context) {
        val currentYear = DateTime.now().toLocalDate().year;
        val startDate: Calendar = Calendar.getInstance();
        val endDate: Calendar = Calendar.getInstance();
        val selectedDate: Calendar = Calendar.getInstance();
        startDate.set(currentYear, 0, 1);
        endDate.set(currentYear + 4, 11, 31);
        // Preselects the stored time, so the stored time must lie inside that range to show as
        // chosen.
        var date = Date(scheduleViewModel.time.value);
        selectedDate.time = date;
        // The callback parameter date shadows the local one. Year through minute are shown and
        // seconds are hidden.
        val pvTime: TimePickerView = TimePickerBuilder(context) { date, v ->
            updateTime(date);
        }.setType(booleanArrayOf(true, true, true, true, true, false))
            .setCancelText("取消") //取消按钮文字
            .setSubmitText("确认") //确认按钮文字
            .setContentTextSize(18) //滚轮文字大小
            .setTitleSize(20) //标题文字大小
            .setOutSideCancelable(true) //点击屏幕，点在控件外部范围时，是否取消显示
            .setSubmitColor(Color.BLUE) //确定按钮文字颜色
            .setCancelColor(Color.BLUE) //取消按钮文字颜色
            .setRangDate(startDate, endDate) // 起始终止年月日设定
            .setDate(selectedDate) // 注：如果不设置，默认选中为系统时间
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .build();
        pvTime.show();
    }

    /**
     * Returns a relative day word or a yyyy-MM-dd date, followed by HH:mm unless the time is
     * exactly midnight. For example, 09:30 today gives "今天09:30", and midnight tomorrow gives
     * "明天".
     */
    fun getDateByTimestamp(timestamp: Long): String {
        val date: DateTime = DateTime(timestamp)
        var dateStr: String = "";
        // Shifting the date forward one day and matching today means the date was yesterday;
        // shifting it back one day and matching today means it is tomorrow.
        dateStr += if(Utils.isToday(date)){
            "今天";
        }else if(Utils.isToday(date.plusDays(1))){
            "昨天";
        }else if(Utils.isToday(date.minusDays(1))){
            "明天";
        }else{
            date.toString("yyyy-MM-dd");
        }

        dateStr += if(date.hourOfDay != 0 || date.minuteOfHour != 0) {
            date.toString("HH:mm");
        }else{
            "";
        };
        return dateStr;
    }

    fun openDistanceSelect(context: Context) {
        val option = OptionsPickerBuilder(context,
            OnOptionsSelectListener { options1, option2, options3, v -> //返回的分别是三个级别的选中位置
                updateTargetDistance(options1);
            }).setSelectOptions(scheduleViewModel.distanceOptionIndex.value) //默认选中项
            .build<DistanceBean>();
        option.setPicker(scheduleViewModel.distanceOptions);
        option.show();
    }

    /**
     * Splits stored seconds into hour, minute and second values. For example, 3725 becomes 1, 2
     * and 5.
     */
    fun openAchievementSelect(context: Context) {
        val achievement: Double = scheduleViewModel.targetAchievement.value
        val hours = (achievement / 3600).toInt()
        val min = (achievement / 60 % 60).toInt()
        val s = (achievement % 60).toInt()
        val option = OptionsPickerBuilder(context,
            OnOptionsSelectListener { options1, option2, options3, v ->
                openAchievementSelectResult(options1, option2, options3)
            }).setSelectOptions(hours, min, s).build<DistanceBean>();
        option.setNPicker(scheduleViewModel.timeOptionsH, scheduleViewModel.timeOptionsM, scheduleViewModel.timeOptionsS)
        option.show();
    }
    /**
     * Reverses the split: the chosen option values are combined as hours * 3600 + minutes * 60 +
     * seconds.
     */
    private fun openAchievementSelectResult(_index1: Int, _index2: Int, _index3: Int){
        scheduleViewModel.targetAchievement.value = scheduleViewModel.timeOptionsH[_index1].distance * 3600 + scheduleViewModel.timeOptionsM[_index2].distance * 60 + scheduleViewModel.timeOptionsS[_index3].distance;
    }

    /**
     * Mirrors openAchievementSelect, but reads and writes processTime instead of
     * targetAchievement.
     */
    fun openProcessTimeSelect(context: Context) {
        val processTime: Double = scheduleViewModel.processTime.value
        val hours = (processTime / 3600).toInt()
        val min = (processTime / 60 % 60).toInt()
        val s = (processTime % 60).toInt()
        val option = OptionsPickerBuilder(context,
            OnOptionsSelectListener { options1, option2, options3, v -> openProcessTimeSelectResult(options1, option2, options3) }).setSelectOptions(hours, min, s)
            .build<DistanceBean>();
        option.setNPicker(scheduleViewModel.timeOptionsH, scheduleViewModel.timeOptionsM, scheduleViewModel.timeOptionsS)
        option.show();
    }
    private fun openProcessTimeSelectResult(_index1: Int, _index2: Int, _index3: Int){
        scheduleViewModel.processTime.value = scheduleViewModel.timeOptionsH[_index1].distance * 3600 + scheduleViewModel.timeOptionsM[_index2].distance * 60 + scheduleViewModel.timeOptionsS[_index3].distance;
    }

    /**
     * Only the selected index is stored; the value itself is read from trainingGroupNumberOptions
     * elsewhere.
     */
    fun openTrainingGroupNumberSelect(context: Context) {
        val option = OptionsPickerBuilder(context,
            OnOptionsSelectListener { options1, option2, options3, v -> //返回的分别是三个级别的选中位置
                scheduleViewModel.trainingGroupNumberIndex.value=options1;
            }).setSelectOptions(scheduleViewModel.trainingGroupNumberIndex.value) //默认选中项
            .build<DistanceBean>();
        option.setPicker(scheduleViewModel.trainingGroupNumberOptions);
        option.show();
    }

    fun openTrainingNumberSelect(context: Context) {
        val option = OptionsPickerBuilder(context,
            OnOptionsSelectListener { options1, option2, options3, v -> //返回的分别是三个级别的选中位置
                scheduleViewModel.trainingNumberIndex.value=options1;
            }).setSelectOptions(scheduleViewModel.trainingNumberIndex.value) //默认选中项
            .build<DistanceBean>();
        option.setPicker(scheduleViewModel.trainingNumberOptions);
        option.show();
    }

    fun openReferencesDetail(activity: Activity) {
        // Both values must be non-null, because the !! operators throw on null. The action is
        // launched only when both are non-empty.
        if(scheduleViewModel.referencesAction.value!!.length > 0 && scheduleViewModel.referencesActionId.value!!.length > 0){
            val actionSolveUtils = ActionSolveUtils(activity)
            actionSolveUtils.onClickRecommendItem(scheduleViewModel.referencesAction.value!!, scheduleViewModel.referencesActionId.value!!)
        }
    }

    /**
     * Builds the creator part as "您" when the creator is the current user, otherwise the creator's
     * display name. It then appends either "给您制定的日程" or a phrase naming the target user.
     */
    fun generateDescribe(): String {
        val userId = scheduleViewModel.creatorUser.userId;
        var text = if (userId == AppConfig.USER_ID) {
            "您";
        } else {
            Utils.displayName(userId);
        }
        // This branch also tests the creator id, so a schedule the current user created always
        // ends with "给您制定的日程".
        text += if (userId == AppConfig.USER_ID) {
            "给您制定的日程";
        } else {
            "给" + Utils.displayName(scheduleViewModel.targetUser) + "制定的日程";
        }
        return text;
    }
}
