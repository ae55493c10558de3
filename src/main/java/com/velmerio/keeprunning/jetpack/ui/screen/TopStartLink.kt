/*
 * Shared constraint block that pins an element to the parent's top-start corner without any
 * margin.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.constraintlayout.compose.ConstrainScope

private object TopStartLink : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }
}
