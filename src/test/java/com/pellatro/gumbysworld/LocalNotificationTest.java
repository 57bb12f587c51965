/*
 * Checks that LocalNotification sets one wake-up alarm per id, that the alarm firing posts the
 * notification under that id, and that cancelling removes a posted notification or a pending
 * alarm. With auto-scheduling on, advancing the clock and running the main looper fires due
 * alarms.
 */
package com.pellatro.gumbysworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

public class LocalNotificationTest extends AppTest {
    private ShadowNotificationManager notifications;

    @Before
    public void fireAlarms() {
        // Auto-scheduling posts each alarm to fire on the main looper once its trigger time is
        // reached.
        ShadowAlarmManager.setAutoSchedule(true);
        notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private void sixtySecondsPass() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachIdGetsItsAlarmAndNotificationUntilCancelled() {
        LocalNotification.setLocalNotification("Come back", "Your crops are ready", 7, 60);
        LocalNotification.setLocalNotification("Come back", "Your crops are ready", 8, 60);

        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Ids 7 and 8 keep separate alarms even with the same text and delay.
        assertEquals(2, alarms.size());
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarms.get(0).getType());
        // A delay of 60 is in seconds: the trigger is elapsedRealtime plus 60 * 1000 = 60000 ms,
        // the clock not yet having moved.
        assertEquals(SystemClock.elapsedRealtime() + 60000, alarms.get(0).getTriggerAtMs());
        sixtySecondsPass();
        Notification notification = notifications.getNotification(7);
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your crops are ready", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(AppActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Both alarms come due in the same 60-second step, so ids 7 and 8 each hold a
        // notification.
        assertEquals(2, notifications.size());

        // Cancelling after the alarm fired removes the posted notification, leaving only id 8's.
        LocalNotification.cancelLocalNotification(7);
        assertNull(notifications.getNotification(7));
        assertEquals(1, notifications.size());
    }

    @Test
    public void cancelledBeforeItsTimeIsNeverShown() {
        LocalNotification.setLocalNotification("Come back", "Your crops are ready", 7, 60);
        LocalNotification.cancelLocalNotification(7);

        sixtySecondsPass();
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
