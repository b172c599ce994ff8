// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). Superclass of the models. A stored model is the Java object itself, and it
// knows the store that holds it.
package io.realm;

public abstract class RealmObject implements RealmModel {

    // Set by ObjectStore while this object is one of its rows; null otherwise.
    volatile ObjectStore realmStore;

    public RealmObject() {
    }

    public final void deleteFromRealm() {
        ObjectStore store = realmStore;
        if (store == null) {
            throw new IllegalStateException(
                    getClass().getSimpleName() + " is not stored in a Realm, so it cannot be deleted");
        }
        store.delete(this);
    }
}
