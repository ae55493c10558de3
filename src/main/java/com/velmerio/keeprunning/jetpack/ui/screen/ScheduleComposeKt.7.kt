@file:JvmName("ScheduleComposeKt")

package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.velmerio.keeprunning.R
import com.google.accompanist.insets.statusBarsPadding

@Composable
fun ScheduleTypeSelectTopBar(backOnClick: () -> Unit, title: String) {
    Surface(
        color = MaterialTheme.colors.surface,
        elevation = 0.dp,
    ) {

        // statusBarsPadding keeps the content below the status bar inset.
        ConstraintLayout(
            modifier = Modifier
                .padding(2.dp)
                .statusBarsPadding()
                .fillMaxWidth()
        ) {
            // 创建辅助线
            val padding = createGuidelineFromStart(0.05f)
            val endpadding = createGuidelineFromEnd(0.05f)
            val startHalf = createGuidelineFromStart(0.5f)

            // clickable comes before size, so the tap target is exactly the 24dp icon.
            Icon(
                modifier = Modifier.clickable { backOnClick() }.size(24.dp, 24.dp)
                    .constrainAs(createRef()) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // The icon sits at the 5% guideline, so its inset scales with bar width: a
                        // 360dp screen minus 4dp padding gives about 18dp.
                        start.linkTo(padding)
                    },
                painter = painterResource(R.drawable.ic_clear),
                contentDescription = "clear",
            )
            Text(
                modifier = Modifier
                    .wrapContentSize()
                    .constrainAs(createRef()) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // Linking both start and end to the same half-width guideline centres the
                        // title on the bar's midpoint, whatever the icon's width.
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
