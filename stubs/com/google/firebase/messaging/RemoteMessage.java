/* Stand-in for Firebase's push message: read from the extras of the delivered Intent, whose keys
   "from", "google.*" and "gcm.notification.*" are the sender, metadata and notification part, the rest its data. */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle mExtras;

    public RemoteMessage(Bundle extras) {
        mExtras = extras;
    }

    public String getFrom() {
        return mExtras.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : mExtras.keySet()) {
            // Keeps collapse_key and message_type as data, which Firebase leaves out.
            if (!key.equals("from") && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, mExtras.getString(key));
            }
        }
        return data;
    }

    public Notification getNotification() {
        String body = mExtras.getString("gcm.notification.body");
        return body == null ? null : new Notification(body);
    }

    public static class Notification {
        private final String mBody;

        Notification(String body) {
            mBody = body;
        }

        public String getBody() {
            return mBody;
        }
    }
}
