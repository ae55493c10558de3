// Stand-in for Realm Java's io.realm.RealmResults (the native Realm library can't load here): a
// live list, evaluated again whenever the realm's data changed since the last read.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Supplier<List<E>> query;
    private List<E> cache;
    private long cacheVersion = -1;

    RealmResults(Realm realm, Class<E> clazz, Supplier<List<E>> query) {
        this.realm = realm;
        this.clazz = clazz;
        this.query = query;
    }

    /**
     * Unlike Realm, which throws IllegalStateException when results are read from another thread
     * or after the realm is closed, this stub makes neither check and just re-runs the query
     * whenever the store's version has moved.
     */
    private List<E> current() {
        long version = realm.store.version();
        if (cache == null || version != cacheVersion) {
            cache = query.get();
            cacheVersion = version;
        }
        return cache;
    }

    @Override
    public E get(int location) {
        return current().get(location);
    }

    @Override
    public int size() {
        return current().size();
    }

    public E first() {
        List<E> list = current();
        if (list.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return list.get(0);
    }

    public E first(E defaultValue) {
        List<E> list = current();
        return list.isEmpty() ? defaultValue : list.get(0);
    }

    public E last() {
        List<E> list = current();
        if (list.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return list.get(list.size() - 1);
    }

    public E last(E defaultValue) {
        List<E> list = current();
        return list.isEmpty() ? defaultValue : list.get(list.size() - 1);
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(realm, clazz, () -> new ArrayList<>(current()));
    }

    public RealmResults<E> sort(String fieldName) {
        return where().sort(fieldName).findAll();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().sort(fieldName, sortOrder).findAll();
    }

    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return where().sort(fieldName1, sortOrder1, fieldName2, sortOrder2).findAll();
    }

    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        return where().sort(fieldNames, sortOrders).findAll();
    }

    public boolean deleteAllFromRealm() {
        realm.checkIfInTransaction();
        List<E> list = new ArrayList<>(current());
        for (E object : list) realm.store.delete(object);
        return !list.isEmpty();
    }

    public boolean deleteFirstFromRealm() {
        realm.checkIfInTransaction();
        List<E> list = current();
        if (list.isEmpty()) return false;
        realm.store.delete(list.get(0));
        return true;
    }

    public boolean deleteLastFromRealm() {
        realm.checkIfInTransaction();
        List<E> list = current();
        if (list.isEmpty()) return false;
        realm.store.delete(list.get(list.size() - 1));
        return true;
    }

    public void deleteFromRealm(int location) {
        realm.checkIfInTransaction();
        realm.store.delete(current().get(location));
    }

    public Number max(String fieldName) {
        return aggregate(current(), fieldName, 1);
    }

    public Number min(String fieldName) {
        return aggregate(current(), fieldName, -1);
    }

    public Number sum(String fieldName) {
        return sum(current(), fieldName);
    }

    public double average(String fieldName) {
        return average(current(), fieldName);
    }

    /**
     * Values that are not numbers are skipped here, while Realm throws IllegalArgumentException
     * when min or max is asked for a field of an unsupported type.
     */
    static Number aggregate(List<?> objects, String fieldName, int sign) {
        Number best = null;
        for (Object object : objects) {
            Object value = RealmStore.read(object, fieldName);
            if (value instanceof Number && (best == null || RealmQuery.compare(value, best) * sign > 0)) best = (Number) value;
        }
        return best;
    }

    static Number sum(List<?> objects, String fieldName) {
        double doubleSum = 0;
        long longSum = 0;
        boolean integral = true;
        for (Object object : objects) {
            Object value = RealmStore.read(object, fieldName);
            if (value instanceof Double || value instanceof Float) integral = false;
            if (value instanceof Number) {
                doubleSum += ((Number) value).doubleValue();
                longSum += ((Number) value).longValue();
            }
        }
        return integral ? (Number) longSum : (Number) doubleSum;
    }

    static double average(List<?> objects, String fieldName) {
        int count = 0;
        double total = 0;
        for (Object object : objects) {
            Object value = RealmStore.read(object, fieldName);
            if (value instanceof Number) {
                total += ((Number) value).doubleValue();
                count++;
            }
        }
        return count == 0 ? 0 : total / count;
    }

    /**
     * Always true in this stub, unlike Realm, where results of an asynchronous query report false
     * until they have loaded.
     */
    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    public boolean isManaged() {
        return true;
    }

    public Realm getRealm() {
        return realm;
    }
}
