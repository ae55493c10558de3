package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose.Companion.RunLiveStatusEnum

// Head menu of the running screen: live, share and message pills, the live message list
// and the map/detail toggle, laid out in a constraint layout.
@Composable
fun HeadFunctionMenuCompose(
    modifier: Modifier, runningViewModel: RunningViewModelForCompose = viewModel()
) {
    val isMapViewTop = runningViewModel.isMapViewTop.value
    ConstraintLayout(modifier) {
        val (liveRef, shareRef, messageRef, msgListRef, mapRef) = createRefs()
        val sportStatusByInt by runningViewModel.sportStatus.observeAsState()
        // The live pill is only shown for sport status 32 or 40
        if (sportStatusByInt == 32 || sportStatusByInt == 40) {
            HeadActionPill(
                when (runningViewModel.liveStatus.value) {
                    // Connection lost and closing still read as "live"; only CONNECTED gets the
                    // primary colour and the extra pills and list.
                    RunLiveStatusEnum.CONNECTED, RunLiveStatusEnum.CONNECTION_LOST, RunLiveStatusEnum.CLOSING -> {
                        "直播中"
                    }

                    else -> "直播"
                },
                color = if (runningViewModel.liveStatus.value == RunLiveStatusEnum.CONNECTED) {
                    MaterialTheme.colors.primary
                } else {
                    Color.Black
                },
                modifier = Modifier.constrainAs(liveRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }) {
                runningViewModel.onHeadActionClick()
            }
        }
        if (runningViewModel.liveStatus.value == RunLiveStatusEnum.CONNECTED) {
            HeadActionPill(
                "分享", modifier = Modifier.constrainAs(shareRef) {
                    top.linkTo(liveRef.bottom)
                    start.linkTo(liveRef.start)
                }) {
                runningViewModel.onShareClick()
            }
            HeadActionPill(
                "消息", modifier = Modifier.constrainAs(messageRef) {
                    // The message pill sits on the same row as the share pill, just to its right.
                    top.linkTo(shareRef.top)
                    start.linkTo(shareRef.end)
                }) {
                runningViewModel.onMessageClick()
            }
            // The list starts at an index equal to the current message count, so it opens at the
            // end of the list rather than at the oldest message.
            val listState = rememberLazyListState(runningViewModel.liveMsgList.size)
            // Keyed on the list size, so this reruns whenever a message is added or removed and
            // scrolls to the newest one. The count check avoids asking for index -1 on an empty
            // list.
            LaunchedEffect(key1 = runningViewModel.liveMsgList.size) {
                val count = runningViewModel.liveMsgList.size
                if (count > 0) {
                    listState.animateScrollToItem(count - 1)
                }
            }
            LazyColumn(
                modifier = Modifier
                    .width(256.dp)
                    .height(128.dp)
                    .constrainAs(msgListRef) {
                        top.linkTo(shareRef.bottom)
                        start.linkTo(shareRef.start)
                    }, state = listState
            ) {
                items(runningViewModel.liveMsgList) {
                    LiveMsgItem(it)
                }
            }
        }
        // The map/detail toggle is not shown while skippingRope is set.
        if (!runningViewModel.skippingRope) {
            HeadActionPill(
                if (isMapViewTop) "详情" else "地图", modifier = Modifier.constrainAs(mapRef) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }) {
                // This writes the inverse of the value read at composition, and the label switches
                // between "详情" and "地图" to match.
                runningViewModel.isMapViewTop.value = !isMapViewTop
            }
        }
    }
}
