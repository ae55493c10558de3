/*
 * Builds the task-picking screen. ChooseTaskScreen reads the task list and the current selection
 * from a ChooseTaskViewModel. TaskCardList and TaskCardItem draw each task, and taps go through
 * selectTask, which toggles the view model's selectTask so every checkbox recomposes against it.
 * Both bottom buttons end in startRunActivity. It refuses Rest tasks, clears a chosen task's
 * progress through solveTaskSection, packs the task as JSON into an Intent for
 * RunStandardModeActivity and then finishes the current activity. The task button first asks for
 * location permission and needs a selection, while the other button starts a run with no task.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velmerio.keeprunning.BuildConfig
import com.velmerio.keeprunning.aboveRun.RunStandardModeActivity
import com.velmerio.keeprunning.jetpack.ui.components.HpSpacer
import com.velmerio.keeprunning.jetpack.ui.theme.HuiPaoAppTheme
import com.velmerio.keeprunning.jetpack.ui.theme.getSubTitleColor
import com.velmerio.keeprunning.jetpack.viewmodel.ChooseTaskViewModel
import com.velmerio.keeprunning.runModel.Statistics
import com.velmerio.keeprunning.runModel.taskModels.Task
import com.velmerio.keeprunning.utils.toastMessage
import com.velmerio.keeprunning.utils.useGsonToJson
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.insets.navigationBarsPadding
import com.google.gson.Gson
import java.util.ArrayList

/**
 *@Description: 选择任务界面
 */

