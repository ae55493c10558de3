/*
 * Defines a 26 dp square search icon, tinted with the theme's subTitleColor and kept as a
 * composable lambda.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velmerio.keeprunning.jetpack.ui.theme.subTitleColor

/**
 * Private top-level, so only code in this file can reference it; invoke it only from composable
 * code.
 */
private val ScheduleSearchIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Search,
        contentDescription = "搜索参考资料",
        modifier = Modifier.size(26.dp),
        tint = MaterialTheme.colors.subTitleColor
    )
}
