/*
 * Exposes the wear logs from the app database's DAO as LiveData, obtained once when the view model
 * is created and shared by its observers.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.database.entity.WearLog

class WearViewModel : ViewModel() {

    val wearLogList: LiveData<List<WearLog>> =
        VelmerioApplication.appDatabase.wearLogDao().getWearLogs()
}
