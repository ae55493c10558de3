/*
 * Builds the schedule editing screen in Jetpack Compose. ScheduleCompose gets the
 * ScheduleViewModel and stacks a head, a body picked by the schedule type, and a footer inside one
 * scrolling column. The composables read current values from the view model and pass user actions
 * to its scheduleController. The one exception is the references result handler, which writes the
 * reference values straight into the view model. Two activity-result launchers bring back a picked
 * place and a picked reference. Every labelled row uses the shared titleWidth, so the labels line
 * up in one right-aligned column.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velmerio.keeprunning.jetpack.ui.components.HpSpacer
import com.velmerio.keeprunning.jetpack.ui.theme.HuiPaoAppTheme
import com.velmerio.keeprunning.jetpack.viewmodel.ScheduleViewModel
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.insets.navigationBarsPadding
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.aboveSchedule.ScheduleActivity
import com.velmerio.keeprunning.jetpack.ui.theme.getSubTitleColor
import com.velmerio.keeprunning.jetpack.ui.theme.scheduleItem_select
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.utils.solveUrl
import cn.velmerio.sport.RunCalculator
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.outlined.Star
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.velmerio.keeprunning.moduleMap.HPMapPoiItem
import com.velmerio.keeprunning.utils.LogUtils
import com.google.gson.Gson
import android.content.Intent
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.filled.Add
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidView
import com.velmerio.keeprunning.aboveRun.SearchActivity
import com.velmerio.keeprunning.utils.SkinUtils
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Surface
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.accompanist.insets.statusBarsPadding

/**
 * Fixed width of the label column shared by every labelled row on this screen. Changing it moves
 * all labels and their content fields together.
 */
val titleWidth = 90.dp

@ExperimentalFoundationApi
@Composable
fun ScheduleCompose() {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
    // recompositions reuse the same ScheduleViewModel rather than creating a new one.
    val model = viewModel<ScheduleViewModel>()
    HuiPaoAppTheme {
        // ProvideWindowInsets supplies the inset values that navigationBarsPadding and
        // statusBarsPadding read further down the tree, so it must wrap the detail content.
        ProvideWindowInsets {
            ScheduleDetail(model)
        }
    }
}

@ExperimentalFoundationApi
@Composable
fun ScheduleDetail(scheduleViewModel: ScheduleViewModel) {
    // The modifier order matters. Horizontal padding and navigation-bar padding are applied
    // outside verticalScroll, so they stay fixed while the head, content and footer scroll
    // together as one column.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The head, content and footer are emitted in this order into the same Column.
        // ScheduleContent and GenericScheduleContent emit their children straight into it without
        // a wrapper.
        ScheduleHead(scheduleViewModel)
        ScheduleContent(scheduleViewModel)
        ScheduleFoot(scheduleViewModel)
    }
}

@Composable
fun ScheduleHead(scheduleViewModel: ScheduleViewModel) {
    // The context is captured during composition so the click lambda below can pass it to
    // openTimeSelect.
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HpSpacer(10.dp)

        // Shows the current timeUI value. Tapping the row asks the controller to open the time
        // picker. The row shows whatever timeUI holds and does not format it here.
        TextOptionsItem("时间:", scheduleViewModel.timeUI.value, true) {
            scheduleViewModel.scheduleController.openTimeSelect(context)
        }

        HpSpacer(8.dp)

        // The type value shown here is the same string that ScheduleContent and
        // ScoreAndNoteCompose compare against, so the picker must produce exactly those literals.
        TextOptionsItem("类型:", scheduleViewModel.type.value, true) {
            scheduleViewModel.scheduleController.openTypeSelect()
        }
    }
}

