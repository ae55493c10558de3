/*
 * A sticky list header that draws a group heading from its start value, the view model's current
 * grouping and the group stored under its key.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velmerio.keeprunning.jetpack.viewmodel.RunHistoryViewModel

internal class StickyHeaderContent(
    private val start: Long,
    private val vm: RunHistoryViewModel,
    private val key: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // If no group is stored under this key, the map returns null and GroupHeader receives that
        // null.
        val group = vm.groups[key]
        GroupHeader(start, vm.listGroupBy, group)
    }
}
