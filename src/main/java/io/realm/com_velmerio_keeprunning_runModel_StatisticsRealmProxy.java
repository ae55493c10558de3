/*
 * Maps the Statistics model onto a Realm table of 52 required double columns. StatisticsColumnInfo
 * resolves each column's key by name from the opened schema, and the accessors and the copy and
 * insert paths all address columns through those keys. Managed instances come from
 * newProxyInstance, which parks the Realm, row and column info in a thread-local context that
 * realm$injectObjectContext reads during construction; setters check a construction flag, so
 * writes made before construction finishes are either dropped or stored through the table. Objects
 * enter the table through copyOrUpdate and copy (an OsObjectBuilder plus a proxy wrapper), through
 * insert and insertOrUpdate (native column writes that return a key), or through the two JSON
 * readers, while createDetachedCopy goes the other way and fills a plain Statistics. Adding a
 * column means changing, in step, the key fields, both key-copy paths, the schema builder, an
 * accessor pair, both JSON readers and the copy, insert and detach bodies.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.velmerio.keeprunning.runModel.Statistics;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm proxy for {@link Statistics}. Field getters and setters are overridden so that they read from and
 * write to the underlying Realm row. The class has no primary key, so every copy or insert makes a new row.
 */
public class com_velmerio_keeprunning_runModel_StatisticsRealmProxy extends Statistics
    implements RealmObjectProxy, com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface {

    /**
     * Holds one column key per persisted field, looked up by name in the schema of an opened file,
     * so accessors address the columns the file actually has rather than a position fixed in this
     * class. An instance belongs to one schema; copy(boolean) produces a duplicate with the same
     * keys whose mutability is chosen by the caller.
     */
    static final class StatisticsColumnInfo extends ColumnInfo {
        /**
         * Each of these 52 longs is filled by addColumnDetails in the schema constructor and
         * transferred in copy(ColumnInfo, ColumnInfo); a key added here has to be set in both
         * places, or one of the two construction paths leaves it unassigned.
         */
        long wholeDistanceColKey;
        long wholeTimeColKey;
        long wholeStepsColKey;
        long suggestRestTimeColKey;
        /**
         * IPaceTime through EPaceTime and WalkTime keep their leading capitals in the stored
         * column names as well; the schema lookup, the JSON keys and the builder entries are
         * exact, case-sensitive string matches, so a JSON key spelled iPaceTime is skipped by the
         * stream reader and not queried by the object reader.
         */
        long IPaceTimeColKey;
        long TPaceTimeColKey;
        long MPaceTimeColKey;
        long LPaceTimeColKey;
        long EPaceTimeColKey;
        long WalkTimeColKey;
        long intensityMinColKey;
        long intensityMaxColKey;
        long verticalSwingMinColKey;
        long verticalSwingMaxColKey;
        long touchDownTimeMinColKey;
        long touchDownTimeMaxColKey;
        long verticalRatioMinColKey;
        long verticalRatioMaxColKey;
        long stancetimePercentMinColKey;
        long stancetimePercentMaxColKey;
        long stancetimeBalanceMinColKey;
        long stancetimeBalanceMaxColKey;
        long averageVerticalRatioColKey;
        long averageStancetimePercentColKey;
        long averageStancetimeBalanceColKey;
        long averageTemperatureColKey;
        long temperatureMinColKey;
        long temperatureMaxColKey;
        long distanceColKey;
        long timeColKey;
        long caloriesColKey;
        long stepsColKey;
        long averagePaceColKey;
        long paceMinColKey;
        long paceMaxColKey;
        long averageHeartRateColKey;
        long heartRateMinColKey;
        long heartRateMaxColKey;
        long averageCadenceColKey;
        long cadenceMinColKey;
        long cadenceMaxColKey;
        long averageStrideColKey;
        long strideMinColKey;
        long strideMaxColKey;
        long averageAltitudeColKey;
        long altitudeMinColKey;
        long altitudeMaxColKey;
        long ascentColKey;
        long descentColKey;
        long averageVerticalSwingColKey;
        long averageTouchDownTimeColKey;
        long intensityColKey;

        /**
         * Builds the key table for a freshly opened schema: each addColumnDetails call finds the
         * named property in the Statistics object schema and returns its column key. The 52 passed
         * to super equals the number of addColumnDetails calls below and the number of properties
         * declared in createExpectedObjectSchemaInfo.
         */
        StatisticsColumnInfo(OsSchemaInfo schemaInfo) {
            super(52);
            // Looks the class up by the same "Statistics" string that getSimpleClassName returns
            // and that ClassNameHelper declares; changing the name in only one of those places
            // breaks the match between them.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Statistics");
            // The name is given twice because the field and the stored column are named alike
            // here; every later access to wholeDistance goes through the key stored on this line.
            this.wholeDistanceColKey = addColumnDetails("wholeDistance", "wholeDistance", objectSchemaInfo);
            this.wholeTimeColKey = addColumnDetails("wholeTime", "wholeTime", objectSchemaInfo);
            this.wholeStepsColKey = addColumnDetails("wholeSteps", "wholeSteps", objectSchemaInfo);
            this.suggestRestTimeColKey = addColumnDetails("suggestRestTime", "suggestRestTime", objectSchemaInfo);
            this.IPaceTimeColKey = addColumnDetails("IPaceTime", "IPaceTime", objectSchemaInfo);
            this.TPaceTimeColKey = addColumnDetails("TPaceTime", "TPaceTime", objectSchemaInfo);
            this.MPaceTimeColKey = addColumnDetails("MPaceTime", "MPaceTime", objectSchemaInfo);
            this.LPaceTimeColKey = addColumnDetails("LPaceTime", "LPaceTime", objectSchemaInfo);
            this.EPaceTimeColKey = addColumnDetails("EPaceTime", "EPaceTime", objectSchemaInfo);
            this.WalkTimeColKey = addColumnDetails("WalkTime", "WalkTime", objectSchemaInfo);
            this.intensityMinColKey = addColumnDetails("intensityMin", "intensityMin", objectSchemaInfo);
            this.intensityMaxColKey = addColumnDetails("intensityMax", "intensityMax", objectSchemaInfo);
            this.verticalSwingMinColKey = addColumnDetails("verticalSwingMin", "verticalSwingMin", objectSchemaInfo);
            this.verticalSwingMaxColKey = addColumnDetails("verticalSwingMax", "verticalSwingMax", objectSchemaInfo);
            this.touchDownTimeMinColKey = addColumnDetails("touchDownTimeMin", "touchDownTimeMin", objectSchemaInfo);
            this.touchDownTimeMaxColKey = addColumnDetails("touchDownTimeMax", "touchDownTimeMax", objectSchemaInfo);
            this.verticalRatioMinColKey = addColumnDetails("verticalRatioMin", "verticalRatioMin", objectSchemaInfo);
            this.verticalRatioMaxColKey = addColumnDetails("verticalRatioMax", "verticalRatioMax", objectSchemaInfo);
            this.stancetimePercentMinColKey = addColumnDetails("stancetimePercentMin", "stancetimePercentMin", objectSchemaInfo);
            this.stancetimePercentMaxColKey = addColumnDetails("stancetimePercentMax", "stancetimePercentMax", objectSchemaInfo);
            this.stancetimeBalanceMinColKey = addColumnDetails("stancetimeBalanceMin", "stancetimeBalanceMin", objectSchemaInfo);
            this.stancetimeBalanceMaxColKey = addColumnDetails("stancetimeBalanceMax", "stancetimeBalanceMax", objectSchemaInfo);
            this.averageVerticalRatioColKey = addColumnDetails("averageVerticalRatio", "averageVerticalRatio", objectSchemaInfo);
            this.averageStancetimePercentColKey = addColumnDetails("averageStancetimePercent", "averageStancetimePercent", objectSchemaInfo);
            this.averageStancetimeBalanceColKey = addColumnDetails("averageStancetimeBalance", "averageStancetimeBalance", objectSchemaInfo);
            this.averageTemperatureColKey = addColumnDetails("averageTemperature", "averageTemperature", objectSchemaInfo);
            this.temperatureMinColKey = addColumnDetails("temperatureMin", "temperatureMin", objectSchemaInfo);
            this.temperatureMaxColKey = addColumnDetails("temperatureMax", "temperatureMax", objectSchemaInfo);
            this.distanceColKey = addColumnDetails("distance", "distance", objectSchemaInfo);
            this.timeColKey = addColumnDetails("time", "time", objectSchemaInfo);
            this.caloriesColKey = addColumnDetails("calories", "calories", objectSchemaInfo);
            this.stepsColKey = addColumnDetails("steps", "steps", objectSchemaInfo);
            this.averagePaceColKey = addColumnDetails("averagePace", "averagePace", objectSchemaInfo);
            this.paceMinColKey = addColumnDetails("paceMin", "paceMin", objectSchemaInfo);
            this.paceMaxColKey = addColumnDetails("paceMax", "paceMax", objectSchemaInfo);
            this.averageHeartRateColKey = addColumnDetails("averageHeartRate", "averageHeartRate", objectSchemaInfo);
            this.heartRateMinColKey = addColumnDetails("heartRateMin", "heartRateMin", objectSchemaInfo);
            this.heartRateMaxColKey = addColumnDetails("heartRateMax", "heartRateMax", objectSchemaInfo);
            this.averageCadenceColKey = addColumnDetails("averageCadence", "averageCadence", objectSchemaInfo);
            this.cadenceMinColKey = addColumnDetails("cadenceMin", "cadenceMin", objectSchemaInfo);
            this.cadenceMaxColKey = addColumnDetails("cadenceMax", "cadenceMax", objectSchemaInfo);
            this.averageStrideColKey = addColumnDetails("averageStride", "averageStride", objectSchemaInfo);
            this.strideMinColKey = addColumnDetails("strideMin", "strideMin", objectSchemaInfo);
            this.strideMaxColKey = addColumnDetails("strideMax", "strideMax", objectSchemaInfo);
            this.averageAltitudeColKey = addColumnDetails("averageAltitude", "averageAltitude", objectSchemaInfo);
            this.altitudeMinColKey = addColumnDetails("altitudeMin", "altitudeMin", objectSchemaInfo);
            this.altitudeMaxColKey = addColumnDetails("altitudeMax", "altitudeMax", objectSchemaInfo);
            this.ascentColKey = addColumnDetails("ascent", "ascent", objectSchemaInfo);
            this.descentColKey = addColumnDetails("descent", "descent", objectSchemaInfo);
            this.averageVerticalSwingColKey = addColumnDetails("averageVerticalSwing", "averageVerticalSwing", objectSchemaInfo);
            this.averageTouchDownTimeColKey = addColumnDetails("averageTouchDownTime", "averageTouchDownTime", objectSchemaInfo);
            this.intensityColKey = addColumnDetails("intensity", "intensity", objectSchemaInfo);
        }

        /**
         * Reached through copy(boolean): the superclass constructor takes the source and the
         * mutability flag, then copy(src, this) transfers all 52 keys so the duplicate addresses
         * exactly the columns that src does.
         */
        StatisticsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new StatisticsColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts run before any key is copied, so passing another model's ColumnInfo
            // throws ClassCastException and leaves dst untouched.
            final StatisticsColumnInfo src = (StatisticsColumnInfo) rawSrc;
            final StatisticsColumnInfo dst = (StatisticsColumnInfo) rawDst;
            // Copies the keys in declaration order; the list has to name the same 52 fields as the
            // declarations above, because a field left out keeps whatever value dst already held
            // instead of the source's key.
            dst.wholeDistanceColKey = src.wholeDistanceColKey;
            dst.wholeTimeColKey = src.wholeTimeColKey;
            dst.wholeStepsColKey = src.wholeStepsColKey;
            dst.suggestRestTimeColKey = src.suggestRestTimeColKey;
            dst.IPaceTimeColKey = src.IPaceTimeColKey;
            dst.TPaceTimeColKey = src.TPaceTimeColKey;
            dst.MPaceTimeColKey = src.MPaceTimeColKey;
            dst.LPaceTimeColKey = src.LPaceTimeColKey;
            dst.EPaceTimeColKey = src.EPaceTimeColKey;
            dst.WalkTimeColKey = src.WalkTimeColKey;
            dst.intensityMinColKey = src.intensityMinColKey;
            dst.intensityMaxColKey = src.intensityMaxColKey;
            dst.verticalSwingMinColKey = src.verticalSwingMinColKey;
            dst.verticalSwingMaxColKey = src.verticalSwingMaxColKey;
            dst.touchDownTimeMinColKey = src.touchDownTimeMinColKey;
            dst.touchDownTimeMaxColKey = src.touchDownTimeMaxColKey;
            dst.verticalRatioMinColKey = src.verticalRatioMinColKey;
            dst.verticalRatioMaxColKey = src.verticalRatioMaxColKey;
            dst.stancetimePercentMinColKey = src.stancetimePercentMinColKey;
            dst.stancetimePercentMaxColKey = src.stancetimePercentMaxColKey;
            dst.stancetimeBalanceMinColKey = src.stancetimeBalanceMinColKey;
            dst.stancetimeBalanceMaxColKey = src.stancetimeBalanceMaxColKey;
            dst.averageVerticalRatioColKey = src.averageVerticalRatioColKey;
            dst.averageStancetimePercentColKey = src.averageStancetimePercentColKey;
            dst.averageStancetimeBalanceColKey = src.averageStancetimeBalanceColKey;
            dst.averageTemperatureColKey = src.averageTemperatureColKey;
            dst.temperatureMinColKey = src.temperatureMinColKey;
            dst.temperatureMaxColKey = src.temperatureMaxColKey;
            dst.distanceColKey = src.distanceColKey;
            dst.timeColKey = src.timeColKey;
            dst.caloriesColKey = src.caloriesColKey;
            dst.stepsColKey = src.stepsColKey;
            dst.averagePaceColKey = src.averagePaceColKey;
            dst.paceMinColKey = src.paceMinColKey;
            dst.paceMaxColKey = src.paceMaxColKey;
            dst.averageHeartRateColKey = src.averageHeartRateColKey;
            dst.heartRateMinColKey = src.heartRateMinColKey;
            dst.heartRateMaxColKey = src.heartRateMaxColKey;
            dst.averageCadenceColKey = src.averageCadenceColKey;
            dst.cadenceMinColKey = src.cadenceMinColKey;
            dst.cadenceMaxColKey = src.cadenceMaxColKey;
            dst.averageStrideColKey = src.averageStrideColKey;
            dst.strideMinColKey = src.strideMinColKey;
            dst.strideMaxColKey = src.strideMaxColKey;
            dst.averageAltitudeColKey = src.averageAltitudeColKey;
            dst.altitudeMinColKey = src.altitudeMinColKey;
            dst.altitudeMaxColKey = src.altitudeMaxColKey;
            dst.ascentColKey = src.ascentColKey;
            dst.descentColKey = src.descentColKey;
            dst.averageVerticalSwingColKey = src.averageVerticalSwingColKey;
            dst.averageTouchDownTimeColKey = src.averageTouchDownTimeColKey;
            dst.intensityColKey = src.intensityColKey;
        }
    }

    /**
     * Passed as the public-name argument of the schema builder, both for the class and for each of
     * its properties.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class initializes and handed out as the same instance by
     * getExpectedObjectSchemaInfo; it states the schema this proxy expects, while the keys
     * actually used at run time are read later from an opened file by StatisticsColumnInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext from the thread-local context; the getters and setters
     * dereference it without a null check, so it has to be populated before any accessor runs.
     */
    private StatisticsColumnInfo columnInfo;
    /**
     * Deliberately left without an initializer in effect: Java runs field initializers after the
     * superclass constructor, so if realm$injectObjectContext runs while Statistics is still being
     * constructed, an explicit "= null" here would afterwards reset the state it injected.
     */
    private ProxyState<Statistics> proxyState;

    /**
     * Reached here through newProxyInstance. The body dereferences proxyState, so
     * realm$injectObjectContext must already have run, while the thread-local context still held
     * this row; marking construction finished then routes every later setter call to the normal
     * row-write path.
     */
    com_velmerio_keeprunning_runModel_StatisticsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent: once proxyState exists, a second call returns at once and
        // the object stays bound to the Realm and row it got first.
        if (this.proxyState != null) {
            return;
        }

        // The context is thread-local and filled by newProxyInstance just before construction, so
        // injection has to happen on that same thread and before objectContext.clear() runs there.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context holds Statistics column info; newProxyInstance supplies it
        // from realm.getSchema().getColumnInfo(Statistics.class), so the keys match the open file.
        this.columnInfo = (StatisticsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Statistics>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Copied now because the setters consult this flag while construction is unfinished;
        // newProxyInstance passes false, which makes such early writes no-ops.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // newProxyInstance sets an empty list here, so no field is excluded for proxies built by
        // this class.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * The annotation silences the warning for the double-to-double cast in the return, which has
     * no effect at run time; the same pairing recurs on each getter below.
     */
    @SuppressWarnings("cast")
    public double realmGet$wholeDistance() {
        // checkIfValid runs before the row is read, so using the object after its Realm has been
        // closed, or from a thread that may not use it, fails here instead of reading through a
        // stale row.
        proxyState.getRealm$realm().checkIfValid();
        // Reads by column key rather than by name, using the key resolved in StatisticsColumnInfo;
        // the other 51 getters follow this exact shape and differ only in the key field they pass.
        return (double) proxyState.getRow$realm().getDouble(columnInfo.wholeDistanceColKey);
    }

    /**
     * Takes one of two paths. While the proxy is still under construction the value goes through
     * the table, otherwise through the row after a validity check. Worked case: newProxyInstance
     * passes false for accepting default values, so a realmSet$wholeDistance(5.0) issued before
     * setConstructionFinished returns at once and the row keeps the value it was created with; the
     * same call after construction writes 5.0 to the row, inside the caller's write transaction as
     * Realm requires.
     */
    public void realmSet$wholeDistance(double value) {
        // Checked before checkIfValid, so writes made during construction skip the validity check
        // altogether.
        if (proxyState.isUnderConstruction()) {
            // If the context did not accept default values, construction-time writes are discarded
            // rather than stored.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Construction-time writes go through the table with the row's object key and a true
            // final flag, unlike the post-construction path below, which uses Row.setDouble
            // directly.
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.wholeDistanceColKey, row.getObjectKey(), value, true);
            return;
        }

        // Validity is checked first so that a write against a closed Realm fails before the row is
        // touched.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.wholeDistanceColKey, value);
    }

    /**
     * wholeTime and time are two separate columns; nothing in this class derives one from the
     * other or keeps them consistent.
     */
    @SuppressWarnings("cast")
    public double realmGet$wholeTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.wholeTimeColKey);
    }

    public void realmSet$wholeTime(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.wholeTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.wholeTimeColKey, value);
    }

    /**
     * Steps are stored as a double column, so a JSON integer 4200 reads back as 4200.0; a caller
     * wanting a whole count has to round or cast the result.
     */
    @SuppressWarnings("cast")
    public double realmGet$wholeSteps() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.wholeStepsColKey);
    }

    public void realmSet$wholeSteps(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.wholeStepsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.wholeStepsColKey, value);
    }

    /**
     * Like every column in this class, suggestRestTime is declared required in the schema, so
     * there is no null state for it; both JSON readers reject an explicit null for it.
     */
    @SuppressWarnings("cast")
    public double realmGet$suggestRestTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.suggestRestTimeColKey);
    }

    public void realmSet$suggestRestTime(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.suggestRestTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.suggestRestTimeColKey, value);
    }

    /**
     * The getter name, the column name and the JSON key all spell IPaceTime with a capital I; the
     * five pace-time columns and WalkTime are read independently and are not summed or compared
     * anywhere here.
     */
    @SuppressWarnings("cast")
    public double realmGet$IPaceTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.IPaceTimeColKey);
    }

    public void realmSet$IPaceTime(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.IPaceTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.IPaceTimeColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$TPaceTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.TPaceTimeColKey);
    }

    public void realmSet$TPaceTime(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.TPaceTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.TPaceTimeColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$MPaceTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.MPaceTimeColKey);
    }

    public void realmSet$MPaceTime(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.MPaceTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.MPaceTimeColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$LPaceTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.LPaceTimeColKey);
    }

    public void realmSet$LPaceTime(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.LPaceTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.LPaceTimeColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$EPaceTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.EPaceTimeColKey);
    }

    public void realmSet$EPaceTime(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.EPaceTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.EPaceTimeColKey, value);
    }

    /**
     * WalkTime starts with a capital W, unlike suggestRestTime and the lower-case columns; key
     * lookup, schema entry and JSON name all use "WalkTime" exactly.
     */
    @SuppressWarnings("cast")
    public double realmGet$WalkTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.WalkTimeColKey);
    }

    public void realmSet$WalkTime(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.WalkTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.WalkTimeColKey, value);
    }

    /**
     * intensityMin and intensityMax are independent columns: nothing in their setters keeps the
     * minimum at or below the maximum, so writing intensityMin 9.0 while intensityMax holds 3.0 is
     * accepted as is.
     */
    @SuppressWarnings("cast")
    public double realmGet$intensityMin() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.intensityMinColKey);
    }

    public void realmSet$intensityMin(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.intensityMinColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.intensityMinColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$intensityMax() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.intensityMaxColKey);
    }

    public void realmSet$intensityMax(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.intensityMaxColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.intensityMaxColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$verticalSwingMin() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.verticalSwingMinColKey);
    }

    public void realmSet$verticalSwingMin(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.verticalSwingMinColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.verticalSwingMinColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$verticalSwingMax() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.verticalSwingMaxColKey);
    }

    public void realmSet$verticalSwingMax(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.verticalSwingMaxColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.verticalSwingMaxColKey, value);
    }

    /**
     * touchDownTimeMin, touchDownTimeMax and averageTouchDownTime are three unrelated writes; the
     * average is not recomputed when a bound changes.
     */
    @SuppressWarnings("cast")
    public double realmGet$touchDownTimeMin() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.touchDownTimeMinColKey);
    }

    public void realmSet$touchDownTimeMin(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.touchDownTimeMinColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.touchDownTimeMinColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$touchDownTimeMax() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.touchDownTimeMaxColKey);
    }

    public void realmSet$touchDownTimeMax(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.touchDownTimeMaxColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.touchDownTimeMaxColKey, value);
    }

    /**
     * Ratios are stored as given; no scaling, rounding or range check happens between the setter
     * argument and the stored double.
     */
    @SuppressWarnings("cast")
    public double realmGet$verticalRatioMin() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.verticalRatioMinColKey);
    }

    public void realmSet$verticalRatioMin(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.verticalRatioMinColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.verticalRatioMinColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$verticalRatioMax() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.verticalRatioMaxColKey);
    }

    public void realmSet$verticalRatioMax(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.verticalRatioMaxColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.verticalRatioMaxColKey, value);
    }

    /**
     * Nothing bounds these percentages to 0 through 100; a value such as 130.0 passes through the
     * setter and is stored unchanged.
     */
    @SuppressWarnings("cast")
    public double realmGet$stancetimePercentMin() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.stancetimePercentMinColKey);
    }

    public void realmSet$stancetimePercentMin(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.stancetimePercentMinColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.stancetimePercentMinColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$stancetimePercentMax() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.stancetimePercentMaxColKey);
    }

    public void realmSet$stancetimePercentMax(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.stancetimePercentMaxColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.stancetimePercentMaxColKey, value);
    }

    /**
     * Balance values are accepted with any sign; the proxy performs no normalisation between
     * stancetimeBalanceMin and stancetimeBalanceMax.
     */
    @SuppressWarnings("cast")
    public double realmGet$stancetimeBalanceMin() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.stancetimeBalanceMinColKey);
    }

    public void realmSet$stancetimeBalanceMin(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.stancetimeBalanceMinColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.stancetimeBalanceMinColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$stancetimeBalanceMax() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.stancetimeBalanceMaxColKey);
    }

    public void realmSet$stancetimeBalanceMax(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.stancetimeBalanceMaxColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.stancetimeBalanceMaxColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$averageVerticalRatio() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.averageVerticalRatioColKey);
    }

    public void realmSet$averageVerticalRatio(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.averageVerticalRatioColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.averageVerticalRatioColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$averageStancetimePercent() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.averageStancetimePercentColKey);
    }

    public void realmSet$averageStancetimePercent(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.averageStancetimePercentColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.averageStancetimePercentColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$averageStancetimeBalance() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.averageStancetimeBalanceColKey);
    }

    public void realmSet$averageStancetimeBalance(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.averageStancetimeBalanceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.averageStancetimeBalanceColKey, value);
    }

    /**
     * No unit conversion happens in the proxy: the double passed to a temperature setter is
     * exactly the double that is stored and read back.
     */
    @SuppressWarnings("cast")
    public double realmGet$averageTemperature() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.averageTemperatureColKey);
    }

    public void realmSet$averageTemperature(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.averageTemperatureColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.averageTemperatureColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$temperatureMin() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.temperatureMinColKey);
    }

    public void realmSet$temperatureMin(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.temperatureMinColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.temperatureMinColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$temperatureMax() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.temperatureMaxColKey);
    }

    public void realmSet$temperatureMax(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.temperatureMaxColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.temperatureMaxColKey, value);
    }

    /**
     * distance is kept separately from wholeDistance; updating one leaves the other as it was.
     */
    @SuppressWarnings("cast")
    public double realmGet$distance() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.distanceColKey);
    }

    public void realmSet$distance(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.distanceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.distanceColKey, value);
    }

    /**
     * Same signature as the time accessors of the RunOperation proxy interface, but this one reads
     * this class's own timeColKey from the Statistics column info.
     */
    @SuppressWarnings("cast")
    public double realmGet$time() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.timeColKey);
    }

    public void realmSet$time(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.timeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.timeColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$calories() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.caloriesColKey);
    }

    public void realmSet$calories(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.caloriesColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.caloriesColKey, value);
    }

    /**
     * steps and wholeSteps are separate columns; neither setter touches the other.
     */
    @SuppressWarnings("cast")
    public double realmGet$steps() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.stepsColKey);
    }

    public void realmSet$steps(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.stepsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.stepsColKey, value);
    }

    /**
     * The average is stored, not computed from paceMin and paceMax, so writing new bounds leaves
     * averagePace unchanged.
     */
    @SuppressWarnings("cast")
    public double realmGet$averagePace() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.averagePaceColKey);
    }

    public void realmSet$averagePace(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.averagePaceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.averagePaceColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$paceMin() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.paceMinColKey);
    }

    public void realmSet$paceMin(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.paceMinColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.paceMinColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$paceMax() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.paceMaxColKey);
    }

    public void realmSet$paceMax(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.paceMaxColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.paceMaxColKey, value);
    }

    /**
     * Heart-rate values travel as doubles through the whole path, so fractional values such as
     * 142.5 are kept exactly as written.
     */
    @SuppressWarnings("cast")
    public double realmGet$averageHeartRate() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.averageHeartRateColKey);
    }

    public void realmSet$averageHeartRate(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.averageHeartRateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.averageHeartRateColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$heartRateMin() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.heartRateMinColKey);
    }

    public void realmSet$heartRateMin(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.heartRateMinColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.heartRateMinColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$heartRateMax() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.heartRateMaxColKey);
    }

    public void realmSet$heartRateMax(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.heartRateMaxColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.heartRateMaxColKey, value);
    }

    /**
     * averageCadence, cadenceMin and cadenceMax are written independently; the setters neither
     * order nor validate them against each other.
     */
    @SuppressWarnings("cast")
    public double realmGet$averageCadence() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.averageCadenceColKey);
    }

    public void realmSet$averageCadence(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.averageCadenceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.averageCadenceColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$cadenceMin() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.cadenceMinColKey);
    }

    public void realmSet$cadenceMin(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.cadenceMinColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.cadenceMinColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$cadenceMax() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.cadenceMaxColKey);
    }

    public void realmSet$cadenceMax(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.cadenceMaxColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.cadenceMaxColKey, value);
    }

    /**
     * Stride values are not range-checked; zero or negative doubles are stored as given.
     */
    @SuppressWarnings("cast")
    public double realmGet$averageStride() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.averageStrideColKey);
    }

    public void realmSet$averageStride(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.averageStrideColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.averageStrideColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$strideMin() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.strideMinColKey);
    }

    public void realmSet$strideMin(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.strideMinColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.strideMinColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$strideMax() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.strideMaxColKey);
    }

    public void realmSet$strideMax(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.strideMaxColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.strideMaxColKey, value);
    }

    /**
     * Altitude may legitimately be negative, and the setter accepts any double, below zero
     * included, without checks.
     */
    @SuppressWarnings("cast")
    public double realmGet$averageAltitude() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.averageAltitudeColKey);
    }

    public void realmSet$averageAltitude(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.averageAltitudeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.averageAltitudeColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$altitudeMin() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.altitudeMinColKey);
    }

    public void realmSet$altitudeMin(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.altitudeMinColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.altitudeMinColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$altitudeMax() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.altitudeMaxColKey);
    }

    public void realmSet$altitudeMax(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.altitudeMaxColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.altitudeMaxColKey, value);
    }

    /**
     * ascent and descent are stored separately and are not derived from altitudeMin or
     * altitudeMax; nothing here checks their sign.
     */
    @SuppressWarnings("cast")
    public double realmGet$ascent() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.ascentColKey);
    }

    public void realmSet$ascent(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.ascentColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.ascentColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$descent() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.descentColKey);
    }

    public void realmSet$descent(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.descentColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.descentColKey, value);
    }

    /**
     * averageVerticalSwing is stored on its own; verticalSwingMin and verticalSwingMax do not feed
     * into it here.
     */
    @SuppressWarnings("cast")
    public double realmGet$averageVerticalSwing() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.averageVerticalSwingColKey);
    }

    public void realmSet$averageVerticalSwing(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.averageVerticalSwingColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.averageVerticalSwingColKey, value);
    }

    @SuppressWarnings("cast")
    public double realmGet$averageTouchDownTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.averageTouchDownTimeColKey);
    }

    public void realmSet$averageTouchDownTime(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.averageTouchDownTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.averageTouchDownTimeColKey, value);
    }

    /**
     * intensity is a third column alongside intensityMin and intensityMax; none of the three is
     * computed from the others in this class.
     */
    @SuppressWarnings("cast")
    public double realmGet$intensity() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.intensityColKey);
    }

    public void realmSet$intensity(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.intensityColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.intensityColKey, value);
    }

    /**
     * Declares the class as this proxy expects it, under the internal name "Statistics" with 52
     * persisted and 0 computed properties; the property names here must match the addColumnDetails
     * names exactly.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "Statistics", false, 52, 0);
        // The three booleans mark each property as not a primary key, not indexed and required;
        // required is why both JSON readers turn an explicit null into an
        // IllegalArgumentException.
        builder.addPersistedProperty(NO_ALIAS, "wholeDistance", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "wholeTime", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "wholeSteps", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "suggestRestTime", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "IPaceTime", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "TPaceTime", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "MPaceTime", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "LPaceTime", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "EPaceTime", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "WalkTime", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "intensityMin", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "intensityMax", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "verticalSwingMin", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "verticalSwingMax", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "touchDownTimeMin", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "touchDownTimeMax", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "verticalRatioMin", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "verticalRatioMax", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "stancetimePercentMin", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "stancetimePercentMax", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "stancetimeBalanceMin", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "stancetimeBalanceMax", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "averageVerticalRatio", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "averageStancetimePercent", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "averageStancetimeBalance", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "averageTemperature", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "temperatureMin", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "temperatureMax", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "distance", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "time", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "calories", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "steps", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "averagePace", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "paceMin", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "paceMax", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "averageHeartRate", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "heartRateMin", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "heartRateMax", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "averageCadence", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "cadenceMin", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "cadenceMax", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "averageStride", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "strideMin", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "strideMax", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "averageAltitude", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "altitudeMin", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "altitudeMax", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "ascent", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "descent", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "averageVerticalSwing", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "averageTouchDownTime", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "intensity", RealmFieldType.DOUBLE, false, false, true);
        // The only caller is the static initializer of expectedObjectSchemaInfo, so the builder
        // runs once per class load.
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load, not a fresh copy.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the given opened schema; call it once per schema, since keys
     * come from that schema and not from expectedObjectSchemaInfo.
     */
    public static StatisticsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StatisticsColumnInfo(schemaInfo);
    }

    /**
     * Must stay equal to the name used in StatisticsColumnInfo's lookup and in ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "Statistics";
    }

    /**
     * Exposes the internal class name as a compile-time constant, usable where Java requires a
     * constant expression, such as an annotation value or a switch label.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Statistics";
    }

    /**
     * Creates the managed row first, then copies each present key through the proxy setters; keys
     * missing from the JSON leave their column as created, and other keys are ignored because only
     * the 52 field names are queried. Needs an open write transaction on realm, since the row is
     * created at once. Example: {"distance": 5.2, "time": null} writes distance 5.2, then throws
     * IllegalArgumentException on time after the row already exists.
     */
    @SuppressWarnings("cast")
    public static Statistics createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // An empty exclude list, so no field is withheld when the object is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        // The true argument is the accept-default-value flag of createObjectInternal, so values
        // the model writes during its own construction are kept on the new row.
        final Statistics obj = realm.createObjectInternal(Statistics.class, true, excludeFields);

        // Setters called through this reference act on the managed row just created, so each one
        // is an immediate database write.
        final com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface objProxy = (com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) obj;
        // has() is true for a key whose value is JSON null, so the isNull check is what turns a
        // null into this IllegalArgumentException instead of a JSONException from getDouble.
        if (json.has("wholeDistance")) {
            if (json.isNull("wholeDistance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'wholeDistance' to null.");
            } else {
                // getDouble accepts numbers and numeric strings, so 12.5 and "12.5" both store
                // 12.5; a non-numeric string throws JSONException.
                objProxy.realmSet$wholeDistance((double) json.getDouble("wholeDistance"));
            }
        }
        if (json.has("wholeTime")) {
            if (json.isNull("wholeTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'wholeTime' to null.");
            } else {
                objProxy.realmSet$wholeTime((double) json.getDouble("wholeTime"));
            }
        }
        if (json.has("wholeSteps")) {
            if (json.isNull("wholeSteps")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'wholeSteps' to null.");
            } else {
                objProxy.realmSet$wholeSteps((double) json.getDouble("wholeSteps"));
            }
        }
        if (json.has("suggestRestTime")) {
            if (json.isNull("suggestRestTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'suggestRestTime' to null.");
            } else {
                objProxy.realmSet$suggestRestTime((double) json.getDouble("suggestRestTime"));
            }
        }
        if (json.has("IPaceTime")) {
            if (json.isNull("IPaceTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'IPaceTime' to null.");
            } else {
                objProxy.realmSet$IPaceTime((double) json.getDouble("IPaceTime"));
            }
        }
        if (json.has("TPaceTime")) {
            if (json.isNull("TPaceTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'TPaceTime' to null.");
            } else {
                objProxy.realmSet$TPaceTime((double) json.getDouble("TPaceTime"));
            }
        }
        if (json.has("MPaceTime")) {
            if (json.isNull("MPaceTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'MPaceTime' to null.");
            } else {
                objProxy.realmSet$MPaceTime((double) json.getDouble("MPaceTime"));
            }
        }
        if (json.has("LPaceTime")) {
            if (json.isNull("LPaceTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'LPaceTime' to null.");
            } else {
                objProxy.realmSet$LPaceTime((double) json.getDouble("LPaceTime"));
            }
        }
        if (json.has("EPaceTime")) {
            if (json.isNull("EPaceTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'EPaceTime' to null.");
            } else {
                objProxy.realmSet$EPaceTime((double) json.getDouble("EPaceTime"));
            }
        }
        if (json.has("WalkTime")) {
            if (json.isNull("WalkTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'WalkTime' to null.");
            } else {
                objProxy.realmSet$WalkTime((double) json.getDouble("WalkTime"));
            }
        }
        if (json.has("intensityMin")) {
            if (json.isNull("intensityMin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'intensityMin' to null.");
            } else {
                objProxy.realmSet$intensityMin((double) json.getDouble("intensityMin"));
            }
        }
        if (json.has("intensityMax")) {
            if (json.isNull("intensityMax")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'intensityMax' to null.");
            } else {
                objProxy.realmSet$intensityMax((double) json.getDouble("intensityMax"));
            }
        }
        if (json.has("verticalSwingMin")) {
            if (json.isNull("verticalSwingMin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'verticalSwingMin' to null.");
            } else {
                objProxy.realmSet$verticalSwingMin((double) json.getDouble("verticalSwingMin"));
            }
        }
        if (json.has("verticalSwingMax")) {
            if (json.isNull("verticalSwingMax")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'verticalSwingMax' to null.");
            } else {
                objProxy.realmSet$verticalSwingMax((double) json.getDouble("verticalSwingMax"));
            }
        }
        if (json.has("touchDownTimeMin")) {
            if (json.isNull("touchDownTimeMin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'touchDownTimeMin' to null.");
            } else {
                objProxy.realmSet$touchDownTimeMin((double) json.getDouble("touchDownTimeMin"));
            }
        }
        if (json.has("touchDownTimeMax")) {
            if (json.isNull("touchDownTimeMax")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'touchDownTimeMax' to null.");
            } else {
                objProxy.realmSet$touchDownTimeMax((double) json.getDouble("touchDownTimeMax"));
            }
        }
        if (json.has("verticalRatioMin")) {
            if (json.isNull("verticalRatioMin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'verticalRatioMin' to null.");
            } else {
                objProxy.realmSet$verticalRatioMin((double) json.getDouble("verticalRatioMin"));
            }
        }
        if (json.has("verticalRatioMax")) {
            if (json.isNull("verticalRatioMax")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'verticalRatioMax' to null.");
            } else {
                objProxy.realmSet$verticalRatioMax((double) json.getDouble("verticalRatioMax"));
            }
        }
        if (json.has("stancetimePercentMin")) {
            if (json.isNull("stancetimePercentMin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'stancetimePercentMin' to null.");
            } else {
                objProxy.realmSet$stancetimePercentMin((double) json.getDouble("stancetimePercentMin"));
            }
        }
        if (json.has("stancetimePercentMax")) {
            if (json.isNull("stancetimePercentMax")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'stancetimePercentMax' to null.");
            } else {
                objProxy.realmSet$stancetimePercentMax((double) json.getDouble("stancetimePercentMax"));
            }
        }
        if (json.has("stancetimeBalanceMin")) {
            if (json.isNull("stancetimeBalanceMin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'stancetimeBalanceMin' to null.");
            } else {
                objProxy.realmSet$stancetimeBalanceMin((double) json.getDouble("stancetimeBalanceMin"));
            }
        }
        if (json.has("stancetimeBalanceMax")) {
            if (json.isNull("stancetimeBalanceMax")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'stancetimeBalanceMax' to null.");
            } else {
                objProxy.realmSet$stancetimeBalanceMax((double) json.getDouble("stancetimeBalanceMax"));
            }
        }
        if (json.has("averageVerticalRatio")) {
            if (json.isNull("averageVerticalRatio")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'averageVerticalRatio' to null.");
            } else {
                objProxy.realmSet$averageVerticalRatio((double) json.getDouble("averageVerticalRatio"));
            }
        }
        if (json.has("averageStancetimePercent")) {
            if (json.isNull("averageStancetimePercent")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'averageStancetimePercent' to null.");
            } else {
                objProxy.realmSet$averageStancetimePercent((double) json.getDouble("averageStancetimePercent"));
            }
        }
        if (json.has("averageStancetimeBalance")) {
            if (json.isNull("averageStancetimeBalance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'averageStancetimeBalance' to null.");
            } else {
                objProxy.realmSet$averageStancetimeBalance((double) json.getDouble("averageStancetimeBalance"));
            }
        }
        if (json.has("averageTemperature")) {
            if (json.isNull("averageTemperature")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'averageTemperature' to null.");
            } else {
                objProxy.realmSet$averageTemperature((double) json.getDouble("averageTemperature"));
            }
        }
        if (json.has("temperatureMin")) {
            if (json.isNull("temperatureMin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'temperatureMin' to null.");
            } else {
                objProxy.realmSet$temperatureMin((double) json.getDouble("temperatureMin"));
            }
        }
        if (json.has("temperatureMax")) {
            if (json.isNull("temperatureMax")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'temperatureMax' to null.");
            } else {
                objProxy.realmSet$temperatureMax((double) json.getDouble("temperatureMax"));
            }
        }
        // Checked in file order, after all the min, max and average keys above, which is why a bad
        // value here fails only after those earlier fields are already written.
        if (json.has("distance")) {
            if (json.isNull("distance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'distance' to null.");
            } else {
                objProxy.realmSet$distance((double) json.getDouble("distance"));
            }
        }
        if (json.has("time")) {
            if (json.isNull("time")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
            } else {
                objProxy.realmSet$time((double) json.getDouble("time"));
            }
        }
        if (json.has("calories")) {
            if (json.isNull("calories")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'calories' to null.");
            } else {
                objProxy.realmSet$calories((double) json.getDouble("calories"));
            }
        }
        if (json.has("steps")) {
            if (json.isNull("steps")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'steps' to null.");
            } else {
                objProxy.realmSet$steps((double) json.getDouble("steps"));
            }
        }
        if (json.has("averagePace")) {
            if (json.isNull("averagePace")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'averagePace' to null.");
            } else {
                objProxy.realmSet$averagePace((double) json.getDouble("averagePace"));
            }
        }
        if (json.has("paceMin")) {
            if (json.isNull("paceMin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'paceMin' to null.");
            } else {
                objProxy.realmSet$paceMin((double) json.getDouble("paceMin"));
            }
        }
        if (json.has("paceMax")) {
            if (json.isNull("paceMax")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'paceMax' to null.");
            } else {
                objProxy.realmSet$paceMax((double) json.getDouble("paceMax"));
            }
        }
        if (json.has("averageHeartRate")) {
            if (json.isNull("averageHeartRate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'averageHeartRate' to null.");
            } else {
                objProxy.realmSet$averageHeartRate((double) json.getDouble("averageHeartRate"));
            }
        }
        if (json.has("heartRateMin")) {
            if (json.isNull("heartRateMin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'heartRateMin' to null.");
            } else {
                objProxy.realmSet$heartRateMin((double) json.getDouble("heartRateMin"));
            }
        }
        if (json.has("heartRateMax")) {
            if (json.isNull("heartRateMax")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'heartRateMax' to null.");
            } else {
                objProxy.realmSet$heartRateMax((double) json.getDouble("heartRateMax"));
            }
        }
        if (json.has("averageCadence")) {
            if (json.isNull("averageCadence")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'averageCadence' to null.");
            } else {
                objProxy.realmSet$averageCadence((double) json.getDouble("averageCadence"));
            }
        }
        if (json.has("cadenceMin")) {
            if (json.isNull("cadenceMin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cadenceMin' to null.");
            } else {
                objProxy.realmSet$cadenceMin((double) json.getDouble("cadenceMin"));
            }
        }
        if (json.has("cadenceMax")) {
            if (json.isNull("cadenceMax")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cadenceMax' to null.");
            } else {
                objProxy.realmSet$cadenceMax((double) json.getDouble("cadenceMax"));
            }
        }
        if (json.has("averageStride")) {
            if (json.isNull("averageStride")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'averageStride' to null.");
            } else {
                objProxy.realmSet$averageStride((double) json.getDouble("averageStride"));
            }
        }
        if (json.has("strideMin")) {
            if (json.isNull("strideMin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'strideMin' to null.");
            } else {
                objProxy.realmSet$strideMin((double) json.getDouble("strideMin"));
            }
        }
        if (json.has("strideMax")) {
            if (json.isNull("strideMax")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'strideMax' to null.");
            } else {
                objProxy.realmSet$strideMax((double) json.getDouble("strideMax"));
            }
        }
        if (json.has("averageAltitude")) {
            if (json.isNull("averageAltitude")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'averageAltitude' to null.");
            } else {
                objProxy.realmSet$averageAltitude((double) json.getDouble("averageAltitude"));
            }
        }
        if (json.has("altitudeMin")) {
            if (json.isNull("altitudeMin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'altitudeMin' to null.");
            } else {
                objProxy.realmSet$altitudeMin((double) json.getDouble("altitudeMin"));
            }
        }
        if (json.has("altitudeMax")) {
            if (json.isNull("altitudeMax")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'altitudeMax' to null.");
            } else {
                objProxy.realmSet$altitudeMax((double) json.getDouble("altitudeMax"));
            }
        }
        if (json.has("ascent")) {
            if (json.isNull("ascent")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'ascent' to null.");
            } else {
                objProxy.realmSet$ascent((double) json.getDouble("ascent"));
            }
        }
        if (json.has("descent")) {
            if (json.isNull("descent")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'descent' to null.");
            } else {
                objProxy.realmSet$descent((double) json.getDouble("descent"));
            }
        }
        if (json.has("averageVerticalSwing")) {
            if (json.isNull("averageVerticalSwing")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'averageVerticalSwing' to null.");
            } else {
                objProxy.realmSet$averageVerticalSwing((double) json.getDouble("averageVerticalSwing"));
            }
        }
        if (json.has("averageTouchDownTime")) {
            if (json.isNull("averageTouchDownTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'averageTouchDownTime' to null.");
            } else {
                objProxy.realmSet$averageTouchDownTime((double) json.getDouble("averageTouchDownTime"));
            }
        }
        if (json.has("intensity")) {
            if (json.isNull("intensity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'intensity' to null.");
            } else {
                objProxy.realmSet$intensity((double) json.getDouble("intensity"));
            }
        }
        // Returned even when the JSON held none of the known keys, in which case the row carries
        // only the values it was created with.
        return obj;
    }

    /**
     * Reads one JSON object into an unmanaged Statistics and copies it into the Realm only at the
     * end, so a null or malformed value aborts before any row is written, unlike
     * createOrUpdateUsingJsonObject.
     */
    @SuppressWarnings("cast")
    public static Statistics createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // A plain model instance: the setters called on it during parsing are the model class's
        // own, so nothing touches the database until copyToRealm.
        final Statistics obj = new Statistics();
        final com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface objProxy = (com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) obj;
        // Expects the next token to be the start of an object; anything else makes JsonReader
        // throw before the loop starts.
        reader.beginObject();
        // Visits every name in the object; for a repeated key each occurrence calls the setter
        // again, so {"steps": 1, "steps": 2} leaves 2.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("wholeDistance")) {
                // peek tells an explicit null apart from a value; nextDouble also parses a quoted
                // number, so "3.5" stores 3.5, while a non-numeric string throws
                // NumberFormatException.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$wholeDistance((double) reader.nextDouble());
                } else {
                    // The null token is consumed before throwing, so the reader stands just past
                    // the offending value when the exception propagates.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'wholeDistance' to null.");
                }
            } else if (name.equals("wholeTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$wholeTime((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'wholeTime' to null.");
                }
            } else if (name.equals("wholeSteps")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$wholeSteps((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'wholeSteps' to null.");
                }
            } else if (name.equals("suggestRestTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$suggestRestTime((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'suggestRestTime' to null.");
                }
            } else if (name.equals("IPaceTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$IPaceTime((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'IPaceTime' to null.");
                }
            } else if (name.equals("TPaceTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$TPaceTime((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'TPaceTime' to null.");
                }
            } else if (name.equals("MPaceTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$MPaceTime((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'MPaceTime' to null.");
                }
            } else if (name.equals("LPaceTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$LPaceTime((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'LPaceTime' to null.");
                }
            } else if (name.equals("EPaceTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$EPaceTime((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'EPaceTime' to null.");
                }
            } else if (name.equals("WalkTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$WalkTime((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'WalkTime' to null.");
                }
            } else if (name.equals("intensityMin")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$intensityMin((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'intensityMin' to null.");
                }
            } else if (name.equals("intensityMax")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$intensityMax((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'intensityMax' to null.");
                }
            } else if (name.equals("verticalSwingMin")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$verticalSwingMin((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'verticalSwingMin' to null.");
                }
            } else if (name.equals("verticalSwingMax")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$verticalSwingMax((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'verticalSwingMax' to null.");
                }
            } else if (name.equals("touchDownTimeMin")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$touchDownTimeMin((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'touchDownTimeMin' to null.");
                }
            } else if (name.equals("touchDownTimeMax")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$touchDownTimeMax((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'touchDownTimeMax' to null.");
                }
            } else if (name.equals("verticalRatioMin")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$verticalRatioMin((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'verticalRatioMin' to null.");
                }
            } else if (name.equals("verticalRatioMax")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$verticalRatioMax((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'verticalRatioMax' to null.");
                }
            } else if (name.equals("stancetimePercentMin")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stancetimePercentMin((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'stancetimePercentMin' to null.");
                }
            } else if (name.equals("stancetimePercentMax")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stancetimePercentMax((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'stancetimePercentMax' to null.");
                }
            } else if (name.equals("stancetimeBalanceMin")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stancetimeBalanceMin((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'stancetimeBalanceMin' to null.");
                }
            } else if (name.equals("stancetimeBalanceMax")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stancetimeBalanceMax((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'stancetimeBalanceMax' to null.");
                }
            } else if (name.equals("averageVerticalRatio")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$averageVerticalRatio((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'averageVerticalRatio' to null.");
                }
            } else if (name.equals("averageStancetimePercent")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$averageStancetimePercent((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'averageStancetimePercent' to null.");
                }
            } else if (name.equals("averageStancetimeBalance")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$averageStancetimeBalance((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'averageStancetimeBalance' to null.");
                }
            } else if (name.equals("averageTemperature")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$averageTemperature((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'averageTemperature' to null.");
                }
            } else if (name.equals("temperatureMin")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$temperatureMin((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'temperatureMin' to null.");
                }
            } else if (name.equals("temperatureMax")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$temperatureMax((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'temperatureMax' to null.");
                }
            } else if (name.equals("distance")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$distance((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'distance' to null.");
                }
            } else if (name.equals("time")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$time((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
                }
            } else if (name.equals("calories")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$calories((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'calories' to null.");
                }
            } else if (name.equals("steps")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$steps((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'steps' to null.");
                }
            } else if (name.equals("averagePace")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$averagePace((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'averagePace' to null.");
                }
            } else if (name.equals("paceMin")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$paceMin((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'paceMin' to null.");
                }
            } else if (name.equals("paceMax")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$paceMax((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'paceMax' to null.");
                }
            } else if (name.equals("averageHeartRate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$averageHeartRate((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'averageHeartRate' to null.");
                }
            } else if (name.equals("heartRateMin")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$heartRateMin((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'heartRateMin' to null.");
                }
            } else if (name.equals("heartRateMax")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$heartRateMax((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'heartRateMax' to null.");
                }
            } else if (name.equals("averageCadence")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$averageCadence((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'averageCadence' to null.");
                }
            } else if (name.equals("cadenceMin")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cadenceMin((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'cadenceMin' to null.");
                }
            } else if (name.equals("cadenceMax")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cadenceMax((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'cadenceMax' to null.");
                }
            } else if (name.equals("averageStride")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$averageStride((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'averageStride' to null.");
                }
            } else if (name.equals("strideMin")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$strideMin((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'strideMin' to null.");
                }
            } else if (name.equals("strideMax")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$strideMax((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'strideMax' to null.");
                }
            } else if (name.equals("averageAltitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$averageAltitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'averageAltitude' to null.");
                }
            } else if (name.equals("altitudeMin")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$altitudeMin((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'altitudeMin' to null.");
                }
            } else if (name.equals("altitudeMax")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$altitudeMax((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'altitudeMax' to null.");
                }
            } else if (name.equals("ascent")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ascent((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'ascent' to null.");
                }
            } else if (name.equals("descent")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$descent((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'descent' to null.");
                }
            } else if (name.equals("averageVerticalSwing")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$averageVerticalSwing((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'averageVerticalSwing' to null.");
                }
            } else if (name.equals("averageTouchDownTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$averageTouchDownTime((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'averageTouchDownTime' to null.");
                }
            } else if (name.equals("intensity")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$intensity((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'intensity' to null.");
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects and
                // arrays included, so extra fields in the input are tolerated.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader ready for whatever follows, such as the
        // next element of an enclosing array.
        reader.endObject();
        // Runs inside the caller's write transaction; the returned object is the managed copy, not
        // obj, which stays unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy: the thread-local context is filled, the constructor runs
     * and injection reads the context, then the context is cleared so a later construction on this
     * thread cannot pick up this row.
     */
    static com_velmerio_keeprunning_runModel_StatisticsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The false argument is the accept-default-value flag, so setter calls during construction
        // are dropped; column info comes from the realm's schema so the keys match this file.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Statistics.class), false, Collections.<String> emptyList());
        com_velmerio_keeprunning_runModel_StatisticsRealmProxy obj = new com_velmerio_keeprunning_runModel_StatisticsRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the argument unchanged when it is already a live managed object of this same Realm
     * file; otherwise copies it into a new row. Managed objects from another thread are rejected,
     * and frozen objects skip the ownership checks and go straight to the cache lookup and copy.
     */
    public static Statistics copyOrUpdate(Realm realm, StatisticsColumnInfo columnInfo, Statistics object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects are excluded here, so they are treated like unmanaged ones and copied
        // rather than returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
            // A proxy whose state holds no Realm is handled like an unmanaged object and copied.
            if (otherRealm != null) {
                // The thread check comes first, so an object from the same file but owned by
                // another thread is still rejected.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the same file, so the object already lives here; a different
                // path, another Realm file, falls through to the copy.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // The cache holds copies made earlier in the same copy operation; a hit returns that
        // managed object, so one source object maps to one new row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Statistics) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Reads all 52 values from the source through its getters, hands them to an OsObjectBuilder
     * and creates the row in one step with createNewObject; the new row is then wrapped by
     * newProxyInstance and recorded in the cache under the source object. flags passes the
     * caller's ImportFlag set through to the builder.
     */
    public static Statistics copy(Realm realm, StatisticsColumnInfo columnInfo, Statistics newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Statistics) cachedRealmObject;
        }

        // The source may be unmanaged or a managed proxy of another file; either way its values
        // are read through the interface getters, which for a managed source also run its validity
        // check.
        final com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface source = (com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) newObject;

        Table table = realm.getTable(Statistics.class);
        // Values are collected first and written when createNewObject runs, rather than column by
        // column on a live row.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Each addDouble pairs a key from this schema's column info with the matching source
        // value; it is the key, not the position in this list, that links a value to its column.
        builder.addDouble(columnInfo.wholeDistanceColKey, source.realmGet$wholeDistance());
        builder.addDouble(columnInfo.wholeTimeColKey, source.realmGet$wholeTime());
        builder.addDouble(columnInfo.wholeStepsColKey, source.realmGet$wholeSteps());
        builder.addDouble(columnInfo.suggestRestTimeColKey, source.realmGet$suggestRestTime());
        builder.addDouble(columnInfo.IPaceTimeColKey, source.realmGet$IPaceTime());
        builder.addDouble(columnInfo.TPaceTimeColKey, source.realmGet$TPaceTime());
        builder.addDouble(columnInfo.MPaceTimeColKey, source.realmGet$MPaceTime());
        builder.addDouble(columnInfo.LPaceTimeColKey, source.realmGet$LPaceTime());
        builder.addDouble(columnInfo.EPaceTimeColKey, source.realmGet$EPaceTime());
        builder.addDouble(columnInfo.WalkTimeColKey, source.realmGet$WalkTime());
        builder.addDouble(columnInfo.intensityMinColKey, source.realmGet$intensityMin());
        builder.addDouble(columnInfo.intensityMaxColKey, source.realmGet$intensityMax());
        builder.addDouble(columnInfo.verticalSwingMinColKey, source.realmGet$verticalSwingMin());
        builder.addDouble(columnInfo.verticalSwingMaxColKey, source.realmGet$verticalSwingMax());
        builder.addDouble(columnInfo.touchDownTimeMinColKey, source.realmGet$touchDownTimeMin());
        builder.addDouble(columnInfo.touchDownTimeMaxColKey, source.realmGet$touchDownTimeMax());
        builder.addDouble(columnInfo.verticalRatioMinColKey, source.realmGet$verticalRatioMin());
        builder.addDouble(columnInfo.verticalRatioMaxColKey, source.realmGet$verticalRatioMax());
        builder.addDouble(columnInfo.stancetimePercentMinColKey, source.realmGet$stancetimePercentMin());
        builder.addDouble(columnInfo.stancetimePercentMaxColKey, source.realmGet$stancetimePercentMax());
        builder.addDouble(columnInfo.stancetimeBalanceMinColKey, source.realmGet$stancetimeBalanceMin());
        builder.addDouble(columnInfo.stancetimeBalanceMaxColKey, source.realmGet$stancetimeBalanceMax());
        builder.addDouble(columnInfo.averageVerticalRatioColKey, source.realmGet$averageVerticalRatio());
        builder.addDouble(columnInfo.averageStancetimePercentColKey, source.realmGet$averageStancetimePercent());
        builder.addDouble(columnInfo.averageStancetimeBalanceColKey, source.realmGet$averageStancetimeBalance());
        builder.addDouble(columnInfo.averageTemperatureColKey, source.realmGet$averageTemperature());
        builder.addDouble(columnInfo.temperatureMinColKey, source.realmGet$temperatureMin());
        builder.addDouble(columnInfo.temperatureMaxColKey, source.realmGet$temperatureMax());
        builder.addDouble(columnInfo.distanceColKey, source.realmGet$distance());
        builder.addDouble(columnInfo.timeColKey, source.realmGet$time());
        builder.addDouble(columnInfo.caloriesColKey, source.realmGet$calories());
        builder.addDouble(columnInfo.stepsColKey, source.realmGet$steps());
        builder.addDouble(columnInfo.averagePaceColKey, source.realmGet$averagePace());
        builder.addDouble(columnInfo.paceMinColKey, source.realmGet$paceMin());
        builder.addDouble(columnInfo.paceMaxColKey, source.realmGet$paceMax());
        builder.addDouble(columnInfo.averageHeartRateColKey, source.realmGet$averageHeartRate());
        builder.addDouble(columnInfo.heartRateMinColKey, source.realmGet$heartRateMin());
        builder.addDouble(columnInfo.heartRateMaxColKey, source.realmGet$heartRateMax());
        builder.addDouble(columnInfo.averageCadenceColKey, source.realmGet$averageCadence());
        builder.addDouble(columnInfo.cadenceMinColKey, source.realmGet$cadenceMin());
        builder.addDouble(columnInfo.cadenceMaxColKey, source.realmGet$cadenceMax());
        builder.addDouble(columnInfo.averageStrideColKey, source.realmGet$averageStride());
        builder.addDouble(columnInfo.strideMinColKey, source.realmGet$strideMin());
        builder.addDouble(columnInfo.strideMaxColKey, source.realmGet$strideMax());
        builder.addDouble(columnInfo.averageAltitudeColKey, source.realmGet$averageAltitude());
        builder.addDouble(columnInfo.altitudeMinColKey, source.realmGet$altitudeMin());
        builder.addDouble(columnInfo.altitudeMaxColKey, source.realmGet$altitudeMax());
        builder.addDouble(columnInfo.ascentColKey, source.realmGet$ascent());
        builder.addDouble(columnInfo.descentColKey, source.realmGet$descent());
        builder.addDouble(columnInfo.averageVerticalSwingColKey, source.realmGet$averageVerticalSwing());
        builder.addDouble(columnInfo.averageTouchDownTimeColKey, source.realmGet$averageTouchDownTime());
        builder.addDouble(columnInfo.intensityColKey, source.realmGet$intensity());

        // createNewObject inserts the filled row; newProxyInstance then binds a proxy to it with
        // construction-time writes disabled, so the builder's values are not overwritten.
        com_velmerio_keeprunning_runModel_StatisticsRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Recorded before returning, so later references to the same source within this operation
        // reuse this copy.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Writes the object's values straight into a new row through native setters and returns its
     * object key, without creating a proxy. A live object already managed by this same file is not
     * written; its existing key is returned. The cache records source to key so a caller inserting
     * many objects can find where each went.
     */
    public static long insert(Realm realm, Statistics object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Only the path is compared here, not the owning thread as in copyOrUpdate.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Statistics.class);
        // The native table pointer is fetched once and reused for all 52 writes.
        long tableNativePtr = table.getNativePtr();
        // Column info comes from the realm's schema at call time instead of being passed in as it
        // is to copy.
        StatisticsColumnInfo columnInfo = (StatisticsColumnInfo) realm.getSchema().getColumnInfo(Statistics.class);
        // The row is created first and filled column by column below; its key goes into the cache
        // before any value is written.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        // Ordinary writes pass false as the final flag, where the construction-time setter path
        // passes true.
        Table.nativeSetDouble(tableNativePtr, columnInfo.wholeDistanceColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$wholeDistance(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.wholeTimeColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$wholeTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.wholeStepsColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$wholeSteps(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.suggestRestTimeColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$suggestRestTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.IPaceTimeColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$IPaceTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.TPaceTimeColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$TPaceTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.MPaceTimeColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$MPaceTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.LPaceTimeColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$LPaceTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.EPaceTimeColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$EPaceTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.WalkTimeColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$WalkTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.intensityMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$intensityMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.intensityMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$intensityMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.verticalSwingMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$verticalSwingMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.verticalSwingMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$verticalSwingMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.touchDownTimeMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$touchDownTimeMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.touchDownTimeMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$touchDownTimeMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.verticalRatioMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$verticalRatioMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.verticalRatioMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$verticalRatioMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.stancetimePercentMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$stancetimePercentMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.stancetimePercentMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$stancetimePercentMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.stancetimeBalanceMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$stancetimeBalanceMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.stancetimeBalanceMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$stancetimeBalanceMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averageVerticalRatioColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$averageVerticalRatio(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averageStancetimePercentColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$averageStancetimePercent(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averageStancetimeBalanceColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$averageStancetimeBalance(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averageTemperatureColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$averageTemperature(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$temperatureMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$temperatureMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$distance(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.timeColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$time(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.caloriesColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$calories(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.stepsColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$steps(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averagePaceColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$averagePace(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.paceMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$paceMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.paceMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$paceMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averageHeartRateColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$averageHeartRate(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.heartRateMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$heartRateMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.heartRateMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$heartRateMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averageCadenceColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$averageCadence(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.cadenceMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$cadenceMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.cadenceMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$cadenceMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averageStrideColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$averageStride(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.strideMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$strideMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.strideMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$strideMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averageAltitudeColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$averageAltitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.altitudeMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$altitudeMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.altitudeMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$altitudeMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.ascentColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$ascent(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.descentColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$descent(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averageVerticalSwingColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$averageVerticalSwing(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averageTouchDownTimeColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$averageTouchDownTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.intensityColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$intensity(), false);
        // Returns the new row's key, not a managed object; a caller wanting the object has to look
        // it up from the key.
        return objKey;
    }

    /**
     * Same body as insert: without a key to match on, it creates a new row for each object not
     * already managed by this file and returns that row's key.
     */
    public static long insertOrUpdate(Realm realm, Statistics object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // A managed object of this file yields its own key and nothing is rewritten; its
                // values already reached the row when its setters ran.
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Statistics.class);
        long tableNativePtr = table.getNativePtr();
        StatisticsColumnInfo columnInfo = (StatisticsColumnInfo) realm.getSchema().getColumnInfo(Statistics.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        Table.nativeSetDouble(tableNativePtr, columnInfo.wholeDistanceColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$wholeDistance(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.wholeTimeColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$wholeTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.wholeStepsColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$wholeSteps(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.suggestRestTimeColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$suggestRestTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.IPaceTimeColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$IPaceTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.TPaceTimeColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$TPaceTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.MPaceTimeColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$MPaceTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.LPaceTimeColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$LPaceTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.EPaceTimeColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$EPaceTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.WalkTimeColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$WalkTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.intensityMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$intensityMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.intensityMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$intensityMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.verticalSwingMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$verticalSwingMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.verticalSwingMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$verticalSwingMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.touchDownTimeMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$touchDownTimeMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.touchDownTimeMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$touchDownTimeMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.verticalRatioMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$verticalRatioMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.verticalRatioMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$verticalRatioMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.stancetimePercentMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$stancetimePercentMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.stancetimePercentMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$stancetimePercentMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.stancetimeBalanceMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$stancetimeBalanceMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.stancetimeBalanceMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$stancetimeBalanceMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averageVerticalRatioColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$averageVerticalRatio(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averageStancetimePercentColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$averageStancetimePercent(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averageStancetimeBalanceColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$averageStancetimeBalance(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averageTemperatureColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$averageTemperature(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$temperatureMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.temperatureMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$temperatureMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$distance(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.timeColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$time(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.caloriesColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$calories(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.stepsColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$steps(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averagePaceColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$averagePace(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.paceMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$paceMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.paceMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$paceMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averageHeartRateColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$averageHeartRate(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.heartRateMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$heartRateMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.heartRateMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$heartRateMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averageCadenceColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$averageCadence(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.cadenceMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$cadenceMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.cadenceMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$cadenceMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averageStrideColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$averageStride(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.strideMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$strideMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.strideMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$strideMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averageAltitudeColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$averageAltitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.altitudeMinColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$altitudeMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.altitudeMaxColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$altitudeMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.ascentColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$ascent(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.descentColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$descent(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averageVerticalSwingColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$averageVerticalSwing(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.averageTouchDownTimeColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$averageTouchDownTime(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.intensityColKey, objKey, ((com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) object).realmGet$intensity(), false);
        return objKey;
    }

    /**
     * Produces an unmanaged Statistics holding the current column values. Depth only limits how
     * far copying goes below the starting object; as this class has only double fields, the object
     * itself is copied whenever currentDepth is at most maxDepth. Example: maxDepth 0 with
     * currentDepth 0 copies, while currentDepth 1 returns null.
     */
    public static Statistics createDetachedCopy(Statistics realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null source also yields null, before the cache is consulted.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each managed source to its unmanaged copy and the smallest depth it was
        // copied at.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Statistics unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Statistics();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy already made at the same or a shallower depth is reused unchanged: cached at
            // depth 1 and reached again at depth 2, 2 >= 1 returns it without re-reading the row.
            if (currentDepth >= cachedObject.minDepth) {
                return (Statistics) cachedObject.object;
            }
            // Reached at a shallower depth than before (cached at 2, now at 1): the same unmanaged
            // object is refilled and minDepth drops to 1, so any reference taken at the deeper
            // level sees the new values too.
            unmanagedObject = (Statistics) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // The copy is reached through the proxy interface, so the calls below use the plain
        // model's accessors rather than this proxy's row-backed ones.
        com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface unmanagedCopy = (com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) unmanagedObject;
        com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface realmSource = (com_velmerio_keeprunning_runModel_StatisticsRealmProxyInterface) realmObject;
        // The getters read the managed row and check Realm validity; the setters belong to the
        // plain model, so the copy stays usable after the Realm is closed.
        unmanagedCopy.realmSet$wholeDistance(realmSource.realmGet$wholeDistance());
        unmanagedCopy.realmSet$wholeTime(realmSource.realmGet$wholeTime());
        unmanagedCopy.realmSet$wholeSteps(realmSource.realmGet$wholeSteps());
        unmanagedCopy.realmSet$suggestRestTime(realmSource.realmGet$suggestRestTime());
        unmanagedCopy.realmSet$IPaceTime(realmSource.realmGet$IPaceTime());
        unmanagedCopy.realmSet$TPaceTime(realmSource.realmGet$TPaceTime());
        unmanagedCopy.realmSet$MPaceTime(realmSource.realmGet$MPaceTime());
        unmanagedCopy.realmSet$LPaceTime(realmSource.realmGet$LPaceTime());
        unmanagedCopy.realmSet$EPaceTime(realmSource.realmGet$EPaceTime());
        unmanagedCopy.realmSet$WalkTime(realmSource.realmGet$WalkTime());
        unmanagedCopy.realmSet$intensityMin(realmSource.realmGet$intensityMin());
        unmanagedCopy.realmSet$intensityMax(realmSource.realmGet$intensityMax());
        unmanagedCopy.realmSet$verticalSwingMin(realmSource.realmGet$verticalSwingMin());
        unmanagedCopy.realmSet$verticalSwingMax(realmSource.realmGet$verticalSwingMax());
        unmanagedCopy.realmSet$touchDownTimeMin(realmSource.realmGet$touchDownTimeMin());
        unmanagedCopy.realmSet$touchDownTimeMax(realmSource.realmGet$touchDownTimeMax());
        unmanagedCopy.realmSet$verticalRatioMin(realmSource.realmGet$verticalRatioMin());
        unmanagedCopy.realmSet$verticalRatioMax(realmSource.realmGet$verticalRatioMax());
        unmanagedCopy.realmSet$stancetimePercentMin(realmSource.realmGet$stancetimePercentMin());
        unmanagedCopy.realmSet$stancetimePercentMax(realmSource.realmGet$stancetimePercentMax());
        unmanagedCopy.realmSet$stancetimeBalanceMin(realmSource.realmGet$stancetimeBalanceMin());
        unmanagedCopy.realmSet$stancetimeBalanceMax(realmSource.realmGet$stancetimeBalanceMax());
        unmanagedCopy.realmSet$averageVerticalRatio(realmSource.realmGet$averageVerticalRatio());
        unmanagedCopy.realmSet$averageStancetimePercent(realmSource.realmGet$averageStancetimePercent());
        unmanagedCopy.realmSet$averageStancetimeBalance(realmSource.realmGet$averageStancetimeBalance());
        unmanagedCopy.realmSet$averageTemperature(realmSource.realmGet$averageTemperature());
        unmanagedCopy.realmSet$temperatureMin(realmSource.realmGet$temperatureMin());
        unmanagedCopy.realmSet$temperatureMax(realmSource.realmGet$temperatureMax());
        unmanagedCopy.realmSet$distance(realmSource.realmGet$distance());
        unmanagedCopy.realmSet$time(realmSource.realmGet$time());
        unmanagedCopy.realmSet$calories(realmSource.realmGet$calories());
        unmanagedCopy.realmSet$steps(realmSource.realmGet$steps());
        unmanagedCopy.realmSet$averagePace(realmSource.realmGet$averagePace());
        unmanagedCopy.realmSet$paceMin(realmSource.realmGet$paceMin());
        unmanagedCopy.realmSet$paceMax(realmSource.realmGet$paceMax());
        unmanagedCopy.realmSet$averageHeartRate(realmSource.realmGet$averageHeartRate());
        unmanagedCopy.realmSet$heartRateMin(realmSource.realmGet$heartRateMin());
        unmanagedCopy.realmSet$heartRateMax(realmSource.realmGet$heartRateMax());
        unmanagedCopy.realmSet$averageCadence(realmSource.realmGet$averageCadence());
        unmanagedCopy.realmSet$cadenceMin(realmSource.realmGet$cadenceMin());
        unmanagedCopy.realmSet$cadenceMax(realmSource.realmGet$cadenceMax());
        unmanagedCopy.realmSet$averageStride(realmSource.realmGet$averageStride());
        unmanagedCopy.realmSet$strideMin(realmSource.realmGet$strideMin());
        unmanagedCopy.realmSet$strideMax(realmSource.realmGet$strideMax());
        unmanagedCopy.realmSet$averageAltitude(realmSource.realmGet$averageAltitude());
        unmanagedCopy.realmSet$altitudeMin(realmSource.realmGet$altitudeMin());
        unmanagedCopy.realmSet$altitudeMax(realmSource.realmGet$altitudeMax());
        unmanagedCopy.realmSet$ascent(realmSource.realmGet$ascent());
        unmanagedCopy.realmSet$descent(realmSource.realmGet$descent());
        unmanagedCopy.realmSet$averageVerticalSwing(realmSource.realmGet$averageVerticalSwing());
        unmanagedCopy.realmSet$averageTouchDownTime(realmSource.realmGet$averageTouchDownTime());
        unmanagedCopy.realmSet$intensity(realmSource.realmGet$intensity());

        // Returns the same object that was put in the cache, so repeated calls within one detach
        // operation return one instance per source.
        return unmanagedObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
