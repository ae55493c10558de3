package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose
import kotlinx.coroutines.launch

/**
 * Three round buttons that scroll the shared section pager to its first page, the view model's
 * current section, or its last page.
 */
@Composable
private fun SectionScrollControlCompose(modifier: Modifier) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so this pager
    // state is the one other composables under that owner also use.
    val runningViewModel: RunningViewModelForCompose = viewModel()
    val taskSectionPagerState = runningViewModel.taskSectionPagerState
    val coroutineScope = rememberCoroutineScope()

    // Keep the pager on the section the view model reports
    LaunchedEffect(runningViewModel.sectionIndex.value) {
        // The effect restarts whenever the index changes, cancelling any scroll still animating
        // toward the old index.
        val sectionIndex = runningViewModel.sectionIndex.value
        // A negative index or one at or past pageCount is ignored, leaving the pager where it is.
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
                    // animateScrollToPage suspends, so clicks launch it in the composition's
                    // scope, which is cancelled when this leaves the composition.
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
                        // Read at click time, so it reflects the view model's latest section
                        // rather than the one seen at composition.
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
                        // With no pages, pageCount - 1 would be -1, so the click does nothing.
                        if (taskSectionPagerState.pageCount > 0) {
                            taskSectionPagerState.animateScrollToPage(taskSectionPagerState.pageCount - 1)
                        }
                    }
                }
                .padding(10.dp)
        )
    }
}
