/*
 * Binds CheckedFriendGroupBean to a Realm table with an int primary key groupTag and a list of
 * strings checkedGroup, so that a managed instance's getters and setters read and write its row
 * directly. Column keys are resolved once per schema into CheckedFriendGroupBeanColumnInfo. Each
 * proxy takes its realm, row, column info and default-value options from the thread's
 * BaseRealm.objectContext in realm$injectObjectContext, so every constructor call here sits
 * between objectContext.set and clear. Static entry points bring unmanaged data in: JSON objects
 * and streams, copyOrUpdate (which picks copy or update through OsObjectBuilder), and the insert
 * and insertOrUpdate families, which write rows and record object keys in a caller's cache.
 * createDetachedCopy goes the other way, and equals and hashCode identify a proxy by realm path,
 * table name and object key.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.velmerio.keeprunning.bean.CheckedFriendGroupBean;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the bean so a managed instance can be used wherever the bean is expected. The static
 * helpers cast both plain beans and proxies to the accessor interface, so the same realmGet$ and
 * realmSet$ calls work on either.
 */
@SuppressWarnings("all")
public class com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxy extends CheckedFriendGroupBean
    implements RealmObjectProxy, com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface {

    /**
     * Holds the two column keys of this class for one schema; every row access below goes through
     * these keys rather than through column names.
     */
    static final class CheckedFriendGroupBeanColumnInfo extends ColumnInfo {
        long groupTagColKey;
        long checkedGroupColKey;

        CheckedFriendGroupBeanColumnInfo(OsSchemaInfo schemaInfo) {
            // The 2 matches the two columns registered below. addColumnDetails looks each property
            // up by name in the object schema and returns its column key.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CheckedFriendGroupBean");
            this.groupTagColKey = this.addColumnDetails("groupTag", "groupTag", objectSchemaInfo);
            this.checkedGroupColKey = this.addColumnDetails("checkedGroup", "checkedGroup", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info with the given mutability, then copies the two keys
         * across through copy(src, this).
         */
        CheckedFriendGroupBeanColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CheckedFriendGroupBeanColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume source and target are this same subclass. A field added to the
            // class must also be copied here, or copies would keep a stale key.
            final CheckedFriendGroupBeanColumnInfo src = (CheckedFriendGroupBeanColumnInfo) rawSrc;
            final CheckedFriendGroupBeanColumnInfo dst = (CheckedFriendGroupBeanColumnInfo) rawDst;
            dst.groupTagColKey = src.groupTagColKey;
            dst.checkedGroupColKey = src.checkedGroupColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class initializes and handed out unchanged by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext; every accessor depends on columnInfo and proxyState
     * being set before it runs.
     */
    private CheckedFriendGroupBeanColumnInfo columnInfo;
    private ProxyState<CheckedFriendGroupBean> proxyState;
    /**
     * Lazily filled by realmGet$checkedGroup, then reused on later calls for as long as this proxy
     * exists.
     */
    private RealmList<String> checkedGroupRealmList;

    com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxy() {
        // Depends on proxyState already having been set by realm$injectObjectContext from the
        // thread's object context. Once construction is marked finished, the setters stop treating
        // writes as default values.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent: a second call keeps the row already bound instead of
        // rebinding to whatever the context holds now.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The caller must have put this class's column info into the context, or this cast fails.
        this.columnInfo = (CheckedFriendGroupBeanColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<CheckedFriendGroupBean>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two flags are read by realmSet$checkedGroup only while the object is still under
        // construction.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$groupTag() {
        // Fails fast when the realm instance can no longer be used, before any row access.
        proxyState.getRealm$realm().checkIfValid();
        // The integer column is read as a long and narrowed to int, matching the int values that
        // the helpers below write.
        return (int) proxyState.getRow$realm().getLong(columnInfo.groupTagColKey);
    }

    @Override
    public void realmSet$groupTag(int value) {
        // During construction a default key value is ignored, because the row already carries its
        // key. After construction, any call reaches the throw below, so a managed object's key
        // never changes through this setter.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must be loaded into proxyState.getRow$realm() to set the key.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'groupTag' cannot be changed after object was created.");
    }

    @Override
    public RealmList<String> realmGet$checkedGroup() {
        // Validity is checked even when the cached list is returned, so a closed realm is reported
        // on every call.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (checkedGroupRealmList != null) {
            return checkedGroupRealmList;
        } else {
            // The list is a live view over the row's STRING_LIST column. Caching it is therefore
            // enough, with no need to re-read the row.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.checkedGroupColKey, RealmFieldType.STRING_LIST);
            checkedGroupRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return checkedGroupRealmList;
        }
    }

    @Override
    public void realmSet$checkedGroup(RealmList<String> value) {
        // While the object is being built, a default list is written only if defaults are accepted
        // and the field is not excluded. For example, createOrUpdateUsingJsonObject excludes
        // checkedGroup when the JSON carries it, so the JSON value is not preceded by a default.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("checkedGroup")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // The column is cleared first, so the new value replaces the old contents. A null value
        // leaves an empty list, not a null column.
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.checkedGroupColKey, RealmFieldType.STRING_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }
        // Order is kept and null elements are stored as null entries; for example, ["a", null]
        // becomes the two entries a and null.
        for (String linkedObject : value) {
            if (linkedObject == null) {
                osList.addNull();
            } else {
                osList.addString(linkedObject);
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The count 2 matches the two properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "CheckedFriendGroupBean", false, 2, 0);
        // groupTag is declared as the required primary key, which the exceptions below about the
        // primary key and non-nullable 'groupTag' rely on.
        builder.addPersistedProperty(NO_ALIAS, "groupTag", RealmFieldType.INTEGER, true, false, true);
        // The false flag leaves the elements nullable, which is consistent with the addNull calls
        // elsewhere in this class.
        builder.addPersistedValueListProperty(NO_ALIAS, "checkedGroup", RealmFieldType.STRING_LIST, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys of this class against a concrete schema; the result is what the
     * other static methods receive as columnInfo.
     */
    public static CheckedFriendGroupBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CheckedFriendGroupBeanColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "CheckedFriendGroupBean";
    }

    public static final class ClassNameHelper {
        /**
         * Holds the table's class name as a constant, the same string that getSimpleClassName
         * returns.
         */
        public static final String INTERNAL_CLASS_NAME = "CheckedFriendGroupBean";
    }

    /**
     * On update, an existing row with the JSON's groupTag is reused. Otherwise a new object is
     * created with that key. In both cases checkedGroup is then taken from the JSON through
     * ProxyUtils. For example, update=true with {"groupTag":5} and a row 5 already present binds a
     * proxy to row 5 and creates nothing.
     */
    public static CheckedFriendGroupBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        // Only checkedGroup can ever be excluded, hence a capacity of 1.
        final List<String> excludeFields = new ArrayList<String>(1);
        com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(CheckedFriendGroupBean.class);
            long pkColumnKey = ((CheckedFriendGroupBeanColumnInfo) realm.getSchema().getColumnInfo(CheckedFriendGroupBean.class)).groupTagColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true for an absent key, so a missing or null groupTag
            // leaves NO_MATCH and control falls through to the create path.
            if (!json.isNull("groupTag")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("groupTag"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Binds the found row with defaults disabled. The finally clears the context
                    // even if construction throws, so a later proxy on this thread never sees a
                    // stale row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CheckedFriendGroupBean.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            if (json.has("checkedGroup")) {
                // Keeps any default for checkedGroup from being written during creation, since the
                // JSON value is applied right after.
                excludeFields.add("checkedGroup");
            }
            if (json.has("groupTag")) {
                if (json.isNull("groupTag")) {
                    obj = (io.realm.com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxy) realm.createObjectInternal(CheckedFriendGroupBean.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxy) realm.createObjectInternal(CheckedFriendGroupBean.class, json.getInt("groupTag"), true, excludeFields);
                }
            } else {
                // Reached whenever no existing row was used and the JSON has no groupTag key at
                // all, including the update case.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'groupTag'.");
            }
        }

        final com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface objProxy = (com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface) obj;
        // Runs on both the reused and the new object, so the list is always set from the JSON.
        ProxyUtils.setRealmListWithJsonObject(objProxy.realmGet$checkedGroup(), json, "checkedGroup");
        return obj;
    }

    /**
     * Fills a plain unmanaged bean from the stream and then hands it to copyToRealmOrUpdate.
     * Unknown names are skipped, and the stream must contain a non-null groupTag or the method
     * throws after reading the object.
     */
    public static CheckedFriendGroupBean createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        final CheckedFriendGroupBean obj = new CheckedFriendGroupBean();
        final com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface objProxy = (com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface) obj;
        reader.beginObject();
        boolean hasGroupTag = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("groupTag")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader stays at a
                    // consistent position.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'groupTag' to null.");
                } else {
                    objProxy.realmSet$groupTag((int) reader.nextInt());
                    hasGroupTag = true;
                }
            } else if (name.equals("checkedGroup")) {
                // ProxyUtils reads the JSON array into a new RealmList of strings, which replaces
                // the bean's list.
                objProxy.realmSet$checkedGroup(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, because groupTag may appear after checkedGroup in the
        // stream.
        if (!hasGroupTag) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'groupTag'.");
        }
        // Copies or updates by primary key, so an existing row with the same groupTag is updated
        // rather than duplicated.
        return realm.copyToRealmOrUpdate(obj);
    }

    static com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Binds the given row and this class's column info for the constructor below, which reads
        // them through realm$injectObjectContext. The context is cleared straight after
        // construction.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(CheckedFriendGroupBean.class), false, Collections.<String>emptyList());
        io.realm.com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxy obj = new io.realm.com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object itself if it is an unfrozen proxy already in this realm's file, and
     * throws if it belongs to a realm on another thread. Otherwise it looks in the cache, then
     * either updates the row matching groupTag or copies the object as a new row. Frozen proxies
     * skip the shortcut and are always copied or updated.
     */
    public static CheckedFriendGroupBean copyOrUpdate(Realm realm, CheckedFriendGroupBeanColumnInfo columnInfo, CheckedFriendGroupBean object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps sources to proxies already produced in this operation, so a repeated
        // source yields the same managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CheckedFriendGroupBean) cachedRealmObject;
        }

        io.realm.com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CheckedFriendGroupBean.class);
            long pkColumnKey = columnInfo.groupTagColKey;
            long rowIndex = table.findFirstLong(pkColumnKey, ((com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface) object).realmGet$groupTag());
            // With no row for this key the update request degrades to a plain copy, which creates
            // the row.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxy();
                    // Cached before update runs, so the same source met again during this
                    // operation resolves to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static CheckedFriendGroupBean copy(Realm realm, CheckedFriendGroupBeanColumnInfo columnInfo, CheckedFriendGroupBean newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Guards against writing the same source twice when it is reached more than once in one
        // operation.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CheckedFriendGroupBean) cachedRealmObject;
        }

        com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface) newObject;

        Table table = realm.getTable(CheckedFriendGroupBean.class);
        // The builder collects all values first and then creates the row in one step, applying the
        // caller's import flags.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.groupTagColKey, realmObjectSource.realmGet$groupTag());
        builder.addStringList(columnInfo.checkedGroupColKey, realmObjectSource.realmGet$checkedGroup());

        // Create the underlying object and cache it
        io.realm.com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // The cache maps the source object to its managed copy, so later lookups in the same
        // operation return it.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes a new row and returns its object key without creating a proxy. An unfrozen proxy
     * already in this file just yields its existing key. For example, inserting groupTag 7 when a
     * row 7 already exists throws a duplicate primary key exception instead of overwriting.
     */
    public static long insert(Realm realm, CheckedFriendGroupBean object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy managedObject = (RealmObjectProxy) object;
            if (managedObject.realmGet$proxyState().getRealm$realm() != null && managedObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return managedObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(CheckedFriendGroupBean.class);
        long tableNativePtr = table.getNativePtr();
        CheckedFriendGroupBeanColumnInfo columnInfo = (CheckedFriendGroupBeanColumnInfo) realm.getSchema().getColumnInfo(CheckedFriendGroupBean.class);
        long pkColumnKey = columnInfo.groupTagColKey;
        com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface) object;
        long objKey = Table.NO_MATCH;
        Integer primaryKeyValue = realmObjectSource.realmGet$groupTag();
        if (primaryKeyValue != null) {
            // Looks for an existing row with this key before creating one.
            objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, realmObjectSource.realmGet$groupTag());
        }
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, realmObjectSource.realmGet$groupTag());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is recorded before the list is written, so the cache holds the row even while
        // its list is being filled.
        cache.put(object, objKey);

        RealmList<String> checkedGroupList = realmObjectSource.realmGet$checkedGroup();
        // The new row's list starts empty, so elements are appended without clearing; a null
        // source list leaves it empty.
        if (checkedGroupList != null) {
            OsList checkedGroupOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.checkedGroupColKey);
            for (String checkedGroupItem : checkedGroupList) {
                if (checkedGroupItem == null) {
                    checkedGroupOsList.addNull();
                } else {
                    checkedGroupOsList.addString(checkedGroupItem);
                }
            }
        }
        return objKey;
    }

    /**
     * Table, pointer and column info are resolved once for the whole batch. Objects already in the
     * cache are skipped, so a bean repeated in the iterator is written once, and unfrozen proxies
     * from this file only record their existing key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(CheckedFriendGroupBean.class);
        long tableNativePtr = table.getNativePtr();
        CheckedFriendGroupBeanColumnInfo columnInfo = (CheckedFriendGroupBeanColumnInfo) realm.getSchema().getColumnInfo(CheckedFriendGroupBean.class);
        long pkColumnKey = columnInfo.groupTagColKey;
        while (objects.hasNext()) {
            CheckedFriendGroupBean object = (CheckedFriendGroupBean) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                final RealmObjectProxy managedObject = (RealmObjectProxy) object;
                if (managedObject.realmGet$proxyState().getRealm$realm() != null && managedObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, managedObject.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface) object;
            long objKey = Table.NO_MATCH;
            Integer primaryKeyValue = realmObjectSource.realmGet$groupTag();
            if (primaryKeyValue != null) {
                objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, realmObjectSource.realmGet$groupTag());
            }
            if (objKey == Table.NO_MATCH) {
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, realmObjectSource.realmGet$groupTag());
            } else {
                // As in the single-object insert, a key that is already present aborts with a
                // duplicate primary key exception.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, objKey);

            RealmList<String> checkedGroupList = realmObjectSource.realmGet$checkedGroup();
            if (checkedGroupList != null) {
                OsList checkedGroupOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.checkedGroupColKey);
                for (String checkedGroupItem : checkedGroupList) {
                    if (checkedGroupItem == null) {
                        checkedGroupOsList.addNull();
                    } else {
                        checkedGroupOsList.addString(checkedGroupItem);
                    }
                }
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same key is reused rather than rejected,
     * and its list is rewritten. For example, if row 7 holds ["a","b"] and the source has ["c"],
     * row 7 ends with ["c"]. A null source list leaves it empty.
     */
    public static long insertOrUpdate(Realm realm, CheckedFriendGroupBean object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy managedObject = (RealmObjectProxy) object;
            if (managedObject.realmGet$proxyState().getRealm$realm() != null && managedObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return managedObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(CheckedFriendGroupBean.class);
        long tableNativePtr = table.getNativePtr();
        CheckedFriendGroupBeanColumnInfo columnInfo = (CheckedFriendGroupBeanColumnInfo) realm.getSchema().getColumnInfo(CheckedFriendGroupBean.class);
        long pkColumnKey = columnInfo.groupTagColKey;
        com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface) object;
        long objKey = Table.NO_MATCH;
        Object primaryKeyValue = realmObjectSource.realmGet$groupTag();
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, realmObjectSource.realmGet$groupTag());
        }
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, realmObjectSource.realmGet$groupTag());
        }
        cache.put(object, objKey);

        OsList checkedGroupOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.checkedGroupColKey);
        // Clearing before appending is what turns the append loop into a replacement of the list.
        checkedGroupOsList.removeAll();
        RealmList<String> checkedGroupList = realmObjectSource.realmGet$checkedGroup();
        if (checkedGroupList != null) {
            for (String checkedGroupItem : checkedGroupList) {
                if (checkedGroupItem == null) {
                    checkedGroupOsList.addNull();
                } else {
                    checkedGroupOsList.addString(checkedGroupItem);
                }
            }
        }
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate. It resolves the table once, skips cached objects and same-file
     * proxies, and reuses existing rows found by groupTag.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(CheckedFriendGroupBean.class);
        long tableNativePtr = table.getNativePtr();
        CheckedFriendGroupBeanColumnInfo columnInfo = (CheckedFriendGroupBeanColumnInfo) realm.getSchema().getColumnInfo(CheckedFriendGroupBean.class);
        long pkColumnKey = columnInfo.groupTagColKey;
        while (objects.hasNext()) {
            CheckedFriendGroupBean object = (CheckedFriendGroupBean) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                final RealmObjectProxy managedObject = (RealmObjectProxy) object;
                if (managedObject.realmGet$proxyState().getRealm$realm() != null && managedObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, managedObject.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface) object;
            long objKey = Table.NO_MATCH;
            Object primaryKeyValue = realmObjectSource.realmGet$groupTag();
            if (primaryKeyValue != null) {
                objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, realmObjectSource.realmGet$groupTag());
            }
            if (objKey == Table.NO_MATCH) {
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, realmObjectSource.realmGet$groupTag());
            }
            cache.put(object, objKey);

            OsList checkedGroupOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.checkedGroupColKey);
            checkedGroupOsList.removeAll();
            RealmList<String> checkedGroupList = realmObjectSource.realmGet$checkedGroup();
            if (checkedGroupList != null) {
                for (String checkedGroupItem : checkedGroupList) {
                    if (checkedGroupItem == null) {
                        checkedGroupOsList.addNull();
                    } else {
                        checkedGroupOsList.addString(checkedGroupItem);
                    }
                }
            }
        }
    }

    /**
     * Returns null past maxDepth or for a null input. The cache stores each unmanaged copy with
     * the smallest depth at which it was built. If the object is reached again at the same or a
     * greater depth, the cached copy is returned as it is. If it is reached at a smaller depth,
     * for example first at depth 2 and then at depth 1, the same instance is refilled and its
     * minDepth drops to 1.
     */
    public static CheckedFriendGroupBean createDetachedCopy(CheckedFriendGroupBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CheckedFriendGroupBean unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CheckedFriendGroupBean();
            // The copy is cached before its fields are filled, so a reference back to this object
            // returns this instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (CheckedFriendGroupBean) cachedObject.object;
            }
            unmanagedObject = (CheckedFriendGroupBean) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface unmanagedCopy = (com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface) unmanagedObject;
        com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface realmSource = (com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$groupTag(realmSource.realmGet$groupTag());

        // Deep copy of checkedGroup
        unmanagedCopy.realmSet$checkedGroup(new RealmList<String>());
        // The strings go into a fresh unmanaged RealmList, so the detached copy does not share the
        // live list.
        unmanagedCopy.realmGet$checkedGroup().addAll(realmSource.realmGet$checkedGroup());

        return unmanagedObject;
    }

    /**
     * Writes every field of the source into the row bound to realmObject through
     * updateExistingTopLevelObject and returns that same managed object. groupTag is written with
     * the value the row was found by, so the key stays the same.
     */
    static CheckedFriendGroupBean update(Realm realm, CheckedFriendGroupBeanColumnInfo columnInfo, CheckedFriendGroupBean realmObject, CheckedFriendGroupBean newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface realmObjectTarget = (com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface) realmObject;
        com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxyInterface) newObject;
        Table table = realm.getTable(CheckedFriendGroupBean.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.groupTagColKey, realmObjectSource.realmGet$groupTag());
        builder.addStringList(columnInfo.checkedGroupColKey, realmObjectSource.realmGet$checkedGroup());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A proxy whose row or realm is no longer valid gets a fixed placeholder instead of
        // throwing on field access.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CheckedFriendGroupBean = proxy[");
        stringBuilder.append("{groupTag:");
        stringBuilder.append(realmGet$groupTag());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checkedGroup:");
        // The list is shown only by size; for example, groupTag 3 with two strings gives
        // "CheckedFriendGroupBean = proxy[{groupTag:3},{checkedGroup:RealmList<String>[2]}]".
        stringBuilder.append("RealmList<String>[").append(realmGet$checkedGroup().size()).append("]");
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
        // The hash depends only on where the row lives (file path, table, object key), not on
        // field values, so it stays stable when the list changes.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit object key into 32 bits by XOR-ing its high and low halves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class can be equal; a plain bean with the same values is
        // not equal.
        if (o == null || getClass() != o.getClass()) return false;
        io.realm.com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxy aCheckedFriendGroupBean = (io.realm.com_velmerio_keeprunning_bean_CheckedFriendGroupBeanRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aCheckedFriendGroupBean.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // Proxies of the same row compare unequal if one is frozen and the other is not, or if
        // they see different realm versions. Since hashCode ignores both, equal proxies still hash
        // alike.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCheckedFriendGroupBean.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // After path, version and table match, identity comes down to the row's object key.
        if (proxyState.getRow$realm().getObjectKey() != aCheckedFriendGroupBean.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
