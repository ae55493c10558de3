/*
 * A lazy-list item that draws one run card and binds the stored item into each of the three
 * callbacks. RunCard therefore receives handlers that take no arguments.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velmerio.keeprunning.jetpack.retrofit.api.RunHistoryItem

internal class RunCardContent(
    private val item: RunHistoryItem,
    private val hc: HistoryColors,
    private val isSelf: Boolean,
    private val onOpen: (RunHistoryItem) -> Unit,
    private val onLongPress: (RunHistoryItem) -> Unit,
    private val onTypeClick: (RunHistoryItem) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        RunCard(
            item = item,
            hc = hc,
            isSelf = isSelf,
            onClick = { onOpen(item) },
            onLongClick = { onLongPress(item) },
            onTypeClick = { onTypeClick(item) },
        )
    }
}
