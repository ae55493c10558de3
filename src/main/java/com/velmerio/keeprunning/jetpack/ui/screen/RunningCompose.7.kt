package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose
import com.velmerio.keeprunning.utils.Utils

// Part of the RunningCompose top-level declarations: the running time
// display and a value with a title beneath it.

@Composable
fun RunTimeText(modifier: Modifier) {
    // viewModel() returns the instance kept by the nearest ViewModelStoreOwner, so this reads the
    // same run time as other composables under that owner.
    val runningViewModel: RunningViewModelForCompose = viewModel()
    val runTimeText = Utils.secondsToString(runningViewModel.runTime.value)
    // Named modifier before positional arguments compiles only because it stays in its own first
    // position.
    RunDataValueAndTitleText(modifier = modifier,
        runTimeText,
        24.sp,
        "净时间",
        12.sp)
}

/**
 * Stacks the bold value above its title, both horizontally centered.
 */
@Composable
fun RunDataValueAndTitleText(modifier: Modifier = Modifier, valueText: String, valueFontSize: TextUnit, titleText: String, titleFontSize: TextUnit) {
    Column(modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = valueText,
            color = MaterialTheme.colors.onSurface,
            fontSize = valueFontSize,
            fontWeight = FontWeight.Bold)
        Text(text = titleText,
            color = MaterialTheme.colors.primary,
            fontSize = titleFontSize)
    }
}
