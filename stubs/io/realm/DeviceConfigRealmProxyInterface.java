// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). The field accessor interface that Realm generates for DeviceConfig.
package io.realm;

public interface DeviceConfigRealmProxyInterface {

    String realmGet$name();

    void realmSet$name(String name);

    String realmGet$address();

    void realmSet$address(String address);

    int realmGet$port();

    void realmSet$port(int port);

    boolean realmGet$secure();

    void realmSet$secure(boolean secure);

    boolean realmGet$enabled();

    void realmSet$enabled(boolean enabled);

    int realmGet$intervalMinutes();

    void realmSet$intervalMinutes(int intervalMinutes);

    int realmGet$timeoutSeconds();

    void realmSet$timeoutSeconds(int timeoutSeconds);

    int realmGet$retryCount();

    void realmSet$retryCount(int retryCount);

    String realmGet$days();

    void realmSet$days(String days);

    RealmList realmGet$devices();
}
