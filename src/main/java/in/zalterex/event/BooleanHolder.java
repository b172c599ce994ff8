/*
 * Wraps one public mutable boolean, set through the constructor.
 */
package in.zalterex.event;

public class BooleanHolder {
    public boolean enabled;

    public BooleanHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
