/*
 * Stores Task rows, observes one of them by id, and prunes those created before a cutoff.
 */
package com.velmerio.keeprunning.jetpack.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.velmerio.keeprunning.jetpack.database.entity.Task

@Dao
interface TaskDao {
    @Query("select * from task where id = :taskId")
    fun getTaskById(taskId : String): LiveData<Task>

    /**
     * With no conflict strategy, inserting an existing primary key aborts with a constraint error.
     */
    @Insert
    fun insertTask(task : Task)


    /**
     * Returns the count of deleted rows.
     */
    @Query("delete from task where createAt < :timeLineSeconds")
    fun deleteTasksBeforeTimeline(timeLineSeconds:Double): Int

}
