/*
 * Receives Firebase Cloud Messaging pushes and turns data messages into both a game event and a
 * system notification. onMessageReceived serializes the data map to JSON with Gson and passes it
 * to FirebaseNotification, then sendNotification builds a notification from the "title", "body"
 * and "channel" data keys, and tapping it reopens AppActivity. Messages with only a notification
 * payload are just logged here.
 */
package com.pellatro.gumbysworld;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Map;

import org.cocos2dx.javascript.AppActivity;

public class FirebaseService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // An empty data map is skipped entirely, so neither the game nor the notification tray
        // hears about that message.
        if (remoteMessage.getData().size() > 0) {

            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            Gson gsonObj = new Gson();

            // Stored before the notification is posted, so the game can read the payload as soon
            // as its event fires.
            FirebaseNotification.setReceivedMessage(gsonObj.toJson(remoteMessage.getData()));

            sendNotification(remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendNotification(Map<String, String> messageBody) {
        Log.d(TAG, "Generating Notification for: " + messageBody);

        Intent intent = new Intent(this, AppActivity.class);
        // CLEAR_TOP reuses an existing AppActivity by closing the activities above it instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 means every notification shares one PendingIntent, which stays usable.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O a notification needs a channel, taken here from the message's "channel"
        // key, and that channel must already exist on the device for the notification to show;
        // sound then comes from the channel settings, which is why only the older branch sets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = new Notification.Builder(this, messageBody.get("channel"))
                    .setContentTitle(messageBody.get("title"))
                    .setContentText(messageBody.get("body"))
                    .setSmallIcon(R.drawable.ic_stat_name)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .build();

            notificationManager.notify(getId(), notification);
        } else {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_stat_name)
                    .setContentTitle(messageBody.get("title"))
                    .setContentText(messageBody.get("body"))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(contentIntent);

            notificationManager.notify(getId(), notificationBuilder.build());
        }
    }

    /**
     * Uses the low 32 bits of the millisecond clock as the notification id, so successive
     * notifications normally get different ids and stack rather than replace each other; two
     * posted in the same millisecond share an id and the second replaces the first.
     */
    public int getId() {
        return (int) System.currentTimeMillis();
    }
}
