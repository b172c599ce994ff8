/*
 * Callback that receives a ReceivedMessage through its single onMessage method.
 */
package in.zalterex.mqtt.client;

import in.zalterex.mqtt.model.ReceivedMessage;

public interface MessageListener
{
    void onMessage(ReceivedMessage receivedMessage);
}
