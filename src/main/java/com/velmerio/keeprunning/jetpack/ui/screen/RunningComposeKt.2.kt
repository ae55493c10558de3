package com.velmerio.keeprunning.jetpack.ui.screen

import android.graphics.Color
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.velmerio.sport.RunCalculator
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.jetpack.ui.components.rememberGMapViewWithLifecycle
import com.velmerio.keeprunning.jetpack.ui.components.rememberTextureMapViewWithLifecycle
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.LocationSource
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle
import kotlin.math.max

// Shows the running route on either a Tencent map or a Google map,
// depending on the located country.
@Composable
fun RunningRouteCompose() {
    val viewModel = viewModel<RunningViewModelForCompose>()

    // Exact string match; any other value, including empty, uses the Google map.
    if (viewModel.locationCountry.value == "中国") {
        val map = remember {
            mutableStateOf<TencentMap?>(null)
        }
        // Use remember to avoid creating a new MapView on each recomposition
        val map1 = rememberTextureMapViewWithLifecycle { map.value = it }

        // Keyed on the map so setup runs once the map arrives; before that it is null and nothing
        // happens.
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
                myLocationStyle.fillColor(Color.TRANSPARENT)
                // 不显示定位精度圆边框
                myLocationStyle.strokeColor(Color.TRANSPARENT)
                // 应用定位样式
                map.setMyLocationStyle(myLocationStyle)
                // 启用定位功能
                map.isMyLocationEnabled = true

                // The map calls activate once my-location is enabled and deactivate when it stops
                // needing updates; both go to the view model.
                map.setLocationSource(object : LocationSource {
                    override fun activate(p0: LocationSource.OnLocationChangedListener?) {
                        viewModel.startLocation(p0)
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
            AndroidView(factory = { map1 }, modifier = Modifier.fillMaxSize(), update = {
                map.value?.let { map ->
                    if (viewModel.allHistoryPositions.size > 1) {
                        // Draws only the newest segment: from the second-to-last history point to
                        // newPosition. Needs at least two points.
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
        // Keyed on mapView so lines, count and marker reset together if a new map view is made.
        val polyLineList = remember(mapView) { mutableListOf<Polyline>() }
        // One-slot array keeps the processed-point count across recompositions; writing to it
        // never triggers a recomposition.
        val mKeepSize = remember(mapView) { intArrayOf(0) }
        val mMarker = remember(mapView) { mutableStateOf<Marker?>(null) }
        // Copied at composition, so the async map callback works on a fixed list even if the view
        // model list changes.
        val mRouteHistoryList = viewModel.allHistoryPositions.toList()
        val lastLocation = viewModel.mapLocation.value

        AndroidView(factory = { mapView }, modifier = Modifier.fillMaxSize()) {
            // Runs on every recomposition; only points past mKeepSize add new lines.
            it.getMapAsync { map ->
                map.uiSettings.isMyLocationButtonEnabled = false
                map.uiSettings.isZoomControlsEnabled = false
                // The route got shorter: drop all drawn lines and redraw from the start
                if (mRouteHistoryList.size < mKeepSize[0]) {
                    polyLineList.forEach {
                        it.remove()
                    }
                    polyLineList.clear()
                    mKeepSize[0] = 0
                }
                // Restart one point before the last processed one so the segment joining old and
                // new points gets drawn. Example: 5 points processed, now 8, drop(4) gives windows
                // (4,5), (5,6), (6,7).
                val startIdx = max(mKeepSize[0] - 1, 0)
                val latlngList = mRouteHistoryList.drop(startIdx).windowed(2, 1)
                latlngList.forEach { latlngs ->
                    val latlng1 = latlngs[0]
                    val latlng2 = latlngs[1]
                    // Segments with either end lacking good GPS or sitting at 0,0 are left
                    // undrawn.
                    if (latlng1.gpsGood > 0 && latlng2.gpsGood > 0) {
                        if (!(latlng1.latitude == 0.0 && latlng1.longitude == 0.0) && !(latlng2.latitude == 0.0 && latlng2.longitude == 0.0)
                        ) {
                            val distance: Float = RunCalculator.computeDistance(
                                latlng1.latitude,
                                latlng1.longitude,
                                latlng2.latitude,
                                latlng2.longitude
                            ).toFloat()
                            // Pairs closer than 5 or not below overDistance are left undrawn.
                            if (distance > 5f && distance < AppConfig.CTLSETTING.overDistance) {

                                val polylinework =
                                    map.addPolyline(
                                        PolylineOptions()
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
                // Set even when segments were skipped, so a skipped segment is never looked at
                // again.
                mKeepSize[0] = mRouteHistoryList.size

                // Prefers the latest map location; otherwise the last history point with good GPS.
                // Null means no marker or camera move.
                val latLng = if (lastLocation == null) mRouteHistoryList.findLast { it.gpsGood > 0 }
                    ?.let { com.google.android.gms.maps.model.LatLng(it.latitude, it.longitude) }
                else com.google.android.gms.maps.model.LatLng(
                    lastLocation.latitude,
                    lastLocation.longitude
                )
                if (latLng != null) {
                    // One marker per mapView, created once and then only moved.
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
