package com.velmerio.keeprunning.jetpack.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velmerio.keeprunning.jetpack.retrofit.response.RaceCupDTO

/**
 * Both lambdas are built once, so every caller receives the same instance.
 */
@Suppress("unused")
internal object ComposableSingletonsHonorScreenKt {
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        HonorScreenTopBar()
    }

    /**
     * Passes the item scope on as CupInfoItem's first argument.
     */
    @JvmField
    val lambda_2: @Composable LazyItemScope.(RaceCupDTO) -> Unit = { raceCup ->
        CupInfoItem(this, raceCup)
    }

    internal fun getLambda_1(): @Composable () -> Unit {
        return lambda_1
    }

    internal fun getLambda_2(): @Composable LazyItemScope.(RaceCupDTO) -> Unit {
        return lambda_2
    }
}
