/*
 * Builds the Compose UI of a running session: a themed root with window insets, a switch between
 * the route map and the data screen, a head menu with live-broadcast pills and messages, a foot
 * menu with run metrics and pause controls, and text blocks for section targets and run time.
 * Composables that take no explicit view model call viewModel(), which within one
 * ViewModelStoreOwner returns the same RunningViewModelForCompose, so they share its state. The
 * head menu writes isMapViewTop, and RunningContentCompose and the foot menu read it to swap
 * screens, labels and background. Sport status 32 or 40 gates the live pill, statistics, run-mode
 * and settings controls. Status changes also drive the pause pager, whose state is kept in the
 * view model.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velmerio.keeprunning.jetpack.ui.theme.HuiPaoAppTheme
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose
import com.google.accompanist.insets.ProvideWindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose.Companion.RunLiveStatusEnum
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.app.ServerUrl
import com.velmerio.keeprunning.jetpack.ui.components.HpSpacer
import com.velmerio.keeprunning.jetpack.ui.theme.getSubTitleColor
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.velmerio.keeprunning.aboveMine.SettingRunActivity
import com.velmerio.keeprunning.utils.SkinUtils
import com.velmerio.keeprunning.utils.Utils
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import com.velmerio.keeprunning.runModel.taskModels.TargetViewModel
import androidx.compose.foundation.layout.Box
import com.velmerio.keeprunning.jetpack.ui.theme.getSecondCardBackgroundColor
import com.velmerio.keeprunning.runModel.taskModels.SectionViewModel
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

// Entry composables that choose between the route map and the data view,
// and the wrapper that hosts them in the app theme.

@Composable
fun RunningContentCompose(runningViewModel: RunningViewModelForCompose = viewModel()) {
    // The flag is flipped by the map/detail pill in HeadFunctionMenuCompose. When it is true the
    // route map is composed, otherwise the data screen is, and only one of the two is composed at
    // a time.
    if (runningViewModel.isMapViewTop.value) {
        //显示ComposeMapView
        RunningRouteCompose()
    } else {
        //显示RunningDataScreen
        RunningDataScreen()
    }
}

@Composable
fun RunningCompose(locked: Boolean, unlock: () -> Unit) {
    // Fetched here and passed down explicitly. The composables below that call viewModel()
    // themselves use the same default key and owner, so they receive this same instance.
    val runningViewModel: RunningViewModelForCompose = viewModel()
    HuiPaoAppTheme {
        ProvideWindowInsets {
            // The lock flag and unlock callback are forwarded unchanged. The theme wraps the
            // insets provider, so insets-aware content also sees the app colors.
            runningComposeContent(compose = runningViewModel, locked = locked, onUnlock = unlock)
        }
    }

}

// Head menu of the running screen: live, share and message pills, the live message list
// and the map/detail toggle, laid out in a constraint layout.
@Composable
fun HeadFunctionMenuCompose(
    modifier: Modifier, runningViewModel: RunningViewModelForCompose = viewModel()
) {
    // Read once, outside the layout, so the pill label and the click below work from the same
    // value. The click writes the negation of this value.
    val isMapViewTop = runningViewModel.isMapViewTop.value
    ConstraintLayout(modifier) {
        val (liveRef, shareRef, messageRef, msgListRef, mapRef) = createRefs()
        // observeAsState yields null until the LiveData has a value. Null matches neither 32 nor
        // 40, so the live pill stays hidden until a status arrives.
        val sportStatusByInt by runningViewModel.sportStatus.observeAsState()
        // The live pill is only shown for sport status 32 or 40
        if (sportStatusByInt == 32 || sportStatusByInt == 40) {
            // Label and color are chosen separately. CONNECTED, CONNECTION_LOST and CLOSING all
            // read "直播中", and any other status, null included, reads "直播". Only CONNECTED gets the
            // primary color, so a lost connection shows "直播中" in black.
            HeadActionPill(
                when (runningViewModel.liveStatus.value) {
                    RunLiveStatusEnum.CONNECTED, RunLiveStatusEnum.CONNECTION_LOST, RunLiveStatusEnum.CLOSING -> {
                        "直播中"
                    }

                    else -> "直播"
                },
                textColor = if (runningViewModel.liveStatus.value == RunLiveStatusEnum.CONNECTED) {
                    MaterialTheme.colors.primary
                } else {
                    Color.Black
                },
                modifier = Modifier.constrainAs(liveRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }) {
                // The click is passed to the view model whatever the live status is; the view
                // model decides what it does for each status.
                runningViewModel.onHeadActionClick()
            }
        }
        // Share, message and the message list exist only while the live status is exactly
        // CONNECTED. On CONNECTION_LOST they leave the composition and the list state is dropped
        // with them.
        if (runningViewModel.liveStatus.value == RunLiveStatusEnum.CONNECTED) {
            HeadActionPill(
                "分享", modifier = Modifier.constrainAs(shareRef) {
                    // Share sits under the live pill, aligned to its start. Message shares share's
                    // top and sits to its right, and the list hangs below share.
                    top.linkTo(liveRef.bottom)
                    start.linkTo(liveRef.start)
                }) {
                runningViewModel.onShareClick()
            }
            HeadActionPill(
                "消息", modifier = Modifier.constrainAs(messageRef) {
                    top.linkTo(shareRef.top)
                    start.linkTo(shareRef.end)
                }) {
                runningViewModel.onMessageClick()
            }
            // The starting index is the current message count, so a list first shown with messages
            // opens at its end rather than at the top.
            val listState = rememberLazyListState(runningViewModel.liveMsgList.size)
            // Keyed on the size, so the effect restarts only when the count changes. For example,
            // going from 3 to 4 messages animates to index 3. A change that keeps the count, such
            // as a replaced entry, does not scroll.
            LaunchedEffect(key1 = runningViewModel.liveMsgList.size) {
                val count = runningViewModel.liveMsgList.size
                // With no messages, count - 1 would be -1, which is not a valid index, so the
                // scroll is skipped.
                if (count > 0) {
                    listState.animateScrollToItem(count - 1)
                }
            }
            // Fixed 256 by 128 dp window; messages beyond that height scroll inside it.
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
        // Hidden while skippingRope is true, so in that mode the map/detail switch cannot be
        // toggled from here.
        if (!runningViewModel.skippingRope) {
            HeadActionPill(
                if (isMapViewTop) "详情" else "地图", modifier = Modifier.constrainAs(mapRef) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }) {
                runningViewModel.isMapViewTop.value = !isMapViewTop
            }
        }
    }
}

// Pill-shaped clickable text on a white rounded background.
@Composable
private fun HeadActionPill(
    text: String,
    textColor: Color = Color.Black,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Modifier order matters here. The caller's modifier comes first, so constraints place the
    // whole pill. Clip comes before background, so the white fill is rounded, and clickable comes
    // after clip, so the ripple stays inside the shape. Padding comes last and sits inside the
    // clickable and background, so the whole padded pill is the touch target.
    Text(
        modifier = modifier
            .clip(RoundedCornerShape(20.dp))
            .background(Color.White)
            .clickable(onClick = onClick)
            .padding(15.dp, 5.dp),
        text = text,
        color = textColor,
        fontSize = 14.sp
    )
}

// One live message row: avatar, nickname and message text.
@Composable
fun LiveMsgItem(runLiveMsgBean: RunningViewModelForCompose.RunLiveMsgBean) {
    // A bottom padding of 5 dp gives the gap between message rows, and each row spans the list
    // width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp, 0.dp, 0.dp, 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The avatar URL is BASE_URL with portraitUrl appended directly. The default head drawable
        // shows while loading and again if the request fails. The crop and circle clip make a 24
        // dp round avatar.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(ServerUrl.BASE_URL + runLiveMsgBean.portraitUrl)
                    .placeholder(R.drawable.ic_user_head_default)
                    .error(R.drawable.ic_user_head_default).build()
            ),
            contentDescription = "",
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
        HpSpacer(width = 5.dp)
        // The nickname uses the secondary color and the message uses the sub-title color, with 5
        // dp spacers between them.
        Text(
            text = runLiveMsgBean.nikeName,
            color = MaterialTheme.colors.secondary,
            fontSize = 14.sp
        )
        HpSpacer(width = 5.dp)
        Text(
            text = runLiveMsgBean.message,
            color = getSubTitleColor(MaterialTheme.colors),
            fontSize = 14.sp
        )
    }
}

/**
 * Bottom bar of the running screen. It holds a one-line achievement progress text, then a row with
 * statistics, center content and settings, then a two-page pager whose second page holds the
 * resume, pause-time and stop controls. The center shows distance and time when the map is on top,
 * and the run-mode pill otherwise.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun FootFunctionMenuCompose(modifier: Modifier, compose: RunningViewModelForCompose = viewModel()) {
    // The context is used to resolve skin colors and to start the settings activity.
    var context = LocalContext.current
    val isMapViewTop = compose.isMapViewTop.value
    //isMapViewTop=true时，为map view为主，使用地图底部背景色
    var backgroundColor =
        if (isMapViewTop) SkinUtils.getColor(context, R.color.runMapBottomBackground) else SkinUtils.getColor(
            context,
            R.color.transparent
        )
    // The map bottom background color is used only when the map is on top; otherwise the bar is
    // transparent over the data screen.
    Column(
        modifier = modifier.background(Color(backgroundColor)),
        verticalArrangement = Arrangement.Top
    ) {
        // Kept to one line at 10 sp; longer progress text is cut with an ellipsis.
        Text(
            text = compose.achievementProgressInfo.value,
            color = MaterialTheme.colors.primary,
            maxLines = 1,
            fontSize = 10.sp,
            overflow = TextOverflow.Ellipsis
        )
        // The State object is kept, not just its value, so the LaunchedEffect below can key on and
        // read the same observation. Before the first emission the value is null and the
        // status-gated controls stay hidden.
        val sportStatusAsState = compose.sportStatus.observeAsState()
        val sportStatus = sportStatusAsState.value
        // White shows against the map bottom background; onSurface is used over the transparent
        // bar.
        val textColor = if (isMapViewTop) Color.White else MaterialTheme.colors.onSurface
        //第一行
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, true),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            //跑步统计
            if (sportStatus == 32 || sportStatus == 40)
                // Shown only for status 32 or 40. The tap sends CHECK_STATISTICS to the view
                // model. The circle clip bounds the ripple, and the 10 dp padding after it
                // enlarges the touch target.
                Icon(
                    painter = painterResource(R.drawable.global_statistics),
                    contentDescription = "统计",
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable {
                            compose.sendAction(RunningViewModelForCompose.Companion.ActionEnum.CHECK_STATISTICS)
                        }
                        .padding(10.dp),
                    tint = textColor
                )
            //地图为主时，只显示距离和时长
            if (isMapViewTop) {
                val displayMetrics = compose.displayMetrics
                // weight(1f, true) takes all the row width the icons leave, so distance and time
                // are centered between them. If the icons are hidden, the column takes the whole
                // row.
                Column(modifier = Modifier.weight(1f, true), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
                    Row(
                        modifier = Modifier,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The distance value and its unit sit side by side at the same size, both
                        // taken from displayMetrics.
                        Text(
                            text = displayMetrics.distance,//总距离
                            color = textColor,
                            fontSize = 16.sp,
                        )
                        Text(
                            text = displayMetrics.distanceUnit,
                            color = textColor,
                            fontSize = 16.sp,
                        )
                    }
                    // runTime is converted to Int and formatted by secondsToString, then shown in
                    // smaller text under the distance.
                    val time = Utils.secondsToString(compose.runTime.value.toInt())
                    Text(
                        text = time,
                        color = textColor,
                        fontSize = 12.sp,
                    )
                }
            } else {
                //跑步模式选择
                if (sportStatus == 32 || sportStatus == 40) {
                    // The pill receives the current mode and whether that mode is in
                    // runModeSelectArray. A tap passes the view model and that mode to
                    // runModeTargetSelect.
                    val currentRunMode = compose.currentRunMode.value
                    RunModeStatusPill(
                        currentRunMode,
                        currentRunMode in RunningViewModelForCompose.runModeSelectArray,
                    ) {
                        runModeTargetSelect(compose, currentRunMode)
                    }
                }
            }
            //跑步设置
            if (sportStatus == 32 || sportStatus == 40)
                // Shown only for status 32 or 40 and tinted like the statistics icon.
                Icon(
                    painter = painterResource(R.drawable.run_setting),
                    contentDescription = "跑步设置",
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable {
                            val intent = Intent(context, SettingRunActivity::class.java)
                            // resolveActivity first checks that some activity matches the intent.
                            // If none does, the tap does nothing instead of startActivity throwing
                            // ActivityNotFoundException.
                            if (context.packageManager.resolveActivity(
                                    intent,
                                    PackageManager.MATCH_DEFAULT_ONLY
                                ) != null
                            ) {
                                context.startActivity(intent)
                            }
                        }
                        .padding(10.dp),
                    tint = textColor,
                )
        }

        //运动状态下显示：继续、时长、结束
        val pauseControlPagerState = compose.pauseControlPagerState
        // The scope follows this composable's lifetime, so a scroll launched from a click is
        // cancelled if the menu leaves the composition.
        val scope = rememberCoroutineScope()//协程
        //运动状态变化时，滑动到对应的页面
        LaunchedEffect(sportStatusAsState.value) {
            // Restarts on every status change, which cancels any scroll still running for the
            // previous status. targetPausePagerPage maps the status to a page or to null, and null
            // leaves the pager where it is. The snapshotFlow suspends until the pager reports more
            // pages than the target index; for example, target 1 waits for pageCount 2. This means
            // no scroll is requested before the pager is laid out.
            val targetPage = targetPausePagerPage(sportStatusAsState.value) ?: return@LaunchedEffect
            //等待分页器完成布局
            snapshotFlow { pauseControlPagerState.pageCount }.first { it > targetPage }
            // Skipped when the pager is already on or heading to the target page, so a repeated
            // status does not restart the animation.
            if (pauseControlPagerState.targetPage != targetPage) {
                pauseControlPagerState.animateScrollToPage(targetPage)
            }
        }
        // There are two pages: page 0 is a decorative image and page 1 holds the pause controls.
        // reverseLayout flips the page order on screen, so page 1 lies on the side opposite to
        // where a default pager would put it.
        HorizontalPager(
            count = 2,
            modifier = Modifier.height(80.dp),
            state = pauseControlPagerState,
            reverseLayout = true,
        ) {
            if (it == 0) {
                Image(
                    painter = painterResource(id = R.drawable.ic_run_bottom_right),
                    contentDescription = "",
                    Modifier
                        .fillMaxWidth()
                        .height(20.dp)
                )
            }else{
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // remember keeps one interaction source across recompositions. Passing it to
                    // clickable with a null indication removes the ripple, as noted below.
                    val continueButtonInteractionSource =
                        remember { MutableInteractionSource() }
                    Text(
                        text = "继续",
                        color = Color.White,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        //设置点击事件
                        modifier = Modifier
                            .size(50.dp)
                            .clip(CircleShape)
                            .background(MaterialTheme.colors.primary)
                            .then(
                                //干掉点击波纹背景
                                Modifier.clickable(
                                    continueButtonInteractionSource,
                                    null
                                ) {
                                    //继续运动，并回到第一页
                                    compose.sendAction(
                                        RunningViewModelForCompose.Companion.ActionEnum.RESUME_RUN
                                    )
                                    // The pager returns to page 0 right away instead of waiting
                                    // for the status-driven effect. If that effect later resolves
                                    // to a page, it scrolls only when its target differs.
                                    scope.launch {
                                        pauseControlPagerState.animateScrollToPage(0)
                                    }
                                }
                            )
                            .wrapContentSize(Alignment.Center)
                    )
                    // pauseTime is observed with an initial value of 0, so the label shows "暂停："
                    // with zero formatted before the first emission. The 110 dp width keeps both
                    // buttons in place as the text changes.
                    HpSpacer(width = 5.dp)
                    //暂停时长
                    Text(
                        text = "暂停：" + Utils.secondsToString(compose.pauseTime.observeAsState(0).value),
                        modifier = Modifier
                            .width(110.dp)
                            .wrapContentSize(Alignment.Center),
                        color = getSubTitleColor(MaterialTheme.colors),
                        fontSize = 12.sp,
                    )
                    HpSpacer(width = 5.dp)
                    //结束tab
                    val endInteractionSource = remember { MutableInteractionSource() }
                    // Styled like the resume button but in the secondary color; its interaction
                    // source is also remembered and used with no indication.
                    Text(
                        text = "结束",
                        color = Color.White,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        //设置点击事件
                        modifier = Modifier
                            .size(50.dp)
                            .clip(CircleShape)
                            .background(MaterialTheme.colors.secondary)
                            .then(
                                Modifier.clickable(
                                    endInteractionSource,
                                    null
                                ) {
                                    // The activity asks for confirmation before stopping; the pager
                                    // page is left to the status-driven effect above.
                                    compose.sendAction(RunningViewModelForCompose.Companion.ActionEnum.STOP_RUN)
                                }
                            )
                            .wrapContentSize(Alignment.Center),
                    )
                }
            }
        }
    }
}

// Lays out the target name and its evaluation text in a row.
@Composable
internal fun SectionTargetText(
    modifier: Modifier,
    model: TargetViewModel,
    currentPage: Int,
    targetIndex: Int
) {
    // Shows "name:target" at the start and the evaluation at the end, pushed apart by
    // SpaceBetween, both in onSurface at 12 sp.
    val evaluate = model.evaluate
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "${model.name}:${model.target}",
            color = MaterialTheme.colors.onSurface,
            fontSize = 12.sp
        )
        Text(
            text = evaluate,
            color = MaterialTheme.colors.onSurface,
            fontSize = 12.sp
        )
    }
}

// The section target progress composable: the distance, pace or time text and the
// progress bar for one target, with its name, completed value and evaluation.
@Composable
internal fun SectionTargetProgress(modifier: Modifier, sectionViewModel: SectionViewModel, targetViewModel: TargetViewModel, currentPage: Int, targetIndex:Int) {
    // The completion rate is converted to Float for the progress bar. The completed value and the
    // evaluation are shown as text over the bar.
    val completeRate = targetViewModel.getCompleteRate()
    val completeValue = targetViewModel.getCompleteValue()
    val evaluate = targetViewModel.getEvaluate()
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The header appears only when currentPage is not 0. The branches test the target name for
        // substrings in order: "距离" shows the target distance, "配速" the target pace, and "时间" the
        // section's begin hint. A name matching none of them gets no header text but still gets
        // the 10 dp spacer. A name containing several of these words takes the first matching
        // branch.
        if (currentPage!=0) {
            if (targetViewModel.getName().contains("距离")){
                Text(text = "目标距离:${targetViewModel.target}",color = MaterialTheme.colors.onSurface,fontSize = 14.sp)
            }else if (targetViewModel.getName().contains("配速")){
                Text(text = "目标配速:${targetViewModel.target}",color = MaterialTheme.colors.onSurface,fontSize = 14.sp)
            }else if (targetViewModel.getName().contains("时间")){
                Text(text = sectionViewModel.getBeginHint(),color = MaterialTheme.colors.onSurface,fontSize = 14.sp)
            }
            HpSpacer(height = 10.dp)
        }


        // The Box stacks the row on top of the bar, so the name, completed value and evaluation
        // read inside the 45 dp bar.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // A begin hint containing "休息" switches the fill to the secondary color. Height,
            // background and progress are the same in both branches.
            if (sectionViewModel.getBeginHint().contains("休息")){
                HPProgressbar(height = 45.dp, color = MaterialTheme.colors.secondary, backgroundColor = getSecondCardBackgroundColor(MaterialTheme.colors), progress = completeRate.toFloat())
            }else{
                HPProgressbar(height = 45.dp, color = MaterialTheme.colors.primary, backgroundColor = getSecondCardBackgroundColor(MaterialTheme.colors), progress = completeRate.toFloat())
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Three texts are spread by SpaceBetween inside 15 dp side padding: "name:target",
                // the completed value and the evaluation.
                Text(text = "${targetViewModel.getName()}:${targetViewModel.target}",color = MaterialTheme.colors.onSurface,fontSize = 12.sp)
                Text(text = completeValue,color = MaterialTheme.colors.onSurface,fontSize = 12.sp)
                Text(text = evaluate,color = MaterialTheme.colors.onSurface,fontSize = 12.sp)
            }
        }
    }
}

// Part of the RunningCompose top-level declarations: the running time
// display and a value with a title beneath it.

@Composable
fun RunTimeText(modifier: Modifier) {
    // Gets the shared view model and formats runTime with secondsToString. It is labeled "净时间",
    // with a 24 sp value over a 12 sp title.
    val runningViewModel: RunningViewModelForCompose = viewModel()
    val runTimeText = Utils.secondsToString(runningViewModel.runTime.value)
    RunDataValueAndTitleText(modifier = modifier,
        runTimeText,
        24.sp,
        "净时间",
        12.sp)
}

@Composable
fun RunDataValueAndTitleText(modifier: Modifier = Modifier, value: String, valueSize: TextUnit, title: String, titleSize: TextUnit) {
    // The value is bold in onSurface above the title in primary, both centered horizontally. The
    // caller chooses the sizes, for example 24 sp and 12 sp in RunTimeText.
    Column(modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = value,
            color = MaterialTheme.colors.onSurface,
            fontSize = valueSize,
            fontWeight = FontWeight.Bold)
        Text(text = title,
            color = MaterialTheme.colors.primary,
            fontSize = titleSize)
    }
}
