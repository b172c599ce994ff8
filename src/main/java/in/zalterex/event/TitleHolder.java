/*
 * Wraps one public String, label, set through the constructor.
 */
package in.zalterex.event;

public class TitleHolder {

    public String label;

    public TitleHolder(String label) {
        this.label = label;
    }
}
