/*
 * Describes one MQTT topic subscription: its topic, QoS level, owning client handle and whether
 * notifications are enabled. It also has a map key and a persistence id, which the constructor
 * does not set.
 */
package in.zalterex.mqtt.model;

public class Subscription
{
    private String topic;
    private int qos;
    private String clientHandle;
    private String mapKey;
    private long persistenceId;
    private boolean enableNotifications;
    public Subscription(String topic, int qos, String handle, boolean enableNotifications)
    {
        this.topic = topic;
        this.qos = qos;
        this.clientHandle = handle;
        this.enableNotifications = enableNotifications;
    }
    public String getTopic()
    {
        return topic;
    }
    public int getQos()
    {
        return qos;
    }
    /**
     * mapKey is set only through this setter and is left out of toString.
     */
    public void setMapKey(String mapKey)
    {
        this.mapKey = mapKey;
    }
    @Override
    public String toString()
    {
        return "Subscription{" +
                "topic='" + this.topic + '\'' +
                ", qos=" + this.qos +
                ", clientHandle='" + this.clientHandle + '\'' +
                ", persistenceId='" + this.persistenceId + '\'' +
                ", enableNotifications='" + this.enableNotifications + '\'' +
                '}';
    }
}
