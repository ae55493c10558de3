/*
 * Adapts a one-argument avatar callback into a no-argument click handler.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

internal class AvatarClickAction(
    private val onAvatarClick: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onAvatarClick("")
    }
}
