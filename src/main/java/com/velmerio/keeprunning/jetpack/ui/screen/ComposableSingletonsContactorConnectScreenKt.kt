/*
 * Holds two shared composable lambdas: a refresh icon that carries a content description, and a
 * content slot that takes padding values and draws ContactorList.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable

internal object ComposableSingletonsContactorConnectScreenKt {
  internal val refreshIcon: @Composable () -> Unit = @Composable {
    Icon(Icons.Default.Refresh, "刷新")
  }

  internal val contactorList: @Composable (PaddingValues) -> Unit = @Composable {
    ContactorList()
  }
}
