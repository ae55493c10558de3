/*
 * Compose UI for a running session: a countdown overlay, a live route map, and a metrics area that
 * is either a plain summary or a vertical pager of task sections. Every composable reads one
 * RunningViewModelForCompose through viewModel(), so within the same ViewModelStoreOwner they all
 * share one instance and its state. RunningDataScreen picks the layout from the view model's task.
 * The section pager's state is held by the view model, so RunningTaskScreen, which builds the
 * pages, and SectionScrollControlCompose, which scrolls them, move the same pager. The map
 * composable chooses the Tencent or Google map from the located country and draws route segments
 * only within the same distance limits.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import cn.velmerio.sport.RunCalculator
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.jetpack.ui.components.rememberGMapViewWithLifecycle
import com.velmerio.keeprunning.jetpack.ui.components.rememberTextureMapViewWithLifecycle
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.LocationSource
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle
import kotlin.math.max
import cn.velmerio.sport.data.Position
import com.velmerio.keeprunning.utils.PathUtils
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import com.velmerio.keeprunning.jetpack.ui.theme.subTitleColor
import cn.velmerio.sport.data.Task
import com.velmerio.keeprunning.runModel.taskModels.SectionViewModel
import com.velmerio.keeprunning.utils.TaskProcessUtils
import com.google.accompanist.pager.VerticalPager
import androidx.compose.foundation.Image
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import com.velmerio.keeprunning.jetpack.ui.components.HpSpacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Card
import androidx.compose.ui.unit.Dp
import com.velmerio.keeprunning.runModel.taskModels.TargetViewModel

/**
 * Pill-shaped label showing the current run mode. When switchable is false, the clickable modifier
 * is disabled and taps are ignored. The background is a fixed light grey on light themes and a
 * translucent white on dark themes.
 */
@Composable
internal fun RunModeStatusPill(
    modeLabel: String,
    switchable: Boolean,
    onClick: () -> Unit
) {
    val background = if (MaterialTheme.colors.isLight) Color(0xFFE2E4E7) else Color(255, 255, 255, 40)
    // Modifier order matters here: clip comes before background so the fill is rounded, and
    // padding comes after clickable so the touch area includes the padding.
    Text(
        text = modeLabel,
        modifier = Modifier
            .clip(CircleShape)
            .background(background)
            .clickable(enabled = switchable, onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 3.dp),
        color = MaterialTheme.colors.onSurface,
        fontSize = 12.sp,
        textAlign = TextAlign.Center
    )
}

/**
 * Maps a status code to a pager page index: 32 gives page 1, 35 or 39 give page 0, and any other
 * value, including null, gives null so the caller can leave the pager where it is.
 */
fun targetPausePagerPage(status: Int?): Int? {
    return when (status) {
        32 -> 1
        35,
        39 -> 0
        else -> null
    }
}



/**
 * Full-screen countdown. It shows the view model's countdownText with a one-second grow animation
 * each time the text changes, plus a back button when a task is loaded.
 */
