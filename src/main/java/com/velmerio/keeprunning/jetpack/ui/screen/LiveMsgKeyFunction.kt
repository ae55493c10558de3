/*
 * Turns a per-message key selector into an index-based key function for lazy list items.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose

private class LiveMsgKeyFunction(
    private val key: (RunningViewModelForCompose.RunLiveMsgBean) -> Any,
    private val items: List<RunningViewModelForCompose.RunLiveMsgBean>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // The index must lie within items, or the list lookup throws.
        return key.invoke(items[index])
    }
}
