package com.velmerio.keeprunning.jetpack.viewmodel

import kotlin.math.roundToInt

/**
 * Decides whether the run HUD pager may commit [targetPage] (0 = controls, 1 = HUD) as
 * `pausePage`, given the pager's settled [currentPage], fractional [pageOffset], whether a
 * scroll is in progress ([isScrollInProgress]) and whether the user's finger is down
 * ([isDragged]).
 *
 * Returns the page to commit, or `null` to keep the store as-is.
 */
fun resolvePausePagerPage(
    currentPage: Int,
    targetPage: Int,
    pageOffset: Float,
    isScrollInProgress: Boolean,
    isDragged: Boolean,
): Int? {
    // Never commit while a finger is down.
    if (isDragged) return null
    // Example: currentPage 0 with pageOffset 0.6 gives 0.6, which rounds to page 1.
    val progress = currentPage + pageOffset
    if (!isScrollInProgress) {
        // Settled: derive the page straight from the fractional offset, clamped to 0..1.
        return progress.roundToInt().coerceIn(0, 1)
    }
    // Animating toward [targetPage]: commit once settling crosses 50% toward it, no earlier.
    return when {
        // Both thresholds include 0.5, so the midpoint commits toward whichever page is targeted.
        targetPage == 1 && progress >= 0.5f -> 1
        targetPage == 0 && progress <= 0.5f -> 0
        else -> null
    }
}
