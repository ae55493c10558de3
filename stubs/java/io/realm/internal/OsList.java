// Part of the stand-in for Realm Java (the native Realm library can't load here): a list column of a
// row: row keys for a list of objects, values for a list of strings.
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public class OsList {
    private final List<Object> items;

    @SuppressWarnings("unchecked")
    public OsList(UncheckedRow row, long columnKey) {
        Object stored = row.getTable().get(row.getObjectKey(), columnKey);
        if (!(stored instanceof List)) {
            stored = new ArrayList<>();
            row.getTable().set(row.getObjectKey(), columnKey, stored);
        }
        this.items = (List<Object>) stored;
    }

    public long size() {
        return items.size();
    }

    public void addRow(long rowKey) {
        items.add(rowKey);
    }

    public void setRow(long pos, long rowKey) {
        items.set((int) pos, rowKey);
    }

    public void addString(String value) {
        items.add(value);
    }

    public void addNull() {
        items.add(null);
    }

    public void removeAll() {
        items.clear();
    }
}
