/*
 * Returns its Int argument unchanged, for use wherever an Int-to-Int function is expected.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

internal object TypeSelectComposeIdentitySecond : Function1<Int, Int> {
    override fun invoke(p1: Int): Int {
        return p1
    }
}
