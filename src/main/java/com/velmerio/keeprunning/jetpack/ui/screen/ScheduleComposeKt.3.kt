package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import cn.velmerio.sport.RunCalculator
import com.velmerio.keeprunning.jetpack.ui.components.HpSpacer
import com.velmerio.keeprunning.jetpack.viewmodel.ScheduleViewModel

// Composables for the race, training, warning, medical assistance and generic
// schedule screens.

@ExperimentalFoundationApi
@Composable
fun RaceScheduleContent(scheduleViewModel: ScheduleViewModel) {
    // LocalContext can only be read during composition, not inside the click lambdas, so it is
    // captured here and passed to the controller.
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SubtypeAndTitleCompose(scheduleViewModel)
        HpSpacer(8.dp)
        // The stored index is converted with toInt() and used unchecked, so it must stay within
        // distanceOptions or this throws while composing.
        TextOptionsItem(
            "目标距离:",
            scheduleViewModel.distanceOptions[scheduleViewModel.distanceOptionIndex.value.toInt()].distanceStr,
            true
        ) {
            scheduleViewModel.scheduleController.openDistanceSelect(context)
        }
        HpSpacer(8.dp)
        // The target is passed to RunCalculator as seconds, converted to Double for formatting.
        TextOptionsItem(
            "目标成绩:",
            RunCalculator.secondsToMMSSCn(scheduleViewModel.targetAchievement.value.toDouble()),
            true
        ) {
            scheduleViewModel.scheduleController.openAchievementSelect(context)
        }
        CompletionStatusAndReferences(scheduleViewModel)
        ScoreAndNoteCompose(scheduleViewModel)
    }
}

@ExperimentalFoundationApi
@Composable
fun TrainingScheduleContent(scheduleViewModel: ScheduleViewModel) {
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SubtypeAndTitleCompose(scheduleViewModel)
        HpSpacer(8.dp)
        // Both indices below must stay within their options lists, or composition throws.
        TextOptionsItem(
            "组数:",
            scheduleViewModel.trainingGroupNumberOptions[scheduleViewModel.trainingGroupNumberIndex.value.toInt()].distanceStr,
            true
        ) {
            scheduleViewModel.scheduleController.openTrainingGroupNumberSelect(context)
        }
        HpSpacer(8.dp)
        TextOptionsItem(
            "个数:",
            scheduleViewModel.trainingNumberOptions[scheduleViewModel.trainingNumberIndex.value.toInt()].distanceStr,
            true
        ) {
            scheduleViewModel.scheduleController.openTrainingNumberSelect(context)
        }
        CompletionStatusAndReferences(scheduleViewModel)
        ScoreAndNoteCompose(scheduleViewModel)
    }
}

@Composable
fun WarningScheduleContent(scheduleViewModel: ScheduleViewModel) {
    NoteCompose(scheduleViewModel, "风险提示:")
}

@Composable
fun MedicalAssistanceContent(scheduleViewModel: ScheduleViewModel) {
    ScoreAndNoteCompose(scheduleViewModel)
}

@ExperimentalFoundationApi
@Composable
fun GenericScheduleContent(scheduleViewModel: ScheduleViewModel) {
    // There is no Column here, so how these children are arranged depends on the caller's layout.
    SubtypeAndTitleCompose(scheduleViewModel)
    CompletionStatusAndReferences(scheduleViewModel)
    HpSpacer(8.dp)
    NoteCompose(
        scheduleViewModel,
        "详细内容:"
    )
}
