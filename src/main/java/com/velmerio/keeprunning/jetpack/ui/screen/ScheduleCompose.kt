/*
 * Builds parts of a schedule-editing screen from `ScheduleViewModel` state. Two full-screen
 * pickers, one for type and one for subtype, are each wrapped in `AnimatedVisibility`, so they
 * slide in and out when the view model flips `typeSelectVisible` or `subtypeSelectVisible`. A
 * third composable shows an optional subtype row and a title field. User actions do not change
 * state here; they go through `scheduleController`, and the UI redraws from the view model's
 * values.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmerio.keeprunning.jetpack.ui.components.HpSpacer
import com.velmerio.keeprunning.jetpack.ui.theme.getSubTitleColor
import com.velmerio.keeprunning.jetpack.viewmodel.ScheduleViewModel

@ExperimentalFoundationApi
@Composable
fun TypeSelectCompose(scheduleViewModel: ScheduleViewModel) {
    // The offset lambdas receive the content's full width. With a width of 400 px, the picker
    // enters from +200 px and exits toward −200 px, so it moves half a screen rather than a full
    // one.
    AnimatedVisibility(visible = scheduleViewModel.typeSelectVisible.value,
        enter = slideInHorizontally(initialOffsetX = { it / 2 }),
        exit = slideOutHorizontally(targetOffsetX = { -it / 2 }),)
    {
        Scaffold(
            topBar = { typeSelectTopBar(scheduleViewModel) },
            content = { typeSelectContent(scheduleViewModel) }
        )
    }
}

@ExperimentalFoundationApi
@Composable
fun SubtypeSelectCompose(scheduleViewModel: ScheduleViewModel) {
    // Unlike the type picker, this one travels a full width: with 400 px it enters from +400 and
    // exits to −400.
    AnimatedVisibility(visible = scheduleViewModel.subtypeSelectVisible.value,
        enter = slideInHorizontally(initialOffsetX = { it }),
        exit = slideOutHorizontally(targetOffsetX = { -it }),)
    {
        Scaffold(
            topBar = { subtypeSelectTopBar(scheduleViewModel) },
            content = { subtypeSelectContent(scheduleViewModel) }
        )
    }
}

@Composable
fun SubtypeAndTitleCompose(scheduleViewModel: ScheduleViewModel) {
    // An empty subtype hides the row and its spacer, so the title row moves up.
    if (scheduleViewModel.subtype.value.isNotEmpty()){
        TextOptionsItem("子类型:", scheduleViewModel.subtype.value, true,
            { scheduleViewModel.scheduleController.openSubtypeSelect() })
        HpSpacer(8.dp)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colors.surface),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "标题:",
            color = MaterialTheme.colors.onSurface,
            modifier = Modifier.width(titleWidth),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body1,
        )
        // The field is controlled: it shows `title.value`, and each edit goes to `updateTitle`.
        // Typed text appears only after the controller updates that state. The transparent
        // background lets the row's surface color show through.
        TextField(
            value = scheduleViewModel.title.value,
            onValueChange = { scheduleViewModel.scheduleController.updateTitle(it) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
            textStyle = TextStyle(
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            ),
            singleLine = true,
            shape = MaterialTheme.shapes.small,
            colors = TextFieldDefaults.textFieldColors( textColor = getSubTitleColor(MaterialTheme.colors), backgroundColor = Color.Transparent),
        )
    }
}
