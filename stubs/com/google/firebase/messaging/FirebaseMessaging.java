/*
 * Stand-in for Firebase Cloud Messaging: keeps the topics this install is subscribed to.
 */
package com.google.firebase.messaging;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new CopyOnWriteArraySet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Subscribes this install to the topic. */
    public void subscribeToTopic(String topic) {
        // No topic-name check here, unlike Firebase.
        topics.add(topic);
    }

    public Set<String> getTopics() {
        return topics;
    }
}
