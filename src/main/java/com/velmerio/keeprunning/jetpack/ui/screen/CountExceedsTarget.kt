/*
 * Suspend predicate that is true only when a count is strictly greater than the fixed target.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

private class CountExceedsTarget(private val target: Int) : suspend (Int) -> Boolean {
    override suspend fun invoke(count: Int): Boolean {
        return count > target
    }
}
