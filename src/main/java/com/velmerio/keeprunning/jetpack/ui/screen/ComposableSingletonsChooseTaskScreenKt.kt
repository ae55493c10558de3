package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.runtime.Composable
import com.velmerio.keeprunning.jetpack.ui.components.HuiPaoPageTopBar

internal object ComposableSingletonsChooseTaskScreenKt {
  /**
   * Empty lambda that topBar hands to the top bar as its second argument.
   */
  internal val noMoreActions: @Composable () -> Unit = {  }

  internal val topBar: @Composable () -> Unit = @Composable {
    // The second argument is the empty noMoreActions, so whatever the bar runs there does nothing.
    HuiPaoPageTopBar("选择一个任务或者直接陪伴跑", ComposableSingletonsChooseTaskScreenKt.noMoreActions)
  }

  internal val emptyContent: @Composable () -> Unit = {  }
}
