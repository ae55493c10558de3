/*
 * Maps the Task model onto a Realm table row, so each field read or write goes straight to the
 * database instead of to a plain Java field. TaskColumnInfo resolves the 30 column keys once per
 * schema, and each accessor uses them through the shared proxyState, which holds the Realm
 * instance and the row. realm$injectObjectContext copies the thread-local BaseRealm.objectContext
 * into that state, so every creation path fills the context, constructs the proxy and clears the
 * context, in that order. The static helpers move Task graphs into and out of the database: JSON
 * import, copy or upsert of unmanaged objects, bulk insert by primary key, and detached copies
 * limited by depth. Links to Statistics and the Section list recurse into those classes' own
 * proxies and share an identity cache, so objects that repeat or refer back are written only once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.velmerio.keeprunning.runModel.Statistics;
import com.velmerio.keeprunning.runModel.taskModels.Section;
import com.velmerio.keeprunning.runModel.taskModels.Task;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are only made by the static helpers below, each of which sets BaseRealm.objectContext
 * before calling the constructor; equality and hashing rest on row identity, not on field values.
 */
public class com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxy extends Task
    implements RealmObjectProxy, com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface {

    /**
     * Caches the column key of every persisted Task field, so the accessors need no lookup by name
     * on each call. A field added to the model needs a key here, a line in both the schema
     * constructor and copy(src, dst), and a property in createExpectedObjectSchemaInfo.
     */
    static final class TaskColumnInfo extends ColumnInfo {
        /**
         * Each key is the native handle of one column in the "Task" table and is valid only for
         * the schema it was read from.
         */
        long nameColKey;
        long briefColKey;
        long beginHintColKey;
        long endHintColKey;
        long idColKey;
        long userIdColKey;
        long taskTypeColKey;
        long creatorColKey;
        long originalCreatorColKey;
        long isWholeDayColKey;
        long beginDateColKey;
        long endDateColKey;
        long creationDateColKey;
        long distanceColKey;
        long timeColKey;
        long paceMinColKey;
        long paceMaxColKey;
        long breakTimeColKey;
        long repeatsColKey;
        long targetColKey;
        long acceptStatusColKey;
        long statusColKey;
        long completionValueColKey;
        long completionRateColKey;
        long runIdsColKey;
        long sectionsColKey;
        long dataVersionColKey;
        long distanceStyleColKey;
        long planTypeColKey;
        long isSpecialColKey;

        /**
         * Builds the key set from a live schema by looking up each property of the "Task" object
         * schema by its stored name.
         */
        TaskColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 30 matches the 30 columns registered below and the 30 properties
            // declared in createExpectedObjectSchemaInfo.
            super(30);
            // Throws inside the schema lookup if the Realm has no "Task" class, so this
            // constructor needs a schema that already contains the model.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Task");
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.briefColKey = addColumnDetails("brief", "brief", objectSchemaInfo);
            this.beginHintColKey = addColumnDetails("beginHint", "beginHint", objectSchemaInfo);
            this.endHintColKey = addColumnDetails("endHint", "endHint", objectSchemaInfo);
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.taskTypeColKey = addColumnDetails("taskType", "taskType", objectSchemaInfo);
            this.creatorColKey = addColumnDetails("creator", "creator", objectSchemaInfo);
            this.originalCreatorColKey = addColumnDetails("originalCreator", "originalCreator", objectSchemaInfo);
            this.isWholeDayColKey = addColumnDetails("isWholeDay", "isWholeDay", objectSchemaInfo);
            this.beginDateColKey = addColumnDetails("beginDate", "beginDate", objectSchemaInfo);
            this.endDateColKey = addColumnDetails("endDate", "endDate", objectSchemaInfo);
            this.creationDateColKey = addColumnDetails("creationDate", "creationDate", objectSchemaInfo);
            this.distanceColKey = addColumnDetails("distance", "distance", objectSchemaInfo);
            this.timeColKey = addColumnDetails("time", "time", objectSchemaInfo);
            this.paceMinColKey = addColumnDetails("paceMin", "paceMin", objectSchemaInfo);
            this.paceMaxColKey = addColumnDetails("paceMax", "paceMax", objectSchemaInfo);
            this.breakTimeColKey = addColumnDetails("breakTime", "breakTime", objectSchemaInfo);
            this.repeatsColKey = addColumnDetails("repeats", "repeats", objectSchemaInfo);
            this.targetColKey = addColumnDetails("target", "target", objectSchemaInfo);
            this.acceptStatusColKey = addColumnDetails("acceptStatus", "acceptStatus", objectSchemaInfo);
            this.statusColKey = addColumnDetails("status", "status", objectSchemaInfo);
            this.completionValueColKey = addColumnDetails("completionValue", "completionValue", objectSchemaInfo);
            this.completionRateColKey = addColumnDetails("completionRate", "completionRate", objectSchemaInfo);
            this.runIdsColKey = addColumnDetails("runIds", "runIds", objectSchemaInfo);
            this.sectionsColKey = addColumnDetails("sections", "sections", objectSchemaInfo);
            this.dataVersionColKey = addColumnDetails("dataVersion", "dataVersion", objectSchemaInfo);
            this.distanceStyleColKey = addColumnDetails("distanceStyle", "distanceStyle", objectSchemaInfo);
            this.planTypeColKey = addColumnDetails("planType", "planType", objectSchemaInfo);
            this.isSpecialColKey = addColumnDetails("isSpecial", "isSpecial", objectSchemaInfo);
        }

        /**
         * Copy constructor: the base class takes over the shared details and the mutable flag, and
         * the copy step below then fills in every Task key.
         */
        TaskColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class clone this key set without knowing the concrete type; the copy
         * constructor does the field-by-field work.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TaskColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be TaskColumnInfo, because the casts below throw ClassCastException
         * for any other ColumnInfo. A key left out of this list would stay 0 in the copy and point
         * at the wrong column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TaskColumnInfo src = (TaskColumnInfo) rawSrc;
            final TaskColumnInfo dst = (TaskColumnInfo) rawDst;
            dst.nameColKey = src.nameColKey;
            dst.briefColKey = src.briefColKey;
            dst.beginHintColKey = src.beginHintColKey;
            dst.endHintColKey = src.endHintColKey;
            dst.idColKey = src.idColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.taskTypeColKey = src.taskTypeColKey;
            dst.creatorColKey = src.creatorColKey;
            dst.originalCreatorColKey = src.originalCreatorColKey;
            dst.isWholeDayColKey = src.isWholeDayColKey;
            dst.beginDateColKey = src.beginDateColKey;
            dst.endDateColKey = src.endDateColKey;
            dst.creationDateColKey = src.creationDateColKey;
            dst.distanceColKey = src.distanceColKey;
            dst.timeColKey = src.timeColKey;
            dst.paceMinColKey = src.paceMinColKey;
            dst.paceMaxColKey = src.paceMaxColKey;
            dst.breakTimeColKey = src.breakTimeColKey;
            dst.repeatsColKey = src.repeatsColKey;
            dst.targetColKey = src.targetColKey;
            dst.acceptStatusColKey = src.acceptStatusColKey;
            dst.statusColKey = src.statusColKey;
            dst.completionValueColKey = src.completionValueColKey;
            dst.completionRateColKey = src.completionRateColKey;
            dst.runIdsColKey = src.runIdsColKey;
            dst.sectionsColKey = src.sectionsColKey;
            dst.dataVersionColKey = src.dataVersionColKey;
            dst.distanceStyleColKey = src.distanceStyleColKey;
            dst.planTypeColKey = src.planTypeColKey;
            dst.isSpecialColKey = src.isSpecialColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and shared by all callers of getExpectedObjectSchemaInfo, so
     * the expected schema is never rebuilt per instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Resolved column keys for the schema of the Realm this row belongs to; set only in
     * realm$injectObjectContext.
     */
    private TaskColumnInfo columnInfo;
    /**
     * Holds the Realm instance, the row and the construction flags; every accessor goes through
     * it, so it must be set before the first field access.
     */
    private ProxyState<Task> proxyState;
    /**
     * Lazily created wrapper around the native string list; kept so that repeated reads return the
     * same RealmList instance.
     */
    private RealmList<String> runIdsRealmList;
    /**
     * Lazily created wrapper around the native Section link list, cached like runIdsRealmList.
     */
    private RealmList<Section> sectionsRealmList;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have filled it
     * from a populated BaseRealm.objectContext before this runs. Every creation site in this class
     * sets that context first and clears it afterwards.
     */
    com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxy() {
        // Marks the end of construction; from here on, setters write through the live row instead
        // of taking the default-value path.
        proxyState.setConstructionFinished();
    }

    /**
     * Pulls the Realm, row, column info and construction flags out of the thread-local object
     * context into a new ProxyState.
     */
    @Override
    public void realm$injectObjectContext() {
        // Makes the call idempotent: a second call keeps the first state and does not swap it for
        // whatever the context holds by then.
        if (this.proxyState != null) {
            return;
        }

        // The context is thread-local, so the caller must have set it on this same thread just
        // before construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast relies on the context holding the ColumnInfo registered for Task; a key set for
        // another class would fail here.
        this.columnInfo = (TaskColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Task>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether writes made during construction count as default values or are dropped;
        // see the setters below.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Link and list fields named here are skipped during construction so that a caller can set
        // them explicitly afterwards, as JSON import does.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the nullable string column for name; a stored null comes back as null.
     */
    @SuppressWarnings("cast")
    public String realmGet$name() {
        // Fails fast if the owning Realm instance can no longer be used, before any native row
        // access.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Writes name to the row; null is allowed because the column is declared nullable.
     */
    public void realmSet$name(String value) {
        // Writes that arrive before setConstructionFinished take this branch and never reach the
        // normal row setter.
        if (proxyState.isUnderConstruction()) {
            // When the context did not accept default values, as when wrapping an existing row in
            // copyOrUpdate or newProxyInstance, the write is dropped so stored data is never
            // overwritten during construction.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Writes go through the Table with the row's object key, and the trailing true flags
            // each value as a default.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            return;
        }

        // After construction, every write checks the Realm first and then sets the column directly
        // on the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Nullable string columns take an explicit null instead of an empty string.
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    /**
     * Same pattern as name: a nullable string read straight from the brief column.
     */
    @SuppressWarnings("cast")
    public String realmGet$brief() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.briefColKey);
    }

    /**
     * Setter for brief; the construction branch keeps or drops the value on the acceptDefaultValue
     * flag, and afterwards null and text go straight to the row.
     */
    public void realmSet$brief(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.briefColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.briefColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.briefColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.briefColKey, value);
    }

    /**
     * Reads beginHint as a nullable string; no conversion or trimming is done here.
     */
    @SuppressWarnings("cast")
    public String realmGet$beginHint() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.beginHintColKey);
    }

    /**
     * Setter for beginHint, with the same default-value handling during construction as name.
     */
    public void realmSet$beginHint(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.beginHintColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.beginHintColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.beginHintColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.beginHintColKey, value);
    }

    /**
     * Reads endHint from its nullable string column.
     */
    @SuppressWarnings("cast")
    public String realmGet$endHint() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.endHintColKey);
    }

    /**
     * Setter for endHint; null stores a null, not an empty string.
     */
    public void realmSet$endHint(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.endHintColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.endHintColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.endHintColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.endHintColKey, value);
    }

    /**
     * Reads the primary key. The column is declared as primary key in the expected schema, and the
     * lookups below search it with findFirstString or findFirstNull.
     */
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * The primary key is fixed when the row is created, through createObjectInternal,
     * OsObjectBuilder or createRowWithPrimaryKey, so this setter never writes anything.
     */
    public void realmSet$id(String value) {
        // The primary key can only be set while the object is being constructed.
        if (!proxyState.isUnderConstruction()) {
            // Checks the Realm first, so a closed or wrong-thread Realm reports that instead of
            // the primary key error.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Reads userId from its nullable string column; it is not a key and is not searched by any
     * code here.
     */
    @SuppressWarnings("cast")
    public String realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

    /**
     * Setter for userId; a null value is stored as null.
     */
    public void realmSet$userId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.userIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.userIdColKey, value);
    }

    /**
     * Reads taskType as a plain nullable string; this code puts no limit on its values.
     */
    @SuppressWarnings("cast")
    public String realmGet$taskType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.taskTypeColKey);
    }

    /**
     * Setter for taskType, with the same construction and null handling as the other string
     * fields.
     */
    public void realmSet$taskType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.taskTypeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.taskTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.taskTypeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.taskTypeColKey, value);
    }

    /**
     * Reads creator from its nullable string column.
     */
    @SuppressWarnings("cast")
    public String realmGet$creator() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.creatorColKey);
    }

    /**
     * Setter for creator; dropped during construction unless default values are accepted.
     */
    public void realmSet$creator(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.creatorColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.creatorColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.creatorColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.creatorColKey, value);
    }

    /**
     * Reads originalCreator from its nullable string column.
     */
    @SuppressWarnings("cast")
    public String realmGet$originalCreator() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.originalCreatorColKey);
    }

    /**
     * Setter for originalCreator, with the same null and construction handling.
     */
    public void realmSet$originalCreator(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.originalCreatorColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.originalCreatorColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.originalCreatorColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.originalCreatorColKey, value);
    }

    /**
     * The column is a 64-bit INTEGER, and the cast keeps only the low 32 bits, so only values
     * written through the int setters come back unchanged.
     */
    public int realmGet$isWholeDay() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.isWholeDayColKey);
    }

    /**
     * int values widen to long losslessly, so every value written here reads back exactly.
     */
    public void realmSet$isWholeDay(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Numeric columns are required, so there is no null branch; during construction the
            // value is still flagged as a default.
            row.getTable().setLong(columnInfo.isWholeDayColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.isWholeDayColKey, value);
    }

    /**
     * DOUBLE column read directly; the cast changes nothing because getDouble already returns a
     * double.
     */
    public double realmGet$beginDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.beginDateColKey);
    }

    /**
     * Setter for beginDate; required numeric column, so any double, including NaN, is stored as
     * given.
     */
    public void realmSet$beginDate(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.beginDateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.beginDateColKey, value);
    }

    /**
     * Reads endDate from its required DOUBLE column.
     */
    public double realmGet$endDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.endDateColKey);
    }

    /**
     * Setter for endDate; nothing here checks it against beginDate.
     */
    public void realmSet$endDate(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.endDateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.endDateColKey, value);
    }

    /**
     * Reads creationDate from its required DOUBLE column.
     */
    public double realmGet$creationDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.creationDateColKey);
    }

    /**
     * Setter for creationDate, with the same construction handling as the other doubles.
     */
    public void realmSet$creationDate(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.creationDateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.creationDateColKey, value);
    }

    /**
     * Reads distance from its required DOUBLE column.
     */
    public double realmGet$distance() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.distanceColKey);
    }

    /**
     * Setter for distance; the value is not checked for range.
     */
    public void realmSet$distance(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.distanceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.distanceColKey, value);
    }

    /**
     * Reads time from its required DOUBLE column.
     */
    public double realmGet$time() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.timeColKey);
    }

    /**
     * Setter for time.
     */
    public void realmSet$time(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.timeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.timeColKey, value);
    }

    /**
     * Reads paceMin from its required DOUBLE column.
     */
    public double realmGet$paceMin() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.paceMinColKey);
    }

    /**
     * Setter for paceMin; nothing here enforces that it stays below paceMax.
     */
    public void realmSet$paceMin(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.paceMinColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.paceMinColKey, value);
    }

    /**
     * Reads paceMax from its required DOUBLE column.
     */
    public double realmGet$paceMax() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.paceMaxColKey);
    }

    /**
     * Setter for paceMax.
     */
    public void realmSet$paceMax(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.paceMaxColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.paceMaxColKey, value);
    }

    /**
     * Reads breakTime from its required DOUBLE column.
     */
    public double realmGet$breakTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.breakTimeColKey);
    }

    /**
     * Setter for breakTime.
     */
    public void realmSet$breakTime(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.breakTimeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.breakTimeColKey, value);
    }

    /**
     * Reads repeats from a 64-bit column, narrowed to int as isWholeDay is.
     */
    public int realmGet$repeats() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.repeatsColKey);
    }

    /**
     * Setter for repeats; nothing here rejects zero or negative counts.
     */
    public void realmSet$repeats(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.repeatsColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.repeatsColKey, value);
    }

    /**
     * Resolves the single-object link to Statistics; an empty link gives null.
     */
    public Statistics realmGet$target() {
        proxyState.getRealm$realm().checkIfValid();
        // Testing the link first avoids asking the Realm for an object that is not there.
        if (proxyState.getRow$realm().isNullLink(columnInfo.targetColKey)) {
            return null;
        }
        // Returns a new Statistics proxy for the linked row each call, with default values not
        // accepted and no excluded fields, so wrapping the row cannot change it.
        return proxyState.getRealm$realm().get(Statistics.class, proxyState.getRow$realm().getLink(columnInfo.targetColKey), false, Collections.<String>emptyList());
    }

    /**
     * Points target at a managed Statistics row, or clears the link on null.
     */
    public void realmSet$target(Statistics value) {
        // The Realm is fetched and cast before the branch because only the construction path may
        // need it to copy the value in.
        Realm realm = (Realm) proxyState.getRealm$realm();

        // During construction the link can be set implicitly by the model's own initialisation,
        // which is filtered by the two checks below.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // JSON import lists link fields it will set itself, so an initial value here would
            // only create a Statistics row that is replaced moments later.
            if (proxyState.getExcludeFields$realm().contains("target")) {
                return;
            }
            // An unmanaged Statistics is first copied into the Realm, so a link always points at a
            // stored row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // Clearing a link uses nullifyLink instead of a null value, because links have no
                // plain null setter.
                row.nullifyLink(columnInfo.targetColKey);
                return;
            }
            // Rejects objects that are not valid managed objects of this Realm before their object
            // key is used.
            proxyState.checkValidObject(value);
            // Links are stored as the object key of the target row, taken from that object's own
            // proxy state.
            row.getTable().setLink(columnInfo.targetColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }

        // Outside construction an unmanaged value is not copied in, so it must already be managed
        // or the next check rejects it.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.targetColKey);
            return;
        }
        // Same managed-object check as during construction, before the cast to RealmObjectProxy.
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.targetColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Reads acceptStatus from a 64-bit column, narrowed to int.
     */
    public int realmGet$acceptStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.acceptStatusColKey);
    }

    /**
     * Setter for acceptStatus; any int is stored.
     */
    public void realmSet$acceptStatus(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.acceptStatusColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.acceptStatusColKey, value);
    }

    /**
     * Reads status from a 64-bit column, narrowed to int.
     */
    public int realmGet$status() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.statusColKey);
    }

    /**
     * Setter for status.
     */
    public void realmSet$status(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.statusColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.statusColKey, value);
    }

    /**
     * Resolves the second Statistics link; null when unset, otherwise a new proxy for the linked
     * row each call.
     */
    public Statistics realmGet$completionValue() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.completionValueColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Statistics.class, proxyState.getRow$realm().getLink(columnInfo.completionValueColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same link-setting rules as target, with "completionValue" as the name checked against the
     * excluded fields.
     */
    public void realmSet$completionValue(Statistics value) {
        Realm realm = (Realm) proxyState.getRealm$realm();

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped during construction when JSON import will set this link from its own data.
            if (proxyState.getExcludeFields$realm().contains("completionValue")) {
                return;
            }
            // Unmanaged values are copied into the Realm first, so the link targets a real row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.completionValueColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.completionValueColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.completionValueColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.completionValueColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Reads completionRate from its required DOUBLE column; no range such as 0 to 1 is enforced.
     */
    public double realmGet$completionRate() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.completionRateColKey);
    }

    /**
     * Setter for completionRate.
     */
    public void realmSet$completionRate(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.completionRateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.completionRateColKey, value);
    }

    /**
     * Returns a live view of the string list column; changes made through it go straight to the
     * row.
     */
    public RealmList<String> realmGet$runIds() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (runIdsRealmList != null) {
            // Returning the cached wrapper means callers that keep the list see the same object as
            // later readers.
            return runIdsRealmList;
        } else {
            // STRING_LIST tells the native side which value type the list holds; the type must
            // match the schema property.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.runIdsColKey, RealmFieldType.STRING_LIST);
            runIdsRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return runIdsRealmList;
        }
    }

    /**
     * Replaces the whole string list. Unlike the other setters, the construction checks only
     * decide whether to stop; if neither stops it, the write below runs in either phase.
     */
    public void realmSet$runIds(RealmList<String> value) {
        // During construction the list is left alone when defaults are refused or when JSON import
        // will fill it itself.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("runIds")) {
                return;
            }
        }

        // Both the construction path and the normal path reach this row write, so it also runs
        // under construction when defaults are accepted.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.runIdsColKey, RealmFieldType.STRING_LIST);
        // Clearing first makes the result hold exactly the new entries in order; for example, [a,
        // b, c] set to [d] leaves [d].
        osList.removeAll();
        // A null argument leaves the list empty, so null and an empty list have the same effect.
        if (value == null) {
            return;
        }

        // Null entries are kept as nulls, so the list keeps its length and positions.
        for (String entry : value) {
            if (entry == null) {
                osList.addNull();
            } else {
                osList.addString(entry);
            }
        }
    }

    /**
     * Returns a live view of the Section links, cached like the runIds wrapper.
     */
    public RealmList<Section> realmGet$sections() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (sectionsRealmList != null) {
            return sectionsRealmList;
        } else {
            // Model lists need no element type here; the target class comes from the schema link
            // to "Section".
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.sectionsColKey);
            sectionsRealmList = new RealmList<Section>(Section.class, osList, proxyState.getRealm$realm());
            return sectionsRealmList;
        }
    }

    /**
     * Replaces the linked Section list, copying unmanaged sections into the Realm when this
     * happens during construction.
     */
    public void realmSet$sections(RealmList<Section> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("sections")) {
                return;
            }
            // During construction an unmanaged list is rebuilt into a new list, so the caller's
            // list is not changed.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Section> original = value;
                value = new RealmList<Section>();
                for (Section item : original) {
                    // Null and already-managed items are kept as they are; only unmanaged sections
                    // are copied into the Realm.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Outside construction every item must already be managed, because checkValidObject below
        // rejects anything else.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.sectionsColKey);
        // Lists of equal length are updated element by element instead of being cleared.
        int objects = (value != null) ? value.size() : 0;
        // With 3 stored links and 3 new sections, each slot is overwritten with setRow(i, key);
        // with 2 new sections, the list is cleared and 2 links are added.
        if ((value != null) && (objects == osList.size())) {
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // The list is cleared before a null check, so passing null empties the list.
            osList.removeAll();
            // Null means no sections: the list stays empty after the clear above.
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Links are added in the order of the argument list, so the stored order matches
                // the caller's.
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Reads dataVersion as a nullable string; nothing here compares or parses it.
     */
    public String realmGet$dataVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dataVersionColKey);
    }

    /**
     * Setter for dataVersion; null clears the column.
     */
    public void realmSet$dataVersion(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dataVersionColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.dataVersionColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dataVersionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.dataVersionColKey, value);
    }

    /**
     * Reads distanceStyle from its nullable string column.
     */
    public String realmGet$distanceStyle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.distanceStyleColKey);
    }

    /**
     * Setter for distanceStyle.
     */
    public void realmSet$distanceStyle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.distanceStyleColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.distanceStyleColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.distanceStyleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.distanceStyleColKey, value);
    }

    /**
     * Reads planType from a 64-bit column, narrowed to int.
     */
    public int realmGet$planType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.planTypeColKey);
    }

    /**
     * Setter for planType.
     */
    public void realmSet$planType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.planTypeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.planTypeColKey, value);
    }

    /**
     * Reads isSpecial, stored as an integer column rather than a boolean, so any int value can be
     * kept.
     */
    public int realmGet$isSpecial() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.isSpecialColKey);
    }

    /**
     * Setter for isSpecial; values other than 0 and 1 are stored unchanged.
     */
    public void realmSet$isSpecial(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.isSpecialColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.isSpecialColKey, value);
    }

    /**
     * Describes the table that this proxy expects the schema to contain, property by property.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares 30 persisted and 0 computed properties; the count must match the properties
        // added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Task", false, 30, 0);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "brief", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "beginHint", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "endHint", RealmFieldType.STRING, false, false, false);
        // The true fourth argument makes id the primary key, and it stays nullable because the
        // last argument is false.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "userId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "taskType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "creator", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "originalCreator", RealmFieldType.STRING, false, false, false);
        // Numeric properties pass true as the last argument and are required, which is why JSON
        // nulls for them raise errors below.
        builder.addPersistedProperty("", "isWholeDay", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "beginDate", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "endDate", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "creationDate", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "distance", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "time", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "paceMin", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "paceMax", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "breakTime", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "repeats", RealmFieldType.INTEGER, false, false, true);
        // A single-object link to the "Statistics" class; links are always nullable.
        builder.addPersistedLinkProperty("", "target", RealmFieldType.OBJECT, "Statistics");
        builder.addPersistedProperty("", "acceptStatus", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "status", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("", "completionValue", RealmFieldType.OBJECT, "Statistics");
        builder.addPersistedProperty("", "completionRate", RealmFieldType.DOUBLE, false, false, true);
        // A list of primitive strings; the false argument allows null elements, matching the
        // addNull calls in the setters.
        builder.addPersistedValueListProperty("", "runIds", RealmFieldType.STRING_LIST, false);
        // A LIST link to "Section", read through getModelList in the accessors.
        builder.addPersistedLinkProperty("", "sections", RealmFieldType.LIST, "Section");
        builder.addPersistedProperty("", "dataVersion", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "distanceStyle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "planType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "isSpecial", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the schema built once at class load instead of building a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against a concrete schema, which must contain "Task".
     */
    public static TaskColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TaskColumnInfo(schemaInfo);
    }

    /**
     * The model name used to look up the table, matching the object schema name.
     */
    public static String getSimpleClassName() {
        return "Task";
    }

    /**
     * Exposes the table's class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Task";
    }

    /**
     * Maps one JSONObject onto a managed Task: with update true it reuses the row whose id
     * matches, otherwise it creates a row. Only keys present in the JSON are written; absent keys
     * keep their current or default values.
     */
    @SuppressWarnings("cast")
    public static Task createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the link and list fields that the JSON will set itself, so construction does
        // not create throwaway values for them.
        final List<String> excludeFields = new ArrayList<String>(4);
        com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxy obj = null;
        // Upsert path: looks for an existing row with the same primary key before deciding to
        // create one.
        if (update) {
            Table table = realm.getTable(Task.class);
            TaskColumnInfo columnInfo = (TaskColumnInfo) realm.getSchema().getColumnInfo(Task.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id matches the row whose id is null, since the key column is nullable.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            // When no row matches, obj stays null and the create path below runs, so update true
            // still inserts new ids.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Defaults are refused here, so wrapping the existing row cannot overwrite its
                    // fields during construction.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Task.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxy();
                } finally {
                    // Clearing in finally keeps a stale context from leaking into the next proxy
                    // created on this thread, even if construction throws.
                    objectContext.clear();
                }
            }
        }
        // Create path, taken when update is false or no row matched.
        if (obj == null) {
            // Only fields that actually appear in the JSON are excluded; absent link and list
            // fields keep their construction-time defaults.
            if (json.has("target")) {
                excludeFields.add("target");
            }
            if (json.has("completionValue")) {
                excludeFields.add("completionValue");
            }
            if (json.has("runIds")) {
                excludeFields.add("runIds");
            }
            if (json.has("sections")) {
                excludeFields.add("sections");
            }
            // A new row needs its primary key at creation time, because realmSet$id cannot write
            // it later.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // The true argument accepts default values, so the model's own initial values
                    // are written into the new row.
                    obj = (io.realm.com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxy) realm.createObjectInternal(Task.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxy) realm.createObjectInternal(Task.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Throws before anything is written when id is missing, unlike the field errors
                // below, which can leave earlier fields already set.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // Both paths yield this proxy class, so the interface setters below write directly to the
        // row.
        final com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface objProxy = (com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface) obj;
        // For a nullable string, an explicit JSON null clears the column and an absent key leaves
        // it unchanged.
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("brief")) {
            if (json.isNull("brief")) {
                objProxy.realmSet$brief(null);
            } else {
                objProxy.realmSet$brief((String) json.getString("brief"));
            }
        }
        if (json.has("beginHint")) {
            if (json.isNull("beginHint")) {
                objProxy.realmSet$beginHint(null);
            } else {
                objProxy.realmSet$beginHint((String) json.getString("beginHint"));
            }
        }
        if (json.has("endHint")) {
            if (json.isNull("endHint")) {
                objProxy.realmSet$endHint(null);
            } else {
                objProxy.realmSet$endHint((String) json.getString("endHint"));
            }
        }
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                objProxy.realmSet$userId(null);
            } else {
                objProxy.realmSet$userId((String) json.getString("userId"));
            }
        }
        if (json.has("taskType")) {
            if (json.isNull("taskType")) {
                objProxy.realmSet$taskType(null);
            } else {
                objProxy.realmSet$taskType((String) json.getString("taskType"));
            }
        }
        if (json.has("creator")) {
            if (json.isNull("creator")) {
                objProxy.realmSet$creator(null);
            } else {
                objProxy.realmSet$creator((String) json.getString("creator"));
            }
        }
        if (json.has("originalCreator")) {
            if (json.isNull("originalCreator")) {
                objProxy.realmSet$originalCreator(null);
            } else {
                objProxy.realmSet$originalCreator((String) json.getString("originalCreator"));
            }
        }
        // For a required field, a JSON null throws, but fields already set above stay written
        // within the caller's transaction.
        if (json.has("isWholeDay")) {
            if (json.isNull("isWholeDay")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isWholeDay' to null.");
            } else {
                // getInt converts numeric JSON values and throws JSONException for values it
                // cannot convert.
                objProxy.realmSet$isWholeDay((int) json.getInt("isWholeDay"));
            }
        }
        if (json.has("beginDate")) {
            if (json.isNull("beginDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'beginDate' to null.");
            } else {
                objProxy.realmSet$beginDate((double) json.getDouble("beginDate"));
            }
        }
        if (json.has("endDate")) {
            if (json.isNull("endDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'endDate' to null.");
            } else {
                objProxy.realmSet$endDate((double) json.getDouble("endDate"));
            }
        }
        if (json.has("creationDate")) {
            if (json.isNull("creationDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'creationDate' to null.");
            } else {
                objProxy.realmSet$creationDate((double) json.getDouble("creationDate"));
            }
        }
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
        if (json.has("breakTime")) {
            if (json.isNull("breakTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'breakTime' to null.");
            } else {
                objProxy.realmSet$breakTime((double) json.getDouble("breakTime"));
            }
        }
        if (json.has("repeats")) {
            if (json.isNull("repeats")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'repeats' to null.");
            } else {
                objProxy.realmSet$repeats((int) json.getInt("repeats"));
            }
        }
        // A nested JSON object becomes its own Statistics row through that class's importer, using
        // the same update flag.
        if (json.has("target")) {
            if (json.isNull("target")) {
                objProxy.realmSet$target(null);
            } else {
                // With update true, a nested object carrying an existing key reuses that row; with
                // false a new row is created.
                Statistics targetObj = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("target"), update);
                objProxy.realmSet$target(targetObj);
            }
        }
        if (json.has("acceptStatus")) {
            if (json.isNull("acceptStatus")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'acceptStatus' to null.");
            } else {
                objProxy.realmSet$acceptStatus((int) json.getInt("acceptStatus"));
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
            } else {
                objProxy.realmSet$status((int) json.getInt("status"));
            }
        }
        if (json.has("completionValue")) {
            if (json.isNull("completionValue")) {
                objProxy.realmSet$completionValue(null);
            } else {
                Statistics completionValueObj = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("completionValue"), update);
                objProxy.realmSet$completionValue(completionValueObj);
            }
        }
        if (json.has("completionRate")) {
            if (json.isNull("completionRate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'completionRate' to null.");
            } else {
                objProxy.realmSet$completionRate((double) json.getDouble("completionRate"));
            }
        }
        // The string list is handed to the shared helper with the key "runIds"; it is called even
        // when the key is absent, and the helper decides what happens then.
        ProxyUtils.setRealmListWithJsonObject(objProxy.realmGet$runIds(), json, "runIds");
        // A JSON null empties the list through realmSet$sections(null); a missing key leaves the
        // stored list as it is.
        if (json.has("sections")) {
            if (json.isNull("sections")) {
                objProxy.realmSet$sections(null);
            } else {
                // The existing links are cleared first, so the result holds exactly the array's
                // sections in array order.
                objProxy.realmGet$sections().clear();
                JSONArray array = json.getJSONArray("sections");
                for (int i = 0; i < array.length(); ++i) {
                    // Each array element is imported as its own Section row before being linked;
                    // an element that is not a JSON object throws.
                    Section item = com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$sections().add(item);
                }
            }
        }
        if (json.has("dataVersion")) {
            if (json.isNull("dataVersion")) {
                objProxy.realmSet$dataVersion(null);
            } else {
                objProxy.realmSet$dataVersion((String) json.getString("dataVersion"));
            }
        }
        if (json.has("distanceStyle")) {
            if (json.isNull("distanceStyle")) {
                objProxy.realmSet$distanceStyle(null);
            } else {
                objProxy.realmSet$distanceStyle((String) json.getString("distanceStyle"));
            }
        }
        if (json.has("planType")) {
            if (json.isNull("planType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'planType' to null.");
            } else {
                objProxy.realmSet$planType((int) json.getInt("planType"));
            }
        }
        if (json.has("isSpecial")) {
            if (json.isNull("isSpecial")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isSpecial' to null.");
            } else {
                objProxy.realmSet$isSpecial((int) json.getInt("isSpecial"));
            }
        }
        // Returns the managed proxy, whether it was found or newly created.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged Task, then stores it with copyToRealmOrUpdate, so
     * this path always upserts by id.
     */
    @SuppressWarnings("cast")
    public static Task createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // A plain Task, not a proxy: the setters called below are the model's own field setters
        // and touch no database row.
        final Task obj = new Task();
        final com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface objProxy = (com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface) obj;
        reader.beginObject();
        // Tracks whether id appeared at all, since the check can run only after the whole object
        // has been read.
        boolean hasIdToken = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("name")) {
                // The reader offers a null only as a token to skip, so null values take a separate
                // branch that consumes the token before setting null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("brief")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$brief((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$brief(null);
                }
            } else if (name.equals("beginHint")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$beginHint((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$beginHint(null);
                }
            } else if (name.equals("endHint")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$endHint((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$endHint(null);
                }
            } else if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    // On the unmanaged Task this sets the plain field; the primary key reaches the
                    // database later, in copyToRealmOrUpdate.
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Set for both a string and a null id, so a JSON null id counts as present.
                hasIdToken = true;
            } else if (name.equals("userId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$userId(null);
                }
            } else if (name.equals("taskType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$taskType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$taskType(null);
                }
            } else if (name.equals("creator")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$creator((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$creator(null);
                }
            } else if (name.equals("originalCreator")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$originalCreator((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$originalCreator(null);
                }
            } else if (name.equals("isWholeDay")) {
                // The null token is consumed before throwing; the exception then ends parsing with
                // the reader inside the object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isWholeDay' to null.");
                } else {
                    objProxy.realmSet$isWholeDay((int) reader.nextInt());
                }
            } else if (name.equals("beginDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'beginDate' to null.");
                } else {
                    objProxy.realmSet$beginDate((double) reader.nextDouble());
                }
            } else if (name.equals("endDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'endDate' to null.");
                } else {
                    objProxy.realmSet$endDate((double) reader.nextDouble());
                }
            } else if (name.equals("creationDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'creationDate' to null.");
                } else {
                    objProxy.realmSet$creationDate((double) reader.nextDouble());
                }
            } else if (name.equals("distance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'distance' to null.");
                } else {
                    objProxy.realmSet$distance((double) reader.nextDouble());
                }
            } else if (name.equals("time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
                } else {
                    objProxy.realmSet$time((double) reader.nextDouble());
                }
            } else if (name.equals("paceMin")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'paceMin' to null.");
                } else {
                    objProxy.realmSet$paceMin((double) reader.nextDouble());
                }
            } else if (name.equals("paceMax")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'paceMax' to null.");
                } else {
                    objProxy.realmSet$paceMax((double) reader.nextDouble());
                }
            } else if (name.equals("breakTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'breakTime' to null.");
                } else {
                    objProxy.realmSet$breakTime((double) reader.nextDouble());
                }
            } else if (name.equals("repeats")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'repeats' to null.");
                } else {
                    objProxy.realmSet$repeats((int) reader.nextInt());
                }
            } else if (name.equals("target")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$target(null);
                } else {
                    // The nested object is read from the same reader, which leaves the reader just
                    // past that object.
                    Statistics targetObj = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$target(targetObj);
                }
            } else if (name.equals("acceptStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'acceptStatus' to null.");
                } else {
                    objProxy.realmSet$acceptStatus((int) reader.nextInt());
                }
            } else if (name.equals("status")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
                } else {
                    objProxy.realmSet$status((int) reader.nextInt());
                }
            } else if (name.equals("completionValue")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$completionValue(null);
                } else {
                    Statistics completionValueObj = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$completionValue(completionValueObj);
                }
            } else if (name.equals("completionRate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'completionRate' to null.");
                } else {
                    objProxy.realmSet$completionRate((double) reader.nextDouble());
                }
            } else if (name.equals("runIds")) {
                // The helper reads the whole array value for runIds, and the resulting list
                // replaces the field on the unmanaged Task.
                RealmList<String> runIdsManagedListCopy = ProxyUtils.createRealmListWithJsonStream(String.class, reader);
                objProxy.realmSet$runIds(runIdsManagedListCopy);
            } else if (name.equals("sections")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sections(null);
                } else {
                    // A fresh list is set first so each streamed Section can be appended through
                    // the getter.
                    objProxy.realmSet$sections(new RealmList<Section>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each array element is read and stored by the Section proxy's own stream
                        // importer before it is linked.
                        Section item = com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$sections().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("dataVersion")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dataVersion((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dataVersion(null);
                }
            } else if (name.equals("distanceStyle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$distanceStyle((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$distanceStyle(null);
                }
            } else if (name.equals("planType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'planType' to null.");
                } else {
                    objProxy.realmSet$planType((int) reader.nextInt());
                }
            } else if (name.equals("isSpecial")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isSpecial' to null.");
                } else {
                    objProxy.realmSet$isSpecial((int) reader.nextInt());
                }
            } else {
                // Unknown keys are skipped with their whole value, nested objects included, so
                // extra JSON data does not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Missing ids fail only after the object has been fully read; nested objects stored during
        // parsing are not rolled back here.
        if (!hasIdToken) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Copies the unmanaged Task into the Realm, overwriting any row with the same id, and
        // returns the managed instance.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy that refuses default values, so the row's stored data
     * stays as it is.
     */
    static com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The context must be set on this thread right before construction, because the
        // constructor reads it through realm$injectObjectContext.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Task.class), false, Collections.<String>emptyList());
        io.realm.com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxy obj = new io.realm.com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxy();
        // Cleared right after construction so later proxies cannot pick up this row by mistake.
        objectContext.clear();
        return obj;
    }

    /**
     * Entry point for copying a Task into the Realm: returns objects that are already managed
     * here, resolves repeats through the cache, and otherwise either updates the row with the same
     * id or copies the Task as a new row.
     */
    public static Task copyOrUpdate(Realm realm, TaskColumnInfo columnInfo, Task object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects are treated as foreign data and copied, even when they come from this
        // same Realm file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Managed objects of another thread's Realm instance are refused outright instead
                // of copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object already managed by a Realm on the same file is returned unchanged; no
                // copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies within one operation, so a Task
        // reached twice is stored once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Task) cachedRealmObject;
        }

        Task realmObject = null;
        boolean canUpdate = update;
        // Only with update true is the primary key searched; otherwise copy always creates a new
        // row.
        if (canUpdate) {
            Table table = realm.getTable(Task.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            String value = ((com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface) object).realmGet$id();
            // A null id matches the row whose id is stored as null.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            // No existing row means update falls back to copy, passing update through so that
            // linked objects can still be upserted.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Defaults are refused so the wrapper cannot change the existing row before
                    // update overwrites it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxy();
                    // Cached before update runs, so a linked object that leads back to this Task
                    // resolves to this same proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // For example, with update true and id "t1" already stored, update rewrites that row; with
        // id "t2" unknown, copy inserts a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged Task: scalar columns first, then links and lists, each
     * nested object resolved through the cache or its own copyOrUpdate.
     */
    public static Task copy(Realm realm, TaskColumnInfo columnInfo, Task newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source object already copied in this operation returns its existing copy, so no second
        // row is made.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Task) cachedRealmObject;
        }

        com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface) newObject;

        Table table = realm.getTable(Task.class);
        // The builder gathers all column values and creates the row in one step, using the import
        // flags.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.briefColKey, realmObjectSource.realmGet$brief());
        builder.addString(columnInfo.beginHintColKey, realmObjectSource.realmGet$beginHint());
        builder.addString(columnInfo.endHintColKey, realmObjectSource.realmGet$endHint());
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addString(columnInfo.taskTypeColKey, realmObjectSource.realmGet$taskType());
        builder.addString(columnInfo.creatorColKey, realmObjectSource.realmGet$creator());
        builder.addString(columnInfo.originalCreatorColKey, realmObjectSource.realmGet$originalCreator());
        builder.addInteger(columnInfo.isWholeDayColKey, realmObjectSource.realmGet$isWholeDay());
        builder.addDouble(columnInfo.beginDateColKey, realmObjectSource.realmGet$beginDate());
        builder.addDouble(columnInfo.endDateColKey, realmObjectSource.realmGet$endDate());
        builder.addDouble(columnInfo.creationDateColKey, realmObjectSource.realmGet$creationDate());
        builder.addDouble(columnInfo.distanceColKey, realmObjectSource.realmGet$distance());
        builder.addDouble(columnInfo.timeColKey, realmObjectSource.realmGet$time());
        builder.addDouble(columnInfo.paceMinColKey, realmObjectSource.realmGet$paceMin());
        builder.addDouble(columnInfo.paceMaxColKey, realmObjectSource.realmGet$paceMax());
        builder.addDouble(columnInfo.breakTimeColKey, realmObjectSource.realmGet$breakTime());
        builder.addInteger(columnInfo.repeatsColKey, realmObjectSource.realmGet$repeats());
        builder.addInteger(columnInfo.acceptStatusColKey, realmObjectSource.realmGet$acceptStatus());
        builder.addInteger(columnInfo.statusColKey, realmObjectSource.realmGet$status());
        builder.addDouble(columnInfo.completionRateColKey, realmObjectSource.realmGet$completionRate());
        // The string list goes in with the scalars because it holds no links to other objects.
        builder.addStringList(columnInfo.runIdsColKey, realmObjectSource.realmGet$runIds());
        builder.addString(columnInfo.dataVersionColKey, realmObjectSource.realmGet$dataVersion());
        builder.addString(columnInfo.distanceStyleColKey, realmObjectSource.realmGet$distanceStyle());
        builder.addInteger(columnInfo.planTypeColKey, realmObjectSource.realmGet$planType());
        builder.addInteger(columnInfo.isSpecialColKey, realmObjectSource.realmGet$isSpecial());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy refuses defaults, so none of the Task's own initial values overwrite what the
        // builder just wrote.
        io.realm.com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        Statistics targetObj = realmObjectSource.realmGet$target();
        if (targetObj == null) {
            realmObjectCopy.realmSet$target(null);
        } else {
            // A Statistics already copied in this operation is reused, so a shared instance gives
            // one row rather than two.
            Statistics cachetarget = (Statistics) cache.get(targetObj);
            if (cachetarget != null) {
                realmObjectCopy.realmSet$target(cachetarget);
            } else {
                // Otherwise the Statistics is copied or upserted on its own, with the same update
                // flag and cache.
                realmObjectCopy.realmSet$target(com_velmerio_keeprunning_runModel_StatisticsRealmProxy.copyOrUpdate(realm, (com_velmerio_keeprunning_runModel_StatisticsRealmProxy.StatisticsColumnInfo) realm.getSchema().getColumnInfo(Statistics.class), targetObj, update, cache, flags));
            }
        }

        Statistics completionValueObj = realmObjectSource.realmGet$completionValue();
        if (completionValueObj == null) {
            realmObjectCopy.realmSet$completionValue(null);
        } else {
            Statistics cachecompletionValue = (Statistics) cache.get(completionValueObj);
            if (cachecompletionValue != null) {
                realmObjectCopy.realmSet$completionValue(cachecompletionValue);
            } else {
                realmObjectCopy.realmSet$completionValue(com_velmerio_keeprunning_runModel_StatisticsRealmProxy.copyOrUpdate(realm, (com_velmerio_keeprunning_runModel_StatisticsRealmProxy.StatisticsColumnInfo) realm.getSchema().getColumnInfo(Statistics.class), completionValueObj, update, cache, flags));
            }
        }

        RealmList<Section> sectionsList = realmObjectSource.realmGet$sections();
        // A null source list leaves the new row's Section list empty.
        if (sectionsList != null) {
            RealmList<Section> sectionsRealmList = realmObjectCopy.realmGet$sections();
            // Clearing is done before appending, so the row ends up holding only the source's
            // sections, in source order.
            sectionsRealmList.clear();
            for (int i = 0; i < sectionsList.size(); i++) {
                Section sectionsItem = sectionsList.get(i);
                Section cachesections = (Section) cache.get(sectionsItem);
                if (cachesections != null) {
                    sectionsRealmList.add(cachesections);
                } else {
                    sectionsRealmList.add(com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxy.copyOrUpdate(realm, (com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxy.SectionColumnInfo) realm.getSchema().getColumnInfo(Section.class), sectionsItem, update, cache, flags));
                }
            }
        }

        // Returns the managed copy, not the input object.
        return realmObjectCopy;
    }

    /**
     * Stores one Task through the native table API without creating proxies, and returns the row's
     * object key; a duplicate id throws instead of overwriting.
     */
    public static long insert(Realm realm, Task object, Map<RealmModel,Long> cache) {
        // A live proxy from the same Realm file is not written again; its existing object key is
        // returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Task.class);
        long tableNativePtr = table.getNativePtr();
        TaskColumnInfo columnInfo = (TaskColumnInfo) realm.getSchema().getColumnInfo(Task.class);
        long pkColumnKey = columnInfo.idColKey;
        com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface objectWithPrimaryKey = (com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface)object;
        String primaryKeyValue = objectWithPrimaryKey.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // Searching by null matches the row whose id is null, the same convention as copyOrUpdate.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // A new row is created with its primary key at once; every other column starts at its
        // default value.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // An id already in the table throws, so insert never overwrites an existing Task.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Caching the key before writing links lets a nested object that points back here reuse
        // this row instead of inserting it again.
        cache.put(object, rowIndex);

        String realmGet$name = objectWithPrimaryKey.realmGet$name();
        // Null strings are skipped rather than written, because the new row's nullable columns
        // already start empty.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$brief = objectWithPrimaryKey.realmGet$brief();
        if (realmGet$brief != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.briefColKey, rowIndex, realmGet$brief, false);
        }
        String realmGet$beginHint = objectWithPrimaryKey.realmGet$beginHint();
        if (realmGet$beginHint != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beginHintColKey, rowIndex, realmGet$beginHint, false);
        }
        String realmGet$endHint = objectWithPrimaryKey.realmGet$endHint();
        if (realmGet$endHint != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.endHintColKey, rowIndex, realmGet$endHint, false);
        }
        String realmGet$userId = objectWithPrimaryKey.realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
        }
        String realmGet$taskType = objectWithPrimaryKey.realmGet$taskType();
        if (realmGet$taskType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.taskTypeColKey, rowIndex, realmGet$taskType, false);
        }
        String realmGet$creator = objectWithPrimaryKey.realmGet$creator();
        if (realmGet$creator != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creatorColKey, rowIndex, realmGet$creator, false);
        }
        String realmGet$originalCreator = objectWithPrimaryKey.realmGet$originalCreator();
        if (realmGet$originalCreator != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originalCreatorColKey, rowIndex, realmGet$originalCreator, false);
        }
        // Required numeric columns are always written; false marks each value as explicit, not as
        // a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.isWholeDayColKey, rowIndex, objectWithPrimaryKey.realmGet$isWholeDay(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.beginDateColKey, rowIndex, objectWithPrimaryKey.realmGet$beginDate(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.endDateColKey, rowIndex, objectWithPrimaryKey.realmGet$endDate(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.creationDateColKey, rowIndex, objectWithPrimaryKey.realmGet$creationDate(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, objectWithPrimaryKey.realmGet$distance(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.timeColKey, rowIndex, objectWithPrimaryKey.realmGet$time(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.paceMinColKey, rowIndex, objectWithPrimaryKey.realmGet$paceMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.paceMaxColKey, rowIndex, objectWithPrimaryKey.realmGet$paceMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.breakTimeColKey, rowIndex, objectWithPrimaryKey.realmGet$breakTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.repeatsColKey, rowIndex, objectWithPrimaryKey.realmGet$repeats(), false);

        Statistics targetObj = objectWithPrimaryKey.realmGet$target();
        // A null link is left unset, since a freshly created row has no link.
        if (targetObj != null) {
            Long cachetarget = cache.get(targetObj);
            if (cachetarget == null) {
                cachetarget = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.insert(realm, targetObj, cache);
            }
            // The link is set to the Statistics row key, which the nested insert added to the
            // cache if it was not there.
            Table.nativeSetLink(tableNativePtr, columnInfo.targetColKey, rowIndex, cachetarget, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.acceptStatusColKey, rowIndex, objectWithPrimaryKey.realmGet$acceptStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.statusColKey, rowIndex, objectWithPrimaryKey.realmGet$status(), false);

        Statistics completionValueObj = objectWithPrimaryKey.realmGet$completionValue();
        if (completionValueObj != null) {
            Long cachecompletionValue = cache.get(completionValueObj);
            if (cachecompletionValue == null) {
                cachecompletionValue = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.insert(realm, completionValueObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.completionValueColKey, rowIndex, cachecompletionValue, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.completionRateColKey, rowIndex, objectWithPrimaryKey.realmGet$completionRate(), false);

        RealmList<String> runIdsList = objectWithPrimaryKey.realmGet$runIds();
        // Elements are appended in order, and null elements stay null.
        if (runIdsList != null) {
            OsList runIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.runIdsColKey);
            for (String runIdsItem : runIdsList) {
                if (runIdsItem == null) {
                    runIdsOsList.addNull();
                } else {
                    runIdsOsList.addString(runIdsItem);
                }
            }
        }

        RealmList<Section> sectionsList = objectWithPrimaryKey.realmGet$sections();
        // Each Section is resolved through the cache first, so a section shared by several tasks
        // is inserted only once.
        if (sectionsList != null) {
            OsList sectionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sectionsColKey);
            for (Section sectionsItem : sectionsList) {
                Long cachesections = cache.get(sectionsItem);
                if (cachesections == null) {
                    cachesections = com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxy.insert(realm, sectionsItem, cache);
                }
                sectionsOsList.addRow(cachesections);
            }
        }

        String realmGet$dataVersion = objectWithPrimaryKey.realmGet$dataVersion();
        if (realmGet$dataVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dataVersionColKey, rowIndex, realmGet$dataVersion, false);
        }
        String realmGet$distanceStyle = objectWithPrimaryKey.realmGet$distanceStyle();
        if (realmGet$distanceStyle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.distanceStyleColKey, rowIndex, realmGet$distanceStyle, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.planTypeColKey, rowIndex, objectWithPrimaryKey.realmGet$planType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isSpecialColKey, rowIndex, objectWithPrimaryKey.realmGet$isSpecial(), false);
        // Returns the row key, which the caller's cache stores for this object.
        return rowIndex;
    }

    /**
     * Bulk form of insert: walks the iterator once, reuses the table handle and column keys, and
     * applies the same duplicate rule to each Task.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Task.class);
        long tableNativePtr = table.getNativePtr();
        TaskColumnInfo columnInfo = (TaskColumnInfo) realm.getSchema().getColumnInfo(Task.class);
        long pkColumnKey = columnInfo.idColKey;
        Task object = null;
        while (objects.hasNext()) {
            object = (Task) objects.next();
            // Objects already in the cache, for example added by an earlier nested insert, are
            // skipped entirely.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    // Same-file managed objects only record their existing key; continue then
                    // skips the write.
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface objectWithPrimaryKey = (com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface)object;
                String primaryKeyValue = objectWithPrimaryKey.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // One duplicate id aborts the whole batch, and rows inserted earlier in the
                    // loop remain in the caller's transaction.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);

                String realmGet$name = objectWithPrimaryKey.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                String realmGet$brief = objectWithPrimaryKey.realmGet$brief();
                if (realmGet$brief != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.briefColKey, rowIndex, realmGet$brief, false);
                }
                String realmGet$beginHint = objectWithPrimaryKey.realmGet$beginHint();
                if (realmGet$beginHint != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beginHintColKey, rowIndex, realmGet$beginHint, false);
                }
                String realmGet$endHint = objectWithPrimaryKey.realmGet$endHint();
                if (realmGet$endHint != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.endHintColKey, rowIndex, realmGet$endHint, false);
                }
                String realmGet$userId = objectWithPrimaryKey.realmGet$userId();
                if (realmGet$userId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
                }
                String realmGet$taskType = objectWithPrimaryKey.realmGet$taskType();
                if (realmGet$taskType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.taskTypeColKey, rowIndex, realmGet$taskType, false);
                }
                String realmGet$creator = objectWithPrimaryKey.realmGet$creator();
                if (realmGet$creator != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.creatorColKey, rowIndex, realmGet$creator, false);
                }
                String realmGet$originalCreator = objectWithPrimaryKey.realmGet$originalCreator();
                if (realmGet$originalCreator != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.originalCreatorColKey, rowIndex, realmGet$originalCreator, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.isWholeDayColKey, rowIndex, objectWithPrimaryKey.realmGet$isWholeDay(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.beginDateColKey, rowIndex, objectWithPrimaryKey.realmGet$beginDate(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.endDateColKey, rowIndex, objectWithPrimaryKey.realmGet$endDate(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.creationDateColKey, rowIndex, objectWithPrimaryKey.realmGet$creationDate(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, objectWithPrimaryKey.realmGet$distance(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.timeColKey, rowIndex, objectWithPrimaryKey.realmGet$time(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.paceMinColKey, rowIndex, objectWithPrimaryKey.realmGet$paceMin(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.paceMaxColKey, rowIndex, objectWithPrimaryKey.realmGet$paceMax(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.breakTimeColKey, rowIndex, objectWithPrimaryKey.realmGet$breakTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.repeatsColKey, rowIndex, objectWithPrimaryKey.realmGet$repeats(), false);

                Statistics targetObj = objectWithPrimaryKey.realmGet$target();
                if (targetObj != null) {
                    Long cachetarget = cache.get(targetObj);
                    if (cachetarget == null) {
                        cachetarget = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.insert(realm, targetObj, cache);
                    }
                    // Same effect as the native link write in the single-object insert, done
                    // through the Table wrapper.
                    table.setLink(columnInfo.targetColKey, rowIndex, cachetarget, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.acceptStatusColKey, rowIndex, objectWithPrimaryKey.realmGet$acceptStatus(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.statusColKey, rowIndex, objectWithPrimaryKey.realmGet$status(), false);

                Statistics completionValueObj = objectWithPrimaryKey.realmGet$completionValue();
                if (completionValueObj != null) {
                    Long cachecompletionValue = cache.get(completionValueObj);
                    if (cachecompletionValue == null) {
                        cachecompletionValue = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.insert(realm, completionValueObj, cache);
                    }
                    table.setLink(columnInfo.completionValueColKey, rowIndex, cachecompletionValue, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.completionRateColKey, rowIndex, objectWithPrimaryKey.realmGet$completionRate(), false);

                RealmList<String> runIdsList = objectWithPrimaryKey.realmGet$runIds();
                if (runIdsList != null) {
                    OsList runIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.runIdsColKey);
                    for (String runIdsItem : runIdsList) {
                        if (runIdsItem == null) {
                            runIdsOsList.addNull();
                        } else {
                            runIdsOsList.addString(runIdsItem);
                        }
                    }
                }

                RealmList<Section> sectionsList = objectWithPrimaryKey.realmGet$sections();
                if (sectionsList != null) {
                    OsList sectionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sectionsColKey);
                    for (Section sectionsItem : sectionsList) {
                        Long cachesections = cache.get(sectionsItem);
                        if (cachesections == null) {
                            cachesections = com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxy.insert(realm, sectionsItem, cache);
                        }
                        sectionsOsList.addRow(cachesections);
                    }
                }

                String realmGet$dataVersion = objectWithPrimaryKey.realmGet$dataVersion();
                if (realmGet$dataVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dataVersionColKey, rowIndex, realmGet$dataVersion, false);
                }
                String realmGet$distanceStyle = objectWithPrimaryKey.realmGet$distanceStyle();
                if (realmGet$distanceStyle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.distanceStyleColKey, rowIndex, realmGet$distanceStyle, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.planTypeColKey, rowIndex, objectWithPrimaryKey.realmGet$planType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.isSpecialColKey, rowIndex, objectWithPrimaryKey.realmGet$isSpecial(), false);
            }
        }
    }

    /**
     * Upsert form of insert: finds or creates the row by id, then overwrites every column,
     * clearing nullable ones the source leaves null.
     */
    public static long insertOrUpdate(Realm realm, Task object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Task.class);
        long tableNativePtr = table.getNativePtr();
        TaskColumnInfo columnInfo = (TaskColumnInfo) realm.getSchema().getColumnInfo(Task.class);
        long pkColumnKey = columnInfo.idColKey;
        com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface objectWithPrimaryKey = (com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface)object;
        String primaryKeyValue = objectWithPrimaryKey.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Unlike insert, an existing id reuses that row rather than throwing.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Cached before nested writes, so back-references to this Task resolve to this row.
        cache.put(object, rowIndex);

        String realmGet$name = objectWithPrimaryKey.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            // A reused row may hold an old value, so a null source field is written as an explicit
            // null instead of being skipped.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$brief = objectWithPrimaryKey.realmGet$brief();
        if (realmGet$brief != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.briefColKey, rowIndex, realmGet$brief, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.briefColKey, rowIndex, false);
        }
        String realmGet$beginHint = objectWithPrimaryKey.realmGet$beginHint();
        if (realmGet$beginHint != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beginHintColKey, rowIndex, realmGet$beginHint, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.beginHintColKey, rowIndex, false);
        }
        String realmGet$endHint = objectWithPrimaryKey.realmGet$endHint();
        if (realmGet$endHint != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.endHintColKey, rowIndex, realmGet$endHint, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endHintColKey, rowIndex, false);
        }
        String realmGet$userId = objectWithPrimaryKey.realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, rowIndex, false);
        }
        String realmGet$taskType = objectWithPrimaryKey.realmGet$taskType();
        if (realmGet$taskType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.taskTypeColKey, rowIndex, realmGet$taskType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.taskTypeColKey, rowIndex, false);
        }
        String realmGet$creator = objectWithPrimaryKey.realmGet$creator();
        if (realmGet$creator != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creatorColKey, rowIndex, realmGet$creator, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.creatorColKey, rowIndex, false);
        }
        String realmGet$originalCreator = objectWithPrimaryKey.realmGet$originalCreator();
        if (realmGet$originalCreator != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originalCreatorColKey, rowIndex, realmGet$originalCreator, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.originalCreatorColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.isWholeDayColKey, rowIndex, objectWithPrimaryKey.realmGet$isWholeDay(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.beginDateColKey, rowIndex, objectWithPrimaryKey.realmGet$beginDate(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.endDateColKey, rowIndex, objectWithPrimaryKey.realmGet$endDate(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.creationDateColKey, rowIndex, objectWithPrimaryKey.realmGet$creationDate(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, objectWithPrimaryKey.realmGet$distance(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.timeColKey, rowIndex, objectWithPrimaryKey.realmGet$time(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.paceMinColKey, rowIndex, objectWithPrimaryKey.realmGet$paceMin(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.paceMaxColKey, rowIndex, objectWithPrimaryKey.realmGet$paceMax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.breakTimeColKey, rowIndex, objectWithPrimaryKey.realmGet$breakTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.repeatsColKey, rowIndex, objectWithPrimaryKey.realmGet$repeats(), false);

        Statistics targetObj = objectWithPrimaryKey.realmGet$target();
        if (targetObj != null) {
            Long cachetarget = cache.get(targetObj);
            if (cachetarget == null) {
                cachetarget = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.insertOrUpdate(realm, targetObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.targetColKey, rowIndex, cachetarget, false);
        } else {
            // An absent link on the source clears any link the existing row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.targetColKey, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.acceptStatusColKey, rowIndex, objectWithPrimaryKey.realmGet$acceptStatus(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.statusColKey, rowIndex, objectWithPrimaryKey.realmGet$status(), false);

        Statistics completionValueObj = objectWithPrimaryKey.realmGet$completionValue();
        if (completionValueObj != null) {
            Long cachecompletionValue = cache.get(completionValueObj);
            if (cachecompletionValue == null) {
                cachecompletionValue = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.insertOrUpdate(realm, completionValueObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.completionValueColKey, rowIndex, cachecompletionValue, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.completionValueColKey, rowIndex);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.completionRateColKey, rowIndex, objectWithPrimaryKey.realmGet$completionRate(), false);

        // The string list is rebuilt from scratch each time; for example, stored [a, b] and source
        // [c] give [c].
        OsList runIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.runIdsColKey);
        // Cleared unconditionally, so a null source list leaves the row with no run ids.
        runIdsOsList.removeAll();
        RealmList<String> runIdsList = objectWithPrimaryKey.realmGet$runIds();
        if (runIdsList != null) {
            for (String runIdsItem : runIdsList) {
                if (runIdsItem == null) {
                    runIdsOsList.addNull();
                } else {
                    runIdsOsList.addString(runIdsItem);
                }
            }
        }

        OsList sectionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sectionsColKey);
        RealmList<Section> sectionsList = objectWithPrimaryKey.realmGet$sections();
        // When counts match, links are replaced slot by slot; otherwise the list is cleared and
        // rebuilt below.
        if (sectionsList != null && sectionsList.size() == sectionsOsList.size()) {
            // Lists of equal length are updated element by element instead of being cleared.
            int objectCount = sectionsList.size();
            for (int i = 0; i < objectCount; i++) {
                Section sectionsItem = sectionsList.get(i);
                Long cachesections = cache.get(sectionsItem);
                if (cachesections == null) {
                    cachesections = com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxy.insertOrUpdate(realm, sectionsItem, cache);
                }
                sectionsOsList.setRow(i, cachesections);
            }
        } else {
            // Clearing first covers both length mismatches and a null source list, which ends as
            // an empty list.
            sectionsOsList.removeAll();
            if (sectionsList != null) {
                for (Section sectionsItem : sectionsList) {
                    Long cachesections = cache.get(sectionsItem);
                    if (cachesections == null) {
                        cachesections = com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxy.insertOrUpdate(realm, sectionsItem, cache);
                    }
                    sectionsOsList.addRow(cachesections);
                }
            }
        }

        String realmGet$dataVersion = objectWithPrimaryKey.realmGet$dataVersion();
        if (realmGet$dataVersion != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dataVersionColKey, rowIndex, realmGet$dataVersion, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dataVersionColKey, rowIndex, false);
        }
        String realmGet$distanceStyle = objectWithPrimaryKey.realmGet$distanceStyle();
        if (realmGet$distanceStyle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.distanceStyleColKey, rowIndex, realmGet$distanceStyle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.distanceStyleColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.planTypeColKey, rowIndex, objectWithPrimaryKey.realmGet$planType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isSpecialColKey, rowIndex, objectWithPrimaryKey.realmGet$isSpecial(), false);
        return rowIndex;
    }

    /**
     * Bulk upsert: the same per-object steps as the single-object insertOrUpdate, with the table
     * handle and column keys looked up once for the batch.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Task.class);
        long tableNativePtr = table.getNativePtr();
        TaskColumnInfo columnInfo = (TaskColumnInfo) realm.getSchema().getColumnInfo(Task.class);
        long pkColumnKey = columnInfo.idColKey;
        Task object = null;
        while (objects.hasNext()) {
            object = (Task) objects.next();
            // Objects handled earlier in this call or by a nested upsert are not written twice.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface objectWithPrimaryKey = (com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface)object;
                String primaryKeyValue = objectWithPrimaryKey.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                // A matching id reuses its row; the writes below then overwrite its old column
                // values.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);

                String realmGet$name = objectWithPrimaryKey.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
                String realmGet$brief = objectWithPrimaryKey.realmGet$brief();
                if (realmGet$brief != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.briefColKey, rowIndex, realmGet$brief, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.briefColKey, rowIndex, false);
                }
                String realmGet$beginHint = objectWithPrimaryKey.realmGet$beginHint();
                if (realmGet$beginHint != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beginHintColKey, rowIndex, realmGet$beginHint, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.beginHintColKey, rowIndex, false);
                }
                String realmGet$endHint = objectWithPrimaryKey.realmGet$endHint();
                if (realmGet$endHint != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.endHintColKey, rowIndex, realmGet$endHint, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.endHintColKey, rowIndex, false);
                }
                String realmGet$userId = objectWithPrimaryKey.realmGet$userId();
                if (realmGet$userId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, rowIndex, false);
                }
                String realmGet$taskType = objectWithPrimaryKey.realmGet$taskType();
                if (realmGet$taskType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.taskTypeColKey, rowIndex, realmGet$taskType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.taskTypeColKey, rowIndex, false);
                }
                String realmGet$creator = objectWithPrimaryKey.realmGet$creator();
                if (realmGet$creator != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.creatorColKey, rowIndex, realmGet$creator, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.creatorColKey, rowIndex, false);
                }
                String realmGet$originalCreator = objectWithPrimaryKey.realmGet$originalCreator();
                if (realmGet$originalCreator != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.originalCreatorColKey, rowIndex, realmGet$originalCreator, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.originalCreatorColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.isWholeDayColKey, rowIndex, objectWithPrimaryKey.realmGet$isWholeDay(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.beginDateColKey, rowIndex, objectWithPrimaryKey.realmGet$beginDate(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.endDateColKey, rowIndex, objectWithPrimaryKey.realmGet$endDate(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.creationDateColKey, rowIndex, objectWithPrimaryKey.realmGet$creationDate(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, objectWithPrimaryKey.realmGet$distance(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.timeColKey, rowIndex, objectWithPrimaryKey.realmGet$time(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.paceMinColKey, rowIndex, objectWithPrimaryKey.realmGet$paceMin(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.paceMaxColKey, rowIndex, objectWithPrimaryKey.realmGet$paceMax(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.breakTimeColKey, rowIndex, objectWithPrimaryKey.realmGet$breakTime(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.repeatsColKey, rowIndex, objectWithPrimaryKey.realmGet$repeats(), false);

                Statistics targetObj = objectWithPrimaryKey.realmGet$target();
                if (targetObj != null) {
                    Long cachetarget = cache.get(targetObj);
                    if (cachetarget == null) {
                        cachetarget = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.insertOrUpdate(realm, targetObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.targetColKey, rowIndex, cachetarget, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.targetColKey, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.acceptStatusColKey, rowIndex, objectWithPrimaryKey.realmGet$acceptStatus(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.statusColKey, rowIndex, objectWithPrimaryKey.realmGet$status(), false);

                Statistics completionValueObj = objectWithPrimaryKey.realmGet$completionValue();
                if (completionValueObj != null) {
                    Long cachecompletionValue = cache.get(completionValueObj);
                    if (cachecompletionValue == null) {
                        cachecompletionValue = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.insertOrUpdate(realm, completionValueObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.completionValueColKey, rowIndex, cachecompletionValue, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.completionValueColKey, rowIndex);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.completionRateColKey, rowIndex, objectWithPrimaryKey.realmGet$completionRate(), false);

                OsList runIdsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.runIdsColKey);
                runIdsOsList.removeAll();
                RealmList<String> runIdsList = objectWithPrimaryKey.realmGet$runIds();
                if (runIdsList != null) {
                    for (String runIdsItem : runIdsList) {
                        if (runIdsItem == null) {
                            runIdsOsList.addNull();
                        } else {
                            runIdsOsList.addString(runIdsItem);
                        }
                    }
                }

                OsList sectionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.sectionsColKey);
                RealmList<Section> sectionsList = objectWithPrimaryKey.realmGet$sections();
                if (sectionsList != null && sectionsList.size() == sectionsOsList.size()) {
                    // Lists of equal length are updated element by element instead of being cleared.
                    int objectCount = sectionsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        Section sectionsItem = sectionsList.get(i);
                        Long cachesections = cache.get(sectionsItem);
                        if (cachesections == null) {
                            cachesections = com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxy.insertOrUpdate(realm, sectionsItem, cache);
                        }
                        sectionsOsList.setRow(i, cachesections);
                    }
                } else {
                    sectionsOsList.removeAll();
                    if (sectionsList != null) {
                        for (Section sectionsItem : sectionsList) {
                            Long cachesections = cache.get(sectionsItem);
                            if (cachesections == null) {
                                cachesections = com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxy.insertOrUpdate(realm, sectionsItem, cache);
                            }
                            sectionsOsList.addRow(cachesections);
                        }
                    }
                }

                String realmGet$dataVersion = objectWithPrimaryKey.realmGet$dataVersion();
                if (realmGet$dataVersion != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dataVersionColKey, rowIndex, realmGet$dataVersion, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dataVersionColKey, rowIndex, false);
                }
                String realmGet$distanceStyle = objectWithPrimaryKey.realmGet$distanceStyle();
                if (realmGet$distanceStyle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.distanceStyleColKey, rowIndex, realmGet$distanceStyle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.distanceStyleColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.planTypeColKey, rowIndex, objectWithPrimaryKey.realmGet$planType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.isSpecialColKey, rowIndex, objectWithPrimaryKey.realmGet$isSpecial(), false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed Task and its links down to maxDepth, reusing copies
     * through a cache so shared or cyclic objects are copied once.
     */
    public static Task createDetachedCopy(Task realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null object, the result is null; callers store that null
        // in the link field.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records the smallest depth each object was copied at, so a later visit at a
        // shallower depth can extend the copy.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Task unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Task();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A cached copy made at the same or a shallower depth is already at least as complete,
            // so it is returned as it is.
            if (currentDepth >= cachedObject.minDepth) {
                return (Task) cachedObject.object;
            }
            unmanagedObject = (Task) cachedObject.object;
            // Reached at a shallower depth than before, the same unmanaged instance is refilled
            // below, so its links can go one level deeper.
            cachedObject.minDepth = currentDepth;
        }
        com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface unmanagedCopy = (com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface) unmanagedObject;
        com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface realmSource = (com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$brief(realmSource.realmGet$brief());
        unmanagedCopy.realmSet$beginHint(realmSource.realmGet$beginHint());
        unmanagedCopy.realmSet$endHint(realmSource.realmGet$endHint());
        // On an unmanaged Task this sets the plain field, so the primary key is copied like any
        // other value.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$taskType(realmSource.realmGet$taskType());
        unmanagedCopy.realmSet$creator(realmSource.realmGet$creator());
        unmanagedCopy.realmSet$originalCreator(realmSource.realmGet$originalCreator());
        unmanagedCopy.realmSet$isWholeDay(realmSource.realmGet$isWholeDay());
        unmanagedCopy.realmSet$beginDate(realmSource.realmGet$beginDate());
        unmanagedCopy.realmSet$endDate(realmSource.realmGet$endDate());
        unmanagedCopy.realmSet$creationDate(realmSource.realmGet$creationDate());
        unmanagedCopy.realmSet$distance(realmSource.realmGet$distance());
        unmanagedCopy.realmSet$time(realmSource.realmGet$time());
        unmanagedCopy.realmSet$paceMin(realmSource.realmGet$paceMin());
        unmanagedCopy.realmSet$paceMax(realmSource.realmGet$paceMax());
        unmanagedCopy.realmSet$breakTime(realmSource.realmGet$breakTime());
        unmanagedCopy.realmSet$repeats(realmSource.realmGet$repeats());

        // Deep copy of target
        unmanagedCopy.realmSet$target(com_velmerio_keeprunning_runModel_StatisticsRealmProxy.createDetachedCopy(realmSource.realmGet$target(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$acceptStatus(realmSource.realmGet$acceptStatus());
        unmanagedCopy.realmSet$status(realmSource.realmGet$status());

        // Deep copy of completionValue
        unmanagedCopy.realmSet$completionValue(com_velmerio_keeprunning_runModel_StatisticsRealmProxy.createDetachedCopy(realmSource.realmGet$completionValue(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$completionRate(realmSource.realmGet$completionRate());

        // Primitive lists carry no links, so runIds is copied in full at every depth, as a new
        // list.
        unmanagedCopy.realmSet$runIds(new RealmList<String>());
        unmanagedCopy.realmGet$runIds().addAll(realmSource.realmGet$runIds());

        // Deep copy of sections
        if (currentDepth == maxDepth) {
            // At the limit, sections is set to null instead of an empty list, so a caller can tell
            // a cut-off list from a truly empty one.
            unmanagedCopy.realmSet$sections(null);
        } else {
            // For example, with maxDepth 1 and a Task at depth 0, each Section is copied at depth
            // 1, and its own links at depth 2 come back as null.
            RealmList<Section> managedsectionsList = realmSource.realmGet$sections();
            RealmList<Section> unmanagedsectionsList = new RealmList<Section>();
            unmanagedCopy.realmSet$sections(unmanagedsectionsList);
            int nextDepth = currentDepth + 1;
            int size = managedsectionsList.size();
            for (int i = 0; i < size; i++) {
                // Each section goes through the shared cache, so a section reached twice gives the
                // same unmanaged instance both times.
                Section item = com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxy.createDetachedCopy(managedsectionsList.get(i), nextDepth, maxDepth, cache);
                unmanagedsectionsList.add(item);
            }
        }
        unmanagedCopy.realmSet$dataVersion(realmSource.realmGet$dataVersion());
        unmanagedCopy.realmSet$distanceStyle(realmSource.realmGet$distanceStyle());
        unmanagedCopy.realmSet$planType(realmSource.realmGet$planType());
        unmanagedCopy.realmSet$isSpecial(realmSource.realmGet$isSpecial());
        // Returns the unmanaged instance, which is the same object as the cache entry.
        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed row with every field of newObject, links and lists included,
     * and returns the proxy that copyOrUpdate created for that row.
     */
    static Task update(Realm realm, TaskColumnInfo columnInfo, Task realmObject, Task newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface realmObjectTarget = (com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface) realmObject;
        com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxyInterface) newObject;
        Table table = realm.getTable(Task.class);
        // Values are collected first and applied in one step by updateExistingTopLevelObject at
        // the end.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.briefColKey, realmObjectSource.realmGet$brief());
        builder.addString(columnInfo.beginHintColKey, realmObjectSource.realmGet$beginHint());
        builder.addString(columnInfo.endHintColKey, realmObjectSource.realmGet$endHint());
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addString(columnInfo.taskTypeColKey, realmObjectSource.realmGet$taskType());
        builder.addString(columnInfo.creatorColKey, realmObjectSource.realmGet$creator());
        builder.addString(columnInfo.originalCreatorColKey, realmObjectSource.realmGet$originalCreator());
        builder.addInteger(columnInfo.isWholeDayColKey, realmObjectSource.realmGet$isWholeDay());
        builder.addDouble(columnInfo.beginDateColKey, realmObjectSource.realmGet$beginDate());
        builder.addDouble(columnInfo.endDateColKey, realmObjectSource.realmGet$endDate());
        builder.addDouble(columnInfo.creationDateColKey, realmObjectSource.realmGet$creationDate());
        builder.addDouble(columnInfo.distanceColKey, realmObjectSource.realmGet$distance());
        builder.addDouble(columnInfo.timeColKey, realmObjectSource.realmGet$time());
        builder.addDouble(columnInfo.paceMinColKey, realmObjectSource.realmGet$paceMin());
        builder.addDouble(columnInfo.paceMaxColKey, realmObjectSource.realmGet$paceMax());
        builder.addDouble(columnInfo.breakTimeColKey, realmObjectSource.realmGet$breakTime());
        builder.addInteger(columnInfo.repeatsColKey, realmObjectSource.realmGet$repeats());

        Statistics targetObj = realmObjectSource.realmGet$target();
        if (targetObj == null) {
            // A null link on the source clears the stored link rather than keeping the old one.
            builder.addNull(columnInfo.targetColKey);
        } else {
            Statistics cachetarget = (Statistics) cache.get(targetObj);
            if (cachetarget != null) {
                builder.addObject(columnInfo.targetColKey, cachetarget);
            } else {
                // Linked Statistics are always copied with update true here, so a nested object
                // with an existing key updates that row.
                builder.addObject(columnInfo.targetColKey, com_velmerio_keeprunning_runModel_StatisticsRealmProxy.copyOrUpdate(realm, (com_velmerio_keeprunning_runModel_StatisticsRealmProxy.StatisticsColumnInfo) realm.getSchema().getColumnInfo(Statistics.class), targetObj, true, cache, flags));
            }
        }
        builder.addInteger(columnInfo.acceptStatusColKey, realmObjectSource.realmGet$acceptStatus());
        builder.addInteger(columnInfo.statusColKey, realmObjectSource.realmGet$status());

        Statistics completionValueObj = realmObjectSource.realmGet$completionValue();
        if (completionValueObj == null) {
            builder.addNull(columnInfo.completionValueColKey);
        } else {
            Statistics cachecompletionValue = (Statistics) cache.get(completionValueObj);
            if (cachecompletionValue != null) {
                builder.addObject(columnInfo.completionValueColKey, cachecompletionValue);
            } else {
                builder.addObject(columnInfo.completionValueColKey, com_velmerio_keeprunning_runModel_StatisticsRealmProxy.copyOrUpdate(realm, (com_velmerio_keeprunning_runModel_StatisticsRealmProxy.StatisticsColumnInfo) realm.getSchema().getColumnInfo(Statistics.class), completionValueObj, true, cache, flags));
            }
        }
        builder.addDouble(columnInfo.completionRateColKey, realmObjectSource.realmGet$completionRate());
        // The builder takes the whole string list, so the stored list ends up equal to the
        // source's.
        builder.addStringList(columnInfo.runIdsColKey, realmObjectSource.realmGet$runIds());

        RealmList<Section> sectionsList = realmObjectSource.realmGet$sections();
        // Sections are resolved into managed objects first, because the builder stores link lists
        // from managed rows.
        if (sectionsList != null) {
            RealmList<Section> sectionsRealmList = new RealmList<Section>();
            for (int i = 0; i < sectionsList.size(); i++) {
                Section sectionsItem = sectionsList.get(i);
                Section cachesections = (Section) cache.get(sectionsItem);
                if (cachesections != null) {
                    sectionsRealmList.add(cachesections);
                } else {
                    sectionsRealmList.add(com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxy.copyOrUpdate(realm, (com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxy.SectionColumnInfo) realm.getSchema().getColumnInfo(Section.class), sectionsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.sectionsColKey, sectionsRealmList);
        } else {
            // A null source list is written as an empty list, so the update removes all stored
            // sections.
            builder.addObjectList(columnInfo.sectionsColKey, new RealmList<Section>());
        }
        builder.addString(columnInfo.dataVersionColKey, realmObjectSource.realmGet$dataVersion());
        builder.addString(columnInfo.distanceStyleColKey, realmObjectSource.realmGet$distanceStyle());
        builder.addInteger(columnInfo.planTypeColKey, realmObjectSource.realmGet$planType());
        builder.addInteger(columnInfo.isSpecialColKey, realmObjectSource.realmGet$isSpecial());
        // Applies every collected value to the row matched by primary key; the id written above is
        // the one that was searched for.
        builder.updateExistingTopLevelObject();
        // The same proxy that copyOrUpdate made and cached, now showing the updated row.
        return realmObject;
    }

    /**
     * Gives library code access to the Realm and row behind this object.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes row identity (file path, table name and object key), so two proxies of one row hash
     * alike whatever their field values.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        // Standard 17/31 mixing of the three identity parts; null path or table name counts as 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XORing its high and low halves, so keys differing
        // only in the high bits still hash apart.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they point at the same row of the same table in the same
     * file, at the same version and freeze state.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact proxy class, so a plain unmanaged Task never equals a managed one,
        // even with equal fields.
        if (o == null || getClass() != o.getClass()) return false;

        io.realm.com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxy aTask = (io.realm.com_velmerio_keeprunning_runModel_taskModels_TaskRealmProxy)o;

        final BaseRealm thisRealm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aTask.proxyState.getRealm$realm();
        final String path1 = thisRealm.getPath();
        final String path2 = otherRealm.getPath();
        // Paths are compared null-safely; proxies on different Realm files are never equal.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen and a live view of one row are unequal.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Snapshots at different versions are unequal, even for the same row and file, which
        // hashCode does not take into account.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTask.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Within one table and version, the object key identifies the row uniquely.
        return proxyState.getRow$realm().getObjectKey() == aTask.proxyState.getRow$realm().getObjectKey();
    }
}
