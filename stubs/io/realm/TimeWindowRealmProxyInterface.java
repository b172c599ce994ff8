// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). The field accessor interface that Realm generates for TimeWindow.
package io.realm;

public interface TimeWindowRealmProxyInterface {

    String realmGet$label();

    void realmSet$label(String label);

    int realmGet$startMinute();

    void realmSet$startMinute(int startMinute);

    int realmGet$endMinute();

    void realmSet$endMinute(int endMinute);

    int realmGet$snoozeMinutes();

    void realmSet$snoozeMinutes(int snoozeMinutes);

    int realmGet$mode();

    void realmSet$mode(int mode);

    boolean realmGet$enabled();

    void realmSet$enabled(boolean enabled);

    boolean realmGet$repeating();

    void realmSet$repeating(boolean repeating);

    String realmGet$days();

    void realmSet$days(String days);

    String realmGet$zone();

    void realmSet$zone(String zone);

    int realmGet$priority();

    void realmSet$priority(int priority);

    int realmGet$sequence();

    void realmSet$sequence(int sequence);

    RealmList realmGet$items();
}
