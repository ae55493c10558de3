/*
 * Click handler that sets the view model's map-on-top flag to the inverse of the value captured
 * when it was built.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

private class MapViewTopToggle(
    private val runningViewModel: com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose,
    private val isMapViewTop: Boolean
) : () -> Unit {
    override fun invoke() {
        runningViewModel.isMapViewTop.value = !isMapViewTop
    }
}
