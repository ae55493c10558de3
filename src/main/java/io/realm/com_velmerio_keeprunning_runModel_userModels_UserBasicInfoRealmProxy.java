/*
 * Maps the UserBasicInfo model onto a row of a Realm table. The nested column-info class resolves
 * the twenty column keys from the schema. The realmGet$ and realmSet$ accessors read and write
 * that row through the shared ProxyState. The static helpers move data between JSON, unmanaged
 * objects and the table. A proxy becomes usable only after realm$injectObjectContext copies the
 * realm, row and column info from the thread-local object context; newProxyInstance and the update
 * paths fill that context just before calling the constructor and clear it right after. The
 * primary key userId decides whether a row is reused, rejected as a duplicate or created.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.velmerio.keeprunning.runModel.userModels.UserBasicInfo;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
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
 * Subclasses the model so callers keep working with UserBasicInfo, but overrides each accessor so
 * reads and writes reach the row instead of Java fields. Equality and hashing depend on realm
 * path, table and object key, not on field values.
 */
@SuppressWarnings("all")
public class com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxy extends UserBasicInfo
    implements RealmObjectProxy, com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface {

    /**
     * Holds the resolved column key of each persisted field. The accessors and the static helpers
     * address columns only through these keys. They are never addressed by name at access time.
     */
    static final class UserBasicInfoColumnInfo extends ColumnInfo {
        /**
         * Key of the primary key column. The row lookups in createOrUpdateUsingJsonObject,
         * copyOrUpdate, insert and insertOrUpdate search this column to decide whether a row for a
         * userId already exists.
         */
        long userIdColKey;
        long nickNameColKey;
        long remarkNameColKey;
        long huipaoNameColKey;
        long portraitSmallColKey;
        long sexColKey;
        long groupRemarkNameColKey;
        long userRankColKey;
        long relationshipColKey;
        long helpRelationshipColKey;
        long doNotDisturbColKey;
        long userGradeColKey;
        long volunteerFlagColKey;
        long volunteerStarLevelColKey;
        long volunteerGradeColKey;
        long timeZoneOffsetColKey;
        long userGradeUrlColKey;
        long relationshipStringColKey;
        long languageColKey;
        long distanceStyleColKey;

        /**
         * super(20) sizes the base for the twenty fields registered below. Each addColumnDetails
         * call looks the column up in the UserBasicInfo object schema, under the same Java and
         * internal name, and stores the returned key. Adding a persisted field needs a new key
         * field here, a line in copy, and a property in createExpectedObjectSchemaInfo, with the
         * count 20 raised here and in the schema builder.
         */
        UserBasicInfoColumnInfo(OsSchemaInfo schemaInfo) {
            super(20);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UserBasicInfo");
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.nickNameColKey = addColumnDetails("nickName", "nickName", objectSchemaInfo);
            this.remarkNameColKey = addColumnDetails("remarkName", "remarkName", objectSchemaInfo);
            this.huipaoNameColKey = addColumnDetails("huipaoName", "huipaoName", objectSchemaInfo);
            this.portraitSmallColKey = addColumnDetails("portraitSmall", "portraitSmall", objectSchemaInfo);
            this.sexColKey = addColumnDetails("sex", "sex", objectSchemaInfo);
            this.groupRemarkNameColKey = addColumnDetails("groupRemarkName", "groupRemarkName", objectSchemaInfo);
            this.userRankColKey = addColumnDetails("userRank", "userRank", objectSchemaInfo);
            this.relationshipColKey = addColumnDetails("relationship", "relationship", objectSchemaInfo);
            this.helpRelationshipColKey = addColumnDetails("helpRelationship", "helpRelationship", objectSchemaInfo);
            this.doNotDisturbColKey = addColumnDetails("doNotDisturb", "doNotDisturb", objectSchemaInfo);
            this.userGradeColKey = addColumnDetails("userGrade", "userGrade", objectSchemaInfo);
            this.volunteerFlagColKey = addColumnDetails("volunteerFlag", "volunteerFlag", objectSchemaInfo);
            this.volunteerStarLevelColKey = addColumnDetails("volunteerStarLevel", "volunteerStarLevel", objectSchemaInfo);
            this.volunteerGradeColKey = addColumnDetails("volunteerGrade", "volunteerGrade", objectSchemaInfo);
            this.timeZoneOffsetColKey = addColumnDetails("timeZoneOffset", "timeZoneOffset", objectSchemaInfo);
            this.userGradeUrlColKey = addColumnDetails("userGradeUrl", "userGradeUrl", objectSchemaInfo);
            this.relationshipStringColKey = addColumnDetails("relationshipString", "relationshipString", objectSchemaInfo);
            this.languageColKey = addColumnDetails("language", "language", objectSchemaInfo);
            this.distanceStyleColKey = addColumnDetails("distanceStyle", "distanceStyle", objectSchemaInfo);
        }
        
        /**
         * The base constructor takes over the details it holds itself. copy(src, this) then fills
         * the twenty key fields, which exist only in this subclass and so cannot be copied by the
         * base.
         */
        UserBasicInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }
        
        /**
         * Produces a copy with the requested mutability by going through the copy constructor, so
         * every key field comes along.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new UserBasicInfoColumnInfo(this, mutable);
        }
        
        /**
         * Both arguments are cast to this class, so passing the column info of another model
         * throws ClassCastException. Every key field must appear here; a field left out would stay
         * at its initial 0 in any copy made by the copy constructor.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final UserBasicInfoColumnInfo src = (UserBasicInfoColumnInfo) rawSrc;
            final UserBasicInfoColumnInfo dst = (UserBasicInfoColumnInfo) rawDst;
            dst.userIdColKey = src.userIdColKey;
            dst.nickNameColKey = src.nickNameColKey;
            dst.remarkNameColKey = src.remarkNameColKey;
            dst.huipaoNameColKey = src.huipaoNameColKey;
            dst.portraitSmallColKey = src.portraitSmallColKey;
            dst.sexColKey = src.sexColKey;
            dst.groupRemarkNameColKey = src.groupRemarkNameColKey;
            dst.userRankColKey = src.userRankColKey;
            dst.relationshipColKey = src.relationshipColKey;
            dst.helpRelationshipColKey = src.helpRelationshipColKey;
            dst.doNotDisturbColKey = src.doNotDisturbColKey;
            dst.userGradeColKey = src.userGradeColKey;
            dst.volunteerFlagColKey = src.volunteerFlagColKey;
            dst.volunteerStarLevelColKey = src.volunteerStarLevelColKey;
            dst.volunteerGradeColKey = src.volunteerGradeColKey;
            dst.timeZoneOffsetColKey = src.timeZoneOffsetColKey;
            dst.userGradeUrlColKey = src.userGradeUrlColKey;
            dst.relationshipStringColKey = src.relationshipStringColKey;
            dst.languageColKey = src.languageColKey;
            dst.distanceStyleColKey = src.distanceStyleColKey;
        }
    }

    /**
     * Passed as the alias argument to every schema builder call in createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned from the context by realm$injectObjectContext and read by every accessor to pick
     * the column.
     */
    private UserBasicInfoColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs, which uses that null check so it copies the
     * context only once. Holds the realm, the row, the construction flag and the accept-default
     * flag that the setters consult.
     */
    private ProxyState<UserBasicInfo> proxyState;

    /**
     * Dereferences proxyState without a check. The context must therefore already be injected when
     * this body runs: the field has no initializer and is assigned only in
     * realm$injectObjectContext. Marking construction finished switches every setter from the
     * default-value path to normal row writes.
     */
    com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local object context into this proxy a single time; later calls return at
     * once. The caller must fill the context with objectContext.set before constructing the proxy,
     * as newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject do. Otherwise the realm,
     * row and column info read here would not belong to this object.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread, so it only holds what code on this thread set just before
        // construction.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (UserBasicInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<UserBasicInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        // From here on every accessor reads and writes this row; the proxy keeps no copy of field
        // values.
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid lets the realm refuse the read when it is not in a usable state. The string
     * then comes straight from the row, so each call sees the current stored value rather than a
     * cached field. A null column reads back as null, which the schema allows even for this
     * primary key.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

    /**
     * The primary key cannot change once the row exists. During construction the call returns
     * without writing anything, because the row was found or created by its key before the proxy
     * was built. After construction every call throws RealmException, once the validity check has
     * passed.
     */
    @Override
    public void realmSet$userId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            throw new io.realm.exceptions.RealmException("Primary key field 'userId' cannot be changed after object was created.");
        }
    }

    /**
     * Same read path as userId. nickName is an optional string column, so null is a normal result.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$nickName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nickNameColKey);
    }

    /**
     * There are two paths. While the proxy is under construction, the call writes only if the
     * context accepted defaults, and then writes through the table with the default flag set to
     * true. newProxyInstance turns acceptance off, so wrapping an existing row never lets model
     * defaults overwrite it. After construction the write goes through the row after a validity
     * check, and null clears the optional column.
     */
    @Override
    public void realmSet$nickName(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Writing through the table by object key is needed here because the row methods
                // are meant for the finished proxy. The trailing true marks the value as a
                // default.
                row.getTable().setNull(columnInfo.nickNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nickNameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // The row API has separate calls for null and for text, so the null case is split out.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nickNameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nickNameColKey, value);
        }
    }

    /**
     * Reads the optional remarkName column; a null stored value comes back as null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$remarkName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.remarkNameColKey);
    }

    /**
     * Follows the nickName setter: default-flagged table writes during construction only when
     * defaults are accepted, and a checked row write afterwards. Null clears the column on both
     * paths.
     */
    @Override
    public void realmSet$remarkName(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.remarkNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.remarkNameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.remarkNameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.remarkNameColKey, value);
        }
    }

    /**
     * Reads huipaoName from the row after the validity check; the column is optional.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$huipaoName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.huipaoNameColKey);
    }

    /**
     * Same two-path write as the other optional strings. A null value reaches setNull instead of
     * setString, because an optional string column stores absence as null.
     */
    @Override
    public void realmSet$huipaoName(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.huipaoNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.huipaoNameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.huipaoNameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.huipaoNameColKey, value);
        }
    }

    /**
     * Reads portraitSmall straight from the row, so a value changed elsewhere in the same realm
     * version is visible here.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$portraitSmall() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.portraitSmallColKey);
    }

    /**
     * Writes portraitSmall. During construction the call is ignored unless the context accepts
     * defaults, which protects existing rows wrapped by newProxyInstance or by the update lookups.
     */
    @Override
    public void realmSet$portraitSmall(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.portraitSmallColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.portraitSmallColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.portraitSmallColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.portraitSmallColKey, value);
        }
    }

    /**
     * Reads the optional sex column from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$sex() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sexColKey);
    }

    /**
     * Writes sex with the same rules as the other optional strings; after construction the realm
     * must be valid or the write does not happen.
     */
    @Override
    public void realmSet$sex(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sexColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.sexColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sexColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sexColKey, value);
        }
    }

    /**
     * Reads groupRemarkName after the validity check.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$groupRemarkName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.groupRemarkNameColKey);
    }

    /**
     * Writes groupRemarkName. Null is stored as a null column rather than an empty string on both
     * paths.
     */
    @Override
    public void realmSet$groupRemarkName(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.groupRemarkNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.groupRemarkNameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.groupRemarkNameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.groupRemarkNameColKey, value);
        }
    }

    /**
     * The column stores a 64-bit integer. The cast keeps the low 32 bits, so a value written
     * through realmSet$userRank reads back unchanged. The column is required, so there is no null
     * case.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$userRank() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.userRankColKey);
    }

    /**
     * There is no null branch, since an int cannot be null and the column is required. During
     * construction the value is written with the default flag only when defaults are accepted.
     * Afterwards it is written to the row after a validity check, widened to long.
     */
    @Override
    public void realmSet$userRank(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.userRankColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.userRankColKey, value);
    }

    /**
     * Reads the required relationship integer, narrowed from the stored long to int.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$relationship() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.relationshipColKey);
    }

    /**
     * Writes relationship with the same construction and post-construction split as userRank.
     */
    @Override
    public void realmSet$relationship(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.relationshipColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.relationshipColKey, value);
    }

    /**
     * Reads helpRelationship as an int taken from the long column.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$helpRelationship() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.helpRelationshipColKey);
    }

    /**
     * Writes helpRelationship. Values are widened to long for storage, so any int fits.
     */
    @Override
    public void realmSet$helpRelationship(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.helpRelationshipColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.helpRelationshipColKey, value);
    }

    /**
     * Reads the required boolean column; the cast changes nothing because getBoolean already
     * returns a boolean.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$doNotDisturb() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.doNotDisturbColKey);
    }

    /**
     * Writes doNotDisturb. Like the integer setters it has no null branch, because the column is
     * required and the parameter is primitive.
     */
    @Override
    public void realmSet$doNotDisturb(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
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

    /**
     * Reads userGrade as an int from the long column.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$userGrade() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.userGradeColKey);
    }

    /**
     * Writes userGrade through the table during construction, only if defaults are accepted, and
     * through the row afterwards.
     */
    @Override
    public void realmSet$userGrade(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.userGradeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.userGradeColKey, value);
    }

    /**
     * Reads volunteerFlag as an int from the long column; required, so never null.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$volunteerFlag() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.volunteerFlagColKey);
    }

    /**
     * Writes volunteerFlag with the same rules as the other required integers.
     */
    @Override
    public void realmSet$volunteerFlag(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.volunteerFlagColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.volunteerFlagColKey, value);
    }

    /**
     * Reads the required double volunteerStarLevel; the cast is an identity conversion.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$volunteerStarLevel() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.volunteerStarLevelColKey);
    }

    /**
     * Writes volunteerStarLevel as a double column value with no narrowing on either path.
     */
    @Override
    public void realmSet$volunteerStarLevel(double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.volunteerStarLevelColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.volunteerStarLevelColKey, value);
    }

    /**
     * Reads volunteerGrade as an int from the long column.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$volunteerGrade() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.volunteerGradeColKey);
    }

    /**
     * Writes volunteerGrade; the construction path is skipped entirely when the context refuses
     * defaults.
     */
    @Override
    public void realmSet$volunteerGrade(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.volunteerGradeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.volunteerGradeColKey, value);
    }

    /**
     * Reads the required double timeZoneOffset exactly as stored.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$timeZoneOffset() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.timeZoneOffsetColKey);
    }

    /**
     * Writes timeZoneOffset. Fractional values such as 5.5 are kept, since the column is a double
     * and not an integer.
     */
    @Override
    public void realmSet$timeZoneOffset(double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.timeZoneOffsetColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.timeZoneOffsetColKey, value);
    }

    /**
     * Reads the optional userGradeUrl string; null means no value.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$userGradeUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userGradeUrlColKey);
    }

    /**
     * Writes userGradeUrl, clearing the column on null. This is one of the four optional strings
     * that follow the numeric fields in the schema.
     */
    @Override
    public void realmSet$userGradeUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userGradeUrlColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.userGradeUrlColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userGradeUrlColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.userGradeUrlColKey, value);
        }
    }

    /**
     * Reads relationshipString, an optional text column kept separate from the integer
     * relationship column.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$relationshipString() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.relationshipStringColKey);
    }

    /**
     * Writes relationshipString. It has no link to the integer relationship column, so setting one
     * does not change the other.
     */
    @Override
    public void realmSet$relationshipString(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.relationshipStringColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.relationshipStringColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.relationshipStringColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.relationshipStringColKey, value);
        }
    }

    /**
     * Reads the optional language string from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$language() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.languageColKey);
    }

    /**
     * Writes language with the shared optional-string rules: table write with the default flag
     * during construction, row write after.
     */
    @Override
    public void realmSet$language(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.languageColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.languageColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.languageColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.languageColKey, value);
        }
    }

    /**
     * Reads the optional distanceStyle string from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$distanceStyle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.distanceStyleColKey);
    }

    /**
     * Writes distanceStyle, the last persisted field, with the same null handling as the other
     * optional strings.
     */
    @Override
    public void realmSet$distanceStyle(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.distanceStyleColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.distanceStyleColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.distanceStyleColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.distanceStyleColKey, value);
        }
    }

    /**
     * Describes the table this proxy expects: the class name UserBasicInfo, capacity for twenty
     * persisted and zero computed properties, and each property's type and flags. userId is the
     * primary key and, like every string column here, is not required, so a null key is allowed.
     * Each integer, double and boolean column is required, which is why both JSON readers reject
     * null for them.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "UserBasicInfo", false, 20, 0);
        builder.addPersistedProperty(NO_ALIAS, "userId", RealmFieldType.STRING, Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "nickName", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "remarkName", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "huipaoName", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "portraitSmall", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "sex", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "groupRemarkName", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // From this line the columns match primitive Java types that cannot hold null, so each one
        // is marked REQUIRED.
        builder.addPersistedProperty(NO_ALIAS, "userRank", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "relationship", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "helpRelationship", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "doNotDisturb", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "userGrade", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "volunteerFlag", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "volunteerStarLevel", RealmFieldType.DOUBLE, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "volunteerGrade", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "timeZoneOffset", RealmFieldType.DOUBLE, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        // The four trailing string columns are optional again, like the strings before the numeric
        // block.
        builder.addPersistedProperty(NO_ALIAS, "userGradeUrl", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "relationshipString", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "language", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "distanceStyle", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        return builder.build();
    }

    /**
     * Returns the instance built at class load rather than building a new one on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against a concrete schema. The schema must contain UserBasicInfo with
     * every listed column, since the constructor looks each one up by name.
     */
    public static UserBasicInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserBasicInfoColumnInfo(schemaInfo);
    }

    /**
     * Must stay equal to the class name used in the schema builder, the column-info lookup and
     * ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "UserBasicInfo";
    }

    /**
     * Applies a JSONObject to a managed object and returns it. With update true, the primary key
     * column is searched first. A match is wrapped in a proxy that ignores defaults. Otherwise a
     * new object is created with the key from JSON, and a missing userId throws. Then each field
     * present in the JSON is written, and absent fields keep what the row already had. Example:
     * {"userId":"a","userRank":2} on an empty table creates row a with userRank 2 and leaves the
     * other columns as the new object set them.
     */
    public static UserBasicInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        UserBasicInfo obj = null;
        if (update) {
            Table table = realm.getTable(UserBasicInfo.class);
            UserBasicInfoColumnInfo columnInfo = (UserBasicInfoColumnInfo) realm.getSchema().getColumnInfo(UserBasicInfo.class);
            long pkColumnKey = columnInfo.userIdColKey;
            long rowIndex = Table.NO_MATCH;
            // isNull is also true when the name is missing, so with update true an absent userId
            // searches for the row with a null key. Only if none is found does the has check below
            // throw.
            if (json.isNull("userId")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("userId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Defaults are turned off so the model constructor cannot overwrite the values
                    // of the found row. The finally block clears the thread-local context even if
                    // construction throws, so a later construction on this thread does not pick up
                    // this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(UserBasicInfo.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached with update false, or with update true when no row has the key.
        if (obj == null) {
            if (json.has("userId")) {
                if (json.isNull("userId")) {
                    // A JSON null key creates the object under a null primary key, which the
                    // schema allows. Defaults are accepted here (true) because the row is new.
                    obj = (io.realm.com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxy) realm.createObjectInternal(UserBasicInfo.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxy) realm.createObjectInternal(UserBasicInfo.class, json.getString("userId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'userId'.");
            }
        }
        // Every write below goes through the proxy setters, so each one is validity-checked and
        // lands directly in the row; nothing is buffered.
        final com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface objProxy = (com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) obj;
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
        if (json.has("sex")) {
            if (json.isNull("sex")) {
                objProxy.realmSet$sex(null);
            } else {
                objProxy.realmSet$sex((String) json.getString("sex"));
            }
        }
        if (json.has("groupRemarkName")) {
            if (json.isNull("groupRemarkName")) {
                objProxy.realmSet$groupRemarkName(null);
            } else {
                objProxy.realmSet$groupRemarkName((String) json.getString("groupRemarkName"));
            }
        }
        // Required columns reject JSON null with IllegalArgumentException. Fields written earlier
        // in this method stay written, so a failure here leaves a partly filled object behind.
        // getInt throws JSONException when the value cannot be used as an int, and that exception
        // propagates to the caller.
        if (json.has("userRank")) {
            if (json.isNull("userRank")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userRank' to null.");
            } else {
                objProxy.realmSet$userRank((int) json.getInt("userRank"));
            }
        }
        if (json.has("relationship")) {
            if (json.isNull("relationship")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'relationship' to null.");
            } else {
                objProxy.realmSet$relationship((int) json.getInt("relationship"));
            }
        }
        if (json.has("helpRelationship")) {
            if (json.isNull("helpRelationship")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'helpRelationship' to null.");
            } else {
                objProxy.realmSet$helpRelationship((int) json.getInt("helpRelationship"));
            }
        }
        // getBoolean accepts only values it can read as a boolean; any other value raises
        // JSONException.
        if (json.has("doNotDisturb")) {
            if (json.isNull("doNotDisturb")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'doNotDisturb' to null.");
            } else {
                objProxy.realmSet$doNotDisturb((boolean) json.getBoolean("doNotDisturb"));
            }
        }
        if (json.has("userGrade")) {
            if (json.isNull("userGrade")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userGrade' to null.");
            } else {
                objProxy.realmSet$userGrade((int) json.getInt("userGrade"));
            }
        }
        if (json.has("volunteerFlag")) {
            if (json.isNull("volunteerFlag")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'volunteerFlag' to null.");
            } else {
                objProxy.realmSet$volunteerFlag((int) json.getInt("volunteerFlag"));
            }
        }
        // Doubles are read with getDouble, so an integer JSON value such as 3 is stored as 3.0.
        if (json.has("volunteerStarLevel")) {
            if (json.isNull("volunteerStarLevel")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'volunteerStarLevel' to null.");
            } else {
                objProxy.realmSet$volunteerStarLevel((double) json.getDouble("volunteerStarLevel"));
            }
        }
        if (json.has("volunteerGrade")) {
            if (json.isNull("volunteerGrade")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'volunteerGrade' to null.");
            } else {
                objProxy.realmSet$volunteerGrade((int) json.getInt("volunteerGrade"));
            }
        }
        if (json.has("timeZoneOffset")) {
            if (json.isNull("timeZoneOffset")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'timeZoneOffset' to null.");
            } else {
                objProxy.realmSet$timeZoneOffset((double) json.getDouble("timeZoneOffset"));
            }
        }
        // The remaining four fields are optional strings again, so JSON null clears them instead
        // of throwing.
        if (json.has("userGradeUrl")) {
            if (json.isNull("userGradeUrl")) {
                objProxy.realmSet$userGradeUrl(null);
            } else {
                objProxy.realmSet$userGradeUrl((String) json.getString("userGradeUrl"));
            }
        }
        if (json.has("relationshipString")) {
            if (json.isNull("relationshipString")) {
                objProxy.realmSet$relationshipString(null);
            } else {
                objProxy.realmSet$relationshipString((String) json.getString("relationshipString"));
            }
        }
        if (json.has("language")) {
            if (json.isNull("language")) {
                objProxy.realmSet$language(null);
            } else {
                objProxy.realmSet$language((String) json.getString("language"));
            }
        }
        if (json.has("distanceStyle")) {
            if (json.isNull("distanceStyle")) {
                objProxy.realmSet$distanceStyle(null);
            } else {
                objProxy.realmSet$distanceStyle((String) json.getString("distanceStyle"));
            }
        }
        // The result is always managed: either the proxy wrapping the found row or the object that
        // createObjectInternal returned.
        return obj;
    }

    /**
     * Reads one JSON object field by field into an unmanaged UserBasicInfo, then hands it to
     * copyToRealmOrUpdate, so the realm is written only at the end. Unknown names are skipped and
     * a repeated name overwrites the earlier value. The primary-key check runs after endObject, so
     * the whole object is consumed before a missing userId throws. Example:
     * {"userId":"a","extra":1} skips extra and inserts or updates row a.
     */
    @SuppressWarnings("cast")
    public static UserBasicInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain model instance, not a proxy, so the realmSet$ calls below run the model class's
        // own implementation and touch no row.
        final UserBasicInfo obj = new UserBasicInfo();
        final com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface objProxy = (com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) obj;
        reader.beginObject();
        // Tracks presence separately from the value, because a JSON null userId is a legal key and
        // must still count as present.
        boolean hasUserId = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("userId")) {
                // A JSON null must be consumed with skipValue before continuing; otherwise the
                // reader stays on the null token and the next nextName call fails.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    // A null key is stored on the unmanaged object and later looked up as the null
                    // primary key.
                    objProxy.realmSet$userId(null);
                }
                hasUserId = true;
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
            } else if (name.equals("sex")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sex((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sex(null);
                }
            } else if (name.equals("groupRemarkName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$groupRemarkName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$groupRemarkName(null);
                }
            } else if (name.equals("userRank")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userRank((int) reader.nextInt());
                } else {
                    // The null is consumed before throwing, leaving the reader just past it. The
                    // exception aborts the whole read, and nothing has reached the realm yet,
                    // since the copy happens only after the loop.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'userRank' to null.");
                }
            } else if (name.equals("relationship")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$relationship((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'relationship' to null.");
                }
            } else if (name.equals("helpRelationship")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$helpRelationship((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'helpRelationship' to null.");
                }
            } else if (name.equals("doNotDisturb")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$doNotDisturb((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'doNotDisturb' to null.");
                }
            } else if (name.equals("userGrade")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userGrade((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'userGrade' to null.");
                }
            } else if (name.equals("volunteerFlag")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$volunteerFlag((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'volunteerFlag' to null.");
                }
            } else if (name.equals("volunteerStarLevel")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextDouble also accepts integer tokens, so 4 is stored as 4.0.
                    objProxy.realmSet$volunteerStarLevel((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'volunteerStarLevel' to null.");
                }
            } else if (name.equals("volunteerGrade")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$volunteerGrade((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'volunteerGrade' to null.");
                }
            } else if (name.equals("timeZoneOffset")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$timeZoneOffset((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'timeZoneOffset' to null.");
                }
            } else if (name.equals("userGradeUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userGradeUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$userGradeUrl(null);
                }
            } else if (name.equals("relationshipString")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$relationshipString((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$relationshipString(null);
                }
            } else if (name.equals("language")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$language((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$language(null);
                }
            } else if (name.equals("distanceStyle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$distanceStyle((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$distanceStyle(null);
                }
            } else {
                // Names not in the schema are skipped together with their whole value, including
                // nested objects or arrays, so the loop stays aligned on names.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject so the reader is left past the object even when this throws.
        if (!hasUserId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'userId'.");
        }
        // Inserts the object, or overwrites the row whose key matches userId. The managed result
        // is returned, not obj.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. It fills the thread-local context, constructs the
     * proxy (which injects that context), and then clears the context so a later construction on
     * this thread cannot pick up this row.
     */
    static com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(UserBasicInfo.class), false, Collections.emptyList());
        io.realm.com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxy obj = new io.realm.com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed counterpart of object. A live managed object from the same realm file is
     * returned as it is, and one managed on another thread is rejected. Frozen objects and objects
     * from other files are copied. The cache maps each source to its managed result within one
     * operation. With update true, the row with the same userId is looked up: if found, its proxy
     * is cached and update overwrites every column; if not, the call becomes a plain copy.
     */
    public static UserBasicInfo copyOrUpdate(Realm realm, UserBasicInfoColumnInfo columnInfo, UserBasicInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // Objects bound to a realm on another thread are refused before any of their
                // fields are read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same file on the same thread means the object already lives in this realm, so no
                // copy is made. A different file falls through to copying its values.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
            // A source already handled earlier in the same operation returns its earlier result,
            // so one source yields one row.
            RealmObjectProxy existingRealmObject = cache.get(object);
            if (existingRealmObject != null) {
                return (UserBasicInfo) existingRealmObject;
            }
            com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxy realmObject = null;

            if (update) {
                Table table = realm.getTable(UserBasicInfo.class);
                long pkColumnKey = columnInfo.userIdColKey;
                long rowIndex = Table.NO_MATCH;
                String value = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$userId();
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnKey);
                } else {
                    rowIndex = table.findFirstString(pkColumnKey, value);
                }
                // No row holds this key, so update is switched off and the object is copied as a
                // new row below.
                if (rowIndex == Table.NO_MATCH) {
                    update = false;
                } else {
                    try {
                        // Defaults are off so the wrapper does not overwrite the found row. The
                        // proxy is cached before update writes to it, so the mapping already
                        // exists for the rest of the operation.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }

            // With update still true, realmObject is the proxy built just above; the copy branch
            // builds its own.
            if (update) {
                return update(realm, columnInfo, realmObject, object, cache, flags);
            } else {
                return copy(realm, columnInfo, object, update, cache, flags);
            }
    }

    /**
     * Creates a new row holding all twenty values of newObject and wraps it with newProxyInstance.
     * A cached source returns its earlier result instead, so copying the same source twice in one
     * operation gives one row.
     */
    public static UserBasicInfo copy(Realm realm, UserBasicInfoColumnInfo columnInfo, UserBasicInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserBasicInfo) cachedRealmObject;
        }

        com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) newObject;

        Table table = realm.getTable(UserBasicInfo.class);
        // Collects every column value, userId included, before the row exists, so the row is
        // created with all values in place and not filled in afterwards.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addString(columnInfo.nickNameColKey, realmObjectSource.realmGet$nickName());
        builder.addString(columnInfo.remarkNameColKey, realmObjectSource.realmGet$remarkName());
        builder.addString(columnInfo.huipaoNameColKey, realmObjectSource.realmGet$huipaoName());
        builder.addString(columnInfo.portraitSmallColKey, realmObjectSource.realmGet$portraitSmall());
        builder.addString(columnInfo.sexColKey, realmObjectSource.realmGet$sex());
        builder.addString(columnInfo.groupRemarkNameColKey, realmObjectSource.realmGet$groupRemarkName());
        builder.addInteger(columnInfo.userRankColKey, realmObjectSource.realmGet$userRank());
        builder.addInteger(columnInfo.relationshipColKey, realmObjectSource.realmGet$relationship());
        builder.addInteger(columnInfo.helpRelationshipColKey, realmObjectSource.realmGet$helpRelationship());
        builder.addBoolean(columnInfo.doNotDisturbColKey, realmObjectSource.realmGet$doNotDisturb());
        builder.addInteger(columnInfo.userGradeColKey, realmObjectSource.realmGet$userGrade());
        builder.addInteger(columnInfo.volunteerFlagColKey, realmObjectSource.realmGet$volunteerFlag());
        builder.addDouble(columnInfo.volunteerStarLevelColKey, realmObjectSource.realmGet$volunteerStarLevel());
        builder.addInteger(columnInfo.volunteerGradeColKey, realmObjectSource.realmGet$volunteerGrade());
        builder.addDouble(columnInfo.timeZoneOffsetColKey, realmObjectSource.realmGet$timeZoneOffset());
        builder.addString(columnInfo.userGradeUrlColKey, realmObjectSource.realmGet$userGradeUrl());
        builder.addString(columnInfo.relationshipStringColKey, realmObjectSource.realmGet$relationshipString());
        builder.addString(columnInfo.languageColKey, realmObjectSource.realmGet$language());
        builder.addString(columnInfo.distanceStyleColKey, realmObjectSource.realmGet$distanceStyle());

        // createNewObject inserts the row from the collected values. newProxyInstance wraps it
        // with defaults off, so the model constructor cannot overwrite what was just written.
        com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached before returning so later references to the same source in this operation reuse
        // this copy.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Writes object straight into the native table without creating a proxy, and returns the
     * object key of its row. A live managed object of the same file returns its own key without
     * writing. A userId already in the table throws through throwDuplicatePrimaryKeyException, so
     * this method only creates rows. Example: inserting userId "a" twice throws on the second
     * call.
     */
    public static long insert(Realm realm, UserBasicInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(UserBasicInfo.class);
        long tableNativePtr = table.getNativePtr();
        UserBasicInfoColumnInfo columnInfo = (UserBasicInfoColumnInfo) realm.getSchema().getColumnInfo(UserBasicInfo.class);
        long pkColumnKey = columnInfo.userIdColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$userId();
        // The null key is searched with its own lookup, since a string search cannot match a null
        // column.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its key already set, which is why the key is not written
            // again below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Maps the source object to its object key so batch callers and linked inserts can find it
        // later.
        cache.put(object, rowIndex);
        String realmGet$nickName = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$nickName();
        // Null strings are skipped and the new row keeps those columns as created. The trailing
        // false marks each value as explicit, unlike the default-flagged writes in the setters'
        // construction path.
        if (realmGet$nickName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nickNameColKey, rowIndex, realmGet$nickName, false);
        }
        String realmGet$remarkName = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$remarkName();
        if (realmGet$remarkName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.remarkNameColKey, rowIndex, realmGet$remarkName, false);
        }
        String realmGet$huipaoName = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$huipaoName();
        if (realmGet$huipaoName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.huipaoNameColKey, rowIndex, realmGet$huipaoName, false);
        }
        String realmGet$portraitSmall = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$portraitSmall();
        if (realmGet$portraitSmall != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.portraitSmallColKey, rowIndex, realmGet$portraitSmall, false);
        }
        String realmGet$sex = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$sex();
        if (realmGet$sex != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sexColKey, rowIndex, realmGet$sex, false);
        }
        String realmGet$groupRemarkName = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$groupRemarkName();
        if (realmGet$groupRemarkName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.groupRemarkNameColKey, rowIndex, realmGet$groupRemarkName, false);
        }
        // Primitive columns need no null check and are written for every object; int values widen
        // to long unchanged.
        Table.nativeSetLong(tableNativePtr, columnInfo.userRankColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$userRank(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.relationshipColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$relationship(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.helpRelationshipColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$helpRelationship(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.doNotDisturbColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$doNotDisturb(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.userGradeColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$userGrade(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.volunteerFlagColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$volunteerFlag(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.volunteerStarLevelColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$volunteerStarLevel(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.volunteerGradeColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$volunteerGrade(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.timeZoneOffsetColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$timeZoneOffset(), false);
        String realmGet$userGradeUrl = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$userGradeUrl();
        if (realmGet$userGradeUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userGradeUrlColKey, rowIndex, realmGet$userGradeUrl, false);
        }
        String realmGet$relationshipString = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$relationshipString();
        if (realmGet$relationshipString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.relationshipStringColKey, rowIndex, realmGet$relationshipString, false);
        }
        String realmGet$language = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$language();
        if (realmGet$language != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.languageColKey, rowIndex, realmGet$language, false);
        }
        String realmGet$distanceStyle = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$distanceStyle();
        if (realmGet$distanceStyle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.distanceStyleColKey, rowIndex, realmGet$distanceStyle, false);
        }
        return rowIndex;
    }

    /**
     * Applies the single-object insert to each object in turn, but looks up the table, its native
     * pointer and the column info once for the whole batch. Objects already in the cache are
     * skipped. Managed objects of this file are cached under their own key without any write. Two
     * objects with the same userId in one batch make the second throw, because the first has
     * already created the row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(UserBasicInfo.class);
        long tableNativePtr = table.getNativePtr();
        UserBasicInfoColumnInfo columnInfo = (UserBasicInfoColumnInfo) realm.getSchema().getColumnInfo(UserBasicInfo.class);
        long pkColumnKey = columnInfo.userIdColKey;
        UserBasicInfo object = null;
        while (objects.hasNext()) {
            object = (UserBasicInfo) objects.next();
            // Skips objects handled earlier, for example through another path that shares this
            // cache.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
            }
            // Reset for each object so a key found for the previous object cannot leak into this
            // one.
            long rowIndex = Table.NO_MATCH;
            String primaryKeyValue = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$userId();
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
            String realmGet$nickName = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$nickName();
            if (realmGet$nickName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nickNameColKey, rowIndex, realmGet$nickName, false);
            }
            String realmGet$remarkName = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$remarkName();
            if (realmGet$remarkName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.remarkNameColKey, rowIndex, realmGet$remarkName, false);
            }
            String realmGet$huipaoName = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$huipaoName();
            if (realmGet$huipaoName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.huipaoNameColKey, rowIndex, realmGet$huipaoName, false);
            }
            String realmGet$portraitSmall = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$portraitSmall();
            if (realmGet$portraitSmall != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.portraitSmallColKey, rowIndex, realmGet$portraitSmall, false);
            }
            String realmGet$sex = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$sex();
            if (realmGet$sex != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sexColKey, rowIndex, realmGet$sex, false);
            }
            String realmGet$groupRemarkName = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$groupRemarkName();
            if (realmGet$groupRemarkName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.groupRemarkNameColKey, rowIndex, realmGet$groupRemarkName, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.userRankColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$userRank(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.relationshipColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$relationship(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.helpRelationshipColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$helpRelationship(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.doNotDisturbColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$doNotDisturb(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.userGradeColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$userGrade(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.volunteerFlagColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$volunteerFlag(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.volunteerStarLevelColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$volunteerStarLevel(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.volunteerGradeColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$volunteerGrade(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.timeZoneOffsetColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$timeZoneOffset(), false);
            String realmGet$userGradeUrl = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$userGradeUrl();
            if (realmGet$userGradeUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userGradeUrlColKey, rowIndex, realmGet$userGradeUrl, false);
            }
            String realmGet$relationshipString = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$relationshipString();
            if (realmGet$relationshipString != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.relationshipStringColKey, rowIndex, realmGet$relationshipString, false);
            }
            String realmGet$language = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$language();
            if (realmGet$language != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.languageColKey, rowIndex, realmGet$language, false);
            }
            String realmGet$distanceStyle = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$distanceStyle();
            if (realmGet$distanceStyle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.distanceStyleColKey, rowIndex, realmGet$distanceStyle, false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same userId is reused instead of rejected. Every
     * column is written, and null strings are stored as null so earlier values do not survive.
     * Example: a stored row a with nickName "x", written with an object a whose nickName is null,
     * ends with nickName null.
     */
    public static long insertOrUpdate(Realm realm, UserBasicInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(UserBasicInfo.class);
        long tableNativePtr = table.getNativePtr();
        UserBasicInfoColumnInfo columnInfo = (UserBasicInfoColumnInfo) realm.getSchema().getColumnInfo(UserBasicInfo.class);
        long pkColumnKey = columnInfo.userIdColKey;
        long rowIndex = Table.NO_MATCH;
        String primaryKeyValue = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$userId();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // No duplicate check: a found key means the values below overwrite that row in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$nickName = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$nickName();
        if (realmGet$nickName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nickNameColKey, rowIndex, realmGet$nickName, false);
        } else {
            // The explicit null clears a value left by an earlier write; insert does not need this
            // because its row is always new.
            Table.nativeSetNull(tableNativePtr, columnInfo.nickNameColKey, rowIndex, false);
        }
        String realmGet$remarkName = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$remarkName();
        if (realmGet$remarkName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.remarkNameColKey, rowIndex, realmGet$remarkName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.remarkNameColKey, rowIndex, false);
        }
        String realmGet$huipaoName = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$huipaoName();
        if (realmGet$huipaoName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.huipaoNameColKey, rowIndex, realmGet$huipaoName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.huipaoNameColKey, rowIndex, false);
        }
        String realmGet$portraitSmall = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$portraitSmall();
        if (realmGet$portraitSmall != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.portraitSmallColKey, rowIndex, realmGet$portraitSmall, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.portraitSmallColKey, rowIndex, false);
        }
        String realmGet$sex = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$sex();
        if (realmGet$sex != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sexColKey, rowIndex, realmGet$sex, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sexColKey, rowIndex, false);
        }
        String realmGet$groupRemarkName = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$groupRemarkName();
        if (realmGet$groupRemarkName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.groupRemarkNameColKey, rowIndex, realmGet$groupRemarkName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.groupRemarkNameColKey, rowIndex, false);
        }
        // Required columns always take the object's value, replacing whatever the row held.
        Table.nativeSetLong(tableNativePtr, columnInfo.userRankColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$userRank(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.relationshipColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$relationship(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.helpRelationshipColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$helpRelationship(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.doNotDisturbColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$doNotDisturb(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.userGradeColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$userGrade(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.volunteerFlagColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$volunteerFlag(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.volunteerStarLevelColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$volunteerStarLevel(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.volunteerGradeColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$volunteerGrade(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.timeZoneOffsetColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$timeZoneOffset(), false);
        String realmGet$userGradeUrl = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$userGradeUrl();
        if (realmGet$userGradeUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userGradeUrlColKey, rowIndex, realmGet$userGradeUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userGradeUrlColKey, rowIndex, false);
        }
        String realmGet$relationshipString = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$relationshipString();
        if (realmGet$relationshipString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.relationshipStringColKey, rowIndex, realmGet$relationshipString, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.relationshipStringColKey, rowIndex, false);
        }
        String realmGet$language = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$language();
        if (realmGet$language != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.languageColKey, rowIndex, realmGet$language, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.languageColKey, rowIndex, false);
        }
        String realmGet$distanceStyle = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$distanceStyle();
        if (realmGet$distanceStyle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.distanceStyleColKey, rowIndex, realmGet$distanceStyle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.distanceStyleColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the table and column lookups done once. Unlike batch
     * insert, a repeated userId does not throw. For two objects with key a and userRank 1 and then
     * 2, both map to the same object key and the row ends with 2.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(UserBasicInfo.class);
        long tableNativePtr = table.getNativePtr();
        UserBasicInfoColumnInfo columnInfo = (UserBasicInfoColumnInfo) realm.getSchema().getColumnInfo(UserBasicInfo.class);
        long pkColumnKey = columnInfo.userIdColKey;
        UserBasicInfo object = null;
        while (objects.hasNext()) {
            object = (UserBasicInfo) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    if (proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
            }
            // Reset for each object so a lookup result from the previous iteration cannot carry
            // over.
            long rowIndex = Table.NO_MATCH;
            String primaryKeyValue = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$userId();
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$nickName = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$nickName();
            if (realmGet$nickName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nickNameColKey, rowIndex, realmGet$nickName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nickNameColKey, rowIndex, false);
            }
            String realmGet$remarkName = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$remarkName();
            if (realmGet$remarkName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.remarkNameColKey, rowIndex, realmGet$remarkName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.remarkNameColKey, rowIndex, false);
            }
            String realmGet$huipaoName = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$huipaoName();
            if (realmGet$huipaoName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.huipaoNameColKey, rowIndex, realmGet$huipaoName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.huipaoNameColKey, rowIndex, false);
            }
            String realmGet$portraitSmall = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$portraitSmall();
            if (realmGet$portraitSmall != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.portraitSmallColKey, rowIndex, realmGet$portraitSmall, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.portraitSmallColKey, rowIndex, false);
            }
            String realmGet$sex = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$sex();
            if (realmGet$sex != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sexColKey, rowIndex, realmGet$sex, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sexColKey, rowIndex, false);
            }
            String realmGet$groupRemarkName = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$groupRemarkName();
            if (realmGet$groupRemarkName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.groupRemarkNameColKey, rowIndex, realmGet$groupRemarkName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.groupRemarkNameColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.userRankColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$userRank(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.relationshipColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$relationship(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.helpRelationshipColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$helpRelationship(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.doNotDisturbColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$doNotDisturb(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.userGradeColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$userGrade(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.volunteerFlagColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$volunteerFlag(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.volunteerStarLevelColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$volunteerStarLevel(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.volunteerGradeColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$volunteerGrade(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.timeZoneOffsetColKey, rowIndex, ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$timeZoneOffset(), false);
            String realmGet$userGradeUrl = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$userGradeUrl();
            if (realmGet$userGradeUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userGradeUrlColKey, rowIndex, realmGet$userGradeUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userGradeUrlColKey, rowIndex, false);
            }
            String realmGet$relationshipString = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$relationshipString();
            if (realmGet$relationshipString != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.relationshipStringColKey, rowIndex, realmGet$relationshipString, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.relationshipStringColKey, rowIndex, false);
            }
            String realmGet$language = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$language();
            if (realmGet$language != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.languageColKey, rowIndex, realmGet$language, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.languageColKey, rowIndex, false);
            }
            String realmGet$distanceStyle = ((com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) object).realmGet$distanceStyle();
            if (realmGet$distanceStyle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.distanceStyleColKey, rowIndex, realmGet$distanceStyle, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.distanceStyleColKey, rowIndex, false);
            }
        }
    }

    /**
     * Produces an unmanaged UserBasicInfo with the current values of realmObject, going no deeper
     * than maxDepth. The cache records each source with its unmanaged copy and the smallest depth
     * it was reached at. Example with maxDepth 1: depth 2 returns null. A source cached at depth 1
     * and met again at depth 1 returns the cached copy. Met at depth 0, it is refilled and its
     * minDepth becomes 0.
     */
    public static UserBasicInfo createDetachedCopy(UserBasicInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if Unmanaged object is in cache.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        UserBasicInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new UserBasicInfo();
            // Cached before the fields are filled, so a source reached again during this call
            // finds the same copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (UserBasicInfo)cachedObject.object;
            }
            unmanagedObject = (UserBasicInfo)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface unmanagedCopy = (com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) unmanagedObject;
        com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface realmSource = (com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) realmObject;
        // Each value is read through the source's getters, which check the source realm when it is
        // a proxy, and stored through the model's own setters on the unmanaged object.
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$nickName(realmSource.realmGet$nickName());
        unmanagedCopy.realmSet$remarkName(realmSource.realmGet$remarkName());
        unmanagedCopy.realmSet$huipaoName(realmSource.realmGet$huipaoName());
        unmanagedCopy.realmSet$portraitSmall(realmSource.realmGet$portraitSmall());
        unmanagedCopy.realmSet$sex(realmSource.realmGet$sex());
        unmanagedCopy.realmSet$groupRemarkName(realmSource.realmGet$groupRemarkName());
        unmanagedCopy.realmSet$userRank(realmSource.realmGet$userRank());
        unmanagedCopy.realmSet$relationship(realmSource.realmGet$relationship());
        unmanagedCopy.realmSet$helpRelationship(realmSource.realmGet$helpRelationship());
        unmanagedCopy.realmSet$doNotDisturb(realmSource.realmGet$doNotDisturb());
        unmanagedCopy.realmSet$userGrade(realmSource.realmGet$userGrade());
        unmanagedCopy.realmSet$volunteerFlag(realmSource.realmGet$volunteerFlag());
        unmanagedCopy.realmSet$volunteerStarLevel(realmSource.realmGet$volunteerStarLevel());
        unmanagedCopy.realmSet$volunteerGrade(realmSource.realmGet$volunteerGrade());
        unmanagedCopy.realmSet$timeZoneOffset(realmSource.realmGet$timeZoneOffset());
        unmanagedCopy.realmSet$userGradeUrl(realmSource.realmGet$userGradeUrl());
        unmanagedCopy.realmSet$relationshipString(realmSource.realmGet$relationshipString());
        unmanagedCopy.realmSet$language(realmSource.realmGet$language());
        unmanagedCopy.realmSet$distanceStyle(realmSource.realmGet$distanceStyle());
        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with every value of newObject, null strings included,
     * and returns realmObject. The builder also carries userId. updateExistingTopLevelObject
     * writes onto the existing row for that key rather than creating one, so both objects must
     * share the key; copyOrUpdate guarantees this by finding the row through the same key first.
     */
    static UserBasicInfo update(Realm realm, UserBasicInfoColumnInfo columnInfo, UserBasicInfo realmObject, UserBasicInfo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface realmObjectTarget = (com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) realmObject;
        com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxyInterface) newObject;
        Table table = realm.getTable(UserBasicInfo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addString(columnInfo.nickNameColKey, realmObjectSource.realmGet$nickName());
        builder.addString(columnInfo.remarkNameColKey, realmObjectSource.realmGet$remarkName());
        builder.addString(columnInfo.huipaoNameColKey, realmObjectSource.realmGet$huipaoName());
        builder.addString(columnInfo.portraitSmallColKey, realmObjectSource.realmGet$portraitSmall());
        builder.addString(columnInfo.sexColKey, realmObjectSource.realmGet$sex());
        builder.addString(columnInfo.groupRemarkNameColKey, realmObjectSource.realmGet$groupRemarkName());
        builder.addInteger(columnInfo.userRankColKey, realmObjectSource.realmGet$userRank());
        builder.addInteger(columnInfo.relationshipColKey, realmObjectSource.realmGet$relationship());
        builder.addInteger(columnInfo.helpRelationshipColKey, realmObjectSource.realmGet$helpRelationship());
        builder.addBoolean(columnInfo.doNotDisturbColKey, realmObjectSource.realmGet$doNotDisturb());
        builder.addInteger(columnInfo.userGradeColKey, realmObjectSource.realmGet$userGrade());
        builder.addInteger(columnInfo.volunteerFlagColKey, realmObjectSource.realmGet$volunteerFlag());
        builder.addDouble(columnInfo.volunteerStarLevelColKey, realmObjectSource.realmGet$volunteerStarLevel());
        builder.addInteger(columnInfo.volunteerGradeColKey, realmObjectSource.realmGet$volunteerGrade());
        builder.addDouble(columnInfo.timeZoneOffsetColKey, realmObjectSource.realmGet$timeZoneOffset());
        builder.addString(columnInfo.userGradeUrlColKey, realmObjectSource.realmGet$userGradeUrl());
        builder.addString(columnInfo.relationshipStringColKey, realmObjectSource.realmGet$relationshipString());
        builder.addString(columnInfo.languageColKey, realmObjectSource.realmGet$language());
        builder.addString(columnInfo.distanceStyleColKey, realmObjectSource.realmGet$distanceStyle());
        // Applies all collected values at once, so the row never shows a mix of old and new fields
        // from this call.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Renders each field as {name:value}, joined by commas inside UserBasicInfo = proxy[...], with
     * null strings printed as null. An invalid object returns early, so no getter runs on a
     * deleted row or a closed realm. Example: a row with userId a and a null nickName starts
     * UserBasicInfo = proxy[{userId:a},{nickName:null},...].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UserBasicInfo = proxy[");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId() != null ? realmGet$userId() : "null");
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
        stringBuilder.append("{sex:");
        stringBuilder.append(realmGet$sex() != null ? realmGet$sex() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupRemarkName:");
        stringBuilder.append(realmGet$groupRemarkName() != null ? realmGet$groupRemarkName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userRank:");
        stringBuilder.append(realmGet$userRank());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{relationship:");
        stringBuilder.append(realmGet$relationship());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{helpRelationship:");
        stringBuilder.append(realmGet$helpRelationship());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{doNotDisturb:");
        stringBuilder.append(realmGet$doNotDisturb());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userGrade:");
        stringBuilder.append(realmGet$userGrade());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{volunteerFlag:");
        stringBuilder.append(realmGet$volunteerFlag());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{volunteerStarLevel:");
        stringBuilder.append(realmGet$volunteerStarLevel());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{volunteerGrade:");
        stringBuilder.append(realmGet$volunteerGrade());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeZoneOffset:");
        stringBuilder.append(realmGet$timeZoneOffset());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userGradeUrl:");
        stringBuilder.append(realmGet$userGradeUrl() != null ? realmGet$userGradeUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{relationshipString:");
        stringBuilder.append(realmGet$relationshipString() != null ? realmGet$relationshipString() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{language:");
        stringBuilder.append(realmGet$language() != null ? realmGet$language() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{distanceStyle:");
        stringBuilder.append(realmGet$distanceStyle() != null ? realmGet$distanceStyle() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the shared state that the static helpers read to compare realm paths and fetch
     * object keys of managed objects.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes identity, not content: realm path, table name and object key, combined with the 17
     * and 31 scheme. Any two proxies that equals accepts share all three, so they get the same
     * hash. The key folds its high 32 bits into the low ones; a key of 5 contributes 5.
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
     * Two proxies are equal only if they share the class, realm path, frozen state, realm version,
     * table name and object key; field values are never compared. A frozen snapshot and a live
     * proxy of the same row compare unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
       
        com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxy aUserBasicInfo = (com_velmerio_keeprunning_runModel_userModels_UserBasicInfoRealmProxy)o;

        BaseRealm otherRealm = aUserBasicInfo.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 != null ? !path1.equals(path2) : path2 != null) {
            return false;
        }
        boolean frozen1 = thisRealm.isFrozen();
        boolean frozen2 = otherRealm.isFrozen();
        if (frozen1 != frozen2) return false;
        // The version check means two proxies of one row are unequal while their realms sit at
        // different versions.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aUserBasicInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key identifies the row within the table, so this is the final identity test
        // after path, state, version and table matched.
        if (proxyState.getRow$realm().getObjectKey() != aUserBasicInfo.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }

    /**
     * Holds the internal class name as a constant; it must match the name used in the schema
     * builder, the column-info lookup and getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "UserBasicInfo";
    }
}