@ExperimentalFoundationApi
@Composable
fun ScheduleContent(scheduleViewModel: ScheduleViewModel) {
    // This spacer and the chosen section are emitted into the caller's Column, because this
    // function adds no layout of its own.
    HpSpacer(20.dp)

    // Pick the content section that matches the selected schedule type
    when (scheduleViewModel.type.value) {
        "比赛" -> {
            // Matching is by exact string equality. Any other value, including an empty string,
            // falls through to GenericScheduleContent.
            RaceScheduleContent(scheduleViewModel)
        }
        "医疗辅助" -> {
            // The medical assistance section is just the score and note block. The process time
            // row appears there because ScoreAndNoteCompose checks the same type string.
            MedicalAssistanceContent(scheduleViewModel)
        }
        "力量训练" -> {
            TrainingScheduleContent(scheduleViewModel)
        }
        "风险提示" -> {
            WarningScheduleContent(scheduleViewModel)
        }
        else -> GenericScheduleContent(scheduleViewModel)
    }
}

// Footer of the schedule screen: lays out the portrait row, the references image, and the save and delete buttons.
@ExperimentalFoundationApi
@Composable
fun ScheduleFoot(scheduleViewModel: ScheduleViewModel) {
    // The same context serves the Coil image requests and the reference-detail click, which casts
    // it to ScheduleActivity. This footer therefore has to be hosted by that activity.
    val ctx = LocalContext.current
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        HpSpacer(height = 10.dp)
        Row(modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Coil loads the target user's small portrait after passing it through solveUrl. The
            // default head drawable is shown while it loads and also if loading fails, so the 24dp
            // slot is never empty.
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(ctx)
                        .data(scheduleViewModel.targetUser.portraitSmall.solveUrl())
                        .placeholder(R.drawable.ic_user_head_default)
                        .error(R.drawable.ic_user_head_default)
                        .build()
                ),
                contentDescription = "日程对象头像",
                modifier = Modifier
                    .size(24.dp)
                    .clip(RoundedCornerShape(3.dp)),
                contentScale = ContentScale.Crop
            )
            HpSpacer(width = 5.dp)
            // The description text comes from the controller on each composition. It is not stored
            // in the view model.
            Text(
                text = scheduleViewModel.scheduleController.generateDescribe(),
                color = MaterialTheme.colors.getSubTitleColor(),
                style = MaterialTheme.typography.subtitle2
            )
        }
        // The reference image appears only after a reference with a non-empty image URL has been
        // set, for example by the search result handler in CompletionStatusAndReferences.
        val referencesUrl = scheduleViewModel.referencesActionImageUrl.value
        if (referencesUrl.isNotEmpty()) {
            HpSpacer(height = 10.dp)
            Image(
                painter = rememberAsyncImagePainter(
                    ImageRequest.Builder(ctx)
                        .data(referencesUrl.solveUrl())
                        .placeholder(R.drawable.ease_default_image)
                        .error(R.drawable.ease_default_image)
                        .build()
                ),
                contentDescription = "参考资料链接图片",
                modifier = Modifier
                    .size(96.dp)
                    .clickable {
                        scheduleViewModel.scheduleController.openReferencesDetail(ctx as ScheduleActivity)
                    },
                contentScale = ContentScale.Crop
            )
        }
        HpSpacer(height = 100.dp)
        // Both buttons take weight 1f, so they split the width left after the 50dp spacer equally.
        // The clip comes before the background so that the background is drawn with rounded
        // corners.
        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top) {
            TextButton(onClick = { Utils.toastMessage(ctx,"保存")},
                modifier = Modifier
                    .clip(RoundedCornerShape(42.dp))
                    .background(MaterialTheme.colors.primary)
                    .height(42.dp)
                    .weight(1f)) {
                Text(text = "保存")
            }
            HpSpacer(width = 50.dp)
            TextButton(onClick = { Utils.toastMessage(ctx,"删除")},
                modifier = Modifier
                    .clip(RoundedCornerShape(42.dp))
                    .background(MaterialTheme.colors.secondary)
                    .height(42.dp)
                    .weight(1f)) {
                Text(text = "删除")
            }
        }
        HpSpacer(height = 36.dp)
    }
}

