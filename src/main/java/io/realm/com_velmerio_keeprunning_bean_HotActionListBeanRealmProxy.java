/*
 * Maps the HotActionListBean model onto one Realm table row that has a string primary key,
 * myPrimaryKey, and a list of links, value, to HotActionModel rows. A proxy instance is only built
 * while BaseRealm.objectContext holds a realm, row and column info: each creation site sets that
 * context, calls the constructor and then clears it, and realm$injectObjectContext copies it into
 * proxyState. copyOrUpdate either hands a found row to update or builds a new row in copy. The
 * insert and insertOrUpdate methods write to native tables directly and track a cache of
 * object-to-row keys, while the JSON and detached-copy methods convert in and out. Per-element
 * link work is passed to the matching static methods of the HotActionModel proxy with the same
 * cache, so each source object maps to a single row in one call.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.velmerio.keeprunning.bean.HotActionListBean;
import com.velmerio.keeprunning.bean.HotActionModel;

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
 * Accessors read and write the bound row, not superclass state. The only Java-side data kept
 * besides proxyState and columnInfo is the cached list wrapper.
 */
@SuppressWarnings("all")
public class com_velmerio_keeprunning_bean_HotActionListBeanRealmProxy extends HotActionListBean
    implements RealmObjectProxy, com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface {

    /**
     * Passed as the alias argument to every schema builder call below, for the class and for both
     * properties.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads, and getExpectedObjectSchemaInfo returns this same instance
     * each time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys resolved for the realm this proxy is bound to. They are set in
     * realm$injectObjectContext and used by every accessor to address the row.
     */
    private HotActionListBeanColumnInfo columnInfo;
    /**
     * Holds the realm, the row, the default-value flag and the excluded field names. The
     * constructor dereferences it, so it must already be filled from the object context by the
     * time the constructor body runs.
     */
    private ProxyState<HotActionListBean> proxyState;
    /**
     * Wrapper over the native link list, created lazily by realmGet$value and then returned on
     * every later call.
     */
    private RealmList<HotActionModel> valueRealmList;

    /**
     * Marks construction as done. After this, realmSet$myPrimaryKey throws instead of returning
     * quietly, and realmSet$value no longer applies its default-value filters.
     */
    com_velmerio_keeprunning_bean_HotActionListBeanRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early so that a second injection cannot rebind an already bound proxy to another
        // row.
        if (this.proxyState != null) {
            return;
        }

        // Reads the context that the creating code set just before construction. Every creation
        // site here clears it right after, so this only yields data while a constructor is
        // running.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (HotActionListBeanColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<HotActionListBean>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two values are consulted only by realmSet$value while the proxy is still under
        // construction.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$myPrimaryKey() {
        // Checks the realm before the row is read, so a closed or invalid realm fails here rather
        // than inside the native read.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.myPrimaryKeyColKey);
    }

    @Override
    public void realmSet$myPrimaryKey(String value) {
        // The row already received its key when it was created, through createObjectInternal,
        // createRowWithPrimaryKey or OsObjectBuilder. Any value assigned during construction is
        // therefore dropped.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Once construction is finished, the setter validates the realm and then always throws.
        // The key can only be written when the row is created.
        proxyState.getRealm$realm().checkIfValid();
        // Primary Key
        throw new RealmException("Primary key field 'myPrimaryKey' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<HotActionModel> realmGet$value() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (valueRealmList != null) {
            return valueRealmList;
        } else {
            // Obtains the native list stored in the value column of this proxy's row.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.valueColKey);
            valueRealmList = new RealmList<HotActionModel>(HotActionModel.class, osList, proxyState.getRealm$realm());
            return valueRealmList;
        }
    }

    @Override
    public void realmSet$value(RealmList<HotActionModel> value) {
        // The checks in this block only apply to assignments made during construction, such as a
        // field default value.
        if (proxyState.isUnderConstruction()) {
            // Contexts created with acceptDefaultValue set to false drop the initial list.
            // newProxyInstance and the update lookups both pass false.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject adds "value" to the excluded fields when its JSON
            // carries that field. The default is then skipped, and the JSON list is applied
            // afterwards.
            if (proxyState.getExcludeFields$realm().contains("value")) {
                return;
            }
            // The native list can only hold row keys, so unmanaged items are first copied in with
            // copyToRealmOrUpdate, while nulls and managed items are kept as they are. For
            // example, [managed A, unmanaged B] becomes [A, B'], where B' is the managed copy of
            // B.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<HotActionModel> original = value;
                value = new RealmList<HotActionModel>();
                for (HotActionModel item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // Both branches below write straight into this row's native list, replacing its whole
        // content.
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.valueColKey);

        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input
        // list is a filtered view of the same list.
        if (value != null && value.size() == osList.size()) {
            // Slots are overwritten in place. For example, three items written onto a three-row
            // list call setRow for i = 0, 1 and 2 and never empty the list in between.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                HotActionModel linkedObject = value.get(i);
                // Each element is checked before the cast to RealmObjectProxy, which is how its
                // row key is obtained.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // When the sizes differ or value is null, the list is emptied first. A null argument
            // therefore leaves an empty list rather than the old contents.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                HotActionModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The count 2 matches the two properties added below. Adding a field means changing this
        // count, the two add calls and the super(2) call in HotActionListBeanColumnInfo together.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "HotActionListBean", false, 2, 0);
        // The first boolean marks myPrimaryKey as the primary key and the last one leaves it not
        // required. A null key is therefore legal, which is why every lookup below branches to a
        // null search.
        builder.addPersistedProperty(NO_ALIAS, "myPrimaryKey", RealmFieldType.STRING, true, false, false);
        // Declares value as a list of links into the HotActionModel table.
        builder.addPersistedLinkProperty(NO_ALIAS, "value", RealmFieldType.LIST, "HotActionModel");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against the schema of an opened realm, not against the expected
     * schema above.
     */
    public static HotActionListBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new HotActionListBeanColumnInfo(schemaInfo);
    }

    /**
     * With update set, first looks for an existing row by key and wraps it. Otherwise, or when no
     * row is found, it creates a new row. Either way, the value list is filled from the JSON
     * afterwards.
     */
    public static HotActionListBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The capacity is 1 because "value" is the only field that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(1);
        com_velmerio_keeprunning_bean_HotActionListBeanRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(HotActionListBean.class);
            HotActionListBeanColumnInfo columnInfo = (HotActionListBeanColumnInfo) realm.getSchema().getColumnInfo(HotActionListBean.class);
            long pkColumnKey = columnInfo.myPrimaryKeyColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for an explicit null and for a missing key. With
            // update set, a JSON object without myPrimaryKey therefore searches for the row whose
            // key is null.
            if (json.isNull("myPrimaryKey")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("myPrimaryKey"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Passing false and an empty exclude list means the constructor ignores
                    // default values, so binding to the found row cannot overwrite its list.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(HotActionListBean.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_velmerio_keeprunning_bean_HotActionListBeanRealmProxy();
                } finally {
                    // Clearing in finally keeps the context from leaking into a later
                    // construction, even if the constructor throws.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when the lookup found no row. A new row is then created
        // with the JSON key.
        if (obj == null) {
            // Excluding value lets the JSON array, applied below, be the only source of the list's
            // content for the new row.
            if (json.has("value")) {
                excludeFields.add("value");
            }
            // A missing key throws, while an explicit null key creates a row keyed by null.
            if (json.has("myPrimaryKey")) {
                if (json.isNull("myPrimaryKey")) {
                    obj = (io.realm.com_velmerio_keeprunning_bean_HotActionListBeanRealmProxy) realm.createObjectInternal(HotActionListBean.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_velmerio_keeprunning_bean_HotActionListBeanRealmProxy) realm.createObjectInternal(HotActionListBean.class, json.getString("myPrimaryKey"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'myPrimaryKey'.");
            }
        }
        com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface objProxy = (com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface) obj;
        // Lists are handled the same way for found rows and new rows. A missing value field leaves
        // the list untouched.
        if (json.has("value")) {
            if (json.isNull("value")) {
                objProxy.realmSet$value(null);
            } else {
                // Clearing first makes the array replace the list rather than extend it. For
                // example, existing links [A, B] with a JSON array holding one object end as [C].
                objProxy.realmGet$value().clear();
                JSONArray array = json.getJSONArray("value");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is resolved by the HotActionModel proxy with the same update
                    // flag. getJSONObject throws JSONException if an element is not an object.
                    HotActionModel item = com_velmerio_keeprunning_bean_HotActionModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$value().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Always ends in copyToRealmOrUpdate, so a stream whose key matches an existing row overwrites
     * that row. It never throws for a duplicate key.
     */
    public static HotActionListBean createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Fields are collected on an instance made with new, which is not bound to a row, and it
        // only becomes managed in the final copy call.
        HotActionListBean obj = new HotActionListBean();
        com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface objProxy = (com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface) obj;
        reader.beginObject();
        boolean foundPrimaryKey = false;
        // Names may arrive in any order, and unknown names are skipped whole. A repeated "value"
        // name replaces the earlier list with a fresh one.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("myPrimaryKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$myPrimaryKey((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$myPrimaryKey(null);
                }
                foundPrimaryKey = true;
            } else if (name.equals("value")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$value(null);
                } else {
                    // Each nested call reads exactly one element object from the same reader
                    // before the loop checks hasNext again.
                    objProxy.realmSet$value(new RealmList<HotActionModel>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        HotActionModel item = com_velmerio_keeprunning_bean_HotActionModelRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$value().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Whether the key was present is only known after the whole object has been read, so the
        // check comes after endObject.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'myPrimaryKey'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Binds a new proxy to an existing row. This is the construction path that copy uses right
     * after it creates a row.
     */
    static com_velmerio_keeprunning_bean_HotActionListBeanRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(HotActionListBean.class), false, Collections.<String>emptyList());
        com_velmerio_keeprunning_bean_HotActionListBeanRealmProxy obj = new com_velmerio_keeprunning_bean_HotActionListBeanRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Objects already managed by this realm are returned unchanged, and the cache stops one source
     * object from being copied twice. When update is set and a row with the same key exists,
     * update rewrites it; otherwise copy makes a new row.
     */
    public static HotActionListBean copyOrUpdate(Realm realm, HotActionListBeanColumnInfo columnInfo, HotActionListBean object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this block and are always copied. A live object from another thread
        // throws, while a live object from another realm file falls through to be copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit returns the row already made for this object earlier in the same call, for
        // example when two lists share one item.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (HotActionListBean) cachedRealmObject;
        }

        HotActionListBean realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(HotActionListBean.class);
            long pkColumnKey = columnInfo.myPrimaryKeyColKey;
            String value = ((com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface) object).realmGet$myPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // A null key searches for the row whose key is null, matching the nullable primary key
            // column.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            // With no matching row, update mode falls back to copy, which creates the row.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_velmerio_keeprunning_bean_HotActionListBeanRealmProxy();
                    // Caching before update runs lets a link cycle that leads back to this object
                    // reuse the same row instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // copy still receives the original update flag, so linked HotActionModel items can be
        // updated even when this row is new.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static HotActionListBean copy(Realm realm, HotActionListBeanColumnInfo columnInfo, HotActionListBean newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Guards the case where copy is called directly with an object that has already been
        // copied.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (HotActionListBean) cachedRealmObject;
        }

        com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface) newObject;

        Table table = realm.getTable(HotActionListBean.class);
        // The flags are passed to the builder and are also forwarded to each linked item's
        // copyOrUpdate below.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.myPrimaryKeyColKey, realmObjectSource.realmGet$myPrimaryKey());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_velmerio_keeprunning_bean_HotActionListBeanRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<HotActionModel> valueList = realmObjectSource.realmGet$value();
        // A null source list leaves the new row with its list as created, with no links.
        if (valueList != null) {
            RealmList<HotActionModel> valueRealmList = realmObjectCopy.realmGet$value();
            valueRealmList.clear();
            for (int i = 0; i < valueList.size(); i++) {
                HotActionModel valueItem = valueList.get(i);
                // Items already copied in this call are reused. Any other item goes through
                // HotActionModel's copyOrUpdate with the same update flag and cache, so an item
                // listed twice becomes one row linked twice.
                HotActionModel cacheitem = (HotActionModel) cache.get(valueItem);
                if (cacheitem != null) {
                    valueRealmList.add(cacheitem);
                } else {
                    valueRealmList.add(com_velmerio_keeprunning_bean_HotActionModelRealmProxy.copyOrUpdate(realm, (com_velmerio_keeprunning_bean_HotActionModelRealmProxy.HotActionModelColumnInfo) realm.getSchema().getColumnInfo(HotActionModel.class), valueItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes the object without building proxies and returns its row key. Unlike insertOrUpdate, a
     * key that already exists raises a duplicate primary key error instead of updating the row.
     */
    public static long insert(Realm realm, HotActionListBean object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A live object already managed by this realm file is not written again, and only its
            // existing key is returned.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(HotActionListBean.class);
        long tableNativePtr = table.getNativePtr();
        HotActionListBeanColumnInfo columnInfo = (HotActionListBeanColumnInfo) realm.getSchema().getColumnInfo(HotActionListBean.class);
        long pkColumnKey = columnInfo.myPrimaryKeyColKey;
        String primaryKeyValue = ((com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface) object).realmGet$myPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // The row is created only after the lookup confirms the key is unused. Both a null key and
        // a string key go through the same check.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row key is cached before the list is filled, so links that cycle back to this object
        // find it in the cache.
        cache.put(object, rowIndex);
        RealmList<HotActionModel> valueList = ((com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface) object).realmGet$value();
        if (valueList != null) {
            OsList valueOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.valueColKey);
            for (HotActionModel valueItem : valueList) {
                // Items that already have a key in the cache are linked directly. Any other item
                // is inserted recursively, and the link is appended to the new row's empty list.
                Long cacheItemIndexvalue = cache.get(valueItem);
                if (cacheItemIndexvalue == null) {
                    cacheItemIndexvalue = com_velmerio_keeprunning_bean_HotActionModelRealmProxy.insert(realm, valueItem, cache);
                }
                valueOsList.addRow(cacheItemIndexvalue);
            }
        }
        return rowIndex;
    }

    /**
     * The table, its pointer and the column keys are looked up once for the whole batch. Each
     * object then goes through the same steps as the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(HotActionListBean.class);
        long tableNativePtr = table.getNativePtr();
        HotActionListBeanColumnInfo columnInfo = (HotActionListBeanColumnInfo) realm.getSchema().getColumnInfo(HotActionListBean.class);
        long pkColumnKey = columnInfo.myPrimaryKeyColKey;
        HotActionListBean object = null;
        while (objects.hasNext()) {
            object = (HotActionListBean) objects.next();
            // Objects already present in the cache, such as a repeat in the iterator or an item
            // inserted earlier through a list, are skipped rather than failing as duplicates.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects from the same realm file are only recorded in the cache, so
                    // later links to them resolve without a write.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = ((com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface) object).realmGet$myPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            RealmList<HotActionModel> valueList = ((com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface) object).realmGet$value();
            if (valueList != null) {
                OsList valueOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.valueColKey);
                for (HotActionModel valueItem : valueList) {
                    Long cacheItemIndexvalue = cache.get(valueItem);
                    if (cacheItemIndexvalue == null) {
                        cacheItemIndexvalue = com_velmerio_keeprunning_bean_HotActionModelRealmProxy.insert(realm, valueItem, cache);
                    }
                    valueOsList.addRow(cacheItemIndexvalue);
                }
            }
        }
    }

    /**
     * Like insert, but a found key reuses its row instead of throwing. The row's list is then made
     * to match the source list exactly.
     */
    public static long insertOrUpdate(Realm realm, HotActionListBean object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(HotActionListBean.class);
        long tableNativePtr = table.getNativePtr();
        HotActionListBeanColumnInfo columnInfo = (HotActionListBeanColumnInfo) realm.getSchema().getColumnInfo(HotActionListBean.class);
        long pkColumnKey = columnInfo.myPrimaryKeyColKey;
        String primaryKeyValue = ((com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface) object).realmGet$myPrimaryKey();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // The native list is opened even when the source list is null, because that case still
        // empties it below.
        OsList valueOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.valueColKey);
        RealmList<HotActionModel> valueList = ((com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface) object).realmGet$value();
        if (valueList != null && valueList.size() == valueOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input
            // list is a filtered view of the same list.
            int objects = valueList.size();
            // For example, a source list of two items onto a two-row list calls setRow for slot 0
            // and then slot 1.
            for (int i = 0; i < objects; i++) {
                HotActionModel valueItem = valueList.get(i);
                Long cacheItemIndexvalue = cache.get(valueItem);
                if (cacheItemIndexvalue == null) {
                    cacheItemIndexvalue = com_velmerio_keeprunning_bean_HotActionModelRealmProxy.insertOrUpdate(realm, valueItem, cache);
                }
                valueOsList.setRow(i, cacheItemIndexvalue);
            }
        } else {
            // In other cases, we can just clear the list and add every object. The version above does exactly
            // the same but with added overhead of checking list elements on each iteration.
            valueOsList.removeAll();
            if (valueList != null) {
                for (HotActionModel valueItem : valueList) {
                    Long cacheItemIndexvalue = cache.get(valueItem);
                    if (cacheItemIndexvalue == null) {
                        cacheItemIndexvalue = com_velmerio_keeprunning_bean_HotActionModelRealmProxy.insertOrUpdate(realm, valueItem, cache);
                    }
                    valueOsList.addRow(cacheItemIndexvalue);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Each object in the batch goes through the same steps as the single-object insertOrUpdate.
     * The size variable is named objectsSize because objects already names the iterator.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(HotActionListBean.class);
        long tableNativePtr = table.getNativePtr();
        HotActionListBeanColumnInfo columnInfo = (HotActionListBeanColumnInfo) realm.getSchema().getColumnInfo(HotActionListBean.class);
        long pkColumnKey = columnInfo.myPrimaryKeyColKey;
        HotActionListBean object = null;
        while (objects.hasNext()) {
            object = (HotActionListBean) objects.next();
            // Objects already in the cache are skipped, so an object that repeats in the iterator
            // is written only once.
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
            String primaryKeyValue = ((com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface) object).realmGet$myPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            OsList valueOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.valueColKey);
            RealmList<HotActionModel> valueList = ((com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface) object).realmGet$value();
            if (valueList != null && valueList.size() == valueOsList.size()) {
                // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input
                // list is a filtered view of the same list.
                int objectsSize = valueList.size();
                for (int i = 0; i < objectsSize; i++) {
                    HotActionModel valueItem = valueList.get(i);
                    Long cacheItemIndexvalue = cache.get(valueItem);
                    if (cacheItemIndexvalue == null) {
                        cacheItemIndexvalue = com_velmerio_keeprunning_bean_HotActionModelRealmProxy.insertOrUpdate(realm, valueItem, cache);
                    }
                    valueOsList.setRow(i, cacheItemIndexvalue);
                }
            } else {
                // In other cases, we can just clear the list and add every object. The version above does exactly
                // the same but with added overhead of checking list elements on each iteration.
                valueOsList.removeAll();
                if (valueList != null) {
                    for (HotActionModel valueItem : valueList) {
                        Long cacheItemIndexvalue = cache.get(valueItem);
                        if (cacheItemIndexvalue == null) {
                            cacheItemIndexvalue = com_velmerio_keeprunning_bean_HotActionModelRealmProxy.insertOrUpdate(realm, valueItem, cache);
                        }
                        valueOsList.addRow(cacheItemIndexvalue);
                    }
                }
            }
        }
    }

    public static HotActionListBean createDetachedCopy(HotActionListBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null beyond the depth limit. For example, with maxDepth 0 the top object is
        // copied with a null list, and its items are never visited.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the managed object. Each entry records the smallest depth at which
        // that object was copied.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        HotActionListBean unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new HotActionListBean();
            // The copy is cached before its list is filled, so a link cycle returns this instance
            // instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // The copy made earlier at the same or a shallower depth already reaches at least
                // as far, so it is returned unchanged.
                return (HotActionListBean) cachedObject.object;
            } else {
                // The object was first reached deeper, where its list may have been cut off. For
                // example, first met at depth 2 with maxDepth 2 it got a null list, and met again
                // at depth 1 the same instance is refilled with a list.
                unmanagedObject = (HotActionListBean) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        }
        com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface unmanagedCopy = (com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface) unmanagedObject;
        com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface realmSource = (com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$myPrimaryKey(realmSource.realmGet$myPrimaryKey());

        // Deep copy of value
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null rather than to an empty list.
            unmanagedCopy.realmSet$value(null);
        } else {
            RealmList<HotActionModel> managedvalueList = realmSource.realmGet$value();
            RealmList<HotActionModel> unmanagedvalueList = new RealmList<HotActionModel>();
            unmanagedCopy.realmSet$value(unmanagedvalueList);
            // Items are copied one level deeper. For example, with currentDepth 0 and maxDepth 1,
            // each item is copied at depth 1.
            int nextDepth = currentDepth + 1;
            int size = managedvalueList.size();
            for (int i = 0; i < size; i++) {
                HotActionModel item = com_velmerio_keeprunning_bean_HotActionModelRealmProxy.createDetachedCopy(managedvalueList.get(i), nextDepth, maxDepth, cache);
                unmanagedvalueList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Rewrites an existing row from newObject and returns the same realmObject that was passed in.
     * The key written is the one the lookup matched, and the whole list is replaced.
     */
    static HotActionListBean update(Realm realm, HotActionListBeanColumnInfo columnInfo, HotActionListBean realmObject, HotActionListBean newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface realmObjectTarget = (com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface) realmObject;
        com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_bean_HotActionListBeanRealmProxyInterface) newObject;
        Table table = realm.getTable(HotActionListBean.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.myPrimaryKeyColKey, realmObjectSource.realmGet$myPrimaryKey());
        RealmList<HotActionModel> valueList = realmObjectSource.realmGet$value();
        if (valueList != null) {
            RealmList<HotActionModel> managedvalueList = new RealmList<HotActionModel>();
            for (int i = 0; i < valueList.size(); i++) {
                HotActionModel valueItem = valueList.get(i);
                HotActionModel cacheItem = (HotActionModel) cache.get(valueItem);
                if (cacheItem != null) {
                    managedvalueList.add(cacheItem);
                } else {
                    // Items are always resolved with update set to true, so items whose key
                    // already exists are overwritten rather than duplicated.
                    managedvalueList.add(com_velmerio_keeprunning_bean_HotActionModelRealmProxy.copyOrUpdate(realm, (com_velmerio_keeprunning_bean_HotActionModelRealmProxy.HotActionModelColumnInfo) realm.getSchema().getColumnInfo(HotActionModel.class), valueItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.valueColKey, managedvalueList);
        } else {
            // A null source list writes an empty list, which clears the row's existing links.
            builder.addObjectList(columnInfo.valueColKey, new RealmList<HotActionModel>());
        }

        // Applies the builder to the row that matches the written primary key. No new row is
        // created here.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Reads no fields when the object is invalid, such as a deleted row or a closed realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("HotActionListBean = proxy[");
        stringBuilder.append("{myPrimaryKey:");
        stringBuilder.append(realmGet$myPrimaryKey() != null ? realmGet$myPrimaryKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{value:");
        // Only the list size is shown, not its items. For example: HotActionListBean =
        // proxy[{myPrimaryKey:k1},{value:RealmList<HotActionModel>[2]}].
        stringBuilder.append("RealmList<HotActionModel>[").append(realmGet$value().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // The static methods and other proxies use this accessor to reach this object's realm and
        // row.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash covers the realm path, table name and object key, all of which equals also
        // compares, so equal proxies always hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int. For example, a key of 2^32 + 5 contributes 1 ^ 5 = 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class can compare equal, so an unmanaged HotActionListBean
        // never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        com_velmerio_keeprunning_bean_HotActionListBeanRealmProxy aHotActionListBean = (com_velmerio_keeprunning_bean_HotActionListBeanRealmProxy)o;

        BaseRealm otherRealm = aHotActionListBean.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        // Frozen and live views of the same row are unequal, as are views at different realm
        // versions, even when path, table and key match.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aHotActionListBean.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key decides last. Two proxies that agree on everything above are equal only
        // if they point to the same row.
        if (proxyState.getRow$realm().getObjectKey() != aHotActionListBean.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    public static String getSimpleClassName() {
        // Must match the class name used in createExpectedObjectSchemaInfo and in the column
        // lookup.
        return "HotActionListBean";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "HotActionListBean";
    }

    /**
     * Holds the resolved column keys for one realm. Every key field has to be set in the schema
     * constructor and copied in copy(ColumnInfo, ColumnInfo).
     */
    static final class HotActionListBeanColumnInfo extends ColumnInfo {
        long myPrimaryKeyColKey;
        long valueColKey;

        HotActionListBeanColumnInfo(OsSchemaInfo schemaInfo) {
            // The count 2 matches the two addColumnDetails calls that follow.
            super(2);
            // Looks up the class under the same name that createExpectedObjectSchemaInfo
            // registered.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("HotActionListBean");
            this.myPrimaryKeyColKey = addColumnDetails("myPrimaryKey", "myPrimaryKey", objectSchemaInfo);
            this.valueColKey = addColumnDetails("value", "value", objectSchemaInfo);
        }

        HotActionListBeanColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Fills the key fields from src, because the super call does not set fields declared
            // in this subclass.
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new HotActionListBeanColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final HotActionListBeanColumnInfo src = (HotActionListBeanColumnInfo) rawSrc;
            final HotActionListBeanColumnInfo dst = (HotActionListBeanColumnInfo) rawDst;
            dst.myPrimaryKeyColKey = src.myPrimaryKeyColKey;
            // Any column key added to this class must also be copied here, or copies made through
            // copy(boolean) would keep that key's default of zero.
            dst.valueColKey = src.valueColKey;
        }
    }
}
