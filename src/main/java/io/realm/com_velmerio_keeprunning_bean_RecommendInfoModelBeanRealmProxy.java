/*
 * Maps the RecommendInfoModelBean model onto a Realm table of 29 columns: a subclass whose
 * accessors read and write a native row instead of Java fields, plus static helpers the Realm
 * runtime calls to describe the schema, import JSON, copy, insert, upsert and detach objects.
 * Column keys are resolved once per schema into RecommendInfoModelBeanColumnInfo and shared by
 * every accessor and helper, and the string column id is the primary key that is looked up before
 * a row is reused or created. A proxy only works after realm$injectObjectContext has copied the
 * thread-local object context (realm, row, column info, accept-default flag) into its proxyState,
 * so each place here that builds a proxy with new sets that context first and clears it
 * afterwards. Managed reads and writes validate the Realm before touching the row, and setters
 * called during construction either drop the value or write it to the table as a default.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.velmerio.keeprunning.bean.RecommendInfoModelBean;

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
 * Each instance is bound to exactly one row of the RecommendInfoModelBean table, and every
 * realmGet$ and realmSet$ here goes to that row rather than to fields inherited from the model
 * class. The static methods work on a Realm passed in and never on this instance's state.
 */
public class com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxy extends RecommendInfoModelBean
    implements RealmObjectProxy, com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface {

    /**
     * Holds the native column key for each of the 29 persisted properties, looked up once per
     * schema and then read by every accessor and every static helper, so no call has to resolve a
     * column by name. Instances are built either from the live schema or by copying another
     * instance.
     */
    static final class RecommendInfoModelBeanColumnInfo extends ColumnInfo {
        /**
         * Every ColKey is an opaque long returned by addColumnDetails; the code only ever passes
         * it back to Row, Table, OsObjectBuilder or the native Table setters, and never does
         * arithmetic on it.
         */
        long titleColKey;
        long subTitleColKey;
        long subTitle2ColKey;
        long titleColorColKey;
        long subTitleColorColKey;
        long imageColKey;
        long actionColKey;
        /**
         * Key of the primary-key column; createOrUpdateUsingJsonObject, copyOrUpdate, insert and
         * insertOrUpdate all search this column to decide whether a row for the object already
         * exists.
         */
        long idColKey;
        long displayModeColKey;
        long heightsColKey;
        long detailColKey;
        long titleFontSizeColKey;
        long subtitleFontSizeColKey;
        long imageHeightColKey;
        long iconColKey;
        long iconTitleColKey;
        long iconActionColKey;
        long iconActionIdColKey;
        long beginDateColKey;
        long playUrlColKey;
        long tagColKey;
        long likeCountColKey;
        long starCountColKey;
        long commentCountColKey;
        long likeClickedColKey;
        long addedStarColKey;
        long smallImage1ColKey;
        long smallImage2ColKey;
        long smallImage3ColKey;

        /**
         * Resolves every column key from the live schema. super(29) sizes the base for 29 columns,
         * which matches the 29 key fields here and the 29 properties declared in
         * createExpectedObjectSchemaInfo, so adding a persisted field means changing all three
         * places together.
         */
        RecommendInfoModelBeanColumnInfo(OsSchemaInfo schemaInfo) {
            super(29);
            // The schema name looked up here is the same one used by getSimpleClassName,
            // ClassNameHelper.INTERNAL_CLASS_NAME and the schema builder; if they differed, the
            // lookup would not find the properties declared for this model.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RecommendInfoModelBean");
            // addColumnDetails gets the Java field name and the stored column name, which are
            // identical for every column of this model, and returns the key that the accessors
            // use; the order of these calls does not matter because each result goes to its own
            // field.
            this.titleColKey = addColumnDetails("title", "title", objectSchemaInfo);
            this.subTitleColKey = addColumnDetails("subTitle", "subTitle", objectSchemaInfo);
            this.subTitle2ColKey = addColumnDetails("subTitle2", "subTitle2", objectSchemaInfo);
            this.titleColorColKey = addColumnDetails("titleColor", "titleColor", objectSchemaInfo);
            this.subTitleColorColKey = addColumnDetails("subTitleColor", "subTitleColor", objectSchemaInfo);
            this.imageColKey = addColumnDetails("image", "image", objectSchemaInfo);
            this.actionColKey = addColumnDetails("action", "action", objectSchemaInfo);
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.displayModeColKey = addColumnDetails("displayMode", "displayMode", objectSchemaInfo);
            this.heightsColKey = addColumnDetails("heights", "heights", objectSchemaInfo);
            this.detailColKey = addColumnDetails("detail", "detail", objectSchemaInfo);
            this.titleFontSizeColKey = addColumnDetails("titleFontSize", "titleFontSize", objectSchemaInfo);
            this.subtitleFontSizeColKey = addColumnDetails("subtitleFontSize", "subtitleFontSize", objectSchemaInfo);
            this.imageHeightColKey = addColumnDetails("imageHeight", "imageHeight", objectSchemaInfo);
            this.iconColKey = addColumnDetails("icon", "icon", objectSchemaInfo);
            this.iconTitleColKey = addColumnDetails("iconTitle", "iconTitle", objectSchemaInfo);
            this.iconActionColKey = addColumnDetails("iconAction", "iconAction", objectSchemaInfo);
            this.iconActionIdColKey = addColumnDetails("iconActionId", "iconActionId", objectSchemaInfo);
            this.beginDateColKey = addColumnDetails("beginDate", "beginDate", objectSchemaInfo);
            this.playUrlColKey = addColumnDetails("playUrl", "playUrl", objectSchemaInfo);
            this.tagColKey = addColumnDetails("tag", "tag", objectSchemaInfo);
            this.likeCountColKey = addColumnDetails("likeCount", "likeCount", objectSchemaInfo);
            this.starCountColKey = addColumnDetails("starCount", "starCount", objectSchemaInfo);
            this.commentCountColKey = addColumnDetails("commentCount", "commentCount", objectSchemaInfo);
            this.likeClickedColKey = addColumnDetails("likeClicked", "likeClicked", objectSchemaInfo);
            this.addedStarColKey = addColumnDetails("addedStar", "addedStar", objectSchemaInfo);
            this.smallImage1ColKey = addColumnDetails("smallImage1", "smallImage1", objectSchemaInfo);
            this.smallImage2ColKey = addColumnDetails("smallImage2", "smallImage2", objectSchemaInfo);
            this.smallImage3ColKey = addColumnDetails("smallImage3", "smallImage3", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base constructor takes the source and the
         * mutable flag, then copy(src, this) fills in the 29 keys, since the base knows nothing
         * about the fields declared in this subclass.
         */
        RecommendInfoModelBeanColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new column-info object carrying the same keys, with the requested mutability;
         * it goes through the copy constructor above, so its key values come from copy(src, dst).
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RecommendInfoModelBeanColumnInfo(this, mutable);
        }

        /**
         * Copies all 29 column keys from src to dst. Both arguments are cast to this subclass, so
         * passing any other ColumnInfo type throws ClassCastException; a key left out of this list
         * would keep whatever dst held before, which is 0 in a freshly built copy.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RecommendInfoModelBeanColumnInfo src = (RecommendInfoModelBeanColumnInfo) rawSrc;
            final RecommendInfoModelBeanColumnInfo dst = (RecommendInfoModelBeanColumnInfo) rawDst;
            dst.titleColKey = src.titleColKey;
            dst.subTitleColKey = src.subTitleColKey;
            dst.subTitle2ColKey = src.subTitle2ColKey;
            dst.titleColorColKey = src.titleColorColKey;
            dst.subTitleColorColKey = src.subTitleColorColKey;
            dst.imageColKey = src.imageColKey;
            dst.actionColKey = src.actionColKey;
            dst.idColKey = src.idColKey;
            dst.displayModeColKey = src.displayModeColKey;
            dst.heightsColKey = src.heightsColKey;
            dst.detailColKey = src.detailColKey;
            dst.titleFontSizeColKey = src.titleFontSizeColKey;
            dst.subtitleFontSizeColKey = src.subtitleFontSizeColKey;
            dst.imageHeightColKey = src.imageHeightColKey;
            dst.iconColKey = src.iconColKey;
            dst.iconTitleColKey = src.iconTitleColKey;
            dst.iconActionColKey = src.iconActionColKey;
            dst.iconActionIdColKey = src.iconActionIdColKey;
            dst.beginDateColKey = src.beginDateColKey;
            dst.playUrlColKey = src.playUrlColKey;
            dst.tagColKey = src.tagColKey;
            dst.likeCountColKey = src.likeCountColKey;
            dst.starCountColKey = src.starCountColKey;
            dst.commentCountColKey = src.commentCountColKey;
            dst.likeClickedColKey = src.likeClickedColKey;
            dst.addedStarColKey = src.addedStarColKey;
            dst.smallImage1ColKey = src.smallImage1ColKey;
            dst.smallImage2ColKey = src.smallImage2ColKey;
            dst.smallImage3ColKey = src.smallImage3ColKey;
        }
    }

    /**
     * Built once when the class is initialised and shared by every caller of
     * getExpectedObjectSchemaInfo, so the schema description is not rebuilt per Realm.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Carries the Realm, row, accept-default flag and excluded fields for this proxy. It is
     * assigned only in realm$injectObjectContext, and every accessor dereferences it, so a proxy
     * whose context was never injected fails on first use.
     */
    @SuppressWarnings("all")
    private ProxyState<RecommendInfoModelBean> proxyState;
    /**
     * Column keys used by the accessors; set together with proxyState in realm$injectObjectContext
     * from the context's column info and not changed afterwards.
     */
    private RecommendInfoModelBeanColumnInfo columnInfo;

    /**
     * The body calls proxyState, whose only assignment is in realm$injectObjectContext, so that
     * method must already have run by the time this body executes; the field has no initializer,
     * so a value set during superclass construction is not reset after super() returns. Marking
     * construction finished switches the setters from their construction-time path to their normal
     * managed path.
     */
    com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the object context the current thread set just before calling new, and
     * does nothing on a second call, so the first binding wins. newProxyInstance, copyOrUpdate and
     * createOrUpdateUsingJsonObject all set the context, construct the proxy and then clear it,
     * and this method is where the construction picks it up.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is thread-local, so the values read here are those stored by
        // objectContext.set on the same thread right before construction; the column info is cast
        // to this model's subclass, and info for another model would throw here.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RecommendInfoModelBeanColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RecommendInfoModelBean>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The accept-default flag decides whether setters called during construction write to the
        // row; every call that builds a proxy in this file passes false, so those writes are
        // dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads title from the bound row on every call; nothing is cached on the Java side, so another
     * write to the same row is seen at once. A null column comes back as null because title is not
     * declared required.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$title() {
        // Validates the Realm before the row is read, so a call on an object whose Realm can no
        // longer be used raises an error instead of reading through a stale row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleColKey);
    }

    /**
     * Writes title along one of three paths: during construction with accept-default off, the
     * value is dropped; during construction with accept-default on, it is written straight to the
     * table for this object's key; after construction, the Realm is validated and the row itself
     * is updated. A null title stores null in every path, allowed because the column is nullable.
     */
    @Override
    public void realmSet$title(String value) {
        if (proxyState.isUnderConstruction()) {
            // With accept-default off, any set made while the proxy is still being constructed is
            // discarded, so the row keeps the value it was created or found with rather than a
            // value assigned during construction.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Construction-time writes go through the table with the row's object key and a
            // trailing true, the table form for default values, instead of through the row's own
            // setter used below.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.titleColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.titleColKey, row.getObjectKey(), (String) value, true);
            return;
        }
        // Once construction has finished, every write first validates the Realm, so setting a
        // field on an object from a closed or otherwise unusable Realm raises an error instead of
        // writing.
        proxyState.getRealm$realm().checkIfValid();
        // Null is routed to setNull instead of setString; the column is declared nullable in
        // createExpectedObjectSchemaInfo, so a null title is stored as a real null and read back
        // as null.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.titleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.titleColKey, (String) value);
    }

    /**
     * Reads subTitle from the row each call after validating the Realm; null is returned as null
     * since the column is nullable.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$subTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.subTitleColKey);
    }

    /**
     * Same three-path write as realmSet$title against subTitleColKey: dropped during construction
     * without accept-default, written as a table default during construction with it, and written
     * to the row after a Realm check otherwise; null clears the column.
     */
    @Override
    public void realmSet$subTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subTitleColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.subTitleColKey, row.getObjectKey(), (String) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subTitleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.subTitleColKey, (String) value);
    }

    /**
     * Reads subTitle2 through the same validated row lookup as the other string columns; the value
     * can be null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$subTitle2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.subTitle2ColKey);
    }

    /**
     * Writes subTitle2 with the same construction-time and managed paths as realmSet$title;
     * passing null stores null in the column instead of an empty string.
     */
    @Override
    public void realmSet$subTitle2(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subTitle2ColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.subTitle2ColKey, row.getObjectKey(), (String) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subTitle2ColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.subTitle2ColKey, (String) value);
    }

    /**
     * titleColor is stored as a 64-bit integer and narrowed with (int) on read, so only the low 32
     * bits survive: a stored 4294967297 would read back as 1. Values written by this class come
     * from int parameters and fit.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$titleColor() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.titleColorColKey);
    }

    /**
     * The int widens to long without loss. There is no null branch because titleColor is declared
     * required, so its column has no null state; a primitive int cannot be null anyway.
     */
    @Override
    public void realmSet$titleColor(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.titleColorColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.titleColorColKey, value);
    }

    /**
     * Reads subTitleColor as a long and narrows it to int, with the same low-32-bit behaviour as
     * realmGet$titleColor.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$subTitleColor() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.subTitleColorColKey);
    }

    /**
     * Writes subTitleColor through setLong on the table during construction, when accept-default
     * is on, or on the row afterwards; the column is required, so zero is stored as zero, not as a
     * missing value.
     */
    @Override
    public void realmSet$subTitleColor(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.subTitleColorColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.subTitleColorColKey, value);
    }

    /**
     * Reads image from the row after validating the Realm; the value may be null because image is
     * not a required column.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$image() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.imageColKey);
    }

    /**
     * Writes image with the same three paths as realmSet$title; a null value stores null so later
     * reads return null.
     */
    @Override
    public void realmSet$image(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.imageColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.imageColKey, row.getObjectKey(), (String) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.imageColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.imageColKey, (String) value);
    }

    /**
     * Reads action from the row after validating the Realm; null is a legal stored value.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$action() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.actionColKey);
    }

    /**
     * Writes action through the construction-time table path or the managed row path, storing null
     * when the argument is null.
     */
    @Override
    public void realmSet$action(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.actionColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.actionColKey, row.getObjectKey(), (String) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.actionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.actionColKey, (String) value);
    }

    /**
     * Returns the primary-key value stored in the row; it can be null, since the schema declares
     * id as a primary key without making it required, and a null id is searched for with
     * findFirstNull elsewhere in this class.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * The primary key is fixed once the row exists: during construction a set is ignored whatever
     * the accept-default flag says, and after construction any call throws, even one that passes
     * the current value. New ids come only from the primary-key value passed when the row is
     * created.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // The Realm is still validated first, so calling this on an unusable Realm reports that
        // problem rather than the primary-key error.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Reads displayMode from the row after validating the Realm; null may be returned.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$displayMode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.displayModeColKey);
    }

    /**
     * Writes displayMode with the construction-time and managed paths described at realmSet$title;
     * null clears the column.
     */
    @Override
    public void realmSet$displayMode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.displayModeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.displayModeColKey, row.getObjectKey(), (String) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.displayModeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.displayModeColKey, (String) value);
    }

    /**
     * heights is stored as a double column, so the (double) cast changes nothing and the value
     * round-trips exactly.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$heights() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.heightsColKey);
    }

    /**
     * Writes heights with setDouble; the column is required and has no null branch. Any double,
     * including NaN or infinities, is passed on unchanged.
     */
    @Override
    public void realmSet$heights(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.heightsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.heightsColKey, value);
    }

    /**
     * Reads detail from the row after validating the Realm; the stored value may be null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$detail() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.detailColKey);
    }

    /**
     * Writes detail using the same three paths as realmSet$title; passing null stores null.
     */
    @Override
    public void realmSet$detail(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.detailColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.detailColKey, row.getObjectKey(), (String) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.detailColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.detailColKey, (String) value);
    }

    /**
     * Reads titleFontSize as a double; the cast is a no-op because the column type is DOUBLE.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$titleFontSize() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.titleFontSizeColKey);
    }

    /**
     * Writes titleFontSize with setDouble, either to the table as a construction-time default or
     * to the row after a Realm check; required, so there is no null case.
     */
    @Override
    public void realmSet$titleFontSize(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.titleFontSizeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.titleFontSizeColKey, value);
    }

    /**
     * Reads subtitleFontSize from its double column after validating the Realm.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$subtitleFontSize() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.subtitleFontSizeColKey);
    }

    /**
     * Writes subtitleFontSize by the same double path as realmSet$titleFontSize; dropped during
     * construction when accept-default is off.
     */
    @Override
    public void realmSet$subtitleFontSize(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.subtitleFontSizeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.subtitleFontSizeColKey, value);
    }

    /**
     * Reads imageHeight from its double column after validating the Realm.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$imageHeight() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.imageHeightColKey);
    }

    /**
     * Writes imageHeight through setDouble on the table during construction or on the row
     * afterwards; the column is required.
     */
    @Override
    public void realmSet$imageHeight(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.imageHeightColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.imageHeightColKey, value);
    }

    /**
     * Reads icon from the row after validating the Realm; null means the column holds null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$icon() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.iconColKey);
    }

    /**
     * Writes icon using the three paths of realmSet$title; null is stored as null.
     */
    @Override
    public void realmSet$icon(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iconColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.iconColKey, row.getObjectKey(), (String) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.iconColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.iconColKey, (String) value);
    }

    /**
     * Reads iconTitle from the row after validating the Realm; may return null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$iconTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.iconTitleColKey);
    }

    /**
     * Writes iconTitle with the construction-time and managed paths; a null argument goes to
     * setNull.
     */
    @Override
    public void realmSet$iconTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iconTitleColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.iconTitleColKey, row.getObjectKey(), (String) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.iconTitleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.iconTitleColKey, (String) value);
    }

    /**
     * Reads iconAction from the row after validating the Realm; may return null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$iconAction() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.iconActionColKey);
    }

    /**
     * Writes iconAction with the same branches as the other nullable string setters; null clears
     * the column.
     */
    @Override
    public void realmSet$iconAction(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iconActionColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.iconActionColKey, row.getObjectKey(), (String) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.iconActionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.iconActionColKey, (String) value);
    }

    /**
     * Reads iconActionId from the row; it is an ordinary nullable string column here, not a key,
     * so duplicate values across rows are not checked.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$iconActionId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.iconActionIdColKey);
    }

    /**
     * Writes iconActionId with the three-path pattern of realmSet$title; null stores null.
     */
    @Override
    public void realmSet$iconActionId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iconActionIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.iconActionIdColKey, row.getObjectKey(), (String) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.iconActionIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.iconActionIdColKey, (String) value);
    }

    /**
     * Reads beginDate from a STRING column, so whatever text was stored comes back as is; no
     * parsing or format checking happens here.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$beginDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.beginDateColKey);
    }

    /**
     * Writes beginDate as text through the usual construction-time or managed path; the string is
     * not checked against any format, and null clears the column.
     */
    @Override
    public void realmSet$beginDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.beginDateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.beginDateColKey, row.getObjectKey(), (String) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.beginDateColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.beginDateColKey, (String) value);
    }

    /**
     * Reads playUrl from the row after validating the Realm; the text is returned without any
     * checks.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$playUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.playUrlColKey);
    }

    /**
     * Writes playUrl with the three-path pattern; null stores null, any other string is stored
     * unchanged.
     */
    @Override
    public void realmSet$playUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.playUrlColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.playUrlColKey, row.getObjectKey(), (String) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.playUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.playUrlColKey, (String) value);
    }

    /**
     * Reads tag from the row after validating the Realm; may be null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$tag() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tagColKey);
    }

    /**
     * Writes tag through the construction-time table path or the managed row path, with null going
     * to setNull.
     */
    @Override
    public void realmSet$tag(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tagColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.tagColKey, row.getObjectKey(), (String) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tagColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.tagColKey, (String) value);
    }

    /**
     * Reads likeCount as a long narrowed to int; a stored value outside the int range would wrap,
     * e.g. 2147483648 reads back as -2147483648.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$likeCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.likeCountColKey);
    }

    /**
     * Writes likeCount via setLong; the int widens without loss, and the column is required, so
     * there is no null case.
     */
    @Override
    public void realmSet$likeCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.likeCountColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.likeCountColKey, value);
    }

    /**
     * starCount lives in a FLOAT column, so values keep only float precision; the cast itself
     * changes nothing.
     */
    @Override
    @SuppressWarnings("cast")
    public float realmGet$starCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.starCountColKey);
    }

    /**
     * Writes starCount with setFloat. Callers that start from a double, such as the JSON
     * importers, narrow it first, so 4.7 is stored as the nearest float, about 4.6999998.
     */
    @Override
    public void realmSet$starCount(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.starCountColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.starCountColKey, value);
    }

    /**
     * Reads commentCount as a long narrowed to int, with the same wrap for out-of-range values as
     * realmGet$likeCount.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$commentCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.commentCountColKey);
    }

    /**
     * Writes commentCount with setLong on the table during construction, when accept-default is
     * on, or on the row afterwards.
     */
    @Override
    public void realmSet$commentCount(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.commentCountColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.commentCountColKey, value);
    }

    /**
     * Reads likeClicked from a required BOOLEAN column, so the result is always true or false,
     * never null.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$likeClicked() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.likeClickedColKey);
    }

    /**
     * Writes likeClicked with setBoolean through the construction-time or managed path; there is
     * no null branch because the column is required.
     */
    @Override
    public void realmSet$likeClicked(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.likeClickedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.likeClickedColKey, value);
    }

    /**
     * Reads addedStar from a FLOAT column; the cast is a no-op.
     */
    @Override
    @SuppressWarnings("cast")
    public float realmGet$addedStar() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.addedStarColKey);
    }

    /**
     * Writes addedStar with setFloat; like starCount, values that start as doubles are narrowed to
     * float precision before they reach this setter.
     */
    @Override
    public void realmSet$addedStar(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.addedStarColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.addedStarColKey, value);
    }

    /**
     * Reads smallImage1 from the row after validating the Realm; may be null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$smallImage1() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.smallImage1ColKey);
    }

    /**
     * Writes smallImage1 with the three-path pattern of realmSet$title; null clears the column.
     */
    @Override
    public void realmSet$smallImage1(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.smallImage1ColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.smallImage1ColKey, row.getObjectKey(), (String) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.smallImage1ColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.smallImage1ColKey, (String) value);
    }

    /**
     * Reads smallImage2 from the row after validating the Realm; may be null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$smallImage2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.smallImage2ColKey);
    }

    /**
     * Writes smallImage2 using the same construction-time and managed branches; null is stored as
     * null.
     */
    @Override
    public void realmSet$smallImage2(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.smallImage2ColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.smallImage2ColKey, row.getObjectKey(), (String) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.smallImage2ColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.smallImage2ColKey, (String) value);
    }

    /**
     * Reads smallImage3 from the row after validating the Realm; may be null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$smallImage3() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.smallImage3ColKey);
    }

    /**
     * Writes smallImage3 with the same three paths as the other nullable string setters.
     */
    @Override
    public void realmSet$smallImage3(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.smallImage3ColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.smallImage3ColKey, row.getObjectKey(), (String) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.smallImage3ColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.smallImage3ColKey, (String) value);
    }

    /**
     * Describes the table this model expects: 29 persisted properties, which is the count given to
     * the builder. String properties are declared not required, so they can hold null; int,
     * double, float and boolean properties are required and never null; id is the only one flagged
     * as primary key, and no property is indexed.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RecommendInfoModelBean", false, 29, 0);
        // Arguments: public name, internal name, type, primary key, indexed, required
        builder.addPersistedProperty("", "title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "subTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "subTitle2", RealmFieldType.STRING, false, false, false);
        // Required integer column: with the last flag true, the column has no null state, which is
        // why the JSON importers throw on a JSON null for titleColor instead of storing it.
        builder.addPersistedProperty("", "titleColor", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "subTitleColor", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "image", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "action", RealmFieldType.STRING, false, false, false);
        // The true in the primary-key position makes id the table's key column, which is what
        // findFirstString, findFirstNull and createRowWithPrimaryKey search and create elsewhere;
        // the trailing false leaves null a legal id.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "displayMode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "heights", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "detail", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "titleFontSize", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "subtitleFontSize", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "imageHeight", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "icon", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "iconTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "iconAction", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "iconActionId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "beginDate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "playUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "tag", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "likeCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "starCount", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("", "commentCount", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "likeClicked", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "addedStar", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("", "smallImage1", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "smallImage2", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "smallImage3", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the description built once at class initialisation; every caller receives the same
     * instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds column info bound to the given schema; the keys it holds are only meaningful for
     * tables of that schema.
     */
    public static RecommendInfoModelBeanColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RecommendInfoModelBeanColumnInfo(schemaInfo);
    }

    /**
     * The table name used throughout this class; it has to stay equal to the name passed to
     * getObjectSchemaInfo and to the schema builder.
     */
    public static String getSimpleClassName() {
        return "RecommendInfoModelBean";
    }

    /**
     * Exposes the same table name as a compile-time constant, so other code can use it without
     * calling getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RecommendInfoModelBean";
    }

    /**
     * Imports one JSONObject. With update true, it first looks for an existing row by id and binds
     * a proxy to it; if that finds nothing, or update is false, it creates a new row using the id
     * from the JSON and throws if the object has no id key. Each listed key present in the JSON is
     * then applied through the proxy setters: absent keys leave the column as is, JSON null clears
     * nullable fields and throws for required ones, and keys not listed are ignored.
     */
    @SuppressWarnings("cast")
    public static RecommendInfoModelBean createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        // No fields are excluded when a new row is created; the empty list is passed straight to
        // createObjectInternal.
        final List<String> excludeFields = Collections.emptyList();
        com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(RecommendInfoModelBean.class);
            // The primary-key column is taken from the Realm's current schema rather than a
            // parameter, so the lookup follows the schema the Realm actually opened.
            long pkColumnKey = ((RecommendInfoModelBeanColumnInfo) realm.getSchema().getColumnInfo(RecommendInfoModelBean.class)).idColKey;
            long objKey = Table.NO_MATCH;
            // isNull is true both for a JSON null and for a missing key, so with update true an
            // object without an id still looks for a row whose id is null; if one exists it is
            // updated and the missing-key error below is not raised.
            if (json.isNull("id")) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            // Table.NO_MATCH means no row has this id; obj stays null and the creation branch
            // below runs even though update was requested.
            if (objKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is set with accept-default false and no excluded fields, so the
                    // proxy's construction writes nothing to the existing row, and the finally
                    // clears the context even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(objKey), realm.getSchema().getColumnInfo(RecommendInfoModelBean.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Here has("id") separates a missing key,
        // which throws, from an explicit JSON null, which creates a row whose primary key is null.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxy) realm.createObjectInternal(RecommendInfoModelBean.class, null, true, excludeFields);
                } else {
                    // getString coerces non-string JSON values to text, so an id given as the
                    // number 42 becomes the key "42".
                    obj = (io.realm.com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxy) realm.createObjectInternal(RecommendInfoModelBean.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // The id key is not handled below; it was used only to find or create the row, since
        // realmSet$id would throw on a constructed proxy.
        final com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface objProxy = (com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) obj;
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                objProxy.realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("subTitle")) {
            if (json.isNull("subTitle")) {
                objProxy.realmSet$subTitle(null);
            } else {
                objProxy.realmSet$subTitle((String) json.getString("subTitle"));
            }
        }
        if (json.has("subTitle2")) {
            if (json.isNull("subTitle2")) {
                objProxy.realmSet$subTitle2(null);
            } else {
                objProxy.realmSet$subTitle2((String) json.getString("subTitle2"));
            }
        }
        // For a required column a JSON null is an error. Fields set earlier in this method, and
        // the row found or created above, are not undone by this method when it throws.
        if (json.has("titleColor")) {
            if (json.isNull("titleColor")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'titleColor' to null.");
            } else {
                // getInt coerces numbers and numeric strings, truncating fractions, so a JSON 3.9
                // becomes 3 and the string "12" becomes 12.
                objProxy.realmSet$titleColor((int) json.getInt("titleColor"));
            }
        }
        if (json.has("subTitleColor")) {
            if (json.isNull("subTitleColor")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'subTitleColor' to null.");
            } else {
                objProxy.realmSet$subTitleColor((int) json.getInt("subTitleColor"));
            }
        }
        if (json.has("image")) {
            if (json.isNull("image")) {
                objProxy.realmSet$image(null);
            } else {
                objProxy.realmSet$image((String) json.getString("image"));
            }
        }
        if (json.has("action")) {
            if (json.isNull("action")) {
                objProxy.realmSet$action(null);
            } else {
                objProxy.realmSet$action((String) json.getString("action"));
            }
        }
        if (json.has("displayMode")) {
            if (json.isNull("displayMode")) {
                objProxy.realmSet$displayMode(null);
            } else {
                objProxy.realmSet$displayMode((String) json.getString("displayMode"));
            }
        }
        // heights accepts any JSON number or numeric string through getDouble; null throws because
        // the column is required.
        if (json.has("heights")) {
            if (json.isNull("heights")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'heights' to null.");
            } else {
                objProxy.realmSet$heights((double) json.getDouble("heights"));
            }
        }
        if (json.has("detail")) {
            if (json.isNull("detail")) {
                objProxy.realmSet$detail(null);
            } else {
                objProxy.realmSet$detail((String) json.getString("detail"));
            }
        }
        if (json.has("titleFontSize")) {
            if (json.isNull("titleFontSize")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'titleFontSize' to null.");
            } else {
                objProxy.realmSet$titleFontSize((double) json.getDouble("titleFontSize"));
            }
        }
        if (json.has("subtitleFontSize")) {
            if (json.isNull("subtitleFontSize")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'subtitleFontSize' to null.");
            } else {
                objProxy.realmSet$subtitleFontSize((double) json.getDouble("subtitleFontSize"));
            }
        }
        if (json.has("imageHeight")) {
            if (json.isNull("imageHeight")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'imageHeight' to null.");
            } else {
                objProxy.realmSet$imageHeight((double) json.getDouble("imageHeight"));
            }
        }
        if (json.has("icon")) {
            if (json.isNull("icon")) {
                objProxy.realmSet$icon(null);
            } else {
                objProxy.realmSet$icon((String) json.getString("icon"));
            }
        }
        if (json.has("iconTitle")) {
            if (json.isNull("iconTitle")) {
                objProxy.realmSet$iconTitle(null);
            } else {
                objProxy.realmSet$iconTitle((String) json.getString("iconTitle"));
            }
        }
        if (json.has("iconAction")) {
            if (json.isNull("iconAction")) {
                objProxy.realmSet$iconAction(null);
            } else {
                objProxy.realmSet$iconAction((String) json.getString("iconAction"));
            }
        }
        if (json.has("iconActionId")) {
            if (json.isNull("iconActionId")) {
                objProxy.realmSet$iconActionId(null);
            } else {
                objProxy.realmSet$iconActionId((String) json.getString("iconActionId"));
            }
        }
        if (json.has("beginDate")) {
            if (json.isNull("beginDate")) {
                objProxy.realmSet$beginDate(null);
            } else {
                objProxy.realmSet$beginDate((String) json.getString("beginDate"));
            }
        }
        if (json.has("playUrl")) {
            if (json.isNull("playUrl")) {
                objProxy.realmSet$playUrl(null);
            } else {
                objProxy.realmSet$playUrl((String) json.getString("playUrl"));
            }
        }
        if (json.has("tag")) {
            if (json.isNull("tag")) {
                objProxy.realmSet$tag(null);
            } else {
                objProxy.realmSet$tag((String) json.getString("tag"));
            }
        }
        if (json.has("likeCount")) {
            if (json.isNull("likeCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'likeCount' to null.");
            } else {
                objProxy.realmSet$likeCount((int) json.getInt("likeCount"));
            }
        }
        if (json.has("starCount")) {
            if (json.isNull("starCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'starCount' to null.");
            } else {
                // The JSON value is read as a double and narrowed to float, so 4.7 is stored as
                // the nearest float, about 4.6999998.
                objProxy.realmSet$starCount((float) json.getDouble("starCount"));
            }
        }
        if (json.has("commentCount")) {
            if (json.isNull("commentCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'commentCount' to null.");
            } else {
                objProxy.realmSet$commentCount((int) json.getInt("commentCount"));
            }
        }
        if (json.has("likeClicked")) {
            if (json.isNull("likeClicked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'likeClicked' to null.");
            } else {
                // getBoolean accepts a JSON boolean or the strings "true" and "false" in any
                // letter case; anything else throws JSONException.
                objProxy.realmSet$likeClicked((boolean) json.getBoolean("likeClicked"));
            }
        }
        if (json.has("addedStar")) {
            if (json.isNull("addedStar")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'addedStar' to null.");
            } else {
                // addedStar is narrowed from double to float in the same way as starCount.
                objProxy.realmSet$addedStar((float) json.getDouble("addedStar"));
            }
        }
        if (json.has("smallImage1")) {
            if (json.isNull("smallImage1")) {
                objProxy.realmSet$smallImage1(null);
            } else {
                objProxy.realmSet$smallImage1((String) json.getString("smallImage1"));
            }
        }
        if (json.has("smallImage2")) {
            if (json.isNull("smallImage2")) {
                objProxy.realmSet$smallImage2(null);
            } else {
                objProxy.realmSet$smallImage2((String) json.getString("smallImage2"));
            }
        }
        if (json.has("smallImage3")) {
            if (json.isNull("smallImage3")) {
                objProxy.realmSet$smallImage3(null);
            } else {
                objProxy.realmSet$smallImage3((String) json.getString("smallImage3"));
            }
        }
        // The returned object is the managed proxy, whether it was found by id or newly created.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged RecommendInfoModelBean, then copyToRealmOrUpdate
     * stores it, either creating a row or overwriting the one with the same id. Unlike
     * createOrUpdateUsingJsonObject, no row is touched until the whole object has been read, keys
     * may come in any order, and the missing-id check happens only after the reader reaches the
     * end of the object.
     */
    @SuppressWarnings("cast")
    public static RecommendInfoModelBean createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // A plain model instance collects the values; nothing is written to the Realm while the
        // stream is read.
        RecommendInfoModelBean obj = new RecommendInfoModelBean();
        final com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface objProxy = (com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) obj;
        reader.beginObject();
        // Tracks whether an id key was seen at all; a JSON null id still counts as present.
        boolean hasId = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("title")) {
                // peek checks for a null token and skipValue consumes it, so the reader stays
                // positioned on the next name instead of stalling on the null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                } else {
                    objProxy.realmSet$title((String) reader.nextString());
                }
            } else if (name.equals("subTitle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$subTitle(null);
                } else {
                    objProxy.realmSet$subTitle((String) reader.nextString());
                }
            } else if (name.equals("subTitle2")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$subTitle2(null);
                } else {
                    objProxy.realmSet$subTitle2((String) reader.nextString());
                }
            } else if (name.equals("titleColor")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null is consumed before throwing, so the reader is left just past the
                    // offending value; no row has been created at this point, since the copy into
                    // the Realm comes only after the loop.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'titleColor' to null.");
                } else {
                    // nextInt throws if the token is not an integer, for example a fraction such
                    // as 3.5, instead of truncating as JSONObject.getInt does.
                    objProxy.realmSet$titleColor((int) reader.nextInt());
                }
            } else if (name.equals("subTitleColor")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'subTitleColor' to null.");
                } else {
                    objProxy.realmSet$subTitleColor((int) reader.nextInt());
                }
            } else if (name.equals("image")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$image(null);
                } else {
                    objProxy.realmSet$image((String) reader.nextString());
                }
            } else if (name.equals("action")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$action(null);
                } else {
                    objProxy.realmSet$action((String) reader.nextString());
                }
            } else if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // A null id is kept and later stored as a null primary key by
                    // copyToRealmOrUpdate.
                    objProxy.realmSet$id(null);
                } else {
                    objProxy.realmSet$id((String) reader.nextString());
                }
                // Set after either branch so a null id also satisfies the check after endObject.
                hasId = true;
            } else if (name.equals("displayMode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$displayMode(null);
                } else {
                    objProxy.realmSet$displayMode((String) reader.nextString());
                }
            } else if (name.equals("heights")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'heights' to null.");
                } else {
                    // nextDouble also accepts numeric strings, in line with the reader's usual
                    // parsing.
                    objProxy.realmSet$heights((double) reader.nextDouble());
                }
            } else if (name.equals("detail")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$detail(null);
                } else {
                    objProxy.realmSet$detail((String) reader.nextString());
                }
            } else if (name.equals("titleFontSize")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'titleFontSize' to null.");
                } else {
                    objProxy.realmSet$titleFontSize((double) reader.nextDouble());
                }
            } else if (name.equals("subtitleFontSize")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'subtitleFontSize' to null.");
                } else {
                    objProxy.realmSet$subtitleFontSize((double) reader.nextDouble());
                }
            } else if (name.equals("imageHeight")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'imageHeight' to null.");
                } else {
                    objProxy.realmSet$imageHeight((double) reader.nextDouble());
                }
            } else if (name.equals("icon")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$icon(null);
                } else {
                    objProxy.realmSet$icon((String) reader.nextString());
                }
            } else if (name.equals("iconTitle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$iconTitle(null);
                } else {
                    objProxy.realmSet$iconTitle((String) reader.nextString());
                }
            } else if (name.equals("iconAction")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$iconAction(null);
                } else {
                    objProxy.realmSet$iconAction((String) reader.nextString());
                }
            } else if (name.equals("iconActionId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$iconActionId(null);
                } else {
                    objProxy.realmSet$iconActionId((String) reader.nextString());
                }
            } else if (name.equals("beginDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$beginDate(null);
                } else {
                    objProxy.realmSet$beginDate((String) reader.nextString());
                }
            } else if (name.equals("playUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$playUrl(null);
                } else {
                    objProxy.realmSet$playUrl((String) reader.nextString());
                }
            } else if (name.equals("tag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$tag(null);
                } else {
                    objProxy.realmSet$tag((String) reader.nextString());
                }
            } else if (name.equals("likeCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'likeCount' to null.");
                } else {
                    objProxy.realmSet$likeCount((int) reader.nextInt());
                }
            } else if (name.equals("starCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'starCount' to null.");
                } else {
                    // nextDouble is narrowed to float, so starCount keeps only float precision.
                    objProxy.realmSet$starCount((float) reader.nextDouble());
                }
            } else if (name.equals("commentCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'commentCount' to null.");
                } else {
                    objProxy.realmSet$commentCount((int) reader.nextInt());
                }
            } else if (name.equals("likeClicked")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'likeClicked' to null.");
                } else {
                    // nextBoolean only accepts a JSON boolean token; a string such as "true"
                    // throws, unlike the JSONObject path.
                    objProxy.realmSet$likeClicked((boolean) reader.nextBoolean());
                }
            } else if (name.equals("addedStar")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'addedStar' to null.");
                } else {
                    // addedStar is narrowed from double to float just like starCount.
                    objProxy.realmSet$addedStar((float) reader.nextDouble());
                }
            } else if (name.equals("smallImage1")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$smallImage1(null);
                } else {
                    objProxy.realmSet$smallImage1((String) reader.nextString());
                }
            } else if (name.equals("smallImage2")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$smallImage2(null);
                } else {
                    objProxy.realmSet$smallImage2((String) reader.nextString());
                }
            } else if (name.equals("smallImage3")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$smallImage3(null);
                } else {
                    objProxy.realmSet$smallImage3((String) reader.nextString());
                }
            } else {
                // Names not listed above are skipped along with their whole value, including
                // nested objects or arrays, so extra keys in the input do no harm.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so a missing id is reported once the whole object has been
        // read and nothing has yet been written to the Realm.
        if (!hasId) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealmOrUpdate returns the managed object, and obj is replaced with it so the
        // caller gets the stored version instead of the unmanaged one.
        obj = realm.copyToRealmOrUpdate(obj);
        return obj;
    }

    /**
     * Wraps an existing row in a new proxy by putting realm, row and this model's column info into
     * the thread's object context, constructing, and clearing the context so it cannot leak into
     * the next construction on this thread. Accept-default is false, so nothing written during
     * construction reaches the row.
     */
    static com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RecommendInfoModelBean.class), false, Collections.<String>emptyList());
        com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxy obj = new com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed object for the input. An unfrozen proxy already in a Realm at the same
     * path is returned unchanged, and one from another thread throws; otherwise the cache is
     * consulted, and with update true an existing row with the same id is found and overwritten
     * through update. If no row matches, update is turned off and copy creates a new row, so the
     * caller gets a managed object either way.
     */
    public static RecommendInfoModelBean copyOrUpdate(Realm realm, RecommendInfoModelBeanColumnInfo columnInfo, RecommendInfoModelBean object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects are excluded here, so they always go through the copy or update below
        // even when they belong to a Realm at the same path.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
                // Objects bound to a Realm on another thread are rejected before their fields are
                // read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object already managed by a Realm at the same path needs no copy, so the same
                // instance is returned.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies already produced during this operation, so an
        // object reached twice yields one row, not two.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RecommendInfoModelBean) cachedRealmObject;
        }

        RecommendInfoModelBean realmObject = null;
        if (update) {
            Table table = realm.getTable(RecommendInfoModelBean.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$id();
            long objKey = Table.NO_MATCH;
            // A null id is searched with findFirstNull, since a null primary key is allowed by the
            // schema.
            if (value == null) {
                objKey = table.findFirstNull(pkColumnKey);
            } else {
                objKey = table.findFirstString(pkColumnKey, value);
            }
            if (objKey == Table.NO_MATCH) {
                // No row has this id, so the call falls through to copy, which creates one; the
                // caller's update request does not make this fail.
                update = false;
            } else {
                try {
                    // Binds the found row with accept-default false and no excluded fields, so the
                    // proxy's construction leaves the row's values alone.
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxy();
                    // The proxy is cached before update copies the fields, so the source object
                    // already maps to this row while update runs.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // When update is still true, realmObject holds the proxy for the found row; otherwise copy
        // builds a new row and realmObject stays unused.
        return (update) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding every field of newObject, including its id, and returns a proxy
     * bound to it; a cached proxy for the same source is returned instead when present. The flags
     * are handed to the object builder unchanged.
     */
    public static RecommendInfoModelBean copy(Realm realm, RecommendInfoModelBeanColumnInfo columnInfo, RecommendInfoModelBean newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RecommendInfoModelBean) cachedRealmObject;
        }

        com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) newObject;

        Table table = realm.getTable(RecommendInfoModelBean.class);
        // The builder gathers all column values first and creates the row in one step, so the new
        // object is never seen with only some of its fields set.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.titleColKey, realmObjectSource.realmGet$title());
        builder.addString(columnInfo.subTitleColKey, realmObjectSource.realmGet$subTitle());
        builder.addString(columnInfo.subTitle2ColKey, realmObjectSource.realmGet$subTitle2());
        builder.addInteger(columnInfo.titleColorColKey, realmObjectSource.realmGet$titleColor());
        builder.addInteger(columnInfo.subTitleColorColKey, realmObjectSource.realmGet$subTitleColor());
        builder.addString(columnInfo.imageColKey, realmObjectSource.realmGet$image());
        builder.addString(columnInfo.actionColKey, realmObjectSource.realmGet$action());
        // The primary key is added like any other string column; the builder creates the row with
        // this id, and a null id is passed through as is.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.displayModeColKey, realmObjectSource.realmGet$displayMode());
        builder.addDouble(columnInfo.heightsColKey, realmObjectSource.realmGet$heights());
        builder.addString(columnInfo.detailColKey, realmObjectSource.realmGet$detail());
        builder.addDouble(columnInfo.titleFontSizeColKey, realmObjectSource.realmGet$titleFontSize());
        builder.addDouble(columnInfo.subtitleFontSizeColKey, realmObjectSource.realmGet$subtitleFontSize());
        builder.addDouble(columnInfo.imageHeightColKey, realmObjectSource.realmGet$imageHeight());
        builder.addString(columnInfo.iconColKey, realmObjectSource.realmGet$icon());
        builder.addString(columnInfo.iconTitleColKey, realmObjectSource.realmGet$iconTitle());
        builder.addString(columnInfo.iconActionColKey, realmObjectSource.realmGet$iconAction());
        builder.addString(columnInfo.iconActionIdColKey, realmObjectSource.realmGet$iconActionId());
        builder.addString(columnInfo.beginDateColKey, realmObjectSource.realmGet$beginDate());
        builder.addString(columnInfo.playUrlColKey, realmObjectSource.realmGet$playUrl());
        builder.addString(columnInfo.tagColKey, realmObjectSource.realmGet$tag());
        builder.addInteger(columnInfo.likeCountColKey, realmObjectSource.realmGet$likeCount());
        builder.addFloat(columnInfo.starCountColKey, realmObjectSource.realmGet$starCount());
        builder.addInteger(columnInfo.commentCountColKey, realmObjectSource.realmGet$commentCount());
        builder.addBoolean(columnInfo.likeClickedColKey, realmObjectSource.realmGet$likeClicked());
        builder.addFloat(columnInfo.addedStarColKey, realmObjectSource.realmGet$addedStar());
        builder.addString(columnInfo.smallImage1ColKey, realmObjectSource.realmGet$smallImage1());
        builder.addString(columnInfo.smallImage2ColKey, realmObjectSource.realmGet$smallImage2());
        builder.addString(columnInfo.smallImage3ColKey, realmObjectSource.realmGet$smallImage3());

        // createNewObject returns the new row, which newProxyInstance wraps in a managed proxy.
        com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Recorded so later lookups for the same source object reuse this proxy.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Adds one object as a new row and returns its object key. An unfrozen proxy already in a
     * Realm at the same path just returns its existing key; otherwise a row with the same id must
     * not exist, or throwDuplicatePrimaryKeyException raises an error. Unlike insertOrUpdate, null
     * strings are skipped, leaving the new row's initial value in those columns.
     */
    public static long insert(Realm realm, RecommendInfoModelBean object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RecommendInfoModelBean.class);
        // The table's native pointer lets the following calls use the static native setters
        // directly rather than going through Row or builder objects.
        long tableNativePtr = table.getNativePtr();
        RecommendInfoModelBeanColumnInfo columnInfo = (RecommendInfoModelBeanColumnInfo) realm.getSchema().getColumnInfo(RecommendInfoModelBean.class);
        long pkColumnKey = columnInfo.idColKey;
        long objKey = Table.NO_MATCH;
        Object primaryKeyValue = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            // String ids are matched exactly; a null id is matched with nativeFindFirstNull below.
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        } else {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        }
        if (objKey == Table.NO_MATCH) {
            // createRowWithPrimaryKey creates the row with the id already set, so the later field
            // writes never touch the key column.
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // An existing row with the same id is an error for a plain insert; nothing below runs
            // for this object.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The object is cached with its key before fields are written, so repeated sightings of
        // the same object within the operation are recognised.
        cache.put(object, objKey);
        String realmGet$title = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$title();
        // Null strings are not written at all, so the column keeps whatever the freshly created
        // row holds.
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, objKey, realmGet$title, false);
        }
        String realmGet$subTitle = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$subTitle();
        if (realmGet$subTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subTitleColKey, objKey, realmGet$subTitle, false);
        }
        String realmGet$subTitle2 = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$subTitle2();
        if (realmGet$subTitle2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subTitle2ColKey, objKey, realmGet$subTitle2, false);
        }
        // Required columns are written unconditionally; a primitive int has no null to skip.
        Table.nativeSetLong(tableNativePtr, columnInfo.titleColorColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$titleColor(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.subTitleColorColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$subTitleColor(), false);
        String realmGet$image = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$image();
        if (realmGet$image != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageColKey, objKey, realmGet$image, false);
        }
        String realmGet$action = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$action();
        if (realmGet$action != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionColKey, objKey, realmGet$action, false);
        }
        String realmGet$displayMode = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$displayMode();
        if (realmGet$displayMode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.displayModeColKey, objKey, realmGet$displayMode, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.heightsColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$heights(), false);
        String realmGet$detail = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$detail();
        if (realmGet$detail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.detailColKey, objKey, realmGet$detail, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.titleFontSizeColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$titleFontSize(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.subtitleFontSizeColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$subtitleFontSize(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.imageHeightColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$imageHeight(), false);
        String realmGet$icon = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$icon();
        if (realmGet$icon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconColKey, objKey, realmGet$icon, false);
        }
        String realmGet$iconTitle = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$iconTitle();
        if (realmGet$iconTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconTitleColKey, objKey, realmGet$iconTitle, false);
        }
        String realmGet$iconAction = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$iconAction();
        if (realmGet$iconAction != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconActionColKey, objKey, realmGet$iconAction, false);
        }
        String realmGet$iconActionId = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$iconActionId();
        if (realmGet$iconActionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconActionIdColKey, objKey, realmGet$iconActionId, false);
        }
        String realmGet$beginDate = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$beginDate();
        if (realmGet$beginDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beginDateColKey, objKey, realmGet$beginDate, false);
        }
        String realmGet$playUrl = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$playUrl();
        if (realmGet$playUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.playUrlColKey, objKey, realmGet$playUrl, false);
        }
        String realmGet$tag = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$tag();
        if (realmGet$tag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tagColKey, objKey, realmGet$tag, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.likeCountColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$likeCount(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.starCountColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$starCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.commentCountColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$commentCount(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.likeClickedColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$likeClicked(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.addedStarColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$addedStar(), false);
        String realmGet$smallImage1 = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$smallImage1();
        if (realmGet$smallImage1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.smallImage1ColKey, objKey, realmGet$smallImage1, false);
        }
        String realmGet$smallImage2 = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$smallImage2();
        if (realmGet$smallImage2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.smallImage2ColKey, objKey, realmGet$smallImage2, false);
        }
        String realmGet$smallImage3 = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$smallImage3();
        if (realmGet$smallImage3 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.smallImage3ColKey, objKey, realmGet$smallImage3, false);
        }
        return objKey;
    }

    /**
     * Inserts each object from the iterator with the same rules as the single-object insert,
     * sharing one table lookup and one column-info lookup for the whole batch. An object already
     * in the cache is skipped, so the same instance appearing twice creates only one row; a
     * duplicate id against the table stops the loop by throwing, and rows inserted earlier in the
     * batch are not removed by this method.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RecommendInfoModelBean.class);
        long tableNativePtr = table.getNativePtr();
        RecommendInfoModelBeanColumnInfo columnInfo = (RecommendInfoModelBeanColumnInfo) realm.getSchema().getColumnInfo(RecommendInfoModelBean.class);
        long pkColumnKey = columnInfo.idColKey;
        RecommendInfoModelBean object = null;
        while (objects.hasNext()) {
            object = (RecommendInfoModelBean) objects.next();
            // Skipping cached objects keeps an instance that appears twice in the iterator from
            // hitting the duplicate-key check against its own row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    // Managed objects of the same Realm only record their existing key and move on
                    // to the next object.
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = Table.NO_MATCH;
                Object primaryKeyValue = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                } else {
                    objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                }
                if (objKey == Table.NO_MATCH) {
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // Throws for an id already present; objects processed before this one stay
                    // inserted.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, objKey);
                String realmGet$title = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, objKey, realmGet$title, false);
                }
                String realmGet$subTitle = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$subTitle();
                if (realmGet$subTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.subTitleColKey, objKey, realmGet$subTitle, false);
                }
                String realmGet$subTitle2 = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$subTitle2();
                if (realmGet$subTitle2 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.subTitle2ColKey, objKey, realmGet$subTitle2, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.titleColorColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$titleColor(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.subTitleColorColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$subTitleColor(), false);
                String realmGet$image = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$image();
                if (realmGet$image != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageColKey, objKey, realmGet$image, false);
                }
                String realmGet$action = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$action();
                if (realmGet$action != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.actionColKey, objKey, realmGet$action, false);
                }
                String realmGet$displayMode = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$displayMode();
                if (realmGet$displayMode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.displayModeColKey, objKey, realmGet$displayMode, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.heightsColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$heights(), false);
                String realmGet$detail = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$detail();
                if (realmGet$detail != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.detailColKey, objKey, realmGet$detail, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.titleFontSizeColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$titleFontSize(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.subtitleFontSizeColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$subtitleFontSize(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.imageHeightColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$imageHeight(), false);
                String realmGet$icon = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$icon();
                if (realmGet$icon != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconColKey, objKey, realmGet$icon, false);
                }
                String realmGet$iconTitle = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$iconTitle();
                if (realmGet$iconTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconTitleColKey, objKey, realmGet$iconTitle, false);
                }
                String realmGet$iconAction = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$iconAction();
                if (realmGet$iconAction != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconActionColKey, objKey, realmGet$iconAction, false);
                }
                String realmGet$iconActionId = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$iconActionId();
                if (realmGet$iconActionId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconActionIdColKey, objKey, realmGet$iconActionId, false);
                }
                String realmGet$beginDate = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$beginDate();
                if (realmGet$beginDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beginDateColKey, objKey, realmGet$beginDate, false);
                }
                String realmGet$playUrl = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$playUrl();
                if (realmGet$playUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.playUrlColKey, objKey, realmGet$playUrl, false);
                }
                String realmGet$tag = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$tag();
                if (realmGet$tag != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tagColKey, objKey, realmGet$tag, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.likeCountColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$likeCount(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.starCountColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$starCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.commentCountColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$commentCount(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.likeClickedColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$likeClicked(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.addedStarColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$addedStar(), false);
                String realmGet$smallImage1 = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$smallImage1();
                if (realmGet$smallImage1 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.smallImage1ColKey, objKey, realmGet$smallImage1, false);
                }
                String realmGet$smallImage2 = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$smallImage2();
                if (realmGet$smallImage2 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.smallImage2ColKey, objKey, realmGet$smallImage2, false);
                }
                String realmGet$smallImage3 = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$smallImage3();
                if (realmGet$smallImage3 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.smallImage3ColKey, objKey, realmGet$smallImage3, false);
                }
            }
        }
    }

    /**
     * Inserts or overwrites one object by id and returns the row's key. A row with the same id is
     * reused instead of rejected, and every column is written, including explicit nulls for null
     * strings, so the stored row ends up matching the object field for field. An unfrozen proxy
     * already in a Realm at the same path just returns its current key.
     */
    public static long insertOrUpdate(Realm realm, RecommendInfoModelBean object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RecommendInfoModelBean.class);
        long tableNativePtr = table.getNativePtr();
        RecommendInfoModelBeanColumnInfo columnInfo = (RecommendInfoModelBeanColumnInfo) realm.getSchema().getColumnInfo(RecommendInfoModelBean.class);
        long pkColumnKey = columnInfo.idColKey;
        long objKey = Table.NO_MATCH;
        Object primaryKeyValue = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        } else {
            objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        }
        // No duplicate check here: a matching row is simply reused, and a missing one is created
        // with the id already set.
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, objKey);
        String realmGet$title = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, objKey, realmGet$title, false);
        } else {
            // Writing null explicitly clears a value left from an earlier version of the row;
            // without it an overwritten row could keep stale text in this column.
            Table.nativeSetNull(tableNativePtr, columnInfo.titleColKey, objKey, false);
        }
        String realmGet$subTitle = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$subTitle();
        if (realmGet$subTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subTitleColKey, objKey, realmGet$subTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subTitleColKey, objKey, false);
        }
        String realmGet$subTitle2 = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$subTitle2();
        if (realmGet$subTitle2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subTitle2ColKey, objKey, realmGet$subTitle2, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subTitle2ColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.titleColorColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$titleColor(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.subTitleColorColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$subTitleColor(), false);
        String realmGet$image = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$image();
        if (realmGet$image != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageColKey, objKey, realmGet$image, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageColKey, objKey, false);
        }
        String realmGet$action = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$action();
        if (realmGet$action != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionColKey, objKey, realmGet$action, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actionColKey, objKey, false);
        }
        String realmGet$displayMode = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$displayMode();
        if (realmGet$displayMode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.displayModeColKey, objKey, realmGet$displayMode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.displayModeColKey, objKey, false);
        }
        // Required numeric columns are written unconditionally in both the insert and update
        // cases.
        Table.nativeSetDouble(tableNativePtr, columnInfo.heightsColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$heights(), false);
        String realmGet$detail = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$detail();
        if (realmGet$detail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.detailColKey, objKey, realmGet$detail, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.detailColKey, objKey, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.titleFontSizeColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$titleFontSize(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.subtitleFontSizeColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$subtitleFontSize(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.imageHeightColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$imageHeight(), false);
        String realmGet$icon = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$icon();
        if (realmGet$icon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconColKey, objKey, realmGet$icon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconColKey, objKey, false);
        }
        String realmGet$iconTitle = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$iconTitle();
        if (realmGet$iconTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconTitleColKey, objKey, realmGet$iconTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconTitleColKey, objKey, false);
        }
        String realmGet$iconAction = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$iconAction();
        if (realmGet$iconAction != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconActionColKey, objKey, realmGet$iconAction, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconActionColKey, objKey, false);
        }
        String realmGet$iconActionId = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$iconActionId();
        if (realmGet$iconActionId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconActionIdColKey, objKey, realmGet$iconActionId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconActionIdColKey, objKey, false);
        }
        String realmGet$beginDate = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$beginDate();
        if (realmGet$beginDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beginDateColKey, objKey, realmGet$beginDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.beginDateColKey, objKey, false);
        }
        String realmGet$playUrl = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$playUrl();
        if (realmGet$playUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.playUrlColKey, objKey, realmGet$playUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.playUrlColKey, objKey, false);
        }
        String realmGet$tag = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$tag();
        if (realmGet$tag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tagColKey, objKey, realmGet$tag, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tagColKey, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.likeCountColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$likeCount(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.starCountColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$starCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.commentCountColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$commentCount(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.likeClickedColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$likeClicked(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.addedStarColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$addedStar(), false);
        String realmGet$smallImage1 = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$smallImage1();
        if (realmGet$smallImage1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.smallImage1ColKey, objKey, realmGet$smallImage1, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.smallImage1ColKey, objKey, false);
        }
        String realmGet$smallImage2 = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$smallImage2();
        if (realmGet$smallImage2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.smallImage2ColKey, objKey, realmGet$smallImage2, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.smallImage2ColKey, objKey, false);
        }
        String realmGet$smallImage3 = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$smallImage3();
        if (realmGet$smallImage3 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.smallImage3ColKey, objKey, realmGet$smallImage3, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.smallImage3ColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate: for each object not yet in the cache it reuses or creates the
     * row with the object's id and rewrites every column, writing null for null strings. Objects
     * sharing an id end up on the same row, with the one processed last winning.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RecommendInfoModelBean.class);
        long tableNativePtr = table.getNativePtr();
        RecommendInfoModelBeanColumnInfo columnInfo = (RecommendInfoModelBeanColumnInfo) realm.getSchema().getColumnInfo(RecommendInfoModelBean.class);
        long pkColumnKey = columnInfo.idColKey;
        RecommendInfoModelBean object = null;
        while (objects.hasNext()) {
            object = (RecommendInfoModelBean) objects.next();
            // The cache check keeps the same instance from being written twice within the batch.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = Table.NO_MATCH;
                Object primaryKeyValue = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                } else {
                    objKey = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                }
                // A missing id creates a new row; an existing one is reused without error, unlike
                // insert.
                if (objKey == Table.NO_MATCH) {
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, objKey);
                String realmGet$title = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleColKey, objKey, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.titleColKey, objKey, false);
                }
                String realmGet$subTitle = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$subTitle();
                if (realmGet$subTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.subTitleColKey, objKey, realmGet$subTitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.subTitleColKey, objKey, false);
                }
                String realmGet$subTitle2 = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$subTitle2();
                if (realmGet$subTitle2 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.subTitle2ColKey, objKey, realmGet$subTitle2, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.subTitle2ColKey, objKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.titleColorColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$titleColor(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.subTitleColorColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$subTitleColor(), false);
                String realmGet$image = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$image();
                if (realmGet$image != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageColKey, objKey, realmGet$image, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.imageColKey, objKey, false);
                }
                String realmGet$action = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$action();
                if (realmGet$action != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.actionColKey, objKey, realmGet$action, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.actionColKey, objKey, false);
                }
                String realmGet$displayMode = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$displayMode();
                if (realmGet$displayMode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.displayModeColKey, objKey, realmGet$displayMode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.displayModeColKey, objKey, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.heightsColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$heights(), false);
                String realmGet$detail = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$detail();
                if (realmGet$detail != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.detailColKey, objKey, realmGet$detail, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.detailColKey, objKey, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.titleFontSizeColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$titleFontSize(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.subtitleFontSizeColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$subtitleFontSize(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.imageHeightColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$imageHeight(), false);
                String realmGet$icon = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$icon();
                if (realmGet$icon != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconColKey, objKey, realmGet$icon, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.iconColKey, objKey, false);
                }
                String realmGet$iconTitle = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$iconTitle();
                if (realmGet$iconTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconTitleColKey, objKey, realmGet$iconTitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.iconTitleColKey, objKey, false);
                }
                String realmGet$iconAction = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$iconAction();
                if (realmGet$iconAction != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconActionColKey, objKey, realmGet$iconAction, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.iconActionColKey, objKey, false);
                }
                String realmGet$iconActionId = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$iconActionId();
                if (realmGet$iconActionId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconActionIdColKey, objKey, realmGet$iconActionId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.iconActionIdColKey, objKey, false);
                }
                String realmGet$beginDate = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$beginDate();
                if (realmGet$beginDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beginDateColKey, objKey, realmGet$beginDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.beginDateColKey, objKey, false);
                }
                String realmGet$playUrl = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$playUrl();
                if (realmGet$playUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.playUrlColKey, objKey, realmGet$playUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.playUrlColKey, objKey, false);
                }
                String realmGet$tag = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$tag();
                if (realmGet$tag != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tagColKey, objKey, realmGet$tag, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tagColKey, objKey, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.likeCountColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$likeCount(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.starCountColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$starCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.commentCountColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$commentCount(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.likeClickedColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$likeClicked(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.addedStarColKey, objKey, ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$addedStar(), false);
                String realmGet$smallImage1 = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$smallImage1();
                if (realmGet$smallImage1 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.smallImage1ColKey, objKey, realmGet$smallImage1, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.smallImage1ColKey, objKey, false);
                }
                String realmGet$smallImage2 = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$smallImage2();
                if (realmGet$smallImage2 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.smallImage2ColKey, objKey, realmGet$smallImage2, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.smallImage2ColKey, objKey, false);
                }
                String realmGet$smallImage3 = ((com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) object).realmGet$smallImage3();
                if (realmGet$smallImage3 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.smallImage3ColKey, objKey, realmGet$smallImage3, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.smallImage3ColKey, objKey, false);
                }
            }
        }
    }

    /**
     * Makes an unmanaged copy of a managed object, copying every field. Returns null when
     * realmObject is null or currentDepth exceeds maxDepth. The cache keeps one copy per source
     * together with the smallest depth at which it was filled, so a source reached twice returns
     * the same copy unless it is now reached at a shallower depth, in which case the copy is
     * refilled.
     */
    public static RecommendInfoModelBean createDetachedCopy(RecommendInfoModelBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0, a call at currentDepth 0 copies the object, while a call at
        // currentDepth 1 returns null without touching the cache.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RecommendInfoModelBean unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RecommendInfoModelBean();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (RecommendInfoModelBean) cachedObject.object;
            }
            unmanagedObject = (RecommendInfoModelBean) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface unmanagedCopy = (com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) unmanagedObject;
        com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface realmSource = (com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) realmObject;
        // Each getter validates the source's Realm, so detaching from a Realm that can no longer
        // be used throws on the first field.
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        unmanagedCopy.realmSet$subTitle(realmSource.realmGet$subTitle());
        unmanagedCopy.realmSet$subTitle2(realmSource.realmGet$subTitle2());
        unmanagedCopy.realmSet$titleColor(realmSource.realmGet$titleColor());
        unmanagedCopy.realmSet$subTitleColor(realmSource.realmGet$subTitleColor());
        unmanagedCopy.realmSet$image(realmSource.realmGet$image());
        unmanagedCopy.realmSet$action(realmSource.realmGet$action());
        // The id is copied too, so the detached object carries the same primary key and can later
        // be written back by copyOrUpdate or insertOrUpdate.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$displayMode(realmSource.realmGet$displayMode());
        unmanagedCopy.realmSet$heights(realmSource.realmGet$heights());
        unmanagedCopy.realmSet$detail(realmSource.realmGet$detail());
        unmanagedCopy.realmSet$titleFontSize(realmSource.realmGet$titleFontSize());
        unmanagedCopy.realmSet$subtitleFontSize(realmSource.realmGet$subtitleFontSize());
        unmanagedCopy.realmSet$imageHeight(realmSource.realmGet$imageHeight());
        unmanagedCopy.realmSet$icon(realmSource.realmGet$icon());
        unmanagedCopy.realmSet$iconTitle(realmSource.realmGet$iconTitle());
        unmanagedCopy.realmSet$iconAction(realmSource.realmGet$iconAction());
        unmanagedCopy.realmSet$iconActionId(realmSource.realmGet$iconActionId());
        unmanagedCopy.realmSet$beginDate(realmSource.realmGet$beginDate());
        unmanagedCopy.realmSet$playUrl(realmSource.realmGet$playUrl());
        unmanagedCopy.realmSet$tag(realmSource.realmGet$tag());
        unmanagedCopy.realmSet$likeCount(realmSource.realmGet$likeCount());
        unmanagedCopy.realmSet$starCount(realmSource.realmGet$starCount());
        unmanagedCopy.realmSet$commentCount(realmSource.realmGet$commentCount());
        unmanagedCopy.realmSet$likeClicked(realmSource.realmGet$likeClicked());
        unmanagedCopy.realmSet$addedStar(realmSource.realmGet$addedStar());
        unmanagedCopy.realmSet$smallImage1(realmSource.realmGet$smallImage1());
        unmanagedCopy.realmSet$smallImage2(realmSource.realmGet$smallImage2());
        unmanagedCopy.realmSet$smallImage3(realmSource.realmGet$smallImage3());

        return unmanagedObject;
    }

    /**
     * Overwrites every non-key column of the managed realmObject with newObject's values and
     * returns realmObject itself. The builder collects all 29 values, the id included, and applies
     * them to the existing row in one call instead of creating a new row.
     */
    static RecommendInfoModelBean update(Realm realm, RecommendInfoModelBeanColumnInfo columnInfo, RecommendInfoModelBean realmObject, RecommendInfoModelBean newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface realmObjectTarget = (com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) realmObject;
        com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface realmObjectSource = (com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxyInterface) newObject;
        Table table = realm.getTable(RecommendInfoModelBean.class);
        // The flags passed by copyOrUpdate go to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.titleColKey, realmObjectSource.realmGet$title());
        builder.addString(columnInfo.subTitleColKey, realmObjectSource.realmGet$subTitle());
        builder.addString(columnInfo.subTitle2ColKey, realmObjectSource.realmGet$subTitle2());
        builder.addInteger(columnInfo.titleColorColKey, realmObjectSource.realmGet$titleColor());
        builder.addInteger(columnInfo.subTitleColorColKey, realmObjectSource.realmGet$subTitleColor());
        builder.addString(columnInfo.imageColKey, realmObjectSource.realmGet$image());
        builder.addString(columnInfo.actionColKey, realmObjectSource.realmGet$action());
        // The id is included even though the row already has it; copyOrUpdate found this row by
        // that same id, so the value matches.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.displayModeColKey, realmObjectSource.realmGet$displayMode());
        builder.addDouble(columnInfo.heightsColKey, realmObjectSource.realmGet$heights());
        builder.addString(columnInfo.detailColKey, realmObjectSource.realmGet$detail());
        builder.addDouble(columnInfo.titleFontSizeColKey, realmObjectSource.realmGet$titleFontSize());
        builder.addDouble(columnInfo.subtitleFontSizeColKey, realmObjectSource.realmGet$subtitleFontSize());
        builder.addDouble(columnInfo.imageHeightColKey, realmObjectSource.realmGet$imageHeight());
        builder.addString(columnInfo.iconColKey, realmObjectSource.realmGet$icon());
        builder.addString(columnInfo.iconTitleColKey, realmObjectSource.realmGet$iconTitle());
        builder.addString(columnInfo.iconActionColKey, realmObjectSource.realmGet$iconAction());
        builder.addString(columnInfo.iconActionIdColKey, realmObjectSource.realmGet$iconActionId());
        builder.addString(columnInfo.beginDateColKey, realmObjectSource.realmGet$beginDate());
        builder.addString(columnInfo.playUrlColKey, realmObjectSource.realmGet$playUrl());
        builder.addString(columnInfo.tagColKey, realmObjectSource.realmGet$tag());
        builder.addInteger(columnInfo.likeCountColKey, realmObjectSource.realmGet$likeCount());
        builder.addFloat(columnInfo.starCountColKey, realmObjectSource.realmGet$starCount());
        builder.addInteger(columnInfo.commentCountColKey, realmObjectSource.realmGet$commentCount());
        builder.addBoolean(columnInfo.likeClickedColKey, realmObjectSource.realmGet$likeClicked());
        builder.addFloat(columnInfo.addedStarColKey, realmObjectSource.realmGet$addedStar());
        builder.addString(columnInfo.smallImage1ColKey, realmObjectSource.realmGet$smallImage1());
        builder.addString(columnInfo.smallImage2ColKey, realmObjectSource.realmGet$smallImage2());
        builder.addString(columnInfo.smallImage3ColKey, realmObjectSource.realmGet$smallImage3());

        // Applies the collected values to the row already holding this id; realmObject keeps
        // pointing at that row.
        builder.updateExistingTopLevelObject();
        // Returns the proxy passed in, not a new one, so callers and the cache keep a single proxy
        // per row.
        return realmObject;
    }

    /**
     * Renders every field as {name:value} pairs in schema order inside "RecommendInfoModelBean =
     * proxy[...]", or "Invalid object" when the object can no longer be read. Null strings print
     * as the word null, and each string getter is called twice, once for the null check and once
     * for the value.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first because every getter below validates the Realm, and a deleted or closed
        // object would otherwise throw partway through building the string.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("RecommendInfoModelBean = proxy[");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subTitle:");
        stringBuilder.append(realmGet$subTitle() != null ? realmGet$subTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subTitle2:");
        stringBuilder.append(realmGet$subTitle2() != null ? realmGet$subTitle2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{titleColor:");
        stringBuilder.append(realmGet$titleColor());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subTitleColor:");
        stringBuilder.append(realmGet$subTitleColor());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image:");
        stringBuilder.append(realmGet$image() != null ? realmGet$image() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{action:");
        stringBuilder.append(realmGet$action() != null ? realmGet$action() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{displayMode:");
        stringBuilder.append(realmGet$displayMode() != null ? realmGet$displayMode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{heights:");
        // Numbers and booleans use StringBuilder's own formatting, so a double heights of 2 prints
        // as 2.0.
        stringBuilder.append(realmGet$heights());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{detail:");
        stringBuilder.append(realmGet$detail() != null ? realmGet$detail() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{titleFontSize:");
        stringBuilder.append(realmGet$titleFontSize());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subtitleFontSize:");
        stringBuilder.append(realmGet$subtitleFontSize());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{imageHeight:");
        stringBuilder.append(realmGet$imageHeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{icon:");
        stringBuilder.append(realmGet$icon() != null ? realmGet$icon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconTitle:");
        stringBuilder.append(realmGet$iconTitle() != null ? realmGet$iconTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconAction:");
        stringBuilder.append(realmGet$iconAction() != null ? realmGet$iconAction() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconActionId:");
        stringBuilder.append(realmGet$iconActionId() != null ? realmGet$iconActionId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{beginDate:");
        stringBuilder.append(realmGet$beginDate() != null ? realmGet$beginDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{playUrl:");
        stringBuilder.append(realmGet$playUrl() != null ? realmGet$playUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tag:");
        stringBuilder.append(realmGet$tag() != null ? realmGet$tag() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{likeCount:");
        stringBuilder.append(realmGet$likeCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{starCount:");
        stringBuilder.append(realmGet$starCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{commentCount:");
        stringBuilder.append(realmGet$commentCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{likeClicked:");
        stringBuilder.append(realmGet$likeClicked());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{addedStar:");
        stringBuilder.append(realmGet$addedStar());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{smallImage1:");
        stringBuilder.append(realmGet$smallImage1() != null ? realmGet$smallImage1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{smallImage2:");
        stringBuilder.append(realmGet$smallImage2() != null ? realmGet$smallImage2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{smallImage3:");
        stringBuilder.append(realmGet$smallImage3() != null ? realmGet$smallImage3() : "null");
        stringBuilder.append("}");
        // The closing bracket matches "proxy[" opened at the start; the last field gets no
        // trailing comma.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives Realm internals access to this proxy's realm and row; it may return null if no context
     * was ever injected.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes Realm path, table name and object key with the usual 17/31 scheme, matching the
     * fields equals compares, so equal proxies hash alike. The key is folded into 32 bits with
     * rowIndex ^ (rowIndex >>> 32): key 5 contributes 5, while key 4294967297 folds to 4294967296
     * and is then cast to 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        // A null path or table name contributes 0 instead of throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if both are this exact class, sit in Realms with the same path,
     * frozen state and version, and point to the same table and object key. Field values are never
     * compared, so two rows with identical contents are unequal, while two proxies for one row are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a plain unmanaged RecommendInfoModelBean is never
        // equal to a proxy, even with the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxy aRecommendInfoModelBean = (com_velmerio_keeprunning_bean_RecommendInfoModelBeanRealmProxy)o;

        BaseRealm otherRealm = aRecommendInfoModelBean.proxyState.getRealm$realm();
        BaseRealm realm = proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen and a live view of the same row count as different objects.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Snapshots at different versions are unequal even for the same row, because their
        // contents may differ.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRecommendInfoModelBean.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Same table and same object key is the final test, and it identifies the row within the
        // Realm.
        if (proxyState.getRow$realm().getObjectKey() != aRecommendInfoModelBean.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