// Composables for the race, training, warning, medical assistance and generic
// schedule screens.

@ExperimentalFoundationApi
@Composable
fun RaceScheduleContent(scheduleViewModel: ScheduleViewModel) {
    // The context is captured here because the distance and achievement pickers need it.
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SubtypeAndTitleCompose(scheduleViewModel)
        HpSpacer(8.dp)
        // The label is looked up by position. distanceOptionIndex, converted to Int, must be a
        // valid index into distanceOptions, or this lookup throws during composition.
        TextOptionsItem(
            "目标距离:",
            scheduleViewModel.distanceOptions[scheduleViewModel.distanceOptionIndex.value.toInt()].distanceStr,
            true
        ) {
            scheduleViewModel.scheduleController.openDistanceSelect(context)
        }
        HpSpacer(8.dp)
        // targetAchievement is converted to Double and formatted by RunCalculator.secondsToMMSSCn
        // for display only. The stored value stays unformatted.
        TextOptionsItem(
            "目标成绩:",
            RunCalculator.secondsToMMSSCn(scheduleViewModel.targetAchievement.value.toDouble()),
            true
        ) {
            scheduleViewModel.scheduleController.openAchievementSelect(context)
        }
        // The completion, reference, score and note blocks are shared with the other types. This
        // section only adds the distance and achievement rows above them.
        CompletionStatusAndReferences(scheduleViewModel)
        ScoreAndNoteCompose(scheduleViewModel)
    }
}

@ExperimentalFoundationApi
@Composable
fun TrainingScheduleContent(scheduleViewModel: ScheduleViewModel) {
    val context = LocalContext.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SubtypeAndTitleCompose(scheduleViewModel)
        HpSpacer(8.dp)
        // The group-count and item-count labels both come from the distanceStr field of their
        // option entries. Each index must stay within the range of its own list.
        TextOptionsItem(
            "组数:",
            scheduleViewModel.trainingGroupNumberOptions[scheduleViewModel.trainingGroupNumberIndex.value.toInt()].distanceStr,
            true
        ) {
            scheduleViewModel.scheduleController.openTrainingGroupNumberSelect(context)
        }
        HpSpacer(8.dp)
        TextOptionsItem(
            "个数:",
            scheduleViewModel.trainingNumberOptions[scheduleViewModel.trainingNumberIndex.value.toInt()].distanceStr,
            true
        ) {
            scheduleViewModel.scheduleController.openTrainingNumberSelect(context)
        }
        CompletionStatusAndReferences(scheduleViewModel)
        ScoreAndNoteCompose(scheduleViewModel)
    }
}

@Composable
fun WarningScheduleContent(scheduleViewModel: ScheduleViewModel) {
    // Shows only a note field under its own label. The text is still the shared noteText, so
    // switching the type keeps what was typed.
    NoteCompose(scheduleViewModel, "风险提示:")
}

@Composable
fun MedicalAssistanceContent(scheduleViewModel: ScheduleViewModel) {
    ScoreAndNoteCompose(scheduleViewModel)
}

@ExperimentalFoundationApi
@Composable
fun GenericScheduleContent(scheduleViewModel: ScheduleViewModel) {
    // There is no wrapping Column here, so these rows are laid out directly by the enclosing
    // Column in ScheduleDetail.
    SubtypeAndTitleCompose(scheduleViewModel)
    CompletionStatusAndReferences(scheduleViewModel)
    HpSpacer(8.dp)
    NoteCompose(
        scheduleViewModel,
        "详细内容:"
    )
}