@Composable
fun CountdownCompose() {
    // Resolves the view model against the current store owner, passing that owner's default
    // creation extras when it has them, so this composable gets the same instance as the other
    // screens.
    val value = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val extras = if (value is HasDefaultViewModelProviderFactory) value.defaultViewModelCreationExtras else CreationExtras.Empty
    val runningViewModel = viewModel(
        modelClass = RunningViewModelForCompose::class.java,
        viewModelStoreOwner = value,
        key = null,
        factory = null,
        extras = extras
    )
    val countdownText: String = runningViewModel.countdownText.value
    val task = runningViewModel.task
    // When a task is loaded, the countdown is treated as the end countdown: the background turns
    // transparent and the text color animates instead of being set.
    val isEndCountdown = task.value != null
    val surfaceColor = MaterialTheme.colors.surface
    // Stored as an ARGB int so it can be used both as a remember key and with
    // TextView.setTextColor.
    val rateColor = surfaceColor.toArgb()
    val safeArea =  task.value?.let { Color.Transparent } ?: MaterialTheme.colors.primary
    Box(modifier = Modifier
        .fillMaxSize()
        .background(safeArea), contentAlignment = Alignment.TopStart) {
        // The update lambda is remembered under the three values it captures, so a new lambda,
        // which carries fresh captured values, is made only when one of them changes.
        AndroidView(
            factory = { context -> TextView(context).apply { id = R.id.tv_countdown_tip } },
            modifier = Modifier.fillMaxSize(),
            update = remember(countdownText, isEndCountdown, rateColor) {
                { itemView: View ->
                    val tvCountdownTip = itemView.findViewById<TextView>(R.id.tv_countdown_tip)
                    // Comparing with the text already on screen stops a recomposition with the
                    // same number from restarting the animation. An empty countdownText leaves the
                    // view unchanged.
                    if (countdownText.isNotEmpty() && tvCountdownTip.text.toString() != countdownText) {
                        tvCountdownTip.text = countdownText
                        // 缩放比例从小变大
                        val scaleAnimation =
                            ScaleAnimation(
                                0.5f, 2f, 0.5f, 2f,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f
                            )
                        // 动画持续时间1000ms
                        scaleAnimation.duration = 1000
                        tvCountdownTip.startAnimation(scaleAnimation)
                        // End countdown: the text color steps through four ARGB values over the
                        // same second as the scale animation, with ArgbEvaluator blending the
                        // channels. Otherwise the text uses the surface color on the primary
                        // background.
                        if (isEndCountdown) {
                            val valueAnimator = ObjectAnimator.ofInt(
                                tvCountdownTip,
                                "textColor",
                                *intArrayOf(0xFF262626.toInt(), 0xFF444444.toInt(), 0xFF666666.toInt(), 0xFFEEEEEE.toInt())
                            )
                            valueAnimator.duration = 1000
                            valueAnimator.setEvaluator(ArgbEvaluator())
                            valueAnimator.start()
                        } else {
                            tvCountdownTip.setTextColor(rateColor)
                        }
                    }
                }
            }
        )
        // The back button appears only when a task is loaded. Tapping it sends
        // FINISH_WHEN_COUNTDOWN to the view model.
        if (task.value != null) {
            Icon(painter = painterResource(R.drawable.nav_back),
                contentDescription = "返回",
                tint = MaterialTheme.colors.onSurface,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .composed(
                        factory = runningComposeModifierFactory,
                    )
                    .size(54.dp)
                    .clip(CircleShape)
                    .clickable(onClick = {
                        //back
                        runningViewModel.sendAction(RunningViewModelForCompose.Companion.ActionEnum.FINISH_WHEN_COUNTDOWN)
                    })
                    .padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 0.dp))
        }
    }
}

