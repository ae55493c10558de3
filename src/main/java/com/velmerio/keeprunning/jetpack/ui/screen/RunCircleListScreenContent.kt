/*
 * Builds the run circle list screen. It recolours the system bars to match the screen and lays out
 * a Scaffold whose top bar and body share one list state. It also shows a big-image dialog
 * whenever the view model asks for one.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.content.Context
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.velmerio.keeprunning.jetpack.ui.theme.circleBarColor
import com.velmerio.keeprunning.jetpack.ui.theme.circleBgColor
import com.velmerio.keeprunning.jetpack.viewmodel.RunCircleViewModel

@Composable
fun NewRunCircleListScreen(navController: NavHostController, current: Context) {
    // hiltViewModel returns the same instance across recompositions, so the dialog state below
    // survives redraws.
    val runCircleViewModel = hiltViewModel<RunCircleViewModel>()

    //根据页面主题色刷新系统状态栏颜色样式
    NewCircleSystemBars(
        statusBarColor = MaterialTheme.colors.circleBarColor,
        navBarColor = MaterialTheme.colors.circleBgColor
    )

    // The same list state goes to both the top bar and the body, so both work on one scroll
    // position.
    val lazyListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    Scaffold(
        topBar = {
            RunCircleListTopBar(current, coroutineScope, lazyListState)
        },
        content = { RunCircleListBody(lazyListState) },
        backgroundColor = MaterialTheme.colors.circleBgColor
    )

    // The dialog is composed only while isShowBigImage is true, and the same bean supplies its
    // content.
    if (runCircleViewModel.runCircleShowBigImageBean.value.isShowBigImage) {
        BigImageDialog(runCircleShowBigImageBean = runCircleViewModel.runCircleShowBigImageBean.value)
    }
}
