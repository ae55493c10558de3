/*
 * Maps HotActionModel objects onto rows of a Realm table with five string columns (title, url,
 * actionId, detail, actionType) and two integer columns (id, clicks). HotActionModelColumnInfo
 * resolves the column keys from the schema, and each proxy instance reads and writes its row
 * through those keys. newProxyInstance fills a thread-local object context before construction so
 * that realm$injectObjectContext can take the realm, row and column info from it. Plain objects
 * enter the Realm through copyOrUpdate and copy, insert, insertOrUpdate or the two JSON factories,
 * and createDetachedCopy copies a managed object back into a plain HotActionModel.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.velmerio.keeprunning.bean.HotActionModel;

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
 * Realm proxy for {@link HotActionModel}. Field getters and setters are overridden so that they read from and
 * write to the underlying Realm row. The class has no primary key, so every copy or insert makes a new row.
 */
public class com_velmerio_keeprunning_bean_HotActionModelRealmProxy extends HotActionModel
    implements RealmObjectProxy, com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface {

    /**
     * Holds the native column key for each persisted field, looked up by column name in the
     * schema; every accessor and insert path addresses its column only through these keys.
     */
    static final class HotActionModelColumnInfo extends ColumnInfo {
        long titleColKey;
        long urlColKey;
        long actionIdColKey;
        long detailColKey;
        long idColKey;
        long clicksColKey;
        long actionTypeColKey;

        HotActionModelColumnInfo(OsSchemaInfo schemaInfo) {
            // The 7 passed to the base class matches the seven addColumnDetails calls below, so
            // adding a column means changing both.
            super(7);
            // The lookup uses the internal class name, which must match the name given in
            // createExpectedObjectSchemaInfo, getSimpleClassName and ClassNameHelper.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("HotActionModel");
            // Each call takes the Java field name and the internal column name, which are the same
            // for every column here, and returns the key the accessors use.
            this.titleColKey = addColumnDetails("title", "title", objectSchemaInfo);
            this.urlColKey = addColumnDetails("url", "url", objectSchemaInfo);
            this.actionIdColKey = addColumnDetails("actionId", "actionId", objectSchemaInfo);
            this.detailColKey = addColumnDetails("detail", "detail", objectSchemaInfo);
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.clicksColKey = addColumnDetails("clicks", "clicks", objectSchemaInfo);
            this.actionTypeColKey = addColumnDetails("actionType", "actionType", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base constructor copies the shared state with the requested
         * mutability, then copy(src, this) fills in the seven keys.
         */
        HotActionModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new HotActionModelColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final HotActionModelColumnInfo src = (HotActionModelColumnInfo) rawSrc;
            final HotActionModelColumnInfo dst = (HotActionModelColumnInfo) rawDst;
            dst.titleColKey = src.titleColKey;
            dst.urlColKey = src.urlColKey;
            dst.actionIdColKey = src.actionIdColKey;
            dst.detailColKey = src.detailColKey;
            dst.idColKey = src.idColKey;
            dst.clicksColKey = src.clicksColKey;
            dst.actionTypeColKey = src.actionTypeColKey;
        }
    }

    /**
     * Passed as the alias argument for the class and for every property in
     * createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class initializes; getExpectedObjectSchemaInfo hands out this same
     * instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and the accessors use them
     * without null checks.
     */
    private HotActionModelColumnInfo columnInfo;
    private ProxyState<HotActionModel> proxyState;

    /**
     * proxyState must already be set when this body runs, or this line throws
     * NullPointerException. Marking construction finished switches every setter from the
     * default-value branch to the normal write path.
     */
    com_velmerio_keeprunning_bean_HotActionModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent: once a state exists, a second call keeps the first realm and
        // row.
        if (this.proxyState != null) {
            return;
        }

        // Realm, row, column info, the accept-default flag and the excluded fields all come from
        // this one thread-local snapshot, so it must be filled on this same thread before the
        // proxy is built.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (HotActionModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<HotActionModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleColKey);
    }

    /**
     * Two-phase setter. Before construction finishes, a write is either dropped or stored as a
     * default value; after that, it goes straight to the row.
     */
    public void realmSet$title(String value) {
        // While under construction, the value is kept only if the context accepted default values.
        // newProxyInstance passes false, so setter calls made during its construction leave the
        // stored row values untouched.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The last argument true marks the write as a default value; null takes its own
                // call because the string column is nullable.
                row.getTable().setNull(columnInfo.titleColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.titleColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // Normal path: validate the Realm first, then clear the column on null or store the
        // string.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.titleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.titleColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$url() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.urlColKey);
    }

    /**
     * Same two-phase pattern as realmSet$title, applied to the url column.
     */
    public void realmSet$url(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.urlColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.urlColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.urlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.urlColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$actionId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.actionIdColKey);
    }

    /**
     * Same two-phase pattern as realmSet$title, applied to the actionId column.
     */
    public void realmSet$actionId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.actionIdColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$detail() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.detailColKey);
    }

    /**
     * Same two-phase pattern as realmSet$title, applied to the detail column.
     */
    public void realmSet$detail(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.detailColKey, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * No null branch here because the value is a primitive long and the column is required;
     * otherwise the flow matches realmSet$title.
     */
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.idColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.idColKey, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$clicks() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.clicksColKey);
    }

    /**
     * Same primitive two-phase pattern as realmSet$id, applied to the clicks column.
     */
    public void realmSet$clicks(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.clicksColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.clicksColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$actionType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.actionTypeColKey);
    }

    /**
     * Same two-phase pattern as realmSet$title, applied to the actionType column.
     */
    public void realmSet$actionType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.actionTypeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.actionTypeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.actionTypeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.actionTypeColKey, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Arguments: no alias, the internal class name, false for a non-embedded class, room for 7
        // persisted properties and 0 computed ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "HotActionModel", false, 7, 0);
        // The three flags are primary key, indexed and required. All are false for the string
        // columns, so they accept null and have no key or index.
        builder.addPersistedProperty(NO_ALIAS, "title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "url", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "actionId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "detail", RealmFieldType.STRING, false, false, false);
        // Only the two integer columns are marked required, which is why both JSON factories
        // reject a null id or clicks.
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "clicks", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "actionType", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column keys against the given schema, unlike copy(boolean), which clones
     * existing keys.
     */
    public static HotActionModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new HotActionModelColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "HotActionModel";
    }

    public static final class ClassNameHelper {
        /**
         * Must stay equal to the class name used in the schema builder and in getSimpleClassName.
         */
        public static final String INTERNAL_CLASS_NAME = "HotActionModel";
    }

    @SuppressWarnings("cast")
    public static HotActionModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        final HotActionModel obj = realm.createObjectInternal(HotActionModel.class, true, excludeFields);

        final com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface objProxy = (com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface) obj;
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                objProxy.realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("url")) {
            if (json.isNull("url")) {
                objProxy.realmSet$url(null);
            } else {
                objProxy.realmSet$url((String) json.getString("url"));
            }
        }
        if (json.has("actionId")) {
            if (json.isNull("actionId")) {
                objProxy.realmSet$actionId(null);
            } else {
                objProxy.realmSet$actionId((String) json.getString("actionId"));
            }
        }
        if (json.has("detail")) {
            if (json.isNull("detail")) {
                objProxy.realmSet$detail(null);
            } else {
                objProxy.realmSet$detail((String) json.getString("detail"));
            }
        }
        // id is required, so an explicit JSON null throws IllegalArgumentException; the string
        // fields above have already been set on the new object by then.
        if (json.has("id")) {
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            } else {
                objProxy.realmSet$id((long) json.getLong("id"));
            }
        }
        // Same rule as id: a null clicks throws, while a missing clicks key leaves the column as
        // it is.
        if (json.has("clicks")) {
            if (json.isNull("clicks")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'clicks' to null.");
            } else {
                objProxy.realmSet$clicks((long) json.getLong("clicks"));
            }
        }
        if (json.has("actionType")) {
            if (json.isNull("actionType")) {
                objProxy.realmSet$actionType(null);
            } else {
                objProxy.realmSet$actionType((String) json.getString("actionType"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static HotActionModel createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        final HotActionModel obj = new HotActionModel();
        final com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface objProxy = (com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("title")) {
                // peek tests for a JSON null without consuming it; in the null branch, skipValue
                // consumes the token so the reader stays on the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$title((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                }
            } else if (name.equals("url")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$url((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$url(null);
                }
            } else if (name.equals("actionId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$actionId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$actionId(null);
                }
            } else if (name.equals("detail")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$detail((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$detail(null);
                }
            } else if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    // A null id throws after its token has been consumed; nothing has been written
                    // to the Realm yet, because the object is still unmanaged.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                }
            } else if (name.equals("clicks")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$clicks((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'clicks' to null.");
                }
            } else if (name.equals("actionType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$actionType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$actionType(null);
                }
            } else {
                // Unknown keys are skipped along with their whole value, including nested objects
                // or arrays.
                reader.skipValue();
            }
        }
        // endObject consumes the closing brace after the last member; the managed copy returned is
        // a different instance from obj.
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    /**
     * Fills the thread-local context with the realm, row, column info from the schema, false for
     * accepting default values and no excluded fields, and only then constructs the proxy that
     * reads it. Clearing the context afterwards keeps a later construction on this thread from
     * picking up this row.
     */
    static com_velmerio_keeprunning_bean_HotActionModelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(HotActionModel.class), false, Collections.<String> emptyList());
        com_velmerio_keeprunning_bean_HotActionModelRealmProxy obj = new com_velmerio_keeprunning_bean_HotActionModelRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * A managed, non-frozen proxy from another thread makes this throw; one from a Realm at the
     * same path is returned without copying. Otherwise a cache hit returns the copy already made
     * in this operation, so an object reached twice maps to one row.
     */
    public static HotActionModel copyOrUpdate(Realm realm, HotActionModelColumnInfo columnInfo, HotActionModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
            // A proxy whose state has no Realm is not attached, so it falls through to the cache
            // check and copy.
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (HotActionModel) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    public static HotActionModel copy(Realm realm, HotActionModelColumnInfo columnInfo, HotActionModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checked again because callers may call copy directly without going through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (HotActionModel) cachedRealmObject;
        }

        // Reading through the proxy interface works whether the source is unmanaged or managed by
        // another Realm.
        final com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface source = (com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface) newObject;

        Table table = realm.getTable(HotActionModel.class);
        // The builder gathers all seven values and creates the row in one step at createNewObject,
        // with the caller's import flags.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.titleColKey, source.realmGet$title());
        builder.addString(columnInfo.urlColKey, source.realmGet$url());
        builder.addString(columnInfo.actionIdColKey, source.realmGet$actionId());
        builder.addString(columnInfo.detailColKey, source.realmGet$detail());
        builder.addInteger(columnInfo.idColKey, source.realmGet$id());
        builder.addInteger(columnInfo.clicksColKey, source.realmGet$clicks());
        builder.addString(columnInfo.actionTypeColKey, source.realmGet$actionType());

        com_velmerio_keeprunning_bean_HotActionModelRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Recorded before returning so that later lookups for the same source in this operation
        // reuse this proxy.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Returns the object key of the row. A proxy already in a Realm at the same path returns its
     * existing key without writing; unlike copyOrUpdate, no thread check is made here.
     */
    public static long insert(Realm realm, HotActionModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(HotActionModel.class);
        long tableNativePtr = table.getNativePtr();
        // Column keys are taken from the Realm's schema rather than passed in by the caller.
        HotActionModelColumnInfo columnInfo = (HotActionModelColumnInfo) realm.getSchema().getColumnInfo(HotActionModel.class);
        long objKey = OsObject.createRow(table);
        // The source is mapped to its new key before any field is written.
        cache.put(object, objKey);
        String realmGet$title = ((com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface) object).realmGet$title();
        // A null string is skipped, so that column keeps the value the new row was created with;
        // the final false marks each write as not a default value.
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, objKey, realmGet$title, false);
        }
        String realmGet$url = ((com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface) object).realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlColKey, objKey, realmGet$url, false);
        }
        String realmGet$actionId = ((com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface) object).realmGet$actionId();
        if (realmGet$actionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionIdColKey, objKey, realmGet$actionId, false);
        }
        String realmGet$detail = ((com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface) object).realmGet$detail();
        if (realmGet$detail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.detailColKey, objKey, realmGet$detail, false);
        }
        // Both integers are written on every call, since primitive getters cannot return null.
        Table.nativeSetLong(tableNativePtr, columnInfo.idColKey, objKey, ((com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface) object).realmGet$id(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.clicksColKey, objKey, ((com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface) object).realmGet$clicks(), false);
        String realmGet$actionType = ((com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface) object).realmGet$actionType();
        if (realmGet$actionType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionTypeColKey, objKey, realmGet$actionType, false);
        }
        return objKey;
    }

    /**
     * Same flow as insert, except that null strings are written explicitly with nativeSetNull
     * instead of being skipped.
     */
    public static long insertOrUpdate(Realm realm, HotActionModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(HotActionModel.class);
        long tableNativePtr = table.getNativePtr();
        HotActionModelColumnInfo columnInfo = (HotActionModelColumnInfo) realm.getSchema().getColumnInfo(HotActionModel.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$title = ((com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, objKey, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleColKey, objKey, false);
        }
        String realmGet$url = ((com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface) object).realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlColKey, objKey, realmGet$url, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlColKey, objKey, false);
        }
        String realmGet$actionId = ((com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface) object).realmGet$actionId();
        if (realmGet$actionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionIdColKey, objKey, realmGet$actionId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actionIdColKey, objKey, false);
        }
        String realmGet$detail = ((com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface) object).realmGet$detail();
        if (realmGet$detail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.detailColKey, objKey, realmGet$detail, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.detailColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.idColKey, objKey, ((com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface) object).realmGet$id(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.clicksColKey, objKey, ((com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface) object).realmGet$clicks(), false);
        String realmGet$actionType = ((com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface) object).realmGet$actionType();
        if (realmGet$actionType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionTypeColKey, objKey, realmGet$actionType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actionTypeColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Returns null when realmObject is null or currentDepth exceeds maxDepth. The cache maps each
     * source to its copy and the smallest depth it was reached at: reached first at depth 2 it is
     * stored with minDepth 2; at depth 3 (3 >= 2) the cached copy is returned as is; at depth 1 (1
     * < 2) the same copy is refilled and minDepth becomes 1.
     */
    public static HotActionModel createDetachedCopy(HotActionModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        HotActionModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new HotActionModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (HotActionModel) cachedObject.object;
            }
            unmanagedObject = (HotActionModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface unmanagedCopy = (com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface) unmanagedObject;
        com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface realmSource = (com_velmerio_keeprunning_bean_HotActionModelRealmProxyInterface) realmObject;
        // Each getter reads the managed source, so the source's Realm must still be valid here;
        // the seven scalar values are then set on the plain copy.
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        unmanagedCopy.realmSet$url(realmSource.realmGet$url());
        unmanagedCopy.realmSet$actionId(realmSource.realmGet$actionId());
        unmanagedCopy.realmSet$detail(realmSource.realmGet$detail());
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$clicks(realmSource.realmGet$clicks());
        unmanagedCopy.realmSet$actionType(realmSource.realmGet$actionType());

        return unmanagedObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
