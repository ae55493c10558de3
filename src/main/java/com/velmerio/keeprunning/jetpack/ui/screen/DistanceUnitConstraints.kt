/*
 * Places an element 10 dp after the end of the given reference and aligns their text baselines, so
 * the two read as one line.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class DistanceUnitConstraints(private val distanceValueText: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(distanceValueText.end, margin = 10.dp)
        constrainAs.baseline.linkTo(distanceValueText.baseline)
    }
}
