package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velmerio.keeprunning.jetpack.ui.theme.subTitleColor
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose

@Composable
fun RunningNormalScreen() {
    val metrics = viewModel<RunningViewModelForCompose>().displayMetrics

    Column(modifier = Modifier.fillMaxSize()) {
        // Weights 1 and 2 give this block one third of the height and the data grid two thirds.
        ConstraintLayout(
            modifier = Modifier
                .weight(1F)
                .fillMaxWidth()
        ) {
            val (
                distance, distanceUnit, avgPace
            ) = createRefs()
            Text(
                text = metrics.distance, modifier = Modifier
                    .constrainAs(distance) { centerTo(parent) },
                color = MaterialTheme.colors.onSurface,
                fontSize = 50.sp, fontWeight = FontWeight.Bold
            )

            Text(
                text = metrics.distanceUnit,
                modifier = Modifier.constrainAs(distanceUnit) {
                    start.linkTo(distance.end)
                    // Baseline alignment keeps the 14sp unit on the same text line as the 50sp
                    // number; top or bottom alignment would leave it floating.
                    baseline.linkTo(distance.baseline)
                },
                color = MaterialTheme.colors.primary, fontSize = 14.sp
            )

            Text(
                text = metrics.averagePace,
                modifier = Modifier.constrainAs(avgPace) {
                    top.linkTo(distance.bottom)
                    // Centred on the number rather than the parent, so the pace follows the number
                    // if its constraints change.
                    centerHorizontallyTo(distance)
                },
                color = MaterialTheme.colors.subTitleColor,
                fontSize = 24.sp,
            )
        }

        Row(
            modifier = Modifier
                .weight(2F)
                .fillMaxWidth()
        ) {
            Column(
                modifier = Modifier
                    .weight(1F)
                    .fillMaxHeight(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Both columns hold four weight-1 children, so each gets a quarter of the grid
                // height and the rows line up across columns. Adding or removing a cell on one
                // side breaks that alignment.
                RunTimeText(modifier = Modifier.weight(1F))
                // These sizes must match the other column's so paired cells look the same.
                val fontSize = 24.sp
                val titleSize = 12.sp
                RunDataValueAndTitleText(
                    modifier = Modifier.weight(1F),
                    value = metrics.splitPace,
                    valueSize = fontSize,
                    title = metrics.splitTitle,
                    titleSize = titleSize
                )
                RunDataValueAndTitleText(
                    modifier = Modifier.weight(1F),
                    value = metrics.heartRate,
                    valueSize = fontSize,
                    title = "心率 (次 / min)",
                    titleSize = titleSize
                )
                RunDataValueAndTitleText(
                    modifier = Modifier.weight(1F),
                    value = metrics.cadence,
                    valueSize = fontSize,
                    title = if (metrics.swimming) "划频 (次 / min)" else "步频 (步 / min)",
                    titleSize = titleSize
                )
            }

            Column(
                modifier = Modifier
                    .weight(1F)
                    .fillMaxHeight(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val fontSize = 24.sp
                val titleSize = 12.sp
                RunDataValueAndTitleText(
                    modifier = Modifier.weight(1F),
                    value = metrics.currentPace,
                    valueSize = fontSize,
                    title = metrics.currentTitle,
                    titleSize = titleSize
                )
                RunDataValueAndTitleText(
                    modifier = Modifier.weight(1F),
                    value = metrics.calorieValue,
                    valueSize = fontSize,
                    title = metrics.calorieTitle,
                    titleSize = titleSize
                )
                RunDataValueAndTitleText(
                    modifier = Modifier.weight(1F),
                    value = metrics.climbValue,
                    valueSize = fontSize,
                    title = metrics.climbTitle,
                    titleSize = titleSize
                )
                RunDataValueAndTitleText(
                    modifier = Modifier.weight(1F),
                    value = metrics.stride,
                    valueSize = fontSize,
                    title = if (metrics.swimming) "划幅 (cm)" else "步幅 (cm)",
                    titleSize = titleSize
                )
            }
        }
    }
}
