package com.velmerio.keeprunning.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.AbstractComposeView
import com.velmerio.keeprunning.jetpack.retrofit.response.AppNotification

@ExperimentalAnimationApi
@ExperimentalFoundationApi
@ExperimentalMaterialApi
class NotificationListComposeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AbstractComposeView(context, attrs, defStyle) {

    /**
     * The list is snapshot state, so Content recomposes whenever entries are added or removed.
     */
    var appNotificationList: SnapshotStateList<AppNotification> = mutableStateListOf<AppNotification>()
    /**
     * Held in state so assigning a new callback recomposes with it instead of the old one.
     */
    var onClickedIgnore by mutableStateOf({ _: AppNotification, _: String -> })
    var notificationIsExpend: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Clears first, so the list ends up holding exactly the given entries; an empty list hides the
     * content.
     */
    fun refreshAppNotification(list: List<AppNotification>) {
        appNotificationList.clear()
        appNotificationList.addAll(list)
    }

    fun removeAppNotification(appNotification: AppNotification) {
        appNotificationList.remove(appNotification)
    }

    @Composable
    override fun Content() {
        // With no entries nothing is emitted, though the view itself stays in the hierarchy.
        if (appNotificationList.isNotEmpty()) {
            NotificationList(appNotificationList, onClickedIgnore, notificationIsExpend)
        }
    }
}
