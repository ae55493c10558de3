// Part of the stand-in for Realm Java (the native Realm library can't load here): the in-memory
// data of one realm file, objects kept per class and looked up by primary key.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    /**
     * Data lives only in this process's memory, one store per configuration path, and is gone when
     * the process ends, unlike Realm, which keeps it in a file on disk.
     */
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    /** Managed objects and the store that holds them. */
    private static final Map<Object, RealmStore> MANAGED = new IdentityHashMap<>();
    /** Objects deleted from a store: no longer valid. */
    private static final Map<Object, Boolean> DELETED = new IdentityHashMap<>();

    final String path;
    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private volatile long version;
    private Map<Class<?>, List<Object>> savedTables;
    private Map<Object, Object[]> savedValues;

    private RealmStore(String path) {
        this.path = path;
    }

    static synchronized RealmStore of(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.getPath());
        if (store == null) {
            store = new RealmStore(configuration.getPath());
            STORES.put(configuration.getPath(), store);
        }
        return store;
    }

    long version() {
        return version;
    }

    synchronized List<Object> table(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    synchronized List<Object> snapshot(Class<?> clazz) {
        return new ArrayList<>(table(clazz));
    }

    static RealmStore storeOf(Object object) {
        synchronized (MANAGED) {
            return MANAGED.get(object);
        }
    }

    static boolean isDeleted(Object object) {
        synchronized (MANAGED) {
            return DELETED.containsKey(object);
        }
    }

    // ---- reflection ----

    static synchronized List<Field> fields(Class<?> clazz) {
        List<Field> result = FIELDS.get(clazz);
        if (result == null) {
            result = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != Object.class && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    result.add(field);
                }
            }
            FIELDS.put(clazz, result);
        }
        return result;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) return field;
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads a field path such as "user.name"; a null link gives null. */
    static Object read(Object object, String path) {
        Object value = object;
        for (String part : path.split("\\.")) {
            if (value == null) return null;
            value = get(field(value.getClass(), part), value);
        }
        return value;
    }

    static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create an instance of " + clazz.getName(), e);
        }
    }

    static boolean isModel(Object value) {
        return value instanceof RealmModel;
    }

    // ---- writes ----

    /** Copies object and everything it links into the store; update replaces a stored object with the same key. */
    synchronized Object copyIn(Object object, boolean update, Map<Object, Object> seen) {
        if (storeOf(object) == this) return object;
        Object done = seen.get(object);
        if (done != null) return done;
        Class<?> clazz = object.getClass();
        // With update set and no @PrimaryKey field, this stub just inserts a new object, whereas
        // Realm's copyToRealmOrUpdate throws IllegalArgumentException for a class without a
        // primary key.
        Field pk = primaryKey(clazz);
        Object target = null;
        if (pk != null) {
            Object key = get(pk, object);
            target = findByKey(clazz, pk, key);
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
            }
        }
        boolean fresh = target == null;
        if (fresh) target = newInstance(clazz);
        seen.put(object, target);
        for (Field field : fields(clazz)) {
            set(field, target, copyValue(get(field, object), seen, true, update));
        }
        if (fresh) {
            table(clazz).add(target);
            synchronized (MANAGED) {
                MANAGED.put(target, this);
                DELETED.remove(target);
            }
        }
        version++;
        return target;
    }

    private Object copyValue(Object value, Map<Object, Object> seen, boolean into, boolean update) {
        if (value == null) return null;
        if (isModel(value)) {
            return into ? copyIn(value, update, seen) : copyOut(value, seen);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) list.add(copyValue(item, seen, into, update));
            return list;
        }
        if (value instanceof byte[]) return ((byte[]) value).clone();
        if (value instanceof Date) return new Date(((Date) value).getTime());
        return value;
    }

    /** A detached deep copy of a managed object. */
    synchronized Object copyOut(Object object, Map<Object, Object> seen) {
        Object done = seen.get(object);
        if (done != null) return done;
        Object copy = newInstance(object.getClass());
        seen.put(object, copy);
        for (Field field : fields(object.getClass())) {
            set(field, copy, copyValue(get(field, object), seen, false, false));
        }
        return copy;
    }

    private Object findByKey(Class<?> clazz, Field pk, Object key) {
        for (Object stored : table(clazz)) {
            if (RealmQuery.same(get(pk, stored), key)) return stored;
        }
        return null;
    }

    /**
     * Only the table entry is removed and the object marked deleted; links and list entries in
     * other stored objects that point to it are left as they are, while Realm sets such links to
     * null and drops the object from lists.
     */
    synchronized void delete(Object object) {
        List<Object> table = table(object.getClass());
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                break;
            }
        }
        synchronized (MANAGED) {
            MANAGED.remove(object);
            DELETED.put(object, Boolean.TRUE);
        }
        version++;
    }

    synchronized void deleteAll(Class<?> clazz) {
        for (Object object : new ArrayList<>(table(clazz))) delete(object);
        version++;
    }

    synchronized void deleteAll() {
        for (Class<?> clazz : new ArrayList<>(tables.keySet())) deleteAll(clazz);
    }

    // ---- transactions: the state at begin is kept so that cancel can put it back ----

    synchronized void begin() {
        savedTables = new HashMap<>();
        savedValues = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<Object>> entry : tables.entrySet()) {
            savedTables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            for (Object object : entry.getValue()) savedValues.put(object, values(object));
        }
    }

    synchronized void commit() {
        savedTables = null;
        savedValues = null;
        version++;
    }

    synchronized void rollback() {
        if (savedTables == null) return;
        synchronized (MANAGED) {
            for (List<Object> table : tables.values()) {
                for (Object object : table) MANAGED.remove(object);
            }
            tables.clear();
            tables.putAll(savedTables);
            for (List<Object> table : tables.values()) {
                for (Object object : table) {
                    MANAGED.put(object, this);
                    DELETED.remove(object);
                }
            }
        }
        for (Map.Entry<Object, Object[]> entry : savedValues.entrySet()) restore(entry.getKey(), entry.getValue());
        savedTables = null;
        savedValues = null;
        version++;
    }

    private static Object[] values(Object object) {
        List<Field> fields = fields(object.getClass());
        Object[] values = new Object[fields.size()];
        for (int i = 0; i < values.length; i++) {
            Object value = get(fields.get(i), object);
            values[i] = value instanceof List ? new ArrayList<>((List<?>) value) : value;
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    private static void restore(Object object, Object[] values) {
        List<Field> fields = fields(object.getClass());
        for (int i = 0; i < values.length; i++) {
            Object current = get(fields.get(i), object);
            if (current instanceof List && values[i] instanceof List) {
                ((List<Object>) current).clear();
                ((List<Object>) current).addAll((Collection<Object>) values[i]);
            } else {
                set(fields.get(i), object, values[i]);
            }
        }
    }
}
