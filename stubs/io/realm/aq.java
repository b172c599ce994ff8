// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). Field accessors that ChannelInfo implements, under the names the code gives them.
package io.realm;

public interface aq {

    String a();

    void a(String label);

    boolean b();

    void a(boolean active);

    int c();

    void a(int priority);
}
