/*
 * Wraps one public String, text, set through the constructor.
 */
package in.zalterex.event;

public class NameHolder {

    public String text;

    public NameHolder(String text) {
        this.text = text;
    }
}
