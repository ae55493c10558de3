/*
 * Draws a run-circle list under a cover header, with a collapsing top bar, a sticky year bar and
 * paged loading. invoke keeps one LazyListState and derives two values from it. The first is
 * whether the cover has scrolled under the bar. The second is the year of the topmost visible
 * item. A LaunchedEffect watches the last visible row and asks for more items near the end. The
 * collapsed flag sets the status bar colour, the icon tint and whether the year bar shows, and
 * ScrollToTop is the year bar's double-tap action.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.velmerio.keeprunning.bean.RunCircleItemBean
import com.velmerio.keeprunning.jetpack.ui.theme.getCircleBarColor
import com.velmerio.keeprunning.jetpack.ui.theme.getCircleBgColor
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Every input is fixed per instance, but the remembered state inside invoke is keyed by position
 * in the composition, so a new instance with more items keeps its scroll position.
 */
internal class NewOnlyRunCircleListScreenContent(
    private val items: List<RunCircleItemBean>,
    private val onLoadMore: () -> Unit,
    private val ownerNickName: String,
    private val ownerPortrait: String,
    private val coverPainter: Painter,
    private val onBack: () -> Unit,
    private val onItemClick: (RunCircleItemBean) -> Unit,
    private val isLoading: Boolean,
    private val isEnd: Boolean
) {
    @Composable
    operator fun invoke() {
        val listState = rememberLazyListState()
        val coroutineScope = rememberCoroutineScope()
        // A later composition may bring a new list and callback; the effect and the year read
        // the latest ones.
        val currentItems by rememberUpdatedState(items)
        val currentOnLoadMore by rememberUpdatedState(onLoadMore)

        val density = LocalDensity.current
        // Scroll offset at which the cover has moved under the 56dp top bar
        val threshold = remember(density) {
            // If MineCoverHeight were 256dp at density 2, this would be (256 - 56) * 2 = 400px.
            with(density) { (MineCoverHeight - 56.dp).toPx() }
        }
        val isCollapsed by remember {
            derivedStateOf {
                // An index above 0 means the cover row has scrolled fully off the screen, whatever
                // the offset.
                listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > threshold
            }
        }

        val topVisibleYear by remember {
            derivedStateOf {
                val headerIndex = 1
                val firstVisibleIndex = listState.firstVisibleItemIndex
                // Row 0 is the header, so row i shows items[i - 1]; while the header is on top, it
                // falls back to items[0]. For example, first visible row 5 gives items[4].
                val realIndex = (firstVisibleIndex - headerIndex).coerceAtLeast(0)
                // getOrNull gives null past the end of the list, such as on the load-more row, so
                // the bar then gets no year.
                currentItems.getOrNull(realIndex)?.creationDate.yearTextOrNull()
            }
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Keyed only on listState, so new items don't restart the collection; it reads the
            // list and callback through the updated-state holders instead.
            LaunchedEffect(listState) {
                snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
                    .distinctUntilChanged()
                    .collect { lastVisibleIndex ->
                        if (currentItems.isEmpty() || lastVisibleIndex == null) return@collect
                        val headerItem = 1
                        val loadMoreItems = 1
                        // For 10 items, the load-more row is 1 + 10 + 1 - 1 = 11, so a load is
                        // asked for once row 9 or later is the last visible one.
                        val loadMoreIndex = headerItem + currentItems.size + loadMoreItems - 1

                        val shouldLoad = lastVisibleIndex >= (loadMoreIndex - 2)

                        if (!shouldLoad) return@collect
                        // isLoading and isEnd are not read here, and distinctUntilChanged means
                        // each new last-visible index in that zone triggers one call.
                        currentOnLoadMore()
                    }
            }

            val statusBarColor = if (isCollapsed) getCircleBarColor(MaterialTheme.colors) else Color.Transparent
            val circleBgColor = getCircleBgColor(MaterialTheme.colors)
            // While expanded, the icons stay light over the cover; once collapsed, they follow the
            // theme.
            val darkIcons = if (isCollapsed) MaterialTheme.colors.isLight else false

            NewCircleSystemBars(statusBarColor, circleBgColor, darkIcons)

            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(getCircleBgColor(MaterialTheme.colors)),
                state = listState,
                content = LazyColumnContent(
                    items = items,
                    ownerNickName = ownerNickName,
                    ownerPortrait = ownerPortrait,
                    coverPainter = coverPainter,
                    onBack = onBack,
                    onItemClick = onItemClick,
                    isLoading = isLoading,
                    isEnd = isEnd
                )
            )

            NewTimelineStickyYearBar(
                visible = isCollapsed,
                year = topVisibleYear,
                onDoubleTap = ScrollToTop(coroutineScope, listState)
            )
        }
    }
}