@Composable
fun ScoreAndNoteCompose(scheduleViewModel: ScheduleViewModel) {
    // The context is needed both to launch the place picker and to open the process-time picker.
    val context = LocalContext.current
    // Fills the address from the POI returned by the selection screen
    val activityForResultLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
            // The result is used only when the returned Intent is present. The "SelectPoiItem"
            // extra is parsed with Gson into HPMapPoiItem, and the address is set to city and
            // title joined by "·". For example, city A and title B give "A·B".
            it.data?.let {
                val poi = Gson().fromJson(it.getStringExtra("SelectPoiItem"), HPMapPoiItem::class.java)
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
            // One radio button is drawn per effect tag. Each tag row has weight 1f, so the tags
            // share the width left of the label equally. A tag is selected when selectTag equals
            // it. A click passes the index, not the tag text, to updateEffectMode.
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

        // Process time appears only for the two types named here. It is formatted the same way as
        // the race achievement.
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
            // The field is controlled: it shows addressText, and each keystroke goes to
            // updateAddress. What the user sees changes only if that update writes back to
            // addressText. Picking a place via the trailing icon uses the same updateAddress path.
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
            // Five stars are drawn, for levels 1 to 5. Tapping star i sets the level to i. Star i
            // is tinted primary when i is at most scoreLevel. For example, with scoreLevel 3,
            // stars 1 to 3 are primary and stars 4 and 5 use the subtitle color, and with 0 none
            // are primary.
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
        // The summary is the same noteText edited by the warning and generic sections. Only the
        // label differs.
        NoteCompose(scheduleViewModel, "总结:")
    }
}

@ExperimentalFoundationApi
@Composable
fun CompletionStatusAndReferences(scheduleViewModel: ScheduleViewModel) {
    // 获取上下文
    val context = LocalContext.current
    // The launcher is remembered across recompositions so the result still reaches this callback
    // after the activity round trip.
    val launcher = rememberLauncherForActivityResult(
        contract =
        ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            // 获取参考资料的信息
            val intent = result.data
            if (intent != null) {
                // Each extra is read separately. A missing extra gives null, and that field is
                // then left unchanged.
                val action = intent.getStringExtra("Action")
                val actionId = intent.getStringExtra("ActionId")
                val actionTitle = intent.getStringExtra("ActionTitle")
                val actionImageUrl = intent.getStringExtra("ActionImage")
                LogUtils.i(
                    "ScheduleCompose",
                    "action:$action actionId:$actionId actionTitle:$actionTitle actionImage:$actionImageUrl"
                )
                // Only non-null extras overwrite the current reference values. A result that has a
                // title but no image keeps the earlier image URL, and the footer image then stays
                // visible.
                if (action != null) {
                    scheduleViewModel.referencesAction.value = action
                }
                if (actionId != null) {
                    scheduleViewModel.referencesActionId.value = actionId
                }
                if (actionTitle != null) {
                    scheduleViewModel.referencesActionTitle.value = actionTitle
                }
                if (actionImageUrl != null) {
                    scheduleViewModel.referencesActionImageUrl.value = actionImageUrl
                }
            }
        }
    )
    // 完成状态
    HpSpacer(height = 8.dp)
    // The Box layers a non-clickable status row under a native SwitchCompat aligned to its end, so
    // the switch sits over the right side of the row.
    Box {
        TextOptionsItem(
            "完成状态:",
            if (scheduleViewModel.completionStatus.value) "已完成" else "未完成",
            false
        ) {}
        /**
         * Android View支持库
         */
        AndroidView(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
            factory = {
                SwitchCompat(it).also { switchCompat ->
                    switchCompat.isChecked =
                        scheduleViewModel.completionStatus.value
                    // 设置开关按钮滑块
                    switchCompat.setThumbResource(R.drawable.switch_ios_thumb)
                    // 设置开关按钮轨道
                    switchCompat.trackDrawable =
                        SkinUtils.getDrawable(it, R.drawable.switch_ios_track_selector)
                    // 开关状态的监听
                    switchCompat.setOnCheckedChangeListener { _, isChecked ->
                        //  更新完成状态
                        scheduleViewModel.scheduleController.updateCompletionStatus(isChecked)
                    }
                }
            }
        )
    }
    // Unlike the other rows, the reference row below is built by hand, because it needs both a
    // clickable title and a separate add button.
    HpSpacer(height = 8.dp)
    // 参考资料
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "参考资料:",
            modifier = Modifier
                .width(titleWidth)
                .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 10.dp),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.body1
        )
        // When the title is empty, the text is empty but still fills the weighted space, so the
        // add button stays at the end. The outer start padding lies outside the click area, while
        // the inner padding is part of it.
        Text(
            text = when {
                scheduleViewModel.referencesActionTitle.value.isEmpty() -> ""
                else -> scheduleViewModel.referencesActionTitle.value
            },
            modifier = Modifier
                .weight(1f)
                .padding(start = 10.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                .clickable(
                    onClick = {
                        /**
                         * 打开参考资料详情
                         */
                        scheduleViewModel.scheduleController.openReferencesDetail(context as ScheduleActivity)
                    })
                .padding(start = 10.dp, top = 10.dp, end = 0.dp, bottom = 10.dp),
            color = getSubTitleColor(MaterialTheme.colors),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body1
        )
        // Opens SearchActivity with a "From" extra. The picked reference comes back through the
        // launcher above, which fills the view model's reference values.
        IconButton(
            onClick = {
                /**
                 * 打开搜索页面，选择参考资料
                 */
                val intent = Intent(context, SearchActivity::class.java)
                intent.putExtra("From", "NoteActivity")
                launcher.launch(intent)
            },
            content = {
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = null,
                )
            }
        )
    }
}

