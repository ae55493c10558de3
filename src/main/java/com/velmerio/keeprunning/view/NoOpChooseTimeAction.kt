package com.velmerio.keeprunning.view

/**
 * A shared callback whose invoke does nothing.
 */
object NoOpChooseTimeAction : () -> Unit {
    override fun invoke() {
    }
}
