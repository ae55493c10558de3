/*
 * A Realm proxy subclass of TodayXhsBean that stores the bean's three string fields (onlyKey as
 * primary key, xhs and imgUrl) as columns of one table row. Instances are bound to a row through a
 * thread-local object context that callers fill before construction and clear after;
 * realm$injectObjectContext copies that context into proxyState, and every getter and setter reads
 * or writes the row through it. The static helpers move data into the table along several routes:
 * JSON objects and streams, deep copies of unmanaged beans (copyOrUpdate, copy, update), and
 * direct native inserts (insert, insertOrUpdate). createDetachedCopy moves data the other way,
 * into plain unmanaged beans.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.velmerio.keeprunning.bean.TodayXhsBean;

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
 * Instances act as managed TodayXhsBean objects whose field accessors go to a table row instead of
 * Java fields; unmanaged beans are handled only by the static helpers.
 */
public class com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxy extends com.velmerio.keeprunning.bean.TodayXhsBean
    implements RealmObjectProxy, com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface {

    /**
     * Holds the numeric column keys for the three columns, looked up once from the schema so
     * accessors can address columns without name lookups.
     */
    static final class TodayXhsBeanColumnInfo extends ColumnInfo {
        long onlyKeyColKey;
        long xhsColKey;
        long imgUrlColKey;

        /**
         * Reserves room for three columns and resolves each key by name in the "TodayXhsBean"
         * object schema; the Java field names and column names are identical here.
         */
        TodayXhsBeanColumnInfo(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TodayXhsBean");
            this.onlyKeyColKey = addColumnDetails("onlyKey", "onlyKey", objectSchemaInfo);
            this.xhsColKey = addColumnDetails("xhs", "xhs", objectSchemaInfo);
            this.imgUrlColKey = addColumnDetails("imgUrl", "imgUrl", objectSchemaInfo);
        }

        /**
         * Creates a copy of another column set with the requested mutability, then copies the
         * three keys across.
         */
        TodayXhsBeanColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TodayXhsBeanColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be instances of this class, since the casts would fail on any other
         * ColumnInfo.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TodayXhsBeanColumnInfo src = (TodayXhsBeanColumnInfo) rawSrc;
            final TodayXhsBeanColumnInfo dst = (TodayXhsBeanColumnInfo) rawDst;
            dst.onlyKeyColKey = src.onlyKeyColKey;
            dst.xhsColKey = src.xhsColKey;
            dst.imgUrlColKey = src.imgUrlColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class initializes and shared by all callers of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this instance's Realm, taken from the object context during injection.
     */
    private TodayXhsBeanColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm, row, default-value mode and excluded fields; null until
     * realm$injectObjectContext runs.
     */
    private ProxyState<com.velmerio.keeprunning.bean.TodayXhsBean> proxyState;

    com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxy() {
        // proxyState must already hold a ProxyState at this point, built by
        // realm$injectObjectContext from the thread's object context; every shown creation site
        // fills that context before calling new.
        proxyState.setConstructionFinished();
    }

    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // Returns early so a second injection never replaces the Realm and row already bound to
        // this proxy.
        if (this.proxyState != null) {
            return;
        }

        // Reads the per-thread context that the caller set just before construction; the cast
        // assumes its column info belongs to this class.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TodayXhsBeanColumnInfo) context.getColumnInfo();

        this.proxyState = new ProxyState<com.velmerio.keeprunning.bean.TodayXhsBean>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$onlyKey() {
        // checkIfValid runs before the read so that a closed Realm or a call from the wrong thread
        // fails before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.onlyKeyColKey);
    }

    public void realmSet$onlyKey(String value) {
        // During construction the key has already been written when the row was created, so the
        // call is ignored; after construction the key is immutable and any call throws.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'onlyKey' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$xhs() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.xhsColKey);
    }

    public void realmSet$xhs(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Writes through the table by object key, with the trailing true flag used for
                // these construction-time writes, instead of through the row accessor used after
                // construction.
                row.getTable().setNull(columnInfo.xhsColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.xhsColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // Outside construction, null clears the column and any other value replaces it; both paths
        // check validity first.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.xhsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.xhsColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$imgUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.imgUrlColKey);
    }

    public void realmSet$imgUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.imgUrlColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.imgUrlColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.imgUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.imgUrlColKey, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares three persisted properties and no computed ones for the "TodayXhsBean" class.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "TodayXhsBean", false, 3, 0);
        // arguments: isPrimaryKey, isIndexed, isRequired
        builder.addPersistedProperty(NO_ALIAS, "onlyKey", RealmFieldType.STRING, true, false, false);
        // All three properties are strings and none is marked required, so null is a legal value
        // for each, the primary key included.
        builder.addPersistedProperty(NO_ALIAS, "xhs", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "imgUrl", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh column set for the given schema each time it is called.
     */
    public static TodayXhsBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TodayXhsBeanColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "TodayXhsBean";
    }

    public static final class ClassNameHelper {
        /**
         * Table-facing class name, which matches getSimpleClassName.
         */
        public static final String INTERNAL_CLASS_NAME = "TodayXhsBean";
    }

    @SuppressWarnings("cast")
    public static com.velmerio.keeprunning.bean.TodayXhsBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        com.velmerio.keeprunning.bean.TodayXhsBean obj = null;
        // With update, the existing row is located by primary key first; a null key is searched
        // with findFirstNull because findFirstString cannot match null.
        if (update) {
            Table table = realm.getTable(com.velmerio.keeprunning.bean.TodayXhsBean.class);
            TodayXhsBeanColumnInfo columnInfo = (TodayXhsBeanColumnInfo) realm.getSchema().getColumnInfo(com.velmerio.keeprunning.bean.TodayXhsBean.class);
            long pkColumnKey = columnInfo.onlyKeyColKey;
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("onlyKey")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("onlyKey"));
            }
            // When a row matches, the proxy wraps it directly, so only the xhs and imgUrl values
            // below are applied to it.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is cleared in finally so a failing constructor cannot leave this
                    // row bound for the next proxy created on the thread.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.velmerio.keeprunning.bean.TodayXhsBean.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; a new row needs the key, so a JSON
        // object without an "onlyKey" entry is rejected.
        if (obj == null) {
            if (json.has("onlyKey")) {
                if (json.isNull("onlyKey")) {
                    // An explicit JSON null creates the row with a null primary key.
                    obj = (io.realm.com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxy) realm.createObjectInternal(com.velmerio.keeprunning.bean.TodayXhsBean.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxy) realm.createObjectInternal(com.velmerio.keeprunning.bean.TodayXhsBean.class, json.getString("onlyKey"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'onlyKey'.");
            }
        }
        final com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface objProxy = (com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface) obj;
        // Fields missing from the JSON leave the column untouched, while an explicit JSON null
        // clears it; for example {"onlyKey":"a","xhs":null} clears xhs and keeps imgUrl.
        if (json.has("xhs")) {
            if (json.isNull("xhs")) {
                objProxy.realmSet$xhs(null);
            } else {
                objProxy.realmSet$xhs((java.lang.String) json.getString("xhs"));
            }
        }
        if (json.has("imgUrl")) {
            if (json.isNull("imgUrl")) {
                objProxy.realmSet$imgUrl(null);
            } else {
                objProxy.realmSet$imgUrl((java.lang.String) json.getString("imgUrl"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static com.velmerio.keeprunning.bean.TodayXhsBean createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        final com.velmerio.keeprunning.bean.TodayXhsBean obj = new com.velmerio.keeprunning.bean.TodayXhsBean();
        final com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface objProxy = (com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface) obj;
        // Values are gathered into an unmanaged bean first and written to the Realm only after the
        // whole object has been read.
        reader.beginObject();
        boolean hasOnlyKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("onlyKey")) {
                // A null token must still be consumed with skipValue before moving on, or the
                // reader would stay positioned on that value.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$onlyKey((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$onlyKey(null);
                }
                // Marks the key as seen even when its value is null, because a null key counts as
                // present.
                hasOnlyKey = true;
            } else if (name.equals("xhs")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$xhs((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$xhs(null);
                }
            } else if (name.equals("imgUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$imgUrl((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$imgUrl(null);
                }
            } else {
                // Unknown names have their values skipped, so extra JSON members are ignored
                // rather than rejected.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key check can only happen after endObject, because members may appear in any order.
        if (!hasOnlyKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'onlyKey'.");
        }
        // copyToRealmOrUpdate lets a stream object with an existing key overwrite that row instead
        // of failing.
        return realm.copyToRealmOrUpdate(obj);
    }

    static com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Binds the given row to the next proxy built on this thread; the context is cleared right
        // after construction so it does not leak to later objects.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.velmerio.keeprunning.bean.TodayXhsBean.class), false, Collections.<String>emptyList());
        io.realm.com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxy obj = new io.realm.com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static com.velmerio.keeprunning.bean.TodayXhsBean copyOrUpdate(Realm realm, TodayXhsBeanColumnInfo columnInfo, com.velmerio.keeprunning.bean.TodayXhsBean object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live managed object needs no copy. A frozen object skips this shortcut and is copied
        // like an unmanaged one.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // An object managed by a Realm on another thread cannot be read here, so the call
                // throws before any data moves.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file path means the object already lives in this Realm and
                // is returned unchanged.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results, so an object reached twice
        // during one copy yields a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.velmerio.keeprunning.bean.TodayXhsBean) cachedRealmObject;
        } else {
            com.velmerio.keeprunning.bean.TodayXhsBean realmObject = null;
            boolean canUpdate = update;
            // With update, an existing row that has the same primary key is reused and
            // overwritten; if no row matches, canUpdate drops to false and a new row is created
            // instead.
            if (canUpdate) {
                Table table = realm.getTable(com.velmerio.keeprunning.bean.TodayXhsBean.class);
                long pkColumnKey = columnInfo.onlyKeyColKey;
                String value = ((com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface) object).realmGet$onlyKey();
                long rowIndex = Table.NO_MATCH;
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnKey);
                } else {
                    rowIndex = table.findFirstString(pkColumnKey, value);
                }
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxy();
                        // Cached before update runs so that later references to the same source
                        // object resolve to this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // Exactly one route is taken: update overwrites the matched row, and copy creates a
            // new row.
            if (canUpdate) {
                return update(realm, columnInfo, realmObject, object, cache, flags);
            } else {
                return copy(realm, columnInfo, object, update, cache, flags);
            }
        }
    }

    public static com.velmerio.keeprunning.bean.TodayXhsBean copy(Realm realm, TodayXhsBeanColumnInfo columnInfo, com.velmerio.keeprunning.bean.TodayXhsBean newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source object copied earlier in the same operation returns its existing copy instead
        // of creating a second row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.velmerio.keeprunning.bean.TodayXhsBean) cachedRealmObject;
        } else {
            com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface) newObject;
            Table table = realm.getTable(com.velmerio.keeprunning.bean.TodayXhsBean.class);
            // All three values, the key included, go into a single builder so the new row is
            // created with its key and fields set together.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.addString(columnInfo.onlyKeyColKey, realmObjectSource.realmGet$onlyKey());
            builder.addString(columnInfo.xhsColKey, realmObjectSource.realmGet$xhs());
            builder.addString(columnInfo.imgUrlColKey, realmObjectSource.realmGet$imgUrl());
            // createNewObject creates the row, and newProxyInstance wraps it in a proxy bound to
            // this Realm.
            io.realm.com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
            cache.put(newObject, realmObjectCopy);
            return realmObjectCopy;
        }
    }

    public static long insert(Realm realm, com.velmerio.keeprunning.bean.TodayXhsBean object, Map<RealmModel,Long> cache) {
        // An object already managed by this Realm is not inserted again; its object key is
        // returned as is.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.velmerio.keeprunning.bean.TodayXhsBean.class);
        long tableNativePtr = table.getNativePtr();
        TodayXhsBeanColumnInfo columnInfo = (TodayXhsBeanColumnInfo) realm.getSchema().getColumnInfo(com.velmerio.keeprunning.bean.TodayXhsBean.class);
        long pkColumnKey = columnInfo.onlyKeyColKey;
        com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface proxyObject = (com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface) object;
        String primaryKeyValue = proxyObject.realmGet$onlyKey();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // insert never overwrites an existing row: a matching key leads to
        // throwDuplicatePrimaryKeyException instead of reuse.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The cache is filled before the fields are written, recording the row as soon as it
        // exists.
        cache.put(object, rowIndex);
        String realmGet$xhs = proxyObject.realmGet$xhs();
        // Null values are skipped rather than written, so the new row keeps whatever its columns
        // hold after creation.
        if (realmGet$xhs != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.xhsColKey, rowIndex, realmGet$xhs, false);
        }
        String realmGet$imgUrl = proxyObject.realmGet$imgUrl();
        if (realmGet$imgUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imgUrlColKey, rowIndex, realmGet$imgUrl, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert that resolves the table, column keys and native pointer once and reuses
     * them for every object.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.velmerio.keeprunning.bean.TodayXhsBean.class);
        long tableNativePtr = table.getNativePtr();
        TodayXhsBeanColumnInfo columnInfo = (TodayXhsBeanColumnInfo) realm.getSchema().getColumnInfo(com.velmerio.keeprunning.bean.TodayXhsBean.class);
        long pkColumnKey = columnInfo.onlyKeyColKey;
        com.velmerio.keeprunning.bean.TodayXhsBean object = null;
        while (objects.hasNext()) {
            object = (com.velmerio.keeprunning.bean.TodayXhsBean) objects.next();
            // Objects already in the cache, such as repeats in the iterator, are handled only
            // once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from this Realm only has its existing key recorded, and no
                    // row is written for it.
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface proxyObject = (com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface) object;
            String primaryKeyValue = proxyObject.realmGet$onlyKey();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            // As in the single-object insert, a key that already exists in the table leads to the
            // duplicate-key exception.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$xhs = proxyObject.realmGet$xhs();
            if (realmGet$xhs != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.xhsColKey, rowIndex, realmGet$xhs, false);
            }
            String realmGet$imgUrl = proxyObject.realmGet$imgUrl();
            if (realmGet$imgUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.imgUrlColKey, rowIndex, realmGet$imgUrl, false);
            }
        }
    }

    public static long insertOrUpdate(Realm realm, com.velmerio.keeprunning.bean.TodayXhsBean object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.velmerio.keeprunning.bean.TodayXhsBean.class);
        long tableNativePtr = table.getNativePtr();
        TodayXhsBeanColumnInfo columnInfo = (TodayXhsBeanColumnInfo) realm.getSchema().getColumnInfo(com.velmerio.keeprunning.bean.TodayXhsBean.class);
        long pkColumnKey = columnInfo.onlyKeyColKey;
        com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface proxyObject = (com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface) object;
        String primaryKeyValue = proxyObject.realmGet$onlyKey();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Unlike insert, a row that has the same key is reused and its fields are overwritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$xhs = proxyObject.realmGet$xhs();
        // Null is written explicitly so that a null field in the source clears an existing value;
        // for example, an existing row with xhs "x" and a source with xhs null ends with xhs null.
        if (realmGet$xhs != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.xhsColKey, rowIndex, realmGet$xhs, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.xhsColKey, rowIndex, false);
        }
        String realmGet$imgUrl = proxyObject.realmGet$imgUrl();
        if (realmGet$imgUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imgUrlColKey, rowIndex, realmGet$imgUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imgUrlColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same cache and same-Realm skips as the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.velmerio.keeprunning.bean.TodayXhsBean.class);
        long tableNativePtr = table.getNativePtr();
        TodayXhsBeanColumnInfo columnInfo = (TodayXhsBeanColumnInfo) realm.getSchema().getColumnInfo(com.velmerio.keeprunning.bean.TodayXhsBean.class);
        long pkColumnKey = columnInfo.onlyKeyColKey;
        com.velmerio.keeprunning.bean.TodayXhsBean object = null;
        while (objects.hasNext()) {
            object = (com.velmerio.keeprunning.bean.TodayXhsBean) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface proxyObject = (com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface) object;
            String primaryKeyValue = proxyObject.realmGet$onlyKey();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            // Only missing keys create a row; existing rows are reused, and no duplicate check
            // applies.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$xhs = proxyObject.realmGet$xhs();
            // The same explicit null writes as in the single-object insertOrUpdate, so null source
            // fields clear existing values.
            if (realmGet$xhs != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.xhsColKey, rowIndex, realmGet$xhs, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.xhsColKey, rowIndex, false);
            }
            String realmGet$imgUrl = proxyObject.realmGet$imgUrl();
            if (realmGet$imgUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.imgUrlColKey, rowIndex, realmGet$imgUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.imgUrlColKey, rowIndex, false);
            }
        }
    }

    public static com.velmerio.keeprunning.bean.TodayXhsBean createDetachedCopy(com.velmerio.keeprunning.bean.TodayXhsBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past maxDepth, or for a null source, the result is null, which bounds the walk through
        // linked objects.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records, for each managed source, its unmanaged copy and the smallest depth at
        // which it was reached.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.velmerio.keeprunning.bean.TodayXhsBean unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.velmerio.keeprunning.bean.TodayXhsBean();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a shallower depth is reused. If the object is now reached
            // at a shallower depth, for example first at 2 and now at 1 (1 >= 2 is false), it is
            // refilled and minDepth drops to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.velmerio.keeprunning.bean.TodayXhsBean) cachedObject.object;
            }
            unmanagedObject = (com.velmerio.keeprunning.bean.TodayXhsBean) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface unmanagedCopy = (com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface) unmanagedObject;
        com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface realmSource = (com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface) realmObject;
        // All three values are read from the managed source, so each read checks that its Realm is
        // still valid.
        unmanagedCopy.realmSet$onlyKey(realmSource.realmGet$onlyKey());
        unmanagedCopy.realmSet$xhs(realmSource.realmGet$xhs());
        unmanagedCopy.realmSet$imgUrl(realmSource.realmGet$imgUrl());
        return unmanagedObject;
    }

    /**
     * Overwrites the row of realmObject, an existing managed object, with the values of newObject
     * and returns the managed object.
     */
    static com.velmerio.keeprunning.bean.TodayXhsBean update(Realm realm, TodayXhsBeanColumnInfo columnInfo, com.velmerio.keeprunning.bean.TodayXhsBean realmObject, com.velmerio.keeprunning.bean.TodayXhsBean newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface realmObjectTarget = (com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface) realmObject;
        com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxyInterface) newObject;
        Table table = realm.getTable(com.velmerio.keeprunning.bean.TodayXhsBean.class);
        // The builder holds all three values, the key included, and updateExistingTopLevelObject
        // applies them to the row that already has that key.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.onlyKeyColKey, realmObjectSource.realmGet$onlyKey());
        builder.addString(columnInfo.xhsColKey, realmObjectSource.realmGet$xhs());
        builder.addString(columnInfo.imgUrlColKey, realmObjectSource.realmGet$imgUrl());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A deleted object or a closed Realm yields the fixed text instead of reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The output looks like TodayXhsBean = proxy[{onlyKey:a},{xhs:null},{imgUrl:u}], with null
        // shown as the word null.
        StringBuilder stringBuilder = new StringBuilder("TodayXhsBean = proxy[");
        stringBuilder.append("{onlyKey:");
        stringBuilder.append(realmGet$onlyKey() != null ? realmGet$onlyKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{xhs:");
        stringBuilder.append(realmGet$xhs() != null ? realmGet$xhs() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imgUrl:");
        stringBuilder.append(realmGet$imgUrl() != null ? realmGet$imgUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash comes from row identity (file path, table name and object key), not from field
        // values, so it stays the same when the fields change.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Uses the usual 17/31 combination; a null path or table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit object key into an int by XORing its high and low halves; for key 5 the
        // high half is 0, so the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only other instances of this exact proxy class can be equal, so an unmanaged
        // TodayXhsBean never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        io.realm.com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxy aTodayXhsBean = (io.realm.com_velmerio_keeprunning_bean_TodayXhsBeanRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aTodayXhsBean.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Objects from Realm files at different paths are never equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen object and a live one are never equal, even when they share the same row.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Both Realms must be at the same version, so the same row seen at two different versions
        // compares unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTodayXhsBean.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // After path, state, version and table match, equality comes down to the object key.
        if (proxyState.getRow$realm().getObjectKey() != aTodayXhsBean.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
