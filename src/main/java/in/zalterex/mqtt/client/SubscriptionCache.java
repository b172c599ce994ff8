/*
 * Keeps one process-wide map from connection handle to MqttConnection, created lazily by the
 * synchronized getInstance. Adding a connection with an existing handle replaces the earlier one.
 * getConnections returns the live map itself, so changes made to it alter the cache.
 */
package in.zalterex.mqtt.client;

import android.content.Context;

import in.zalterex.mqtt.MqttConnection;

import java.util.HashMap;
import java.util.Map;

public class SubscriptionCache
{
    private static SubscriptionCache instance = null;
    private HashMap<String, MqttConnection> connections = null;

    private SubscriptionCache(Context context)
    {
        this.connections = new HashMap<>();
    }

    public static synchronized SubscriptionCache getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new SubscriptionCache(context);
        }

        return instance;
    }

    public MqttConnection getConnection(String handle)
    {
        // Returns null for a handle that was never added.
        return connections.get(handle);
    }

    public void addConnection(MqttConnection connection)
    {
        connections.put(connection.getHandle(), connection);
    }

    public Map<String, MqttConnection> getConnections()
    {
        return connections;
    }
}
