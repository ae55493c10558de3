/*
 * Backs each field of CitySaveModel with a column of a Realm table and provides the static
 * routines that create, copy and insert such objects. A proxy is built through newProxyInstance,
 * which puts the Realm, the row and the column keys into a thread-local context.
 * realm$injectObjectContext then moves that context into proxyState. Getters and setters read and
 * write that row directly. copy, insert and createDetachedCopy move values between managed rows
 * and plain CitySaveModel instances, using identity caches so that an object met twice maps to one
 * result.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.velmerio.keeprunning.bean.CitySaveModel;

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
 * Realm proxy for {@link CitySaveModel}. Field getters and setters are overridden so that they read from and
 * write to the underlying Realm row. The class has no primary key, so every copy or insert makes a new row.
 */
public class com_velmerio_keeprunning_bean_CitySaveModelRealmProxy extends CitySaveModel
    implements RealmObjectProxy, com_velmerio_keeprunning_bean_CitySaveModelRealmProxyInterface {

    /**
     * Column keys for the two fields, looked up by name in the schema of the open Realm.
     */
    static final class CitySaveModelColumnInfo extends ColumnInfo {
        long cityNameColKey;
        long primaryKeyColKey;

        CitySaveModelColumnInfo(OsSchemaInfo schemaInfo) {
            // Two is the number of columns this info tracks.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CitySaveModel");
            // The public and internal names are the same for both fields.
            this.cityNameColKey = addColumnDetails("cityName", "cityName", objectSchemaInfo);
            this.primaryKeyColKey = addColumnDetails("primaryKey", "primaryKey", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info with the given mutability, taking its keys through
         * copy.
         */
        CitySaveModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CitySaveModelColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CitySaveModelColumnInfo src = (CitySaveModelColumnInfo) rawSrc;
            final CitySaveModelColumnInfo dst = (CitySaveModelColumnInfo) rawDst;
            dst.cityNameColKey = src.cityNameColKey;
            dst.primaryKeyColKey = src.primaryKeyColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs.
     */
    private CitySaveModelColumnInfo columnInfo;
    private ProxyState<CitySaveModel> proxyState;

    com_velmerio_keeprunning_bean_CitySaveModelRealmProxy() {
        // Ends the construction phase. After this, setters check validity and write straight to
        // the row instead of taking the default-value branch.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A proxy that is already injected is left alone, so a repeated call cannot rebind it to
        // another row.
        if (this.proxyState != null) {
            return;
        }

        // The context is thread-local and is filled by newProxyInstance just before construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CitySaveModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<CitySaveModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$cityName() {
        // Throws if the Realm is closed or used from the wrong thread, before the row is read.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.cityNameColKey);
    }

    public void realmSet$cityName(String value) {
        if (proxyState.isUnderConstruction()) {
            // During construction, values such as field initializers are dropped unless the
            // context accepts default values.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks the write as a default value on the table.
                row.getTable().setNull(columnInfo.cityNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.cityNameColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // A null value clears the column, which the schema allows because the column is not
        // required.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cityNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.cityNameColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$primaryKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.primaryKeyColKey);
    }

    /**
     * The same construction and null rules as realmSet$cityName apply to this column.
     */
    public void realmSet$primaryKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.primaryKeyColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.primaryKeyColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.primaryKeyColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.primaryKeyColKey, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Arguments: no alias, the class name, not embedded, two persisted properties and no
        // computed ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "CitySaveModel", false, 2, 0);
        builder.addPersistedProperty(NO_ALIAS, "cityName", RealmFieldType.STRING, false, false, false);
        // Despite its name, this is a plain nullable string column, marked neither as primary key
        // nor as indexed, so the same value can appear in many rows.
        builder.addPersistedProperty(NO_ALIAS, "primaryKey", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static CitySaveModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CitySaveModelColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "CitySaveModel";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "CitySaveModel";
    }

    @SuppressWarnings("cast")
    public static CitySaveModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // No fields are excluded, so every field may be set.
        final List<String> excludeFields = Collections.<String> emptyList();
        // Always creates a new managed row. update has no effect because there is no primary key
        // to match.
        final CitySaveModel obj = realm.createObjectInternal(CitySaveModel.class, true, excludeFields);

        final com_velmerio_keeprunning_bean_CitySaveModelRealmProxyInterface objProxy = (com_velmerio_keeprunning_bean_CitySaveModelRealmProxyInterface) obj;
        // A key missing from the JSON leaves the field untouched, while an explicit JSON null sets
        // it to null.
        if (json.has("cityName")) {
            if (json.isNull("cityName")) {
                objProxy.realmSet$cityName(null);
            } else {
                objProxy.realmSet$cityName((String) json.getString("cityName"));
            }
        }
        if (json.has("primaryKey")) {
            if (json.isNull("primaryKey")) {
                objProxy.realmSet$primaryKey(null);
            } else {
                objProxy.realmSet$primaryKey((String) json.getString("primaryKey"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static CitySaveModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // The stream is read into a plain object first, and the object is copied into the Realm
        // only after the whole JSON object has been parsed.
        final CitySaveModel obj = new CitySaveModel();
        final com_velmerio_keeprunning_bean_CitySaveModelRealmProxyInterface objProxy = (com_velmerio_keeprunning_bean_CitySaveModelRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("cityName")) {
                // A null token must still be consumed with skipValue so the reader moves on to the
                // next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cityName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cityName(null);
                }
            } else if (name.equals("primaryKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$primaryKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$primaryKey(null);
                }
            } else {
                // Unknown names are skipped together with their values, nested ones included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Must run inside a write transaction on this Realm.
        return realm.copyToRealm(obj);
    }

    static com_velmerio_keeprunning_bean_CitySaveModelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Fills the thread-local context that the constructor reads through
        // realm$injectObjectContext. The false argument means default values are not accepted.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(CitySaveModel.class), false, Collections.<String> emptyList());
        com_velmerio_keeprunning_bean_CitySaveModelRealmProxy obj = new com_velmerio_keeprunning_bean_CitySaveModelRealmProxy();
        // Cleared right afterwards, so a later construction on this thread cannot pick up this
        // row.
        objectContext.clear();
        return obj;
    }

    public static CitySaveModel copyOrUpdate(Realm realm, CitySaveModelColumnInfo columnInfo, CitySaveModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip these checks and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // Managed objects that belong to another thread's Realm are rejected.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object already managed by a Realm at the same path is returned unchanged
                // instead of being copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // The cache maps source objects already copied in this operation, so shared references
        // resolve to one copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CitySaveModel) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    public static CitySaveModel copy(Realm realm, CitySaveModelColumnInfo columnInfo, CitySaveModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checked again because copy can also be called directly.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CitySaveModel) cachedRealmObject;
        }

        final com_velmerio_keeprunning_bean_CitySaveModelRealmProxyInterface source = (com_velmerio_keeprunning_bean_CitySaveModelRealmProxyInterface) newObject;

        Table table = realm.getTable(CitySaveModel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Values are staged in the builder and written together when the row is created.
        builder.addString(columnInfo.cityNameColKey, source.realmGet$cityName());
        builder.addString(columnInfo.primaryKeyColKey, source.realmGet$primaryKey());

        com_velmerio_keeprunning_bean_CitySaveModelRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached under the source object, so later references to it in the same operation reuse
        // this row.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    public static long insert(Realm realm, CitySaveModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // An object already managed by a Realm at the same path is not inserted again, and its
            // existing key is returned.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(CitySaveModel.class);
        long tableNativePtr = table.getNativePtr();
        CitySaveModelColumnInfo columnInfo = (CitySaveModelColumnInfo) realm.getSchema().getColumnInfo(CitySaveModel.class);
        // Always creates a new row.
        long objKey = OsObject.createRow(table);
        // The key is cached before the fields are written, mapping the source object to its new
        // row.
        cache.put(object, objKey);
        String realmGet$cityName = ((com_velmerio_keeprunning_bean_CitySaveModelRealmProxyInterface) object).realmGet$cityName();
        // Null values are not written, so the new row keeps the column's default.
        if (realmGet$cityName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cityNameColKey, objKey, realmGet$cityName, false);
        }
        String realmGet$primaryKey = ((com_velmerio_keeprunning_bean_CitySaveModelRealmProxyInterface) object).realmGet$primaryKey();
        if (realmGet$primaryKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.primaryKeyColKey, objKey, realmGet$primaryKey, false);
        }
        return objKey;
    }

    public static long insertOrUpdate(Realm realm, CitySaveModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(CitySaveModel.class);
        long tableNativePtr = table.getNativePtr();
        CitySaveModelColumnInfo columnInfo = (CitySaveModelColumnInfo) realm.getSchema().getColumnInfo(CitySaveModel.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$cityName = ((com_velmerio_keeprunning_bean_CitySaveModelRealmProxyInterface) object).realmGet$cityName();
        // Unlike insert, a null value is written explicitly as null.
        if (realmGet$cityName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cityNameColKey, objKey, realmGet$cityName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cityNameColKey, objKey, false);
        }
        String realmGet$primaryKey = ((com_velmerio_keeprunning_bean_CitySaveModelRealmProxyInterface) object).realmGet$primaryKey();
        if (realmGet$primaryKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.primaryKeyColKey, objKey, realmGet$primaryKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.primaryKeyColKey, objKey, false);
        }
        return objKey;
    }

    public static CitySaveModel createDetachedCopy(CitySaveModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null past maxDepth or for a null source.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CitySaveModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CitySaveModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An object already copied at this depth or shallower is reused as is. One first
            // copied at depth 3 and met again at depth 1 is refilled, and its recorded depth
            // becomes 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (CitySaveModel) cachedObject.object;
            }
            unmanagedObject = (CitySaveModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_velmerio_keeprunning_bean_CitySaveModelRealmProxyInterface unmanagedCopy = (com_velmerio_keeprunning_bean_CitySaveModelRealmProxyInterface) unmanagedObject;
        com_velmerio_keeprunning_bean_CitySaveModelRealmProxyInterface realmSource = (com_velmerio_keeprunning_bean_CitySaveModelRealmProxyInterface) realmObject;
        // Values are read through the managed getters and set on the plain copy, which is not tied
        // to any Realm.
        unmanagedCopy.realmSet$cityName(realmSource.realmGet$cityName());
        unmanagedCopy.realmSet$primaryKey(realmSource.realmGet$primaryKey());

        return unmanagedObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // copyOrUpdate and insert call this to find the Realm and row that a managed object
        // belongs to.
        return proxyState;
    }
}
