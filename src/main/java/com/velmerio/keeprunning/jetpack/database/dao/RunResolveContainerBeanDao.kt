/*
 * Caches RunResolveContainerBean rows by their timestamp column: the insert replaces on key
 * conflict, and both the lookup and the delete use an exact timestamp match.
 */
package com.velmerio.keeprunning.jetpack.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.velmerio.keeprunning.bean.RunResolve.RunResolveContainerBean

@Dao
interface RunResolveContainerBeanDao {



    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRunResolveContainerBean(runResolveContainerBean: RunResolveContainerBean)


    /**
     * Returns null when no row has that timestamp; it is blocking, so it belongs off the main
     * thread.
     */
    @Query("select * from runresolvecontainerbean where timestamp = :timeStamp")
    fun getRunResolveContainerBeanByTimeStamp(timeStamp:Long): RunResolveContainerBean?


    @Query("delete from runresolvecontainerbean where timestamp = :timeStamp")
    fun deleteRunResolveContainerBeanByTimeStamp(timeStamp: Long)

}
