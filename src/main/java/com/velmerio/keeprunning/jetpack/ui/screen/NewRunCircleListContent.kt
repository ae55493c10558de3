/*
 * Builds the scrolling feed of the run-circle page from a paged flow held by the view model.
 * NewRunCircleList collects the paging items and keeps the id of the feed whose popup is open. It
 * hands both, with the view model, to NewRunCircleListContent, which LazyColumn calls to emit its
 * rows: a header card, an optional unread banner, a section title, then either the feed items with
 * a footer driven by the append load state, or an empty-state message. The same popup id state
 * object goes to every RunCircleItem.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.velmerio.keeprunning.jetpack.ui.components.smartrefreshlayout.SwipeRefreshLayout
import com.velmerio.keeprunning.jetpack.ui.theme.circleBgColor
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.velmerio.keeprunning.bean.RunCircleItemBean
import com.velmerio.keeprunning.jetpack.ui.components.componentUtils.ContentText
import com.velmerio.keeprunning.jetpack.ui.components.componentUtils.SubTitleText
import com.velmerio.keeprunning.jetpack.ui.components.componentUtils.TitleText
import com.velmerio.keeprunning.jetpack.viewmodel.RunCircleViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything the rows need, so that an instance can be passed straight to LazyColumn as its
 * content lambda.
 */
private class NewRunCircleListContent(
    val runCircleViewModel: RunCircleViewModel,
    val lazyPagingItems: LazyPagingItems<RunCircleItemBean>,
    val currentActivity: ComponentActivity,
    val popupFeedIdState: MutableState<String>,
    val scope: CoroutineScope
) : Function1<LazyListScope, Unit> {
    /**
     * Reads unreadNews and the paging load state while it emits rows, so a change in either
     * rebuilds the row list.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item {
            RunCircleHeaderCard(runCircleViewModel)
        }
        // The banner row exists only while the unread count is positive; at 0 the title follows
        // the header directly.
        if (runCircleViewModel.unReadNews.value > 0) lazyListScope.item {
            RunCircleListBanner(runCircleViewModel, currentActivity)
        }
        lazyListScope.item {
            TitleText(
                Modifier.padding(vertical = 10.dp, horizontal = 15.dp),
                text = "全部动态",
                fontWeight = FontWeight.Bold
            )
        }
        // true once the last page has been appended
        val isAll = lazyPagingItems.loadState.append is LoadState.NotLoading && lazyPagingItems.loadState.append.endOfPaginationReached
        // A count of 0 covers both an empty feed and the moment before the first page arrives, so
        // the empty message can show briefly during the initial load.
        if (lazyPagingItems.itemCount != 0) {

            // A slot whose item is still null renders nothing. Reading by index through the get
            // operator also tells paging which position is visible, so it can fetch further pages.
            lazyListScope.items(lazyPagingItems.itemCount) { index ->
                lazyPagingItems[index]?.let { item -> RunCircleItem(item, popupFeedIdState) }
            }

            // A single footer row after the feed, whose content follows the append load state.
            lazyListScope.item {
                when (lazyPagingItems.loadState.append) {
                    is LoadState.Error -> {
                        Row(
                            Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Tapping retries the failed append. The clip comes before clickable
                            // so the ripple stays inside the rounded corners. The outer padding
                            // lies outside the tap area, while the inner padding enlarges it.
                            SubTitleText(
                                Modifier
                                    .padding(top = 15.dp, bottom = 30.dp)
                                    .clip(shape = RoundedCornerShape(8.dp))
                                    .clickable { lazyPagingItems.retry() }
                                    .padding(horizontal = 20.dp, vertical = 6.dp),
                                text = "加载失败，点击重试"
                            )
                        }
                    }
                    is LoadState.Loading -> {
                        // Shown while the next page is being fetched.
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    }
                    else -> {
                        // The remaining state is NotLoading. The bottom line appears only once
                        // paging reports the end, so between pages the footer stays empty.
                        if (isAll) NewHuiPaoBottomLine()
                    }
                }
            }
        } else {
            lazyListScope.item {
                // fillParentMaxSize makes this one row as tall as the list's viewport, so the
                // message is centred in the visible area.
                Column(
                    Modifier.fillParentMaxSize(), verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ContentText(
                        text = "- 还没有跑步动态哟 -",
                    )
                }
            }
        }
    }
}

/**
 * The feed of the run-circle page. Scrolling closes an open popup; pulling down reloads.
 */
@Composable
internal fun NewRunCircleList(listState: LazyListState, model: RunCircleViewModel = hiltViewModel()) {
    // The composition's context must be a ComponentActivity; any other context makes this cast
    // throw.
    val activity = LocalContext.current as ComponentActivity
    val lazyPagingItems = model.runCircleListFlow.collectAsLazyPagingItems()
    // An empty string means no popup is open. remember keeps the id across recompositions but not
    // after this composable leaves the composition.
    val popupFeedIdState = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    // Keyed on listState, so the collector restarts when a different state object is passed.
    // snapshotFlow emits on each change of isScrollInProgress, and only true clears the id; the
    // end of a scroll changes nothing.
    LaunchedEffect(listState) {
        snapshotFlow { listState.isScrollInProgress }.collect { if (it) popupFeedIdState.value = "" }
    }
    // The spinner needs both the view model flag and a refresh load in progress, so a refresh load
    // with the flag unset shows no spinner.
    SwipeRefreshLayout(
        refreshing = model.isRefresh.value && lazyPagingItems.loadState.refresh is LoadState.Loading,
        onRefresh = {
            lazyPagingItems.refresh()
            model.isRefresh.value = true
        }
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.circleBgColor),
            state = listState,
            content = NewRunCircleListContent(model, lazyPagingItems, activity, popupFeedIdState, scope)
        )
    }
}
