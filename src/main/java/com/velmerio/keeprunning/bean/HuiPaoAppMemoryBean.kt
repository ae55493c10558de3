/*
 * Immutable snapshot of three float memory figures: maximum, total and free.
 */
package com.velmerio.keeprunning.bean

data class HuiPaoAppMemoryBean(
        val maxMemory: Float,
        val totalMemory: Float,
        val freeMemory: Float
)
