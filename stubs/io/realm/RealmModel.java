// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). Marker for the classes the store holds; it bounds the generic types.
package io.realm;

public interface RealmModel {
}
