package com.velmerio.keeprunning.jetpack.ui.components

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.LifecycleOwner

/**
 * Page top bar: back arrow at the start, the title centred, and the optional actions at the end.
 * The back arrow goes back as the system Back key does.
 */
@Composable
fun HuiPaoPageTopBar(title: String, moreAction: (@Composable () -> Unit)? = null) {
    val owner = LocalLifecycleOwner.current
    TopAppBar(backgroundColor = MaterialTheme.colors.surface, elevation = 0.dp) {
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            HuiPaoPageTopBarContent(this, {}, title, moreAction, owner)()
        }
    }
}

@Suppress("DEPRECATION")
internal fun backIconOnClick(activity: LifecycleOwner): () -> Unit = {
    (activity as? Activity)?.onBackPressed()
}

internal fun backIconConstraints(): ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    centerVerticallyTo(parent)
}

internal fun titleConstraints(): ConstrainScope.() -> Unit = {
    centerTo(parent)
}

internal fun moreActionConstraints(): ConstrainScope.() -> Unit = {
    end.linkTo(parent.end)
    centerVerticallyTo(parent)
}
