package in.zalterex.d.b;

import io.realm.RealmObject;

/**
 * Persists a single text field; there are no accessors.
 */
public class NoteRealm extends RealmObject {

    private String text;
}