// Shows the running route on either a Tencent map or a Google map,
// depending on the located country.
@Composable
fun RunningRouteCompose() {
    val viewModel = viewModel<RunningViewModelForCompose>()

    // The Tencent map is used only when locationCountry equals the literal "中国". Any other value,
    // including an unset one, falls through to the Google map branch.
    if (viewModel.locationCountry.value == "中国") {
        // Holds the TencentMap once the map view's callback delivers it. It stays null until then,
        // so the effect and update code below do nothing before the map is ready.
        val map = remember {
            mutableStateOf<TencentMap?>(null)
        }
        // Use remember to avoid creating a new MapView on each recomposition
        val mapView = rememberTextureMapViewWithLifecycle { map.value = it }

        // Keyed on the map instance, so this setup runs once the map becomes available and again
        // only if a different instance arrives.
        LaunchedEffect(map.value) {
            map.value?.let { map ->
                map.uiSettings?.let {
                    it.isRotateGesturesEnabled = false
                    it.isScaleViewEnabled = false
                }

                // 设置地图显示级别为18级
                map.moveCamera(CameraUpdateFactory.zoomTo(18f))
                // 设置我的位置显示样式
                val myLocationStyle = MyLocationStyle()
                // 设置定位点显示类型
                myLocationStyle.myLocationType(0)
                // 不显示定位精度圆
                myLocationStyle.fillColor(android.graphics.Color.TRANSPARENT)
                // 不显示定位精度圆边框
                myLocationStyle.strokeColor(android.graphics.Color.TRANSPARENT)
                // 应用定位样式
                map.setMyLocationStyle(myLocationStyle)
                // 启用定位功能
                map.isMyLocationEnabled = true

                // The map gets its location fixes from the view model: activation hands the map's
                // listener to startLocation, and deactivation calls stopLocation.
                map.setLocationSource(object : LocationSource {
                    override fun activate(listener: LocationSource.OnLocationChangedListener?) {
                        viewModel.startLocation(listener)
                    }

                    override fun deactivate() {
                        viewModel.stopLocation()
                    }
                })
            }
        }

        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Each update draws at most one segment: from the second-to-last history position to
            // newPosition. For example, with five history positions it joins index 3 to
            // newPosition. Earlier segments stay on the map from previous updates.
            AndroidView(factory = { mapView }, modifier = Modifier.fillMaxSize(), update = {
                map.value?.let { map ->
                    if (viewModel.allHistoryPositions.size > 1) {
                        val firstPosition =
                            viewModel.allHistoryPositions[viewModel.allHistoryPositions.size - 2]
                        val secondPosition = viewModel.newPosition.value
                        if (secondPosition != null) {
                            drawMapLine(
                                map,
                                firstPosition,
                                secondPosition
                            )
                        }
                    }
                }
            })
        }
    } else {
        val mapView = rememberGMapViewWithLifecycle()
        // These three holders are remembered per map view instance, so they survive recomposition
        // and are reset if a new view is created.
        val polyLineList = remember(mapView) { mutableListOf<Polyline>() }
        // Single-element array used as a mutable counter. It records how many history points have
        // already been turned into lines, and changing it does not trigger recomposition.
        val mKeepSize = remember(mapView) { intArrayOf(0) }
        val mMarker = remember(mapView) { mutableStateOf<Marker?>(null) }
        // Snapshot of the history taken during composition. The asynchronous map callback below
        // works on this fixed list rather than on one that may change underneath it.
        val mRouteHistoryList = viewModel.allHistoryPositions.toList()
        val lastLocation = viewModel.mapLocation.value

        AndroidView(factory = { mapView }, modifier = Modifier.fillMaxSize()) {
            it.getMapAsync { map ->
                map.uiSettings.isMyLocationButtonEnabled = false
                map.uiSettings.isZoomControlsEnabled = false
                // The route got shorter: drop all drawn lines and redraw from the start
                if (mRouteHistoryList.size < mKeepSize[0]) {
                    // Lines already on the map are removed one by one, and then the list and
                    // counter are reset, so the loop below redraws the whole route from index 0.
                    polyLineList.forEach {
                        it.remove()
                    }
                    polyLineList.clear()
                    mKeepSize[0] = 0
                }
                // Drawing resumes one point before the last handled point so the first new pair
                // joins up with the old route. For example, with the counter at 10 and 13 points
                // now, startIdx is 9: dropping 9 leaves 4 points, and windowed(2, 1) gives the
                // pairs 9–10, 10–11 and 11–12. If the size has not changed, only one point is left
                // and no pair is formed.
                val startIdx = max(mKeepSize[0] - 1, 0)
                val latlngList = mRouteHistoryList.drop(startIdx).windowed(2, 1)
                latlngList.forEach { latlngs ->
                    val latlng1 = latlngs[0]
                    val latlng2 = latlngs[1]
                    // A pair is drawn only if both points have gpsGood above zero, neither sits at
                    // (0, 0), and their distance is strictly between 5 and overDistance.
                    if (latlng1.gpsGood > 0 && latlng2.gpsGood > 0) {
                        if (!(latlng1.latitude == 0.0 && latlng1.longitude == 0.0) && !(latlng2.latitude == 0.0 && latlng2.longitude == 0.0)
                        ) {
                            val distance: Float = RunCalculator.computeDistance(
                                latlng1.latitude,
                                latlng1.longitude,
                                latlng2.latitude,
                                latlng2.longitude
                            ).toFloat()
                            if (distance > 5f && distance < AppConfig.CTLSETTING.overDistance) {

                                val polylinework =
                                    map.addPolyline(
                                        com.google.android.gms.maps.model.PolylineOptions()
                                            .width(16f)
                                            .color(-41928)
                                            .add(
                                                com.google.android.gms.maps.model.LatLng(
                                                    latlng1.latitude,
                                                    latlng1.longitude
                                                ),
                                                com.google.android.gms.maps.model.LatLng(
                                                    latlng2.latitude,
                                                    latlng2.longitude
                                                )
                                            )
                                    )
                                polyLineList.add(polylinework)
                            }
                        }
                    }
                }
                // The counter is updated even when some pairs were skipped by the filters, so
                // those pairs are never retried.
                mKeepSize[0] = mRouteHistoryList.size

                // The marker position comes from mapLocation when it is set. Otherwise it uses the
                // last history point with good GPS. With neither, latLng is null and the marker
                // and camera stay as they are.
                val latLng = if (lastLocation == null) mRouteHistoryList.findLast { it.gpsGood > 0 }
                    ?.let { com.google.android.gms.maps.model.LatLng(it.latitude, it.longitude) }
                else com.google.android.gms.maps.model.LatLng(
                    lastLocation.latitude,
                    lastLocation.longitude
                )
                if (latLng != null) {
                    // The marker is added once and then only moved, so repeated updates do not
                    // stack markers. The camera is recentred at zoom 18 on every update.
                    if (mMarker.value == null) {
                        mMarker.value = map.addMarker(
                            MarkerOptions()
                                .position(latLng)
                        )
                    } else {
                        mMarker.value?.position = latLng
                    }
                    map.moveCamera(
                        com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 18f)
                    )
                }
            }
        }
    }
}

