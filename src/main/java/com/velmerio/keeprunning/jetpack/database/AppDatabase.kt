/*
 * Declares the app's Room database. The @Database annotation registers 18 entity classes as tables
 * at schema version 1, and the abstract class declares one accessor for each of 18 DAOs, which
 * Room implements. Callers obtain a built instance and then take whichever DAO they need from it.
 * The entity list and the version number go together: Room compares the schema it expects with the
 * one stored on the device, so changing any listed entity without raising the version and adding a
 * migration makes opening the database fail.
 */
package com.velmerio.keeprunning.jetpack.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.velmerio.keeprunning.jetpack.database.entity.StepCountCheckedEntity
import com.velmerio.keeprunning.jetpack.database.entity.SportContextEntity
import com.velmerio.keeprunning.jetpack.database.entity.MetronomeSettingEntity
import com.velmerio.keeprunning.jetpack.database.entity.SkinSetting
import com.velmerio.keeprunning.jetpack.database.entity.WearSetting
import com.velmerio.keeprunning.jetpack.database.entity.HuiPaoAbility
import com.velmerio.keeprunning.jetpack.database.entity.RunWithRecordEntity
import com.velmerio.keeprunning.jetpack.database.entity.KeepScreenOnStateEntity
import com.velmerio.keeprunning.jetpack.database.entity.UserLocation
import com.velmerio.keeprunning.jetpack.database.entity.MineActionPanelBean
import com.velmerio.keeprunning.jetpack.database.entity.PositionEntity
import com.velmerio.keeprunning.jetpack.database.entity.WearUpdateStatisticBean
import com.velmerio.keeprunning.jetpack.database.entity.EventAction
import com.velmerio.keeprunning.jetpack.database.entity.UserDailySportData
import com.velmerio.keeprunning.jetpack.database.entity.WearLog
import com.velmerio.keeprunning.jetpack.database.entity.runInstantDataRecord.RunInstantDataRecord
import com.velmerio.keeprunning.jetpack.database.entity.PhoneAndWearDetailBean
import com.velmerio.keeprunning.bean.RunResolve.RunResolveContainerBean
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
 * AppDatabase_Impl is the concrete subclass. Call these methods on the instance Room
 * builds, and don't construct DAOs directly. Each method returns a DAO bound to this database, so
 * every DAO taken from one instance shares its connection and transactions.
 */
@Database(
    entities = [StepCountCheckedEntity::class, SportContextEntity::class, MetronomeSettingEntity::class, SkinSetting::class, WearSetting::class, HuiPaoAbility::class, RunWithRecordEntity::class, KeepScreenOnStateEntity::class, UserLocation::class, MineActionPanelBean::class, PositionEntity::class, WearUpdateStatisticBean::class, EventAction::class, UserDailySportData::class, WearLog::class, RunInstantDataRecord::class, PhoneAndWearDetailBean::class, RunResolveContainerBean::class],
    version = 1
)
/**
 * The class is abstract and has no fields of its own. Room's generated subclass supplies the
 * connection and the DAO bodies, so instances can come only from Room's database builder.
 */
abstract class AppDatabase : RoomDatabase() {

    /**
     * Each accessor takes no arguments and returns a DAO type. To add a DAO, declare another
     * abstract method here, and add any table the new DAO queries to the entities array, or Room's
     * compile-time query check fails.
     */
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

    /**
     * RunInstantDataRecord is imported from the nested runInstantDataRecord package, unlike most
     * of the other entities.
     */
    abstract fun runInstantDataRecordDao(): RunInstantDataRecordDao

    abstract fun phoneAndWearDetailDao(): PhoneAndWearDetailDao

    /**
     * RunResolveContainerBean comes from the bean.RunResolve package rather than database.entity,
     * yet it is registered as a table in the same way.
     */
    abstract fun runResolveContainerBeanDao(): RunResolveContainerBeanDao
}
