/*
 * Renders the run-circle feed for a scroll state owned by the caller by building a holder object
 * and invoking it, which passes that state on to NewRunCircleList.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

private class NewRunCircleListBody(
    val listState: LazyListState,
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // Only the list state is passed on; the feed supplies its own view model through the
        // default argument.
        NewRunCircleList(listState = listState)
    }
}

@Composable
internal fun RunCircleListBody(listState: LazyListState) {
    NewRunCircleListBody(listState)(PaddingValues())
}
