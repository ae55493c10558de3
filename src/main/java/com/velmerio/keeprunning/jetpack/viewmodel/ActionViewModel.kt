/*
 * A ViewModel exposing one observable ActionBean that screens can post to and watch.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ActionViewModel :ViewModel(){
    val actionBean=MutableLiveData<ActionBean>()
}
