/*
 * Maps the GroupBasicInfo model onto a Realm table. A proxy subclass sends every field getter and
 * setter to a native Row, using column keys that GroupBasicInfoColumnInfo resolves from the
 * schema. Static helpers move data into the Realm: from JSON objects and streams, from unmanaged
 * objects through copyOrUpdate, copy and update, and straight into the native table through insert
 * and insertOrUpdate. createDetachedCopy moves data back out into a plain GroupBasicInfo. A proxy
 * takes its Realm, row and column info from the per-thread BaseRealm.objectContext, so each
 * construction shown here sets that context first and clears it afterwards.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of GroupBasicInfo. Each instance is bound to one row of one Realm, and every
 * accessor reads or writes that row instead of Java fields. groupId is the string primary key: it
 * is written only when the row is created, and it is the key that the update and insert paths
 * search on.
 */
public class com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxy
    extends com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo implements
    RealmObjectProxy, com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface {

    /**
     * Holds the native column key for each of the nine persisted fields, looked up by field name
     * in the Realm schema. The accessors, the OsObjectBuilder paths and the raw native insert
     * paths all address columns through these keys, never through field names.
     */
    static final class GroupBasicInfoColumnInfo extends ColumnInfo {
        long groupIdColKey;
        long nickNameColKey;
        long remarkNameColKey;
        long huipaoNameColKey;
        long portraitSmallColKey;
        long locationColKey;
        long doNotDisturbColKey;
        long runningGroupIdColKey;
        long groupTypeColKey;

        /**
         * The capacity passed to super (9) matches the nine addColumnDetails calls below and the
         * nine properties declared in createExpectedObjectSchemaInfo. A field added to the model
         * has to appear in all three places.
         */
        GroupBasicInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(9);
            // The schema is looked up under the internal class name "GroupBasicInfo", the same
            // string that getSimpleClassName and ClassNameHelper expose.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("GroupBasicInfo");
            // Each call records the column's key under its Java field name and returns that key.
            // The two name arguments are identical because the model declares no alternate stored
            // names.
            this.groupIdColKey = this.addColumnDetails("groupId", "groupId", objectSchemaInfo);
            this.nickNameColKey = this.addColumnDetails("nickName", "nickName", objectSchemaInfo);
            this.remarkNameColKey = this.addColumnDetails("remarkName", "remarkName", objectSchemaInfo);
            this.huipaoNameColKey = this.addColumnDetails("huipaoName", "huipaoName", objectSchemaInfo);
            this.portraitSmallColKey = this.addColumnDetails("portraitSmall", "portraitSmall", objectSchemaInfo);
            this.locationColKey = this.addColumnDetails("location", "location", objectSchemaInfo);
            this.doNotDisturbColKey = this.addColumnDetails("doNotDisturb", "doNotDisturb", objectSchemaInfo);
            this.runningGroupIdColKey = this.addColumnDetails("runningGroupId", "runningGroupId", objectSchemaInfo);
            this.groupTypeColKey = this.addColumnDetails("groupType", "groupType", objectSchemaInfo);
        }

        /**
         * Copy constructor. super copies the base class's mapping and mutability flag, then
         * copy(src, this) copies the nine subclass keys, so the new instance resolves columns
         * exactly as src does.
         */
        GroupBasicInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Used by the base class to make mutable or immutable snapshots. Routing through the copy
         * constructor keeps the subclass keys in step with the base mapping.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new GroupBasicInfoColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to GroupBasicInfoColumnInfo, so passing column info for any
         * other model fails with a ClassCastException before any key is copied.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final GroupBasicInfoColumnInfo src = (GroupBasicInfoColumnInfo) rawSrc;
            final GroupBasicInfoColumnInfo dst = (GroupBasicInfoColumnInfo) rawDst;
            dst.groupIdColKey = src.groupIdColKey;
            dst.nickNameColKey = src.nickNameColKey;
            dst.remarkNameColKey = src.remarkNameColKey;
            dst.huipaoNameColKey = src.huipaoNameColKey;
            dst.portraitSmallColKey = src.portraitSmallColKey;
            dst.locationColKey = src.locationColKey;
            dst.doNotDisturbColKey = src.doNotDisturbColKey;
            dst.runningGroupIdColKey = src.runningGroupIdColKey;
            dst.groupTypeColKey = src.groupTypeColKey;
        }
    }

    /**
     * Passed as the first argument to the object schema builder and to every persisted property.
     * Because it is a compile-time constant, it is already available when the static initializer
     * below runs.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once, when the class is initialized, and then handed out unchanged by
     * getExpectedObjectSchemaInfo. All callers share this single instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in realm$injectObjectContext, from the thread's object context. Every accessor
     * dereferences it, so it must be set before any realmGet$ or realmSet$ call.
     */
    private GroupBasicInfoColumnInfo columnInfo;
    /**
     * Carries the owning Realm, the bound row, the acceptDefaultValue flag, the excluded fields
     * and the under-construction flag. Like columnInfo, it stays null until
     * realm$injectObjectContext runs.
     */
    private ProxyState<com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo> proxyState;

    /**
     * The constructor calls setConstructionFinished on proxyState, which only
     * realm$injectObjectContext assigns. The object context must therefore already have been
     * injected when this body runs. After this call isUnderConstruction turns false, and the
     * setters switch from their construction branch to their normal branch.
     */
    com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the binding for this proxy out of the thread-local BaseRealm.objectContext. The
     * context must have been filled by objectContext.set beforehand, as newProxyInstance,
     * copyOrUpdate and createOrUpdateUsingJsonObject do around each new proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call is a no-op, so an already bound proxy never has its Realm, row or column
        // info replaced by whatever the context holds later.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was set with this model's column info; column info for
        // another model would fail the cast here.
        this.columnInfo = (GroupBasicInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setter calls made while the object is still under construction reach the
        // row (see the setters' construction branch).
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid runs before the row is touched, so a read through an unusable Realm fails there
     * rather than inside the native row access. Every getter below follows this pattern.
     */
    @Override
    public String realmGet$groupId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.groupIdColKey);
    }

    /**
     * While under construction the call is ignored, because the row was already created with its
     * key by createObjectInternal, createRowWithPrimaryKey or OsObjectBuilder. After construction
     * any call throws, even with the same value. checkIfValid runs first, so an invalid Realm is
     * reported in preference to the primary-key error.
     */
    @Override
    public void realmSet$groupId(String value) {
        if (proxyState.isUnderConstruction()) {
            // The primary key is set when the row is created.
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'groupId' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$nickName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nickNameColKey);
    }

    /**
     * Has two modes. During construction the value is written through the Table only when
     * acceptDefaultValue is true, and the trailing true marks that write as a default value. After
     * construction the normal write path checks validity and then writes the row. A null value
     * clears the column; the schema allows this because nickName is not required. The other
     * nullable string setters below work the same way.
     */
    @Override
    public void realmSet$nickName(String value) {
        if (proxyState.isUnderConstruction()) {
            // When the context was set with acceptDefaultValue false, as for proxies that wrap an
            // existing row, writes made during construction are dropped, so they cannot overwrite
            // stored data.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nickNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nickNameColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nickNameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nickNameColKey, value);
        }
    }

    @Override
    public String realmGet$remarkName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.remarkNameColKey);
    }

    /**
     * Same two-mode write as realmSet$nickName, applied to the remarkName column; null clears the
     * column.
     */
    @Override
    public void realmSet$remarkName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.remarkNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.remarkNameColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.remarkNameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.remarkNameColKey, value);
        }
    }

    @Override
    public String realmGet$huipaoName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.huipaoNameColKey);
    }

    /**
     * Same two-mode write as realmSet$nickName, applied to the huipaoName column.
     */
    @Override
    public void realmSet$huipaoName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.huipaoNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.huipaoNameColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.huipaoNameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.huipaoNameColKey, value);
        }
    }

    @Override
    public String realmGet$portraitSmall() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.portraitSmallColKey);
    }

    /**
     * Same two-mode write as realmSet$nickName, applied to the portraitSmall column.
     */
    @Override
    public void realmSet$portraitSmall(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.portraitSmallColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.portraitSmallColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.portraitSmallColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.portraitSmallColKey, value);
        }
    }

    @Override
    public String realmGet$location() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.locationColKey);
    }

    /**
     * Same two-mode write as realmSet$nickName, applied to the location column.
     */
    @Override
    public void realmSet$location(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.locationColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.locationColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.locationColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.locationColKey, value);
        }
    }

    /**
     * The column is declared required, so there is no null case and the row always yields a
     * primitive boolean.
     */
    @Override
    public boolean realmGet$doNotDisturb() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.doNotDisturbColKey);
    }

    /**
     * Same construction and normal branches as the string setters, minus the null handling,
     * because a primitive boolean cannot be null.
     */
    @Override
    public void realmSet$doNotDisturb(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.doNotDisturbColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.doNotDisturbColKey, value);
    }

    @Override
    public String realmGet$runningGroupId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.runningGroupIdColKey);
    }

    /**
     * Same two-mode write as realmSet$nickName, applied to the runningGroupId column.
     */
    @Override
    public void realmSet$runningGroupId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.runningGroupIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.runningGroupIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.runningGroupIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.runningGroupIdColKey, value);
        }
    }

    /**
     * The column stores a 64-bit integer and the cast keeps only the low 32 bits. A stored
     * 4294967297 (2^32 + 1) therefore reads back as 1. Values written through realmSet$groupType
     * always fit, because they start as int.
     */
    @Override
    public int realmGet$groupType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.groupTypeColKey);
    }

    /**
     * The int value is widened to long for storage, so every int round-trips unchanged through
     * realmGet$groupType.
     */
    @Override
    public void realmSet$groupType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.groupTypeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.groupTypeColKey, (long) value);
    }

    /**
     * Describes the table layout that this proxy expects: nine persisted properties and no
     * computed ones, listed in the same order as the column info fields.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "GroupBasicInfo", false, 9, 0);
        // Arguments after the type: isPrimaryKey, isIndexed, isRequired
        builder.addPersistedProperty(NO_ALIAS, "groupId", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty(NO_ALIAS, "nickName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "remarkName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "huipaoName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "portraitSmall", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "location", RealmFieldType.STRING, false, false, false);
        // doNotDisturb and groupType are the only required properties, because they are primitive
        // fields that cannot hold null. This is why the JSON readers reject null for them and the
        // insert paths write them unconditionally.
        builder.addPersistedProperty(NO_ALIAS, "doNotDisturb", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "runningGroupId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "groupType", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the instance built once at class initialization, not a fresh build.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves fresh column keys against the given schema. Callers need a new instance per schema,
     * because keys are tied to the file they were read from.
     */
    public static GroupBasicInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new GroupBasicInfoColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "GroupBasicInfo";
    }

    /**
     * Exposes the internal table class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "GroupBasicInfo";
    }

    /**
     * Imports one JSON object. With update true, it first looks for a row whose groupId equals the
     * JSON value, treating a JSON null as a search for the null key. If such a row exists, it is
     * wrapped in a proxy; otherwise a new object is created with that key, and a missing groupId
     * key throws. Only the keys present in the JSON are then written. For example,
     * {"groupId":"g1","location":null} on an existing g1 row clears location and leaves the other
     * seven fields as stored.
     */
    public static com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No field is excluded when default values are applied to a newly created object.
        final List<String> excludeFields = Collections.<String> emptyList();
        com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo obj = null;
        if (update) {
            Table table = realm.getTable(com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo.class);
            long pkColumnKey = ((GroupBasicInfoColumnInfo) realm.getSchema().getColumnInfo(com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo.class)).groupIdColKey;
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("groupId")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("groupId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false here, so no construction-time setter call can
                    // overwrite the existing row's stored values while the proxy is being built.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached when update is false or no matching row was found. The primary key must be
            // present in the JSON, because a row cannot be created without one.
            if (json.has("groupId")) {
                if (json.isNull("groupId")) {
                    // The true argument lets construction-time default values reach the new row.
                    // An explicit JSON null becomes a null primary key rather than an error.
                    obj = (io.realm.com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxy) realm.createObjectInternal(com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxy) realm.createObjectInternal(com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo.class, json.getString("groupId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'groupId'.");
            }
        }
        // Writes below go through the proxy's realmSet$ methods and so land directly on the
        // managed row. Because construction has finished, the setters take their normal
        // checkIfValid path.
        final com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface objProxy = (com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface) obj;
        if (json.has("nickName")) {
            if (json.isNull("nickName")) {
                objProxy.realmSet$nickName(null);
            } else {
                objProxy.realmSet$nickName((String) json.getString("nickName"));
            }
        }
        if (json.has("remarkName")) {
            if (json.isNull("remarkName")) {
                objProxy.realmSet$remarkName(null);
            } else {
                objProxy.realmSet$remarkName((String) json.getString("remarkName"));
            }
        }
        if (json.has("huipaoName")) {
            if (json.isNull("huipaoName")) {
                objProxy.realmSet$huipaoName(null);
            } else {
                objProxy.realmSet$huipaoName((String) json.getString("huipaoName"));
            }
        }
        if (json.has("portraitSmall")) {
            if (json.isNull("portraitSmall")) {
                objProxy.realmSet$portraitSmall(null);
            } else {
                objProxy.realmSet$portraitSmall((String) json.getString("portraitSmall"));
            }
        }
        if (json.has("location")) {
            if (json.isNull("location")) {
                objProxy.realmSet$location(null);
            } else {
                objProxy.realmSet$location((String) json.getString("location"));
            }
        }
        // When this throws, the object has already been created or located and the earlier fields
        // have already been written to it.
        if (json.has("doNotDisturb")) {
            if (json.isNull("doNotDisturb")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'doNotDisturb' to null.");
            } else {
                objProxy.realmSet$doNotDisturb((boolean) json.getBoolean("doNotDisturb"));
            }
        }
        if (json.has("runningGroupId")) {
            if (json.isNull("runningGroupId")) {
                objProxy.realmSet$runningGroupId(null);
            } else {
                objProxy.realmSet$runningGroupId((String) json.getString("runningGroupId"));
            }
        }
        if (json.has("groupType")) {
            if (json.isNull("groupType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'groupType' to null.");
            } else {
                // org.json's getInt converts any numeric value, so 2.9 is stored as 2. A
                // non-numeric string makes getInt throw a JSONException.
                objProxy.realmSet$groupType((int) json.getInt("groupType"));
            }
        }
        return obj;
    }

    /**
     * Reads a JSON object token by token into a new unmanaged GroupBasicInfo, then hands it to
     * copyToRealmOrUpdate. The object must implement the proxy interface, or the cast below fails.
     * Unknown names are skipped. A missing groupId is detected only after the whole object has
     * been read, and it throws before anything is written to the Realm.
     */
    @SuppressWarnings("cast")
    public static com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo obj = new com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo();
        final com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface objProxy = (com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("groupId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$groupId((String) reader.nextString());
                } else {
                    // skipValue consumes the null token before the field is cleared; without it
                    // the reader would still sit on the null, and the next nextName call would
                    // fail.
                    reader.skipValue();
                    objProxy.realmSet$groupId(null);
                }
                // Set for both a string and an explicit null, so {"groupId":null} counts as having
                // the key and leads to an object with a null primary key.
                jsonHasPrimaryKey = true;
            } else if (name.equals("nickName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$nickName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$nickName(null);
                }
            } else if (name.equals("remarkName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$remarkName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$remarkName(null);
                }
            } else if (name.equals("huipaoName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$huipaoName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$huipaoName(null);
                }
            } else if (name.equals("portraitSmall")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$portraitSmall((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$portraitSmall(null);
                }
            } else if (name.equals("location")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$location((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$location(null);
                }
            } else if (name.equals("doNotDisturb")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$doNotDisturb((boolean) reader.nextBoolean());
                } else {
                    // The null token is consumed before throwing, leaving the reader positioned
                    // past this value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'doNotDisturb' to null.");
                }
            } else if (name.equals("runningGroupId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$runningGroupId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$runningGroupId(null);
                }
            } else if (name.equals("groupType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$groupType((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'groupType' to null.");
                }
            } else {
                // Unrecognised names are consumed along with their whole value, including nested
                // objects or arrays, so parsing continues with the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'groupId'.");
        }
        // Unlike createOrUpdateUsingJsonObject, this upsert writes all nine fields. If a row with
        // the same groupId exists, every field missing from the stream is overwritten with the
        // unmanaged object's value, not kept as stored.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Builds a proxy bound to an existing row. acceptDefaultValue is false and no fields are
     * excluded, so nothing from construction reaches the row.
     */
    static com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // The proxy constructor reads its state from the thread's object context.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo.class), false, Collections.<String> emptyList());
        io.realm.com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxy obj = new io.realm.com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed object for the given one. A live managed object from another thread
     * throws. One already in the same Realm file is returned as-is. An object copied earlier in
     * the same operation returns its cached result. Otherwise, when update is true and a row with
     * the same groupId exists, that row is overwritten by update; in every other case copy creates
     * a new row. Frozen objects skip the first checks and are always treated as data to copy.
     */
    public static com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo copyOrUpdate(Realm realm, GroupBasicInfoColumnInfo columnInfo, com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object already lives in this Realm, so no copy is made
                // and the caller gets the identical instance back.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result for the duration of one copy
        // operation. A source seen twice therefore yields a single row instead of a second write.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo) cachedRealmObject;
        }

        com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo.class);
            long pkColumnKey = columnInfo.groupIdColKey;
            long rowIndex = Table.NO_MATCH;
            String value = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface) object).realmGet$groupId();
            // A null groupId is searched with findFirstNull, because a null key cannot be matched
            // with findFirstString.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                // With no matching row the call falls through to copy, which still receives the
                // caller's update flag.
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxy();
                    // The wrapped existing row is cached before update runs, so later lookups of
                    // the same source in this operation return this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from every field of newObject. All nine values are collected into an
     * OsObjectBuilder and written in a single createNewObject call; the result is then wrapped by
     * newProxyInstance and cached against newObject. A cache hit returns the earlier copy without
     * writing anything.
     */
    public static com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo copy(Realm realm, GroupBasicInfoColumnInfo columnInfo, com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo) cachedRealmObject;
        }

        com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface) newObject;

        Table table = realm.getTable(com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo.class);
        // The import flags travel with the builder and affect how it writes the collected values.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.groupIdColKey, realmObjectSource.realmGet$groupId());
        builder.addString(columnInfo.nickNameColKey, realmObjectSource.realmGet$nickName());
        builder.addString(columnInfo.remarkNameColKey, realmObjectSource.realmGet$remarkName());
        builder.addString(columnInfo.huipaoNameColKey, realmObjectSource.realmGet$huipaoName());
        builder.addString(columnInfo.portraitSmallColKey, realmObjectSource.realmGet$portraitSmall());
        builder.addString(columnInfo.locationColKey, realmObjectSource.realmGet$location());
        builder.addBoolean(columnInfo.doNotDisturbColKey, realmObjectSource.realmGet$doNotDisturb());
        builder.addString(columnInfo.runningGroupIdColKey, realmObjectSource.realmGet$runningGroupId());
        builder.addInteger(columnInfo.groupTypeColKey, realmObjectSource.realmGet$groupType());

        Row row = builder.createNewObject();
        com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached after the row exists, so any later occurrence of the same source object in this
        // operation reuses the new row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object straight to the native table and returns its object key. An object already
     * managed by this Realm file returns its existing key with no write. A new row is created for
     * the primary key, and an existing row with that key throws, so the same unmanaged object
     * inserted twice in separate calls fails the second time. Null strings are skipped, so those
     * columns keep the new row's initial content; the two required fields are always written.
     */
    public static long insert(Realm realm, com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo.class);
        // Column writes below go through the raw table pointer with a false default-value flag;
        // the pointer is taken once and reused for every field.
        long tableNativePtr = table.getNativePtr();
        GroupBasicInfoColumnInfo columnInfo = (GroupBasicInfoColumnInfo) realm.getSchema().getColumnInfo(com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo.class);
        long pkColumnKey = columnInfo.groupIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface) object).realmGet$groupId();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // createRowWithPrimaryKey returns the new object's key. That value, not a positional
            // index, is what gets cached and returned.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the field writes, so the map records the object even if a later
        // write throws.
        cache.put(object, rowIndex);
        String realmGet$nickName = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$nickName();
        if (realmGet$nickName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nickNameColKey, rowIndex, realmGet$nickName, false);
        }
        String realmGet$remarkName = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$remarkName();
        if (realmGet$remarkName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.remarkNameColKey, rowIndex, realmGet$remarkName, false);
        }
        String realmGet$huipaoName = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$huipaoName();
        if (realmGet$huipaoName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.huipaoNameColKey, rowIndex, realmGet$huipaoName, false);
        }
        String realmGet$portraitSmall = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$portraitSmall();
        if (realmGet$portraitSmall != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.portraitSmallColKey, rowIndex, realmGet$portraitSmall, false);
        }
        String realmGet$location = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$location();
        if (realmGet$location != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locationColKey, rowIndex, realmGet$location, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.doNotDisturbColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$doNotDisturb(), false);
        String realmGet$runningGroupId = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$runningGroupId();
        if (realmGet$runningGroupId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.runningGroupIdColKey, rowIndex, realmGet$runningGroupId, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.groupTypeColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$groupType(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert. Table, native pointer and column info are looked up once for the whole
     * iterator. Objects already in the cache are skipped, so the same instance appearing twice is
     * written once. Managed objects of this Realm only have their existing key recorded. Two
     * different instances sharing a groupId throw on the second one, exactly as the single insert
     * does.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo.class);
        long tableNativePtr = table.getNativePtr();
        GroupBasicInfoColumnInfo columnInfo = (GroupBasicInfoColumnInfo) realm.getSchema().getColumnInfo(com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo.class);
        long pkColumnKey = columnInfo.groupIdColKey;
        com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo object = null;
        while (objects.hasNext()) {
            object = (com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface) object).realmGet$groupId();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$nickName = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$nickName();
            if (realmGet$nickName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nickNameColKey, rowIndex, realmGet$nickName, false);
            }
            String realmGet$remarkName = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$remarkName();
            if (realmGet$remarkName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.remarkNameColKey, rowIndex, realmGet$remarkName, false);
            }
            String realmGet$huipaoName = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$huipaoName();
            if (realmGet$huipaoName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.huipaoNameColKey, rowIndex, realmGet$huipaoName, false);
            }
            String realmGet$portraitSmall = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$portraitSmall();
            if (realmGet$portraitSmall != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.portraitSmallColKey, rowIndex, realmGet$portraitSmall, false);
            }
            String realmGet$location = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$location();
            if (realmGet$location != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.locationColKey, rowIndex, realmGet$location, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.doNotDisturbColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$doNotDisturb(), false);
            String realmGet$runningGroupId = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$runningGroupId();
            if (realmGet$runningGroupId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.runningGroupIdColKey, rowIndex, realmGet$runningGroupId, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.groupTypeColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$groupType(), false);
        }
    }

    /**
     * Upsert form of insert. A row with the same groupId is reused instead of causing an
     * exception, and every field is rewritten. Null strings are written as explicit nulls, so an
     * update clears old values: an existing row with nickName "a" and an incoming object with a
     * null nickName ends with a null nickName. The returned and cached value is the object key.
     */
    public static long insertOrUpdate(Realm realm, com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo.class);
        long tableNativePtr = table.getNativePtr();
        GroupBasicInfoColumnInfo columnInfo = (GroupBasicInfoColumnInfo) realm.getSchema().getColumnInfo(com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo.class);
        long pkColumnKey = columnInfo.groupIdColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface) object).realmGet$groupId();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$nickName = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$nickName();
        if (realmGet$nickName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nickNameColKey, rowIndex, realmGet$nickName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nickNameColKey, rowIndex, false);
        }
        String realmGet$remarkName = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$remarkName();
        if (realmGet$remarkName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.remarkNameColKey, rowIndex, realmGet$remarkName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.remarkNameColKey, rowIndex, false);
        }
        String realmGet$huipaoName = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$huipaoName();
        if (realmGet$huipaoName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.huipaoNameColKey, rowIndex, realmGet$huipaoName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.huipaoNameColKey, rowIndex, false);
        }
        String realmGet$portraitSmall = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$portraitSmall();
        if (realmGet$portraitSmall != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.portraitSmallColKey, rowIndex, realmGet$portraitSmall, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.portraitSmallColKey, rowIndex, false);
        }
        String realmGet$location = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$location();
        if (realmGet$location != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locationColKey, rowIndex, realmGet$location, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.locationColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.doNotDisturbColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$doNotDisturb(), false);
        String realmGet$runningGroupId = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$runningGroupId();
        if (realmGet$runningGroupId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.runningGroupIdColKey, rowIndex, realmGet$runningGroupId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.runningGroupIdColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.groupTypeColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$groupType(), false);
        return rowIndex;
    }

    /**
     * Batch upsert. It shares the per-object rules of the single insertOrUpdate and the skip rules
     * of the batch insert: cached objects are skipped, and managed objects of this Realm only
     * record their key.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo.class);
        long tableNativePtr = table.getNativePtr();
        GroupBasicInfoColumnInfo columnInfo = (GroupBasicInfoColumnInfo) realm.getSchema().getColumnInfo(com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo.class);
        long pkColumnKey = columnInfo.groupIdColKey;
        com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo object = null;
        while (objects.hasNext()) {
            object = (com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface) object).realmGet$groupId();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$nickName = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$nickName();
            if (realmGet$nickName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nickNameColKey, rowIndex, realmGet$nickName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nickNameColKey, rowIndex, false);
            }
            String realmGet$remarkName = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$remarkName();
            if (realmGet$remarkName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.remarkNameColKey, rowIndex, realmGet$remarkName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.remarkNameColKey, rowIndex, false);
            }
            String realmGet$huipaoName = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$huipaoName();
            if (realmGet$huipaoName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.huipaoNameColKey, rowIndex, realmGet$huipaoName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.huipaoNameColKey, rowIndex, false);
            }
            String realmGet$portraitSmall = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$portraitSmall();
            if (realmGet$portraitSmall != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.portraitSmallColKey, rowIndex, realmGet$portraitSmall, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.portraitSmallColKey, rowIndex, false);
            }
            String realmGet$location = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$location();
            if (realmGet$location != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.locationColKey, rowIndex, realmGet$location, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.locationColKey, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.doNotDisturbColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$doNotDisturb(), false);
            String realmGet$runningGroupId = ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$runningGroupId();
            if (realmGet$runningGroupId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.runningGroupIdColKey, rowIndex, realmGet$runningGroupId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.runningGroupIdColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.groupTypeColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface)object).realmGet$groupType(), false);
        }
    }

    /**
     * Copies a managed object into a plain GroupBasicInfo. It returns null for null input or when
     * currentDepth exceeds maxDepth. The cache maps each source to its copy and the shallowest
     * depth at which it was reached. A source already copied at the same or a shallower depth
     * returns that copy unchanged. For example, a copy first made at depth 3 and met again at
     * depth 1 is refilled and its minDepth lowered to 1.
     */
    public static com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo createDetachedCopy(com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo();
            // The cache entry is added before the fields are filled, so a later lookup of the same
            // source finds this copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo) cachedObject.object;
            }
            unmanagedObject = (com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface unmanagedCopy = (com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface) unmanagedObject;
        com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface realmSource = (com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface) realmObject;
        // The copy is a plain model object, so each realmSet$ here stores into the model's own
        // fields; the managed proxy's primary-key check does not apply to it.
        unmanagedCopy.realmSet$groupId(realmSource.realmGet$groupId());
        unmanagedCopy.realmSet$nickName(realmSource.realmGet$nickName());
        unmanagedCopy.realmSet$remarkName(realmSource.realmGet$remarkName());
        unmanagedCopy.realmSet$huipaoName(realmSource.realmGet$huipaoName());
        unmanagedCopy.realmSet$portraitSmall(realmSource.realmGet$portraitSmall());
        unmanagedCopy.realmSet$location(realmSource.realmGet$location());
        unmanagedCopy.realmSet$doNotDisturb(realmSource.realmGet$doNotDisturb());
        unmanagedCopy.realmSet$runningGroupId(realmSource.realmGet$runningGroupId());
        unmanagedCopy.realmSet$groupType(realmSource.realmGet$groupType());

        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed row with all nine values of newObject, including groupId,
     * which equals the key that copyOrUpdate found. The row is updated in place through the
     * builder, and the same managed realmObject is returned.
     */
    static com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo update(Realm realm, GroupBasicInfoColumnInfo columnInfo, com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo realmObject, com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface realmObjectTarget = (com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface) realmObject;
        com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxyInterface) newObject;
        Table table = realm.getTable(com.velmerio.keeprunning.runModel.userModels.GroupBasicInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.groupIdColKey, realmObjectSource.realmGet$groupId());
        builder.addString(columnInfo.nickNameColKey, realmObjectSource.realmGet$nickName());
        builder.addString(columnInfo.remarkNameColKey, realmObjectSource.realmGet$remarkName());
        builder.addString(columnInfo.huipaoNameColKey, realmObjectSource.realmGet$huipaoName());
        builder.addString(columnInfo.portraitSmallColKey, realmObjectSource.realmGet$portraitSmall());
        builder.addString(columnInfo.locationColKey, realmObjectSource.realmGet$location());
        builder.addBoolean(columnInfo.doNotDisturbColKey, realmObjectSource.realmGet$doNotDisturb());
        builder.addString(columnInfo.runningGroupIdColKey, realmObjectSource.realmGet$runningGroupId());
        builder.addInteger(columnInfo.groupTypeColKey, realmObjectSource.realmGet$groupType());
        // Updates the row identified by the builder's primary-key value instead of creating a new
        // one. The flags given to the builder apply to this write.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Produces a single-line dump, for example GroupBasicInfo =
     * proxy[{groupId:g1},{nickName:null},...,{groupType:2}]. Null strings print as the text null.
     * An object whose row is no longer valid prints only Invalid object, with no field reads.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GroupBasicInfo = proxy[");
        stringBuilder.append("{groupId:");
        stringBuilder.append(realmGet$groupId() != null ? realmGet$groupId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nickName:");
        stringBuilder.append(realmGet$nickName() != null ? realmGet$nickName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{remarkName:");
        stringBuilder.append(realmGet$remarkName() != null ? realmGet$remarkName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{huipaoName:");
        stringBuilder.append(realmGet$huipaoName() != null ? realmGet$huipaoName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{portraitSmall:");
        stringBuilder.append(realmGet$portraitSmall() != null ? realmGet$portraitSmall() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{location:");
        stringBuilder.append(realmGet$location() != null ? realmGet$location() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{doNotDisturb:");
        stringBuilder.append(realmGet$doNotDisturb());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{runningGroupId:");
        stringBuilder.append(realmGet$runningGroupId() != null ? realmGet$runningGroupId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupType:");
        stringBuilder.append(realmGet$groupType());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm file path, the table name and the object key using the usual 31-based
     * combination. The 64-bit key is folded by XOR-ing its high half into its low half, so a key
     * of 5 contributes 5. The snapshot version is not included, but every pair that equals reports
     * equal has the same path, table and key, so equal objects always hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they share the same class, Realm path, frozen state,
     * snapshot version, table name and object key. A frozen copy of a live object therefore
     * differs from the live object even though both point at the same row.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        io.realm.com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxy aGroupBasicInfo = (io.realm.com_velmerio_keeprunning_runModel_userModels_GroupBasicInfoRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aGroupBasicInfo.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Objects read from different snapshot versions of the same file compare unequal, even
        // when they point at the same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
          return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aGroupBasicInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file, version and table leave the object key as the final test of row identity.
        if (proxyState.getRow$realm().getObjectKey() != aGroupBasicInfo.proxyState.getRow$realm().getObjectKey()) {
          return false;
        }

        return true;
    }
}
