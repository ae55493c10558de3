package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velmerio.keeprunning.jetpack.ui.theme.HuiPaoAppTheme
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose
import com.google.accompanist.insets.ProvideWindowInsets

// Entry composables that choose between the route map and the data view,
// and the wrapper that hosts them in the app theme.

@Composable
fun RunningContentCompose(runningViewModel: RunningViewModelForCompose = viewModel()) {
    // Only one screen is composed at a time; the flag picks map or data view.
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
    // Under the same store owner, viewModel() returns the same instance that RunningContentCompose
    // gets by default.
    val runningViewModel: RunningViewModelForCompose = viewModel()
    HuiPaoAppTheme {
        // Content that reads window insets needs this provider above it.
        ProvideWindowInsets {
            runningComposeContent(compose = runningViewModel, locked = locked, onUnlock = unlock)
        }
    }

}
