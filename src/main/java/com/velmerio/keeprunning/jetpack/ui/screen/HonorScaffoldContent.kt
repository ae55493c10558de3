/*
 * Builds the honours screen: a scaffold with a titled top bar, and a tab row that switches the
 * body between the medal list and the race cup list. The top bar content, the tab row, its
 * indicator and the body all share one MutableState index, so writing it on a tab click recomposes
 * all of them. The caller owns that state and the tab labels.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velmerio.keeprunning.jetpack.ui.components.HuiPaoPageTopBar

/**
 * 我的荣耀(奖牌、奖杯）
 */
@Composable
internal fun HonorScaffoldContent(
    selectedTabIndex: MutableState<Int>,
    current: Context,
    tabsName: List<String>
) {
    // The context is passed only to the top bar's extra actions, together with the same
    // selected-index state.
    Scaffold(
        topBar = {
            HuiPaoPageTopBar(
                title = "奖牌荣誉",
                moreAction = {
                    HonorTopBarContent(
                        selectedTabIndex = selectedTabIndex,
                        context = current
                    )
                }
            )
        },
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The indicator looks up tabPositions by the selected index, so the index must
                // stay within the labels' range or this lookup fails.
                TabRow(
                    selectedTabIndex = selectedTabIndex.value,
                    backgroundColor = MaterialTheme.colors.surface,
                    indicator = { tabPositions ->
                        HuiPaoTabIndicator(
                            modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTabIndex.value])
                        )
                    },
                    tabs = {
                        tabsName.forEachIndexed { index, tab ->
                            Tab(
                                selected = selectedTabIndex.value == index,
                                onClick = {
                                    selectedTabIndex.value = index
                                    when (tab) {
                                        // The click first stores the tab's position. If the label
                                        // equals a HonorTabs value, the code then replaces that
                                        // position with the constant's ordinal, so the body's
                                        // ordinal checks still match when labels come in another
                                        // order. Labels that match no value keep their position.
                                        HonorTabs.MY_HONOR.value -> selectedTabIndex.value =
                                            HonorTabs.MY_HONOR.ordinal
                                        HonorTabs.MY_CUP.value -> selectedTabIndex.value =
                                            HonorTabs.MY_CUP.ordinal
                                    }
                                },
                                text = {
                                    Text(tab)
                                },
                                selectedContentColor = MaterialTheme.colors.primary,
                                unselectedContentColor = MaterialTheme.colors.onSurface
                            )
                        }
                    }
                )
                // As the only weighted child of the column, the surface takes all the height left
                // below the tab row.
                Surface(
                    modifier = Modifier
                        .weight(0.5f)
                ) {
                    // An index that matches neither ordinal leaves the body empty.
                    when (selectedTabIndex.value) {
                        HonorTabs.MY_HONOR.ordinal -> {
                            HonorList()
                        }
                        HonorTabs.MY_CUP.ordinal -> {
                            RaceCupList()
                        }
                    }
                }
            }
        }
    )
}
