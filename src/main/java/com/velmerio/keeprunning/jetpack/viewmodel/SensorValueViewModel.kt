/*
 * Holds the latest sensor readings as LiveData, each starting at zero rather than null, so
 * observers get a number before any reading arrives.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SensorValueViewModel: ViewModel() {

    private val TAG = "SensorValueViewModel"

    /**
     * 当前心率值
     */
    val currentHeartRate = MutableLiveData<Int>(0)

    /**
     * 当前步频值
     */
    val currentStepCount = MutableLiveData<Int>(0)

    /**
     * 当前传感器步数（Life use）
     */
    val currentSensorStepCount= MutableLiveData<Int>(0)


    /**
     * 当前气压值
     */
    val currentPressure = MutableLiveData<Float>(0f)


}
