/*
 * Realm model with one private text field and no accessors.
 */
package in.zalterex.data.db;

import io.realm.RealmObject;

public class NoteRealm extends RealmObject {

    private String text;
}
