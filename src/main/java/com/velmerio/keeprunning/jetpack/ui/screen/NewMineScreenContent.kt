/*
 * Builds the "mine" page body: a full-screen box painted with mineBgColor holds a vertically
 * scrolling column with the cover on top and a stack of sections below it, and NewMineTopBar is
 * drawn over that column. The one scrollState drives the column and is passed to the top bar, so
 * the bar can react to scroll position.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velmerio.keeprunning.jetpack.ui.theme.mineBgColor
import com.velmerio.keeprunning.jetpack.viewmodel.MineViewModel

/**
 * 我的页主体内容（封面形象 + 身份 + 数据 + 能力 + 荣誉 + 菜单）。
 */
@Composable
internal fun NewMineScreenContent(vm: MineViewModel, activity: Activity) {
    // Remembered so the scroll position survives recomposition; the column and the top bar share
    // this one instance.
    val scrollState = rememberScrollState()

    // Box draws its children in declaration order, so the top bar, declared last, paints above the
    // scrolling column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.mineBgColor),
        contentAlignment = Alignment.TopStart,
    ) {
        // 滚动内容区
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NewMineCover(vm, activity)
            // 内容上移 52dp，与封面下沿重叠
            Column(
                modifier = Modifier
                    .offset(x = 0.dp, y = (-52).dp)
                    .padding(horizontal = MineGutter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The offset moves drawing only, not measured size, so the scroll extent still
                // counts the 52dp that the sections were shifted up.
                NewMineIdentity(vm, activity)
                Spacer(Modifier.height(18.dp))
                NewMineStatRow(vm, activity)
                // Titles the ability card that follows, which is the only section here built
                // without the view model.
                NewMineSectionHeader("运动健康")
                NewMineAbilityCard(activity)
                NewMineHonourSection(vm, activity)
                Spacer(Modifier.height(20.dp))
                NewMineMenuList(vm, activity)
                Spacer(Modifier.height(100.dp))  // 底部留白
            }
        }
        // 顶栏，叠在滚动内容之上
        NewMineTopBar(scrollState, vm, activity)
    }
}
