/*
 * Binds the Section model to one row of the Realm table named Section, reading and writing its
 * eight columns through column keys that SectionColumnInfo resolves once from the schema. A
 * managed proxy takes its Realm, row, column keys, default-value flag and excluded fields from the
 * thread-local object context, which newProxyInstance fills just before construction and clears
 * just after, and every accessor then works through the resulting proxyState. The static helpers
 * move data into the Realm from JSON objects, JSON streams, unmanaged object graphs and bulk
 * iterators, and createDetachedCopy moves it back out as a depth-limited unmanaged copy. Each
 * helper hands the two Statistics links to the Statistics proxy. The copy, insert and
 * detached-copy helpers also pass one cache map, keyed by source object, through that recursion so
 * a shared or cyclic object is written only once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.velmerio.keeprunning.runModel.Statistics;
import com.velmerio.keeprunning.runModel.taskModels.Section;

import io.realm.internal.ColumnInfo;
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
 * Subclass of Section whose accessors read and write a Realm row instead of Java fields; an
 * instance can only be used once proxyState has been injected.
 */
@SuppressWarnings("all")
public class com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxy extends Section implements RealmObjectProxy, com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface {

    /**
     * Holds the native column key for each Section property. The first constructor resolves the
     * keys by property name from the Section object schema, and super(8) sizes the holder for the
     * eight persisted columns. The copy overloads let the base class duplicate all keys into a new
     * holder.
     */
    static final class SectionColumnInfo extends ColumnInfo {
        long nameColKey;
        long briefColKey;
        long beginHintColKey;
        long endHintColKey;
        long targetColKey;
        long completionValueColKey;
        long completionRateColKey;
        long statusColKey;

        SectionColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Section");
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.briefColKey = addColumnDetails("brief", "brief", objectSchemaInfo);
            this.beginHintColKey = addColumnDetails("beginHint", "beginHint", objectSchemaInfo);
            this.endHintColKey = addColumnDetails("endHint", "endHint", objectSchemaInfo);
            this.targetColKey = addColumnDetails("target", "target", objectSchemaInfo);
            this.completionValueColKey = addColumnDetails("completionValue", "completionValue", objectSchemaInfo);
            this.completionRateColKey = addColumnDetails("completionRate", "completionRate", objectSchemaInfo);
            this.statusColKey = addColumnDetails("status", "status", objectSchemaInfo);
        }

