/*
 * Connects the map's location source to the view model: activation stores the map's listener in
 * the view model, and deactivation clears it to null.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose
import com.tencent.tencentmap.mapsdk.maps.LocationSource

class RunningRouteLocationSource(private val runningViewModel: RunningViewModelForCompose) :
    LocationSource {
    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        runningViewModel.locationChangedListener = listener
    }

    override fun deactivate() {
        runningViewModel.locationChangedListener = null
    }
}
