/*
 * Fetches the position DAO from the application's shared database on every call, without caching
 * it, for use as a provider.
 */
package com.velmerio.keeprunning.aboveRun

import com.velmerio.keeprunning.app.application.VelmerioApplication
import com.velmerio.keeprunning.jetpack.database.dao.PositionDao

/** appDatabase.positionDao()（定位点数据库 DAO 提供者） */
internal object PositionDaoProvider : () -> PositionDao {
    override fun invoke(): PositionDao = VelmerioApplication.appDatabase.positionDao()
}
