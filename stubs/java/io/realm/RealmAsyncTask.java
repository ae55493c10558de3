// Stand-in for Realm Java's io.realm.RealmAsyncTask (the native Realm library can't load here).
package io.realm;

/** Handle of an asynchronous transaction; cancel() stops callbacks that have not run yet. */
public class RealmAsyncTask {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
