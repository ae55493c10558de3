package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.runtime.Composable
import com.velmerio.keeprunning.jetpack.ui.components.HuiPaoPageTopBar

internal object ComposableSingletonsChooseTaskScreenKt {
  /**
   * Empty lambda that lambda_2 hands to the top bar as its second argument.
   */
  internal val lambda_1: @Composable () -> Unit = {  }

  internal val lambda_2: @Composable () -> Unit = @Composable {
    // The second argument is the empty lambda_1, so whatever the bar runs there does nothing.
    HuiPaoPageTopBar("选择一个任务或者直接陪伴跑", ComposableSingletonsChooseTaskScreenKt.lambda_1)
  }

  internal val lambda_3: @Composable () -> Unit = {  }
}
