/*
 * Builds the run-circle screen: a scaffold with a titled top bar and the run-circle list as its
 * body. The top bar's icon button opens AllCommentsActivity, passing "allNews" under the
 * "comments_from" key. After the scaffold, the view model's big-image bean decides whether a
 * BigImageDialog is shown as well.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.velmerio.keeprunning.R
import com.velmerio.keeprunning.aboveMine.AllCommentsActivity
import com.velmerio.keeprunning.jetpack.ui.components.HuiPaoPageTopBar
import com.velmerio.keeprunning.jetpack.viewmodel.RunCircleViewModel

@Composable
fun RunCircleListScreenScaffold(
    runCircleViewModel: RunCircleViewModel,
    context: Context
) {
    Scaffold(topBar = {
        HuiPaoPageTopBar(stringResource(R.string.circle_name)) {
            IconButton(onClick = {
                val intent =
                    Intent(context, AllCommentsActivity::class.java)
                intent.putExtra("comments_from", "allNews")

                // Only start the activity if something can handle the intent
                if (context.packageManager.resolveActivity(
                        intent, PackageManager.MATCH_DEFAULT_ONLY
                    ) != null
                ) {
                    context.startActivity(intent)
                }
            }, content = ComposableSingletons.RunCircleListScreenLambdas.moreIcon)
        }
    }, content = ComposableSingletons.RunCircleListScreenLambdas.runCircleList)
    // The dialog is composed only while the bean's isShowBigImage flag is set, and it receives
    // that same bean as its input.
    if (runCircleViewModel.runCircleShowBigImageBean.value.isShowBigImage) {
        BigImageDialog(runCircleViewModel.runCircleShowBigImageBean.value)
    }
}