// Draws a segment only when the two points are neither too close nor too far apart.
private fun drawMapLine(aMap: TencentMap, lastPosition: Position, newPosition: Position) {
    // Both positions are converted with PathUtils into Tencent LatLng values before anything else,
    // so the distance check and the drawn segment both use the converted coordinates.
    val lastLatLng = PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(lastPosition.latitude, lastPosition.longitude)
    val newLatLng = PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(newPosition.latitude, newPosition.longitude)
    val newLatitude = newLatLng.latitude
    val newLongitude = newLatLng.longitude
    val lastLatitude = lastLatLng.latitude
    val lastLongitude = lastLatLng.longitude
    val distance = RunCalculator.computeDistance(newLatitude, newLongitude, lastLatitude, lastLongitude)
    // Same limits as the Google branch: more than 5 and less than overDistance. A pair 3 apart is
    // skipped, and so is a pair at overDistance or beyond.
    if (distance > 5.0f && distance < AppConfig.CTLSETTING.overDistance) {
        val options = newPolylineOptions()
        options.add(LatLng(lastLatitude, lastLongitude), LatLng(newLatitude, newLongitude))
        aMap.addPolyline(options)
    }
}

/**
 * Shared style for Tencent route segments: 16 px wide, in the color built from RGBA (255, 92, 56,
 * 255).
 */
private fun newPolylineOptions(): PolylineOptions {
    val options = PolylineOptions()
    options.width(16.0f)
    options.color(Color(255, 92, 56, 255).toArgb())
    return options
}

/**
 * The padding reserves space above and below the data area. With no task it shows the plain
 * metrics; with a task it shows the section pager plus the scroll buttons pinned to the bottom-end
 * corner.
 */
@Composable
fun RunningDataScreen(runningViewModel : RunningViewModelForCompose = viewModel()) {

    val task = runningViewModel.task.value
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = 10.dp,
                top = 100.dp,
                end = 10.dp,
                bottom = 140.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        if (task != null) {
            RunningTaskScreen(task = task)
            SectionScrollControlCompose(modifier = Modifier.align(Alignment.BottomEnd))
        } else
            RunningNormalScreen()
    }
}

