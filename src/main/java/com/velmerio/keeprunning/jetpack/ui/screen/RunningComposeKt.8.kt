package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose
import com.velmerio.keeprunning.runModel.taskModels.TargetViewModel

@Composable
fun CompleteRateText(targetViewModel: TargetViewModel) {
    // SpaceBetween pins the first and last texts to the padded edges, with the middle one between
    // them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(15.dp, 0.dp, 15.dp, 0.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = targetViewModel.name + ":" + targetViewModel.target,
            color = MaterialTheme.colors.onSurface,
            fontSize = 12.sp
        )
        Text(
            text = targetViewModel.completeValue,
            color = MaterialTheme.colors.onSurface,
            fontSize = 12.sp
        )
        Text(
            text = targetViewModel.evaluate,
            color = MaterialTheme.colors.onSurface,
            fontSize = 12.sp
        )
    }
}


// Selects the run mode that follows the current one, wrapping around to the first.
fun runModeTargetSelect(
    runningViewModel: RunningViewModelForCompose,
    currentSelectValue: String
) {
    // indexOf gives -1 for a value not in the array, so an unknown current value selects the first
    // mode. With three modes, index 2 becomes 3 and wraps to 0.
    var selectedIndex =
        RunningViewModelForCompose.runModeSelectArray.indexOf(currentSelectValue) + 1
    if (selectedIndex == RunningViewModelForCompose.runModeSelectArray.size) {
        selectedIndex = 0
    }
    runningViewModel.selectMode(
        RunningViewModelForCompose.runModeSelectArray[selectedIndex]
    )
}


@Composable
private fun HPProgressbar(
    height: Dp,
    color: Color,
    backgroundColor: Color,
    progress: Float
) {
    // A corner radius equal to the height rounds both ends fully. The Card clips both bars to that
    // shape.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(height),
        shape = RoundedCornerShape(height)
    ) {
        Box {
            // Empty Text elements serve only as coloured rectangles of the given height.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height)
                    .background(backgroundColor),
                text = "",
            )
            // Box draws later children on top, so this bar covers the background by the fraction
            // progress. For example, 0.25f fills a quarter of the width.
            Text(
                modifier = Modifier
                    .fillMaxWidth(progress)
                    .height(height)
                    .background(color),
                text = "",
            )
        }
    }
}
