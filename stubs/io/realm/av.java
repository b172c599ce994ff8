// Stand-in for Realm's Android library (in-memory object store for running on the JVM under
// Robolectric). Field accessors that ChannelOption implements, under the names the code gives them.
package io.realm;

public interface av {

    String d();

    void b(String name);

    boolean e();

    void b(boolean enabled);

    int f();

    void b(int rank);
}
