// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). The field accessor interface that Realm generates for ChannelOption.
package io.realm;

public interface ChannelOptionRealmProxyInterface {

    String realmGet$name();

    void realmSet$name(String name);

    boolean realmGet$enabled();

    void realmSet$enabled(boolean enabled);

    int realmGet$rank();

    void realmSet$rank(int rank);
}
