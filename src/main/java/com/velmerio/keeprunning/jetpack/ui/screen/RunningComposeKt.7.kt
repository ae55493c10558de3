package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmerio.keeprunning.jetpack.ui.components.HpSpacer
import com.velmerio.keeprunning.jetpack.ui.theme.subTitleColor
import com.velmerio.keeprunning.runModel.taskModels.SectionViewModel

// Section page: the current section's title and hint, its status and target rows,
// followed by the name of the next section.
@Composable
private fun SectionPage(currentPage: Int, currentSection: SectionViewModel, nextSectionName: String) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colors.surface,
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = currentSection.name,
                color = MaterialTheme.colors.primary,
                fontSize = 16.sp
            )
            HpSpacer(20.dp)
            Text(
                text = currentSection.beginHint,
                color = MaterialTheme.colors.onSurface,
                fontSize = 12.sp
            )
        }

        HpSpacer(10.dp)

        // This card takes all height not used by the header card, the next-section name and the
        // spacers.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(
                    color = MaterialTheme.colors.surface,
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A section whose name contains "休" is a rest section
            val text = when {
                // The rest check wins over status, so a rest section never shows its status.
                currentSection.name.contains("休") -> "休息"
                else -> {
                    // Any status other than 0 or 1, including negative values, shows as completed.
                    when (currentSection.status) {
                        0 -> "未执行"
                        1 -> "执行中"
                        else -> "已完成"
                    }
                }
            }
            // This uses the same rest check and status split as the label above, so both must be
            // changed together or the label and its color will disagree.
            val color = when {
                currentSection.name.contains("休") -> MaterialTheme.colors.secondary
                else -> {
                    when (currentSection.status) {
                        0 -> MaterialTheme.colors.subTitleColor
                        1 -> MaterialTheme.colors.primary
                        else -> MaterialTheme.colors.secondary
                    }
                }
            }
            Text(
                text = text,
                color = color,
                fontSize = 16.sp
            )

            // Each target row takes an equal share of the card's leftover height and centers its
            // content there, so three targets each get a third.
            val modifier1 = Modifier
                .fillMaxWidth()
                .weight(1f)
                .wrapContentHeight(Alignment.CenterVertically)

            // On page 0 only, a target with a negative completeRate is drawn as plain text; on any
            // other page, or with a rate of 0 or more, it gets a progress row.
            currentSection.targets.forEachIndexed { index, targetModel ->
                if (currentPage == 0 && targetModel.completeRate < 0) {
                    SectionTargetText(modifier1, targetModel, currentPage, index)
                } else {
                    SectionTargetProgress(modifier1, currentSection, targetModel, currentPage, index)
                }
            }
        }

        HpSpacer(10.dp)

        Text(
            text = nextSectionName,
            color = MaterialTheme.colors.primary,
            fontSize = 14.sp
        )

        HpSpacer(10.dp)
    }
}
