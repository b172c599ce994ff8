// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). The field accessor interface that Realm generates for ChannelInfo.
package io.realm;

public interface ChannelInfoRealmProxyInterface {

    String realmGet$label();

    void realmSet$label(String label);

    boolean realmGet$active();

    void realmSet$active(boolean active);

    int realmGet$priority();

    void realmSet$priority(int priority);
}
