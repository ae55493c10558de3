// Part of the stand-in for Realm Java (the native Realm library can't load here): builds or updates
// one row from the values a proxy adds.
package io.realm.internal.objectstore;

import io.realm.ImportFlag;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OsObjectBuilder {
    private final Table table;
    private final Map<Long, Object> values = new LinkedHashMap<>();

    /**
     * The import flags are ignored, so every added value is written even when unchanged, where
     * Realm's flags can skip values that are already stored.
     */
    public OsObjectBuilder(Table table, Set<ImportFlag> flags) {
        this.table = table;
    }

    public void addString(long columnKey, String value) { values.put(columnKey, value); }
    public void addInteger(long columnKey, Number value) { values.put(columnKey, value == null ? null : value.longValue()); }
    public void addDouble(long columnKey, Double value) { values.put(columnKey, value); }
    public void addFloat(long columnKey, Float value) { values.put(columnKey, value); }
    public void addBoolean(long columnKey, Boolean value) { values.put(columnKey, value); }
    public void addNull(long columnKey) { values.put(columnKey, null); }

    public void addObject(long columnKey, RealmModel value) {
        values.put(columnKey, value == null ? null : key(value));
    }

    public <T extends RealmModel> void addObjectList(long columnKey, RealmList<T> list) {
        List<Object> keys = new ArrayList<>();
        if (list != null) for (T item : list) keys.add(key(item));
        values.put(columnKey, keys);
    }

    public void addStringList(long columnKey, RealmList<String> list) {
        values.put(columnKey, list == null ? new ArrayList<>() : new ArrayList<Object>(list));
    }

    private static long key(RealmModel value) {
        return ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey();
    }

    /**
     * No primary-key lookup happens here, so a duplicate key gives a second row, where Realm's
     * builder rejects it with RealmPrimaryKeyConstraintException.
     */
    public UncheckedRow createNewObject() {
        UncheckedRow row = table.getUncheckedRow(io.realm.internal.OsObject.createRow(table));
        write(row.getObjectKey());
        return row;
    }

    /** The first value a proxy adds is the primary key; the row holding it is rewritten. */
    public void updateExistingTopLevelObject() {
        long column = values.keySet().iterator().next();
        Object primaryKey = values.get(column);
        long found = primaryKey == null ? table.findFirstNull(column)
                : primaryKey instanceof String ? table.findFirstString(column, (String) primaryKey)
                : table.findFirstLong(column, ((Number) primaryKey).longValue());
        if (found == Table.NO_MATCH) throw new IllegalStateException("No object to update");
        write(found);
    }

    private void write(long rowKey) {
        for (Map.Entry<Long, Object> entry : values.entrySet()) {
            Table.nativeSetNull(table.getNativePtr(), entry.getKey(), rowKey, false);
            UncheckedRow row = table.getUncheckedRow(rowKey);
            Object value = entry.getValue();
            if (value instanceof String) row.setString(entry.getKey(), (String) value);
            else if (value instanceof Long) row.setLong(entry.getKey(), (Long) value);
            else if (value instanceof Double) row.setDouble(entry.getKey(), (Double) value);
            else if (value instanceof Float) row.setFloat(entry.getKey(), (Float) value);
            else if (value instanceof Boolean) row.setBoolean(entry.getKey(), (Boolean) value);
            else if (value instanceof List) row.getValueList(entry.getKey(), null).removeAll();
            if (value instanceof List) for (Object item : (List<?>) value) {
                if (item instanceof Long) row.getModelList(entry.getKey()).addRow((Long) item);
                else if (item == null) row.getValueList(entry.getKey(), null).addNull();
                else row.getValueList(entry.getKey(), null).addString((String) item);
            }
        }
    }
}
