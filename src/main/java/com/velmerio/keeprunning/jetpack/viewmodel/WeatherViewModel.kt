/*
 * Holds weather text as LiveData that has no value until one is set.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class WeatherViewModel : ViewModel(){
    val weatherInfo = MutableLiveData<String>()
}
