/*
 * One accelerometer sample: a timestamp plus x, y and z readings.
 */
package com.velmerio.keeprunning.bean

data class AccelerometerCalcBean(
    val timeStampMiles: Long,
    val x: Float,
    val y: Float,
    val z: Float
)
