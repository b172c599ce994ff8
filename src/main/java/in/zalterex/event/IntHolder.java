/*
 * Wraps one public mutable int, set through the constructor.
 */
package in.zalterex.event;

public class IntHolder {
    public int value;
    
    public IntHolder(int value) {
        this.value = value;
    }
}
