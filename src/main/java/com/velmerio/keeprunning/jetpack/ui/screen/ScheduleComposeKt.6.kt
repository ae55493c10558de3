package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velmerio.keeprunning.jetpack.ui.theme.getSubTitleColor
import com.velmerio.keeprunning.jetpack.viewmodel.ScheduleViewModel

// Composables for the schedule screen: a note row with an editable text field,
// and a tappable option row with a title and content.
private val titleWidth = 90.dp

@Composable
fun NoteCompose(scheduleViewModel: ScheduleViewModel, title: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colors.surface),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed titleWidth with end alignment lines up labels across stacked rows, whatever
        // the title length.
        Text(
            text = title,
            modifier = Modifier
                .width(titleWidth)
                .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 10.dp),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body1
        )
        // The field shows only what noteText holds, and typed text goes to updateNote instead of
        // local state, so a keystroke appears only after updateNote changes noteText.
        val noteText = scheduleViewModel.noteText.value
        // Transparent indicator colours hide the underline in both focused and unfocused states.
        TextField(
            value = noteText,
            onValueChange = {
                scheduleViewModel.scheduleController.updateNote(it)
            },
            readOnly = false,
            textStyle = MaterialTheme.typography.body1,
            modifier = Modifier
                .fillMaxWidth()
                .height(220.dp)
                .padding(10.dp),
            colors = TextFieldDefaults.textFieldColors(
                textColor = getSubTitleColor(MaterialTheme.colors),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            ),
            shape = MaterialTheme.shapes.small
        )
    }
}

@Composable
fun TextOptionsItem(title: String, content: String, clickable: Boolean, onClick: () -> Unit) {
    // This row aligns to the top, while the note row centres its label against the 220dp field.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colors.surface),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = title,
            modifier = Modifier
                .width(titleWidth)
                .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 10.dp),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body1
        )
        // Clickable comes before padding so the padded area is also tappable. With clickable false
        // the row ignores taps, and long content is cut to one ellipsized line.
        Text(
            text = content,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = clickable, onClick = onClick)
                .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 10.dp),
            color = getSubTitleColor(MaterialTheme.colors),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body1
        )
    }
}
