/*
 * Renders one race cup row in a lazy list: RaceCupItem plus a 1 dp divider when data is present,
 * and a loading text otherwise.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velmerio.keeprunning.jetpack.retrofit.response.RaceCupDTO

internal object RaceCupListItem {
  @Composable
  operator fun LazyItemScope.invoke(data: RaceCupDTO?) {
    if (data != null) {
      RaceCupItem(data)
      // The divider is a Spacer filled with the background colour, so it shows as a thin gap
      // between rows.
      val divider: Modifier = Modifier.height(1.dp).fillMaxWidth().background(MaterialTheme.colors.background)
      Spacer(divider)
    } else {
      Text("加载中")
    }
  }
}
