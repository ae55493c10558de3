// Stand-in for Realm Java's io.realm.RealmQuery (the native Realm library can't load here):
// conditions are tested against the stored objects' fields, read by reflection.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Supplier<List<E>> source;
    /** Open groups; each holds its alternatives (or), each alternative a list of conditions (and). */
    private final Deque<Group> groups = new ArrayDeque<>();
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();
    private final List<String> distinctFields = new ArrayList<>();
    private long limit = -1;
    private boolean negateNext;

    private static final class Group {
        final List<List<Predicate<Object>>> alternatives = new ArrayList<>();
        boolean negated;

        Group() {
            alternatives.add(new ArrayList<>());
        }

        boolean test(Object object) {
            for (List<Predicate<Object>> all : alternatives) {
                boolean ok = true;
                for (Predicate<Object> p : all) {
                    if (!p.test(object)) {
                        ok = false;
                        break;
                    }
                }
                if (ok) return true;
            }
            return false;
        }
    }

    RealmQuery(Realm realm, Class<E> clazz, Supplier<? extends List<E>> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source::get;
        groups.push(new Group());
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        Predicate<Object> p = negateNext ? condition.negate() : condition;
        negateNext = false;
        List<List<Predicate<Object>>> alternatives = groups.peek().alternatives;
        alternatives.get(alternatives.size() - 1).add(p);
        return this;
    }

    private RealmQuery<E> field(String name, Predicate<Object> valueTest) {
        // Field names are not checked when a condition is added here, whereas Realm Java throws
        // IllegalArgumentException at once for a field the class lacks.
        return add(object -> valueTest.test(RealmStore.read(object, name)));
    }

    // ---- value comparison ----

    static boolean same(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        if (a instanceof byte[] && b instanceof byte[]) return Arrays.equals((byte[]) a, (byte[]) b);
        return a.equals(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == b ? 0 : (a == null ? -1 : 1);
        if (a instanceof Number && b instanceof Number) {
            if (isIntegral(a) && isIntegral(b)) return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Boolean && b instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        return ((Comparable) a).compareTo(b);
    }

    private static boolean isIntegral(Object n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }

    private static boolean text(Object value, String expected, Case casing, TextTest test) {
        if (!(value instanceof String) || expected == null) return value == null && expected == null && test == TextTest.EQUALS;
        String v = (String) value;
        String e = expected;
        if (casing == Case.INSENSITIVE) {
            v = v.toLowerCase(Locale.ROOT);
            e = e.toLowerCase(Locale.ROOT);
        }
        switch (test) {
            case CONTAINS: return v.contains(e);
            case BEGINS: return v.startsWith(e);
            case ENDS: return v.endsWith(e);
            case LIKE: return v.matches(likePattern(e));
            default: return v.equals(e);
        }
    }

    private enum TextTest { EQUALS, CONTAINS, BEGINS, ENDS, LIKE }

    private static String likePattern(String like) {
        StringBuilder sb = new StringBuilder();
        for (char c : like.toCharArray()) {
            if (c == '*') sb.append(".*");
            else if (c == '?') sb.append('.');
            else sb.append(java.util.regex.Pattern.quote(String.valueOf(c)));
        }
        return sb.toString();
    }

    // ---- conditions ----

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return field(fieldName, v -> text(v, value, casing, TextTest.EQUALS));
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) { return equalToValue(fieldName, value); }
    public RealmQuery<E> equalTo(String fieldName, Short value) { return equalToValue(fieldName, value); }
    public RealmQuery<E> equalTo(String fieldName, Integer value) { return equalToValue(fieldName, value); }
    public RealmQuery<E> equalTo(String fieldName, Long value) { return equalToValue(fieldName, value); }
    public RealmQuery<E> equalTo(String fieldName, Double value) { return equalToValue(fieldName, value); }
    public RealmQuery<E> equalTo(String fieldName, Float value) { return equalToValue(fieldName, value); }
    public RealmQuery<E> equalTo(String fieldName, Boolean value) { return equalToValue(fieldName, value); }
    public RealmQuery<E> equalTo(String fieldName, Date value) { return equalToValue(fieldName, value); }

    private RealmQuery<E> equalToValue(String fieldName, Object value) {
        return field(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return field(fieldName, v -> !text(v, value, Case.SENSITIVE, TextTest.EQUALS));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) { return field(fieldName, v -> !same(v, value)); }
    public RealmQuery<E> notEqualTo(String fieldName, Long value) { return field(fieldName, v -> !same(v, value)); }
    public RealmQuery<E> notEqualTo(String fieldName, Double value) { return field(fieldName, v -> !same(v, value)); }
    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) { return field(fieldName, v -> !same(v, value)); }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return field(fieldName, v -> Arrays.asList(values).contains(v));
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) { return inValues(fieldName, values); }
    public RealmQuery<E> in(String fieldName, Long[] values) { return inValues(fieldName, values); }

    private RealmQuery<E> inValues(String fieldName, Object[] values) {
        return field(fieldName, v -> {
            for (Object value : values) if (same(v, value)) return true;
            return false;
        });
    }

    private RealmQuery<E> ordered(String fieldName, Object value, int low, int high) {
        return field(fieldName, v -> {
            if (v == null) return false;
            int c = compare(v, value);
            return c >= low && c <= high;
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) { return ordered(fieldName, value, 1, 1); }
    public RealmQuery<E> greaterThan(String fieldName, long value) { return ordered(fieldName, value, 1, 1); }
    public RealmQuery<E> greaterThan(String fieldName, double value) { return ordered(fieldName, value, 1, 1); }
    public RealmQuery<E> greaterThan(String fieldName, float value) { return ordered(fieldName, value, 1, 1); }
    public RealmQuery<E> greaterThan(String fieldName, Date value) { return ordered(fieldName, value, 1, 1); }
    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) { return ordered(fieldName, value, 0, 1); }
    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) { return ordered(fieldName, value, 0, 1); }
    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, double value) { return ordered(fieldName, value, 0, 1); }
    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, float value) { return ordered(fieldName, value, 0, 1); }
    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) { return ordered(fieldName, value, 0, 1); }
    public RealmQuery<E> lessThan(String fieldName, int value) { return ordered(fieldName, value, -1, -1); }
    public RealmQuery<E> lessThan(String fieldName, long value) { return ordered(fieldName, value, -1, -1); }
    public RealmQuery<E> lessThan(String fieldName, double value) { return ordered(fieldName, value, -1, -1); }
    public RealmQuery<E> lessThan(String fieldName, float value) { return ordered(fieldName, value, -1, -1); }
    public RealmQuery<E> lessThan(String fieldName, Date value) { return ordered(fieldName, value, -1, -1); }
    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) { return ordered(fieldName, value, -1, 0); }
    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) { return ordered(fieldName, value, -1, 0); }
    public RealmQuery<E> lessThanOrEqualTo(String fieldName, double value) { return ordered(fieldName, value, -1, 0); }
    public RealmQuery<E> lessThanOrEqualTo(String fieldName, float value) { return ordered(fieldName, value, -1, 0); }
    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) { return ordered(fieldName, value, -1, 0); }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        return field(fieldName, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> between(String fieldName, double from, double to) {
        return field(fieldName, v -> v != null && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> contains(String fieldName, String value) { return contains(fieldName, value, Case.SENSITIVE); }
    public RealmQuery<E> contains(String fieldName, String value, Case casing) { return field(fieldName, v -> text(v, value, casing, TextTest.CONTAINS)); }
    public RealmQuery<E> beginsWith(String fieldName, String value) { return beginsWith(fieldName, value, Case.SENSITIVE); }
    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) { return field(fieldName, v -> text(v, value, casing, TextTest.BEGINS)); }
    public RealmQuery<E> endsWith(String fieldName, String value) { return endsWith(fieldName, value, Case.SENSITIVE); }
    public RealmQuery<E> endsWith(String fieldName, String value, Case casing) { return field(fieldName, v -> text(v, value, casing, TextTest.ENDS)); }
    public RealmQuery<E> like(String fieldName, String value) { return field(fieldName, v -> text(v, value, Case.SENSITIVE, TextTest.LIKE)); }

    public RealmQuery<E> isNull(String fieldName) { return field(fieldName, v -> v == null); }
    public RealmQuery<E> isNotNull(String fieldName) { return field(fieldName, v -> v != null); }

    public RealmQuery<E> isEmpty(String fieldName) {
        return field(fieldName, v -> v == null || v instanceof String && ((String) v).isEmpty()
                || v instanceof List && ((List<?>) v).isEmpty() || v instanceof byte[] && ((byte[]) v).length == 0);
    }

    public RealmQuery<E> isNotEmpty(String fieldName) {
        return field(fieldName, v -> !(v == null || v instanceof String && ((String) v).isEmpty()
                || v instanceof List && ((List<?>) v).isEmpty() || v instanceof byte[] && ((byte[]) v).length == 0));
    }

    public RealmQuery<E> or() {
        groups.peek().alternatives.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = !negateNext;
        return this;
    }

    public RealmQuery<E> beginGroup() {
        Group group = new Group();
        group.negated = negateNext;
        negateNext = false;
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) throw new IllegalStateException("endGroup() without beginGroup()");
        Group group = groups.pop();
        Predicate<Object> p = group::test;
        return add(group.negated ? p.negate() : p);
    }

    // ---- ordering ----

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        sortFields.add(fieldName);
        sortOrders.add(sortOrder);
        return this;
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(fieldName1, sortOrder1).sort(fieldName2, sortOrder2);
    }

    /**
     * Realm Java throws IllegalArgumentException when the two arrays differ in length. Here a
     * shorter sortOrders throws ArrayIndexOutOfBoundsException, and extra orders are ignored.
     */
    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        for (int i = 0; i < fieldNames.length; i++) sort(fieldNames[i], sortOrders[i]);
        return this;
    }

    public RealmQuery<E> distinct(String fieldName, String... remainingFieldNames) {
        distinctFields.add(fieldName);
        distinctFields.addAll(Arrays.asList(remainingFieldNames));
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        this.limit = limit;
        return this;
    }

    // ---- results ----

    List<E> evaluate() {
        if (groups.size() != 1) throw new IllegalStateException("Missing endGroup()");
        Group root = groups.peek();
        List<E> result = new ArrayList<>();
        for (E object : source.get()) {
            if (root.test(object)) result.add(object);
        }
        if (!sortFields.isEmpty()) {
            Comparator<E> comparator = null;
            for (int i = 0; i < sortFields.size(); i++) {
                String name = sortFields.get(i);
                Comparator<E> c = (a, b) -> compare(RealmStore.read(a, name), RealmStore.read(b, name));
                if (sortOrders.get(i) == Sort.DESCENDING) c = c.reversed();
                comparator = comparator == null ? c : comparator.thenComparing(c);
            }
            result.sort(comparator);
        }
        if (!distinctFields.isEmpty()) {
            Set<List<Object>> seen = new HashSet<>();
            List<E> unique = new ArrayList<>();
            for (E object : result) {
                List<Object> key = new ArrayList<>();
                for (String name : distinctFields) key.add(RealmStore.read(object, name));
                if (seen.add(key)) unique.add(object);
            }
            result = unique;
        }
        if (limit > 0 && result.size() > limit) result = new ArrayList<>(result.subList(0, (int) limit));
        return result;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(realm, clazz, this::evaluate);
    }

    public RealmResults<E> findAllAsync() {
        // This stub evaluates at once. Realm Java returns results that start empty and are filled
        // in the background, with a change listener on a Looper thread told when they arrive.
        return findAll();
    }

    public E findFirst() {
        realm.checkIfValid();
        List<E> result = evaluate();
        return result.isEmpty() ? null : result.get(0);
    }

    public E findFirstAsync() {
        // This stub returns the match, or null, at once. Realm Java never returns null here but a
        // placeholder object that is loaded later and stays invalid if no object matches.
        return findFirst();
    }

    public long count() {
        realm.checkIfValid();
        return evaluate().size();
    }

    public Number max(String fieldName) {
        // Unlike findAll, findFirst and count, the aggregates max, min, sum and average skip
        // realm.checkIfValid in this stub; Realm Java checks the instance on these calls too.
        return RealmResults.aggregate(evaluate(), fieldName, 1);
    }

    public Number min(String fieldName) {
        return RealmResults.aggregate(evaluate(), fieldName, -1);
    }

    public Number sum(String fieldName) {
        return RealmResults.sum(evaluate(), fieldName);
    }

    public double average(String fieldName) {
        return RealmResults.average(evaluate(), fieldName);
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    public Realm getRealm() {
        return realm;
    }
}
