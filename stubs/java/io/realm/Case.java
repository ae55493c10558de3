// Stand-in for Realm Java's io.realm.Case (the native Realm library can't load here).
package io.realm;

public enum Case {
    SENSITIVE,
    INSENSITIVE
}
