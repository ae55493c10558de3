package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.aboveSchedule.ScheduleActivity
import com.velmerio.keeprunning.jetpack.ui.components.HpSpacer
import com.velmerio.keeprunning.jetpack.ui.theme.getSubTitleColor
import com.velmerio.keeprunning.jetpack.viewmodel.ScheduleViewModel
import com.velmerio.keeprunning.utils.Utils
import com.velmerio.keeprunning.utils.solveUrl

// Footer of the schedule screen: lays out the portrait row, the references image, and the save and delete buttons.
@ExperimentalFoundationApi
@Composable
fun ScheduleFoot(scheduleViewModel: ScheduleViewModel) {
    val ctx = LocalContext.current
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        HpSpacer(height = 10.dp)
        Row(modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Placeholder and error share the default head drawable, so a slow, missing or failed
            // portrait always shows the same icon.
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
            Text(
                text = scheduleViewModel.scheduleController.generateDescribe(),
                color = MaterialTheme.colors.getSubTitleColor(),
                style = MaterialTheme.typography.subtitle2
            )
        }
        // An empty URL drops both the image and its 10dp spacer, so the footer closes up instead
        // of leaving a blank slot.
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
                        // The cast assumes this composable is hosted directly in a
                        // ScheduleActivity; any other context, including a wrapped one, makes the
                        // click throw ClassCastException.
                        scheduleViewModel.scheduleController.openReferencesDetail(ctx as ScheduleActivity)
                    },
                contentScale = ContentScale.Crop
            )
        }
        HpSpacer(height = 100.dp)
        Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top) {
            // Clip must come before background so the fill is cut to the rounded shape; in the
            // other order the colour paints a square. A 42dp radius on a 42dp height exceeds half
            // the height, so both ends come out fully round.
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
