// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). Records the fields a migration adds to one class.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {

    private final String className;
    private final Map<String, Class<?>> fields = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public synchronized RealmObjectSchema addField(String fieldName, Class<?> fieldType,
            FieldAttribute... attributes) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Field name must not be empty");
        }
        if (fieldType == null) {
            throw new IllegalArgumentException("Field type must not be null: " + fieldName);
        }
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException(
                    "Field '" + fieldName + "' already exists in '" + className + "'");
        }
        // Attributes are ignored and any type is taken; Realm applies the attributes and rejects
        // unsupported types.
        fields.put(fieldName, fieldType);
        return this;
    }
}
