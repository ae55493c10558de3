/*
 * Links all four edges of an element to the matching edges of its parent, so the element is
 * centred in or stretched across the parent.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.constraintlayout.compose.ConstrainScope

object RunningNormalScreenParentConstraints :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
