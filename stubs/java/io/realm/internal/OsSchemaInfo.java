// Part of the stand-in for Realm Java (the native Realm library can't load here): the schemas the
// proxies declared, by class name.
package io.realm.internal;

public class OsSchemaInfo {
    public OsObjectSchemaInfo getObjectSchemaInfo(String className) {
        synchronized (OsObjectSchemaInfo.DECLARED) {
            OsObjectSchemaInfo info = OsObjectSchemaInfo.DECLARED.get(className);
            if (info == null) throw new IllegalArgumentException("Class '" + className + "' is not in the schema");
            return info;
        }
    }
}
