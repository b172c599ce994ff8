// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). Names the store a Realm opens; every configuration the code builds has the
// default name, so they all open the same store.
package io.realm;

import android.content.Context;

public class RealmConfiguration {

    static final String DEFAULT_NAME = "default.realm";

    final String name;
    final long schemaVersion;
    final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        this.name = DEFAULT_NAME;
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
    }

    public static class Builder {

        private long schemaVersion;
        private RealmMigration migration;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("A non-null Context must be provided");
            }
        }

        public Builder schemaVersion(long schemaVersion) {
            // Any value is kept, unlike Realm, whose builder throws IllegalArgumentException for a
            // negative version.
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