/**
 * Plain metrics layout. The top part takes one third of the height and the grid below takes two
 * thirds. Every value comes from the view model's displayMetrics.
 */
@Composable
fun RunningNormalScreen() {
    val metrics = viewModel<RunningViewModelForCompose>().displayMetrics

    Column(modifier = Modifier.fillMaxSize()) {
        ConstraintLayout(
            modifier = Modifier
                .weight(1F)
                .fillMaxWidth()
        ) {
            // The distance is centred in the top box. Its unit is attached to the distance's end
            // on the same text baseline, and the average pace sits under the distance, centred
            // horizontally on it.
            val (
                distance, distanceUnit, avgPace
            ) = createRefs()
            Text(
                text = metrics.distance, modifier = Modifier
                    .constrainAs(distance) { centerTo(parent) },
                color = MaterialTheme.colors.onSurface,
                fontSize = 50.sp, fontWeight = FontWeight.Bold
            )

            Text(
                text = metrics.distanceUnit,
                modifier = Modifier.constrainAs(distanceUnit) {
                    start.linkTo(distance.end)
                    baseline.linkTo(distance.baseline)
                },
                color = MaterialTheme.colors.primary, fontSize = 14.sp
            )

            Text(
                text = metrics.averagePace,
                modifier = Modifier.constrainAs(avgPace) {
                    top.linkTo(distance.bottom)
                    centerHorizontallyTo(distance)
                },
                color = MaterialTheme.colors.subTitleColor,
                fontSize = 24.sp,
            )
        }

        Row(
            modifier = Modifier
                .weight(2F)
                .fillMaxWidth()
        ) {
            // Each column holds four slots of equal weight, so the rows of the left and right
            // columns line up. The left column's first slot is the run time.
            Column(
                modifier = Modifier
                    .weight(1F)
                    .fillMaxHeight(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                RunTimeText(modifier = Modifier.weight(1F))
                val fontSize = 24.sp
                val titleSize = 12.sp
                RunDataValueAndTitleText(
                    modifier = Modifier.weight(1F),
                    value = metrics.splitPace,
                    valueSize = fontSize,
                    title = metrics.splitTitle,
                    titleSize = titleSize
                )
                RunDataValueAndTitleText(
                    modifier = Modifier.weight(1F),
                    value = metrics.heartRate,
                    valueSize = fontSize,
                    title = "心率 (次 / min)",
                    titleSize = titleSize
                )
                RunDataValueAndTitleText(
                    modifier = Modifier.weight(1F),
                    value = metrics.cadence,
                    valueSize = fontSize,
                    title = if (metrics.swimming) "划频 (次 / min)" else "步频 (步 / min)",
                    titleSize = titleSize
                )
            }

            Column(
                modifier = Modifier
                    .weight(1F)
                    .fillMaxHeight(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val fontSize = 24.sp
                val titleSize = 12.sp
                RunDataValueAndTitleText(
                    modifier = Modifier.weight(1F),
                    value = metrics.currentPace,
                    valueSize = fontSize,
                    title = metrics.currentTitle,
                    titleSize = titleSize
                )
                RunDataValueAndTitleText(
                    modifier = Modifier.weight(1F),
                    value = metrics.calorieValue,
                    valueSize = fontSize,
                    title = metrics.calorieTitle,
                    titleSize = titleSize
                )
                RunDataValueAndTitleText(
                    modifier = Modifier.weight(1F),
                    value = metrics.climbValue,
                    valueSize = fontSize,
                    title = metrics.climbTitle,
                    titleSize = titleSize
                )
                RunDataValueAndTitleText(
                    modifier = Modifier.weight(1F),
                    value = metrics.stride,
                    valueSize = fontSize,
                    title = if (metrics.swimming) "划幅 (cm)" else "步幅 (cm)",
                    titleSize = titleSize
                )
            }
        }
    }
}

// The task screen lays out one vertical pager page per task section, followed by a
// final page for the whole run.
@Composable
fun RunningTaskScreen(task: Task) {
    // Pager of task sections with one final summary page. For example, a task with 3 sections
    // gives 4 pages: pages 0–2 show sections, and page 3 shows RunningNormalScreen.
    val runningViewModelForCompose: RunningViewModelForCompose = viewModel()
    val rev = runningViewModelForCompose.taskRevision.value

    // The section models are rebuilt only when the task or the view model's taskRevision changes,
    // so the view model can force a rebuild for the same task by bumping the revision.
    val modelList: List<SectionViewModel> = remember(task, rev) { TaskProcessUtils.configSectionViewModelList(task) }
    val taskCount: Int = modelList.size
    val pageCount = taskCount + 1 //最后再显示  一个常规总的页面
    // The pager state lives in the view model rather than in remember, so the scroll buttons and
    // section tracking can drive this same pager.
    val pagerState = runningViewModelForCompose.taskSectionPagerState

    VerticalPager(count = pageCount, state = pagerState) { index: Int ->

        if (index == pageCount - 1) {   //最后一页，显示常规总的页面
            RunningNormalScreen()
        } else {

            //最后一个任务时，提示继续上拉查看整体跑步情况
            val hint = if (index < pageCount - 2) {

                "下一阶段任务:" + modelList[index + 1].beginHint
            } else {
                "这是任务的最后一段，继续上拉，看整体跑步情况"
            }

            SectionPage(index, modelList[index], hint)
        }
    }

    // Re-run whenever the pager reports a new page count. Once the summary page exists (taskCount
    // below pageCount), the pager jumps there without animation.
    LaunchedEffect(key1 = pagerState.pageCount) {
        //页数足够时，滚动到最后的总页面
        if (taskCount in 0 until pagerState.pageCount) {
            pagerState.scrollToPage(taskCount)
        }
    }
}

@Composable
private fun SectionScrollControlCompose(modifier: Modifier) {
    val runningViewModel: RunningViewModelForCompose = viewModel()
    val taskSectionPagerState = runningViewModel.taskSectionPagerState
    val coroutineScope = rememberCoroutineScope()

    // Keep the pager on the section the view model reports
    LaunchedEffect(runningViewModel.sectionIndex.value) {
        val sectionIndex = runningViewModel.sectionIndex.value
        if (sectionIndex >= 0 && sectionIndex < taskSectionPagerState.pageCount) {
            taskSectionPagerState.animateScrollToPage(runningViewModel.sectionIndex.value)
        }
    }

    Column(
        modifier = modifier
    ) {
        // the first section
        Image(
            painter = painterResource(id = R.drawable.hover_top),
            contentDescription = "\u7b2c\u4e00\u9636\u6bb5",
            modifier = Modifier
                .size(45.dp)
                .clip(CircleShape)
                .clickable {
                    coroutineScope.launch {
                        taskSectionPagerState.animateScrollToPage(0)
                    }
                }
                .padding(10.dp)
        )

        // the current section
        Image(
            painter = painterResource(id = R.drawable.hover_current),
            contentDescription = "\u5f53\u524d\u9636\u6bb5",
            modifier = Modifier
                .size(45.dp)
                .clip(CircleShape)
                .clickable {
                    coroutineScope.launch {
                        val sectionIndex = runningViewModel.sectionIndex.value
                        if (sectionIndex >= 0 && sectionIndex < taskSectionPagerState.pageCount) {
                            taskSectionPagerState.animateScrollToPage(sectionIndex)
                        }
                    }
                }
                .padding(10.dp)
        )

        // overall data
        Image(
            painter = painterResource(id = R.drawable.hover_bottom),
            contentDescription = "\u6574\u4f53\u6570\u636e",
            modifier = Modifier
                .size(45.dp)
                .clip(CircleShape)
                .clickable {
                    coroutineScope.launch {
                        // An empty pager has no last page, so the button does nothing until pages
                        // exist.
                        if (taskSectionPagerState.pageCount > 0) {
                            taskSectionPagerState.animateScrollToPage(taskSectionPagerState.pageCount - 1)
                        }
                    }
                }
                .padding(10.dp)
        )
    }
}

// Section page: the current section's title and hint, its status and target rows,
// followed by the name of the next section.
@Composable
private fun SectionPage(currentPage: Int, currentSection: SectionViewModel, nextSectionName: String) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colors.surface,
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = currentSection.name,
                color = MaterialTheme.colors.primary,
                fontSize = 16.sp
            )
            HpSpacer(20.dp)
            Text(
                text = currentSection.beginHint,
                color = MaterialTheme.colors.onSurface,
                fontSize = 12.sp
            )
        }

        HpSpacer(10.dp)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(
                    color = MaterialTheme.colors.surface,
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A section whose name contains "休" is a rest section
            val text = when {
                // A rest section always shows the rest label. Otherwise status 0 and 1 get their
                // own labels, and every other value counts as finished.
                currentSection.name.contains("休") -> "休息"
                else -> {
                    when (currentSection.status) {
                        0 -> "未执行"
                        1 -> "执行中"
                        else -> "已完成"
                    }
                }
            }
            // Uses the same branches as the label above, so text and color always change together.
            val color = when {
                currentSection.name.contains("休") -> MaterialTheme.colors.secondary
                else -> {
                    when (currentSection.status) {
                        0 -> MaterialTheme.colors.subTitleColor
                        1 -> MaterialTheme.colors.primary
                        else -> MaterialTheme.colors.secondary
                    }
                }
            }
            Text(
                text = text,
                color = color,
                fontSize = 16.sp
            )

            // Each target row gets an equal share of the card's remaining height and is centred
            // vertically within it.
            val targetRowModifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .wrapContentHeight(Alignment.CenterVertically)

            currentSection.targets.forEachIndexed { index, targetModel ->
                if (currentPage == 0 && targetModel.completeRate < 0) {
                    SectionTargetText(targetRowModifier, targetModel, currentPage, index)
                } else {
                    SectionTargetProgress(targetRowModifier, currentSection, targetModel, currentPage, index)
                }
            }
        }

        HpSpacer(10.dp)

        Text(
            text = nextSectionName,
            color = MaterialTheme.colors.primary,
            fontSize = 14.sp
        )

        HpSpacer(10.dp)
    }
}

