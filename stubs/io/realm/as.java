// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). Field accessors that Sensor implements, under the names the code gives them.
package io.realm;

public interface as {

    String a();

    void a(String sensorId);

    String b();

    void b(String sensorName);

    boolean e();

    void a(boolean online);

    String c();

    void c(String sensorType);

    int d();

    void a(int pollRate);

    String f();

    void d(String notes);

    RealmList g();

    RealmList h();

    int i();

    void b(int minValue);

    int j();

    void c(int maxValue);

    int k();

    void d(int offset);

    String l();

    void e(String unit);
}
