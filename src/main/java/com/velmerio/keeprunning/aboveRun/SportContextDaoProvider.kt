/*
 * Returns the sport-context DAO from the application's shared database on every invocation,
 * serving as a provider lambda for repeated lookups.
 */
package com.velmerio.keeprunning.aboveRun

import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.database.dao.SportContextDao

/** appDatabase.sportContextDao()（运动上下文数据库 DAO 提供者） */
internal object SportContextDaoProvider : () -> SportContextDao {
    override fun invoke(): SportContextDao = VelmerioApplication.appDatabase.sportContextDao()
}
