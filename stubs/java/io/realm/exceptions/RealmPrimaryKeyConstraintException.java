// Stand-in for Realm Java's io.realm.exceptions.RealmPrimaryKeyConstraintException (the native Realm library can't load here).
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String detailMessage) {
        super(detailMessage);
    }
}
