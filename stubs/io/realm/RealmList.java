// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). A list field of a model. Storing the model stores its elements too.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E extends RealmModel> extends AbstractList<E> {

    private final List<E> elements = new ArrayList<>();

    public RealmList() {
    }

    @Override
    public E get(int location) {
        return elements.get(location);
    }

    @Override
    public E set(int location, E object) {
        return elements.set(location, object);
    }

    @Override
    public void add(int location, E object) {
        // Null is accepted here, unlike Realm's RealmList, which throws IllegalArgumentException
        // for a null element.
        elements.add(location, object);
        modCount++;
    }

    @Override
    public E remove(int location) {
        E removed = elements.remove(location);
        modCount++;
        return removed;
    }

    @Override
    public int size() {
        return elements.size();
    }
}
