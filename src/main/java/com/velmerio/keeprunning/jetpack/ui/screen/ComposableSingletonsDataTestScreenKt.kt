/*
 * Keeps fixed composable lambdas for a data screen: an add icon, an empty slot, a list heading,
 * and the title and body of a share dialog, with the texts styled from MaterialTheme typography.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.velmerio.keeprunning.jetpack.ui.theme.SecondMainColor

internal object ComposableSingletonsDataTestScreenKt {
  internal val addIcon: @Composable () -> Unit = @Composable {
    val add: ImageVector = Icons.Default.Add
    // Width and height are both set, so the icon is held to a 24 dp square whatever size the
    // vector has.
    val modifier: Modifier = Modifier.width(24.dp).height(24.dp)
    Icon(add, "更多", modifier)
  }

  internal val emptyContent: @Composable () -> Unit = {  }

  internal val recordListTitle: @Composable () -> Unit = @Composable {
    val modifier: Modifier = Modifier.padding(5.dp)
    // The Text arguments are positional, so the modifier gives 5 dp padding on every side and
    // SecondMainColor becomes the text colour.
    Text("瞬时数据记录 点按具体项导出\uD83E\uDD73", modifier, SecondMainColor, style = MaterialTheme.typography.subtitle1)
  }

  internal val shareDialogTitle: @Composable () -> Unit = @Composable {
    Text("分享至微信", style = MaterialTheme.typography.h6)
  }

  internal val shareDialogText: @Composable () -> Unit = @Composable {
    Text("选择一个与跑步数据相关的文件分享至微信", style = MaterialTheme.typography.body1)
  }
}
