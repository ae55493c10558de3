// Part of the stand-in for Realm Java (the native Realm library can't load here): the shared state
// behind Realm instances of one file; its version is the data version of the in-memory store.
package io.realm.internal;

public final class OsSharedRealm {
    private final Object store;

    public OsSharedRealm(Object store) {
        this.store = store;
    }

    public VersionID getVersionID() {
        return new VersionID(System.identityHashCode(store));
    }

    public static final class VersionID {
        public final long version;

        VersionID(long version) {
            this.version = version;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof VersionID && ((VersionID) o).version == version;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(version);
        }
    }
}
