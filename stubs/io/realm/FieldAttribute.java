// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). The code passes no attributes to RealmObjectSchema.addField, so none are
// declared.
package io.realm;

public enum FieldAttribute {
}
