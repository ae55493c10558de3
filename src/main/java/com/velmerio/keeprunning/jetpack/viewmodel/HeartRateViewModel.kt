/*
 * Holds the latest heart rate as observable LiveData for UI observers.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HeartRateViewModel : ViewModel(){
    val heartRate = MutableLiveData<Int>()
}
