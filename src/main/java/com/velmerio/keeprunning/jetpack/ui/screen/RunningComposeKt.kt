package com.velmerio.keeprunning.jetpack.ui.screen

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose

@Composable
private fun RunModeStatusPill(
    modeLabel: String,
    switchable: Boolean,
    onClick: () -> Unit
) {
    val background = if (MaterialTheme.colors.isLight) Color(0xFFE2E4E7) else Color(255, 255, 255, 40)
    // While switchable is false the pill is shown but ignores taps.
    Text(
        text = modeLabel,
        modifier = Modifier
            .clip(CircleShape)
            .background(background)
            .clickable(enabled = switchable, onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 3.dp),
        color = MaterialTheme.colors.onSurface,
        fontSize = 12.sp,
        textAlign = TextAlign.Center
    )
}

/**
 * Only these status codes move the pager; any other status, including null, returns null.
 */
fun targetPausePagerPage(status: Int?): Int? {
    return when (status) {
        32 -> 1
        35,
        39 -> 0
        else -> null
    }
}



@Composable
fun CountdownCompose() {
    val value = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Owners without a default factory get empty extras, so the ViewModel must be creatable
    // without them.
    val extras = if (value is HasDefaultViewModelProviderFactory) value.defaultViewModelCreationExtras else CreationExtras.Empty
    val runningViewModel = viewModel(
        modelClass = RunningViewModelForCompose::class.java,
        viewModelStoreOwner = value,
        key = null,
        factory = null,
        extras = extras
    )
    val countdownText: String = runningViewModel.countdownText.value
    val task = runningViewModel.task
    val isEndCountdown = task.value != null
    val surfaceColor = MaterialTheme.colors.surface
    val rateColor = surfaceColor.toArgb()
    // Once a task exists the box is transparent; before that it is filled with the primary color.
    val safeArea =  task.value?.let { Color.Transparent } ?: MaterialTheme.colors.primary
    Box(modifier = Modifier
        .fillMaxSize()
        .background(safeArea), contentAlignment = Alignment.TopStart) {
        AndroidView(
            factory = { context -> TextView(context).apply { id = R.id.tv_countdown_tip } },
            modifier = Modifier.fillMaxSize(),
            update = remember(countdownText, isEndCountdown, rateColor) {
                { itemView: View ->
                    val tvCountdownTip = itemView.findViewById<TextView>(R.id.tv_countdown_tip)
                    // The update block also reruns on unrelated recompositions, so animating only
                    // when the shown text actually changes keeps one tick from restarting the
                    // effect; empty text is never shown.
                    if (countdownText.isNotEmpty() && tvCountdownTip.text.toString() != countdownText) {
                        tvCountdownTip.text = countdownText
                        // 缩放比例从小变大
                        val scaleAnimation =
                            ScaleAnimation(
                                0.5f, 2f, 0.5f, 2f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f
                            )
                        // 动画持续时间1000ms
                        scaleAnimation.duration = 1000
                        // Both pivots are 0.5 of the view's own size, so the text grows from half
                        // to double size around its center.
                        tvCountdownTip.startAnimation(scaleAnimation)
                        if (isEndCountdown) {
                            // ArgbEvaluator makes the color ints blend per channel, since plain
                            // int interpolation between packed ARGB values gives unrelated colors.
                            // The fade lasts 1000 ms, the same as the scale.
                            val valueAnimator = ObjectAnimator.ofInt(
                                tvCountdownTip,
                                "textColor",
                                *intArrayOf(0xFF262626.toInt(), 0xFF444444.toInt(), 0xFF666666.toInt(), 0xFFEEEEEE.toInt())
                            )
                            valueAnimator.duration = 1000
                            valueAnimator.setEvaluator(ArgbEvaluator())
                            valueAnimator.start()
                        } else {
                            // Outside the end countdown the text takes the theme surface color,
                            // passed as rateColor so the remembered block is rebuilt when the
                            // theme changes.
                            tvCountdownTip.setTextColor(rateColor)
                        }
                    }
                }
            }
        )
        // The back action is offered only when a task is present.
        if (task.value != null) {
            Icon(painter = painterResource(R.drawable.nav_back),
                contentDescription = "返回",
                tint = MaterialTheme.colors.onSurface,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .composed(
                        factory = runningComposeModifierFactory,
                    )
                    .size(54.dp)
                    .clip(CircleShape)
                    .clickable(onClick = {
                        //back
                        runningViewModel.sendAction(RunningViewModelForCompose.Companion.ActionEnum.FINISH_WHEN_COUNTDOWN)
                    })
                    .padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp))
        }
    }
}
