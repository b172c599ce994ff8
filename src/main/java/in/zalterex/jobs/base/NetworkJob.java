/*
 * Subclass jobs share the network_group job group at priority 10000.
 */
package in.zalterex.jobs.base;

public abstract class NetworkJob<T> extends BaseJob<T> {

    public NetworkJob() {
        super("network_group", 10000);
    }

}
