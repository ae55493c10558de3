/*
 * Provides four composable entry points for the schedule type and subtype pickers, and every one
 * takes the same ScheduleViewModel. Three of them construct a picker object bound to that view
 * model and invoke it in place. typeSelectContent instead draws the type list here from the view
 * model's typeList.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velmerio.keeprunning.jetpack.ui.theme.huiPaoTypography
import com.velmerio.keeprunning.jetpack.ui.theme.subTitleColor
import com.velmerio.keeprunning.jetpack.viewmodel.ScheduleViewModel

// Top bars and contents of the type and subtype pickers that ScheduleCompose slides in.

@Composable
internal fun typeSelectTopBar(scheduleViewModel: ScheduleViewModel) {
    // The object is built with the view model and then called at once by the trailing (), so its
    // UI is emitted in this composition.
    TypeSelectComposeTopBar(scheduleViewModel)()
}

@Composable
internal fun subtypeSelectTopBar(scheduleViewModel: ScheduleViewModel) {
    SubtypeSelectComposeTopBar(scheduleViewModel)()
}

@Composable
internal fun subtypeSelectContent(scheduleViewModel: ScheduleViewModel) {
    // PaddingValues() is zero on every side, so the subtype content gets no inset.
    SubtypeSelectComposeContent(scheduleViewModel)(PaddingValues())
}

/**
 * One row per schedule type, in list order; tapping a row picks that type.
 */
@Composable
internal fun typeSelectContent(scheduleViewModel: ScheduleViewModel) {
    // rememberScrollState keeps the scroll offset across recompositions, so a list longer than the
    // screen scrolls and holds its position.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Rows follow the order of typeList; an empty list gives an empty column.
        for (type in scheduleViewModel.typeList) {
            // Modifier order sets the look. The 1 dp bottom padding comes before clickable and
            // background, so the strip is neither tappable nor tinted and shows through as a
            // divider. The 10 dp padding comes after background, so it sits inside the surface
            // colour. A row is therefore 10 dp of surface around the text, then 1 dp of gap. Each
            // row gets its own click action, built for that row's type.
            Text(
                text = type,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 1.dp)
                    .clickable(onClick = TypeSelectComposeUpdateAction(scheduleViewModel, type))
                    .background(MaterialTheme.colors.surface)
                    .padding(10.dp),
                color = MaterialTheme.colors.subTitleColor,
                style = huiPaoTypography.subtitle1
            )
        }
    }
}
