/*
 * Keeps one EventAction row under the fixed id 'EventAction': inserts replace it, observers get it
 * through LiveData, and delete clears it.
 */
package com.velmerio.keeprunning.jetpack.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query

import com.velmerio.keeprunning.jetpack.database.entity.EventAction

@Dao
public interface EventActionDao {

    @Query("select * from eventaction where id = 'EventAction'")
    fun getEventAction(): LiveData<EventAction>

    /**
     * REPLACE on the primary key means an EventAction keeping the default id overwrites the
     * previous one.
     */
    @Insert(onConflict = REPLACE)
    fun insertEventAction(eventAction: EventAction)

    @Query("delete from eventaction where id = 'EventAction'")
    fun deleteAllEventAction()
}
