// Stand-in for Realm Java's io.realm.RealmList (the native Realm library can't load here): a plain
// list; a model's list field copied into a realm holds the managed copies of its items.
package io.realm;

import io.realm.internal.OsList;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        if (objects == null) {
            throw new IllegalArgumentException("The objects argument cannot be null");
        }
        addAll(Arrays.asList(objects));
    }

    /** The form generated proxies use for a managed list; the stand-in keeps no rows behind it. */
    RealmList(Class<E> clazz, OsList osList, BaseRealm realm) {
    }

    public boolean isManaged() {
        return false;
    }

    public boolean isValid() {
        return true;
    }

    public E first() {
        if (isEmpty()) throw new IndexOutOfBoundsException("The list is empty.");
        return get(0);
    }

    public E last() {
        if (isEmpty()) throw new IndexOutOfBoundsException("The list is empty.");
        return get(size() - 1);
    }

    public boolean deleteAllFromRealm() {
        boolean any = false;
        for (E item : new ArrayList<>(this)) {
            RealmStore store = RealmStore.storeOf(item);
            if (store != null) {
                store.delete(item);
                any = true;
            }
        }
        clear();
        return any;
    }
}
