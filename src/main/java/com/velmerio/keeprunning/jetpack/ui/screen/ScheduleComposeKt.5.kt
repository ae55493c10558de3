package com.velmerio.keeprunning.jetpack.ui.screen

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.aboveRun.SearchActivity
import com.velmerio.keeprunning.aboveSchedule.ScheduleActivity
import com.velmerio.keeprunning.jetpack.ui.components.HpSpacer
import com.velmerio.keeprunning.jetpack.ui.theme.getSubTitleColor
import com.velmerio.keeprunning.jetpack.viewmodel.ScheduleViewModel
import com.velmerio.keeprunning.utils.LogUtils
import com.velmerio.keeprunning.utils.SkinUtils

/**
 * A fixed label width lines up the value columns across rows.
 */
private val titleWidth = 90.dp

/**
 * Callers must also opt in to the experimental foundation API.
 */
@ExperimentalFoundationApi
@Composable
fun CompletionStatusAndReferences(scheduleViewModel: ScheduleViewModel) {
    // 获取上下文
    val context = LocalContext.current
    // The search page's result comes back here. Data is null when the page returns none (for
    // example on back), and then the reference is left unchanged.
    val launcher = rememberLauncherForActivityResult(
        contract =
        ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            // 获取参考资料的信息
            val intent = result.data
            if (intent != null) {
                // These keys must match the extras that the search page puts on its result intent.
                val action = intent.getStringExtra("Action")
                val actionId = intent.getStringExtra("ActionId")
                val actionTitle = intent.getStringExtra("ActionTitle")
                val actionImageUrl = intent.getStringExtra("ActionImage")
                // Extras that are absent are logged as "null".
                LogUtils.i(
                    "ScheduleCompose",
                    "action:$action actionId:$actionId actionTitle:$actionTitle actionImage:$actionImageUrl"
                )
                // Each extra is applied on its own, so a missing extra keeps the earlier value
                // instead of clearing it.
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
    // The switch is laid over the end of the status row, which is given an empty click handler.
    // The switch reads completionStatus only when its view is created, and its listener writes
    // each change through the controller.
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
        // The outer padding lies outside the click area and the inner padding inside it. The click
        // works even when no title is set, and the cast requires this composable to be hosted in
        // ScheduleActivity.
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
        // The "From" extra tells the search page who opened it. The chosen item is delivered to
        // the launcher above.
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
