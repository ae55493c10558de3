/*
 * Constraint block that pins an element to the parent's top and places it just after the live
 * button.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class LiveButtonStartLink(private val runLiveBtn: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            // The 10 dp gap is measured from the live button's end, so this element shifts
            // whenever that button moves or resizes.
            start.linkTo(runLiveBtn.end, margin = 10.dp)
        }
    }
}
