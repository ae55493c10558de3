/*
 * A list footer item that draws the footer and starts loading the next page while the footer is on
 * screen.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.velmerio.keeprunning.jetpack.viewmodel.RunHistoryViewModel

internal class FooterContent(
    private val vm: RunHistoryViewModel,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Footer(vm = vm)
        // These keys restart the effect whenever a page is added, hasMore changes or loadFailed
        // clears, so loading continues while the footer stays shown.
        LaunchedEffect(vm.items.size, vm.hasMore, vm.loadFailed) {
            // Auto-load the next page unless the last load failed.
            if (vm.hasMore && !vm.loadFailed) vm.loadMore()
        }
    }
}
