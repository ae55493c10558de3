/*
 * Binds the CountrySaveModel model to Realm storage: a proxy subclass reads and writes its stored
 * row, and static helpers create, copy, insert, update and detach objects of this type. Its table
 * has a string primary key, countryName, and a stateList column of links to StateSaveModel rows.
 * Each instance gets its Realm, row and column keys from the thread's BaseRealm.objectContext,
 * which callers set just before construction and clear right after. Copy and insert paths walk the
 * state list and pass each element to the StateSaveModel proxy's matching helper, sharing one
 * identity cache so an object reached twice maps to one row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.velmerio.keeprunning.bean.CountrySaveModel;
import com.velmerio.keeprunning.bean.StateSaveModel;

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
 * RealmObjectProxy for com.velmerio.keeprunning.bean.CountrySaveModel
 */
public class com_velmerio_keeprunning_bean_CountrySaveModelRealmProxy extends CountrySaveModel
        implements RealmObjectProxy, com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface {
    private static final String NO_ALIAS = "";
    /**
     * Column keys of this type's table, taken from the object context on injection; every accessor
     * reads its column key from here.
     */
    private CountrySaveModelColumnInfo columnInfo;
    /**
     * Holds the Realm and row this proxy is bound to; it is null until realm$injectObjectContext
     * runs, so every accessor depends on injection having happened first.
     */
    private ProxyState<CountrySaveModel> proxyState;
    /**
     * Lazily created view over the stored link list, reused by realmGet$stateList so repeated
     * reads return the same RealmList instance.
     */
    private RealmList<StateSaveModel> stateListRealmList;

    /**
     * Package-private; meant to be built only while BaseRealm.objectContext holds a row, as
     * newProxyInstance and the primary-key lookups arrange. proxyState must already be filled from
     * that context when this body runs, or this line throws NullPointerException. Marking
     * construction finished ends the phase in which the setters only apply default values.
     */
    com_velmerio_keeprunning_bean_CountrySaveModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread's current object context into this proxy once; the early return keeps a
     * second call from rebinding a proxy that is already bound. The caller must have set the
     * context on this thread beforehand.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        // The context is thread-local, so a proxy only sees values set on the thread that
        // constructs it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (CountrySaveModelColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<CountrySaveModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue and excludeFields decide whether realmSet$stateList does anything
        // while the object is still under construction.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid runs before each read, so use of a closed Realm or a wrong thread fails here
     * rather than in the row access.
     */
    @Override
    public String realmGet$countryName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.countryNameColKey);
    }

    /**
     * countryName is the primary key and is fixed once the row exists: during construction the
     * call is ignored, and afterwards it throws RealmException after first confirming the Realm is
     * valid.
     */
    @Override
    public void realmSet$countryName(String value) {
        if (proxyState.isUnderConstruction()) {
            // The primary key is set when the object is created.
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'countryName' cannot be changed after object was created.");
    }

    @Override
    public RealmList<StateSaveModel> realmGet$stateList() {
        proxyState.getRealm$realm().checkIfValid();
        // Use the cached list if available
        if (stateListRealmList != null) {
            return stateListRealmList;
        } else {
            // The OsList is a live view of the stored links, so the cached RealmList stays current
            // without being rebuilt.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.stateListColKey);
            stateListRealmList = new RealmList<StateSaveModel>(StateSaveModel.class, osList, proxyState.getRealm$realm());
            return stateListRealmList;
        }
    }

    /**
     * Replaces the stored link list with the elements of value. During construction the call only
     * acts when default values are accepted and stateList is not excluded, which lets JSON import
     * fill the list itself after creation. Outside construction it writes straight to the row.
     */
    @Override
    public void realmSet$stateList(RealmList<StateSaveModel> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("stateList")) {
                return;
            }
            // Unmanaged elements are copied into the Realm before they are linked
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<StateSaveModel> original = value;
                value = new RealmList<StateSaveModel>();
                for (StateSaveModel item : original) {
                    // Null and already managed elements are kept as they are; only unmanaged ones
                    // go through copyToRealmOrUpdate, so the new list holds managed objects in the
                    // original order.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.stateListColKey);
        // When the new list has as many elements as the stored one, each slot is overwritten in
        // place; otherwise the stored list is emptied and rebuilt. For example, three elements
        // over three stored links give three setRow calls, while three over two give removeAll and
        // then three addRow calls.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                StateSaveModel linkedObject = value.get(i);
                // Each element is checked with checkValidObject before its object key is stored,
                // since only a managed object's proxy state carries a row to link to.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // A null value leaves the stored list empty, so null and an empty list produce the
            // same stored result.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                StateSaveModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Holds the column keys for countryName and stateList; proxies read and write columns through
     * these keys rather than by name.
     */
    static final class CountrySaveModelColumnInfo extends ColumnInfo {
        long countryNameColKey;
        long stateListColKey;

        CountrySaveModelColumnInfo(OsSchemaInfo schemaInfo) {
            // The 2 is the number of columns this info tracks, matching the two addColumnDetails
            // calls below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CountrySaveModel");
            this.countryNameColKey = addColumnDetails("countryName", "countryName", objectSchemaInfo);
            this.stateListColKey = addColumnDetails("stateList", "stateList", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean); the mutable flag goes to the base class, and the two keys are
         * filled by the copy(src, dst) override.
         */
        CountrySaveModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CountrySaveModelColumnInfo(this, mutable);
        }

        /**
         * Copies both column keys; a new persisted field needs its key added here as well as in
         * the schema constructor.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CountrySaveModelColumnInfo src = (CountrySaveModelColumnInfo) rawSrc;
            final CountrySaveModelColumnInfo dst = (CountrySaveModelColumnInfo) rawDst;
            dst.countryNameColKey = src.countryNameColKey;
            dst.stateListColKey = src.stateListColKey;
        }
    }

    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo as the table
     * shape this proxy expects.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public static final class ClassNameHelper {
        /**
         * Internal table name, the same name used by the schema builder and the column lookup.
         */
        public static final String INTERNAL_CLASS_NAME = "CountrySaveModel";
    }

    /**
     * Describes the two persisted properties: countryName as the string primary key, and stateList
     * as a list of links to the StateSaveModel class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "CountrySaveModel",
                false, 2, 0);
        builder.addPersistedProperty("", "countryName", RealmFieldType.STRING, true, false, false);
        builder.addPersistedLinkProperty("", "stateList", RealmFieldType.LIST, "StateSaveModel");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called with the open Realm's schema to resolve this type's column keys.
     */
    public static CountrySaveModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CountrySaveModelColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "CountrySaveModel";
    }

    /**
     * Builds or updates a managed CountrySaveModel from a JSONObject. With update set, it first
     * looks for a row whose countryName equals the JSON value, or is null when the JSON value is
     * null or absent, since JSONObject.isNull is true for a missing key. If a row matches, a proxy
     * is bound to it; otherwise a new object is created with that primary key, and creation needs
     * a countryName key or throws IllegalArgumentException.
     */
    public static CountrySaveModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        CountrySaveModel obj = null;
        if (update) {
            Table table = realm.getTable(CountrySaveModel.class);
            final CountrySaveModelColumnInfo columnInfo = (CountrySaveModelColumnInfo) realm.getSchema().getColumnInfo(CountrySaveModel.class);
            long pkColumnKey = columnInfo.countryNameColKey;
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("countryName")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("countryName"));
            }
            // A matching row is wrapped in a proxy with defaults off; the finally block clears the
            // thread's context even if construction throws, so the next proxy built on this thread
            // cannot pick up this row.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CountrySaveModel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_velmerio_keeprunning_bean_CountrySaveModelRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Listing stateList as excluded makes realmSet$stateList ignore any default list
            // during creation, so the JSON array handled below is the only content.
            if (json.has("stateList")) {
                excludeFields.add("stateList");
            }
            if (json.has("countryName")) {
                if (json.isNull("countryName")) {
                    // A JSON null countryName creates the object with a null primary key; the true
                    // flag lets default values apply to fields not in excludeFields.
                    obj = (io.realm.com_velmerio_keeprunning_bean_CountrySaveModelRealmProxy) realm.createObjectInternal(CountrySaveModel.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_velmerio_keeprunning_bean_CountrySaveModelRealmProxy) realm.createObjectInternal(CountrySaveModel.class, json.getString("countryName"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'countryName'.");
            }
        }
        // obj is a proxy on both branches by this point, so the cast to the accessor interface
        // holds.
        final com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface objProxy = (com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface) obj;
        // A JSON null clears the list. An array replaces it: the existing links are cleared first,
        // then each element is created or updated through the StateSaveModel proxy with the same
        // update flag and appended in array order. A missing stateList key leaves the list as it
        // was.
        if (json.has("stateList")) {
            if (json.isNull("stateList")) {
                objProxy.realmSet$stateList(null);
            } else {
                objProxy.realmGet$stateList().clear();
                JSONArray array = json.getJSONArray("stateList");
                for (int i = 0; i < array.length(); i++) {
                    com.velmerio.keeprunning.bean.StateSaveModel item = com_velmerio_keeprunning_bean_StateSaveModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$stateList().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged CountrySaveModel, then copies it with
     * copyToRealmOrUpdate, so a row with the same countryName is updated rather than duplicated.
     * Unknown names are skipped. The primary key must appear, even as null, or
     * IllegalArgumentException is thrown once the whole object has been read.
     */
    @SuppressWarnings("cast")
    public static CountrySaveModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        CountrySaveModel obj = new CountrySaveModel();
        final com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface objProxy = (com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("countryName")) {
                // A JSON null is consumed with skipValue before null is stored, which keeps the
                // reader positioned at the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$countryName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$countryName(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("stateList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$stateList(null);
                } else {
                    // State objects are read recursively from the same reader and appended in
                    // order to a fresh unmanaged list.
                    objProxy.realmSet$stateList(new RealmList<com.velmerio.keeprunning.bean.StateSaveModel>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.velmerio.keeprunning.bean.StateSaveModel item = com_velmerio_keeprunning_bean_StateSaveModelRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$stateList().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        if (jsonHasPrimaryKey) {
            return realm.copyToRealmOrUpdate(obj);
        } else {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'countryName'.");
        }
    }

    /**
     * Wraps an existing row in a new proxy. The context is set with defaults refused and no
     * excluded fields, then cleared right after, so the constructor and injection see exactly this
     * row.
     */
    static com_velmerio_keeprunning_bean_CountrySaveModelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted for the new proxy
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(CountrySaveModel.class), false, Collections.<String>emptyList());
        com_velmerio_keeprunning_bean_CountrySaveModelRealmProxy obj = new com_velmerio_keeprunning_bean_CountrySaveModelRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed CountrySaveModel for object. An object already managed by a Realm at the
     * same path is returned as is, and one from a Realm on another thread is rejected; frozen
     * objects skip both checks. Otherwise the cache is consulted, and with update set the primary
     * key is looked up: a match is updated in place through update, while a miss, or update false,
     * goes to copy, which creates a new row.
     */
    public static CountrySaveModel copyOrUpdate(Realm realm, CountrySaveModelColumnInfo columnInfo, CountrySaveModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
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
        // A source object already handled in this call tree returns its earlier result, which
        // keeps shared and cyclic references pointing at one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CountrySaveModel) cachedRealmObject;
        }
        CountrySaveModel realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CountrySaveModel.class);
            long pkColumnKey = columnInfo.countryNameColKey;
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface) object).realmGet$countryName();
            if (primaryKeyValue == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, (String) primaryKeyValue);
            }
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_velmerio_keeprunning_bean_CountrySaveModelRealmProxy();
                    // The bound proxy is cached before update runs, so a path that leads back to
                    // this source object reuses the same managed object.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row has this key, so the update turns into a plain copy that creates the row.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from the primary key of newObject, then fills its state list. The result
     * is cached before the list is walked, so an element path that leads back to newObject reuses
     * this copy. Each element comes from the cache or from StateSaveModel's copyOrUpdate with the
     * same update flag; a null source list leaves the new list as created.
     */
    public static CountrySaveModel copy(Realm realm, CountrySaveModelColumnInfo columnInfo, CountrySaveModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CountrySaveModel) cachedRealmObject;
        }

        com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface) newObject;

        Table table = realm.getTable(CountrySaveModel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.countryNameColKey, realmObjectSource.realmGet$countryName());

        io.realm.com_velmerio_keeprunning_bean_CountrySaveModelRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        RealmList<com.velmerio.keeprunning.bean.StateSaveModel> stateListList = realmObjectSource.realmGet$stateList();
        if (stateListList != null) {
            RealmList<com.velmerio.keeprunning.bean.StateSaveModel> stateListRealmList = realmObjectCopy.realmGet$stateList();
            // The new row's list is cleared before adding, so no default contents remain ahead of
            // the copied elements.
            stateListRealmList.clear();
            for (int i = 0; i < stateListList.size(); i++) {
                com.velmerio.keeprunning.bean.StateSaveModel stateListItem = stateListList.get(i);
                com.velmerio.keeprunning.bean.StateSaveModel cachestateList = (com.velmerio.keeprunning.bean.StateSaveModel) cache.get(stateListItem);
                if (cachestateList != null) {
                    stateListRealmList.add(cachestateList);
                } else {
                    stateListRealmList.add(com_velmerio_keeprunning_bean_StateSaveModelRealmProxy.copyOrUpdate(realm, (com_velmerio_keeprunning_bean_StateSaveModelRealmProxy.StateSaveModelColumnInfo) realm.getSchema().getColumnInfo(com.velmerio.keeprunning.bean.StateSaveModel.class), stateListItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Inserts object and its state list without building proxies, returning the row key; a managed
     * object of this Realm just returns its own key. A row with the same countryName already
     * present makes throwDuplicatePrimaryKeyException throw, so this method never overwrites. Each
     * list element is taken from the cache or inserted through StateSaveModel's insert, then
     * linked in order.
     */
    public static long insert(Realm realm, CountrySaveModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(CountrySaveModel.class);
        long tableNativePtr = table.getNativePtr();
        CountrySaveModelColumnInfo columnInfo = (CountrySaveModelColumnInfo) realm.getSchema().getColumnInfo(CountrySaveModel.class);
        long pkColumnKey = columnInfo.countryNameColKey;
        Object primaryKeyValue = ((com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface) object).realmGet$countryName();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // createRowWithPrimaryKey returns the new row's key, which is what the cache and the
            // return value hold.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is cached before list elements are inserted, so elements that refer back to this
        // object resolve to this row.
        cache.put(object, rowIndex);
        RealmList<com.velmerio.keeprunning.bean.StateSaveModel> stateListList = ((com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface) object).realmGet$stateList();
        if (stateListList != null) {
            OsList stateListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.stateListColKey);
            for (com.velmerio.keeprunning.bean.StateSaveModel stateListItem : stateListList) {
                Long cacheItemIndexstateList = cache.get(stateListItem);
                if (cacheItemIndexstateList == null) {
                    cacheItemIndexstateList = com_velmerio_keeprunning_bean_StateSaveModelRealmProxy.insert(realm, stateListItem, cache);
                }
                stateListOsList.addRow(cacheItemIndexstateList);
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insert that shares one table, column info and cache across all objects. An
     * object already in the cache is skipped, and a managed object of this Realm is only recorded
     * with its own key. The rest follow the single-object insert, including the duplicate-key
     * exception, which ends the batch at that object.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CountrySaveModel.class);
        long tableNativePtr = table.getNativePtr();
        CountrySaveModelColumnInfo columnInfo = (CountrySaveModelColumnInfo) realm.getSchema().getColumnInfo(CountrySaveModel.class);
        long pkColumnKey = columnInfo.countryNameColKey;
        CountrySaveModel object = null;
        while (objects.hasNext()) {
            object = (CountrySaveModel) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                Object primaryKeyValue = ((com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface) object).realmGet$countryName();
                long rowIndex = Table.NO_MATCH;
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
                RealmList<com.velmerio.keeprunning.bean.StateSaveModel> stateListList = ((com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface) object).realmGet$stateList();
                if (stateListList != null) {
                    OsList stateListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.stateListColKey);
                    for (com.velmerio.keeprunning.bean.StateSaveModel stateListItem : stateListList) {
                        Long cacheItemIndexstateList = cache.get(stateListItem);
                        if (cacheItemIndexstateList == null) {
                            cacheItemIndexstateList = com_velmerio_keeprunning_bean_StateSaveModelRealmProxy.insert(realm, stateListItem, cache);
                        }
                        stateListOsList.addRow(cacheItemIndexstateList);
                    }
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same countryName is reused instead of raising an
     * error, and its stored state list is brought in line with the object's list. Elements are
     * resolved from the cache or through StateSaveModel's insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, CountrySaveModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(CountrySaveModel.class);
        long tableNativePtr = table.getNativePtr();
        CountrySaveModelColumnInfo columnInfo = (CountrySaveModelColumnInfo) realm.getSchema().getColumnInfo(CountrySaveModel.class);
        long pkColumnKey = columnInfo.countryNameColKey;
        Object primaryKeyValue = ((com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface) object).realmGet$countryName();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // The stored list is opened even when the object's list is null, so a null list clears the
        // stored links through removeAll.
        OsList stateListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.stateListColKey);
        RealmList<com.velmerio.keeprunning.bean.StateSaveModel> stateListList = ((com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface) object).realmGet$stateList();
        if (stateListList != null && stateListList.size() == stateListOsList.size()) {
            // For lists of equal lengths, each element is set directly.
            int objects = stateListList.size();
            for (int i = 0; i < objects; i++) {
                com.velmerio.keeprunning.bean.StateSaveModel stateListItem = stateListList.get(i);
                Long cacheItemIndexstateList = cache.get(stateListItem);
                if (cacheItemIndexstateList == null) {
                    cacheItemIndexstateList = com_velmerio_keeprunning_bean_StateSaveModelRealmProxy.insertOrUpdate(realm, stateListItem, cache);
                }
                stateListOsList.setRow(i, cacheItemIndexstateList);
            }
        } else {
            // Different lengths, or a null list, rebuild from empty: a stored list of 4 links and
            // an object list of 2 leave exactly those 2 links.
            stateListOsList.removeAll();
            if (stateListList != null) {
                for (com.velmerio.keeprunning.bean.StateSaveModel stateListItem : stateListList) {
                    Long cacheItemIndexstateList = cache.get(stateListItem);
                    if (cacheItemIndexstateList == null) {
                        cacheItemIndexstateList = com_velmerio_keeprunning_bean_StateSaveModelRealmProxy.insertOrUpdate(realm, stateListItem, cache);
                    }
                    stateListOsList.addRow(cacheItemIndexstateList);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: cached objects are skipped, managed objects of this Realm are
     * only recorded by key, and every other object has its row found or created and its state list
     * synced the same way as in the single-object form.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CountrySaveModel.class);
        long tableNativePtr = table.getNativePtr();
        CountrySaveModelColumnInfo columnInfo = (CountrySaveModelColumnInfo) realm.getSchema().getColumnInfo(CountrySaveModel.class);
        long pkColumnKey = columnInfo.countryNameColKey;
        CountrySaveModel object = null;
        while (objects.hasNext()) {
            object = (CountrySaveModel) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                Object primaryKeyValue = ((com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface) object).realmGet$countryName();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                OsList stateListOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.stateListColKey);
                RealmList<com.velmerio.keeprunning.bean.StateSaveModel> stateListList = ((com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface) object).realmGet$stateList();
                if (stateListList != null && stateListList.size() == stateListOsList.size()) {
                    // For lists of equal lengths, each element is set directly.
                    int size = stateListList.size();
                    for (int i = 0; i < size; i++) {
                        com.velmerio.keeprunning.bean.StateSaveModel stateListItem = stateListList.get(i);
                        Long cacheItemIndexstateList = cache.get(stateListItem);
                        if (cacheItemIndexstateList == null) {
                            cacheItemIndexstateList = com_velmerio_keeprunning_bean_StateSaveModelRealmProxy.insertOrUpdate(realm, stateListItem, cache);
                        }
                        stateListOsList.setRow(i, cacheItemIndexstateList);
                    }
                } else {
                    stateListOsList.removeAll();
                    if (stateListList != null) {
                        for (com.velmerio.keeprunning.bean.StateSaveModel stateListItem : stateListList) {
                            Long cacheItemIndexstateList = cache.get(stateListItem);
                            if (cacheItemIndexstateList == null) {
                                cacheItemIndexstateList = com_velmerio_keeprunning_bean_StateSaveModelRealmProxy.insertOrUpdate(realm, stateListItem, cache);
                            }
                            stateListOsList.addRow(cacheItemIndexstateList);
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes an unmanaged copy of a managed object, following state links down to maxDepth levels.
     * Past maxDepth, or for null input, it returns null. The cache maps each managed object to its
     * copy and the smallest depth it was copied at, so shared objects yield one copy and cycles
     * end.
     */
    public static CountrySaveModel createDetachedCopy(CountrySaveModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CountrySaveModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CountrySaveModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (CountrySaveModel)cachedObject.object;
            }
            // Seen again at a smaller depth, the same copy is refilled so its links reach further.
            // For example, a country first copied at depth 1 with maxDepth 1 got a null stateList;
            // meeting it again at depth 0 refills it with its states.
            unmanagedObject = (CountrySaveModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface unmanagedCopy = (com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface) unmanagedObject;
        com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface realmSource = (com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$countryName(realmSource.realmGet$countryName());

        // Deep copy of stateList
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null, not to an empty list; with maxDepth 0 a
            // country comes back with its name and a null stateList.
            unmanagedCopy.realmSet$stateList(null);
        } else {
            RealmList<com.velmerio.keeprunning.bean.StateSaveModel> managedstateListList = realmSource.realmGet$stateList();
            RealmList<com.velmerio.keeprunning.bean.StateSaveModel> unmanagedstateListList = new RealmList<com.velmerio.keeprunning.bean.StateSaveModel>();
            unmanagedCopy.realmSet$stateList(unmanagedstateListList);
            // Each element is copied one level deeper through StateSaveModel's createDetachedCopy,
            // which shares this cache.
            int nextDepth = currentDepth + 1;
            int size = managedstateListList.size();
            for (int i = 0; i < size; i++) {
                com.velmerio.keeprunning.bean.StateSaveModel item = com_velmerio_keeprunning_bean_StateSaveModelRealmProxy.createDetachedCopy(managedstateListList.get(i), nextDepth, maxDepth, cache);
                unmanagedstateListList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row realmObject with the values of newObject in one builder call and
     * returns realmObject. List elements come from the cache or from StateSaveModel's copyOrUpdate
     * with update forced to true. A null source list is written as an empty list, so it clears the
     * stored links.
     */
    static CountrySaveModel update(Realm realm, CountrySaveModelColumnInfo columnInfo, CountrySaveModel realmObject, CountrySaveModel newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface realmObjectTarget = (com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface) realmObject;
        com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_bean_CountrySaveModelRealmProxyInterface) newObject;
        Table table = realm.getTable(CountrySaveModel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.countryNameColKey, realmObjectSource.realmGet$countryName());
        RealmList<com.velmerio.keeprunning.bean.StateSaveModel> stateListList = realmObjectSource.realmGet$stateList();
        if (stateListList != null) {
            RealmList<com.velmerio.keeprunning.bean.StateSaveModel> stateListManagedCopy = new RealmList<com.velmerio.keeprunning.bean.StateSaveModel>();
            for (int i = 0; i < stateListList.size(); i++) {
                com.velmerio.keeprunning.bean.StateSaveModel stateListItem = stateListList.get(i);
                com.velmerio.keeprunning.bean.StateSaveModel cachestateList = (com.velmerio.keeprunning.bean.StateSaveModel) cache.get(stateListItem);
                if (cachestateList != null) {
                    stateListManagedCopy.add(cachestateList);
                } else {
                    stateListManagedCopy.add(com_velmerio_keeprunning_bean_StateSaveModelRealmProxy.copyOrUpdate(realm, (com_velmerio_keeprunning_bean_StateSaveModelRealmProxy.StateSaveModelColumnInfo) realm.getSchema().getColumnInfo(com.velmerio.keeprunning.bean.StateSaveModel.class), stateListItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.stateListColKey, stateListManagedCopy);
        } else {
            builder.addObjectList(columnInfo.stateListColKey, new RealmList<com.velmerio.keeprunning.bean.StateSaveModel>());
        }

        // Nothing is written to the row until this call; the values gathered above are applied
        // together.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Returns "Invalid object" for a deleted or closed object; otherwise it returns something like
     * CountrySaveModel = proxy[{countryName:France},{stateList:RealmList<StateSaveModel>[3]}],
     * which shows the list size but not its elements.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CountrySaveModel = proxy[");
        stringBuilder.append("{countryName:");
        stringBuilder.append(realmGet$countryName() != null ? realmGet$countryName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stateList:");
        stringBuilder.append("RealmList<StateSaveModel>[").append(realmGet$stateList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, table name and row key, all of which equals also compares, so equal
     * proxies hash alike. The long key is folded into an int with key ^ (key >>> 32); a key of 7
     * contributes 7.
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
     * Two proxies are equal only when they point at the same row of the same table in Realms with
     * the same path, the same frozen state and the same version.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_velmerio_keeprunning_bean_CountrySaveModelRealmProxy aCountrySaveModel = (com_velmerio_keeprunning_bean_CountrySaveModelRealmProxy)o;

        BaseRealm thisRealm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aCountrySaveModel.proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCountrySaveModel.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aCountrySaveModel.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
