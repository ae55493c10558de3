// Stand-in for Realm Java's io.realm.RealmModel (the native Realm library can't load here).
package io.realm;

/** Marker interface of every class that Realm can store. */
public interface RealmModel {
}
