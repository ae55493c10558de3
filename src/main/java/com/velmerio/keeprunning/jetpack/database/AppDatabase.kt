package com.velmerio.keeprunning.jetpack.database

import androidx.room.RoomDatabase
import com.velmerio.keeprunning.jetpack.database.dao.EventActionDao
import com.velmerio.keeprunning.jetpack.database.dao.HuiPaoAbilityDao
import com.velmerio.keeprunning.jetpack.database.dao.KeepScreenOnStateDao
import com.velmerio.keeprunning.jetpack.database.dao.MetronomeSettingDao
import com.velmerio.keeprunning.jetpack.database.dao.MineActionPanelBeanDao
import com.velmerio.keeprunning.jetpack.database.dao.PhoneAndWearDetailDao
import com.velmerio.keeprunning.jetpack.database.dao.PositionDao
import com.velmerio.keeprunning.jetpack.database.dao.RunInstantDataRecordDao
import com.velmerio.keeprunning.jetpack.database.dao.RunResolveContainerBeanDao
import com.velmerio.keeprunning.jetpack.database.dao.RunWithRecordEntityDao
import com.velmerio.keeprunning.jetpack.database.dao.SkinSettingDao
import com.velmerio.keeprunning.jetpack.database.dao.SportContextDao
import com.velmerio.keeprunning.jetpack.database.dao.StepCountCheckedDao
import com.velmerio.keeprunning.jetpack.database.dao.UserDailySportDataDao
import com.velmerio.keeprunning.jetpack.database.dao.UserLocationDao
import com.velmerio.keeprunning.jetpack.database.dao.WearLogDao
import com.velmerio.keeprunning.jetpack.database.dao.WearSettingDao
import com.velmerio.keeprunning.jetpack.database.dao.WearUpdateStatisticBeanDao

/**
 * Room generates the concrete subclass at build time. Call these methods on the instance Room
 * builds, and don't construct DAOs directly. Each method returns a DAO bound to this database, so
 * every DAO taken from one instance shares its connection and transactions.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun stepCountCheckedDao(): StepCountCheckedDao

    abstract fun sportContextDao(): SportContextDao

    abstract fun metronomeSettingDao(): MetronomeSettingDao

    abstract fun skinSettingDao(): SkinSettingDao

    abstract fun wearSettingDao(): WearSettingDao

    abstract fun huiPaoAbilityDao(): HuiPaoAbilityDao

    abstract fun runWithRecordEntityDao(): RunWithRecordEntityDao

    abstract fun keepScreenOnStateDao(): KeepScreenOnStateDao

    abstract fun userLocationDao(): UserLocationDao

    abstract fun mineActionPanelBeanDao(): MineActionPanelBeanDao

    abstract fun positionDao(): PositionDao

    abstract fun wearUpdateStatisticBeanDao(): WearUpdateStatisticBeanDao

    abstract fun eventActionDao(): EventActionDao

    abstract fun userDailySportDataDao(): UserDailySportDataDao

    abstract fun wearLogDao(): WearLogDao

    abstract fun runInstantDataRecordDao(): RunInstantDataRecordDao

    abstract fun phoneAndWearDetailDao(): PhoneAndWearDetailDao

    abstract fun runResolveContainerBeanDao(): RunResolveContainerBeanDao
}
