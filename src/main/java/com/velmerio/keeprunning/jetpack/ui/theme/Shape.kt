/*
 * Material Shapes for the theme: small and medium components get 4dp rounded corners, and large
 * components get 8dp.
 */
package com.velmerio.keeprunning.jetpack.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val huiPaoShapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(8.dp)
)
