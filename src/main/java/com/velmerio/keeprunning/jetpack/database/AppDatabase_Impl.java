/*
 * Opens the app's SQLite database through Room and serves its data-access objects.
 * createOpenHelper hands a RoomOpenHelper delegate to the configured SQLite helper factory; the
 * delegate creates the 18 tables of schema version 1, drops them, compares an existing file's
 * tables with the expected layout, and on open stores the database in mDatabase and starts the
 * invalidation tracker before registered callbacks run. The same 18 table names recur in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * so a table changed in one place has to change in all of them. DAO getters create each
 * implementation lazily and then share it.
 */
package com.velmerio.keeprunning.jetpack.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.velmerio.keeprunning.jetpack.database.dao.EventActionDao;
import com.velmerio.keeprunning.jetpack.database.dao.EventActionDao_Impl;
import com.velmerio.keeprunning.jetpack.database.dao.HuiPaoAbilityDao;
import com.velmerio.keeprunning.jetpack.database.dao.HuiPaoAbilityDao_Impl;
import com.velmerio.keeprunning.jetpack.database.dao.KeepScreenOnStateDao;
import com.velmerio.keeprunning.jetpack.database.dao.KeepScreenOnStateDao_Impl;
import com.velmerio.keeprunning.jetpack.database.dao.MetronomeSettingDao;
import com.velmerio.keeprunning.jetpack.database.dao.MetronomeSettingDao_Impl;
import com.velmerio.keeprunning.jetpack.database.dao.MineActionPanelBeanDao;
import com.velmerio.keeprunning.jetpack.database.dao.MineActionPanelBeanDao_Impl;
import com.velmerio.keeprunning.jetpack.database.dao.PhoneAndWearDetailDao;
import com.velmerio.keeprunning.jetpack.database.dao.PhoneAndWearDetailDao_Impl;
import com.velmerio.keeprunning.jetpack.database.dao.PositionDao;
import com.velmerio.keeprunning.jetpack.database.dao.PositionDao_Impl;
import com.velmerio.keeprunning.jetpack.database.dao.RunInstantDataRecordDao;
import com.velmerio.keeprunning.jetpack.database.dao.RunInstantDataRecordDao_Impl;
import com.velmerio.keeprunning.jetpack.database.dao.RunResolveContainerBeanDao;
import com.velmerio.keeprunning.jetpack.database.dao.RunResolveContainerBeanDao_Impl;
import com.velmerio.keeprunning.jetpack.database.dao.RunWithRecordEntityDao;
import com.velmerio.keeprunning.jetpack.database.dao.RunWithRecordEntityDao_Impl;
import com.velmerio.keeprunning.jetpack.database.dao.SkinSettingDao;
import com.velmerio.keeprunning.jetpack.database.dao.SkinSettingDao_Impl;
import com.velmerio.keeprunning.jetpack.database.dao.SportContextDao;
import com.velmerio.keeprunning.jetpack.database.dao.SportContextDao_Impl;
import com.velmerio.keeprunning.jetpack.database.dao.StepCountCheckedDao;
import com.velmerio.keeprunning.jetpack.database.dao.StepCountCheckedDao_Impl;
import com.velmerio.keeprunning.jetpack.database.dao.UserDailySportDataDao;
import com.velmerio.keeprunning.jetpack.database.dao.UserDailySportDataDao_Impl;
import com.velmerio.keeprunning.jetpack.database.dao.UserLocationDao;
import com.velmerio.keeprunning.jetpack.database.dao.UserLocationDao_Impl;
import com.velmerio.keeprunning.jetpack.database.dao.WearLogDao;
import com.velmerio.keeprunning.jetpack.database.dao.WearLogDao_Impl;
import com.velmerio.keeprunning.jetpack.database.dao.WearSettingDao;
import com.velmerio.keeprunning.jetpack.database.dao.WearSettingDao_Impl;
import com.velmerio.keeprunning.jetpack.database.dao.WearUpdateStatisticBeanDao;
import com.velmerio.keeprunning.jetpack.database.dao.WearUpdateStatisticBeanDao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete form of AppDatabase. The unchecked and deprecation warnings are silenced for the raw
 * callback lists and Room calls used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is filled on the first call to its getter. It is volatile so
  // that a thread reading it outside the lock in the getter sees a fully built object.
  private volatile StepCountCheckedDao _stepCountCheckedDao;

  private volatile SportContextDao _sportContextDao;

  private volatile MetronomeSettingDao _metronomeSettingDao;

  private volatile SkinSettingDao _skinSettingDao;

  private volatile WearSettingDao _wearSettingDao;

  private volatile HuiPaoAbilityDao _huiPaoAbilityDao;

  private volatile RunWithRecordEntityDao _runWithRecordEntityDao;

  private volatile KeepScreenOnStateDao _keepScreenOnStateDao;

  private volatile UserLocationDao _userLocationDao;

  private volatile MineActionPanelBeanDao _mineActionPanelBeanDao;

  private volatile PositionDao _positionDao;

  private volatile WearUpdateStatisticBeanDao _wearUpdateStatisticBeanDao;

  private volatile EventActionDao _eventActionDao;

  private volatile UserDailySportDataDao _userDailySportDataDao;

  private volatile WearLogDao _wearLogDao;

  private volatile RunInstantDataRecordDao _runInstantDataRecordDao;

  private volatile PhoneAndWearDetailDao _phoneAndWearDetailDao;

  private volatile RunResolveContainerBeanDao _runResolveContainerBeanDao;

  // Runs when the database is first built. It returns a helper that has not opened the file yet;
  // the delegate hooks below run once something asks the helper for a database.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) declares schema version 1. The delegate's hooks are invoked by RoomOpenHelper as
    // the file is created, upgraded, validated or opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Runs on an empty file. Every statement uses IF NOT EXISTS, so running it against a file
      // that already has some of the tables leaves those tables as they are.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // A table with one integer key column and nothing else, so a row only records that a given
        // id is present; inserting the same id twice conflicts on the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `StepCountCheckedEntity` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The key column is named index, which is an SQL keyword, so it must stay in backticks in
        // any hand-written query. startTime, userId and all TEXT columns may be null, while the
        // step, distance, time and altitude totals may not.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SportContextEntity` (`index` INTEGER NOT NULL, `startTime` INTEGER, `sportType` INTEGER NOT NULL, `task` TEXT, `msgVoiceData` TEXT, `draftSegments` TEXT, `kilometerFragments` TEXT, `lapFragments` TEXT, `controlSettings` TEXT, `sportTypes` TEXT, `currentSegment` TEXT, `runMode` TEXT, `userId` INTEGER, `operations` TEXT, `taskFragments` TEXT, `halfMarathonFragment` TEXT, `marathonFragment` TEXT, `wholeSteps` INTEGER NOT NULL, `wholeDistance` REAL NOT NULL, `wholeTimeInSeconds` REAL NOT NULL, `lastLowAltitude` REAL NOT NULL, `lastHighAltitude` REAL NOT NULL, `descent` REAL NOT NULL, `ascent` REAL NOT NULL, PRIMARY KEY(`index`))");
        // Keyed by a TEXT userId, so each user id holds one metronome row. The userId column here
        // is TEXT NOT NULL, while in SportContextEntity it is a nullable INTEGER; queries that
        // join the two must convert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MetronomeSettingEntity` (`userId` TEXT NOT NULL, `isOpen` INTEGER NOT NULL, `rateNum` INTEGER NOT NULL, `acousticsSelect` INTEGER NOT NULL, `select1` INTEGER NOT NULL, `select2` INTEGER NOT NULL, `soundId` INTEGER NOT NULL, `delayMillis` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        // Table and column names are lower-case or snake_case here, unlike most tables, and must
        // be quoted exactly so in queries and in the validation below.
        db.execSQL("CREATE TABLE IF NOT EXISTS `skin_setting` (`userId` TEXT NOT NULL, `selectSkin` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        // One row per TEXT userId. The two INTEGER NOT NULL columns hold flag values; a null flag
        // from the entity would fail the NOT NULL constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WearSetting` (`userId` TEXT NOT NULL, `bindedWear` INTEGER NOT NULL, `connectAutoShowWearActivity` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        // Keyed by a TEXT id; every column is NOT NULL, including the TEXT recentlyOpenUrls, so an
        // empty value has to be stored as a non-null string.
        db.execSQL("CREATE TABLE IF NOT EXISTS `HuiPaoAbility` (`id` TEXT NOT NULL, `serverUrlType` TEXT NOT NULL, `isOpenDev` INTEGER NOT NULL, `isOpenRunDebug` INTEGER NOT NULL, `recentlyOpenUrls` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by userId alone, so each user has exactly one row; a second record for the same
        // user replaces or conflicts with the first rather than adding history.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RunWithRecordEntity` (`userId` TEXT NOT NULL, `runWithUsers` TEXT NOT NULL, `runDate` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        // A single INTEGER flag per INTEGER id; with a fixed id the table behaves as one stored
        // switch.
        db.execSQL("CREATE TABLE IF NOT EXISTS `KeepScreenOnStateEntity` (`id` INTEGER NOT NULL, `isKeepScreenOn` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The primary key is the INTEGER time column, so two locations written with the same time
        // value collide. All nine columns are NOT NULL, including every text part of the address.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_location` (`time` INTEGER NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `address` TEXT NOT NULL, `country` TEXT NOT NULL, `province` TEXT NOT NULL, `city` TEXT NOT NULL, `aoiName` TEXT NOT NULL, `description` TEXT NOT NULL, PRIMARY KEY(`time`))");
        // One row per TEXT userId. The list columns are held as TEXT and the two counts as
        // INTEGER, all NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MineActionPanelBean` (`userId` TEXT NOT NULL, `hotActionListBean` TEXT NOT NULL, `honorCount` INTEGER NOT NULL, `medalCount` INTEGER NOT NULL, `honorList` TEXT NOT NULL, PRIMARY KEY(`userId`))");
        // The only table with AUTOINCREMENT: SQLite never reuses an id, even after deletes.
        // Example: rows 1 to 3 are inserted and then deleted; the next insert still gets id 4. All
        // 39 other columns are REAL NOT NULL, including steps, type and GPSGood.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PositionEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `altitude` REAL NOT NULL, `speed` REAL NOT NULL, `horizontalAccuracy` REAL NOT NULL, `verticalAccuracy` REAL NOT NULL, `course` REAL NOT NULL, `timestamp` REAL NOT NULL, `distance` REAL NOT NULL, `wholeDistance` REAL NOT NULL, `time` REAL NOT NULL, `wholeTime` REAL NOT NULL, `pace` REAL NOT NULL, `kilometerPace` REAL NOT NULL, `calories` REAL NOT NULL, `steps` REAL NOT NULL, `wholeSteps` REAL NOT NULL, `stride` REAL NOT NULL, `cadence` REAL NOT NULL, `heartRate` REAL NOT NULL, `ascent` REAL NOT NULL, `descent` REAL NOT NULL, `verticalSwing` REAL NOT NULL, `touchDownTime` REAL NOT NULL, `type` REAL NOT NULL, `GPSGood` REAL NOT NULL, `intensity` REAL NOT NULL, `temperature` REAL NOT NULL, `verticalRatio` REAL NOT NULL, `stanceTimePercent` REAL NOT NULL, `stanceTimeBalance` REAL NOT NULL, `heartBeats` REAL NOT NULL, `verticalSwingTotal` REAL NOT NULL, `touchDownTimeTotal` REAL NOT NULL, `verticalRatioTotal` REAL NOT NULL, `stanceTimePercentTotal` REAL NOT NULL, `stanceTimeBalanceTotal` REAL NOT NULL, `temperatureTotal` REAL NOT NULL, `intensityTotal` REAL NOT NULL)");
        // isUpdateWeather and isUpdateSchedule are TEXT, not INTEGER flags, and
        // currentHeartBeatDetail is the only column that may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `WearUpdateStatisticBean` (`id` INTEGER NOT NULL, `isUpdateWeather` TEXT NOT NULL, `isUpdateSchedule` TEXT NOT NULL, `currentHeartBeatDetail` TEXT, `isConnected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by a TEXT id; actionType, actionId and params are all required TEXT, so params
        // must be stored as a string even when there are none.
        db.execSQL("CREATE TABLE IF NOT EXISTS `EventAction` (`id` TEXT NOT NULL, `actionType` TEXT NOT NULL, `actionId` TEXT NOT NULL, `params` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by INTEGER time, so there is one row per distinct time value; distance, cal and
        // steps are whole numbers, unlike the REAL values in PositionEntity.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserDailySportData` (`time` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `cal` INTEGER NOT NULL, `steps` INTEGER NOT NULL, PRIMARY KEY(`time`))");
        // Keyed by timeLineMiles, so two log messages written with the same time value conflict on
        // the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wear_log` (`timeLineMiles` INTEGER NOT NULL, `message` TEXT NOT NULL, PRIMARY KEY(`timeLineMiles`))");
        // One row per startTimeMiles value; the whole list of data points for that start time
        // lives in the single TEXT column runInstantDataList.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RunInstantDataRecord` (`startTimeMiles` INTEGER NOT NULL, `runInstantDataList` TEXT NOT NULL, PRIMARY KEY(`startTimeMiles`))");
        // Every column except the INTEGER id may be null, so a row can exist before phone login,
        // wear login, versions or heart rate are known.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PhoneAndWearDetailBean` (`id` INTEGER NOT NULL, `isPhoneLogin` INTEGER, `isWearLogin` INTEGER, `phoneVersion` TEXT, `wearVersion` TEXT, `currentHeartBeat` INTEGER, PRIMARY KEY(`id`))");
        // The primary key column timeStamp is declared last, after the two TEXT columns; column
        // order does not matter to validation, which compares columns by name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RunResolveContainerBean` (`detailBean` TEXT NOT NULL, `sectionBeans` TEXT NOT NULL, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`timeStamp`))");
        // Room's own bookkeeping table. It is not in any of the drop, clear or tracker lists, so
        // it survives dropAllTables and clearAllTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row id is fixed, so INSERT OR REPLACE keeps a single row. The stored hash is the
        // same string passed to RoomOpenHelper below; a file whose stored hash differs is treated
        // as a different schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1d1bbff4084f92639ac271fbe041ac18')");
      }

      // Used when Room rebuilds the schema destructively. It drops the 18 app tables and leaves
      // room_master_table in place.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF EXISTS makes each drop a no-op when the table is missing, so a partly built file can
        // still be dropped.
        db.execSQL("DROP TABLE IF EXISTS `StepCountCheckedEntity`");
        db.execSQL("DROP TABLE IF EXISTS `SportContextEntity`");
        db.execSQL("DROP TABLE IF EXISTS `MetronomeSettingEntity`");
        db.execSQL("DROP TABLE IF EXISTS `skin_setting`");
        db.execSQL("DROP TABLE IF EXISTS `WearSetting`");
        db.execSQL("DROP TABLE IF EXISTS `HuiPaoAbility`");
        db.execSQL("DROP TABLE IF EXISTS `RunWithRecordEntity`");
        db.execSQL("DROP TABLE IF EXISTS `KeepScreenOnStateEntity`");
        db.execSQL("DROP TABLE IF EXISTS `user_location`");
        db.execSQL("DROP TABLE IF EXISTS `MineActionPanelBean`");
        db.execSQL("DROP TABLE IF EXISTS `PositionEntity`");
        db.execSQL("DROP TABLE IF EXISTS `WearUpdateStatisticBean`");
        db.execSQL("DROP TABLE IF EXISTS `EventAction`");
        db.execSQL("DROP TABLE IF EXISTS `UserDailySportData`");
        db.execSQL("DROP TABLE IF EXISTS `wear_log`");
        db.execSQL("DROP TABLE IF EXISTS `RunInstantDataRecord`");
        db.execSQL("DROP TABLE IF EXISTS `PhoneAndWearDetailBean`");
        db.execSQL("DROP TABLE IF EXISTS `RunResolveContainerBean`");
        // mCallbacks is read into a local once, so the null check and the loop see the same list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        // With no callbacks registered the list is null and the drop finishes without notifying
        // anyone.
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Each callback is told only after every table is gone, so a callback that inspects
            // the file sees it empty.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file; it only forwards the event to registered
      // callbacks, in list order.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, new or existing.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stored before anything else because the invalidation tracker and the callbacks below
        // work through the database object held here.
        mDatabase = db;
        // Starts change tracking on this connection; until it runs, writes to the tracked tables
        // are not reported to observers.
        internalInitInvalidationTracker(db);
        // Callbacks run last, after the database and tracker are ready, so they can query and
        // observe tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before migrations on an existing file.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes full-text sync triggers so migrations can alter tables freely; the shadow-table
        // map below is empty, so this schema declares no full-text tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing needs to happen after a migration finishes.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares each table in the file with the layout the entities expect and stops at the first
      // mismatch. Tables are checked in the same order as createAllTables, so a file with two
      // wrong tables reports only the first one.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The map capacity matches the column count, here 1; each later table passes its own
        // count, e.g. 24 for SportContextEntity.
        final HashMap<String, TableInfo.Column> _columnsStepCountCheckedEntity = new HashMap<String, TableInfo.Column>(1);
        // The arguments are column name, type, NOT NULL, position in the primary key (0 means not
        // part of it), default value and source. Here id is NOT NULL and the first and only key
        // column.
        _columnsStepCountCheckedEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The layout expects no foreign keys on this table; a foreign key present in the file
        // would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysStepCountCheckedEntity = new HashSet<TableInfo.ForeignKey>(0);
        // No indices are expected either; an index added by hand in the file would also fail the
        // comparison.
        final HashSet<TableInfo.Index> _indicesStepCountCheckedEntity = new HashSet<TableInfo.Index>(0);
        // The expected layout, built from the column map, foreign keys and indices above.
        final TableInfo _infoStepCountCheckedEntity = new TableInfo("StepCountCheckedEntity", _columnsStepCountCheckedEntity, _foreignKeysStepCountCheckedEntity, _indicesStepCountCheckedEntity);
        // Reads the table as it actually is in the file. A missing table reads as an empty layout,
        // which never equals the expected one.
        final TableInfo _existingStepCountCheckedEntity = TableInfo.read(db, "StepCountCheckedEntity");
        // Equality covers each column's name, type, NOT NULL flag and key position, plus the
        // foreign keys and indices.
        if (!_infoStepCountCheckedEntity.equals(_existingStepCountCheckedEntity)) {
          // The failure message names the table and its entity class, then prints both layouts so
          // the differing column can be found by comparing them.
          return new RoomOpenHelper.ValidationResult(false, "StepCountCheckedEntity(com.velmerio.keeprunning.jetpack.database.entity.StepCountCheckedEntity).\n"
                  + " Expected:\n" + _infoStepCountCheckedEntity + "\n"
                  + " Found:\n" + _existingStepCountCheckedEntity);
        }
        // SportContextEntity expects 24 columns; the count must change with any column added to
        // the CREATE statement above.
        final HashMap<String, TableInfo.Column> _columnsSportContextEntity = new HashMap<String, TableInfo.Column>(24);
        // index is the only key column here, at key position 1.
        _columnsSportContextEntity.put("index", new TableInfo.Column("index", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // startTime is nullable, so its NOT NULL argument is false; changing it to true would need
        // the CREATE statement to say NOT NULL too, or validation fails.
        _columnsSportContextEntity.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportContextEntity.put("sportType", new TableInfo.Column("sportType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportContextEntity.put("task", new TableInfo.Column("task", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportContextEntity.put("msgVoiceData", new TableInfo.Column("msgVoiceData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportContextEntity.put("draftSegments", new TableInfo.Column("draftSegments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportContextEntity.put("kilometerFragments", new TableInfo.Column("kilometerFragments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportContextEntity.put("lapFragments", new TableInfo.Column("lapFragments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportContextEntity.put("controlSettings", new TableInfo.Column("controlSettings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportContextEntity.put("sportTypes", new TableInfo.Column("sportTypes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportContextEntity.put("currentSegment", new TableInfo.Column("currentSegment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportContextEntity.put("runMode", new TableInfo.Column("runMode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportContextEntity.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportContextEntity.put("operations", new TableInfo.Column("operations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportContextEntity.put("taskFragments", new TableInfo.Column("taskFragments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportContextEntity.put("halfMarathonFragment", new TableInfo.Column("halfMarathonFragment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportContextEntity.put("marathonFragment", new TableInfo.Column("marathonFragment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From here on the totals are NOT NULL; wholeSteps is INTEGER while the distance, time and
        // altitude values after it are REAL.
        _columnsSportContextEntity.put("wholeSteps", new TableInfo.Column("wholeSteps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportContextEntity.put("wholeDistance", new TableInfo.Column("wholeDistance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportContextEntity.put("wholeTimeInSeconds", new TableInfo.Column("wholeTimeInSeconds", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportContextEntity.put("lastLowAltitude", new TableInfo.Column("lastLowAltitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportContextEntity.put("lastHighAltitude", new TableInfo.Column("lastHighAltitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportContextEntity.put("descent", new TableInfo.Column("descent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSportContextEntity.put("ascent", new TableInfo.Column("ascent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSportContextEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSportContextEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSportContextEntity = new TableInfo("SportContextEntity", _columnsSportContextEntity, _foreignKeysSportContextEntity, _indicesSportContextEntity);
        final TableInfo _existingSportContextEntity = TableInfo.read(db, "SportContextEntity");
        // A type mismatch is enough to fail. Example: if the file had wholeDistance as INTEGER,
        // this check returns false with that column differing in the printed layouts.
        if (!_infoSportContextEntity.equals(_existingSportContextEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SportContextEntity(com.velmerio.keeprunning.jetpack.database.entity.SportContextEntity).\n"
                  + " Expected:\n" + _infoSportContextEntity + "\n"
                  + " Found:\n" + _existingSportContextEntity);
        }
        // Eight columns, keyed by the TEXT userId; every column is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsMetronomeSettingEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsMetronomeSettingEntity.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetronomeSettingEntity.put("isOpen", new TableInfo.Column("isOpen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetronomeSettingEntity.put("rateNum", new TableInfo.Column("rateNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetronomeSettingEntity.put("acousticsSelect", new TableInfo.Column("acousticsSelect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetronomeSettingEntity.put("select1", new TableInfo.Column("select1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetronomeSettingEntity.put("select2", new TableInfo.Column("select2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetronomeSettingEntity.put("soundId", new TableInfo.Column("soundId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMetronomeSettingEntity.put("delayMillis", new TableInfo.Column("delayMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMetronomeSettingEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMetronomeSettingEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMetronomeSettingEntity = new TableInfo("MetronomeSettingEntity", _columnsMetronomeSettingEntity, _foreignKeysMetronomeSettingEntity, _indicesMetronomeSettingEntity);
        final TableInfo _existingMetronomeSettingEntity = TableInfo.read(db, "MetronomeSettingEntity");
        if (!_infoMetronomeSettingEntity.equals(_existingMetronomeSettingEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "MetronomeSettingEntity(com.velmerio.keeprunning.jetpack.database.entity.MetronomeSettingEntity).\n"
                  + " Expected:\n" + _infoMetronomeSettingEntity + "\n"
                  + " Found:\n" + _existingMetronomeSettingEntity);
        }
        // The table name is skin_setting, matching the CREATE statement, while the message names
        // the entity class SkinSetting.
        final HashMap<String, TableInfo.Column> _columnsSkinSetting = new HashMap<String, TableInfo.Column>(2);
        _columnsSkinSetting.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSkinSetting.put("selectSkin", new TableInfo.Column("selectSkin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSkinSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSkinSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSkinSetting = new TableInfo("skin_setting", _columnsSkinSetting, _foreignKeysSkinSetting, _indicesSkinSetting);
        final TableInfo _existingSkinSetting = TableInfo.read(db, "skin_setting");
        if (!_infoSkinSetting.equals(_existingSkinSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "skin_setting(com.velmerio.keeprunning.jetpack.database.entity.SkinSetting).\n"
                  + " Expected:\n" + _infoSkinSetting + "\n"
                  + " Found:\n" + _existingSkinSetting);
        }
        // Three columns, all NOT NULL, keyed by userId.
        final HashMap<String, TableInfo.Column> _columnsWearSetting = new HashMap<String, TableInfo.Column>(3);
        _columnsWearSetting.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWearSetting.put("bindedWear", new TableInfo.Column("bindedWear", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWearSetting.put("connectAutoShowWearActivity", new TableInfo.Column("connectAutoShowWearActivity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWearSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWearSetting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWearSetting = new TableInfo("WearSetting", _columnsWearSetting, _foreignKeysWearSetting, _indicesWearSetting);
        final TableInfo _existingWearSetting = TableInfo.read(db, "WearSetting");
        if (!_infoWearSetting.equals(_existingWearSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "WearSetting(com.velmerio.keeprunning.jetpack.database.entity.WearSetting).\n"
                  + " Expected:\n" + _infoWearSetting + "\n"
                  + " Found:\n" + _existingWearSetting);
        }
        // Five columns; id is TEXT here, while several other tables use an INTEGER id.
        final HashMap<String, TableInfo.Column> _columnsHuiPaoAbility = new HashMap<String, TableInfo.Column>(5);
        _columnsHuiPaoAbility.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHuiPaoAbility.put("serverUrlType", new TableInfo.Column("serverUrlType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHuiPaoAbility.put("isOpenDev", new TableInfo.Column("isOpenDev", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHuiPaoAbility.put("isOpenRunDebug", new TableInfo.Column("isOpenRunDebug", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHuiPaoAbility.put("recentlyOpenUrls", new TableInfo.Column("recentlyOpenUrls", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHuiPaoAbility = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHuiPaoAbility = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHuiPaoAbility = new TableInfo("HuiPaoAbility", _columnsHuiPaoAbility, _foreignKeysHuiPaoAbility, _indicesHuiPaoAbility);
        final TableInfo _existingHuiPaoAbility = TableInfo.read(db, "HuiPaoAbility");
        if (!_infoHuiPaoAbility.equals(_existingHuiPaoAbility)) {
          return new RoomOpenHelper.ValidationResult(false, "HuiPaoAbility(com.velmerio.keeprunning.jetpack.database.entity.HuiPaoAbility).\n"
                  + " Expected:\n" + _infoHuiPaoAbility + "\n"
                  + " Found:\n" + _existingHuiPaoAbility);
        }
        // Three columns keyed by userId; runDate is INTEGER NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsRunWithRecordEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsRunWithRecordEntity.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunWithRecordEntity.put("runWithUsers", new TableInfo.Column("runWithUsers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunWithRecordEntity.put("runDate", new TableInfo.Column("runDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRunWithRecordEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRunWithRecordEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRunWithRecordEntity = new TableInfo("RunWithRecordEntity", _columnsRunWithRecordEntity, _foreignKeysRunWithRecordEntity, _indicesRunWithRecordEntity);
        final TableInfo _existingRunWithRecordEntity = TableInfo.read(db, "RunWithRecordEntity");
        if (!_infoRunWithRecordEntity.equals(_existingRunWithRecordEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "RunWithRecordEntity(com.velmerio.keeprunning.jetpack.database.entity.RunWithRecordEntity).\n"
                  + " Expected:\n" + _infoRunWithRecordEntity + "\n"
                  + " Found:\n" + _existingRunWithRecordEntity);
        }
        // Two columns: the INTEGER key and the INTEGER flag.
        final HashMap<String, TableInfo.Column> _columnsKeepScreenOnStateEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsKeepScreenOnStateEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeepScreenOnStateEntity.put("isKeepScreenOn", new TableInfo.Column("isKeepScreenOn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKeepScreenOnStateEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKeepScreenOnStateEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKeepScreenOnStateEntity = new TableInfo("KeepScreenOnStateEntity", _columnsKeepScreenOnStateEntity, _foreignKeysKeepScreenOnStateEntity, _indicesKeepScreenOnStateEntity);
        final TableInfo _existingKeepScreenOnStateEntity = TableInfo.read(db, "KeepScreenOnStateEntity");
        if (!_infoKeepScreenOnStateEntity.equals(_existingKeepScreenOnStateEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "KeepScreenOnStateEntity(com.velmerio.keeprunning.jetpack.database.entity.KeepScreenOnStateEntity).\n"
                  + " Expected:\n" + _infoKeepScreenOnStateEntity + "\n"
                  + " Found:\n" + _existingKeepScreenOnStateEntity);
        }
        // Nine columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsUserLocation = new HashMap<String, TableInfo.Column>(9);
        // time is both the key and an INTEGER, so the key comparison checks type, NOT NULL and
        // position together.
        _columnsUserLocation.put("time", new TableInfo.Column("time", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLocation.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLocation.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLocation.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLocation.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLocation.put("province", new TableInfo.Column("province", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLocation.put("city", new TableInfo.Column("city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLocation.put("aoiName", new TableInfo.Column("aoiName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLocation.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserLocation = new TableInfo("user_location", _columnsUserLocation, _foreignKeysUserLocation, _indicesUserLocation);
        final TableInfo _existingUserLocation = TableInfo.read(db, "user_location");
        if (!_infoUserLocation.equals(_existingUserLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "user_location(com.velmerio.keeprunning.jetpack.database.entity.UserLocation).\n"
                  + " Expected:\n" + _infoUserLocation + "\n"
                  + " Found:\n" + _existingUserLocation);
        }
        // Five columns keyed by the TEXT userId.
        final HashMap<String, TableInfo.Column> _columnsMineActionPanelBean = new HashMap<String, TableInfo.Column>(5);
        _columnsMineActionPanelBean.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMineActionPanelBean.put("hotActionListBean", new TableInfo.Column("hotActionListBean", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMineActionPanelBean.put("honorCount", new TableInfo.Column("honorCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMineActionPanelBean.put("medalCount", new TableInfo.Column("medalCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMineActionPanelBean.put("honorList", new TableInfo.Column("honorList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMineActionPanelBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMineActionPanelBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMineActionPanelBean = new TableInfo("MineActionPanelBean", _columnsMineActionPanelBean, _foreignKeysMineActionPanelBean, _indicesMineActionPanelBean);
        final TableInfo _existingMineActionPanelBean = TableInfo.read(db, "MineActionPanelBean");
        if (!_infoMineActionPanelBean.equals(_existingMineActionPanelBean)) {
          return new RoomOpenHelper.ValidationResult(false, "MineActionPanelBean(com.velmerio.keeprunning.jetpack.database.entity.MineActionPanelBean).\n"
                  + " Expected:\n" + _infoMineActionPanelBean + "\n"
                  + " Found:\n" + _existingMineActionPanelBean);
        }
        // Forty columns: the key plus 39 REAL values.
        final HashMap<String, TableInfo.Column> _columnsPositionEntity = new HashMap<String, TableInfo.Column>(40);
        // The id column is recorded as key position 1; the AUTOINCREMENT keyword itself is not one
        // of the compared properties.
        _columnsPositionEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("horizontalAccuracy", new TableInfo.Column("horizontalAccuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("verticalAccuracy", new TableInfo.Column("verticalAccuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("course", new TableInfo.Column("course", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // timestamp is REAL here, while tables such as wear_log keep their time values as INTEGER.
        _columnsPositionEntity.put("timestamp", new TableInfo.Column("timestamp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("wholeDistance", new TableInfo.Column("wholeDistance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("time", new TableInfo.Column("time", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("wholeTime", new TableInfo.Column("wholeTime", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("pace", new TableInfo.Column("pace", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("kilometerPace", new TableInfo.Column("kilometerPace", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("calories", new TableInfo.Column("calories", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("steps", new TableInfo.Column("steps", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("wholeSteps", new TableInfo.Column("wholeSteps", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("stride", new TableInfo.Column("stride", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("cadence", new TableInfo.Column("cadence", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("heartRate", new TableInfo.Column("heartRate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("ascent", new TableInfo.Column("ascent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("descent", new TableInfo.Column("descent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("verticalSwing", new TableInfo.Column("verticalSwing", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("touchDownTime", new TableInfo.Column("touchDownTime", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("type", new TableInfo.Column("type", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("GPSGood", new TableInfo.Column("GPSGood", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("intensity", new TableInfo.Column("intensity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("temperature", new TableInfo.Column("temperature", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("verticalRatio", new TableInfo.Column("verticalRatio", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("stanceTimePercent", new TableInfo.Column("stanceTimePercent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("stanceTimeBalance", new TableInfo.Column("stanceTimeBalance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("heartBeats", new TableInfo.Column("heartBeats", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("verticalSwingTotal", new TableInfo.Column("verticalSwingTotal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("touchDownTimeTotal", new TableInfo.Column("touchDownTimeTotal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("verticalRatioTotal", new TableInfo.Column("verticalRatioTotal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("stanceTimePercentTotal", new TableInfo.Column("stanceTimePercentTotal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("stanceTimeBalanceTotal", new TableInfo.Column("stanceTimeBalanceTotal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("temperatureTotal", new TableInfo.Column("temperatureTotal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPositionEntity.put("intensityTotal", new TableInfo.Column("intensityTotal", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // PositionEntity also expects no foreign keys and no indices, so lookups by anything other
        // than id scan the table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPositionEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPositionEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPositionEntity = new TableInfo("PositionEntity", _columnsPositionEntity, _foreignKeysPositionEntity, _indicesPositionEntity);
        final TableInfo _existingPositionEntity = TableInfo.read(db, "PositionEntity");
        if (!_infoPositionEntity.equals(_existingPositionEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PositionEntity(com.velmerio.keeprunning.jetpack.database.entity.PositionEntity).\n"
                  + " Expected:\n" + _infoPositionEntity + "\n"
                  + " Found:\n" + _existingPositionEntity);
        }
        // Five columns; only currentHeartBeatDetail is nullable.
        final HashMap<String, TableInfo.Column> _columnsWearUpdateStatisticBean = new HashMap<String, TableInfo.Column>(5);
        _columnsWearUpdateStatisticBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWearUpdateStatisticBean.put("isUpdateWeather", new TableInfo.Column("isUpdateWeather", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWearUpdateStatisticBean.put("isUpdateSchedule", new TableInfo.Column("isUpdateSchedule", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The false argument marks the one nullable column and must match the missing NOT NULL in
        // the CREATE statement.
        _columnsWearUpdateStatisticBean.put("currentHeartBeatDetail", new TableInfo.Column("currentHeartBeatDetail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWearUpdateStatisticBean.put("isConnected", new TableInfo.Column("isConnected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWearUpdateStatisticBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWearUpdateStatisticBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWearUpdateStatisticBean = new TableInfo("WearUpdateStatisticBean", _columnsWearUpdateStatisticBean, _foreignKeysWearUpdateStatisticBean, _indicesWearUpdateStatisticBean);
        final TableInfo _existingWearUpdateStatisticBean = TableInfo.read(db, "WearUpdateStatisticBean");
        if (!_infoWearUpdateStatisticBean.equals(_existingWearUpdateStatisticBean)) {
          return new RoomOpenHelper.ValidationResult(false, "WearUpdateStatisticBean(com.velmerio.keeprunning.jetpack.database.entity.WearUpdateStatisticBean).\n"
                  + " Expected:\n" + _infoWearUpdateStatisticBean + "\n"
                  + " Found:\n" + _existingWearUpdateStatisticBean);
        }
        // Four columns, keyed by the TEXT id.
        final HashMap<String, TableInfo.Column> _columnsEventAction = new HashMap<String, TableInfo.Column>(4);
        _columnsEventAction.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventAction.put("actionType", new TableInfo.Column("actionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventAction.put("actionId", new TableInfo.Column("actionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEventAction.put("params", new TableInfo.Column("params", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventAction = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventAction = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventAction = new TableInfo("EventAction", _columnsEventAction, _foreignKeysEventAction, _indicesEventAction);
        final TableInfo _existingEventAction = TableInfo.read(db, "EventAction");
        if (!_infoEventAction.equals(_existingEventAction)) {
          return new RoomOpenHelper.ValidationResult(false, "EventAction(com.velmerio.keeprunning.jetpack.database.entity.EventAction).\n"
                  + " Expected:\n" + _infoEventAction + "\n"
                  + " Found:\n" + _existingEventAction);
        }
        // Four INTEGER columns keyed by time.
        final HashMap<String, TableInfo.Column> _columnsUserDailySportData = new HashMap<String, TableInfo.Column>(4);
        _columnsUserDailySportData.put("time", new TableInfo.Column("time", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailySportData.put("distance", new TableInfo.Column("distance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailySportData.put("cal", new TableInfo.Column("cal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDailySportData.put("steps", new TableInfo.Column("steps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserDailySportData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserDailySportData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserDailySportData = new TableInfo("UserDailySportData", _columnsUserDailySportData, _foreignKeysUserDailySportData, _indicesUserDailySportData);
        final TableInfo _existingUserDailySportData = TableInfo.read(db, "UserDailySportData");
        if (!_infoUserDailySportData.equals(_existingUserDailySportData)) {
          return new RoomOpenHelper.ValidationResult(false, "UserDailySportData(com.velmerio.keeprunning.jetpack.database.entity.UserDailySportData).\n"
                  + " Expected:\n" + _infoUserDailySportData + "\n"
                  + " Found:\n" + _existingUserDailySportData);
        }
        // Two columns; timeLineMiles is the key.
        final HashMap<String, TableInfo.Column> _columnsWearLog = new HashMap<String, TableInfo.Column>(2);
        _columnsWearLog.put("timeLineMiles", new TableInfo.Column("timeLineMiles", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWearLog.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWearLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWearLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWearLog = new TableInfo("wear_log", _columnsWearLog, _foreignKeysWearLog, _indicesWearLog);
        final TableInfo _existingWearLog = TableInfo.read(db, "wear_log");
        if (!_infoWearLog.equals(_existingWearLog)) {
          return new RoomOpenHelper.ValidationResult(false, "wear_log(com.velmerio.keeprunning.jetpack.database.entity.WearLog).\n"
                  + " Expected:\n" + _infoWearLog + "\n"
                  + " Found:\n" + _existingWearLog);
        }
        // Two columns keyed by startTimeMiles.
        final HashMap<String, TableInfo.Column> _columnsRunInstantDataRecord = new HashMap<String, TableInfo.Column>(2);
        _columnsRunInstantDataRecord.put("startTimeMiles", new TableInfo.Column("startTimeMiles", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunInstantDataRecord.put("runInstantDataList", new TableInfo.Column("runInstantDataList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRunInstantDataRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRunInstantDataRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRunInstantDataRecord = new TableInfo("RunInstantDataRecord", _columnsRunInstantDataRecord, _foreignKeysRunInstantDataRecord, _indicesRunInstantDataRecord);
        final TableInfo _existingRunInstantDataRecord = TableInfo.read(db, "RunInstantDataRecord");
        if (!_infoRunInstantDataRecord.equals(_existingRunInstantDataRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "RunInstantDataRecord(com.velmerio.keeprunning.jetpack.database.entity.runInstantDataRecord.RunInstantDataRecord).\n"
                  + " Expected:\n" + _infoRunInstantDataRecord + "\n"
                  + " Found:\n" + _existingRunInstantDataRecord);
        }
        // Six columns; all but id are nullable, so five of them pass false for NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsPhoneAndWearDetailBean = new HashMap<String, TableInfo.Column>(6);
        _columnsPhoneAndWearDetailBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneAndWearDetailBean.put("isPhoneLogin", new TableInfo.Column("isPhoneLogin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneAndWearDetailBean.put("isWearLogin", new TableInfo.Column("isWearLogin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneAndWearDetailBean.put("phoneVersion", new TableInfo.Column("phoneVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneAndWearDetailBean.put("wearVersion", new TableInfo.Column("wearVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhoneAndWearDetailBean.put("currentHeartBeat", new TableInfo.Column("currentHeartBeat", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhoneAndWearDetailBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhoneAndWearDetailBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhoneAndWearDetailBean = new TableInfo("PhoneAndWearDetailBean", _columnsPhoneAndWearDetailBean, _foreignKeysPhoneAndWearDetailBean, _indicesPhoneAndWearDetailBean);
        final TableInfo _existingPhoneAndWearDetailBean = TableInfo.read(db, "PhoneAndWearDetailBean");
        if (!_infoPhoneAndWearDetailBean.equals(_existingPhoneAndWearDetailBean)) {
          return new RoomOpenHelper.ValidationResult(false, "PhoneAndWearDetailBean(com.velmerio.keeprunning.jetpack.database.entity.PhoneAndWearDetailBean).\n"
                  + " Expected:\n" + _infoPhoneAndWearDetailBean + "\n"
                  + " Found:\n" + _existingPhoneAndWearDetailBean);
        }
        // Three columns; the key is the last one entered in this map, which is harmless because
        // the map is keyed by name.
        final HashMap<String, TableInfo.Column> _columnsRunResolveContainerBean = new HashMap<String, TableInfo.Column>(3);
        _columnsRunResolveContainerBean.put("detailBean", new TableInfo.Column("detailBean", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRunResolveContainerBean.put("sectionBeans", new TableInfo.Column("sectionBeans", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // timeStamp carries key position 1 even though it is declared last in the CREATE
        // statement.
        _columnsRunResolveContainerBean.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRunResolveContainerBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRunResolveContainerBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRunResolveContainerBean = new TableInfo("RunResolveContainerBean", _columnsRunResolveContainerBean, _foreignKeysRunResolveContainerBean, _indicesRunResolveContainerBean);
        final TableInfo _existingRunResolveContainerBean = TableInfo.read(db, "RunResolveContainerBean");
        if (!_infoRunResolveContainerBean.equals(_existingRunResolveContainerBean)) {
          // The entity class named in this message sits outside the database entity package used
          // by the other tables.
          return new RoomOpenHelper.ValidationResult(false, "RunResolveContainerBean(com.velmerio.keeprunning.bean.RunResolve.RunResolveContainerBean).\n"
                  + " Expected:\n" + _infoRunResolveContainerBean + "\n"
                  + " Found:\n" + _existingRunResolveContainerBean);
        }
        // Reached only when all 18 tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1d1bbff4084f92639ac271fbe041ac18", "675e5682ce0531cb5a08b1b055f75da8");
    // The file name and context come from the builder configuration; the open callback carries the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory in the configuration builds the actual SQLite helper, so the helper type can be
    // swapped from the builder without touching this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Creates the object that reports which tables changed after writes.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table has a full-text shadow table and no view reads from the
    // tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The list must name exactly the tables created above; a table left out here would never
    // notify observers when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "StepCountCheckedEntity","SportContextEntity","MetronomeSettingEntity","skin_setting","WearSetting","HuiPaoAbility","RunWithRecordEntity","KeepScreenOnStateEntity","user_location","MineActionPanelBean","PositionEntity","WearUpdateStatisticBean","EventAction","UserDailySportData","wear_log","RunInstantDataRecord","PhoneAndWearDetailBean","RunResolveContainerBean");
  }

  // Deletes every row from all 18 tables while keeping the tables themselves.
  @Override
  public void clearAllTables() {
    // Calling this on the main thread fails immediately instead of blocking it with 18 deletes and
    // a vacuum.
    super.assertNotMainThread();
    // Opening the writable database may itself trigger creation or migration if the file has not
    // been opened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The deletes share one transaction: either all 18 tables are emptied or, if any statement
    // throws, none are.
    try {
      // The transaction is started through the database class rather than on _db, so Room's own
      // transaction handling applies.
      super.beginTransaction();
      // DELETE does not reset the AUTOINCREMENT counter of PositionEntity: after clearing a table
      // whose last id was 40, the next inserted row gets 41.
      _db.execSQL("DELETE FROM `StepCountCheckedEntity`");
      _db.execSQL("DELETE FROM `SportContextEntity`");
      _db.execSQL("DELETE FROM `MetronomeSettingEntity`");
      _db.execSQL("DELETE FROM `skin_setting`");
      _db.execSQL("DELETE FROM `WearSetting`");
      _db.execSQL("DELETE FROM `HuiPaoAbility`");
      _db.execSQL("DELETE FROM `RunWithRecordEntity`");
      _db.execSQL("DELETE FROM `KeepScreenOnStateEntity`");
      _db.execSQL("DELETE FROM `user_location`");
      _db.execSQL("DELETE FROM `MineActionPanelBean`");
      _db.execSQL("DELETE FROM `PositionEntity`");
      _db.execSQL("DELETE FROM `WearUpdateStatisticBean`");
      _db.execSQL("DELETE FROM `EventAction`");
      _db.execSQL("DELETE FROM `UserDailySportData`");
      _db.execSQL("DELETE FROM `wear_log`");
      _db.execSQL("DELETE FROM `RunInstantDataRecord`");
      _db.execSQL("DELETE FROM `PhoneAndWearDetailBean`");
      _db.execSQL("DELETE FROM `RunResolveContainerBean`");
      // Without this call, endTransaction below rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction, committing or rolling back, before the checkpoint and vacuum,
      // because both need no open transaction.
      super.endTransaction();
      // Copies all write-ahead log pages into the main file; the returned cursor is closed at once
      // since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped if the caller opened an outer
      // transaction; the rows are still deleted in that case, but the file is not shrunk.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the space freed by the deletes is given back.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Reports the type converter classes each DAO's implementation needs, keyed by the DAO
  // interface.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // One entry per DAO, 18 in all; an entry with an empty list means that DAO needs no
    // converters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each implementation supplies its own list, so converters used by a DAO are declared next to
    // the code that uses them.
    _typeConvertersMap.put(StepCountCheckedDao.class, StepCountCheckedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SportContextDao.class, SportContextDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MetronomeSettingDao.class, MetronomeSettingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SkinSettingDao.class, SkinSettingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WearSettingDao.class, WearSettingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HuiPaoAbilityDao.class, HuiPaoAbilityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RunWithRecordEntityDao.class, RunWithRecordEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(KeepScreenOnStateDao.class, KeepScreenOnStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserLocationDao.class, UserLocationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MineActionPanelBeanDao.class, MineActionPanelBeanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PositionDao.class, PositionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WearUpdateStatisticBeanDao.class, WearUpdateStatisticBeanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventActionDao.class, EventActionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDailySportDataDao.class, UserDailySportDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WearLogDao.class, WearLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RunInstantDataRecordDao.class, RunInstantDataRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PhoneAndWearDetailDao.class, PhoneAndWearDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RunResolveContainerBeanDao.class, RunResolveContainerBeanDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set: no auto-migration specs are needed at schema version 1.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No automatic migrations exist, so moving to a later version needs migrations added to the
  // builder or a destructive rebuild.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Returns the single StepCountCheckedDao for this database, building it on first use.
  @Override
  public StepCountCheckedDao stepCountCheckedDao() {
    // Fast path: once the field is set, calls return without taking the lock.
    if (_stepCountCheckedDao != null) {
      return _stepCountCheckedDao;
    } else {
      // All getters lock the database object itself, so two first calls to different DAOs wait on
      // each other briefly.
      synchronized(this) {
        // Checked again under the lock because another thread may have built the object between
        // the first check and entering this block; without it, two instances could be created and
        // one returned to each caller.
        if(_stepCountCheckedDao == null) {
          _stepCountCheckedDao = new StepCountCheckedDao_Impl(this);
        }
        // Returned inside the lock so the caller gets the instance that won the race.
        return _stepCountCheckedDao;
      }
    }
  }

  // Same lazy pattern as the other getters; every later call returns the object built on the first
  // call.
  @Override
  public SportContextDao sportContextDao() {
    if (_sportContextDao != null) {
      return _sportContextDao;
    } else {
      synchronized(this) {
        if(_sportContextDao == null) {
          _sportContextDao = new SportContextDao_Impl(this);
        }
        return _sportContextDao;
      }
    }
  }

  @Override
  public MetronomeSettingDao metronomeSettingDao() {
    if (_metronomeSettingDao != null) {
      return _metronomeSettingDao;
    } else {
      synchronized(this) {
        if(_metronomeSettingDao == null) {
          _metronomeSettingDao = new MetronomeSettingDao_Impl(this);
        }
        return _metronomeSettingDao;
      }
    }
  }

  @Override
  public SkinSettingDao skinSettingDao() {
    if (_skinSettingDao != null) {
      return _skinSettingDao;
    } else {
      synchronized(this) {
        if(_skinSettingDao == null) {
          _skinSettingDao = new SkinSettingDao_Impl(this);
        }
        return _skinSettingDao;
      }
    }
  }

  @Override
  public WearSettingDao wearSettingDao() {
    if (_wearSettingDao != null) {
      return _wearSettingDao;
    } else {
      synchronized(this) {
        if(_wearSettingDao == null) {
          _wearSettingDao = new WearSettingDao_Impl(this);
        }
        return _wearSettingDao;
      }
    }
  }

  @Override
  public HuiPaoAbilityDao huiPaoAbilityDao() {
    if (_huiPaoAbilityDao != null) {
      return _huiPaoAbilityDao;
    } else {
      synchronized(this) {
        if(_huiPaoAbilityDao == null) {
          _huiPaoAbilityDao = new HuiPaoAbilityDao_Impl(this);
        }
        return _huiPaoAbilityDao;
      }
    }
  }

  @Override
  public RunWithRecordEntityDao runWithRecordEntityDao() {
    if (_runWithRecordEntityDao != null) {
      return _runWithRecordEntityDao;
    } else {
      synchronized(this) {
        if(_runWithRecordEntityDao == null) {
          _runWithRecordEntityDao = new RunWithRecordEntityDao_Impl(this);
        }
        return _runWithRecordEntityDao;
      }
    }
  }

  @Override
  public KeepScreenOnStateDao keepScreenOnStateDao() {
    if (_keepScreenOnStateDao != null) {
      return _keepScreenOnStateDao;
    } else {
      synchronized(this) {
        if(_keepScreenOnStateDao == null) {
          _keepScreenOnStateDao = new KeepScreenOnStateDao_Impl(this);
        }
        return _keepScreenOnStateDao;
      }
    }
  }

  @Override
  public UserLocationDao userLocationDao() {
    if (_userLocationDao != null) {
      return _userLocationDao;
    } else {
      synchronized(this) {
        if(_userLocationDao == null) {
          _userLocationDao = new UserLocationDao_Impl(this);
        }
        return _userLocationDao;
      }
    }
  }

  @Override
  public MineActionPanelBeanDao mineActionPanelBeanDao() {
    if (_mineActionPanelBeanDao != null) {
      return _mineActionPanelBeanDao;
    } else {
      synchronized(this) {
        if(_mineActionPanelBeanDao == null) {
          _mineActionPanelBeanDao = new MineActionPanelBeanDao_Impl(this);
        }
        return _mineActionPanelBeanDao;
      }
    }
  }

  // PositionDao is built the same way and then shared by all callers, so any state inside it is
  // shared too.
  @Override
  public PositionDao positionDao() {
    if (_positionDao != null) {
      return _positionDao;
    } else {
      synchronized(this) {
        if(_positionDao == null) {
          _positionDao = new PositionDao_Impl(this);
        }
        return _positionDao;
      }
    }
  }

  @Override
  public WearUpdateStatisticBeanDao wearUpdateStatisticBeanDao() {
    if (_wearUpdateStatisticBeanDao != null) {
      return _wearUpdateStatisticBeanDao;
    } else {
      synchronized(this) {
        if(_wearUpdateStatisticBeanDao == null) {
          _wearUpdateStatisticBeanDao = new WearUpdateStatisticBeanDao_Impl(this);
        }
        return _wearUpdateStatisticBeanDao;
      }
    }
  }

  @Override
  public EventActionDao eventActionDao() {
    if (_eventActionDao != null) {
      return _eventActionDao;
    } else {
      synchronized(this) {
        if(_eventActionDao == null) {
          _eventActionDao = new EventActionDao_Impl(this);
        }
        return _eventActionDao;
      }
    }
  }

  @Override
  public UserDailySportDataDao userDailySportDataDao() {
    if (_userDailySportDataDao != null) {
      return _userDailySportDataDao;
    } else {
      synchronized(this) {
        if(_userDailySportDataDao == null) {
          _userDailySportDataDao = new UserDailySportDataDao_Impl(this);
        }
        return _userDailySportDataDao;
      }
    }
  }

  @Override
  public WearLogDao wearLogDao() {
    if (_wearLogDao != null) {
      return _wearLogDao;
    } else {
      synchronized(this) {
        if(_wearLogDao == null) {
          _wearLogDao = new WearLogDao_Impl(this);
        }
        return _wearLogDao;
      }
    }
  }

  @Override
  public RunInstantDataRecordDao runInstantDataRecordDao() {
    if (_runInstantDataRecordDao != null) {
      return _runInstantDataRecordDao;
    } else {
      synchronized(this) {
        if(_runInstantDataRecordDao == null) {
          _runInstantDataRecordDao = new RunInstantDataRecordDao_Impl(this);
        }
        return _runInstantDataRecordDao;
      }
    }
  }

  @Override
  public PhoneAndWearDetailDao phoneAndWearDetailDao() {
    if (_phoneAndWearDetailDao != null) {
      return _phoneAndWearDetailDao;
    } else {
      synchronized(this) {
        if(_phoneAndWearDetailDao == null) {
          _phoneAndWearDetailDao = new PhoneAndWearDetailDao_Impl(this);
        }
        return _phoneAndWearDetailDao;
      }
    }
  }

  // The last of the 18 getters; like the others it never returns a new object once the field is
  // set.
  @Override
  public RunResolveContainerBeanDao runResolveContainerBeanDao() {
    if (_runResolveContainerBeanDao != null) {
      return _runResolveContainerBeanDao;
    } else {
      synchronized(this) {
        if(_runResolveContainerBeanDao == null) {
          _runResolveContainerBeanDao = new RunResolveContainerBeanDao_Impl(this);
        }
        return _runResolveContainerBeanDao;
      }
    }
  }
}
