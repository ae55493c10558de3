/*
 * Exposes every saved run instant data record from the app database as LiveData.
 */
package com.velmerio.keeprunning.jetpack.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.database.entity.runInstantDataRecord.RunInstantDataRecord

class DataTestViewModel : ViewModel(){
    private val TAG="MineViewModel"

    /**
     * Obtained once when the ViewModel is built; observers receive whatever the DAO's LiveData
     * emits.
     */
    val savedRunInstantDataRecordList: LiveData<List<RunInstantDataRecord>> =
        VelmerioApplication.appDatabase.runInstantDataRecordDao().getRunInstantDataRecordList()
}
