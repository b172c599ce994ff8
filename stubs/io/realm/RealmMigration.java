// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). A configuration carries the migration, but an in-memory store has no schema on
// disk to upgrade, so opening a store never runs it.
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
