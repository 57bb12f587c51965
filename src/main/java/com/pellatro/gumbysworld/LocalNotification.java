/*
 * Schedules a notification to appear after a delay and cancels it by a caller-chosen id.
 * setLocalNotification builds the Notification at once, packs it with its id into a broadcast
 * intent for LocalNotificationPublisher, and sets an AlarmManager alarm that fires that broadcast
 * later. cancelLocalNotification removes the pending alarm and any notification already posted
 * under the same id.
 */
package com.pellatro.gumbysworld;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import org.cocos2dx.javascript.AppActivity;

public class LocalNotification {

    public static void setLocalNotification(String title, String msg, int id, int secondsFromNow) {

        // Sound
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification.Builder notificationBuilder = new Notification.Builder(AppActivity.getContext());
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(msg);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setSound(soundUri);
        // setColor exists only from API 21, so older devices keep the default accent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setColor(Color.parseColor("#7e267b"));
        }

        Intent notificationIntent = new Intent(AppActivity.getContext(), AppActivity.class);
        notificationIntent.setAction("android.intent.action.MAIN");
        notificationIntent.addCategory("android.intent.category.LAUNCHER");

        // The id doubles as the request code, so each id gets its own tap intent instead of
        // sharing one.
        PendingIntent pending = PendingIntent.getActivity(AppActivity.getContext(), id, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pending);

        Notification notification = notificationBuilder.build();

        Intent publisherIntent = new Intent(AppActivity.getContext(), LocalNotificationPublisher.class);
        publisherIntent.putExtra(LocalNotificationPublisher.NOTIFICATION_ID, id);
        publisherIntent.putExtra(LocalNotificationPublisher.NOTIFICATION, notification);

        // FLAG_CANCEL_CURRENT discards any earlier broadcast PendingIntent with this id, so
        // scheduling the same id again replaces its previous alarm and notification contents.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(AppActivity.getContext(), id, publisherIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Elapsed realtime counts from boot including sleep, so wall-clock changes do not shift
        // the alarm; e.g. secondsFromNow 60 fires 60000 ms later. The multiplication is done in
        // int, so values above 2147483 seconds overflow before being added.
        long futureInMillis = SystemClock.elapsedRealtime() + (secondsFromNow * 1000);
        AlarmManager alarmManager = (AlarmManager) AppActivity.getContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
    }

    public static void cancelLocalNotification(int id) {
        AlarmManager alarmManager = (AlarmManager) AppActivity.getContext().getSystemService(Context.ALARM_SERVICE);
        // Must match the broadcast scheduled in setLocalNotification
        Intent notificationIntent = new Intent(AppActivity.getContext(), LocalNotificationPublisher.class);
        // Intent matching ignores extras, so an intent with the same target class and request code
        // id finds the alarm set earlier.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(AppActivity.getContext(), id, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        alarmManager.cancel(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) AppActivity.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
    }
}
