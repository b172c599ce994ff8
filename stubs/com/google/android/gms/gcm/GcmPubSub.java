/*
 * Stand-in for Google Play services' GcmPubSub (GCM topic subscriptions; the push servers cannot
 * be had here): it records, in memory, the topics each token is subscribed to; getTopics shows
 * them (to tests, as the push server would know them).
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GcmPubSub {

    private static final GcmPubSub INSTANCE = new GcmPubSub();

    private final Map<String, List<String>> topics = new HashMap<>();

    public static GcmPubSub getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Only records the topic in memory, unlike Play services, which sends the subscription to the
     * GCM servers and throws IOException when that fails; no IOException is thrown here.
     */
    public synchronized void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        if (registrationToken == null || registrationToken.isEmpty()) {
            throw new IllegalArgumentException("Invalid registration token");
        }
        if (topic == null || !topic.matches("/topics/[a-zA-Z0-9-_.~%]{1,900}")) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        List<String> list = topics.get(registrationToken);
        if (list == null) {
            list = new ArrayList<>();
            topics.put(registrationToken, list);
        }
        if (!list.contains(topic)) {
            list.add(topic);
        }
    }

    /** The topics the token is subscribed to. */
    public synchronized List<String> getTopics(String registrationToken) {
        List<String> list = topics.get(registrationToken);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }
}
