/*
 * Keeps two composable lambdas as single shared instances: a top bar that draws HonorScreenTopBar,
 * and a lazy-list item renderer that passes its LazyItemScope receiver and a RaceCupDTO to
 * CupInfoItem. Each getter returns its stored field, so callers reuse one instance.
 */
package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velmerio.keeprunning.jetpack.retrofit.response.RaceCupDTO

@Suppress("unused")
internal object ComposableSingletonsHonorScreenKt {
    @JvmField
    val topBar: @Composable () -> Unit = {
        HonorScreenTopBar()
    }

    @JvmField
    val cupInfoItem: @Composable LazyItemScope.(RaceCupDTO) -> Unit = { raceCup ->
        CupInfoItem(this, raceCup)
    }

    internal fun getTopBar(): @Composable () -> Unit {
        return topBar
    }

    internal fun getCupInfoItem(): @Composable LazyItemScope.(RaceCupDTO) -> Unit {
        return cupInfoItem
    }
}
