/*
 * Subclass jobs share the local_group job group at priority 10000.
 */
package in.zalterex.jobs.base;

public abstract class LocalJob<T> extends BaseJob<T> {

    public LocalJob() {
        super("local_group", 10000);
    }

}
