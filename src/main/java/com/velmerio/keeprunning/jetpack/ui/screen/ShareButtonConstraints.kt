/*
 * Supplies the constrainAs block that places an element below the share button reference.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ShareButtonConstraints(
    private val runShareBtn: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // Leaves a 10 dp gap below the share button and aligns to the parent's start edge.
            top.linkTo(runShareBtn.bottom, margin = 10.dp)
            start.linkTo(parent.start)
        }
    }
}