// Composables for the schedule screen: a note row with an editable text field,
// and a tappable option row with a title and content.
@Composable
fun NoteCompose(scheduleViewModel: ScheduleViewModel, title: String) {
    // The label sits in the fixed titleWidth column and the editor fills the rest of the width.
    // Every caller edits the single noteText value whatever title it passes.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colors.surface),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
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
        val noteText = scheduleViewModel.noteText.value
        // The field has a fixed 220dp height and no singleLine, so long notes wrap inside it.
        // Edits go through updateNote, and the shown text follows noteText.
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
    // The content cell comes after the fixed-width label and fills the remaining width. Its text
    // is centered, limited to one line and ellipsized when too long.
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
        // clickable comes before padding, so the whole padded cell responds to taps. When
        // clickable is false, the modifier is disabled and onClick is never called, which is how
        // the completion row passes an empty lambda.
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




@Composable
fun ScheduleTypeSelectTopBar(backOnClick: () -> Unit, title: String) {
    // A flat surface with zero elevation, so the bar casts no shadow over the content below it.
    Surface(
        color = MaterialTheme.colors.surface,
        elevation = 0.dp,
    ) {

        // statusBarsPadding reads the insets provided by ProvideWindowInsets, which keeps the bar
        // below the status bar.
        ConstraintLayout(
            modifier = Modifier
                .padding(2.dp)
                .statusBarsPadding()
                .fillMaxWidth()
        ) {
            // 创建辅助线
            val padding = createGuidelineFromStart(0.05f)
            // These guidelines sit at fractions of the bar width: 5% from the start and end, and
            // the horizontal middle.
            val endpadding = createGuidelineFromEnd(0.05f)
            val startHalf = createGuidelineFromStart(0.5f)

            // The close icon is centered vertically and starts at the 5% guideline. Tapping it
            // calls backOnClick.
            Icon(
                modifier = Modifier.clickable { backOnClick() }.size(24.dp, 24.dp)
                    .constrainAs(createRef()) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(padding)
                    },
                painter = painterResource(R.drawable.ic_clear),
                contentDescription = "clear",
            )
            // Linking both the start and the end of the title to the same middle guideline centers
            // the text on that line, whatever width wrapContentSize gives it.
            Text(
                modifier = Modifier
                    .wrapContentSize()
                    .constrainAs(createRef()) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(startHalf)
                        end.linkTo(startHalf)
                    },
                text = title,
                fontSize = MaterialTheme.typography.subtitle1.fontSize,
                color = MaterialTheme.colors.scheduleItem_select
            )


        }

    }
}
