// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). The rows a query found, as they were when it ran; it cannot be changed.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final List<E> rows;

    RealmResults(List<E> rows) {
        // A fixed copy, unlike Realm's results, which update after later writes.
        this.rows = new ArrayList<>(rows);
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
