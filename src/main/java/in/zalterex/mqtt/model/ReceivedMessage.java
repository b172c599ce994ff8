/*
 * Pairs an incoming MQTT topic with its Paho MqttMessage and records when the object was built.
 */
package in.zalterex.mqtt.model;

import java.util.Date;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class ReceivedMessage
{
    String topic;
    MqttMessage message;
    Date timestamp;

    public ReceivedMessage(String topic, MqttMessage message)
    {
        this.topic = topic;
        this.message = message;
        // The timestamp is the moment of construction, and within this class it appears only in
        // toString.
        this.timestamp = new Date();
    }

    public String getTopic()
    {
        return topic;
    }

    public MqttMessage getMessage()
    {
        return message;
    }

    @Override
    public String toString()
    {
        return "ReceivedMessage{" +
                "topic='" + this.topic + '\'' +
                ", message=" + this.message +
                ", timestamp=" + this.timestamp +
                '}';
    }
}
