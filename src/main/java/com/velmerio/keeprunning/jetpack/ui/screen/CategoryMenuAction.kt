/*
 * Menu click handler that closes the category menu and then tells the view model to switch to this
 * category.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.runtime.MutableState
import com.velmerio.keeprunning.jetpack.viewmodel.RunHistoryCategory
import com.velmerio.keeprunning.jetpack.viewmodel.RunHistoryViewModel

internal class CategoryMenuAction(
    private val vm: RunHistoryViewModel,
    private val category: RunHistoryCategory,
    private val menuOpen: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The flag is cleared before selection runs, so the menu closes even if selectCategory
        // throws.
        menuOpen.value = false
        vm.selectCategory(category)
    }
}
