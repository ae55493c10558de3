/*
 * Draws a dimmed full-screen overlay with a centered white dialog that reports whether step
 * counting keeps working while the phone screen is off. StartRunScreen applies the theme, window
 * insets and the scrim, then passes the view model to CheckStepCountDialog. That dialog observes
 * two LiveData values from StartRunCheckedViewModel. One decides whether anything is drawn at all.
 * The other is a three-state result (true, false or null) that picks the image, title, body and
 * button text together. Tapping the button closes nothing by itself; it only writes an
 * OnClickAction into the view model for its observers to handle.
 */
package com.velmerio.keeprunning.aboveRun

import androidx.compose.foundation.Image
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.jetpack.ui.components.HpSpacer
import com.velmerio.keeprunning.jetpack.ui.theme.HuiPaoAppTheme
import com.velmerio.keeprunning.jetpack.viewmodel.StartRunCheckedViewModel
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.insets.navigationBarsPadding

@ExperimentalFoundationApi
@Composable
fun StartRunScreen(startRunCheckedViewModel: StartRunCheckedViewModel) {
    HuiPaoAppTheme {
        // ProvideWindowInsets must wrap the Box so navigationBarsPadding has inset values to read.
        // Without it, the scrim and dialog could sit under the system navigation bar.
        ProvideWindowInsets {
            // Color(0x80000000) is ARGB: alpha 0x80 over black gives a roughly half-transparent
            // scrim behind the dialog.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .navigationBarsPadding(start = true, end = true, bottom = true)
                        .background(Color(0x80000000))
            ) {
                // The dialog spans 80% of the screen width and is centered. Its top padding (40dp)
                // is larger than the other sides (25dp), which leaves room above the image.
                CheckStepCountDialog(
                    startRunCheckedViewModel,
                    modifier =
                        Modifier
                            .fillMaxWidth(0.8F)
                            .align(Alignment.Center)
                            .background(Color.White, RoundedCornerShape(10.dp))
                            .padding(start = 25.dp, end = 25.dp, bottom = 25.dp, top = 40.dp)
                )
            }
        }
    }
}

@Composable
fun CheckStepCountDialog(startRunCheckedViewModel: StartRunCheckedViewModel, modifier: Modifier) {
    // With false as the initial value, the dialog stays hidden until the LiveData actually emits
    // true, even on the first composition.
    val shouldShowCheckStepCountDialog = startRunCheckedViewModel.shouldShowCheckStepCountDialog.observeAsState(false).value

    if (shouldShowCheckStepCountDialog) {
        // This has no initial value, so it is null until the view model posts a result. Null falls
        // into every else branch below.
        var isStepCountErrorScreenOff = startRunCheckedViewModel.isStepCountErrorScreenOff.observeAsState()

        Column(modifier = modifier) {
            // Each when in this column switches on the same value, so the image, title, body and
            // button label always match one state.
            Image(
                painter = when (isStepCountErrorScreenOff.value) {
                    true ->{
                        painterResource(R.drawable.ic_has_steps_screen_off)}
                    false ->{
                        painterResource(R.drawable.ic_no_steps_screen_off)}
                    else ->{
                        painterResource(R.drawable.ic_check_steps_screen_off)}
                },
                contentDescription ="",
                modifier =Modifier.align(Alignment.CenterHorizontally).size(130.dp)
            )

            HpSpacer(20.dp)

            Text(
                text = when (isStepCountErrorScreenOff.value) {
                    true -> "检测正常，建议正确佩戴手机"
                    false -> "锁屏时无法记录，请保持常亮"
                    else -> "手机锁屏检测"
                },
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Color(0xff000000),
                fontSize = 18.sp
            )

            HpSpacer(15.dp)

            Text(
                text = when (isStepCountErrorScreenOff.value) {
                    true -> "会跑将利用传感器来记录您的跑步，确认手机可以感受到迈步或摆臂，以减少误差。"
                    false -> "您的手机锁屏后不能正常记录运动数据，可在跑步设置页面中，打开运动时屏幕常亮开关。注意！运动时不要手动锁屏。"
                    else -> "锁屏后摇动手机10秒（拔掉充电线），测试手机传感器能否正常记录运动数据，解锁后回会跑查看结果。\n部分手机锁屏后不能正常记录。"
                },
                color = Color(0xFF666666),
                fontSize = 14.sp
            )

            HpSpacer(15.dp)

            // The button label and its click action are chosen by separate when blocks. Changing
            // one state means editing both blocks.
            Text(
                text = when (isStepCountErrorScreenOff.value) {
                    true -> "知道了"
                    false -> "去设置"
                    else -> "取消"
                },
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = 5.dp,bottom = 5.dp, start = 10.dp)
                    .clickable(onClick = {
                        when (isStepCountErrorScreenOff.value) {
                            // True and null both send CANCEL. Only false sends SCREEN_ON_SETTING,
                            // which matches the distinct label chosen for false above.
                            true ->  startRunCheckedViewModel.checkStepCountDialogAction.value =
                                StartRunCheckedViewModel.OnClickAction.CANCEL
                            false -> startRunCheckedViewModel.checkStepCountDialogAction.value =
                                StartRunCheckedViewModel.OnClickAction.SCREEN_ON_SETTING
                            else -> startRunCheckedViewModel.checkStepCountDialogAction.value =
                                StartRunCheckedViewModel.OnClickAction.CANCEL
                        }
                    }),
                color = Color(0xFF1C43E5),
                fontSize = 14.sp
            )
        }
    }
}
