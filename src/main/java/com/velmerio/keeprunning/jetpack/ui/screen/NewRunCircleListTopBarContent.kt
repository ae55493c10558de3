/*
 * Builds the run-circle page's top bar from a holder of context, coroutine scope and list state.
 * The first action finishes the hosting activity when the context is one, and the second opens
 * AllCommentsActivity with comments_from set to allNews. The trailing lambda animates the feed
 * back to its first item.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.aboveMine.AllCommentsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class NewRunCircleListTopBarContent(
    val current: Context,
    val scope: CoroutineScope,
    val listState: LazyListState,
)  {
    @Composable
    operator fun invoke() {
        NewRunCircleTopBar(stringResource(id = R.string.circle_name), onClick = {
            val activity = current as? Activity
            activity?.finish()
        }, onClick2 = {
            current.startActivity(
                Intent(
                    current,
                    AllCommentsActivity::class.java
                ).putExtra("comments_from", "allNews")
            )
        }) {
            // animateScrollToItem suspends, so it is launched in the given scope rather than
            // called from the click handler.
            scope.launch {
                listState.animateScrollToItem(0)
            }
        }
    }
}

@Composable
internal fun RunCircleListTopBar(current: Context, scope: CoroutineScope, listState: LazyListState) {
    NewRunCircleListTopBarContent(current, scope, listState)()
}
