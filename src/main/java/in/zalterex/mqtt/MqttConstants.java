/*
 * Holds a single shared empty-string constant for the MQTT package.
 */
package in.zalterex.mqtt;

public class MqttConstants {
    /**
     * Empty string
     */
    public static final String EMPTY = new String();
}
