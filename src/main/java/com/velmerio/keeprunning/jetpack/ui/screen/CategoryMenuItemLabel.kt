/*
 * Draws one category's label as centered white text across the full width of a menu row, for use
 * as the row's content.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.velmerio.keeprunning.jetpack.viewmodel.RunHistoryCategory

internal class CategoryMenuItemLabel(
    private val category: RunHistoryCategory,
) {
    /**
     * The row scope parameter is accepted so an instance fits a row-content slot. fillMaxWidth
     * with centered alignment centers the label across the whole row, not only within its own text
     * width.
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            category.label,
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
    }
}
