/*
 * Holds the step-count check dialog state for observers: the show flag starts false, while the
 * screen-off result and the chosen click action start null until set.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class StartRunCheckedViewModel : ViewModel(){
    val shouldShowCheckStepCountDialog = MutableLiveData(false)
    val isStepCountErrorScreenOff = MutableLiveData<Boolean?>(null)
    val checkStepCountDialogAction = MutableLiveData<OnClickAction?>(null)

    // 点击动作
    enum class OnClickAction{
        CANCEL,
        SCREEN_ON_SETTING
    }
}
