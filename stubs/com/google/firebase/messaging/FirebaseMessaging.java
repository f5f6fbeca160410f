// Stand-in for com.google.firebase:firebase-messaging's FirebaseMessaging (Firebase is not used
// from Maven here): hands back a registration token it generates once per process (or the new one
// last delivered to the messaging service), and keeps the topics subscribed to.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static final char[] TOKEN_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".toCharArray();

    private static FirebaseMessaging instance;

    private final Set<String> topics = new CopyOnWriteArraySet<>();
    private String token;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** An already completed task holding this installation's token (made on the first call). */
    public synchronized Task<String> getToken() {
        if (token == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < 22; i++) {
                text.append(TOKEN_CHARS[random.nextInt(TOKEN_CHARS.length)]);
            }
            text.append(":APA91b");
            for (int i = 0; i < 134; i++) {
                text.append(TOKEN_CHARS[random.nextInt(TOKEN_CHARS.length)]);
            }
            token = text.toString();
        }
        return Tasks.forResult(token);
    }

    /** A new token, delivered to the messaging service, becomes this installation's token. */
    synchronized void setToken(String token) {
        this.token = token;
    }

    /** Topic names follow FCM's rule [a-zA-Z0-9-_.~%]{1,900}; others fail the task. */
    public Task<Void> subscribeToTopic(String topic) {
        if (topic == null || !topic.matches("[a-zA-Z0-9-_.~%]{1,900}")) {
            return Tasks.forException(new IllegalArgumentException("Invalid topic name: " + topic));
        }
        topics.add(topic);
        Log.i(TAG, "subscribed to " + topic);
        return Tasks.forResult(null);
    }
}
