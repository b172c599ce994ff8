/*
 * Upgrades the stored ButtonDBItem schema step by step, adding fields according to the old schema
 * version Realm passes in.
 */
package in.zalterex.data.db;

import com.orhanobut.logger.Logger;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class DbMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        RealmSchema schema = realm.getSchema();

        Logger.t("#####").d("oldVersion :" + oldVersion, new Object[0]);


        if (oldVersion == 10) {
            schema.get("ButtonDBItem")
                    .addField("timeInterval", String.class)
                    .addField("sensitivity", Boolean.class);

            // Bumping oldVersion lets the next check run in the same call: starting at 10, both
            // blocks run and oldVersion ends at 12; starting at 11, only the second block runs.
            oldVersion++;
        }

        if (oldVersion < 12) {
            schema.get("ButtonDBItem")
                    .addField("red", int.class)
                    .addField("green", int.class)
                    .addField("blue", int.class);

            oldVersion++;
        }


    }
}
