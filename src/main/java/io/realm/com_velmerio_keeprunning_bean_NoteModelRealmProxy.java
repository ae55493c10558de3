/*
 * Maps the NoteModel entity onto a Realm table of twelve nullable columns, nine strings and three
 * integers. A managed instance reads and writes its row through proxyState and columnInfo, which
 * realm$injectObjectContext fills from a thread-local context; newProxyInstance sets that context
 * just before constructing a proxy and clears it right after. Unmanaged NoteModel objects enter
 * the Realm through copyOrUpdate and copy, which use an object builder and a per-operation cache
 * so each source gets one managed proxy. They can also enter through insert and insertOrUpdate,
 * which make direct native writes and return object keys, or from JSON through the two create
 * methods. createDetachedCopy goes the other way, and NoteModelColumnInfo holds the column keys
 * resolved from the live schema that every path indexes by.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.velmerio.keeprunning.bean.NoteModel;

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
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of NoteModel that stands in for a managed object. Every realmGet$ and realmSet$ here
 * goes to the underlying row rather than to NoteModel's own fields. Equality and hashing follow
 * row identity (Realm path, table name and object key) instead of field values.
 */
public class com_velmerio_keeprunning_bean_NoteModelRealmProxy extends NoteModel
    implements RealmObjectProxy, com_velmerio_keeprunning_bean_NoteModelRealmProxyInterface {

    /**
     * Column keys for the twelve NoteModel properties, resolved once per schema. The accessors,
     * the builder-based copy and the native insert paths all index the row by these keys, so each
     * field must be filled before any row access.
     */
    static final class NoteModelColumnInfo extends ColumnInfo {
        long level1ColKey;
        long level2ColKey;
        long level3ColKey;
        long actionColKey;
        long actionIdColKey;
        long groupsColKey;
        long timesColKey;
        long numberColKey;
        long actionTitleColKey;
        long actionImageColKey;
        long titleColKey;
        long detailColKey;

        /**
         * Looks up the NoteModel object schema by name and records each property's column key. The
         * 12 passed to super matches the twelve addColumnDetails calls below.
         */
        NoteModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("NoteModel");
            // Each call takes the Java field name, then the column name in the table, and returns
            // the key later passed to Row, Table and builder calls. The two names are identical
            // for every property here.
            this.level1ColKey = addColumnDetails("level1", "level1", objectSchemaInfo);
            this.level2ColKey = addColumnDetails("level2", "level2", objectSchemaInfo);
            this.level3ColKey = addColumnDetails("level3", "level3", objectSchemaInfo);
            this.actionColKey = addColumnDetails("action", "action", objectSchemaInfo);
            this.actionIdColKey = addColumnDetails("actionId", "actionId", objectSchemaInfo);
            this.groupsColKey = addColumnDetails("groups", "groups", objectSchemaInfo);
            this.timesColKey = addColumnDetails("times", "times", objectSchemaInfo);
            this.numberColKey = addColumnDetails("number", "number", objectSchemaInfo);
            this.actionTitleColKey = addColumnDetails("actionTitle", "actionTitle", objectSchemaInfo);
            this.actionImageColKey = addColumnDetails("actionImage", "actionImage", objectSchemaInfo);
            this.titleColKey = addColumnDetails("title", "title", objectSchemaInfo);
            this.detailColKey = addColumnDetails("detail", "detail", objectSchemaInfo);
        }

        /**
         * Copy constructor reached through copy(boolean). The base class receives the mutable
         * flag, then copy(src, this) transfers the twelve keys.
         */
        NoteModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh holder with the same keys, so the base class can hand out mutable or
         * immutable snapshots without sharing this instance.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new NoteModelColumnInfo(this, mutable);
        }

        /**
         * Overwrites every key in dst from src. Both arguments must be NoteModelColumnInfo or the
         * casts throw ClassCastException. A property left out of this list would keep its old key
         * in the copy while the accessors still read it.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            NoteModelColumnInfo src = (NoteModelColumnInfo) rawSrc;
            NoteModelColumnInfo dst = (NoteModelColumnInfo) rawDst;
            dst.level1ColKey = src.level1ColKey;
            dst.level2ColKey = src.level2ColKey;
            dst.level3ColKey = src.level3ColKey;
            dst.actionColKey = src.actionColKey;
            dst.actionIdColKey = src.actionIdColKey;
            dst.groupsColKey = src.groupsColKey;
            dst.timesColKey = src.timesColKey;
            dst.numberColKey = src.numberColKey;
            dst.actionTitleColKey = src.actionTitleColKey;
            dst.actionImageColKey = src.actionImageColKey;
            dst.titleColKey = src.titleColKey;
            dst.detailColKey = src.detailColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once at class initialization, so getExpectedObjectSchemaInfo returns this same
     * instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs. Every accessor dereferences them
     * without a null check, so that method must have run first.
     */
    private NoteModelColumnInfo columnInfo;
    private ProxyState<NoteModel> proxyState;

    /**
     * Package-private, so instances come from newProxyInstance. The body needs proxyState to be
     * set already, because calling setConstructionFinished on null throws. After this line,
     * setters leave the construction branch and write through the row.
     */
    com_velmerio_keeprunning_bean_NoteModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Fills columnInfo and proxyState from the RealmObjectContext that newProxyInstance prepared
     * on this thread. The early return makes repeated calls harmless and keeps the first realm,
     * row and flags.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // objectContext is read with get() on the calling thread, so this must run on the same
        // thread that set the context.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (NoteModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<NoteModel>(this);
        // The Realm, row, default-value flag and excluded fields all come from one context
        // snapshot, so they describe the same object.
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads level1 from the bound row. checkIfValid runs first so that an unusable Realm is
     * reported before the row is touched.
     */
    @SuppressWarnings("cast")
    public String realmGet$level1() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.level1ColKey);
    }

    /**
     * Has two write paths. While the proxy is still under construction, the write happens only if
     * the context allowed default values. newProxyInstance passes false, so a setter call made on
     * such a proxy before construction finishes leaves the stored row unchanged. After
     * construction, checkIfValid guards a direct row write.
     */
    public void realmSet$level1(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the write goes through the row's table, with the object key and
            // a trailing true flag, rather than through the Row setters used after construction.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.level1ColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.level1ColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Null is routed to setNull, and every other value is stored with setString, which matches
        // the nullable column.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.level1ColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.level1ColKey, value);
        }
    }

    /**
     * Same read path as level1, keyed by level2ColKey. That key comes from the live schema through
     * NoteModelColumnInfo, not from any fixed column order.
     */
    @SuppressWarnings("cast")
    public String realmGet$level2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.level2ColKey);
    }

    /**
     * If this is called during construction with acceptDefaultValue false, the value is dropped
     * rather than kept for later.
     */
    public void realmSet$level2(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.level2ColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.level2ColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.level2ColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.level2ColKey, value);
        }
    }

    /**
     * Reads level3 exactly as stored. There is no trimming and no substitute value, and a null
     * column comes back as the row reports it.
     */
    @SuppressWarnings("cast")
    public String realmGet$level3() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.level3ColKey);
    }

    /**
     * Passing null clears the level3 column; it does not store a placeholder.
     */
    public void realmSet$level3(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.level3ColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.level3ColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.level3ColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.level3ColKey, value);
        }
    }

    /**
     * Reads action. Each column is read independently, and nothing here ties action to actionId or
     * actionTitle.
     */
    @SuppressWarnings("cast")
    public String realmGet$action() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.actionColKey);
    }

    /**
     * Unlike the post-construction path, the construction branch makes no checkIfValid call and
     * relies on the context newProxyInstance has just set.
     */
    public void realmSet$action(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.actionColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.actionColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.actionColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.actionColKey, value);
        }
    }

    /**
     * Reads actionId as a plain string. No code in this class checks it for duplicates, and insert
     * and insertOrUpdate add a row per object whatever its actionId.
     */
    @SuppressWarnings("cast")
    public String realmGet$actionId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.actionIdColKey);
    }

    public void realmSet$actionId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.actionIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.actionIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.actionIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.actionIdColKey, value);
        }
    }

    /**
     * Integer columns need an explicit isNull check first, because getLong returns a primitive and
     * cannot express absence.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$groups() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.groupsColKey)) {
            return null;
        }
        // The stored long is narrowed with (int), which keeps the low 32 bits. Values written by
        // realmSet$groups come from an Integer, so they round-trip unchanged. A stored 4294967301
        // (2^32 + 5) would read back as 5.
        return (java.lang.Integer) (int) proxyState.getRow$realm().getLong(columnInfo.groupsColKey);
    }

    /**
     * Integer counterpart of the string setters. A non-null value is unboxed and widened to long
     * for setLong, so 7 is stored as 7L, while null still goes to setNull.
     */
    public void realmSet$groups(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.groupsColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.groupsColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.groupsColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.groupsColKey, value);
        }
    }

    /**
     * Same null-then-narrow read as groups, on timesColKey. Callers must handle a null result
     * before unboxing it to int.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$times() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.timesColKey)) {
            return null;
        }
        return (java.lang.Integer) (int) proxyState.getRow$realm().getLong(columnInfo.timesColKey);
    }

    /**
     * Unboxing happens only in the non-null branches, so passing null never throws a
     * NullPointerException here.
     */
    public void realmSet$times(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.timesColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.timesColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.timesColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.timesColKey, value);
        }
    }

    /**
     * Reads number with the same null check as groups and times.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$number() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.numberColKey)) {
            return null;
        }
        // Boxing goes through Integer.valueOf, which reuses instances only from -128 to 127. Two
        // reads of 100 may compare equal with ==, while two reads of 1000 may not, so compare
        // results with equals.
        return (java.lang.Integer) (int) proxyState.getRow$realm().getLong(columnInfo.numberColKey);
    }

    public void realmSet$number(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.numberColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.numberColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.numberColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.numberColKey, value);
        }
    }

    /**
     * Reads actionTitle. Like all getters here it goes to the row on every call and holds no local
     * copy in the proxy.
     */
    @SuppressWarnings("cast")
    public String realmGet$actionTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.actionTitleColKey);
    }

    public void realmSet$actionTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.actionTitleColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.actionTitleColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.actionTitleColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.actionTitleColKey, value);
        }
    }

    /**
     * actionImage is an ordinary string column, and this class does not interpret its contents in
     * any way.
     */
    @SuppressWarnings("cast")
    public String realmGet$actionImage() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.actionImageColKey);
    }

    public void realmSet$actionImage(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.actionImageColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.actionImageColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.actionImageColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.actionImageColKey, value);
        }
    }

    /**
     * title is read fresh from the row on each call, so a write made through another proxy for the
     * same row on this Realm shows up here.
     */
    @SuppressWarnings("cast")
    public String realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleColKey);
    }

    public void realmSet$title(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.titleColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.titleColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.titleColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.titleColKey, value);
        }
    }

    /**
     * Reads detail. Like every getter here, it fails through checkIfValid instead of returning a
     * value once the Realm can no longer be used.
     */
    @SuppressWarnings("cast")
    public String realmGet$detail() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.detailColKey);
    }

    public void realmSet$detail(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.detailColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.detailColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.detailColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.detailColKey, value);
        }
    }

    /**
     * Describes the table this class expects: class name NoteModel, twelve persisted properties
     * (nine STRING and three INTEGER) and no links. The 12 given to the Builder matches the number
     * of addPersistedProperty calls. The three boolean flags are false on every property, which
     * fits every setter accepting null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "NoteModel", false, 12, 0);
        builder.addPersistedProperty("", "level1", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "level2", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "level3", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "action", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "actionId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "groups", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "times", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "number", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "actionTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "actionImage", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "detail", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the given schema. That schema must contain an object schema
     * named NoteModel, which the constructor looks up.
     */
    public static NoteModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new NoteModelColumnInfo(schemaInfo);
    }

    /**
     * Creates a new managed NoteModel, then sets only the keys present in json. A key present with
     * JSON null clears that column, and an absent key leaves the new object's initial value. No
     * existing object is looked up, so each call adds a row.
     */
    public static NoteModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        final NoteModel obj = realm.createObjectInternal(NoteModel.class, true, Collections.<String> emptyList());
        final com_velmerio_keeprunning_bean_NoteModelRealmProxyInterface objProxy = (com_velmerio_keeprunning_bean_NoteModelRealmProxyInterface) obj;
        // has() decides whether to touch the field at all, and isNull() then separates an explicit
        // JSON null from a real value.
        if (json.has("level1")) {
            if (json.isNull("level1")) {
                objProxy.realmSet$level1(null);
            } else {
                objProxy.realmSet$level1((String) json.getString("level1"));
            }
        }
        if (json.has("level2")) {
            if (json.isNull("level2")) {
                objProxy.realmSet$level2(null);
            } else {
                objProxy.realmSet$level2((String) json.getString("level2"));
            }
        }
        if (json.has("level3")) {
            if (json.isNull("level3")) {
                objProxy.realmSet$level3(null);
            } else {
                objProxy.realmSet$level3((String) json.getString("level3"));
            }
        }
        if (json.has("action")) {
            if (json.isNull("action")) {
                objProxy.realmSet$action(null);
            } else {
                objProxy.realmSet$action((String) json.getString("action"));
            }
        }
        if (json.has("actionId")) {
            if (json.isNull("actionId")) {
                objProxy.realmSet$actionId(null);
            } else {
                objProxy.realmSet$actionId((String) json.getString("actionId"));
            }
        }
        if (json.has("groups")) {
            if (json.isNull("groups")) {
                objProxy.realmSet$groups(null);
            } else {
                // getInt throws JSONException when the value cannot be read as an int. The import
                // then stops partway, and the fields set before this point stay on the managed
                // object.
                objProxy.realmSet$groups((int) json.getInt("groups"));
            }
        }
        if (json.has("times")) {
            if (json.isNull("times")) {
                objProxy.realmSet$times(null);
            } else {
                objProxy.realmSet$times((int) json.getInt("times"));
            }
        }
        if (json.has("number")) {
            if (json.isNull("number")) {
                objProxy.realmSet$number(null);
            } else {
                objProxy.realmSet$number((int) json.getInt("number"));
            }
        }
        if (json.has("actionTitle")) {
            if (json.isNull("actionTitle")) {
                objProxy.realmSet$actionTitle(null);
            } else {
                objProxy.realmSet$actionTitle((String) json.getString("actionTitle"));
            }
        }
        if (json.has("actionImage")) {
            if (json.isNull("actionImage")) {
                objProxy.realmSet$actionImage(null);
            } else {
                objProxy.realmSet$actionImage((String) json.getString("actionImage"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                objProxy.realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("detail")) {
            if (json.isNull("detail")) {
                objProxy.realmSet$detail(null);
            } else {
                objProxy.realmSet$detail((String) json.getString("detail"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into an unmanaged NoteModel, and only then copies it into the Realm
     * with copyToRealm. If parsing throws midway, nothing has been written to the Realm yet.
     */
    @SuppressWarnings("cast")
    public static NoteModel createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        final NoteModel obj = new NoteModel();
        final com_velmerio_keeprunning_bean_NoteModelRealmProxyInterface objProxy = (com_velmerio_keeprunning_bean_NoteModelRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object. beginObject and endObject
        // bracket the loop so the reader ends just past the closing brace.
        reader.beginObject();
        while (reader.hasNext()) {
            // Names are matched exactly and case-sensitively. If a name appears twice, the later
            // value wins because each match calls the setter again: {"title":"a","title":"b"}
            // leaves "b".
            String name = reader.nextName();
            if (name.equals("level1")) {
                // peek checks for a null token before reading, because nextString would throw on
                // it.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$level1((String) reader.nextString());
                } else {
                    // skipValue consumes the null token so the next nextName call sees the
                    // following key.
                    reader.skipValue();
                    objProxy.realmSet$level1(null);
                }
            } else if (name.equals("level2")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$level2((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$level2(null);
                }
            } else if (name.equals("level3")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$level3((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$level3(null);
                }
            } else if (name.equals("action")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$action((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$action(null);
                }
            } else if (name.equals("actionId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$actionId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$actionId(null);
                }
            } else if (name.equals("groups")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt throws NumberFormatException for a value that is not exactly an int,
                    // such as 2.5 or 3000000000, rather than truncating it.
                    objProxy.realmSet$groups((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$groups(null);
                }
            } else if (name.equals("times")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$times((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$times(null);
                }
            } else if (name.equals("number")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$number((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$number(null);
                }
            } else if (name.equals("actionTitle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$actionTitle((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$actionTitle(null);
                }
            } else if (name.equals("actionImage")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$actionImage((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$actionImage(null);
                }
            } else if (name.equals("title")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$title((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                }
            } else if (name.equals("detail")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$detail((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$detail(null);
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects or
                // arrays included, so extra keys in the input are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The returned instance is the managed copy produced by copyToRealm, not the unmanaged obj
        // built above.
        return realm.copyToRealm(obj);
    }

    /**
     * Builds a managed proxy for an existing row. The row, its column info, acceptDefaultValue
     * false and no excluded fields are placed in the thread-local context, which
     * realm$injectObjectContext reads during construction.
     */
    static com_velmerio_keeprunning_bean_NoteModelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(NoteModel.class), false, Collections.<String>emptyList());
        com_velmerio_keeprunning_bean_NoteModelRealmProxy obj = new com_velmerio_keeprunning_bean_NoteModelRealmProxy();
        // Clearing the context keeps a later proxy built on this thread from picking up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the input itself when it is already managed by a Realm at the same path. Otherwise
     * it returns the cached copy if this operation already handled the object, or a new copy.
     * Objects managed by a Realm on another thread are refused with IllegalArgumentException.
     */
    public static NoteModel copyOrUpdate(Realm realm, NoteModelColumnInfo columnInfo,
            NoteModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // Frozen objects skip these ownership checks and go on to the cache lookup and copy like
        // unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same path mean the object already lives in this Realm, so it is
                // returned without copying.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache makes one source object map to a single managed copy even if it is reached
        // twice within one operation.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (NoteModel) cachedRealmObject;
        }
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Copies the twelve field values through an OsObjectBuilder and creates the row in one step.
     * It then wraps the row with newProxyInstance and records the result in the cache. Source
     * values are read through the proxy interface getters.
     */
    public static NoteModel copy(Realm realm, NoteModelColumnInfo columnInfo,
            NoteModel newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // The cache is checked again here because this public method can also be called directly,
        // not only from copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (NoteModel) cachedRealmObject;
        }

        com_velmerio_keeprunning_bean_NoteModelRealmProxyInterface proxyObject = (com_velmerio_keeprunning_bean_NoteModelRealmProxyInterface) newObject;

        Table table = realm.getTable(NoteModel.class);
        // flags go to the builder unchanged; this method does not inspect them.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.level1ColKey, proxyObject.realmGet$level1());
        builder.addString(columnInfo.level2ColKey, proxyObject.realmGet$level2());
        builder.addString(columnInfo.level3ColKey, proxyObject.realmGet$level3());
        builder.addString(columnInfo.actionColKey, proxyObject.realmGet$action());
        builder.addString(columnInfo.actionIdColKey, proxyObject.realmGet$actionId());
        // Integer fields pass the boxed value through as it is, null included, to addInteger.
        builder.addInteger(columnInfo.groupsColKey, proxyObject.realmGet$groups());
        builder.addInteger(columnInfo.timesColKey, proxyObject.realmGet$times());
        builder.addInteger(columnInfo.numberColKey, proxyObject.realmGet$number());
        builder.addString(columnInfo.actionTitleColKey, proxyObject.realmGet$actionTitle());
        builder.addString(columnInfo.actionImageColKey, proxyObject.realmGet$actionImage());
        builder.addString(columnInfo.titleColKey, proxyObject.realmGet$title());
        builder.addString(columnInfo.detailColKey, proxyObject.realmGet$detail());

        // Create the underlying object and cache it
        com_velmerio_keeprunning_bean_NoteModelRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Maps the source to its managed copy so that later lookups in the same operation reuse
        // it.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object by direct native calls and returns its object key. An object already
     * managed by a Realm at the same path is not written again, and its existing key is returned.
     * Only non-null fields are written; a null field leaves that column as createRow made it.
     */
    public static long insert(Realm realm, NoteModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            // An object counts as already stored only if its Realm is non-null and has the same
            // path. There is no thread check here, unlike copyOrUpdate.
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(NoteModel.class);
        // The native table pointer and the column info are fetched once per call and reused for
        // every field write below.
        long tableNativePtr = table.getNativePtr();
        NoteModelColumnInfo columnInfo = (NoteModelColumnInfo) realm.getSchema().getColumnInfo(NoteModel.class);
        long rowIndex = OsObject.createRow(table);
        // Cached before the field writes. The variable is named rowIndex but holds the object key
        // returned by createRow.
        cache.put(object, rowIndex);
        com_velmerio_keeprunning_bean_NoteModelRealmProxyInterface modelProxy = (com_velmerio_keeprunning_bean_NoteModelRealmProxyInterface) object;
        String realmGet$level1 = modelProxy.realmGet$level1();
        // A null value skips the write entirely rather than storing null.
        if (realmGet$level1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.level1ColKey, rowIndex, realmGet$level1, false);
        }
        String realmGet$level2 = modelProxy.realmGet$level2();
        if (realmGet$level2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.level2ColKey, rowIndex, realmGet$level2, false);
        }
        String realmGet$level3 = modelProxy.realmGet$level3();
        if (realmGet$level3 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.level3ColKey, rowIndex, realmGet$level3, false);
        }
        String realmGet$action = modelProxy.realmGet$action();
        if (realmGet$action != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionColKey, rowIndex, realmGet$action, false);
        }
        String realmGet$actionId = modelProxy.realmGet$actionId();
        if (realmGet$actionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionIdColKey, rowIndex, realmGet$actionId, false);
        }
        Integer realmGet$groups = modelProxy.realmGet$groups();
        if (realmGet$groups != null) {
            // Only reached when non-null, so unboxing the Integer for nativeSetLong cannot throw.
            Table.nativeSetLong(tableNativePtr, columnInfo.groupsColKey, rowIndex, realmGet$groups, false);
        }
        Integer realmGet$times = modelProxy.realmGet$times();
        if (realmGet$times != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.timesColKey, rowIndex, realmGet$times, false);
        }
        Integer realmGet$number = modelProxy.realmGet$number();
        if (realmGet$number != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.numberColKey, rowIndex, realmGet$number, false);
        }
        String realmGet$actionTitle = modelProxy.realmGet$actionTitle();
        if (realmGet$actionTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionTitleColKey, rowIndex, realmGet$actionTitle, false);
        }
        String realmGet$actionImage = modelProxy.realmGet$actionImage();
        if (realmGet$actionImage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionImageColKey, rowIndex, realmGet$actionImage, false);
        }
        String realmGet$title = modelProxy.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
        }
        String realmGet$detail = modelProxy.realmGet$detail();
        if (realmGet$detail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.detailColKey, rowIndex, realmGet$detail, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert, with the table pointer and column info fetched once for the whole
     * iterator. Objects already in cache are skipped, so an iterator yielding a, b, a creates two
     * rows, with a's key recorded on its first visit. Objects managed by a Realm at the same path
     * only have their existing key cached.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(NoteModel.class);
        long tableNativePtr = table.getNativePtr();
        NoteModelColumnInfo columnInfo = (NoteModelColumnInfo) realm.getSchema().getColumnInfo(NoteModel.class);
        NoteModel object = null;
        while (objects.hasNext()) {
            // Every element must be a NoteModel; anything else throws ClassCastException and ends
            // the batch, leaving the rows written so far in place.
            object = (NoteModel) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // continue skips the field writes, so the existing row is left untouched.
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                // From here each object follows the single-insert steps: create a row, cache its
                // key, then write the non-null fields.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                com_velmerio_keeprunning_bean_NoteModelRealmProxyInterface modelProxy = (com_velmerio_keeprunning_bean_NoteModelRealmProxyInterface) object;
                String realmGet$level1 = modelProxy.realmGet$level1();
                if (realmGet$level1 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.level1ColKey, rowIndex, realmGet$level1, false);
                }
                String realmGet$level2 = modelProxy.realmGet$level2();
                if (realmGet$level2 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.level2ColKey, rowIndex, realmGet$level2, false);
                }
                String realmGet$level3 = modelProxy.realmGet$level3();
                if (realmGet$level3 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.level3ColKey, rowIndex, realmGet$level3, false);
                }
                String realmGet$action = modelProxy.realmGet$action();
                if (realmGet$action != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.actionColKey, rowIndex, realmGet$action, false);
                }
                String realmGet$actionId = modelProxy.realmGet$actionId();
                if (realmGet$actionId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.actionIdColKey, rowIndex, realmGet$actionId, false);
                }
                Integer realmGet$groups = modelProxy.realmGet$groups();
                if (realmGet$groups != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.groupsColKey, rowIndex, realmGet$groups, false);
                }
                Integer realmGet$times = modelProxy.realmGet$times();
                if (realmGet$times != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.timesColKey, rowIndex, realmGet$times, false);
                }
                Integer realmGet$number = modelProxy.realmGet$number();
                if (realmGet$number != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.numberColKey, rowIndex, realmGet$number, false);
                }
                String realmGet$actionTitle = modelProxy.realmGet$actionTitle();
                if (realmGet$actionTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.actionTitleColKey, rowIndex, realmGet$actionTitle, false);
                }
                String realmGet$actionImage = modelProxy.realmGet$actionImage();
                if (realmGet$actionImage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.actionImageColKey, rowIndex, realmGet$actionImage, false);
                }
                String realmGet$title = modelProxy.realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
                }
                String realmGet$detail = modelProxy.realmGet$detail();
                if (realmGet$detail != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.detailColKey, rowIndex, realmGet$detail, false);
                }
            }
        }
    }

    /**
     * Same flow as single insert, except that a null field is written as null explicitly instead
     * of being skipped. No existing row is searched for, so any object not already managed in this
     * Realm gets a new row.
     */
    public static long insertOrUpdate(Realm realm, NoteModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(NoteModel.class);
        long tableNativePtr = table.getNativePtr();
        NoteModelColumnInfo columnInfo = (NoteModelColumnInfo) realm.getSchema().getColumnInfo(NoteModel.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        com_velmerio_keeprunning_bean_NoteModelRealmProxyInterface modelProxy = (com_velmerio_keeprunning_bean_NoteModelRealmProxyInterface) object;
        String realmGet$level1 = modelProxy.realmGet$level1();
        if (realmGet$level1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.level1ColKey, rowIndex, realmGet$level1, false);
        } else {
            // Because nulls are written explicitly, this method sets every one of the twelve
            // columns of the new row.
            Table.nativeSetNull(tableNativePtr, columnInfo.level1ColKey, rowIndex, false);
        }
        String realmGet$level2 = modelProxy.realmGet$level2();
        if (realmGet$level2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.level2ColKey, rowIndex, realmGet$level2, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.level2ColKey, rowIndex, false);
        }
        String realmGet$level3 = modelProxy.realmGet$level3();
        if (realmGet$level3 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.level3ColKey, rowIndex, realmGet$level3, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.level3ColKey, rowIndex, false);
        }
        String realmGet$action = modelProxy.realmGet$action();
        if (realmGet$action != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionColKey, rowIndex, realmGet$action, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actionColKey, rowIndex, false);
        }
        String realmGet$actionId = modelProxy.realmGet$actionId();
        if (realmGet$actionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionIdColKey, rowIndex, realmGet$actionId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actionIdColKey, rowIndex, false);
        }
        Integer realmGet$groups = modelProxy.realmGet$groups();
        if (realmGet$groups != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.groupsColKey, rowIndex, realmGet$groups, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.groupsColKey, rowIndex, false);
        }
        Integer realmGet$times = modelProxy.realmGet$times();
        if (realmGet$times != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.timesColKey, rowIndex, realmGet$times, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.timesColKey, rowIndex, false);
        }
        Integer realmGet$number = modelProxy.realmGet$number();
        if (realmGet$number != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.numberColKey, rowIndex, realmGet$number, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numberColKey, rowIndex, false);
        }
        String realmGet$actionTitle = modelProxy.realmGet$actionTitle();
        if (realmGet$actionTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionTitleColKey, rowIndex, realmGet$actionTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actionTitleColKey, rowIndex, false);
        }
        String realmGet$actionImage = modelProxy.realmGet$actionImage();
        if (realmGet$actionImage != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionImageColKey, rowIndex, realmGet$actionImage, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actionImageColKey, rowIndex, false);
        }
        String realmGet$title = modelProxy.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleColKey, rowIndex, false);
        }
        String realmGet$detail = modelProxy.realmGet$detail();
        if (realmGet$detail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.detailColKey, rowIndex, realmGet$detail, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.detailColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same duplicate handling as the batch insert. Each
     * distinct object is handled once, and an object already managed at the same path only records
     * its key. Every other object gets a new row with all twelve columns written, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(NoteModel.class);
        long tableNativePtr = table.getNativePtr();
        NoteModelColumnInfo columnInfo = (NoteModelColumnInfo) realm.getSchema().getColumnInfo(NoteModel.class);
        NoteModel object = null;
        while (objects.hasNext()) {
            object = (NoteModel) objects.next();
            if(!cache.containsKey(object)) {
                // Frozen proxies fail this test and are written to a new row like unmanaged
                // objects.
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                com_velmerio_keeprunning_bean_NoteModelRealmProxyInterface modelProxy = (com_velmerio_keeprunning_bean_NoteModelRealmProxyInterface) object;
                String realmGet$level1 = modelProxy.realmGet$level1();
                if (realmGet$level1 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.level1ColKey, rowIndex, realmGet$level1, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.level1ColKey, rowIndex, false);
                }
                String realmGet$level2 = modelProxy.realmGet$level2();
                if (realmGet$level2 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.level2ColKey, rowIndex, realmGet$level2, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.level2ColKey, rowIndex, false);
                }
                String realmGet$level3 = modelProxy.realmGet$level3();
                if (realmGet$level3 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.level3ColKey, rowIndex, realmGet$level3, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.level3ColKey, rowIndex, false);
                }
                String realmGet$action = modelProxy.realmGet$action();
                if (realmGet$action != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.actionColKey, rowIndex, realmGet$action, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.actionColKey, rowIndex, false);
                }
                String realmGet$actionId = modelProxy.realmGet$actionId();
                if (realmGet$actionId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.actionIdColKey, rowIndex, realmGet$actionId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.actionIdColKey, rowIndex, false);
                }
                Integer realmGet$groups = modelProxy.realmGet$groups();
                if (realmGet$groups != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.groupsColKey, rowIndex, realmGet$groups, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.groupsColKey, rowIndex, false);
                }
                Integer realmGet$times = modelProxy.realmGet$times();
                if (realmGet$times != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.timesColKey, rowIndex, realmGet$times, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.timesColKey, rowIndex, false);
                }
                Integer realmGet$number = modelProxy.realmGet$number();
                if (realmGet$number != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.numberColKey, rowIndex, realmGet$number, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.numberColKey, rowIndex, false);
                }
                String realmGet$actionTitle = modelProxy.realmGet$actionTitle();
                if (realmGet$actionTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.actionTitleColKey, rowIndex, realmGet$actionTitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.actionTitleColKey, rowIndex, false);
                }
                String realmGet$actionImage = modelProxy.realmGet$actionImage();
                if (realmGet$actionImage != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.actionImageColKey, rowIndex, realmGet$actionImage, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.actionImageColKey, rowIndex, false);
                }
                String realmGet$title = modelProxy.realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.titleColKey, rowIndex, false);
                }
                String realmGet$detail = modelProxy.realmGet$detail();
                if (realmGet$detail != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.detailColKey, rowIndex, realmGet$detail, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.detailColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged NoteModel holding the row's current values, and returns null beyond
     * maxDepth or for a null source. The cache records the shallowest depth at which each source
     * was copied. A repeat request at that depth or deeper returns the cached copy, while a
     * shallower request refills the same instance.
     */
    public static NoteModel createDetachedCopy(NoteModel realmObject, int currentDepth,
            int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // With maxDepth 0, a call at currentDepth 0 copies, and a call at currentDepth 1 returns
        // null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        NoteModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new NoteModel();
            // Registered before the fields are copied, so the same source maps to one unmanaged
            // instance throughout this call tree.
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (NoteModel) cachedObject.object;
            }
            unmanagedObject = (NoteModel) cachedObject.object;
            // Example: an entry cached at minDepth 2 and requested at depth 1 has its fields
            // copied again, and minDepth becomes 1.
            cachedObject.minDepth = currentDepth;
        }
        com_velmerio_keeprunning_bean_NoteModelRealmProxyInterface unmanagedCopy = (com_velmerio_keeprunning_bean_NoteModelRealmProxyInterface) unmanagedObject;
        com_velmerio_keeprunning_bean_NoteModelRealmProxyInterface realmSource = (com_velmerio_keeprunning_bean_NoteModelRealmProxyInterface) realmObject;
        // Each field is read from the managed source, which runs that getter's validity check, and
        // set on the unmanaged copy. The copy no longer needs the Realm once it is returned.
        unmanagedCopy.realmSet$level1(realmSource.realmGet$level1());
        unmanagedCopy.realmSet$level2(realmSource.realmGet$level2());
        unmanagedCopy.realmSet$level3(realmSource.realmGet$level3());
        unmanagedCopy.realmSet$action(realmSource.realmGet$action());
        unmanagedCopy.realmSet$actionId(realmSource.realmGet$actionId());
        unmanagedCopy.realmSet$groups(realmSource.realmGet$groups());
        unmanagedCopy.realmSet$times(realmSource.realmGet$times());
        unmanagedCopy.realmSet$number(realmSource.realmGet$number());
        unmanagedCopy.realmSet$actionTitle(realmSource.realmGet$actionTitle());
        unmanagedCopy.realmSet$actionImage(realmSource.realmGet$actionImage());
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        unmanagedCopy.realmSet$detail(realmSource.realmGet$detail());
        return unmanagedObject;
    }

    /**
     * Exposes the per-instance state that the static helpers use to find an object's Realm and
     * row.
     */
    @Override
    @SuppressWarnings("cast")
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hash built from the Realm path, the table name and the object key with the 17/31 scheme; a
     * null path or table name contributes 0. Frozen state and version are left out even though
     * equals compares them, so objects that are equal still hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded by xoring its halves. Key 5 contributes 5, while 4294967297
        // (high word 1, low word 1) contributes 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only with the same concrete class, Realm path, frozen state,
     * shared-Realm version, table name and object key. Field values are never compared, so two
     * rows holding identical data are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an unmanaged NoteModel never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_velmerio_keeprunning_bean_NoteModelRealmProxy aNoteModel = (com_velmerio_keeprunning_bean_NoteModelRealmProxy)o;

        final BaseRealm otherRealm = aNoteModel.proxyState.getRealm$realm();
        final BaseRealm thisRealm = proxyState.getRealm$realm();
        String path = thisRealm.getPath();
        String otherPath = otherRealm.getPath();

        // A null path on both sides counts as a match, and a null on just one side does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // The same row read at two different versions compares unequal.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aNoteModel.proxyState.getRow$realm().getTable().getName();
        // Table names get the same null-tolerant comparison as the paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aNoteModel.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Returns the same name used for the schema lookup in NoteModelColumnInfo and for the Builder
     * in createExpectedObjectSchemaInfo.
     */
    public static String getSimpleClassName() {
        return "NoteModel";
    }

    /**
     * Holds that name as a compile-time constant, usable where a constant expression is required.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "NoteModel";
    }
}
