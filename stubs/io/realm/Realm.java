// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). A Realm is a handle on the store its configuration names. Writes need a write
// transaction on the handle; a transaction only marks the handle, it neither waits for other
// writers nor undoes changes when it is cancelled.
package io.realm;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

public class Realm implements Closeable {

    private static final Map<String, ObjectStore> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final ObjectStore store;
    private boolean inTransaction;
    private boolean closed;

    private Realm(ObjectStore store) {
        this.store = store;
    }

    public interface Transaction {

        void execute(Realm realm);
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("No default RealmConfiguration was set");
        }
        // Each call gives a new handle with its own transaction and closed flags, though all
        // handles share the named store; Realm instead hands back one reference-counted instance
        // per thread.
        return new Realm(storeFor(configuration));
    }

    /** Empties the store the configuration names. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        // The store is emptied even while handles on it are open, and the result is always true;
        // Realm throws IllegalStateException while an instance of that file is still open.
        storeFor(configuration).deleteStore();
        return true;
    }

    private static synchronized ObjectStore storeFor(RealmConfiguration configuration) {
        ObjectStore store = STORES.get(configuration.name);
        if (store == null) {
            store = new ObjectStore();
            STORES.put(configuration.name, store);
        }
        return store;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(store, clazz);
    }

    /**
     * Stores the object itself, with the models it links to, replacing the row that has the same
     * primary key value. Returns the stored object.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm");
        }
        return store.put(object);
    }

    public void deleteAll() {
        checkInTransaction();
        store.deleteAll();
    }

    public void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
        store.transactionStarted();
    }

    public void commitTransaction() {
        checkInTransaction();
        endTransaction();
    }

    /** Runs the transaction between begin and commit; if it throws, cancels and rethrows. */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (inTransaction) {
                endTransaction();
            }
            throw e;
        }
        if (inTransaction) {
            commitTransaction();
        }
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        if (inTransaction) {
            endTransaction();
        }
        closed = true;
    }

    private void endTransaction() {
        inTransaction = false;
        store.transactionEnded();
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException(
                    "Changing Realm data can only be done from inside a transaction");
        }
    }
}
