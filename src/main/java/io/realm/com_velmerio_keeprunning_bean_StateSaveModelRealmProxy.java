/*
 * Maps StateSaveModel objects onto rows of a Realm table that holds a string primary key, a
 * nullable string name and a list of links to CitySaveModel rows. A proxy instance is bound to its
 * row through a per-thread object context: static helpers set that context, construct the proxy
 * and clear the context again, and realm$injectObjectContext copies the context into the proxy's
 * state. The getters and setters then read and write the bound row directly. Static entry points
 * import from a JSONObject or a JsonReader, copy or update objects into a Realm, insert them
 * through native table calls, or build detached unmanaged copies. The JSON import, copy and insert
 * paths pass each city to the CitySaveModel proxy's matching method and share one cache keyed by
 * source object, so an object reached twice maps to a single row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.velmerio.keeprunning.bean.CitySaveModel;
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
 * Realm proxy for {@link StateSaveModel}. Field getters and setters are overridden so that they read from and
 * write to the underlying Realm row.
 *
 * The table and columns for this class look like this:
 *
 * <pre>
 *     StateSaveModel {
 *         primaryKey: String
 *         stateName: String
 *         cityList: RealmList&lt;CitySaveModel&gt;
 *     }
 * </pre>
 */
public class com_velmerio_keeprunning_bean_StateSaveModelRealmProxy extends StateSaveModel
    implements RealmObjectProxy, com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface {

    /**
     * Holds the column keys of the three persisted fields, looked up by name in the StateSaveModel
     * object schema; copies made through the copy methods carry the same keys.
     */
    static final class StateSaveModelColumnInfo extends ColumnInfo {
        /**
         * Each key is used in every row read and write below. It is only valid for the schema it
         * was resolved against.
         */
        long primaryKeyColKey;
        long stateNameColKey;
        long cityListColKey;

        /**
         * super(3) sizes the base info for the three columns. Each addColumnDetails call finds the
         * named property in the "StateSaveModel" schema and returns the key that is stored in the
         * matching field.
         */
        StateSaveModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("StateSaveModel");
            this.primaryKeyColKey = addColumnDetails("primaryKey", "primaryKey", objectSchemaInfo);
            this.stateNameColKey = addColumnDetails("stateName", "stateName", objectSchemaInfo);
            this.cityListColKey = addColumnDetails("cityList", "cityList", objectSchemaInfo);
        }

        /**
         * The base constructor receives the source and the mutability flag. copy(src, this) then
         * fills in the three subclass keys.
         */
        StateSaveModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh instance through the copy constructor, so the new info has the same keys
         * and the requested mutability.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new StateSaveModelColumnInfo(this, mutable);
        }

        /**
         * Copies field by field. The casts throw ClassCastException if either argument is a
         * ColumnInfo of another class.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            StateSaveModelColumnInfo src = (StateSaveModelColumnInfo) rawSrc;
            StateSaveModelColumnInfo dst = (StateSaveModelColumnInfo) rawDst;
            dst.primaryKeyColKey = src.primaryKeyColKey;
            dst.stateNameColKey = src.stateNameColKey;
            dst.cityListColKey = src.cityListColKey;
        }
    }

    /**
     * Passed as the first argument to the schema builder in createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";
    /**
     * Assigned once in realm$injectObjectContext from the thread's object context. Every getter
     * and setter reads its column keys from here.
     */
    private StateSaveModelColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. The constructor body dereferences it, so
     * injection must already have happened during superclass construction. Otherwise construction
     * fails with a NullPointerException.
     */
    private ProxyState<StateSaveModel> proxyState;
    /**
     * Caches the wrapper built by the first realmGet$cityList call. Later calls return the same
     * RealmList over the same native list.
     */
    private RealmList<CitySaveModel> cityListRealmList;
    /**
     * Built once when the class is initialized. getExpectedObjectSchemaInfo hands out this single
     * instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * After this call, isUnderConstruction turns false. From then on the setters write through the
     * row, or throw for the primary key, instead of taking the default-value path.
     */
    com_velmerio_keeprunning_bean_StateSaveModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Reads everything from the RealmObjectContext that the caller placed on the current thread
     * before calling new, as newProxyInstance and copyOrUpdate do. The caller must therefore set
     * the context before construction and clear it afterwards. The early return makes a second
     * call a no-op, so a proxy never rebinds to another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (StateSaveModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<StateSaveModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks the Realm first, then reads the key column of the bound row. A null is returned as-is
     * because the column is not required.
     */
    @SuppressWarnings("cast")
    public String realmGet$primaryKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.primaryKeyColKey);
    }

    /**
     * During construction, the call is silently ignored because the row was already created with
     * its key (createObjectInternal or createRowWithPrimaryKey). After construction, every call
     * throws a RealmException once the validity check passes, whatever the value.
     */
    public void realmSet$primaryKey(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field if defined should be ignored.
            return;
        }

        // Once an object with a primary key is in Realm, changing its value is not allowed.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'primaryKey' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$stateName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stateNameColKey);
    }

    /**
     * While the object is under construction, the value is written only if the context accepts
     * default values. The write goes through the table with the row's object key and a final true
     * flag. Outside construction, it validates the Realm and writes through the row. In both cases
     * null clears the column.
     */
    public void realmSet$stateName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stateNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.stateNameColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stateNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stateNameColKey, value);
    }

    /**
     * The Realm is validated on every call, even when the cached list is returned, so a closed or
     * invalid Realm is reported before the list is handed out.
     */
    public RealmList<CitySaveModel> realmGet$cityList() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (cityListRealmList != null) {
            return cityListRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.cityListColKey);
            cityListRealmList = new RealmList<CitySaveModel>(CitySaveModel.class, osList, proxyState.getRealm$realm());
            return cityListRealmList;
        }
    }

    /**
     * During construction, the value is dropped when defaults are not accepted or when "cityList"
     * is in the exclude set. For example, createOrUpdateUsingJsonObject excludes it when the JSON
     * carries its own list. An unmanaged input list is rebuilt: null and managed items are kept,
     * and other items are copied in with copyToRealmOrUpdate so that every element has a row key.
     */
    public void realmSet$cityList(RealmList<CitySaveModel> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("cityList")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                RealmList<CitySaveModel> original = value;
                value = new RealmList<CitySaveModel>();
                for (CitySaveModel item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // From here the native list is rewritten. With equal sizes, for example 3 and 3, each
        // index is overwritten by setRow. Otherwise the list is emptied and refilled, so 3
        // existing links and a 2-item input give 2 links, and a null input gives an empty list.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.cityListColKey);
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                CitySaveModel linkedObject = value.get(i);
                // checkValidObject runs before the cast to RealmObjectProxy, so an object that is
                // not valid for this Realm is rejected before its row key is read.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Clearing comes first so that the later addRow calls build the list from scratch in
            // input order.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                CitySaveModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the table this proxy expects. The counts 3 and 0 match the three persisted
     * properties added below. The first true flag on primaryKey marks it as the key column.
     * cityList is a LIST link property whose target is the CitySaveModel class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "StateSaveModel", false, 3, 0);
        builder.addPersistedProperty("", "primaryKey", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "stateName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "cityList", RealmFieldType.LIST, "CitySaveModel");
        return builder.build();
    }

    /**
     * Returns the schema description built once at class initialization.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys for this class from the given schema.
     */
    public static StateSaveModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StateSaveModelColumnInfo(schemaInfo);
    }

    /**
     * The name returned matches the table name used in the schema description and in
     * ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "StateSaveModel";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "StateSaveModel";
    }

    /**
     * When update is true, it first looks for a row whose key equals the JSON "primaryKey".
     * JSONObject.isNull is also true when the key is absent, so in that case it searches for a
     * null key. On a match, a proxy is bound to that row. Otherwise a new row is created with the
     * key, and a JSON without "primaryKey" then throws IllegalArgumentException. Name and list are
     * applied afterwards only when present in the JSON.
     */
    @SuppressWarnings("cast")
    public static StateSaveModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        StateSaveModel obj = null;
        if (update) {
            Table table = realm.getTable(StateSaveModel.class);
            long pkColumnKey = ((StateSaveModelColumnInfo) realm.getSchema().getColumnInfo(StateSaveModel.class)).primaryKeyColKey;
            long rowKey = Table.NO_MATCH;
            if (json.isNull("primaryKey")) {
                rowKey = table.findFirstNull(pkColumnKey);
            } else {
                rowKey = table.findFirstString(pkColumnKey, json.getString("primaryKey"));
            }
            if (rowKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The final false and the empty exclude list mean that setters on this proxy
                    // skip the default-value path while it is under construction. The finally
                    // block clears the thread context even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowKey), realm.getSchema().getColumnInfo(StateSaveModel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_velmerio_keeprunning_bean_StateSaveModelRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Excluding cityList when the JSON has it keeps any default list out of the new row,
            // so that only the JSON array below fills the field.
            List<String> excludeFields = new ArrayList<String>(1);
            if (json.has("cityList")) {
                excludeFields.add("cityList");
            }
            if (json.has("primaryKey")) {
                if (json.isNull("primaryKey")) {
                    obj = (io.realm.com_velmerio_keeprunning_bean_StateSaveModelRealmProxy) realm.createObjectInternal(StateSaveModel.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_velmerio_keeprunning_bean_StateSaveModelRealmProxy) realm.createObjectInternal(StateSaveModel.class, json.getString("primaryKey"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'primaryKey'.");
            }
        }
        // An absent "stateName" leaves the current value unchanged, while an explicit JSON null
        // clears it.
        if (json.has("stateName")) {
            if (json.isNull("stateName")) {
                ((com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface) obj).realmSet$stateName(null);
            } else {
                ((com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface) obj).realmSet$stateName((String) json.getString("stateName"));
            }
        }
        // A JSON null empties the link list through the setter. An array clears the list and
        // appends one city per element, in array order. Each element is created or updated by the
        // CitySaveModel proxy with the same update flag, so {"cityList":[a,b]} yields exactly two
        // links.
        if (json.has("cityList")) {
            if (json.isNull("cityList")) {
                ((com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface) obj).realmSet$cityList(null);
            } else {
                ((com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface) obj).realmGet$cityList().clear();
                // The clear just above means that an update replaces the links instead of
                // appending to them.
                JSONArray array = json.getJSONArray("cityList");
                for (int i = 0; i < array.length(); i++) {
                    CitySaveModel item = com_velmerio_keeprunning_bean_CitySaveModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface) obj).realmGet$cityList().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Builds a plain, unmanaged StateSaveModel, so the interface calls run the bean's own
     * accessors rather than the proxy setters above. Unknown names are skipped. A null
     * "primaryKey" still counts as present. Only after endObject is a missing key reported with
     * IllegalArgumentException. The result is written by copyToRealmOrUpdate, so a row with the
     * same key is updated instead of duplicated.
     */
    @SuppressWarnings("cast")
    public static StateSaveModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        StateSaveModel obj = new StateSaveModel();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("primaryKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface) obj).realmSet$primaryKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface) obj).realmSet$primaryKey(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("stateName")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface) obj).realmSet$stateName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface) obj).realmSet$stateName(null);
                }
            } else if (name.equals("cityList")) {
                // A null list is consumed with skipValue so the reader stays aligned. Otherwise a
                // fresh list is set and filled with whatever CitySaveModel.createUsingJsonStream
                // returns for each array element, keeping stream order.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface) obj).realmSet$cityList(null);
                } else {
                    ((com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface) obj).realmSet$cityList(new RealmList<CitySaveModel>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        CitySaveModel item = com_velmerio_keeprunning_bean_CitySaveModelRealmProxy.createUsingJsonStream(realm, reader);
                        ((com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface) obj).realmGet$cityList().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unrecognized fields must still be consumed, or the next nextName call would read
                // inside the skipped value.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after the whole object has been read, so field order in the stream
        // does not matter.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'primaryKey'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Sets the thread's object context, then constructs the proxy so that
     * realm$injectObjectContext binds it to the row, then clears the context. The clear keeps a
     * later construction on this thread from picking up the same row.
     */
    static com_velmerio_keeprunning_bean_StateSaveModelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(StateSaveModel.class), false, Collections.<String>emptyList());
        io.realm.com_velmerio_keeprunning_bean_StateSaveModelRealmProxy obj = new io.realm.com_velmerio_keeprunning_bean_StateSaveModelRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * A live, non-frozen proxy from a Realm on the same path is returned unchanged. A proxy from a
     * Realm on another thread throws IllegalArgumentException. A frozen proxy or an unmanaged
     * object goes on to the cache and then to a key lookup. For example, with update true and a
     * row already holding the same key, that row is updated in place. With no such row, canUpdate
     * turns false and a new row is copied in, while the original update flag is still passed down
     * to nested cities.
     */
    public static StateSaveModel copyOrUpdate(Realm realm, StateSaveModelColumnInfo columnInfo, StateSaveModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source object already handled in this same copy operation returns its earlier result,
        // which keeps shared or cyclic references pointing to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (StateSaveModel) cachedRealmObject;
        }

        StateSaveModel realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(StateSaveModel.class);
            long pkColumnKey = columnInfo.primaryKeyColKey;
            long rowKey = Table.NO_MATCH;
            String primaryKeyValue = ((com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface) object).realmGet$primaryKey();
            if (primaryKeyValue == null) {
                rowKey = table.findFirstNull(pkColumnKey);
            } else {
                rowKey = table.findFirstString(pkColumnKey, primaryKeyValue);
            }
            if (rowKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowKey), columnInfo, false, Collections.<String> emptyList());
                    com_velmerio_keeprunning_bean_StateSaveModelRealmProxy tmpStateSaveModel = new io.realm.com_velmerio_keeprunning_bean_StateSaveModelRealmProxy();
                    realmObject = tmpStateSaveModel;
                    // The proxy is cached before update runs, so a city that refers back to this
                    // object resolves to this row instead of recursing.
                    cache.put(object, (RealmObjectProxy) tmpStateSaveModel);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Writes the two string fields through an OsObjectBuilder, creates the row, then wires the
     * city links. Each city is taken from the cache if it was already handled, or else passed to
     * CitySaveModel copyOrUpdate with the caller's update flag. A null source list leaves the new
     * row's list empty.
     */
    public static StateSaveModel copy(Realm realm, StateSaveModelColumnInfo columnInfo, StateSaveModel newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (StateSaveModel) cachedRealmObject;
        }

        com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface) newObject;
        Table table = realm.getTable(StateSaveModel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.primaryKeyColKey, realmObjectSource.realmGet$primaryKey());
        builder.addString(columnInfo.stateNameColKey, realmObjectSource.realmGet$stateName());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_velmerio_keeprunning_bean_StateSaveModelRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<CitySaveModel> cityListList = realmObjectSource.realmGet$cityList();
        if (cityListList != null) {
            RealmList<CitySaveModel> cityListRealmList = realmObjectCopy.realmGet$cityList();
            // The new row's list is cleared before appending, so the result holds exactly the
            // source items, one per index.
            cityListRealmList.clear();
            for (int i = 0; i < cityListList.size(); i++) {
                CitySaveModel cityListItem = cityListList.get(i);
                CitySaveModel cache_cityList = (CitySaveModel) cache.get(cityListItem);
                if (cache_cityList != null) {
                    cityListRealmList.add(cache_cityList);
                } else {
                    cityListRealmList.add(com_velmerio_keeprunning_bean_CitySaveModelRealmProxy.copyOrUpdate(realm, (com_velmerio_keeprunning_bean_CitySaveModelRealmProxy.CitySaveModelColumnInfo) realm.getSchema().getColumnInfo(CitySaveModel.class), cityListItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * A live proxy on the same Realm path just returns its own row key. Otherwise an existing row
     * with the same key, including a null key, makes throwDuplicatePrimaryKeyException fire, so
     * insert never overwrites a row. A null name is not written, which leaves the new row's
     * default in place. Each city uses its cached row key or is inserted recursively, and is
     * appended in order.
     */
    public static long insert(Realm realm, StateSaveModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(StateSaveModel.class);
        long tableNativePtr = table.getNativePtr();
        StateSaveModelColumnInfo columnInfo = (StateSaveModelColumnInfo) realm.getSchema().getColumnInfo(StateSaveModel.class);
        long pkColumnKey = columnInfo.primaryKeyColKey;
        com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface stateSaveModelInterface = (com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface)object;
        long rowKey = Table.NO_MATCH;
        String primaryKeyValue = stateSaveModelInterface.realmGet$primaryKey();
        if (primaryKeyValue == null) {
            rowKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowKey == Table.NO_MATCH) {
            rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row key is cached before the cities are inserted, so a city that references this
        // object again gets this key instead of creating a second row.
        cache.put(object, rowKey);
        String realmGet$stateName = stateSaveModelInterface.realmGet$stateName();
        if (realmGet$stateName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stateNameColKey, rowKey, realmGet$stateName, false);
        }

        RealmList<CitySaveModel> cityListList = stateSaveModelInterface.realmGet$cityList();
        if (cityListList != null) {
            // The OsList is opened on the new row, which starts with no links, so plain addRow
            // calls give the same order as the source list.
            OsList cityListOsList = new OsList(table.getUncheckedRow(rowKey), columnInfo.cityListColKey);
            for (CitySaveModel cityListItem : cityListList) {
                Long cacheItemIndexcityList = cache.get(cityListItem);
                if (cacheItemIndexcityList == null) {
                    cacheItemIndexcityList = com_velmerio_keeprunning_bean_CitySaveModelRealmProxy.insert(realm, cityListItem, cache);
                }
                cityListOsList.addRow(cacheItemIndexcityList);
            }
        }

        return rowKey;
    }

    /**
     * Applies the single-object insert rules to each object, with the table and column info looked
     * up once for the batch. Objects already in the cache, such as a duplicate earlier in the
     * iterator, are skipped. A live proxy on the same Realm path only records its row key. A key
     * already present in the table still throws the duplicate-key exception.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(StateSaveModel.class);
        long tableNativePtr = table.getNativePtr();
        StateSaveModelColumnInfo columnInfo = (StateSaveModelColumnInfo) realm.getSchema().getColumnInfo(StateSaveModel.class);
        long pkColumnKey = columnInfo.primaryKeyColKey;
        StateSaveModel object = null;
        while (objects.hasNext()) {
            object = (StateSaveModel) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)&& ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowKey = Table.NO_MATCH;
            com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface stateSaveModelInterface = (com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface) object;
            String primaryKeyValue = stateSaveModelInterface.realmGet$primaryKey();
            if (primaryKeyValue == null) {
                rowKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowKey == Table.NO_MATCH) {
                rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowKey);
            String realmGet$stateName = stateSaveModelInterface.realmGet$stateName();
            if (realmGet$stateName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stateNameColKey, rowKey, realmGet$stateName, false);
            }

            RealmList<CitySaveModel> cityListList = stateSaveModelInterface.realmGet$cityList();
            if (cityListList != null) {
                OsList cityListOsList = new OsList(table.getUncheckedRow(rowKey), columnInfo.cityListColKey);
                for (CitySaveModel cityListItem : cityListList) {
                    Long cacheItemIndexcityList = cache.get(cityListItem);
                    if (cacheItemIndexcityList == null) {
                        cacheItemIndexcityList = com_velmerio_keeprunning_bean_CitySaveModelRealmProxy.insert(realm, cityListItem, cache);
                    }
                    cityListOsList.addRow(cacheItemIndexcityList);
                }
            }

        }
    }

    /**
     * Like insert, but an existing row with the same key is reused instead of rejected. Every
     * field is then overwritten: a null name is written as null so that an old value does not
     * survive. The link list is replaced index by index when the sizes match, and otherwise
     * emptied and refilled. For example, a row with 2 links and a source with 3 ends with 3 links,
     * and a null source list leaves the row with none.
     */
    public static long insertOrUpdate(Realm realm, StateSaveModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(StateSaveModel.class);
        long tableNativePtr = table.getNativePtr();
        StateSaveModelColumnInfo columnInfo = (StateSaveModelColumnInfo) realm.getSchema().getColumnInfo(StateSaveModel.class);
        long pkColumnKey = columnInfo.primaryKeyColKey;
        com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface stateSaveModelInterface = (com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface)object;
        long rowKey = Table.NO_MATCH;
        String primaryKeyValue = stateSaveModelInterface.realmGet$primaryKey();
        if (primaryKeyValue == null) {
            rowKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowKey == Table.NO_MATCH) {
            rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowKey);
        String realmGet$stateName = stateSaveModelInterface.realmGet$stateName();
        if (realmGet$stateName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stateNameColKey, rowKey, realmGet$stateName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stateNameColKey, rowKey, false);
        }

        OsList cityListOsList = new OsList(table.getUncheckedRow(rowKey), columnInfo.cityListColKey);
        RealmList<CitySaveModel> cityListList = stateSaveModelInterface.realmGet$cityList();
        if (cityListList != null && cityListList.size() == cityListOsList.size()) {
            int objectsCount = cityListList.size();
            for (int i = 0; i < objectsCount; i++) {
                CitySaveModel cityListItem = cityListList.get(i);
                Long cacheItemIndexcityList = cache.get(cityListItem);
                if (cacheItemIndexcityList == null) {
                    // Cities not yet in the cache are written with insertOrUpdate as well, so an
                    // existing city row with the same key is updated instead of raising a
                    // duplicate error.
                    cacheItemIndexcityList = com_velmerio_keeprunning_bean_CitySaveModelRealmProxy.insertOrUpdate(realm, cityListItem, cache);
                }
                cityListOsList.setRow(i, cacheItemIndexcityList);
            }
        } else {
            cityListOsList.removeAll();
            if (cityListList != null) {
                for (CitySaveModel cityListItem : cityListList) {
                    Long cacheItemIndexcityList = cache.get(cityListItem);
                    if (cacheItemIndexcityList == null) {
                        cacheItemIndexcityList = com_velmerio_keeprunning_bean_CitySaveModelRealmProxy.insertOrUpdate(realm, cityListItem, cache);
                    }
                    cityListOsList.addRow(cacheItemIndexcityList);
                }
            }
        }

        return rowKey;
    }

    /**
     * Applies the single-object insertOrUpdate rules to each object from the iterator, skipping
     * objects already cached in this batch. Same-path live proxies only record their row keys.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(StateSaveModel.class);
        long tableNativePtr = table.getNativePtr();
        StateSaveModelColumnInfo columnInfo = (StateSaveModelColumnInfo) realm.getSchema().getColumnInfo(StateSaveModel.class);
        long pkColumnKey = columnInfo.primaryKeyColKey;
        StateSaveModel object = null;
        while (objects.hasNext()) {
            object = (StateSaveModel) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)&& ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowKey = Table.NO_MATCH;
            com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface stateSaveModelInterface = (com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface) object;
            String primaryKeyValue = stateSaveModelInterface.realmGet$primaryKey();
            if (primaryKeyValue == null) {
                rowKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowKey == Table.NO_MATCH) {
                rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowKey);
            String realmGet$stateName = stateSaveModelInterface.realmGet$stateName();
            if (realmGet$stateName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stateNameColKey, rowKey, realmGet$stateName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stateNameColKey, rowKey, false);
            }

            OsList cityListOsList = new OsList(table.getUncheckedRow(rowKey), columnInfo.cityListColKey);
            RealmList<CitySaveModel> cityListList = stateSaveModelInterface.realmGet$cityList();
            if (cityListList != null && cityListList.size() == cityListOsList.size()) {
                int objectsCount = cityListList.size();
                for (int i = 0; i < objectsCount; i++) {
                    CitySaveModel cityListItem = cityListList.get(i);
                    Long cacheItemIndexcityList = cache.get(cityListItem);
                    if (cacheItemIndexcityList == null) {
                        cacheItemIndexcityList = com_velmerio_keeprunning_bean_CitySaveModelRealmProxy.insertOrUpdate(realm, cityListItem, cache);
                    }
                    cityListOsList.setRow(i, cacheItemIndexcityList);
                }
            } else {
                cityListOsList.removeAll();
                if (cityListList != null) {
                    for (CitySaveModel cityListItem : cityListList) {
                        Long cacheItemIndexcityList = cache.get(cityListItem);
                        if (cacheItemIndexcityList == null) {
                            cacheItemIndexcityList = com_velmerio_keeprunning_bean_CitySaveModelRealmProxy.insertOrUpdate(realm, cityListItem, cache);
                        }
                        cityListOsList.addRow(cacheItemIndexcityList);
                    }
                }
            }

        }
    }

    /**
     * Produces an unmanaged copy, returning null for a null input or once currentDepth exceeds
     * maxDepth. At exactly maxDepth the city list is set to null. Below it, cities are copied at
     * currentDepth + 1. With maxDepth 0 you get the two strings and a null list. With maxDepth 1,
     * each city is copied at depth 1, which is its own limit.
     */
    public static StateSaveModel createDetachedCopy(StateSaveModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        StateSaveModel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new StateSaveModel();
            // The cache entry records the depth at which this object was first reached, so later
            // visits can decide whether to reuse it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Seen before at the same or a smaller depth, its copy already reaches at least as
                // far, so it is reused as-is. Seen first at depth 2 and now at depth 1, it falls
                // through: the same unmanaged object is refilled and minDepth drops to 1, so its
                // list can go one level deeper.
                return (StateSaveModel) cachedObject.object;
            }
            unmanagedObject = (StateSaveModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface unmanagedCopy = (com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface) unmanagedObject;
        com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface realmSource = (com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$primaryKey(realmSource.realmGet$primaryKey());
        unmanagedCopy.realmSet$stateName(realmSource.realmGet$stateName());

        // Deep copy of cityList
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$cityList(null);
        } else {
            RealmList<CitySaveModel> managedcityListList = realmSource.realmGet$cityList();
            RealmList<CitySaveModel> unmanagedcityListList = new RealmList<CitySaveModel>();
            // The new list is attached before it is filled, so a cyclic path that reaches this
            // object again through the cache sees the same list instance.
            unmanagedCopy.realmSet$cityList(unmanagedcityListList);
            int nextDepth = currentDepth + 1;
            int size = managedcityListList.size();
            for (int i = 0; i < size; i++) {
                CitySaveModel item = com_velmerio_keeprunning_bean_CitySaveModelRealmProxy.createDetachedCopy(managedcityListList.get(i), nextDepth, maxDepth, cache);
                unmanagedcityListList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row from the source object with every field written. The name is
     * always written, even when null. Each city is resolved from the cache or through
     * CitySaveModel copyOrUpdate with update forced to true. A null source list writes an empty
     * list, so old links are removed. The returned object is the proxy that copyOrUpdate bound to
     * the existing row.
     */
    static StateSaveModel update(Realm realm, StateSaveModelColumnInfo columnInfo, StateSaveModel realmObject, StateSaveModel newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface realmObjectTarget = (com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface) realmObject;
        com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_bean_StateSaveModelRealmProxyInterface) newObject;
        Table table = realm.getTable(StateSaveModel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.primaryKeyColKey, realmObjectSource.realmGet$primaryKey());
        builder.addString(columnInfo.stateNameColKey, realmObjectSource.realmGet$stateName());

        // Add all fields that reference other Realm objects through a list
        RealmList<CitySaveModel> cityListList = realmObjectSource.realmGet$cityList();
        if (cityListList != null) {
            RealmList<CitySaveModel> cityListManagedCopy = new RealmList<CitySaveModel>();
            for (int i = 0; i < cityListList.size(); i++) {
                CitySaveModel cityListItem = cityListList.get(i);
                CitySaveModel cache_cityList = (CitySaveModel) cache.get(cityListItem);
                if (cache_cityList != null) {
                    cityListManagedCopy.add(cache_cityList);
                } else {
                    cityListManagedCopy.add(com_velmerio_keeprunning_bean_CitySaveModelRealmProxy.copyOrUpdate(realm, (com_velmerio_keeprunning_bean_CitySaveModelRealmProxy.CitySaveModelColumnInfo) realm.getSchema().getColumnInfo(CitySaveModel.class), cityListItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.cityListColKey, cityListManagedCopy);
        } else {
            builder.addObjectList(columnInfo.cityListColKey, new RealmList<CitySaveModel>());
        }

        // All values gathered in the builder are applied in this single call, so the row is not
        // touched until all cities have been resolved.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * An invalid object prints "Invalid object" instead of reading the row. Otherwise nulls print
     * as "null" and the list shows only its size, for example StateSaveModel =
     * proxy[{primaryKey:CA},{stateName:null},{cityList:RealmList<CitySaveModel>[2]}].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("StateSaveModel = proxy[");
        stringBuilder.append("{primaryKey:");
        stringBuilder.append(realmGet$primaryKey() != null ? realmGet$primaryKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stateName:");
        stringBuilder.append(realmGet$stateName() != null ? realmGet$stateName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cityList:");
        stringBuilder.append("RealmList<CitySaveModel>[").append(realmGet$cityList().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns null for a proxy whose context was never injected.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm path, the table name and the row's object key with the 17/31 scheme. The
     * long key is folded into an int by XOR with its upper 32 bits: key 5 gives 5, and key 2^32
     * gives 1. equals also compares frozen state and version, which this hash leaves out, so equal
     * proxies still always hash alike.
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
     * Two proxies are equal only if they are of the same class and their Realms share a path, a
     * frozen state and a version ID, with the same table name and object key. Proxies of the same
     * row taken at different versions are therefore not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_velmerio_keeprunning_bean_StateSaveModelRealmProxy aStateSaveModel = (com_velmerio_keeprunning_bean_StateSaveModelRealmProxy)o;

        BaseRealm otherRealm = aStateSaveModel.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path = thisRealm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aStateSaveModel.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aStateSaveModel.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
