package in.zalterex.mqtt.client;

import android.content.Context;

import in.zalterex.mqtt.MqttConnection;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide map from connection handle to MqttConnection. It is created once, on first use.
 */
public class SubscriptionCache
{
    private static SubscriptionCache sSubscriptionCache = null;
    private HashMap<String, MqttConnection> mHMSubscriptions = null;

    private SubscriptionCache(Context context)
    {
        this.mHMSubscriptions = new HashMap<>();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. Later calls ignore the
     * context argument.
     */
    public static synchronized SubscriptionCache getInstance(Context context)
    {
        if (sSubscriptionCache == null)
        {
            sSubscriptionCache = new SubscriptionCache(context);
        }

        return sSubscriptionCache;
    }

    public MqttConnection getSubscription(String handle)
    {
        return mHMSubscriptions.get(handle);
    }

    /**
     * Entries are keyed by getHandle(). Adding a connection whose handle is already present
     * replaces the earlier entry.
     */
    public void addSubscription(MqttConnection subscription)
    {
        mHMSubscriptions.put(subscription.getHandle(), subscription);
    }

    public Map<String, MqttConnection> getSubscriptions()
    {
        // Returns the backing map itself, so changes made through it change the cache.
        return mHMSubscriptions;
    }
}
