/*
 * Draws the nav_add drawable as a 20 by 20 dp icon tinted with the theme's onSurface colour, and
 * the invoke operator lets callers write HonorAddIcon() as if it were a composable function.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velmerio.keeprunning.R

internal object HonorAddIcon {
  @Composable
  operator fun invoke() {
    val painter: Painter = painterResource(R.drawable.nav_add)
    val modifier: Modifier = Modifier.width(20.dp).height(20.dp)
    // Read from the theme on every composition, so the tint follows the current colours.
    val tint: Color = MaterialTheme.colors.onSurface
    Icon(painter, "添加荣誉", modifier, tint)
  }
}
