/*
 * Shares one composable that draws the Material Add icon at a fixed 24 by 24 dp, with a content
 * description for accessibility. Storing it in a field lets callers reuse one lambda instance.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("unused")
internal object HuiPaoAbilityMoreIcon {
    @JvmField
    val content: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = "更多",
            modifier = Modifier
                .width(24.dp)
                .height(24.dp)
        )
    }
}
