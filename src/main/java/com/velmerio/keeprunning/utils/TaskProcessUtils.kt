/*
 * Turns a run Task and its recorded results into display rows: one SectionViewModel summarising
 * the whole task, then one per entry of task.sections, each holding TargetViewModel rows with
 * target text, achieved value, difference text and a completion rate. A row is created only for a
 * setting whose value is nonzero, in a fixed order, and each target is compared with the matching
 * completionValue field. Free-run settings on the task itself carry completeRate -1.0 instead, and
 * the free-run pace and break averages assume sections alternate run and rest by index. Finally
 * each model splits part of the screen height evenly across its rows.
 */
package com.velmerio.keeprunning.utils

import android.graphics.Color
import cn.velmerio.sport.RunCalculator
import cn.velmerio.sport.data.Task
import cn.velmerio.sport.task.type.IntervalTaskType
import cn.velmerio.sport.task.type.TaskTypes
import com.velmerio.keeprunning.runModel.taskModels.SectionViewModel
import com.velmerio.keeprunning.runModel.taskModels.TargetViewModel

/**
 * Holds no instance state; its single function lives in the companion object, so callers use
 * TaskProcessUtils.configSectionViewModelList(task) without creating an instance.
 */
class TaskProcessUtils {
    companion object {
        /**
         * javaClass is evaluated inside the companion object here, so the tag is the companion's
         * JVM class name rather than the outer class name.
         */
        private val logTag = javaClass.name
        /**
         * Returns a newly built mutable list whose first element summarises the whole task and
         * whose following elements match task.sections one-to-one and in order. It only reads the
         * task and the screen height and never writes back to the task. Rows follow a fixed order:
         * free-run distance, time, pace, break and repeats, then the task.target block from
         * distance through intensity. The same field order is reused for each section.
         */
        fun configSectionViewModelList(task: Task?): MutableList<SectionViewModel> {
            val simpleList = mutableListOf<SectionViewModel>()
            // The null check comes first because every later step dereferences task. Callers get
            // an empty list rather than an exception, so they must handle a result that has no
            // summary element at all.
            if (task == null) {
                LogUtils.w(logTag, "configSectionViewModelList task is null")
                return simpleList
            }

            // 未设置距离单位时按英里处理
            val isMile = task.distanceStyle == null || task.distanceStyle == "Mile"

            /*-----------构建任务目标 --------*/
            val globalVMList = SectionViewModel()
            // The summary model is created for every non-null task, even one with no target set.
            // In that case it is still added to the list, with an empty targets list.
            globalVMList.name = "总目标"
            globalVMList.beginHint = task.beginHint
            // Status is copied unchanged. The averaging loops below use the sections' own status,
            // counting only sections whose status is above 1.
            globalVMList.status = task.status

            // 自由跑距离时间目标
            val simple = TargetViewModel()
            // isMile is passed to every distance description in this function. It is true for a
            // null distanceStyle or for exactly "Mile", so any other string, including different
            // casing, selects the non-mile form. The free-run distance and time rows show only the
            // configured value: completeRate is fixed at -1.0, and no evaluate text or
            // completeValue is set.
            if (task.distance != 0.0) {
                simple.name = "段落距离"
                simple.target =
                    RunCalculator.getDistanceDescription(task!!.distance, isMile)
                simple.completeRate = -1.0
                globalVMList.targets.add(simple)
            }
            if (task.time != 0.0) {
                val simpleTime = TargetViewModel()
                simpleTime.name = "段落时间"
                simpleTime.target = Utils.secondsToString(task!!.time)
                simpleTime.completeRate = -1.0
                globalVMList.targets.add(simpleTime)
            }

            // 自由跑配速
            var secPace = ""
            // Computes the average pace of completed run sections; it is used only as evaluate
            // text for whichever free-run pace row follows. Sections at even indexes (0, 2, 4,
            // ...) are treated as run sections and count only when their status is above 1.
            // Example: indexes 0 and 2 finished at 300 and 320 while index 4 is unfinished gives
            // (300+320)/2 = 310, which is passed to secondsToPace. When no section qualifies,
            // secPace stays empty.
            if (task.paceMin != 0.0 || task.paceMax != 0.0) {
                val nSections = task.sections.size
                var nCompletedCount = 0.0
                var totalPace = 0.0
                for (i in 0 until nSections) {
                    if (i % 2 == 0) {
                        if (task.sections[i].status > 1) {
                            val sectionPace = task.sections[i].completionValue.averagePace
                            totalPace += sectionPace
                            nCompletedCount += 1
                        }
                    }
                }
                // This guard prevents a division by zero. nCompletedCount is a Double, so the
                // division is floating point and nothing is truncated.
                if (nCompletedCount != 0.0) {
                    secPace = "平均配速:" + Utils.secondsToPace(totalPace / nCompletedCount)
                }
            }

            // 自由跑配速
            if (task!!.paceMin != 0.0 && task.paceMax != 0.0) {
                val simplePace = TargetViewModel()
                simplePace.name = "配速区间"
                simplePace.target = Utils.secondsToPace(task.paceMin) + "~" + Utils.secondsToPace(
                    task.paceMax
                )
                simplePace.completeRate = -1.0
                simplePace.evaluate = secPace
                globalVMList.targets.add(simplePace)
            } else if (task.paceMin != 0.0) {
                val simplePace = TargetViewModel()
                simplePace.name = "配速快于"
                simplePace.target = Utils.secondsToPace(task.paceMin)
                simplePace.completeRate = -1.0
                simplePace.evaluate = secPace
                globalVMList.targets.add(simplePace)
            } else if (task.paceMax != 0.0) {
                val simplePace = TargetViewModel()
                simplePace.name = "配速慢于"
                simplePace.target = Utils.secondsToPace(task.paceMax)
                simplePace.completeRate = -1.0
                simplePace.evaluate = secPace
                globalVMList.targets.add(simplePace)
            }

            // 间歇休息时间目标
            if (task.breakTime != 0.0) {
                // Rest sections are the odd indexes (1, 3, 5, ...), selected by (i + 1) % 2 == 0;
                // these are the complement of the run indexes used for pace above. Only rest
                // sections with status above 1 add their completionValue.time. Example: rests at
                // indexes 1 and 3 that took 90 and 110 seconds give an average of 100 seconds in
                // the evaluate text.
                val breakTime = TargetViewModel()
                breakTime.name = "间歇休息"
                breakTime.target = Utils.secondsToString(task!!.breakTime)
                breakTime.completeRate = -1.0
                // This is the only row in the function that gets an explicit progressColor; every
                // other row keeps the TargetViewModel default.
                breakTime.progressColor = Color.BLUE
                val totalSections = task.sections.size
                var totalRestTime = 0.0
                var totalRestSectionCount = 0
                for (i in 0 until totalSections) {
                    if ((i + 1) % 2 == 0) {
                        if (task.sections[i].status > 1) {
                            totalRestSectionCount += 1
                            totalRestTime += task.sections[i].completionValue.time
                        }
                    }
                }
                // totalRestTime is a Double, so dividing by the Int count does not truncate. When
                // no rest section has qualified, the guard leaves evaluate unset.
                if (totalRestSectionCount != 0) {
                    breakTime.evaluate =
                        "平均间歇：" + Utils.secondsToString(totalRestTime / totalRestSectionCount)
                }
                globalVMList.targets.add(breakTime)
            }

            // 循环次数
            if (task.repeats != 0) {
                // Completed repeats are repeats × task.completionRate, rounded half up by adding
                // 0.5 before toInt, which truncates toward zero. Example: 4 repeats at
                // completionRate 0.7 gives 2.8 + 0.5 = 3.3, shown as 3.
                val simpleRepeats = TargetViewModel()
                simpleRepeats.name = "循环次数"
                simpleRepeats.target = "" + task.repeats
                simpleRepeats.completeRate = -1.0
                simpleRepeats.evaluate =
                    "完成:" + (task.repeats * task.completionRate + 0.5).toInt()
                globalVMList.targets.add(simpleRepeats)
            }

            if (task.target.distance != 0.0) {
                // From here on, rows compare task.target with task.completionValue and compute
                // real rates. The sign is prepended by hand because the description is always
                // built from a non-negative distance. Example: a target of 5000 with 4000 done
                // gives evalDistance -1000, evaluate "-" plus the description of 1000, and
                // completeRate 0.8, shown as keepZero(80.0) plus "%".
                val distance = TargetViewModel()
                distance.name = "任务总距离"
                distance.target = RunCalculator.getDistanceDescription(
                    task!!.target.distance,
                    isMile
                )
                val evalDistance = task.completionValue.distance - task.target.distance
                if (evalDistance >= 0) {
                    distance.evaluate =
                        "+" + RunCalculator.getDistanceDescription(evalDistance, isMile)
                } else {

                    distance.evaluate =
                        "-" + RunCalculator.getDistanceDescription(-evalDistance, isMile)
                }
                // The target is known to be nonzero here, so the division is defined. No distance
                // yet gives a rate of 0, and passing the target gives a rate above 1; the rate is
                // not clamped.
                distance.completeRate = task.completionValue.distance / task.target.distance
                distance.completeValue = Utils.keepZero(distance.completeRate * 100) + "%"
                globalVMList.targets.add(distance)
            }

            // 处理跑步模式的目标
            // 时间目标
            if (task.target.time != 0.0) {
                // This row has the same shape as the distance row. The rate is completed time
                // divided by target time, and the difference is formatted from its absolute value
                // with an explicit sign. Example: a target of 1800 s with 1950 s done gives a rate
                // of about 1.083 and evaluate "+" plus 150 seconds.
                val time = TargetViewModel()
                time.name = "任务总时间"
                time.target = Utils.secondsToString(task!!.target.time)
                time.completeRate = task.completionValue.time / task.target.time
                time.completeValue = Utils.keepZero(time.completeRate * 100) + "%"
                val evalDuration = task.completionValue.time - task.target.time
                if (evalDuration >= 0) {
                    time.evaluate = "+" + Utils.secondsToString(evalDuration)
                } else {
                    time.evaluate = "-" + Utils.secondsToString(-evalDuration)
                }
                globalVMList.targets.add(time)
            }

            // 配速目标
            if (task.target.paceMin != 0.0 && task.target.paceMax != 0.0) {
                // The labels treat a smaller pace number as faster: below paceMin is reported as 快
                // and above paceMax as 慢. An averagePace of exactly 0 means there is no data,
                // giving empty evaluate and a rate of 0. Example: range 300~330 with average 280
                // gives faster = -20, "快" plus the pace of 20, and rate 280/300 ≈ 0.93. Average
                // 350 gives slower = 20 and rate 350/330 ≈ 1.06. Anything from 300 to 330
                // inclusive is "达标" with rate 1.0.
                val pace = TargetViewModel()
                pace.name = "配速区间"
                pace.target = Utils.secondsToPace(task.target.paceMin) + "~" + Utils.secondsToPace(
                    task.target.paceMax
                )
                pace.completeValue = Utils.secondsToPace(task.completionValue.averagePace)
                if ((task.completionValue.averagePace == 0.0)) {
                    pace.evaluate = ""
                    pace.completeRate = 0.0
                } else {
                    val faster = task.completionValue.averagePace - task.target.paceMin
                    val slower = task.completionValue.averagePace - task.target.paceMax
                    if (faster < 0) {
                        pace.evaluate = "快" + Utils.secondsToPace(-faster)
                        pace.completeRate = task.completionValue.averagePace / task.target.paceMin
                    } else if (slower > 0) {
                        pace.evaluate = "慢" + Utils.secondsToPace(slower)
                        pace.completeRate = task.completionValue.averagePace / task.target.paceMax
                    } else {
                        pace.evaluate = "达标"
                        pace.completeRate = 1.0
                    }
                }
                globalVMList.targets.add(pace)
            } else if (task.target.paceMin != 0.0) {
                // The rate is paceMin divided by the average, so running slower than the bound
                // gives a rate under 1 and running faster gives a rate over 1. Example: paceMin
                // 300 with average 330 gives a rate of about 0.91 and evaluate "慢" plus the pace
                // of 30. An average at or below 300 is "达标".
                val paceTarget = TargetViewModel()
                paceTarget.name = "配速快于"
                paceTarget.target = Utils.secondsToPace(task!!.target.paceMin)
                paceTarget.completeValue = Utils.secondsToPace(task.completionValue.averagePace)
                if (task.completionValue.averagePace == 0.0) {
                    paceTarget.completeRate = 0.0
                    paceTarget.evaluate = ""
                } else {
                    paceTarget.completeRate = task.target.paceMin / task.completionValue.averagePace
                    val eval = task.completionValue.averagePace - task.target.paceMin
                    if (eval > 0) {
                        paceTarget.evaluate = "慢" + Utils.secondsToPace(eval)
                    } else {
                        paceTarget.evaluate = "达标"
                    }
                }
                globalVMList.targets.add(paceTarget)
            } else if (task.target.paceMax != 0.0) {
                // An average at or above paceMax is "达标"; an average below it is reported as
                // faster by the gap, and the rate is average/paceMax. Example: paceMax 360 with
                // average 330 gives "快" plus the pace of 30 and a rate of about 0.92. With
                // averagePace 0 the gap is -paceMax, so evaluate shows "快" with the full paceMax
                // and the rate is 0.
                val paceTarget = TargetViewModel()
                paceTarget.name = "配速慢于"
                paceTarget.target = Utils.secondsToPace(task!!.target.paceMax)
                val eval = task.completionValue.averagePace - task.target.paceMax
                if (eval >= 0) {
                    paceTarget.evaluate = "达标"
                } else {
                    paceTarget.evaluate = "快" + Utils.secondsToPace(-eval)
                }
                paceTarget.completeRate = task.completionValue.averagePace / task.target.paceMax
                globalVMList.targets.add(paceTarget)
            } else if (task.target.averagePace > 0) {
                // This branch is reached only when neither pace bound is set. An average at or
                // under the target is "达标". The rate is target divided by average, so slower
                // running lowers it, and it is set to 0 when no positive average exists so that
                // nothing divides by zero. Example: target 300 with average 320 gives "慢" plus the
                // pace of 20 and a rate of 0.9375.
                val paceTarget = TargetViewModel()
                paceTarget.name = "平均配速"
                paceTarget.target = Utils.secondsToPace(task!!.target.averagePace)
                val eval = task.completionValue.averagePace - task.target.averagePace
                if (eval <= 0) {
                    paceTarget.evaluate = "达标"
                } else {
                    paceTarget.evaluate = "慢" + Utils.secondsToPace(eval)
                }
                if (task.completionValue.averagePace > 0) {
                    paceTarget.completeRate = task.target.averagePace / task.completionValue.averagePace
                } else {
                    paceTarget.completeRate = 0.0
                }
                globalVMList.targets.add(paceTarget)
            }

            if (task.target.averageStride != 0.0) {
                // Stride, cadence, touch-down time, vertical swing and intensity show the raw
                // achieved value as completeValue. Steps, calories, ascent and descent show the
                // rate as a percentage instead. In every one of these rows the rate is done/target
                // and evaluate is the signed difference with no "+" prefix.
                val stride = TargetViewModel()
                stride.name = "步幅(厘米)"
                stride.target = Utils.keepZero(task.target.averageStride)
                stride.completeValue = Utils.keepZero(task.completionValue.averageStride)
                stride.completeRate = task.completionValue.averageStride / task.target.averageStride
                val eval = task.completionValue.averageStride - task.target.averageStride
                stride.evaluate = Utils.keepZero(eval)
                globalVMList.targets.add(stride)
            }

            if (task.target.steps != 0.0) {
                // The target is nonzero in this branch, so both rate divisions are defined. The
                // percentage text uses the rate assigned just before it.
                val steps = TargetViewModel()
                steps.name = "步数"
                steps.target = Utils.keepZero(task.target.steps)
                steps.completeRate = task.completionValue.steps / task.target.steps
                val eval = task.completionValue.steps - task.target.steps
                steps.evaluate = Utils.keepZero(eval)
                steps.completeRate = task.completionValue.steps / task.target.steps
                steps.completeValue = Utils.keepZero(steps.completeRate * 100) + "%"
                globalVMList.targets.add(steps)
            }

            if (task.target.calories != 0.0) {
                val cal = TargetViewModel()
                cal.name = "卡路里"
                cal.target = Utils.keepZero(task.target.calories)
                val eval = task.completionValue.calories - task.target.calories
                cal.evaluate = Utils.keepZero(eval)
                cal.completeRate = task.completionValue.calories / task.target.calories
                cal.completeValue = Utils.keepZero(cal.completeRate * 100) + "%"
                globalVMList.targets.add(cal)
            }

            if (task.target.averageCadence != 0.0) {
                val cadence = TargetViewModel()
                cadence.name = "步频"
                cadence.target = Utils.keepZero(task.target.averageCadence)
                cadence.completeValue = Utils.keepZero(task.completionValue.averageCadence)
                cadence.completeRate = task.completionValue.averageCadence / task.target.averageCadence
                val eval = task.completionValue.averageCadence - task.target.averageCadence
                cadence.evaluate = Utils.keepZero(eval)
                globalVMList.targets.add(cadence)
            }

            if (task.target.ascent != 0.0) {
                val ascent = TargetViewModel()
                ascent.name = "爬升(米)"
                ascent.target = Utils.keepZero(task.target.ascent)
                val eval = task.completionValue.ascent - task.target.ascent
                ascent.evaluate = Utils.keepZero(eval)
                ascent.completeRate = task.completionValue.ascent / task.target.ascent
                ascent.completeValue = Utils.keepZero(ascent.completeRate * 100) + "%"
                globalVMList.targets.add(ascent)
            }

            if (task.target.descent != 0.0) {
                // Evaluate negates the difference, so it shows target minus achieved while the
                // rate keeps its usual direction. Example: a target of 100 with 80 achieved gives
                // eval -20, evaluate from keepZero(20), and rate 80/100 = 0.8.
                val descent = TargetViewModel()
                descent.name = "下降(米)"
                descent.target = Utils.keepZero(task.target.descent)
                val eval = task.completionValue.descent - task.target.descent
                descent.evaluate = Utils.keepZero(-eval)
                descent.completeRate = task.completionValue.descent / task.target.descent
                descent.completeValue = Utils.keepZero(descent.completeRate * 100) + "%"
                globalVMList.targets.add(descent)
            }

            if (task.target.heartRateMax != 0.0 && task.target.heartRateMin != 0.0) {
                // Unlike pace, heart rate gives a rate below 1 for both out-of-range cases: under
                // the range it is average/min, over it is max/average. Example: range 140~160 with
                // average 170 gives faster = 10, "快" plus 10, and rate 160/170 ≈ 0.94. Average 130
                // gives "慢" plus 10 and rate 130/140 ≈ 0.93. An average of 0 or less is treated as
                // missing; the row shows the fixed no-valid-heart-rate text with rate 0.
                val hr = TargetViewModel()
                hr.name = "心率区间"
                hr.target =
                    Utils.keepZero(task.target.heartRateMin) + "~" + Utils.keepZero(task.target.heartRateMax)
                if (task.completionValue.averageHeartRate > 0) {
                    hr.completeValue = Utils.keepZero(task.completionValue.averageHeartRate)
                    val lower = task.completionValue.averageHeartRate - task.target.heartRateMin
                    val faster = task.completionValue.averageHeartRate - task.target.heartRateMax
                    if (lower < 0) {
                        hr.evaluate = "慢" + Utils.keepZero(-lower)
                        hr.completeRate =
                            task.completionValue.averageHeartRate / task.target.heartRateMin
                    } else if (faster > 0) {
                        hr.evaluate = "快" + Utils.keepZero(faster)
                        hr.completeRate =
                            task.target.heartRateMax / task.completionValue.averageHeartRate
                    } else {
                        hr.evaluate = "达标"
                        hr.completeRate = 1.0
                    }
                } else {
                    hr.completeRate = 0.0
                    hr.completeValue = "没有获得有效心率"
                    hr.evaluate = ""
                }
                globalVMList.targets.add(hr)
            } else if (task.target.heartRateMax != 0.0) {
                // With only an upper bound, an average above it is reported as too high by the
                // gap. The rate max/average drops below 1 only when the bound is exceeded.
                // Example: max 150 with average 120 gives "达标" and rate 1.25.
                val hr = TargetViewModel()
                hr.name = "心率低于"
                hr.target = Utils.keepZero(task.target.heartRateMax)
                if (task.completionValue.averageHeartRate > 0) {
                    hr.completeValue = Utils.keepZero(task.completionValue.averageHeartRate)
                    val eval = task.completionValue.averageHeartRate - task.target.heartRateMax
                    if (eval > 0) {
                        hr.evaluate = "高了" + Utils.keepZero(eval)
                    } else {
                        hr.evaluate = "达标"
                    }
                    hr.completeRate =
                        task.target.heartRateMax / task.completionValue.averageHeartRate
                } else {
                    hr.completeRate = 0.0
                    hr.completeValue = "没有获得有效心率"
                    hr.evaluate = ""
                }
                globalVMList.targets.add(hr)
            }
            else if(task.target.heartRateMin != 0.0){
                // With only a lower bound, an average under it is reported as too low by the gap.
                // The rate is average/min. Example: min 140 with average 130 gives "低了" plus 10
                // and a rate of about 0.93; an average above 140 gives a rate over 1.
                val hr = TargetViewModel()
                hr.name = "心率高于"
                hr.target = Utils.keepZero(task.target.heartRateMin)
                if (task.completionValue.averageHeartRate > 0) {
                    hr.completeValue = Utils.keepZero(task.completionValue.averageHeartRate)
                    val eval = task.completionValue.averageHeartRate - task.target.heartRateMin
                    if (eval < 0) {
                        hr.evaluate = "低了" + Utils.keepZero(-eval)
                    } else {
                        hr.evaluate = "达标"
                    }
                    hr.completeRate =
                        task.completionValue.averageHeartRate / task.target.heartRateMin
                } else {
                    hr.completeRate = 0.0
                    hr.completeValue = "没有获得有效心率"
                    hr.evaluate = ""
                }
                globalVMList.targets.add(hr)
            }

            if(task.target.averageTouchDownTime != 0.0)
            {
                // Touch-down time follows the stride pattern: the raw achieved value, the signed
                // difference through keepZero, and the rate done/target.
                val touchDown = TargetViewModel()
                touchDown.name = "触地时间（毫秒）"
                touchDown.target = Utils.keepZero(task.target.averageTouchDownTime)
                touchDown.completeValue = Utils.keepZero(task.completionValue.averageTouchDownTime)
                val eval = task.completionValue.averageTouchDownTime - task.target.averageTouchDownTime
                touchDown.evaluate = Utils.keepZero(eval)
                touchDown.completeRate = task.completionValue.averageTouchDownTime / task.target.averageTouchDownTime
                globalVMList.targets.add(touchDown)
            }

            if(task.target.averageVerticalSwing != 0.0)
            {
                val verticalSwing = TargetViewModel()
                verticalSwing.name = "垂直摆幅（厘米）"
                verticalSwing.target = Utils.keepZero(task.target.averageVerticalSwing)
                verticalSwing.completeValue = Utils.keepZero(task.completionValue.averageVerticalSwing)
                val eval = task.completionValue.averageVerticalSwing - task.target.averageVerticalSwing
                verticalSwing.evaluate = Utils.keepZero(eval)
                verticalSwing.completeRate = task.completionValue.averageVerticalSwing / task.target.averageVerticalSwing
                globalVMList.targets.add(verticalSwing)
            }

            if(task.target.intensity != 0.0)
            {
                // Intensity is the only row that formats its difference with keepOne; its target
                // and achieved value still use keepZero.
                val intensity = TargetViewModel()
                intensity.name = "强度"
                intensity.target = Utils.keepZero(task.target.intensity)
                intensity.completeValue = Utils.keepZero(task.completionValue.intensity)
                val eval = task.completionValue.intensity - task.target.intensity
                intensity.evaluate = Utils.keepOne(eval)
                intensity.completeRate = task.completionValue.intensity/task.target.intensity
                globalVMList.targets.add(intensity)
            }

            // This loop runs after all summary rows exist, because each row's height depends on
            // the final count. One share of the screen is divided evenly among the rows. Example:
            // a screen height of 1920 gives 1920*5/8 - 120 = 1080, so with 4 rows each cellHeight
            // is 270.0. When there are no rows, the loop body never runs.
            val targetCount = globalVMList.targets.size
            for (i in 0 until targetCount) {
                globalVMList.targets[i].cellHeight =
                    (ScreenUtils.getScreenHeight() * 5 / 8 - 120).toDouble() / globalVMList.targets.size
            }

            // The summary is added before any section model. For a non-null task, index 0 of the
            // result is therefore the summary, and index k (k ≥ 1) corresponds to task.sections[k
            // - 1].
            simpleList.add(globalVMList)

            /*--------- 分段目标生成-----------*/
            val nSections = task.sections.size
            // i is 1-based so the labels can use it directly, and every data access uses i - 1. An
            // empty sections list skips this loop, leaving only the summary.
            for (i in 1..nSections) {

                val sectionVMList = SectionViewModel()
                // Every section model gets a fixed header height of 60.0; the summary model keeps
                // its default.
                sectionVMList.headerHeight = 60.0

                // For interval tasks, sections alternate run and rest, matching the even/odd
                // indexes used for the summary averages. Odd i (index i - 1 even) is a run
                // labelled k/N, with k = i/2 + 1 and N = nSections/2 in integer division. Even i
                // is rest number i/2. Example with 4 sections: "1/2", "休1", "2/2", "休2". Other
                // task types number every section as i over the total count.
                if (TaskTypes.getByTypeName(task.taskType) is IntervalTaskType) {
                    if (i % 2 == 1) {
                        sectionVMList.name = "${(i / 2) + 1}/${nSections / 2}"
                    } else {
                        sectionVMList.name = "休" + (i / 2)
                    }
                } else {
                    sectionVMList.name = "${i}/${task.sections.size}"
                }

                // Hints and status are copied unchanged from the matching section. A section's
                // status is the same field the summary averages test against 1.
                sectionVMList.beginHint = task.sections[i - 1].beginHint
                sectionVMList.endHint = task.sections[i - 1].endHint

                sectionVMList.status = task.sections[i - 1].status
                // 处理跑步模式的目标
                if (task.sections[i-1].target.distance != 0.0) {
                    // This row uses the same signed difference and percentage as the whole-task
                    // distance row, read from this section's target and completionValue; only the
                    // label is shorter.
                    val distance = TargetViewModel()
                    distance.name = "距离"
                    distance.target = RunCalculator.getDistanceDescription(
                        task.sections[i-1].target.distance,
                        isMile
                    )
                    val evalDistance =
                        task.sections[i-1].completionValue.distance - task.sections[i - 1].target.distance
                    if (evalDistance >= 0) {
                        distance.evaluate =
                            "+" + RunCalculator.getDistanceDescription(evalDistance, isMile)
                    } else {

                        distance.evaluate =
                            "-" + RunCalculator.getDistanceDescription(-evalDistance, isMile)
                    }
                    distance.completeRate =
                        task.sections[i - 1].completionValue.distance / task.sections[i - 1].target.distance
                    distance.completeValue = Utils.keepZero(distance.completeRate * 100) + "%"
                    sectionVMList.targets.add(distance)
                }
                // 时间目标
                if (task.sections[i-1].target.time != 0.0) {
                    // Unlike the whole-task time row, the rate here is the section's own
                    // completionRate. The achieved time is rebuilt as target × completionRate
                    // instead of being read from completionValue.time. Example: a target of 600
                    // with completionRate 0.9 gives 540 - 600 = -60, shown as "-" plus 60 seconds,
                    // and completeValue keepZero(90.0) plus "%".
                    val time = TargetViewModel()
                    time.name = "时间"
                    time.target = Utils.secondsToString(task.sections[i - 1].target.time)
                    time.completeRate = task.sections[i - 1].completionRate
                    time.completeValue = Utils.keepZero(time.completeRate * 100) + "%"
                    val evalDuration =
                        task.sections[i - 1].target.time * task.sections[i - 1].completionRate - task.sections[i - 1].target.time
                    if (evalDuration >= 0) {
                        time.evaluate = "+" + Utils.secondsToString(evalDuration)
                    } else {
                        time.evaluate = "-" + Utils.secondsToString(-evalDuration)
                    }
                    sectionVMList.targets.add(time)
                }

                // 配速目标
                if (task.sections[i - 1].target.paceMin != 0.0 && task.sections[i - 1].target.paceMax != 0.0) {
                    // This row applies the same rules as the whole-task pace range. A zero average
                    // means no data. Below paceMin is faster, with rate average/paceMin; above
                    // paceMax is slower, with rate average/paceMax. Otherwise the row is "达标" with
                    // rate 1.0.
                    val pace = TargetViewModel()
                    pace.name = "配速区间"
                    pace.target = Utils.secondsToPace(task.sections[i - 1].target.paceMin) + "~" + Utils.secondsToPace(
                        task.sections[i - 1].target.paceMax
                    )
                    pace.completeValue =
                        Utils.secondsToPace(task.sections[i - 1].completionValue.averagePace)
                    if ((task.sections[i - 1].completionValue.averagePace == 0.0)) {
                        pace.evaluate = ""
                        pace.completeRate = 0.0
                    } else {
                        val faster =
                            task.sections[i - 1].completionValue.averagePace - task.sections[i - 1].target.paceMin
                        val slower =
                            task.sections[i - 1].completionValue.averagePace - task.sections[i - 1].target.paceMax
                        if (faster < 0) {
                            pace.evaluate = "快" + Utils.secondsToPace(-faster)
                            pace.completeRate =
                                task.sections[i - 1].completionValue.averagePace / task.sections[i - 1].target.paceMin
                        } else if (slower > 0) {
                            pace.evaluate = "慢" + Utils.secondsToPace(slower)
                            pace.completeRate =
                                task.sections[i - 1].completionValue.averagePace / task.sections[i - 1].target.paceMax
                        } else {
                            pace.evaluate = "达标"
                            pace.completeRate = 1.0
                        }
                    }
                    sectionVMList.targets.add(pace)
                } else if (task.sections[i - 1].target.paceMin != 0.0) {
                    // The rate is paceMin divided by the section average, so slower running gives
                    // less than 1. A zero average skips the division and leaves evaluate empty.
                    val paceTarget = TargetViewModel()
                    paceTarget.name = "配速快于"
                    paceTarget.target = Utils.secondsToPace(task.sections[i - 1].target.paceMin)
                    paceTarget.completeValue =
                        Utils.secondsToPace(task.sections[i - 1].completionValue.averagePace)
                    if (task.sections[i - 1].completionValue.averagePace == 0.0) {
                        paceTarget.completeRate = 0.0
                        paceTarget.evaluate = ""
                    } else {
                        paceTarget.completeRate =
                            task.sections[i - 1].target.paceMin / task.sections[i - 1].completionValue.averagePace
                        val eval =
                            task.sections[i - 1].completionValue.averagePace - task.sections[i - 1].target.paceMin
                        if (eval > 0) {
                            paceTarget.evaluate = "慢" + Utils.secondsToPace(eval)
                        } else {
                            paceTarget.evaluate = "达标"
                        }
                    }
                    sectionVMList.targets.add(paceTarget)
                } else if (task.sections[i - 1].target.paceMax != 0.0) {
                    // Unlike the summary's paceMax row, this one also fills completeValue with the
                    // section's average pace. The evaluate and rate rules are otherwise the same,
                    // including a rate of 0 when the average is 0.
                    val paceTarget = TargetViewModel()
                    paceTarget.name = "配速慢于"
                    paceTarget.target = Utils.secondsToPace(task.sections[i - 1].target.paceMax)
                    paceTarget.completeValue =
                        Utils.secondsToPace(task.sections[i - 1].completionValue.averagePace)
                    val eval =
                        task.sections[i - 1].completionValue.averagePace - task.sections[i - 1].target.paceMax
                    if (eval >= 0) {
                        paceTarget.evaluate = "达标"
                    } else {
                        paceTarget.evaluate = "快" + Utils.secondsToPace(-eval)
                    }
                    paceTarget.completeRate =
                        task.sections[i - 1].completionValue.averagePace / task.sections[i - 1].target.paceMax
                    sectionVMList.targets.add(paceTarget)
                } else if (task.sections[i - 1].target.averagePace > 0) {
                    // The section average-pace row allows one unit either way. A difference from
                    // -1 to 1 inclusive shows "差不多"; beyond that, it shows slower or faster by the
                    // gap. Example: target 300 with average 300.8 gives "差不多", while 303 gives "慢"
                    // plus the pace of 3 and a rate of 300/303 ≈ 0.99. The summary row has no such
                    // band and reports any positive gap as slower.
                    val paceTarget = TargetViewModel()
                    paceTarget.name = "平均配速"
                    paceTarget.target = Utils.secondsToPace(task.sections[i - 1].target.averagePace)
                    paceTarget.completeValue =
                        Utils.secondsToPace(task.sections[i - 1].completionValue.averagePace)
                    val eval =
                        task.sections[i - 1].completionValue.averagePace - task.sections[i - 1].target.averagePace
                    if (eval > 1) {
                        paceTarget.evaluate = "慢" + Utils.secondsToPace(eval)
                    } else if (eval < -1) {
                        paceTarget.evaluate = "快" + Utils.secondsToPace(-eval)
                    } else {
                        paceTarget.evaluate = "差不多"
                    }
                    if (task.sections[i - 1].completionValue.averagePace > 0) {
                        paceTarget.completeRate =
                            task.sections[i - 1].target.averagePace / task.sections[i - 1].completionValue.averagePace
                    } else {
                        paceTarget.completeRate = 0.0
                    }
                    sectionVMList.targets.add(paceTarget)
                }

                if (task.sections[i - 1].target.averageStride != 0.0) {
                    // The remaining section rows repeat the summary rules field for field. Stride,
                    // cadence, touch-down time and vertical swing show raw values; steps,
                    // calories, ascent and descent add a percentage. Descent again shows target
                    // minus achieved.
                    val stride = TargetViewModel()
                    stride.name = "步幅(厘米)"
                    stride.target = Utils.keepZero(task.sections[i - 1].target.averageStride)
                    stride.completeValue =
                        Utils.keepZero(task.sections[i - 1].completionValue.averageStride)
                    stride.completeRate = task.sections[i-1].completionValue.averageStride / task.sections[i-1].target.averageStride
                    val eval = task.sections[i-1].completionValue.averageStride - task.sections[i-1].target.averageStride
                    stride.evaluate = Utils.keepZero(eval)
                    sectionVMList.targets.add(stride)
                }

                if (task.sections[i - 1].target.steps != 0.0) {
                    val steps = TargetViewModel()
                    steps.name = "步数"
                    steps.target = Utils.keepZero(task.sections[i - 1].target.steps)
                    steps.completeRate = task.sections[i - 1].completionValue.steps / task.sections[i - 1].target.steps
                    val eval = task.sections[i-1].completionValue.steps- task.sections[i-1].target.steps
                    steps.evaluate = Utils.keepZero(eval)
                    steps.completeRate = task.sections[i-1].completionValue.steps / task.sections[i-1].target.steps
                    steps.completeValue = Utils.keepZero(steps.completeRate * 100) + "%"
                    sectionVMList.targets.add(steps)
                }

                if (task.sections[i-1].target.calories != 0.0) {
                    val cal = TargetViewModel()
                    cal.name = "卡路里"
                    cal.target = Utils.keepZero(task.sections[i-1].target.calories)
                    val eval = task.sections[i-1].completionValue.calories - task.sections[i-1].target.calories
                    cal.evaluate = Utils.keepZero(eval)
                    cal.completeRate = task.sections[i-1].completionValue.calories / task.sections[i-1].target.calories
                    cal.completeValue = Utils.keepZero(cal.completeRate * 100) + "%"
                    sectionVMList.targets.add(cal)
                }

                if (task.sections[i-1].target.averageCadence != 0.0) {
                    val cadence = TargetViewModel()
                    cadence.name = "步频"
                    cadence.target = Utils.keepZero(task.sections[i-1].target.averageCadence)
                    cadence.completeValue = Utils.keepZero(task.sections[i-1].completionValue.averageCadence)
                    cadence.completeRate = task.sections[i-1].completionValue.averageCadence / task.sections[i-1].target.averageCadence
                    val eval = task.sections[i-1].completionValue.averageCadence - task.sections[i-1].target.averageCadence
                    cadence.evaluate = Utils.keepZero(eval)
                    sectionVMList.targets.add(cadence)
                }

                if (task.sections[i-1].target.ascent != 0.0) {
                    val ascent = TargetViewModel()
                    ascent.name = "爬升(米)"
                    ascent.target = Utils.keepZero(task.sections[i-1].target.ascent)
                    val eval = task.sections[i-1].completionValue.ascent - task.sections[i-1].target.ascent
                    ascent.evaluate = Utils.keepZero(eval)
                    ascent.completeRate = task.sections[i-1].completionValue.ascent / task.sections[i-1].target.ascent
                    ascent.completeValue = Utils.keepZero(ascent.completeRate * 100) + "%"
                    sectionVMList.targets.add(ascent)
                }

                if (task.sections[i-1].target.descent != 0.0) {
                    // As in the summary, descent's evaluate is the negated difference. Example: a
                    // section target of 50 with 60 descended gives eval 10 and evaluate from
                    // keepZero(-10).
                    val descent = TargetViewModel()
                    descent.name = "下降(米)"
                    descent.target = Utils.keepZero(task.sections[i-1].target.descent)
                    val eval = task.sections[i-1].completionValue.descent - task.sections[i-1].target.descent
                    descent.evaluate = Utils.keepZero(-eval)
                    descent.completeRate = task.sections[i-1].completionValue.descent / task.sections[i-1].target.descent
                    descent.completeValue = Utils.keepZero(descent.completeRate * 100) + "%"
                    sectionVMList.targets.add(descent)
                }

                if (task.sections[i-1].target.heartRateMax != 0.0 && task.sections[i-1].target.heartRateMin != 0.0) {
                    // The heart-rate rules match the summary. Out of range gives a rate below 1
                    // from either side. An average of 0 or less shows the fixed message with rate
                    // 0, which also keeps the division from running on a zero average.
                    val hr = TargetViewModel()
                    hr.name = "心率区间"
                    hr.target =
                        Utils.keepZero(task.sections[i-1].target.heartRateMin) + "~" + Utils.keepZero(task.sections[i-1].target.heartRateMax)
                    if (task.sections[i-1].completionValue.averageHeartRate > 0) {
                        hr.completeValue =
                            Utils.keepZero(task.sections[i-1].completionValue.averageHeartRate)
                        val lower =
                            task.sections[i-1].completionValue.averageHeartRate - task.sections[i-1].target.heartRateMin
                        val faster =
                            task.sections[i-1].completionValue.averageHeartRate - task.sections[i-1].target.heartRateMax
                        if (lower < 0) {
                            hr.evaluate = "慢" + Utils.keepZero(-lower)
                            hr.completeRate =
                                task.sections[i-1].completionValue.averageHeartRate / task.sections[i-1].target.heartRateMin
                        } else if (faster > 0) {
                            hr.evaluate = "快" + Utils.keepZero(faster)
                            hr.completeRate =
                                task.sections[i-1].target.heartRateMax / task.sections[i-1].completionValue.averageHeartRate
                        } else {
                            hr.evaluate = "达标"
                            hr.completeRate = 1.0
                        }
                    } else {
                        hr.completeRate = 0.0
                        hr.completeValue = "没有获得有效心率"
                        hr.evaluate = ""
                    }
                    sectionVMList.targets.add(hr)
                } else if (task.sections[i-1].target.heartRateMax != 0.0) {
                    val hr = TargetViewModel()
                    hr.name = "心率低于"
                    hr.target = Utils.keepZero(task.sections[i-1].target.heartRateMax)
                    if (task.sections[i-1].completionValue.averageHeartRate > 0) {
                        hr.completeValue = Utils.keepZero(task.sections[i-1].completionValue.averageHeartRate)
                        val eval =
                            task.sections[i-1].completionValue.averageHeartRate - task.sections[i-1].target.heartRateMax
                        if (eval > 0) {
                            hr.evaluate = "高了" + Utils.keepZero(eval)
                        } else {
                            hr.evaluate = "达标"
                        }
                        hr.completeRate =
                            task.sections[i-1].target.heartRateMax / task.sections[i-1].completionValue.averageHeartRate
                    } else {
                        hr.completeRate = 0.0
                        hr.completeValue = "没有获得有效心率"
                        hr.evaluate = ""
                    }
                    sectionVMList.targets.add(hr)
                }
                else if(task.sections[i-1].target.heartRateMin != 0.0){
                    val hr = TargetViewModel()
                    hr.name = "心率高于"
                    hr.target = Utils.keepZero(task.sections[i-1].target.heartRateMin)
                    if (task.sections[i-1].completionValue.averageHeartRate > 0) {
                        hr.completeValue = Utils.keepZero(task.sections[i-1].completionValue.averageHeartRate)
                        val eval =
                            task.sections[i-1].completionValue.averageHeartRate - task.sections[i-1].target.heartRateMin
                        if (eval < 0) {
                            hr.evaluate = "低了" + Utils.keepZero(-eval)
                        } else {
                            hr.evaluate = "达标"
                        }
                        hr.completeRate =
                            task.sections[i-1].completionValue.averageHeartRate / task.sections[i-1].target.heartRateMin
                    } else {
                        hr.completeRate = 0.0
                        hr.completeValue = "没有获得有效心率"
                        hr.evaluate = ""
                    }
                    sectionVMList.targets.add(hr)
                }

                if(task.sections[i-1].target.averageTouchDownTime != 0.0)
                {
                    val touchDown = TargetViewModel()
                    touchDown.name = "触地时间（毫秒）"
                    touchDown.target = Utils.keepZero(task.sections[i-1].target.averageTouchDownTime)
                    touchDown.completeValue = Utils.keepZero(task.sections[i-1].completionValue.averageTouchDownTime)
                    val eval = task.sections[i-1].completionValue.averageTouchDownTime - task.sections[i-1].target.averageTouchDownTime
                    touchDown.evaluate = Utils.keepZero(eval)
                    touchDown.completeRate = task.sections[i-1].completionValue.averageTouchDownTime / task.sections[i-1].target.averageTouchDownTime
                    sectionVMList.targets.add(touchDown)
                }

                if(task.sections[i-1].target.averageVerticalSwing != 0.0)
                {
                    val verticalSwing = TargetViewModel()
                    verticalSwing.name = "垂直摆幅（厘米）"
                    verticalSwing.target = Utils.keepZero(task.sections[i-1].target.averageVerticalSwing)
                    verticalSwing.completeValue = Utils.keepZero(task.sections[i-1].completionValue.averageVerticalSwing)
                    val eval = task.sections[i-1].completionValue.averageVerticalSwing - task.sections[i-1].target.averageVerticalSwing
                    verticalSwing.evaluate = Utils.keepZero(eval)
                    verticalSwing.completeRate = task.sections[i-1].completionValue.averageVerticalSwing / task.sections[i-1].target.averageVerticalSwing
                    sectionVMList.targets.add(verticalSwing)
                }

                if(task.sections[i-1].target.intensity != 0.0)
                {
                    // As in the summary, only the intensity difference is formatted with keepOne.
                    val intensity = TargetViewModel()
                    intensity.name = "强度"
                    intensity.target = Utils.keepZero(task.sections[i-1].target.intensity)
                    intensity.completeValue = Utils.keepZero(task.sections[i-1].completionValue.intensity)
                    val eval = task.sections[i-1].completionValue.intensity - task.sections[i-1].target.intensity
                    intensity.evaluate = Utils.keepOne(eval)
                    intensity.completeRate = task.sections[i-1].completionValue.intensity / task.sections[i-1].target.intensity
                    sectionVMList.targets.add(intensity)
                }

                // Heights are computed per section from that section's own row count, so a section
                // with fewer targets gets taller rows. Example: 1080 available with 2 rows gives
                // 540.0 each.
                val targetCount = sectionVMList.targets.size
                for( j in 0 until  targetCount)
                {
                    sectionVMList.targets[j].cellHeight = (ScreenUtils.getScreenHeight()*5/8-120).toDouble()/sectionVMList.targets.size
                }

                // Sections are appended in task order after the summary, which keeps result index
                // k aligned with task.sections[k - 1].
                simpleList.add(sectionVMList)
            }
            // A new list is built on every call. Changing it does not change the task, and the
            // result is not cached between calls.
            return simpleList
        }
    }


}