@Composable
fun ChooseTaskScreen(
    model: ChooseTaskViewModel = viewModel()
) {
    // The context is read once here during composition, because the click lambdas below are not
    // composable and cannot read LocalContext themselves.
    val context = LocalContext.current
    HuiPaoAppTheme {
        ProvideWindowInsets() {
            // The bottom bar slot is filled only when BuildConfig.DEBUG is true, so release builds
            // show just the top bar and the content.
            Scaffold(topBar = { Topbar() }, bottomBar = {
                if (BuildConfig.DEBUG) {
                    BottomNav()
                }
            }
            ) {
                // The Box stacks its children: the task list or the empty hint fills it, and the
                // button Row is drawn over it, pinned to the bottom edge.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .navigationBarsPadding(start = true, end = true)
                        .background(MaterialTheme.colors.background)
                ) {
                    // An empty taskList covers both "no tasks" and a failed query, and in either
                    // case a centered hint points the user to the direct-run button instead.
                    if (model.taskList.isNotEmpty()) {
                        TaskCardList(model.taskList)
                    } else {
                        Text(
                            text = "当前用户暂无任务或查询失败，您可以点击下方直接运动开始陪伴跑！",
                            color = getSubTitleColor(MaterialTheme.colors),
                            modifier = Modifier
                                .align(Alignment.Center)
                                .padding(horizontal = 10.dp),
                            style = MaterialTheme.typography.subtitle1,
                            textAlign = TextAlign.Center
                        )
                    }
                    // Each BigButton gets weight(1f), so the two buttons split the row width
                    // evenly, each 42dp tall.
                    Row(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        BigButton(
                            text = "陪伴任务跑",
                            modifier = Modifier
                                .weight(1f)
                                .height(42.dp)
                                .clickable {
                                    // The second permission argument depends on the SDK: from Q
                                    // onward it asks for background location as well, and below Q
                                    // it passes fine location a second time.
                                    PermissionsUtil.requestPermission(context, object : PermissionListener {
                                        // model.selectTask is read when the grant callback runs,
                                        // not when the button was tapped.
                                        override fun permissionGranted(permission: Array<String>) {
                                            if (model.selectTask != null) {
                                                // A selected task can still be refused inside
                                                // startRunActivity if its taskType is "Rest".
                                                startRunActivity(
                                                    context,
                                                    model.targetUserId.value,
                                                    model.selectTask
                                                )
                                            } else {
                                                toastMessage("您还没有选择任务:)", context)
                                            }
                                        }

                                        // On denial no activity is started, and the user only sees
                                        // a toast explaining that location permission is needed.
                                        override fun permissionDenied(permission: Array<String>) {
                                            toastMessage("开始运动需要您的定位相关权限:)", context)
                                        }
                                    }, Manifest.permission.ACCESS_FINE_LOCATION, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Manifest.permission.ACCESS_BACKGROUND_LOCATION else Manifest.permission.ACCESS_FINE_LOCATION)
                                },
                            backgroundColor = MaterialTheme.colors.primary
                        )
                        BigButton(
                            text = "直接陪跑",
                            modifier = Modifier
                                .weight(1f)
                                .height(42.dp)
                                .clickable {
                                    // No task is passed here and no permission is requested, so
                                    // startRunActivity sends sportsType 1 and an empty task extra.
                                    startRunActivity(
                                        context,
                                        model.targetUserId.value
                                    )
                                },
                            backgroundColor = MaterialTheme.colors.secondary
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a flat, square-cornered, full-colour button with white h6 text centered in a Row.
 */
@Composable
fun BigButton(
    text: String,
    modifier: Modifier? = Modifier,
    backgroundColor: Color = MaterialTheme.colors.primary
) {
    // The fallback size of 46dp height and full width applies only when null is passed explicitly,
    // because the parameter defaults to a bare Modifier, which is not null.
    Card(
        modifier = (modifier ?: Modifier.height(46.dp).fillMaxWidth()),
        shape = RoundedCornerShape(0.dp),
        backgroundColor = backgroundColor,
        contentColor = Color.White,
        elevation = 0.dp
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text,
                color = Color.White,
                style = MaterialTheme.typography.h6
            )
        }
    }
}

@Composable
fun TaskCardList(list: List<Task>) {
    LazyColumn {
        // Items are built by index into the list, so each list position yields one TaskCardItem
        // followed by its gap.
        items(list.size) { index ->
            TaskCardItem(task = list[index])
            // The 5dp spacer is painted in the background colour so the surface-coloured cards
            // look separated. One follows every item, the last included.
            Spacer(
                modifier = Modifier
                    .height(5.dp)
                    .fillMaxWidth()
                    .background(
                        MaterialTheme.colors.background
                    )
            )
        }
    }
}

/**
 * With the default viewModel(), this gets the same ChooseTaskViewModel instance that
 * ChooseTaskScreen gets from the same owner, so a selection made here changes what the screen's
 * buttons read.
 */
@Composable
fun TaskCardItem(
    model: ChooseTaskViewModel = viewModel(),
    task: Task
) {
    // padding is applied before clickable, so the 10dp outer border is not part of the tap target,
    // and only the padded inner area reacts.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .padding(10.dp)
            .clickable {
                selectTask(model, task)
            },
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Checked state is derived by comparing ids, not object identity. With no selection, null
        // never equals task.id, so every box is unchecked.
        Checkbox(
            checked = (model.selectTask?.id == task.id),
            onCheckedChange = { selectTask(model, task) }
        )
        HpSpacer(width = 5.dp)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // For taskType "Interval" and name "Tempo" the title is "Interval:Tempo"; with an
            // empty name it is just "Interval", with no colon.
            Text(
                text = task.taskType + if ((task.name.isNotEmpty())) ":" + task.name else "",
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.h6
            )
            HpSpacer(height = 5.dp)
            // The second line shows whatever Task.buildDetail() returns, styled as a subtitle.
            Text(
                text = task.buildDetail(),
                color = getSubTitleColor(MaterialTheme.colors),
                style = MaterialTheme.typography.subtitle1
            )
        }
    }
}

/**
 * Acts as a toggle keyed on id. If A is selected, tapping A clears the selection to null, and
 * tapping B replaces it with B. Row taps and checkbox changes both route here.
 */
fun selectTask(chooseTaskViewModel: ChooseTaskViewModel, task: Task) {
        if (chooseTaskViewModel.selectTask?.id == task.id) {
            chooseTaskViewModel.selectTask = null
        } else {
            chooseTaskViewModel.selectTask = task
        }
}

@Preview(showBackground = true)
@Composable
fun TestTaskCardList() {
    // A fixed JSON sample of one Interval task, parsed by Gson below so previews and the debug bar
    // have data without a query.
    val jsonTest =
        "{\n" +
                "    \"name\": \"半马计划【有运营马拉松】\",\n" +
                "    \"brief\": \"\",\n" +
                "    \"beginHint\": \"\",\n" +
                "    \"endHint\": \"\",\n" +
                "    \"id\": \"a8687382-e5d8-436e-aeab-ba2ebe07b464\",\n" +
                "    \"userId\": \"8762321258192550\",\n" +
                "    \"taskType\": \"Interval\",\n" +
                "    \"creator\": \"10000\",\n" +
                "    \"originalCreator\": \"10000\",\n" +
                "    \"beginDate\": 1.647792E9,\n" +
                "    \"endDate\": 1.647792E9,\n" +
                "    \"creationDate\": 0.0,\n" +
                "    \"distance\": 200.0,\n" +
                "    \"time\": 0.0,\n" +
                "    \"paceMin\": 457.941033751672,\n" +
                "    \"paceMax\": 0.0,\n" +
                "    \"breakTime\": 91.58820675033441,\n" +
                "    \"repeats\": 6,\n" +
                "    \"target\": {\n" +
                "        \"distance\": 0.0,\n" +
                "        \"time\": 0.0,\n" +
                "        \"calories\": 0.0,\n" +
                "        \"steps\": 0.0,\n" +
                "        \"averagePace\": 0.0,\n" +
                "        \"paceMin\": 0.0,\n" +
                "        \"paceMax\": 0.0,\n" +
                "        \"averageHeartRate\": 0.0,\n" +
                "        \"heartRateMin\": 0.0,\n" +
                "        \"heartRateMax\": 0.0,\n" +
                "        \"averageCadence\": 0.0,\n" +
                "        \"cadenceMin\": 0.0,\n" +
                "        \"cadenceMax\": 0.0,\n" +
                "        \"averageStride\": 0.0,\n" +
                "        \"strideMin\": 0.0,\n" +
                "        \"strideMax\": 0.0,\n" +
                "        \"averageAltitude\": 0.0,\n" +
                "        \"altitudeMin\": 0.0,\n" +
                "        \"altitudeMax\": 0.0,\n" +
                "        \"ascent\": 0.0,\n" +
                "        \"descent\": 0.0,\n" +
                "        \"averageVerticalSwing\": 0.0,\n" +
                "        \"averageTouchDownTime\": 0.0,\n" +
                "        \"intensity\": 0.0,\n" +
                "        \"intensityMin\": 0.0,\n" +
                "        \"intensityMax\": 0.0,\n" +
                "        \"suggestRestTime\": 0.0,\n" +
                "        \"wholeDistance\": 0.0,\n" +
                "        \"wholeTime\": 0.0,\n" +
                "        \"wholeSteps\": 0.0,\n" +
                "        \"verticalSwingMin\": 0.0,\n" +
                "        \"verticalSwingMax\": 0.0,\n" +
                "        \"touchDownTimeMin\": 0.0,\n" +
                "        \"touchDownTimeMax\": 0.0,\n" +
                "        \"averageTemperature\": 0.0,\n" +
                "        \"temperatureMin\": 0.0,\n" +
                "        \"temperatureMax\": 0.0,\n" +
                "        \"averageVerticalRatio\": 0.0,\n" +
                "        \"verticalRatioMin\": 0.0,\n" +
                "        \"verticalRatioMax\": 0.0,\n" +
                "        \"averageStancetimePercent\": 0.0,\n" +
                "        \"stancetimePercentMin\": 0.0,\n" +
                "        \"stancetimePercentMax\": 0.0,\n" +
                "        \"averageStancetimeBalance\": 0.0,\n" +
                "        \"stancetimeBalanceMin\": 0.0,\n" +
                "        \"stancetimeBalanceMax\": 0.0,\n" +
                "        \"ipaceTime\": 0.0,\n" +
                "        \"tpaceTime\": 0.0,\n" +
                "        \"mpaceTime\": 0.0,\n" +
                "        \"lpaceTime\": 0.0,\n" +
                "        \"epaceTime\": 0.0,\n" +
                "        \"walkTime\": 0.0\n" +
                "    },\n" +
                "    \"acceptStatus\": 0.0,\n" +
                "    \"status\": 0,\n" +
                "    \"completionValue\": {\n" +
                "        \"distance\": 0.0,\n" +
                "        \"time\": 0.0,\n" +
                "        \"calories\": 0.0,\n" +
                "        \"steps\": 0.0,\n" +
                "        \"averagePace\": 0.0,\n" +
                "        \"paceMin\": 0.0,\n" +
                "        \"paceMax\": 0.0,\n" +
                "        \"averageHeartRate\": 0.0,\n" +
                "        \"heartRateMin\": 0.0,\n" +
                "        \"heartRateMax\": 0.0,\n" +
                "        \"averageCadence\": 0.0,\n" +
                "        \"cadenceMin\": 0.0,\n" +
                "        \"cadenceMax\": 0.0,\n" +
                "        \"averageStride\": 0.0,\n" +
                "        \"strideMin\": 0.0,\n" +
                "        \"strideMax\": 0.0,\n" +
                "        \"averageAltitude\": 0.0,\n" +
                "        \"altitudeMin\": 0.0,\n" +
                "        \"altitudeMax\": 0.0,\n" +
                "        \"ascent\": 0.0,\n" +
                "        \"descent\": 0.0,\n" +
                "        \"averageVerticalSwing\": 0.0,\n" +
                "        \"averageTouchDownTime\": 0.0,\n" +
                "        \"intensity\": 0.0,\n" +
                "        \"intensityMin\": 0.0,\n" +
                "        \"intensityMax\": 0.0,\n" +
                "        \"suggestRestTime\": 0.0,\n" +
                "        \"wholeDistance\": 0.0,\n" +
                "        \"wholeTime\": 0.0,\n" +
                "        \"wholeSteps\": 0.0,\n" +
                "        \"verticalSwingMin\": 0.0,\n" +
                "        \"verticalSwingMax\": 0.0,\n" +
                "        \"touchDownTimeMin\": 0.0,\n" +
                "        \"touchDownTimeMax\": 0.0,\n" +
                "        \"averageTemperature\": 0.0,\n" +
                "        \"temperatureMin\": 0.0,\n" +
                "        \"temperatureMax\": 0.0,\n" +
                "        \"averageVerticalRatio\": 0.0,\n" +
                "        \"verticalRatioMin\": 0.0,\n" +
                "        \"verticalRatioMax\": 0.0,\n" +
                "        \"averageStancetimePercent\": 0.0,\n" +
                "        \"stancetimePercentMin\": 0.0,\n" +
                "        \"stancetimePercentMax\": 0.0,\n" +
                "        \"averageStancetimeBalance\": 0.0,\n" +
                "        \"stancetimeBalanceMin\": 0.0,\n" +
                "        \"stancetimeBalanceMax\": 0.0,\n" +
                "        \"ipaceTime\": 0.0,\n" +
                "        \"tpaceTime\": 0.0,\n" +
                "        \"mpaceTime\": 0.0,\n" +
                "        \"lpaceTime\": 0.0,\n" +
                "        \"epaceTime\": 0.0,\n" +
                "        \"walkTime\": 0.0\n" +
                "    },\n" +
                "    \"completionRate\": 0.0,\n" +
                "    \"runIds\": [],\n" +
                "    \"sections\": [],\n" +
                "    \"dataVersion\": \"3\",\n" +
                "    \"isWholeDay\": 0,\n" +
                "    \"planType\": 0,\n" +
                "    \"distanceStyle\": \"\",\n" +
                "    \"isSpecial\": 0\n" +
                "}"
    // Gson builds the Task from the sample, and fields missing from the JSON keep whatever Gson
    // leaves them as.
    val task = Gson().fromJson(jsonTest, Task::class.java)
    // The same Task instance is added three times, so all three rows share one id. Selecting any
    // one of them checks all three boxes.
    val list = ArrayList<Task>()
    list.add(task)
    list.add(task)
    list.add(task)
    TaskCardList(list)
}

/**
 * Starts the run screen, either with a task (sportsType 0) or without one (sportsType 1). Passing
 * null means a direct run.
 */
fun startRunActivity(context: Context, runWithUserId: String, task: Task? = null) {
    if (task != null) {
        // Rest tasks are refused before solveTaskSection runs, so a refused task is left
        // unmodified and no activity is started.
        if ("Rest" == task.taskType) {
            Toast.makeText(context, "不可以执行休息任务:)", Toast.LENGTH_SHORT).show()
            return
        }
        // The task is reset in place, so the same object held as the view model's selectTask is
        // changed too, before it is serialised.
        solveTaskSection(task)
    }
    val intent = Intent(context, RunStandardModeActivity::class.java)
    // sportsType is 1 when there is no task and 0 when a task is passed. The task extra is empty
    // in the first case.
    intent.putExtra("sportsType", (if (task == null) 1 else 0))
    intent.putExtra("runMode", "")
    // An empty string is sent when there is no task and also when useGsonToJson returns null, so
    // the receiver cannot tell those two cases apart.
    intent.putExtra("task", (if (task == null) "" else useGsonToJson(task) ?: ""))
    intent.putExtra("runWithUserId", runWithUserId)
    // The run screen is started before the current activity is finished. The cast requires context
    // to be a ComponentActivity, otherwise it throws after the new activity has already been
    // started.
    context.startActivity(intent)
    (context as ComponentActivity).finish()
}

/**
 * Clears a task's progress before a run: status becomes 0, completionRate 0.0, and completionValue
 * a fresh Statistics.
 */
fun solveTaskSection(currentTask: Task) {
    currentTask.status = 0
    currentTask.completionRate = 0.0
    currentTask.completionValue = Statistics()
    // Every type except "Custom" has its sections rebuilt by fillSections. Custom tasks keep their
    // existing sections, and each one has its status, rate and statistics cleared in turn.
    if ("Custom" != currentTask.taskType) {
        currentTask.fillSections()
    } else {
        for (section in currentTask.sections) {
            section.status = 0
            section.completionRate = 0.0
            section.completionValue = Statistics()
        }
    }
}

@Composable
fun Topbar() {
    ComposableSingletonsChooseTaskScreenKt.topBar()
}

/**
 * Debug builds only: the bottom bar holds the test task list.
 */
@Composable
fun BottomNav() {
    // The sample list is drawn through the same TaskCardList path, so in a debug build tapping a
    // sample row selects it in the view model. With ChooseTaskScreen using its default
    // viewModel(), the task button can then start a run with it.
    TestTaskCardList()
}
