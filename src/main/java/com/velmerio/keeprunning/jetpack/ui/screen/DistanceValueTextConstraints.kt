/*
 * Positions an element directly below the given reference, linking its start and end to the
 * reference's edges so it is centred horizontally beneath it.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class DistanceValueTextConstraints(private val distanceValueText: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(distanceValueText.bottom)
        constrainAs.start.linkTo(distanceValueText.start)
        constrainAs.end.linkTo(distanceValueText.end)
    }
}
