// Stand-in for Realm Java's io.realm.RealmSchema (the native Realm library can't load here): the
// column info proxies look up per model class.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<>();

    /** Built by the model's proxy class (its static createColumnInfo), found by Realm's naming rule. */
    public ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        ColumnInfo info = columnInfos.get(clazz);
        if (info == null) {
            try {
                String proxy = "io.realm." + clazz.getName().replace('.', '_') + "RealmProxy";
                Method create = Class.forName(proxy).getMethod("createColumnInfo", OsSchemaInfo.class);
                info = (ColumnInfo) create.invoke(null, new OsSchemaInfo());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No proxy class for " + clazz.getName(), e);
            }
            columnInfos.put(clazz, info);
        }
        return info;
    }
}
