package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velmerio.keeprunning.jetpack.ui.components.HpSpacer
import com.velmerio.keeprunning.jetpack.ui.theme.HuiPaoAppTheme
import com.velmerio.keeprunning.jetpack.viewmodel.ScheduleViewModel
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.insets.navigationBarsPadding

val titleWidth = 90.dp

@ExperimentalFoundationApi
@Composable
fun ScheduleCompose() {
    // Scoped to the nearest ViewModelStoreOwner, so the same instance survives recomposition.
    val model = viewModel<ScheduleViewModel>()
    HuiPaoAppTheme {
        // navigationBarsPadding in ScheduleDetail reads insets from this provider; without it the
        // bottom padding stays zero.
        ProvideWindowInsets {
            ScheduleDetail(model)
        }
    }
}

@ExperimentalFoundationApi
@Composable
fun ScheduleDetail(scheduleViewModel: ScheduleViewModel) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
            .navigationBarsPadding()
            .verticalScroll(ScrollState(0)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Call order sets the on-screen order from top to bottom.
        ScheduleHead(scheduleViewModel)
        ScheduleContent(scheduleViewModel)
        ScheduleFoot(scheduleViewModel)
    }
}

@Composable
fun ScheduleHead(scheduleViewModel: ScheduleViewModel) {
    // Read here because the click lambdas below are not composable and cannot read LocalContext
    // themselves.
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HpSpacer(10.dp)

        TextOptionsItem("时间:", scheduleViewModel.timeUI.value, true) {
            scheduleViewModel.scheduleController.openTimeSelect(context)
        }

        HpSpacer(8.dp)

        TextOptionsItem("类型:", scheduleViewModel.type.value, true) {
            scheduleViewModel.scheduleController.openTypeSelect()
        }
    }
}

@ExperimentalFoundationApi
@Composable
fun ScheduleContent(scheduleViewModel: ScheduleViewModel) {
    // ScheduleContent has no layout of its own, so this spacer and the chosen section go straight
    // into the caller's Column and appear for every type.
    HpSpacer(20.dp)

    // Pick the content section that matches the selected schedule type
    when (scheduleViewModel.type.value) {
        "比赛" -> {
            RaceScheduleContent(scheduleViewModel)
        }
        "医疗辅助" -> {
            MedicalAssistanceContent(scheduleViewModel)
        }
        "力量训练" -> {
            TrainingScheduleContent(scheduleViewModel)
        }
        "风险提示" -> {
            WarningScheduleContent(scheduleViewModel)
        }
        else -> GenericScheduleContent(scheduleViewModel)
    }
}
