package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import com.velmerio.keeprunning.runModel.taskModels.TargetViewModel

// Lays out the target name and its evaluation text in a row.
@Composable
private fun SectionTargetText(
    modifier: Modifier,
    model: TargetViewModel,
    currentPage: Int,
    targetIndex: Int
) {
    val evaluate = model.evaluate
    // SpaceBetween keeps the label at the start edge and the evaluation at the end edge at any row
    // width.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A bare colon with no space joins name and target, so name "Pace" and target 5 show as
        // "Pace:5".
        Text(
            text = "${model.name}:${model.target}",
            color = MaterialTheme.colors.onSurface,
            fontSize = 12.sp
        )
        Text(
            text = evaluate,
            color = MaterialTheme.colors.onSurface,
            fontSize = 12.sp
        )
    }
}
