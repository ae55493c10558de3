package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmerio.keeprunning.jetpack.ui.components.HpSpacer
import com.velmerio.keeprunning.jetpack.ui.theme.getSecondCardBackgroundColor
import com.velmerio.keeprunning.runModel.taskModels.SectionViewModel
import com.velmerio.keeprunning.runModel.taskModels.TargetViewModel

// The section target progress composable: the distance, pace or time text and the
// progress bar for one target, with its name, completed value and evaluation.
@Composable
private fun SectionTargetProgress(modifier: Modifier, sectionViewModel: SectionViewModel, targetViewModel: TargetViewModel, currentPage: Int, targetIndex:Int) {
    val completeRate = targetViewModel.getCompleteRate()
    val completeValue = targetViewModel.getCompleteValue()
    val evaluate = targetViewModel.getEvaluate()
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // On the first page the target header and its spacer are skipped, so only the bar with its
        // overlaid text shows.
        if (currentPage!=0) {
            // Only the first matching keyword in the name picks the header. A name with none of
            // them gets no header text, but the spacer below is still added.
            if (targetViewModel.getName().contains("距离")){
                Text(text = "目标距离:${targetViewModel.target}",color = MaterialTheme.colors.onSurface,fontSize = 14.sp)
            }else if (targetViewModel.getName().contains("配速")){
                Text(text = "目标配速:${targetViewModel.target}",color = MaterialTheme.colors.onSurface,fontSize = 14.sp)
            }else if (targetViewModel.getName().contains("时间")){
                // Time targets show the section's begin hint instead of the target value.
                Text(text = sectionViewModel.getBeginHint(),color = MaterialTheme.colors.onSurface,fontSize = 14.sp)
            }
            HpSpacer(height = 10.dp)
        }


        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // A section whose begin hint contains the rest keyword draws its bar in the secondary
            // color. All others use primary.
            if (sectionViewModel.getBeginHint().contains("休息")){
                HPProgressbar(width = 45.dp, color = MaterialTheme.colors.secondary, backgroundColor = getSecondCardBackgroundColor(MaterialTheme.colors), progress = completeRate.toFloat())
            }else{
                HPProgressbar(width = 45.dp, color = MaterialTheme.colors.primary, backgroundColor = getSecondCardBackgroundColor(MaterialTheme.colors), progress = completeRate.toFloat())
            }
            // This row sits on top of the bar in the same centered Box, so the three texts overlay
            // the progress fill.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "${targetViewModel.getName()}:${targetViewModel.target}",color = MaterialTheme.colors.onSurface,fontSize = 12.sp)
                Text(text = completeValue,color = MaterialTheme.colors.onSurface,fontSize = 12.sp)
                Text(text = evaluate,color = MaterialTheme.colors.onSurface,fontSize = 12.sp)
            }
        }
    }
}
