/*
 * Checks the install's push token, topic subscription, and how FirebaseService handles a delivered
 * message. The deliver helper resolves the messaging action against the manifest, starts the
 * service with the extras, runs the main looper and returns every notification then posted. A data
 * message should post one notification opening AppActivity and hand its data to the script as
 * JSON; a notification-only message should change nothing.
 */
package com.pellatro.gumbysworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;

public class FirebaseTest extends AppTest {
    /**
     * Delivers the extras to the app's messaging service as the push server does, and answers the notifications then shown.
     */
    private List<Notification> deliver(Intent message) {
        message.setAction("com.google.firebase.MESSAGING_EVENT").setPackage(activity.getPackageName());
        // Resolving first proves the manifest routes the messaging action to FirebaseService,
        // which buildService alone would not check.
        assertEquals(FirebaseService.class.getName(), activity.getPackageManager().resolveService(message, 0).serviceInfo.name);
        // startCommand wraps the extras in a RemoteMessage for onMessageReceived, then the service
        // stops itself.
        Robolectric.buildService(FirebaseService.class, message).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void tokenIsTheInstallsOwn() {
        String token = FirebaseNotification.getFCMToken();
        assertFalse(token.isEmpty());
        // The token is made once per process, so a second call returns the same value.
        assertEquals(token, FirebaseNotification.getFCMToken());
    }

    @Test
    public void subscribesToTopic() {
        assertTrue(FirebaseNotification.subscribeToTopic("news"));
        assertTrue(FirebaseMessaging.getInstance().topics.contains("news"));
    }

    @Test
    public void dataMessageIsShownAndHandedToTheScript() throws Exception {
        List<Notification> shown = deliver(new Intent().putExtra("from", "sender")
                .putExtra("title", "Daily bonus").putExtra("body", "Claim 50 coins").putExtra("channel", "general"));

        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Daily bonus", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Claim 50 coins", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("general", notification.getChannelId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
        // One event only; the message itself is fetched separately through getReceivedMessage.
        assertEquals(Collections.singletonList("didReceiveRemoteNotification"), Cocos2dxJavascriptJavaBridge.events);
        // The data map omits "from", so the payload holds title, body and channel but not the
        // sender.
        JSONObject payload = new JSONObject(FirebaseNotification.getReceivedMessage());
        assertEquals("Daily bonus", payload.getString("title"));
        assertEquals("Claim 50 coins", payload.getString("body"));
        assertEquals("general", payload.getString("channel"));
    }

    @Test
    public void notificationOnlyMessagePostsNothingAndKeepsTheStoredMessage() {
        String stored = FirebaseNotification.getReceivedMessage();

        // Keys under gcm.notification. form only the notification part, leaving the data map
        // empty.
        assertTrue(deliver(new Intent().putExtra("from", "sender").putExtra("gcm.notification.body", "Hello")).isEmpty());
        assertEquals(stored, FirebaseNotification.getReceivedMessage());
        assertTrue(Cocos2dxJavascriptJavaBridge.events.isEmpty());
    }
}