        /**
         * Copy constructor: the base constructor takes the source and the mutable flag, then
         * copy(src, this) fills in the eight keys, so the new holder starts with exactly the
         * source's keys.
         */
        SectionColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new SectionColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be SectionColumnInfo, or the casts throw ClassCastException. A
         * column added to the schema also needs a line here; without one, every copied holder
         * keeps that key at the long default of 0.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SectionColumnInfo src = (SectionColumnInfo) rawSrc;
            final SectionColumnInfo dst = (SectionColumnInfo) rawDst;
            dst.nameColKey = src.nameColKey;
            dst.briefColKey = src.briefColKey;
            dst.beginHintColKey = src.beginHintColKey;
            dst.endHintColKey = src.endHintColKey;
            dst.targetColKey = src.targetColKey;
            dst.completionValueColKey = src.completionValueColKey;
            dst.completionRateColKey = src.completionRateColKey;
            dst.statusColKey = src.statusColKey;
        }
    }

    /**
     * Built once when the class initializes; getExpectedObjectSchemaInfo returns this same
     * instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this proxy's table, set in realm$injectObjectContext from the object context
     * and read by every accessor.
     */
    private SectionColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. The accessors, toString, equals and hashCode all
     * dereference it, so a proxy used before injection fails with a NullPointerException.
     */
    private ProxyState<Section> proxyState;

    /**
     * This body dereferences proxyState, so realm$injectObjectContext must already have run by the
     * time it executes. Marking construction finished is what moves every setter off the
     * default-value path and onto the checked write path.
     */
    com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Idempotent: a second call returns at once and never replaces an existing binding. It copies
     * the Realm, row, column info, default-value flag and excluded field names from the current
     * object context into a fresh ProxyState, so that context must have been set on the calling
     * thread beforehand.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is read per thread; newProxyInstance sets it on the same thread right before
        // constructing the proxy, which is what this lookup depends on.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SectionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Section>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid runs before every read, so a closed or invalidated Realm raises an exception
     * rather than reading a stale row. The column is nullable, so null can be returned.
     */
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Two paths. While the proxy is still under construction, the value counts as a field default:
     * it is dropped when the context refuses defaults, as newProxyInstance always makes it do, and
     * otherwise written through the table with the default flag set. After construction the Realm
     * is validated and the row updated, with null mapped to setNull because the string column is
     * nullable.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    /**
     * Same read path as realmGet$name, against the brief column; null is a possible result.
     */
    @Override
    public String realmGet$brief() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.briefColKey);
    }

    /**
     * Mirrors realmSet$name for the brief column: construction-time values are defaults and are
     * skipped unless the context accepts them, and later writes validate the Realm first.
     */
    @Override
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
     * Same validated read as the other string getters, against the beginHint column.
     */
    @Override
    public String realmGet$beginHint() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.beginHintColKey);
    }

    /**
     * Same two-path write as realmSet$name, targeting the beginHint column; null clears the column
     * on either path.
     */
    @Override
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
     * Same validated read as the other string getters, against the endHint column.
     */
    @Override
    public String realmGet$endHint() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.endHintColKey);
    }

    /**
     * Same two-path write as realmSet$name, targeting the endHint column.
     */
    @Override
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
     * A null link yields null. Otherwise the linked row's key is read and the Realm returns the
     * Statistics at that key as a managed object, with no excluded fields.
     */
    @Override
    public Statistics realmGet$target() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.targetColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Statistics.class, proxyState.getRow$realm().getLink(columnInfo.targetColKey), false, Collections.<String>emptyList());
    }

    /**
     * A link stores the object key of a row in this Realm. On the construction path the value is
     * also dropped when "target" is in the excluded fields, which createOrUpdateUsingJsonObject
     * arranges when its JSON carries this link itself. On both paths null clears the link and a
     * non-null value is vetted by checkValidObject before its key is stored.
     */
    @Override
    public void realmSet$target(Statistics value) {
        // The cast is needed because copyToRealm below is called on Realm; a proxy bound to
        // another BaseRealm kind would fail here with ClassCastException.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("target")) {
                return;
            }
            // Only the construction path copies an unmanaged Statistics into the Realm; the
            // post-construction path hands the value straight to checkValidObject.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.targetColKey);
                return;
            }
            proxyState.checkValidObject(value);
            // The cast to RealmObjectProxy relies on value being managed at this point, which the
            // copyToRealm step above provides for unmanaged input.
            row.getTable().setLink(columnInfo.targetColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.targetColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.targetColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Same link read as realmGet$target, against the completionValue column.
     */
    @Override
    public Statistics realmGet$completionValue() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.completionValueColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Statistics.class, proxyState.getRow$realm().getLink(columnInfo.completionValueColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$target for the completionValue link, including the excluded-field
     * check by the name "completionValue" during construction.
     */
    @Override
    public void realmSet$completionValue(Statistics value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("completionValue")) {
                return;
            }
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
     * completionRate is a required double column, so there is no null case to handle.
     */
    @Override
    public double realmGet$completionRate() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.completionRateColKey);
    }

    /**
     * Primitive column, so no null branch; during construction the value is written as a default
     * unless defaults are refused.
     */
    @Override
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
     * Stored in a 64-bit integer column and narrowed to int on read. Values written through
     * realmSet$status start as int, so for example -1 is stored as -1L and read back as -1.
     */
    @Override
    public int realmGet$status() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.statusColKey);
    }

    /**
     * Widens the int to long for the integer column; construction-time handling matches the other
     * setters.
     */
    @Override
    public void realmSet$status(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.statusColKey, row.getObjectKey(), (long) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.statusColKey, (long) value);
    }

    /**
     * Describes the columns this proxy expects in the Section table: eight persisted properties,
     * the same eight SectionColumnInfo resolves. The final boolean of addPersistedProperty marks a
     * required column, so the four strings are nullable while completionRate and status are not,
     * which is why both JSON readers reject null for those two. Both links point at the Statistics
     * class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Section", false, 8, 0);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "brief", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "beginHint", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "endHint", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "target", RealmFieldType.OBJECT, "Statistics");
        builder.addPersistedLinkProperty("", "completionValue", RealmFieldType.OBJECT, "Statistics");
        builder.addPersistedProperty("", "completionRate", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "status", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the instance built at class initialization rather than building a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the schema the caller passes in, so the keys match the Realm
     * file actually opened.
     */
    public static SectionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SectionColumnInfo(schemaInfo);
    }

    /**
     * Name under which Section is stored, the same name the schema builder and the column lookup
     * use.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Section";
    }

    /**
     * Same name as ClassNameHelper.INTERNAL_CLASS_NAME.
     */
    public static String getSimpleClassName() {
        return "Section";
    }

    /**
     * Always creates a new managed Section first, then applies only the keys present in the JSON,
     * so absent keys keep whatever the object was created with. The update flag is only forwarded
     * to the nested Statistics imports. For example {"status": 3} sets status to 3 and leaves
     * every other column as created, while {"status": null} throws IllegalArgumentException.
     */
    @SuppressWarnings("cast")
    public static Section createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
        boolean update) throws JSONException {
        // Link keys present in the JSON are excluded so construction writes no default link that
        // the JSON is about to replace; capacity 2 covers the only two link fields.
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("target")) {
            excludeFields.add("target");
        }
        if (json.has("completionValue")) {
            excludeFields.add("completionValue");
        }
        final Section obj = realm.createObjectInternal(Section.class,
            true, excludeFields);

        final com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface objProxy = (com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) obj;
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                // The isNull check above runs first, so JSON null becomes a null column and
                // getString is reached only for a non-null value.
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
        if (json.has("target")) {
            if (json.isNull("target")) {
                objProxy.realmSet$target(null);
            } else {
                // The nested object is imported by the Statistics proxy with the same Realm and
                // update flag, and the returned object is then linked through the
                // post-construction setter.
                Statistics targetObj = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.createOrUpdateUsingJsonObject(realm, (JSONObject) json.getJSONObject("target"), update);
                objProxy.realmSet$target(targetObj);
            }
        }
        if (json.has("completionValue")) {
            if (json.isNull("completionValue")) {
                objProxy.realmSet$completionValue(null);
            } else {
                Statistics completionValueObj = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.createOrUpdateUsingJsonObject(realm, (JSONObject) json.getJSONObject("completionValue"), update);
                objProxy.realmSet$completionValue(completionValueObj);
            }
        }
        // completionRate is required, so JSON null is rejected rather than stored; a missing key
        // leaves the column as created.
        if (json.has("completionRate")) {
            if (json.isNull("completionRate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'completionRate' to null.");
            } else {
                objProxy.realmSet$completionRate((double) json.getDouble("completionRate"));
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
            } else {
                // getInt narrows the JSON number to int, and realmSet$status widens it back to
                // long for the column.
                objProxy.realmSet$status((int) json.getInt("status"));
            }
        }
        return obj;
    }

    /**
     * Unlike the JSONObject path, this fills a plain unmanaged Section while reading the object's
     * tokens and copies the Section itself into the Realm only after the closing brace. Names that
     * are not Section properties are passed over with skipValue, which keeps the reader aligned on
     * the next name. A JSON null for completionRate or status throws IllegalArgumentException.
     */
    @SuppressWarnings("cast")
    public static Section createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final Section obj = new Section();
        final com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface objProxy = (com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("name")) {
                // Each value token must be consumed exactly once: nextString for a string,
                // skipValue for a JSON null; otherwise the following nextName would land on a
                // value token.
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
            } else if (name.equals("target")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$target(null);
                } else {
                    // The Statistics stream reader consumes the whole nested object, leaving the
                    // reader at the next name in this object.
                    Statistics targetObj = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$target(targetObj);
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
                // The null token is consumed before the exception is thrown, the same as in the
                // nullable branches.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'completionRate' to null.");
                } else {
                    objProxy.realmSet$completionRate((double) reader.nextDouble());
                }
            } else if (name.equals("status")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
                } else {
                    objProxy.realmSet$status((int) reader.nextInt());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm copies the filled Section and its links into the Realm and returns the
        // managed copy, which is what the caller receives.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The context holds this Realm, row and column info only
     * for the constructor call, and passes false for defaults and an empty exclude list.
     */
    static com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Section.class), false, Collections.<String> emptyList());
        com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxy obj = new com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxy();
        // Clearing right after construction stops a later proxy built on this thread from picking
        // up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object itself when it is a live, non-frozen proxy already stored in a Realm at
     * this path, and refuses a proxy whose Realm belongs to another thread. Unmanaged and frozen
     * objects fall through to copy. The cache is consulted first, so an object reached twice in
     * one copy operation maps to one managed row.
     */
    public static Section copyOrUpdate(Realm realm, SectionColumnInfo columnInfo, Section object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // threadId is compared before the path, so an object from another thread is
                // refused even when it lives in the same Realm file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Section) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Writes a new Section row from newObject. String and scalar columns are collected in an
     * OsObjectBuilder and become one row in a single createNewObject call, then the two links are
     * set on the resulting proxy. Each link reuses a cached copy when one exists and otherwise
     * recurses into the Statistics proxy's copyOrUpdate with the same cache, update flag and
     * flags.
     */
    public static Section copy(Realm realm, SectionColumnInfo columnInfo, Section newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Section) cachedRealmObject;
        }

        final com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface source = (com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) newObject;

        Table table = realm.getTable(Section.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.nameColKey, source.realmGet$name());
        builder.addString(columnInfo.briefColKey, source.realmGet$brief());
        builder.addString(columnInfo.beginHintColKey, source.realmGet$beginHint());
        builder.addString(columnInfo.endHintColKey, source.realmGet$endHint());
        builder.addDouble(columnInfo.completionRateColKey, source.realmGet$completionRate());
        builder.addInteger(columnInfo.statusColKey, source.realmGet$status());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This is needed for cyclic references to work.
        com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Keyed by the source object, so a link chain that leads back to newObject finds
        // realmObjectCopy in cache.get instead of copying it again.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects
        Statistics targetObj = source.realmGet$target();
        // realmObjectCopy has finished construction, so these setters take the post-construction
        // path, and a null source link is written as a cleared link.
        if (targetObj == null) {
            realmObjectCopy.realmSet$target(null);
        } else {
            // A hit means this Statistics was already copied earlier in the same operation;
            // reusing it keeps one managed row for an object linked from several places.
            Statistics cachetarget = (Statistics) cache.get(targetObj);
            if (cachetarget != null) {
                realmObjectCopy.realmSet$target(cachetarget);
            } else {
                realmObjectCopy.realmSet$target(com_velmerio_keeprunning_runModel_StatisticsRealmProxy.copyOrUpdate(realm, (com_velmerio_keeprunning_runModel_StatisticsRealmProxy.StatisticsColumnInfo) realm.getSchema().getColumnInfo(Statistics.class), targetObj, update, cache, flags));
            }
        }

        Statistics completionValueObj = source.realmGet$completionValue();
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

        return realmObjectCopy;
    }

    /**
     * Writes object as a new row through native table calls and returns its object key. A live
     * proxy already stored at this Realm path is not rewritten; its existing key is returned. Null
     * strings are skipped, so those nullable columns stay as the new row has them.
     */
    public static long insert(Realm realm, Section object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Section.class);
        // The raw native pointer lets the static Table.native setters write to the row without
        // going through a Row object.
        long tableNativePtr = table.getNativePtr();
        SectionColumnInfo columnInfo = (SectionColumnInfo) realm.getSchema().getColumnInfo(Section.class);
        long objKey = OsObject.createRow(table);
        // The key is cached before any link is followed, so a cycle that reaches this object again
        // gets this key instead of a second row.
        cache.put(object, objKey);
        String realmGet$name = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, objKey, realmGet$name, false);
        }
        String realmGet$brief = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$brief();
        if (realmGet$brief != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.briefColKey, objKey, realmGet$brief, false);
        }
        String realmGet$beginHint = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$beginHint();
        if (realmGet$beginHint != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beginHintColKey, objKey, realmGet$beginHint, false);
        }
        String realmGet$endHint = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$endHint();
        if (realmGet$endHint != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.endHintColKey, objKey, realmGet$endHint, false);
        }

        Statistics targetObj = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$target();
        if (targetObj != null) {
            // cache maps source objects to keys already written in this insert, so a Statistics
            // shared by several Sections is inserted once.
            Long cachetarget = cache.get(targetObj);
            if (cachetarget == null) {
                cachetarget = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.insert(realm, targetObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.targetColKey, objKey, cachetarget, false);
        }

        Statistics completionValueObj = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$completionValue();
        if (completionValueObj != null) {
            Long cachecompletionValue = cache.get(completionValueObj);
            if (cachecompletionValue == null) {
                cachecompletionValue = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.insert(realm, completionValueObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.completionValueColKey, objKey, cachecompletionValue, false);
        }
        // Primitive columns have no null case and are always written, even when their value is 0.
        Table.nativeSetDouble(tableNativePtr, columnInfo.completionRateColKey, objKey, ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$completionRate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.statusColKey, objKey, ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$status(), false);
        return objKey;
    }

    /**
     * Iterator form of insert: the table, native pointer and column info are looked up once for
     * every object. Objects already in cache are skipped, so duplicates in the iterator, or
     * objects an earlier call recorded in the same cache, yield no second row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Section.class);
        long tableNativePtr = table.getNativePtr();
        SectionColumnInfo columnInfo = (SectionColumnInfo) realm.getSchema().getColumnInfo(Section.class);
        while (objects.hasNext()) {
            Section object = (Section) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            // A live proxy already stored at this Realm path gets no new row; its existing key is
            // recorded so later links to it resolve.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            // Cached before links are followed, for the same cycle reason as in the single-object
            // insert.
            cache.put(object, objKey);
            String realmGet$name = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, objKey, realmGet$name, false);
            }
            String realmGet$brief = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$brief();
            if (realmGet$brief != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.briefColKey, objKey, realmGet$brief, false);
            }
            String realmGet$beginHint = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$beginHint();
            if (realmGet$beginHint != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.beginHintColKey, objKey, realmGet$beginHint, false);
            }
            String realmGet$endHint = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$endHint();
            if (realmGet$endHint != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.endHintColKey, objKey, realmGet$endHint, false);
            }

            Statistics targetObj = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$target();
            if (targetObj != null) {
                Long cachetarget = cache.get(targetObj);
                if (cachetarget == null) {
                    cachetarget = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.insert(realm, targetObj, cache);
                }
                // Links here are written through the Table object's setLink with the column key,
                // this row's key and the linked row's key.
                table.setLink(columnInfo.targetColKey, objKey, cachetarget, false);
            }

            Statistics completionValueObj = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$completionValue();
            if (completionValueObj != null) {
                Long cachecompletionValue = cache.get(completionValueObj);
                if (cachecompletionValue == null) {
                    cachecompletionValue = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.insert(realm, completionValueObj, cache);
                }
                table.setLink(columnInfo.completionValueColKey, objKey, cachecompletionValue, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.completionRateColKey, objKey, ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$completionRate(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.statusColKey, objKey, ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$status(), false);
        }
    }

    /**
     * Like insert, but every nullable column is written explicitly: a null string becomes setNull,
     * a null link is nullified, and linked Statistics go through insertOrUpdate. As in insert, a
     * live proxy already stored at this path returns its existing key, and any other object gets a
     * newly created row.
     */
    public static long insertOrUpdate(Realm realm, Section object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Section.class);
        long tableNativePtr = table.getNativePtr();
        SectionColumnInfo columnInfo = (SectionColumnInfo) realm.getSchema().getColumnInfo(Section.class);
        long objKey = OsObject.createRow(table);
        // Cached before links are followed so a cycle back to this object reuses this key.
        cache.put(object, objKey);
        String realmGet$name = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, objKey, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, objKey, false);
        }
        String realmGet$brief = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$brief();
        if (realmGet$brief != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.briefColKey, objKey, realmGet$brief, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.briefColKey, objKey, false);
        }
        String realmGet$beginHint = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$beginHint();
        if (realmGet$beginHint != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beginHintColKey, objKey, realmGet$beginHint, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.beginHintColKey, objKey, false);
        }
        String realmGet$endHint = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$endHint();
        if (realmGet$endHint != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.endHintColKey, objKey, realmGet$endHint, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endHintColKey, objKey, false);
        }

        Statistics targetObj = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$target();
        if (targetObj != null) {
            // A Statistics already written in this operation is linked by its cached key rather
            // than written again.
            Long cachetarget = cache.get(targetObj);
            if (cachetarget == null) {
                cachetarget = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.insertOrUpdate(realm, targetObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.targetColKey, objKey, cachetarget, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.targetColKey, objKey);
        }

        Statistics completionValueObj = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$completionValue();
        if (completionValueObj != null) {
            Long cachecompletionValue = cache.get(completionValueObj);
            if (cachecompletionValue == null) {
                cachecompletionValue = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.insertOrUpdate(realm, completionValueObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.completionValueColKey, objKey, cachecompletionValue, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.completionValueColKey, objKey);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.completionRateColKey, objKey, ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$completionRate(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.statusColKey, objKey, ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$status(), false);
        return objKey;
    }

    /**
     * Iterator form of insertOrUpdate: lookups are shared across all objects, and any object
     * already present in cache is skipped.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Section.class);
        long tableNativePtr = table.getNativePtr();
        SectionColumnInfo columnInfo = (SectionColumnInfo) realm.getSchema().getColumnInfo(Section.class);
        while (objects.hasNext()) {
            Section object = (Section) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            // A live proxy already stored at this path only has its existing key recorded.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            // The key is cached before links are followed, as in the single-object form.
            cache.put(object, objKey);
            String realmGet$name = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, objKey, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, objKey, false);
            }
            String realmGet$brief = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$brief();
            if (realmGet$brief != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.briefColKey, objKey, realmGet$brief, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.briefColKey, objKey, false);
            }
            String realmGet$beginHint = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$beginHint();
            if (realmGet$beginHint != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.beginHintColKey, objKey, realmGet$beginHint, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.beginHintColKey, objKey, false);
            }
            String realmGet$endHint = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$endHint();
            if (realmGet$endHint != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.endHintColKey, objKey, realmGet$endHint, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.endHintColKey, objKey, false);
            }

            // Null links are cleared explicitly, matching how null strings are written above.
            Statistics targetObj = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$target();
            if (targetObj != null) {
                Long cachetarget = cache.get(targetObj);
                if (cachetarget == null) {
                    cachetarget = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.insertOrUpdate(realm, targetObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.targetColKey, objKey, cachetarget, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.targetColKey, objKey);
            }

            Statistics completionValueObj = ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$completionValue();
            if (completionValueObj != null) {
                Long cachecompletionValue = cache.get(completionValueObj);
                if (cachecompletionValue == null) {
                    cachecompletionValue = com_velmerio_keeprunning_runModel_StatisticsRealmProxy.insertOrUpdate(realm, completionValueObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.completionValueColKey, objKey, cachecompletionValue, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.completionValueColKey, objKey);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.completionRateColKey, objKey, ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$completionRate(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.statusColKey, objKey, ((com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) object).realmGet$status(), false);
        }
    }

    /**
     * Builds an unmanaged Section from a managed one, following links to at most maxDepth levels;
     * anything deeper comes back as null. For example with maxDepth 0 the Section's own columns
     * are copied, but both Statistics calls get depth 1, exceed the limit and return null, so both
     * links end up null. The cache maps each managed object to its copy and the smallest depth at
     * which that copy was filled.
     */
    public static Section createDetachedCopy(Section realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Section unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Section();
            // The entry is stored before any field is copied, so a cycle back to this object at a
            // deeper level returns this same instance instead of recursing.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Section) cachedObject.object;
            }
            // Seen before only at a deeper level, where its links may have been cut off, so the
            // same instance is refilled from this shallower depth. For example with maxDepth 2, an
            // object first reached at depth 2 has null links; reaching it again at depth 1 refills
            // it and its links are copied at depth 2.
            unmanagedObject = (Section) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface unmanagedCopy = (com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) unmanagedObject;
        com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface realmSource = (com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$brief(realmSource.realmGet$brief());
        unmanagedCopy.realmSet$beginHint(realmSource.realmGet$beginHint());
        unmanagedCopy.realmSet$endHint(realmSource.realmGet$endHint());

        // Deep copy of target
        unmanagedCopy.realmSet$target(com_velmerio_keeprunning_runModel_StatisticsRealmProxy.createDetachedCopy(realmSource.realmGet$target(), currentDepth + 1, maxDepth, cache));

        // Deep copy of completionValue
        unmanagedCopy.realmSet$completionValue(com_velmerio_keeprunning_runModel_StatisticsRealmProxy.createDetachedCopy(realmSource.realmGet$completionValue(), currentDepth + 1, maxDepth, cache));
        // Primitive values are copied directly; they need no depth check.
        unmanagedCopy.realmSet$completionRate(realmSource.realmGet$completionRate());
        unmanagedCopy.realmSet$status(realmSource.realmGet$status());

        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" for a proxy that is no longer valid instead of reading its row.
     * Links show only the class name Statistics or null, not their contents; for example a Section
     * named Warmup with no links, rate 0.5 and status 1 prints Section =
     * proxy[{name:Warmup},{brief:null},{beginHint:null},{endHint:null},{target:null},{completionValue:null},{completionRate:0.5},{status:1}].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Section = proxy[");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{brief:");
        stringBuilder.append(realmGet$brief() != null ? realmGet$brief() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{beginHint:");
        stringBuilder.append(realmGet$beginHint() != null ? realmGet$beginHint() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endHint:");
        stringBuilder.append(realmGet$endHint() != null ? realmGet$endHint() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{target:");
        stringBuilder.append(realmGet$target() != null ? "Statistics" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{completionValue:");
        stringBuilder.append(realmGet$completionValue() != null ? "Statistics" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{completionRate:");
        stringBuilder.append(realmGet$completionRate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding set by realm$injectObjectContext; the copy and insert helpers read the
     * Realm and row from it to recognise objects already stored.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines Realm path, table name and object key with the 17/31 scheme, so the hash identifies
     * the row rather than its contents. The 64-bit key is folded to an int by XOR with its high
     * half; for example key 5 contributes 5, and key 2^32 becomes 2^32 + 1, which narrows to 1.
     * Equal proxies share path, table and key, so they always share a hash.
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
     * Two proxies are equal only if they are the same class and share Realm path, frozen state,
     * Realm version, table and object key; field values are never compared. A live and a frozen
     * view of the same row are therefore unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxy aSection = (com_velmerio_keeprunning_runModel_taskModels_SectionRealmProxy)o;

        BaseRealm otherRealm = aSection.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Snapshots at different versions have different version IDs, so the same row read at two
        // versions compares unequal.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSection.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The object key is the last check; reaching it means both proxies view the same table at
        // the same version.
        if (proxyState.getRow$realm().getObjectKey() != aSection.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }

}
