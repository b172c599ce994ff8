// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). The field accessor interface that Realm generates for Sensor.
package io.realm;

public interface SensorRealmProxyInterface {

    String realmGet$sensorId();

    void realmSet$sensorId(String sensorId);

    String realmGet$sensorName();

    void realmSet$sensorName(String sensorName);

    boolean realmGet$online();

    void realmSet$online(boolean online);

    String realmGet$sensorType();

    void realmSet$sensorType(String sensorType);

    int realmGet$pollRate();

    void realmSet$pollRate(int pollRate);

    String realmGet$notes();

    void realmSet$notes(String notes);

    RealmList realmGet$tags();

    RealmList realmGet$channels();

    int realmGet$minValue();

    void realmSet$minValue(int minValue);

    int realmGet$maxValue();

    void realmSet$maxValue(int maxValue);

    int realmGet$offset();

    void realmSet$offset(int offset);

    String realmGet$unit();

    void realmSet$unit(String unit);
}
