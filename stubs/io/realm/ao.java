// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). Field accessors that DeviceConfig implements, under the names the code gives them.
package io.realm;

public interface ao {

    String k();

    void c(String name);

    String l();

    void d(String address);

    int m();

    void e(int port);

    boolean n();

    void c(boolean secure);

    boolean o();

    void d(boolean enabled);

    int s();

    void h(int intervalMinutes);

    int r();

    void g(int timeoutSeconds);

    int q();

    void f(int retryCount);

    String p();

    void e(String days);

    RealmList t();
}
