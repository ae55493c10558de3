package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.outlined.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cn.velmerio.sport.RunCalculator
import com.velmerio.keeprunning.jetpack.ui.components.HpSpacer
import com.velmerio.keeprunning.jetpack.ui.theme.getSubTitleColor
import com.velmerio.keeprunning.jetpack.viewmodel.ScheduleViewModel
import com.velmerio.keeprunning.moduleMap.HPMapPoiItem
import com.velmerio.keeprunning.utils.LogUtils
import com.google.gson.Gson

/**
 * Shared label width so the right-aligned titles of every row line up in one column.
 */
private val titleWidth = 90.dp

@Composable
fun ScoreAndNoteCompose(scheduleViewModel: ScheduleViewModel) {
    val context = LocalContext.current
    // Fills the address from the POI returned by the selection screen
    val activityForResultLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
            // A result without data, such as returning from the selection screen without a pick,
            // leaves the address unchanged.
            it.data?.let {
                // The "SelectPoiItem" extra holds an HPMapPoiItem as JSON, so the selection screen
                // must write it with the same field names.
                val poi = Gson().fromJson(it.getStringExtra("SelectPoiItem"), HPMapPoiItem::class.java)
                // City and title are joined with "·". For example, city "A" and title "B" give
                // "A·B".
                scheduleViewModel.scheduleController.updateAddress("${poi.city}·${poi.title}")
            }
        }
    Column(
        modifier = Modifier, verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HpSpacer(8.dp)
        Row(
            modifier = Modifier.fillMaxWidth().background(color = MaterialTheme.colors.surface),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "方式:",
                modifier = Modifier.width(titleWidth).padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 10.dp),
                textAlign = TextAlign.End,
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body1
            )
            // One radio button per tag. A click passes the index i, but the selected state
            // compares tag values, so two equal tags would both show as selected.
            for (i in scheduleViewModel.effectTags.indices) {
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(
                        selected = scheduleViewModel.selectTag.value == scheduleViewModel.effectTags[i],
                        onClick = { scheduleViewModel.scheduleController.updateEffectMode(i) },
                        colors =
                        RadioButtonDefaults.colors(
                            selectedColor = MaterialTheme.colors.primary
                        )
                    )
                    Text(
                        text = "${scheduleViewModel.effectTags[i]}",
                        color = getSubTitleColor(MaterialTheme.colors),
                        style = MaterialTheme.typography.subtitle1
                    )
                }
            }
        }

        // The process-time row appears only when the type exactly matches one of these two
        // strings. Any other type hides it.
        if (scheduleViewModel.type.value == "力量训练" || scheduleViewModel.type.value == "医疗辅助") {
            HpSpacer(8.dp)
            TextOptionsItem(
                "过程时长:",
                RunCalculator.secondsToMMSSCn(scheduleViewModel.processTime.value.toDouble()),
                true
            ) {
                scheduleViewModel.scheduleController.openProcessTimeSelect(context)
            }
        }
        HpSpacer(8.dp)
        Row(
            modifier = Modifier.fillMaxWidth().background(color = MaterialTheme.colors.surface),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "地址:",
                modifier = Modifier.width(titleWidth).padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 10.dp),
                textAlign = TextAlign.End,
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body1
            )
            // Typed text and a picked POI both go through updateAddress, so whichever comes last
            // replaces the address.
            TextField(
                value = scheduleViewModel.addressText.value, onValueChange = {
                    scheduleViewModel.scheduleController.updateAddress(it)
                },
                modifier = Modifier.fillMaxWidth().padding(10.dp),
                singleLine = true,
                textStyle = MaterialTheme.typography.body1,
                placeholder = {
                    Text(
                        text = "手动选择跑步场地",
                        style = MaterialTheme.typography.subtitle1
                    )
                },
                trailingIcon = {
                    IconButton(onClick = {
                        openPoiSelect(activityForResultLauncher, context)
                    }) {
                        Icon(
                            imageVector = Icons.Filled.Place,
                            contentDescription = "附近",
                            modifier = Modifier.size(24.dp),
                            tint = MaterialTheme.colors.primary
                        )
                    }
                },
                shape = MaterialTheme.shapes.small,
                colors =
                TextFieldDefaults.textFieldColors(
                    textColor = getSubTitleColor(MaterialTheme.colors),
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    placeholderColor = getSubTitleColor(MaterialTheme.colors)
                )
            )
        }
        HpSpacer(8.dp)
        Row(
            modifier = Modifier.fillMaxWidth().background(color = MaterialTheme.colors.surface),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "评分:",
                modifier = Modifier.width(titleWidth).padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 10.dp),
                textAlign = TextAlign.End,
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body1
            )
            // Stars are numbered from 1 to 5, and tapping star i sets the score to i. Star i uses
            // the primary colour when i <= scoreLevel, so a score of 3 fills the first three stars
            // and a score of 0 fills none.
            for (i in 1..5) {
                IconButton(onClick = {
                    scheduleViewModel.scheduleController.updateScoreLevel(i)
                    LogUtils.i("", "scoreLevel:${scheduleViewModel.scoreLevel.value}")
                }) {
                    Icon(
                        imageVector = Icons.Outlined.Star,
                        contentDescription = "评分",
                        modifier = Modifier.size(24.dp),
                        tint = if (i > scheduleViewModel.scoreLevel.value) getSubTitleColor(
                            MaterialTheme.colors
                        ) else MaterialTheme.colors.primary
                    )
                }
            }
        }
        HpSpacer(8.dp)
        NoteCompose(scheduleViewModel, "总结:")
    }
}
