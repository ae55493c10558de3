// Part of the stand-in for Realm Java (the native Realm library can't load here): a table of rows,
// each a map from column key to value. The "native pointer" is the table's number in a registry.
package io.realm.internal;

import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Table {
    public static final long NO_MATCH = -1;
    private static final List<Table> REGISTRY = new ArrayList<>();

    private final String name;
    private final long nativePtr;
    private final Map<Long, Map<Long, Object>> rows = new LinkedHashMap<>();
    private long nextKey;

    public Table(String name) {
        this.name = name;
        synchronized (REGISTRY) {
            REGISTRY.add(this);
            this.nativePtr = REGISTRY.size() - 1;
        }
    }

    private static Table of(long nativePtr) {
        synchronized (REGISTRY) {
            return REGISTRY.get((int) nativePtr);
        }
    }

    public String getName() {
        return name;
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public long size() {
        return rows.size();
    }

    synchronized long addRow() {
        long key = nextKey++;
        rows.put(key, new HashMap<>());
        return key;
    }

    synchronized Object get(long rowKey, long columnKey) {
        Map<Long, Object> row = rows.get(rowKey);
        if (row == null) throw new IllegalStateException("Object is no longer valid");
        return row.get(columnKey);
    }

    synchronized void set(long rowKey, long columnKey, Object value) {
        Map<Long, Object> row = rows.get(rowKey);
        if (row == null) throw new IllegalStateException("Object is no longer valid");
        row.put(columnKey, value);
    }

    /**
     * One scan serves every column type: numbers match by their long value, so a stored Integer 5
     * is found by a Long 5, and the first match in insertion order wins, where Realm's native
     * finds are typed per column.
     */
    synchronized long findFirst(long columnKey, Object value) {
        for (Map.Entry<Long, Map<Long, Object>> row : rows.entrySet()) {
            Object v = row.getValue().get(columnKey);
            if (Objects.equals(v, value) || v instanceof Number && value instanceof Number
                    && ((Number) v).longValue() == ((Number) value).longValue()) {
                return row.getKey();
            }
        }
        return NO_MATCH;
    }

    public UncheckedRow getUncheckedRow(long key) {
        return new UncheckedRow(this, key);
    }

    public long findFirstString(long columnKey, String value) { return findFirst(columnKey, value); }
    public long findFirstNull(long columnKey) { return findFirst(columnKey, null); }
    public long findFirstLong(long columnKey, long value) { return findFirst(columnKey, value); }

    /**
     * The isDefault flag is ignored by every setter here, the native ones included, where Realm
     * hands it to the native core along with the value.
     */
    public void setString(long columnKey, long rowKey, String value, boolean isDefault) { set(rowKey, columnKey, value); }
    public void setLong(long columnKey, long rowKey, long value, boolean isDefault) { set(rowKey, columnKey, value); }
    public void setDouble(long columnKey, long rowKey, double value, boolean isDefault) { set(rowKey, columnKey, value); }
    public void setFloat(long columnKey, long rowKey, float value, boolean isDefault) { set(rowKey, columnKey, value); }
    public void setBoolean(long columnKey, long rowKey, boolean value, boolean isDefault) { set(rowKey, columnKey, value); }
    public void setNull(long columnKey, long rowKey, boolean isDefault) { set(rowKey, columnKey, null); }
    public void setLink(long columnKey, long rowKey, long value, boolean isDefault) { set(rowKey, columnKey, value); }

    /**
     * These look the table up by its registry number and write its map directly, where Realm's
     * native methods write its core storage.
     */
    public static void nativeSetString(long nativePtr, long columnKey, long rowKey, String value, boolean isDefault) { of(nativePtr).set(rowKey, columnKey, value); }
    public static void nativeSetLong(long nativePtr, long columnKey, long rowKey, long value, boolean isDefault) { of(nativePtr).set(rowKey, columnKey, value); }
    public static void nativeSetDouble(long nativePtr, long columnKey, long rowKey, double value, boolean isDefault) { of(nativePtr).set(rowKey, columnKey, value); }
    public static void nativeSetFloat(long nativePtr, long columnKey, long rowKey, float value, boolean isDefault) { of(nativePtr).set(rowKey, columnKey, value); }
    public static void nativeSetBoolean(long nativePtr, long columnKey, long rowKey, boolean value, boolean isDefault) { of(nativePtr).set(rowKey, columnKey, value); }
    public static void nativeSetNull(long nativePtr, long columnKey, long rowKey, boolean isDefault) { of(nativePtr).set(rowKey, columnKey, null); }
    public static void nativeSetLink(long nativePtr, long columnKey, long rowKey, long value, boolean isDefault) { of(nativePtr).set(rowKey, columnKey, value); }
    public static void nativeNullifyLink(long nativePtr, long columnKey, long rowKey) { of(nativePtr).set(rowKey, columnKey, null); }

    public static long nativeFindFirstString(long nativePtr, long columnKey, String value) { return of(nativePtr).findFirst(columnKey, value); }
    public static long nativeFindFirstNull(long nativePtr, long columnKey) { return of(nativePtr).findFirst(columnKey, null); }
    public static long nativeFindFirstInt(long nativePtr, long columnKey, long value) { return of(nativePtr).findFirst(columnKey, value); }

    public static void throwDuplicatePrimaryKeyException(Object value) {
        throw new RealmPrimaryKeyConstraintException("Value already exists: " + value);
    }
}
