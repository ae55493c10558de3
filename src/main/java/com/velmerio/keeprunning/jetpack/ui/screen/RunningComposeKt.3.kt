package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.velmerio.sport.RunCalculator
import cn.velmerio.sport.data.Position
import com.velmerio.keeprunning.app.AppConfig
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose
import com.velmerio.keeprunning.utils.PathUtils
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions

// Draws a segment only when the two points are neither too close nor too far apart.
private fun drawMapLine(aMap: TencentMap, lastPosition: Position, newPosition: Position) {
    // Both points go through the same WGS84-to-GCJ-02 conversion, so the distance below is
    // measured between the points the map actually draws.
    val lastLatLng = PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(lastPosition.latitude, lastPosition.longitude)
    val newLatLng = PathUtils.fromWGS84ToGCJ02AndGetTencentLatLng(newPosition.latitude, newPosition.longitude)
    val newLatitude = newLatLng.latitude
    val newLongitude = newLatLng.longitude
    val lastLatitude = lastLatLng.latitude
    val lastLongitude = lastLatLng.longitude
    val distance = RunCalculator.computeDistance(newLatitude, newLongitude, lastLatitude, lastLongitude)
    // Both bounds are exclusive. A step of 5 m or less is skipped, and so is a jump of
    // overDistance or more; either way nothing is drawn.
    if (distance > 5.0f && distance < AppConfig.CTLSETTING.overDistance) {
        // Each accepted step is added as its own two-point polyline.
        val options = newPolylineOptions()
        options.add(LatLng(lastLatitude, lastLongitude), LatLng(newLatitude, newLongitude))
        aMap.addPolyline(options)
    }
}

private fun newPolylineOptions(): PolylineOptions {
    val options = PolylineOptions()
    options.width(16.0f)
    options.color(Color(255, 92, 56, 255).toArgb())
    return options
}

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
        // Task details and the section scroll control, pinned bottom-right, appear only while a
        // task exists.
        if (task != null) {
            RunningTaskScreen(task = task)
            SectionScrollControlCompose(modifier = Modifier.align(Alignment.BottomEnd))
        } else
            RunningNormalScreen()
    }
}
