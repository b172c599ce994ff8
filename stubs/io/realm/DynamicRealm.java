// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). The view of a store that a RealmMigration receives.
package io.realm;

public class DynamicRealm {

    private final ObjectStore store;

    DynamicRealm(ObjectStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return store.getSchema();
    }
}
