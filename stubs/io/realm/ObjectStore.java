// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). One store per configuration name: the rows of each model class, in the order
// they were first stored. A row is the model object itself. Every access locks the store.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class ObjectStore {

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private final Map<Class<?>, List<Object>> rows = new LinkedHashMap<>();
    private RealmSchema schema = new RealmSchema();
    private int openTransactions;

    synchronized RealmSchema getSchema() {
        return schema;
    }

    synchronized void transactionStarted() {
        openTransactions++;
    }

    synchronized void transactionEnded() {
        openTransactions--;
    }

    /**
     * Stores the object and, in turn, the models it holds in its fields and lists. An object
     * replaces the stored row that is the same row (the same primary key); links from other stored
     * objects to the replaced one then point at the new one.
     */
    synchronized <E> E put(E object) {
        // Keeps this very object as its row rather than copying it, as Realm does with an
        // unmanaged object, so later changes to the object show in every find.
        put(object, Collections.newSetFromMap(new IdentityHashMap<>()));
        return object;
    }

    private void put(Object object, Set<Object> visited) {
        if (!visited.add(object)) {
            return;
        }
        List<Object> classRows = rows.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
        int index = indexOfSameRow(classRows, object);
        if (index < 0) {
            classRows.add(object);
        } else {
            Object old = classRows.get(index);
            if (old != object) {
                classRows.set(index, object);
                detach(old);
                relink(old, object);
            }
        }
        attach(object);

        for (Field field : fieldsOf(object.getClass())) {
            Object value = read(field, object);
            if (value instanceof RealmModel) {
                put(value, visited);
            } else if (value instanceof RealmList) {
                for (Object element : new ArrayList<>((RealmList<?>) value)) {
                    if (element != null) {
                        put(element, visited);
                    }
                }
            }
        }
    }

    synchronized <E> List<E> find(Class<E> clazz, List<Field> fields, List<Object> values) {
        List<E> found = new ArrayList<>();
        List<Object> classRows = rows.get(clazz);
        if (classRows == null) {
            return found;
        }
        for (Object row : classRows) {
            boolean matches = true;
            for (int i = 0; i < fields.size() && matches; i++) {
                matches = valueEquals(read(fields.get(i), row), values.get(i));
            }
            if (matches) {
                resetIgnored(row);
                found.add(clazz.cast(row));
            }
        }
        return found;
    }

    synchronized void delete(RealmObject object) {
        if (openTransactions == 0) {
            throw new IllegalStateException("Objects can only be deleted inside a write transaction");
        }
        List<Object> classRows = rows.get(object.getClass());
        if (classRows != null) {
            for (int i = 0; i < classRows.size(); i++) {
                if (classRows.get(i) == object) {
                    classRows.remove(i);
                    break;
                }
            }
        }
        detach(object);
        relink(object, null);
    }

    synchronized void deleteAll() {
        for (List<Object> classRows : rows.values()) {
            for (Object row : classRows) {
                detach(row);
            }
        }
        rows.clear();
    }

    /** Empties the store and forgets its schema, as deleting the file of a store would. */
    synchronized void deleteStore() {
        deleteAll();
        schema = new RealmSchema();
    }

    private void attach(Object row) {
        if (row instanceof RealmObject) {
            ((RealmObject) row).realmStore = this;
        }
    }

    private void detach(Object row) {
        if (row instanceof RealmObject && ((RealmObject) row).realmStore == this) {
            ((RealmObject) row).realmStore = null;
        }
    }

    /**
     * Points every link that stored objects hold to old at replacement instead. A null
     * replacement clears such fields and drops old from lists, as deleting a row does.
     */
    private void relink(Object old, Object replacement) {
        for (List<Object> classRows : rows.values()) {
            for (Object row : classRows) {
                for (Field field : fieldsOf(row.getClass())) {
                    Object value = read(field, row);
                    if (value == old) {
                        write(field, row, replacement);
                    } else if (value instanceof RealmList) {
                        relinkList((RealmList<?>) value, old, replacement);
                    }
                }
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void relinkList(RealmList list, Object old, Object replacement) {
        ListIterator<Object> elements = list.listIterator();
        while (elements.hasNext()) {
            if (elements.next() == old) {
                if (replacement == null) {
                    elements.remove();
                } else {
                    elements.set(replacement);
                }
            }
        }
    }

    private static int indexOfSameRow(List<Object> classRows, Object object) {
        for (int i = 0; i < classRows.size(); i++) {
            if (classRows.get(i) == object) {
                return i;
            }
        }
        Object key = keyOf(object);
        if (key == null) {
            return -1;
        }
        for (int i = 0; i < classRows.size(); i++) {
            if (key.equals(keyOf(classRows.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The non-null value of the object's @PrimaryKey field; null when it has none, so that only
     * the same Java object is the same row.
     */
    private static Object keyOf(Object object) {
        for (Field field : fieldsOf(object.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return read(field, object);
            }
        }
        return null;
    }

    static boolean valueEquals(Object stored, Object wanted) {
        if (stored == null || wanted == null) {
            return stored == wanted;
        }
        if (isInteger(stored.getClass()) && isInteger(wanted.getClass())) {
            return ((Number) stored).longValue() == ((Number) wanted).longValue();
        }
        return stored.equals(wanted);
    }

    static boolean isInteger(Class<?> type) {
        return type == int.class || type == long.class || type == short.class || type == byte.class
                || type == Integer.class || type == Long.class || type == Short.class
                || type == Byte.class;
    }

    /** The field of that name that the store keeps, from the class or a superclass; or null. */
    static Field field(Class<?> clazz, String name) {
        for (Field field : fieldsOf(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    /** The fields the store keeps: all but static and @Ignore ones, up to RealmObject. */
    static List<Field> fieldsOf(Class<?> clazz) {
        List<Field> fields = FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class;
                    c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            fields = Collections.unmodifiableList(fields);
            FIELDS.put(clazz, fields);
        }
        return fields;
    }

    /**
     * Realm hands a query's rows out as fresh objects, so their @Ignore fields hold the values a
     * new object starts with; a row found here gets those values back.
     */
    private static void resetIgnored(Object row) {
        Object fresh = null;
        for (Class<?> c = row.getClass(); c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Ignore.class) && !Modifier.isStatic(field.getModifiers())) {
                    try {
                        if (fresh == null) {
                            fresh = row.getClass().getDeclaredConstructor().newInstance();
                        }
                        field.setAccessible(true);
                        write(field, row, field.get(fresh));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot reset field " + field.getName(), e);
                    }
                }
            }
        }
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read field " + field.getName(), e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot write field " + field.getName(), e);
        }
    }
}