@Composable
fun CompleteRateText(targetViewModel: TargetViewModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(15.dp, 0.dp, 15.dp, 0.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = targetViewModel.name + ":" + targetViewModel.target,
            color = MaterialTheme.colors.onSurface,
            fontSize = 12.sp
        )
        Text(
            text = targetViewModel.completeValue,
            color = MaterialTheme.colors.onSurface,
            fontSize = 12.sp
        )
        Text(
            text = targetViewModel.evaluate,
            color = MaterialTheme.colors.onSurface,
            fontSize = 12.sp
        )
    }
}


// Selects the run mode that follows the current one, wrapping around to the first.
fun runModeTargetSelect(
    runningViewModel: RunningViewModelForCompose,
    currentSelectValue: String
) {
    // indexOf returns -1 for an unknown value, so the +1 picks index 0, the first mode. For the
    // last mode, the index equals the array size and wraps to 0. For example, with three modes the
    // mode at index 2 moves to index 0.
    var selectedIndex =
        RunningViewModelForCompose.runModeSelectArray.indexOf(currentSelectValue) + 1
    if (selectedIndex == RunningViewModelForCompose.runModeSelectArray.size) {
        selectedIndex = 0
    }
    runningViewModel.selectMode(
        RunningViewModelForCompose.runModeSelectArray[selectedIndex]
    )
}


@Composable
internal fun HPProgressbar(
    height: Dp,
    color: Color,
    backgroundColor: Color,
    progress: Float
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(height),
        shape = RoundedCornerShape(height)
    ) {
        Box {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height)
                    .background(backgroundColor),
                text = "",
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth(progress)
                    .height(height)
                    .background(color),
                text = "",
            )
        }
    }
}
