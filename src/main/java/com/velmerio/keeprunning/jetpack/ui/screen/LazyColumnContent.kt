/*
 * Builds the content of a lazy list as a function object over LazyListScope, so it can be handed
 * straight to a lazy column as its content. It emits the owner's cover header first, then one
 * timeline row per item, then a footer. Each row gets its date label and year header from its own
 * creationDate and the previous item's creationDate.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.velmerio.keeprunning.bean.RunCircleItemBean
import com.velmerio.keeprunning.utils.solveUrl

internal class LazyColumnContent(
    private val items: List<RunCircleItemBean>,
    private val ownerNickName: String,
    private val ownerPortrait: String,
    private val coverPainter: Painter,
    private val onBack: () -> Unit,
    private val onItemClick: (RunCircleItemBean) -> Unit,
    private val isLoading: Boolean,
    private val isEnd: Boolean,
) : (LazyListScope) -> Unit {
    override operator fun invoke(scope: LazyListScope) {
        scope.item {
            NewMineCoverHeader(
                nickName = ownerNickName,
                avatarUrl = solveUrl(ownerPortrait),
                coverPainter = coverPainter,
                onBack = onBack,
            )
        }
        // prev is null for the first row, so both timeline helpers receive a null previous date
        // there.
        scope.itemsIndexed(items) { index, item ->
            val prev = items.getOrNull(index - 1)
            NewTimelineRow(
                bean = item,
                label = timelineDateLabel(item.creationDate, prev?.creationDate),
                yearHeader = timelineYearHeader(item.creationDate, prev?.creationDate),
                isFirst = index == 0,
                onClick = { onItemClick(item) },
            )
        }
        // The footer item is always emitted. The loading bar takes precedence over the end spacer,
        // and the footer is empty when neither flag is set.
        scope.item {
            if (isLoading) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            } else if (isEnd) {
                Spacer(Modifier.height(40.dp))
            }
        }
    }
}
