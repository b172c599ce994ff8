// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). Conditions on the rows of one model class. Fields are named by their Java
// names; a name the class lacks, or a value of another kind than the field, is refused.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmQuery<E extends RealmModel> {

    private final ObjectStore store;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(ObjectStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqualTo(fieldName, value, String.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEqualTo(fieldName, value, Integer.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEqualTo(fieldName, value, Long.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addEqualTo(fieldName, value, Boolean.class);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(store.find(clazz, fields, values));
    }

    public E findFirst() {
        List<E> found = store.find(clazz, fields, values);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Ascending by the field's value, nulls first; rows with equal values keep their order. */
    public RealmResults<E> findAllSorted(String fieldName) {
        Field field = requireField(fieldName);
        Class<?> type = field.getType();
        if (!type.isPrimitive() && !Comparable.class.isAssignableFrom(type)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of class '"
                    + clazz.getSimpleName() + "' cannot be sorted on");
        }
        List<E> found = store.find(clazz, fields, values);
        Collections.sort(found, (a, b) -> compare(ObjectStore.read(field, a), ObjectStore.read(field, b)));
        return new RealmResults<>(found);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable) a).compareTo(b);
    }

    private RealmQuery<E> addEqualTo(String fieldName, Object value, Class<?> valueType) {
        Field field = requireField(fieldName);
        if (!sameKind(field.getType(), valueType)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of class '"
                    + clazz.getSimpleName() + "' is of type " + field.getType().getSimpleName()
                    + ", not " + valueType.getSimpleName());
        }
        fields.add(field);
        values.add(value);
        return this;
    }

    private Field requireField(String fieldName) {
        Field field = ObjectStore.field(clazz, fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in class '"
                    + clazz.getSimpleName() + "'");
        }
        return field;
    }

    private static boolean sameKind(Class<?> fieldType, Class<?> valueType) {
        if (valueType == String.class) {
            return fieldType == String.class;
        }
        if (valueType == Boolean.class) {
            return fieldType == boolean.class || fieldType == Boolean.class;
        }
        return ObjectStore.isInteger(fieldType);
    }
}
