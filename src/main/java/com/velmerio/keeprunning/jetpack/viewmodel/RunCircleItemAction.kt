/*
 * Carries a like or dislike toggle value for the feed item identified by feedId.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

data class RunCircleItemAction(
    val type: ActionType,
    val actionValue: Boolean,
    val feedId: String
) {
    enum class ActionType {
        LIKE, DISLIKE
    }
}
