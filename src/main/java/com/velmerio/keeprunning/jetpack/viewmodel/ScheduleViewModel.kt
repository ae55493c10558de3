/*
 * Holds the state of a schedule-entry form as Compose state values and builds the option lists its
 * pickers read. Kotlin runs property initializers and the init block in declaration order. The
 * controller is therefore created before time, timeUI and the later fields. timeUI can format time
 * only because both lines above it are already set. The init block then fills the type and subtype
 * labels, asks the controller to set the title, and builds the distance, duration and
 * training-count options; every list is only appended to, so each is built once per view model.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.bean.DistanceBean
import com.velmerio.keeprunning.jetpack.controller.ScheduleActivityController
import com.velmerio.keeprunning.runModel.userModels.SelfInfo
import org.joda.time.DateTime

class ScheduleViewModel : ViewModel() {
    /**
     * Captured once at construction; time below is derived from its date, so it stays on the
     * creation day even if the view model lives past midnight.
     */
    val nowDate: DateTime = DateTime.now()
    val scheduleController: ScheduleActivityController = ScheduleActivityController(this)
    var creatorUser: SelfInfo = AppConfig.SELFINFO
    var targetUser: SelfInfo = AppConfig.SELFINFO
    /**
     * initDistanceOptions compares this with "Mile" to choose mile or kilometre labels and metre
     * values.
     */
    val distanceStyle:String = ""
    var typeSelectVisible :MutableState<Boolean>  = mutableStateOf(false)
    var subtypeSelectVisible :MutableState<Boolean>  = mutableStateOf(false)
    val typeList:MutableList<String> = mutableListOf()
    val subtypeList:MutableList<String> = mutableListOf()
    /**
     * Built with 103 entries: three with key 0 for the first slot, then one per distance from 1 to
     * 100, so from position 3 on a list position is two ahead of its key (position 3 has key 1).
     */
    val distanceOptions = ArrayList<DistanceBean>()
    /**
     * Each time list gets 60 entries, 0 to 59, so the hour list also runs to 59.
     */
    val timeOptionsH = ArrayList<DistanceBean>()
    val timeOptionsM = ArrayList<DistanceBean>()
    val timeOptionsS = ArrayList<DistanceBean>()
    /**
     * Training counts start at 1, so position 0 holds 1 set or 1 repetition; groups go up to 20
     * and repetitions up to 50.
     */
    val trainingGroupNumberOptions = ArrayList<DistanceBean>()
    val trainingNumberOptions = ArrayList<DistanceBean>()
    var scoreLevel = mutableStateOf(0)
    val effectTags = arrayListOf("现场实施","远程实施")
    /**
     * Reads effectTags, so it must stay declared after that list.
     */
    val selectTag = mutableStateOf(effectTags[0])
    val addressText = mutableStateOf("")
    val noteText = mutableStateOf("")
    /**
     * Midnight at the start of the creation day in the default time zone, as epoch milliseconds; a
     * view model created at 14:35 holds that day's 00:00:00.
     */
    var time :MutableState<Long> = mutableStateOf(DateTime(nowDate.year,nowDate.monthOfYear,nowDate.dayOfMonth,0,0,0).millis)
    var timeUI :MutableState<String> = mutableStateOf(scheduleController.getDateByTimestamp(time.value))
    /**
     * Starts equal to the first entry that init adds to typeList.
     */
    var type :MutableState<String> = mutableStateOf("比赛")
    var subtype :MutableState<String> = mutableStateOf("")
    var title: MutableState<String> = mutableStateOf("")

    //Race
    var distanceOptionIndex = mutableStateOf(0)
    var targetAchievement : MutableState<Double>  = mutableStateOf(0.0)
    var processTime : MutableState<Double>  = mutableStateOf(0.0)

    //Training
    var trainingGroupNumberIndex = mutableStateOf(0)
    var trainingNumberIndex = mutableStateOf(0)
    var completionStatus = mutableStateOf(false)
    val referencesAction = mutableStateOf("")
    val referencesActionId = mutableStateOf("")
    val referencesActionTitle = mutableStateOf("")
    val referencesActionImageUrl = mutableStateOf("")


    companion object {
        enum class ScheduleTypeEnum(){
            RACE,
            TRAINING,
            GENERIC
        }
    }

    init {
        typeList.add("比赛")
        typeList.add("力量训练")
        typeList.add("日记")
        typeList.add("日常建议")
        typeList.add("阅读")
        typeList.add("饮食")
        typeList.add("音乐")
        typeList.add("聚会")
        typeList.add("服药")
        typeList.add("医疗辅助")
        typeList.add("压力管理")
        typeList.add("亲友指导")
        typeList.add("睡眠指导")
        typeList.add("心里指导")
        typeList.add("学习陪伴")
        typeList.add("风险提示")
        typeList.add("其他")

        subtypeList.add("跑前热身")
        subtypeList.add("跑后拉伸")
        subtypeList.add("上肢力量")
        subtypeList.add("下肢力量")
        subtypeList.add("核心力量")
        subtypeList.add("泡沫轴")
        subtypeList.add("拳击")
        subtypeList.add("开合跳")
        subtypeList.add("有氧训练操")
        subtypeList.add("自定义")

        // A non-empty subtype takes precedence over the type as the title source.
        if(subtype.value.isEmpty()){
            scheduleController.updateTitle(type.value)
        }else{
            scheduleController.updateTitle(subtype.value)
        }

        // Each builder appends without clearing, so running one twice would duplicate its options.
        initDistanceOptions()
        initTimeOptions()
        initTrainingOptions()
    }


    private fun initDistanceOptions(){
        val trainingCountInit = 0
        // The range is inclusive, giving 101 passes.
        for (i in trainingCountInit..100){
            // The first slot also adds the half and full marathon options (in meters)
            if (i == trainingCountInit){
                distanceOptions.add(
                    DistanceBean(
                        trainingCountInit,
                        "--",
                        trainingCountInit.toDouble()
                    )
                )
                distanceOptions.add(
                    DistanceBean(
                        trainingCountInit,
                        "半马",
                        21097.5
                    )
                )
                distanceOptions.add(
                    DistanceBean(
                        trainingCountInit,
                        "全马",
                        42195.0
                    )
                )
                continue
            }
            // At 50 and 100 only the label switches to the challenge form; the value uses the same
            // formula, e.g. 50 km gives 50000.0 m and 50 miles gives 80467.2 m.
            if (i == 50||i == 100){
                if (distanceStyle == "Mile"){
                    distanceOptions.add(
                        DistanceBean(
                            i,
                            "挑战"+i+"英里",
                            i * 1609.344
                        )
                    )
                }else{
                    distanceOptions.add(
                        DistanceBean(
                            i,
                            "挑战"+i+"公里",
                            (i * 1000).toDouble()
                        )
                    )
                }
            }else{
                // Values stay in metres whatever unit the label shows, e.g. 5 miles is 5 ×
                // 1609.344 = 8046.72.
                if (distanceStyle == "Mile"){
                    distanceOptions.add(
                        DistanceBean(
                            i,
                            i.toString()+"英里",
                            i * 1609.344
                        )
                    )
                }else{
                    distanceOptions.add(
                        DistanceBean(
                            i,
                            i.toString()+"公里",
                            (i * 1000).toDouble()
                        )
                    )
                }
            }
        }
    }

    private fun initTimeOptions(){
        for (i in 0 until 60){
            // The loop number is kept both as the key and as the double value.
            timeOptionsH.add(DistanceBean(i, "$i" + "小时", i.toDouble()))
            timeOptionsM.add(DistanceBean(i, "$i" + "分", i.toDouble()))
            timeOptionsS.add(DistanceBean(i, "$i" + "秒", i.toDouble()))
        }
    }

    private fun initTrainingOptions(){
        for (i in 1..20){
            trainingGroupNumberOptions.add(DistanceBean(i, i.toString() + "组", i.toDouble()))
        }
        for (i in 1..50){
            trainingNumberOptions.add(DistanceBean(i, i.toString() + "个", i.toDouble()))
        }
    }
}
