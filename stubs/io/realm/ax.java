// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). Field accessors that TimeWindow implements, under the names the code gives them.
package io.realm;

public interface ax {

    String l();

    void d(String label);

    int r();

    void h(int startMinute);

    int s();

    void i(int endMinute);

    int t();

    void j(int snoozeMinutes);

    int o();

    void g(int mode);

    boolean p();

    void c(boolean enabled);

    boolean q();

    void d(boolean repeating);

    String m();

    void e(String days);

    String n();

    void f(String zone);

    int u();

    void k(int priority);

    int v();

    void l(int sequence);

    RealmList w();
}
