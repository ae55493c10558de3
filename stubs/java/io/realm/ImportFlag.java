// Stand-in for Realm Java's io.realm.ImportFlag (the native Realm library can't load here).
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
