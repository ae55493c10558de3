package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.velmerio.sport.data.Task
import com.velmerio.keeprunning.jetpack.viewmodel.RunningViewModelForCompose
import com.velmerio.keeprunning.runModel.taskModels.SectionViewModel
import com.velmerio.keeprunning.utils.TaskProcessUtils
import com.google.accompanist.pager.VerticalPager

// The task screen lays out one vertical pager page per task section, followed by a
// final page for the whole run.
@Composable
fun RunningTaskScreen(task: Task) {
    val runningViewModelForCompose: RunningViewModelForCompose = viewModel()
    val rev = runningViewModelForCompose.taskRevision.value

    // Keyed on rev as well as task, so a revision bump rebuilds the sections for the same task.
    val modelList: List<SectionViewModel> = remember(task, rev) { TaskProcessUtils.configSectionViewModelList(task) }
    val taskCount: Int = modelList.size
    val pageCount = taskCount + 1 //最后再显示  一个常规总的页面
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

    // Reruns whenever the pager's page count changes. taskCount is the summary page index: 3
    // sections give pages 0 to 3, so it scrolls to 3, but only once the pager actually has that
    // page.
    LaunchedEffect(key1 = pagerState.pageCount) {
        //页数足够时，滚动到最后的总页面
        if (taskCount in 0 until pagerState.pageCount) {
            pagerState.scrollToPage(taskCount)
        }
    }
}
