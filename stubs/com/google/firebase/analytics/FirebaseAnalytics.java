/* Stand-in for Firebase Analytics, which needs Google Play services: it logs and keeps each event and the user id. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics sInstance;
    public final Map<String, Bundle> events = new LinkedHashMap<>();
    public String userId;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", name + " " + params);
        // Kept in memory here; Firebase uploads events instead.
        events.put(name, params);
    }

    public void setUserId(String id) {
        Log.d("FirebaseAnalytics", "user id " + id);
        userId = id;
    }
}
