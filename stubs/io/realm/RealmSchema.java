// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). The schema of one store. An in-memory store has no fixed list of classes, so
// get(String) makes the class schema the first time it is asked for.
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema() {
    }

    public synchronized RealmObjectSchema get(String className) {
        RealmObjectSchema schema = classes.get(className);
        // Realm's get returns null for an unknown class; this creates one.
        if (schema == null) {
            schema = new RealmObjectSchema(className);
            classes.put(className, schema);
        }
        return schema;
    }
}
