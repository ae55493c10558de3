// Part of the stand-in for Realm Java (the native Realm library can't load here): a row of a Table.
package io.realm.internal;

import io.realm.RealmFieldType;

public class UncheckedRow implements Row {
    private final Table table;
    private final long key;

    UncheckedRow(Table table, long key) {
        this.table = table;
        this.key = key;
    }

    /**
     * Reads go to the Table's map instead of Realm's native row calls.
     */
    private Object value(long columnKey) {
        return table.get(key, columnKey);
    }

    @Override public long getObjectKey() { return key; }
    @Override public Table getTable() { return table; }
    @Override public boolean isNull(long columnKey) { return value(columnKey) == null; }
    @Override public long getLong(long columnKey) { Object v = value(columnKey); return v == null ? 0 : ((Number) v).longValue(); }
    @Override public boolean getBoolean(long columnKey) { return Boolean.TRUE.equals(value(columnKey)); }
    @Override public float getFloat(long columnKey) { Object v = value(columnKey); return v == null ? 0 : ((Number) v).floatValue(); }
    @Override public double getDouble(long columnKey) { Object v = value(columnKey); return v == null ? 0 : ((Number) v).doubleValue(); }
    @Override public String getString(long columnKey) { return (String) value(columnKey); }
    @Override public boolean isNullLink(long columnKey) { return value(columnKey) == null; }
    @Override public long getLink(long columnKey) { Object v = value(columnKey); return v == null ? Table.NO_MATCH : (Long) v; }

    @Override
    public OsList getModelList(long columnKey) {
        return new OsList(this, columnKey);
    }

    /**
     * fieldType is ignored and the list is the same stored Java list getModelList wraps, where
     * Realm opens a native list of that type.
     */
    @Override
    public OsList getValueList(long columnKey, RealmFieldType fieldType) {
        return new OsList(this, columnKey);
    }

    @Override public void setLong(long columnKey, long value) { table.set(key, columnKey, value); }
    @Override public void setBoolean(long columnKey, boolean value) { table.set(key, columnKey, value); }
    @Override public void setFloat(long columnKey, float value) { table.set(key, columnKey, value); }
    @Override public void setDouble(long columnKey, double value) { table.set(key, columnKey, value); }
    @Override public void setString(long columnKey, String value) { table.set(key, columnKey, value); }
    @Override public void setNull(long columnKey) { table.set(key, columnKey, null); }
    @Override public void setLink(long columnKey, long value) { table.set(key, columnKey, value); }
    @Override public void nullifyLink(long columnKey) { table.set(key, columnKey, null); }
}
