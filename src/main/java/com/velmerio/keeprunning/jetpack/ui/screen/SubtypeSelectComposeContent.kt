/*
 * Renders the body of the subtype picker. It shows a heading whose wording depends on the view
 * model's current type, followed by one full-width tappable row for each entry in the view model's
 * subtype list. Tapping a row passes that entry's string to the schedule controller's
 * updateSubtype. The composable keeps no state of its own and reads the type and the list each
 * time it composes.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velmerio.keeprunning.jetpack.ui.theme.huiPaoTypography
import com.velmerio.keeprunning.jetpack.ui.theme.subTitleColor
import com.velmerio.keeprunning.jetpack.viewmodel.ScheduleViewModel

internal class SubtypeSelectComposeContent internal constructor(
    private val scheduleViewModel: ScheduleViewModel
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        val scheduleViewModel = this.scheduleViewModel
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The heading is chosen by an exact string match against the type value. Any other
            // value falls back to the generic heading.
            val title: String = if (scheduleViewModel.type.value == "力量训练") {
                "请选择力量训练类型"
            } else {
                "请选择类型"
            }
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 10.dp,
                        top = 10.dp,
                        end = 10.dp,
                        bottom = 5.dp
                    ),
                color = MaterialTheme.colors.subTitleColor,
                style = huiPaoTypography.subtitle1
            )
            // Rows follow the list's order. Duplicate entries produce duplicate rows, and each of
            // those rows sends the same string.
            for (str in scheduleViewModel.subtypeList) {
                // Modifier order matters here. The 1dp bottom padding sits outside the clickable
                // and the background, so the thin gap between rows shows the parent's colour and
                // does not respond to taps. The trailing 10dp padding sits inside the background,
                // which widens both the coloured area and the touch target around the text.
                Text(
                    text = str,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = 1.dp
                        )
                        .clickable(
                            onClick = {
                                scheduleViewModel.scheduleController.updateSubtype(str)
                            }
                        )
                        .background(MaterialTheme.colors.surface)
                        .padding(10.dp),
                    color = MaterialTheme.colors.subTitleColor,
                    style = huiPaoTypography.subtitle1
                )
            }
        }
    }
}
