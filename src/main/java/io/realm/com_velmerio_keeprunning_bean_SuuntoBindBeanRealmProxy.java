/*
 * Maps the bean type onto a Realm table so that each of its nine string fields is read from and
 * written to a Row instead of a Java field. It also supplies the static helpers that copy, insert,
 * upsert, import from JSON and detach such objects. A managed instance is built only after the
 * thread's shared object context holds a realm, a row and column keys; realm$injectObjectContext
 * moves them into proxyState, and each accessor checks the realm before touching the row. Column
 * keys are looked up once per schema in the nested column-info class and passed to the static
 * helpers. userId is the primary key: lookups on it decide between updating an existing row and
 * creating one, and a live object cannot reassign it.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.velmerio.keeprunning.bean.SuuntoBindBean;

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
 * Stands in for the bean whenever it is managed by a realm. Implementing the accessor interface
 * lets the static helpers read and write any bean, managed or unmanaged, through the same
 * realmGet$ and realmSet$ calls.
 */
public class com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxy extends SuuntoBindBean
    implements RealmObjectProxy, com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface {

    /**
     * Caches the numeric column key of each persisted field for one schema, so accessors hand the
     * row a long key instead of resolving a column name on every call.
     */
    static final class SuuntoBindBeanColumnInfo extends ColumnInfo {
        long userIdColKey;
        long access_tokenColKey;
        long refresh_tokenColKey;
        long userColKey;
        long token_typeColKey;
        long expires_inColKey;
        long ukvColKey;
        long ukColKey;
        long jtiColKey;

        /**
         * Resolves keys from the schema entry for this class's internal name. Each field is
         * registered under identical field and column names, so no renaming is in play.
         */
        SuuntoBindBeanColumnInfo(OsSchemaInfo schemaInfo) {
            // The count of nine matches the nine addColumnDetails calls below and the nine
            // properties in createExpectedObjectSchemaInfo.
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SuuntoBindBean");
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.access_tokenColKey = addColumnDetails("access_token", "access_token", objectSchemaInfo);
            this.refresh_tokenColKey = addColumnDetails("refresh_token", "refresh_token", objectSchemaInfo);
            this.userColKey = addColumnDetails("user", "user", objectSchemaInfo);
            this.token_typeColKey = addColumnDetails("token_type", "token_type", objectSchemaInfo);
            this.expires_inColKey = addColumnDetails("expires_in", "expires_in", objectSchemaInfo);
            this.ukvColKey = addColumnDetails("ukv", "ukv", objectSchemaInfo);
            this.ukColKey = addColumnDetails("uk", "uk", objectSchemaInfo);
            this.jtiColKey = addColumnDetails("jti", "jti", objectSchemaInfo);
        }

        /**
         * Builds a copy of another instance with the given mutability. The base constructor takes
         * the shared details, and copy(src, this) then transfers the nine keys.
         */
        SuuntoBindBeanColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a fresh instance through the copy constructor, so both the base details and
            // the nine keys are duplicated.
            return new SuuntoBindBeanColumnInfo(this, mutable);
        }

        /**
         * Moves every key from one instance to another. The casts assume both sides are this
         * column-info type and throw ClassCastException otherwise. A field left out of this list
         * would not carry over into copies.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SuuntoBindBeanColumnInfo src = (SuuntoBindBeanColumnInfo) rawSrc;
            final SuuntoBindBeanColumnInfo dst = (SuuntoBindBeanColumnInfo) rawDst;
            dst.userIdColKey = src.userIdColKey;
            dst.access_tokenColKey = src.access_tokenColKey;
            dst.refresh_tokenColKey = src.refresh_tokenColKey;
            dst.userColKey = src.userColKey;
            dst.token_typeColKey = src.token_typeColKey;
            dst.expires_inColKey = src.expires_inColKey;
            dst.ukvColKey = src.ukvColKey;
            dst.ukColKey = src.ukColKey;
            dst.jtiColKey = src.jtiColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext fills them. Every accessor
     * dereferences them, so an instance that skipped injection fails on first use.
     */
    private SuuntoBindBeanColumnInfo columnInfo;
    private ProxyState<SuuntoBindBean> proxyState;

    /**
     * By the time this body runs, proxyState must already exist, taken from the thread's object
     * context by realm$injectObjectContext. Each place in this class that builds a proxy sets that
     * context just before and clears it after. Marking construction finished moves the setters
     * from their construction-time branch to normal row writes.
     */
    com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection a one-time step: a second call leaves the existing realm, row and column
        // info in place.
        if (this.proxyState != null) {
            return;
        }

        // Reads the per-thread context that the caller filled with objectContext.set. The column
        // info is cast to this class's own type, so the context must hold info for this table.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SuuntoBindBeanColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SuuntoBindBean>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether setter calls made while the object is still under construction
        // write to the row or are dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Every getter follows this shape: confirm that the owning realm can still be used, then read
     * the string in this field's column of the bound row. Nothing is cached on the Java side, so
     * each call sees the row's current content.
     */
    @SuppressWarnings("cast")
    public String realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

    /**
     * Assignments during construction are dropped silently, whatever the acceptDefaultValue flag
     * says. The key itself reaches the row through createObjectInternal or the object builder, not
     * through this setter.
     */
    public void realmSet$userId(String value) {
        if (proxyState.isUnderConstruction()) {
            return;
        }

        // Primary key field 'userId' cannot be changed after object was created.
        proxyState.getRealm$realm().checkIfValid();
        // Reached on every assignment after construction, whatever the value, even one equal to
        // the current key.
        throw new RealmException("Primary key field 'userId' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$access_token() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.access_tokenColKey);
    }

    /**
     * Has two paths. While the object is under construction, a value is written only if the
     * context allowed defaults, and it goes through the table with the default flag set; otherwise
     * the call is ignored. After construction the realm is checked and the value goes straight to
     * the row. For example, a call during construction with acceptDefaultValue false leaves the
     * column untouched, while the same call afterwards stores the string.
     */
    public void realmSet$access_token(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Null is stored through setNull rather than passed to setString. The trailing
                // true marks the write as a default value.
                row.getTable().setNull(columnInfo.access_tokenColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.access_tokenColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Same null split as the construction path, but written through the row after the
            // realm check above.
            proxyState.getRow$realm().setNull(columnInfo.access_tokenColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.access_tokenColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$refresh_token() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.refresh_tokenColKey);
    }

    /**
     * Same two-path pattern as realmSet$access_token, applied to the refresh_token column.
     */
    public void realmSet$refresh_token(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.refresh_tokenColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.refresh_tokenColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.refresh_tokenColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.refresh_tokenColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$user() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userColKey);
    }

    /**
     * Same pattern for the user column: null clears it, and any other string replaces it.
     */
    public void realmSet$user(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.userColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.userColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$token_type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.token_typeColKey);
    }

    /**
     * Same pattern for token_type; the string is stored without any check on its content.
     */
    public void realmSet$token_type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.token_typeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.token_typeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.token_typeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.token_typeColKey, value);
        }
    }

    /**
     * The value is kept as text; nothing here parses it or checks it as a number.
     */
    @SuppressWarnings("cast")
    public String realmGet$expires_in() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.expires_inColKey);
    }

    /**
     * Same two-path pattern, targeting expires_in. A value such as "3600" is stored verbatim as a
     * string.
     */
    public void realmSet$expires_in(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.expires_inColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.expires_inColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.expires_inColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.expires_inColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$ukv() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ukvColKey);
    }

    /**
     * Same pattern for the ukv column.
     */
    public void realmSet$ukv(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ukvColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.ukvColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ukvColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ukvColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$uk() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ukColKey);
    }

    /**
     * Same pattern for the uk column.
     */
    public void realmSet$uk(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ukColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.ukColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ukColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ukColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$jti() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.jtiColKey);
    }

    /**
     * Same pattern for the jti column, the last of the nine fields.
     */
    public void realmSet$jti(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.jtiColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.jtiColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.jtiColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.jtiColKey, value);
        }
    }

    /**
     * Describes the table this class expects: one class entry that is not embedded, with nine
     * persisted properties and no computed ones. Every property is a string. The first boolean
     * after the type marks userId alone as the primary key, and the remaining flags are false for
     * all nine fields.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "SuuntoBindBean", false, 9, 0);
        builder.addPersistedProperty("", "userId", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "access_token", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "refresh_token", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "user", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "token_type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "expires_in", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "ukv", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "uk", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "jti", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance built at class load rather than a new description per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column keys from a live schema. Call it only once the schema has an entry for
     * this class, because the constructor looks that entry up by name.
     */
    public static SuuntoBindBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SuuntoBindBeanColumnInfo(schemaInfo);
    }

    /**
     * Must match the name used for the schema entry, for column lookup and in ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "SuuntoBindBean";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "SuuntoBindBean";
    }

    /**
     * Turns a JSONObject into a managed object. With update true it first looks for a row whose
     * userId matches, and a match is wrapped in a proxy and edited in place. Without a match, or
     * with update false, a userId entry is required and a row is created with that key. Each other
     * field is handled in one of three ways: a missing key leaves the column alone, JSON null
     * clears it, and any other value is stored via getString. Example: {"userId":"u1","jti":null}
     * against an existing "u1" row clears jti and keeps the other seven columns.
     */
    public static SuuntoBindBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // An empty list means no field is excluded when the object is created below.
        final List<String> excludeFields = Collections.<String> emptyList();
        SuuntoBindBean obj = null;
        if (update) {
            Table table = realm.getTable(SuuntoBindBean.class);
            final SuuntoBindBeanColumnInfo columnInfo = (SuuntoBindBeanColumnInfo) realm.getSchema().getColumnInfo(SuuntoBindBean.class);
            long pkColumnKey = columnInfo.userIdColKey;
            long rowIndex;
            // JSONObject.isNull is also true when the key is absent, so JSON without userId
            // searches for the row whose key is null. If no such row exists, the has check below
            // throws.
            if (json.isNull("userId")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("userId"));
            }
            // -1 means no row holds this key.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue false makes setters called during construction return
                    // without writing, so the existing row's data is left as stored.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(SuuntoBindBean.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxy();
                } finally {
                    // Clearing in finally keeps a failed construction from leaving this realm and
                    // row in the thread's context for the next proxy built on the same thread.
                    objectContext.clear();
                }
            }
        }
        // obj is still null when update was false or the lookup found nothing, so both cases
        // create a new row.
        if (obj == null) {
            if (!json.has("userId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'userId'.");
            }
            if (json.isNull("userId")) {
                // A JSON null key is passed on as a null primary key rather than rejected.
                obj = (io.realm.com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxy) realm.createObjectInternal(SuuntoBindBean.class, null, true, excludeFields);
            } else {
                obj = (io.realm.com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxy) realm.createObjectInternal(SuuntoBindBean.class, json.getString("userId"), true, excludeFields);
            }
        }

        // obj now wraps either a new row or an existing one. Its construction has finished, so the
        // setters below take their post-construction branch and write directly to the row.
        final com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface objProxy = (com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) obj;
        // has() separates an absent key, which leaves the column untouched, from an explicit null,
        // which clears it.
        if (json.has("access_token")) {
            if (json.isNull("access_token")) {
                objProxy.realmSet$access_token(null);
            } else {
                ((com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) obj).realmSet$access_token((String) json.getString("access_token"));
            }
        }
        if (json.has("refresh_token")) {
            if (json.isNull("refresh_token")) {
                objProxy.realmSet$refresh_token(null);
            } else {
                ((com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) obj).realmSet$refresh_token((String) json.getString("refresh_token"));
            }
        }
        if (json.has("user")) {
            if (json.isNull("user")) {
                objProxy.realmSet$user(null);
            } else {
                ((com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) obj).realmSet$user((String) json.getString("user"));
            }
        }
        if (json.has("token_type")) {
            if (json.isNull("token_type")) {
                objProxy.realmSet$token_type(null);
            } else {
                ((com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) obj).realmSet$token_type((String) json.getString("token_type"));
            }
        }
        if (json.has("expires_in")) {
            if (json.isNull("expires_in")) {
                objProxy.realmSet$expires_in(null);
            } else {
                ((com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) obj).realmSet$expires_in((String) json.getString("expires_in"));
            }
        }
        if (json.has("ukv")) {
            if (json.isNull("ukv")) {
                objProxy.realmSet$ukv(null);
            } else {
                ((com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) obj).realmSet$ukv((String) json.getString("ukv"));
            }
        }
        if (json.has("uk")) {
            if (json.isNull("uk")) {
                objProxy.realmSet$uk(null);
            } else {
                ((com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) obj).realmSet$uk((String) json.getString("uk"));
            }
        }
        if (json.has("jti")) {
            if (json.isNull("jti")) {
                objProxy.realmSet$jti(null);
            } else {
                ((com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) obj).realmSet$jti((String) json.getString("jti"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static SuuntoBindBean createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        SuuntoBindBean obj = new SuuntoBindBean();
        com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface objProxy = (com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) obj;
        // Set as soon as userId is seen, even when its value is null, so a null key passes the
        // check at the end.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("userId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userId((String) reader.nextString());
                } else {
                    // The null token must still be consumed; without skipValue the reader would
                    // stay on it and the next nextName call would fail.
                    reader.skipValue();
                    objProxy.realmSet$userId(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("access_token")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$access_token((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$access_token(null);
                }
            } else if (name.equals("refresh_token")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$refresh_token((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$refresh_token(null);
                }
            } else if (name.equals("user")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$user((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$user(null);
                }
            } else if (name.equals("token_type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$token_type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$token_type(null);
                }
            } else if (name.equals("expires_in")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$expires_in((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$expires_in(null);
                }
            } else if (name.equals("ukv")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ukv((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ukv(null);
                }
            } else if (name.equals("uk")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$uk((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$uk(null);
                }
            } else if (name.equals("jti")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$jti((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$jti(null);
                }
            } else {
                // Unrecognised members, including nested objects or arrays, are skipped whole so
                // the loop stays aligned on member names.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'userId'.");
        }
        // The unmanaged bean only holds the values; the managed object returned comes from
        // copyToRealmOrUpdate.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy. The context is filled so that realm$injectObjectContext
     * can pick up the realm, row and column info, the proxy is built, and the context is emptied
     * again. acceptDefaultValue false means construction-time setters leave the row alone.
     */
    static com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(SuuntoBindBean.class), false, Collections.<String>emptyList());
        io.realm.com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxy obj = new io.realm.com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed object for the given bean. A live proxy already in a realm at this path is
     * returned as is, and one from a realm on another thread is rejected. Otherwise the cache is
     * consulted, and with update true the row holding the bean's userId is looked up: a match is
     * overwritten through update, and no match falls back to copy. Example: an unmanaged bean with
     * userId "u1", update true and an existing "u1" row gets all nine columns replaced; with no
     * such row a new one is created.
     */
    public static SuuntoBindBean copyOrUpdate(Realm realm, SuuntoBindBeanColumnInfo columnInfo, SuuntoBindBean object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this branch and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the object already belongs to this realm, so no copy is
                // made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache links each source bean to the managed object already produced for it during
        // this operation, so one bean yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SuuntoBindBean) cachedRealmObject;
        }

        SuuntoBindBean realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(SuuntoBindBean.class);
            long pkColumnKey = columnInfo.userIdColKey;
            String value = ((com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) object).realmGet$userId();
            long rowIndex;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, value);
            }
            if (rowIndex == -1L) {
                // Drops to copy even though update was requested, since there is no row to
                // overwrite.
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxy();
                    // Cached before update runs, so a repeated reference to the same bean resolves
                    // to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all nine values of the source, wraps it in a proxy and records it
     * in the cache. copyOrUpdate routes beans here when update is false or no row matched the key.
     */
    public static SuuntoBindBean copy(Realm realm, SuuntoBindBeanColumnInfo columnInfo, SuuntoBindBean newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SuuntoBindBean) cachedRealmObject;
        }

        com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) newObject;

        Table table = realm.getTable(SuuntoBindBean.class);
        // The builder collects column values first and writes them in one step at createNewObject.
        // The import flags are passed through to it unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addString(columnInfo.access_tokenColKey, realmObjectSource.realmGet$access_token());
        builder.addString(columnInfo.refresh_tokenColKey, realmObjectSource.realmGet$refresh_token());
        builder.addString(columnInfo.userColKey, realmObjectSource.realmGet$user());
        builder.addString(columnInfo.token_typeColKey, realmObjectSource.realmGet$token_type());
        builder.addString(columnInfo.expires_inColKey, realmObjectSource.realmGet$expires_in());
        builder.addString(columnInfo.ukvColKey, realmObjectSource.realmGet$ukv());
        builder.addString(columnInfo.ukColKey, realmObjectSource.realmGet$uk());
        builder.addString(columnInfo.jtiColKey, realmObjectSource.realmGet$jti());

        // The row is created with all collected values at once, including the primary key taken
        // from userId.
        Row row = builder.createNewObject();
        io.realm.com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Recording the copy lets later references to the same source bean in this operation reuse
        // it.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one bean straight into the table and returns its object key. A live proxy already in
     * this realm short-circuits to its own key. Otherwise a row is created for the bean's userId,
     * and an existing row with that key makes throwDuplicatePrimaryKeyException throw. Only
     * non-null fields are written, so a null field leaves the new row's column as it was created.
     */
    public static long insert(Realm realm, SuuntoBindBean object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Comparing paths decides whether the object is already stored here; an object from a
            // realm at another path is inserted as new data.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(SuuntoBindBean.class);
        // The native pointer lets the writes below go through static table calls without building
        // Row objects.
        long tableNativePtr = table.getNativePtr();
        SuuntoBindBeanColumnInfo columnInfo = (SuuntoBindBeanColumnInfo) realm.getSchema().getColumnInfo(SuuntoBindBean.class);
        long pkColumnKey = columnInfo.userIdColKey;
        com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface objProxy = (com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) object;
        String value = ((com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) object).realmGet$userId();
        long rowIndex;
        if (value == null) {
            // A null userId looks for the row whose key is null, the same way the JSON and copy
            // paths treat a null key.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, value);
        }
        if (rowIndex == -1L) {
            // The row is created with the key already set, and the bean's other values are written
            // into it afterwards.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, value);
        } else {
            // insert never overwrites: a matching key means the bean duplicates an existing row.
            Table.throwDuplicatePrimaryKeyException(value);
        }
        // The bean is mapped to its key before the field writes, so the caller can resolve it
        // through the cache.
        cache.put(object, rowIndex);
        String realmGet$access_token = objProxy.realmGet$access_token();
        if (realmGet$access_token != null) {
            // The trailing false marks this as a normal write, not a default value.
            Table.nativeSetString(tableNativePtr, columnInfo.access_tokenColKey, rowIndex, realmGet$access_token, false);
        }
        String realmGet$refresh_token = objProxy.realmGet$refresh_token();
        if (realmGet$refresh_token != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.refresh_tokenColKey, rowIndex, realmGet$refresh_token, false);
        }
        String realmGet$user = objProxy.realmGet$user();
        if (realmGet$user != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userColKey, rowIndex, realmGet$user, false);
        }
        String realmGet$token_type = objProxy.realmGet$token_type();
        if (realmGet$token_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.token_typeColKey, rowIndex, realmGet$token_type, false);
        }
        String realmGet$expires_in = objProxy.realmGet$expires_in();
        if (realmGet$expires_in != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.expires_inColKey, rowIndex, realmGet$expires_in, false);
        }
        String realmGet$ukv = objProxy.realmGet$ukv();
        if (realmGet$ukv != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ukvColKey, rowIndex, realmGet$ukv, false);
        }
        String realmGet$uk = objProxy.realmGet$uk();
        if (realmGet$uk != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ukColKey, rowIndex, realmGet$uk, false);
        }
        String realmGet$jti = objProxy.realmGet$jti();
        if (realmGet$jti != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jtiColKey, rowIndex, realmGet$jti, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. The table, pointer, column info and key column are fetched once, then
     * each bean is handled as in the single-object insert. Beans already in the cache are skipped,
     * so a bean listed twice is inserted once instead of tripping the duplicate-key check. Beans
     * already live in this realm are only recorded with their existing key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(SuuntoBindBean.class);
        long tableNativePtr = table.getNativePtr();
        SuuntoBindBeanColumnInfo columnInfo = (SuuntoBindBeanColumnInfo) realm.getSchema().getColumnInfo(SuuntoBindBean.class);
        long pkColumnKey = columnInfo.userIdColKey;
        SuuntoBindBean object = null;
        while (objects.hasNext()) {
            object = (SuuntoBindBean) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String value = ((com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) object).realmGet$userId();
                long rowIndex;
                if (value == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, value);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, value);
                } else {
                    // A key already present in the table throws here and ends the loop, so the
                    // remaining beans are not processed.
                    Table.throwDuplicatePrimaryKeyException(value);
                }
                cache.put(object, rowIndex);
                com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface objProxy = (com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) object;
                String realmGet$access_token = objProxy.realmGet$access_token();
                if (realmGet$access_token != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.access_tokenColKey, rowIndex, realmGet$access_token, false);
                }
                String realmGet$refresh_token = objProxy.realmGet$refresh_token();
                if (realmGet$refresh_token != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.refresh_tokenColKey, rowIndex, realmGet$refresh_token, false);
                }
                String realmGet$user = objProxy.realmGet$user();
                if (realmGet$user != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userColKey, rowIndex, realmGet$user, false);
                }
                String realmGet$token_type = objProxy.realmGet$token_type();
                if (realmGet$token_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.token_typeColKey, rowIndex, realmGet$token_type, false);
                }
                String realmGet$expires_in = objProxy.realmGet$expires_in();
                if (realmGet$expires_in != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.expires_inColKey, rowIndex, realmGet$expires_in, false);
                }
                String realmGet$ukv = objProxy.realmGet$ukv();
                if (realmGet$ukv != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ukvColKey, rowIndex, realmGet$ukv, false);
                }
                String realmGet$uk = objProxy.realmGet$uk();
                if (realmGet$uk != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ukColKey, rowIndex, realmGet$uk, false);
                }
                String realmGet$jti = objProxy.realmGet$jti();
                if (realmGet$jti != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jtiColKey, rowIndex, realmGet$jti, false);
                }
            }
        }
    }

    /**
     * Upserts one bean: the row holding its userId is reused if present and created otherwise, and
     * every other column is then set to the bean's value, with nulls written as nulls. The row
     * thus mirrors the bean. Example: a stored row with refresh_token "r" and a bean whose
     * refresh_token is null ends with refresh_token null. That differs from the JSONObject path,
     * where an absent key leaves the column unchanged.
     */
    public static long insertOrUpdate(Realm realm, SuuntoBindBean object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(SuuntoBindBean.class);
        long tableNativePtr = table.getNativePtr();
        SuuntoBindBeanColumnInfo columnInfo = (SuuntoBindBeanColumnInfo) realm.getSchema().getColumnInfo(SuuntoBindBean.class);
        long pkColumnKey = columnInfo.userIdColKey;
        com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface objProxy = (com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) object;
        String value = objProxy.realmGet$userId();
        long rowIndex;
        if (value == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, value);
        }
        // Unlike insert, an existing row is the expected case here and is simply reused.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, value);
        }
        cache.put(object, rowIndex);
        String realmGet$access_token = objProxy.realmGet$access_token();
        if (realmGet$access_token != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.access_tokenColKey, rowIndex, realmGet$access_token, false);
        } else {
            // Explicit null, so a value stored earlier does not survive the update.
            Table.nativeSetNull(tableNativePtr, columnInfo.access_tokenColKey, rowIndex, false);
        }
        String realmGet$refresh_token = objProxy.realmGet$refresh_token();
        if (realmGet$refresh_token != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.refresh_tokenColKey, rowIndex, realmGet$refresh_token, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.refresh_tokenColKey, rowIndex, false);
        }
        String realmGet$user = objProxy.realmGet$user();
        if (realmGet$user != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userColKey, rowIndex, realmGet$user, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userColKey, rowIndex, false);
        }
        String realmGet$token_type = objProxy.realmGet$token_type();
        if (realmGet$token_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.token_typeColKey, rowIndex, realmGet$token_type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.token_typeColKey, rowIndex, false);
        }
        String realmGet$expires_in = objProxy.realmGet$expires_in();
        if (realmGet$expires_in != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.expires_inColKey, rowIndex, realmGet$expires_in, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.expires_inColKey, rowIndex, false);
        }
        String realmGet$ukv = objProxy.realmGet$ukv();
        if (realmGet$ukv != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ukvColKey, rowIndex, realmGet$ukv, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ukvColKey, rowIndex, false);
        }
        String realmGet$uk = objProxy.realmGet$uk();
        if (realmGet$uk != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ukColKey, rowIndex, realmGet$uk, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ukColKey, rowIndex, false);
        }
        String realmGet$jti = objProxy.realmGet$jti();
        if (realmGet$jti != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.jtiColKey, rowIndex, realmGet$jti, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.jtiColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch upsert with the same cache and same-realm skips as the batch insert. An existing key
     * is reused, and every column, null or not, is overwritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(SuuntoBindBean.class);
        long tableNativePtr = table.getNativePtr();
        SuuntoBindBeanColumnInfo columnInfo = (SuuntoBindBeanColumnInfo) realm.getSchema().getColumnInfo(SuuntoBindBean.class);
        long pkColumnKey = columnInfo.userIdColKey;
        SuuntoBindBean object = null;
        while (objects.hasNext()) {
            object = (SuuntoBindBean) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String value = ((com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) object).realmGet$userId();
                long rowIndex;
                if (value == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, value);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, value);
                }
                cache.put(object, rowIndex);
                com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface objProxy = (com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) object;
                String realmGet$access_token = objProxy.realmGet$access_token();
                if (realmGet$access_token != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.access_tokenColKey, rowIndex, realmGet$access_token, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.access_tokenColKey, rowIndex, false);
                }
                String realmGet$refresh_token = objProxy.realmGet$refresh_token();
                if (realmGet$refresh_token != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.refresh_tokenColKey, rowIndex, realmGet$refresh_token, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.refresh_tokenColKey, rowIndex, false);
                }
                String realmGet$user = objProxy.realmGet$user();
                if (realmGet$user != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userColKey, rowIndex, realmGet$user, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.userColKey, rowIndex, false);
                }
                String realmGet$token_type = objProxy.realmGet$token_type();
                if (realmGet$token_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.token_typeColKey, rowIndex, realmGet$token_type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.token_typeColKey, rowIndex, false);
                }
                String realmGet$expires_in = objProxy.realmGet$expires_in();
                if (realmGet$expires_in != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.expires_inColKey, rowIndex, realmGet$expires_in, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.expires_inColKey, rowIndex, false);
                }
                String realmGet$ukv = objProxy.realmGet$ukv();
                if (realmGet$ukv != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ukvColKey, rowIndex, realmGet$ukv, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ukvColKey, rowIndex, false);
                }
                String realmGet$uk = objProxy.realmGet$uk();
                if (realmGet$uk != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ukColKey, rowIndex, realmGet$uk, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ukColKey, rowIndex, false);
                }
                String realmGet$jti = objProxy.realmGet$jti();
                if (realmGet$jti != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.jtiColKey, rowIndex, realmGet$jti, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.jtiColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed bean, bounded by depth. Null input, or currentDepth
     * above maxDepth, gives null: with maxDepth 0, depth 0 is copied but depth 1 returns null. The
     * cache keeps each source's copy with the shallowest depth it was seen at. A repeat at the
     * same or greater depth returns the stored copy, and a shallower repeat refills that same
     * instance and lowers its depth.
     */
    public static SuuntoBindBean createDetachedCopy(SuuntoBindBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SuuntoBindBean unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new SuuntoBindBean();
            // Registered before the fields are copied, so later encounters of this source find the
            // copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (SuuntoBindBean) cachedObject.object;
            }
            unmanagedObject = (SuuntoBindBean) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface unmanagedCopy = (com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) unmanagedObject;
        com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface realmSource = (com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) realmObject;
        // The copy is a plain bean, not this proxy, so assigning userId here does not reach the
        // primary-key guard.
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$access_token(realmSource.realmGet$access_token());
        unmanagedCopy.realmSet$refresh_token(realmSource.realmGet$refresh_token());
        unmanagedCopy.realmSet$user(realmSource.realmGet$user());
        unmanagedCopy.realmSet$token_type(realmSource.realmGet$token_type());
        unmanagedCopy.realmSet$expires_in(realmSource.realmGet$expires_in());
        unmanagedCopy.realmSet$ukv(realmSource.realmGet$ukv());
        unmanagedCopy.realmSet$uk(realmSource.realmGet$uk());
        unmanagedCopy.realmSet$jti(realmSource.realmGet$jti());

        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed row with the new bean's nine values, userId included, and
     * returns the same managed object that was passed in. updateExistingTopLevelObject applies the
     * collected values to the object with the same primary key, so no new proxy is needed.
     */
    static SuuntoBindBean update(Realm realm, SuuntoBindBeanColumnInfo columnInfo, SuuntoBindBean realmObject, SuuntoBindBean newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface realmObjectTarget = (com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) realmObject;
        com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxyInterface) newObject;
        Table table = realm.getTable(SuuntoBindBean.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addString(columnInfo.access_tokenColKey, realmObjectSource.realmGet$access_token());
        builder.addString(columnInfo.refresh_tokenColKey, realmObjectSource.realmGet$refresh_token());
        builder.addString(columnInfo.userColKey, realmObjectSource.realmGet$user());
        builder.addString(columnInfo.token_typeColKey, realmObjectSource.realmGet$token_type());
        builder.addString(columnInfo.expires_inColKey, realmObjectSource.realmGet$expires_in());
        builder.addString(columnInfo.ukvColKey, realmObjectSource.realmGet$ukv());
        builder.addString(columnInfo.ukColKey, realmObjectSource.realmGet$uk());
        builder.addString(columnInfo.jtiColKey, realmObjectSource.realmGet$jti());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Lets the static helpers reach the realm and row behind any proxy through the
     * RealmObjectProxy interface.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity, not its content: realm path, table name and object key. Changing
     * a field therefore leaves the hash unchanged. equals compares these same three values plus
     * frozen state and version, so equal proxies always hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Starts at 17 and mixes in each part with multiplier 31; a null path or table name adds
        // 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long key into an int by XOR-ing its high and low halves; for key 5 the high
        // half is 0, so the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they point at the same object key in the same table of a
     * realm at the same path, with matching frozen state and the same version. Field values are
     * not compared, so a live proxy and a frozen proxy for the same row are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxy aSuuntoBindBean = (com_velmerio_keeprunning_bean_SuuntoBindBeanRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aSuuntoBindBean.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // Null-aware comparison: two null paths count as equal.
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Different versions of the same realm count as different objects, even for the same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSuuntoBindBean.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aSuuntoBindBean.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
