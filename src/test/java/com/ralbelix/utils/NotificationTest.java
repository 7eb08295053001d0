/*
 * Tests the alarm-driven notifications of AlarmReceiver. Each test starts the game in a fresh
 * process state, then watches Robolectric's shadow alarm and notification managers. Register
 * schedules an alarm and sets a per-id flag in the "Notification" preferences. Sending the alarm's
 * pending intent delivers the broadcast, and the receiver posts a notification whose tap opens the
 * game. Unregister and UnregisterAll are expected to cancel alarms and notifications and to set
 * each flag to -1.
 */
package com.ralbelix.utils;

import static com.ralbelix.utils.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralbelix.utils.activity.GameActivity;
import com.ralbelix.utils.push.AlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * The class name the receiver is given as the activity to open; the tapped notification's
     * started component must match it.
     */
    private static final String APP = GameActivity.class.getName();
    private GameActivity game;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // Static ids, flags and activity references from an earlier test would leak in without
        // this reset, so it runs before the game starts.
        TestSupport.newProcess();
        game = TestSupport.startGame().get();
        alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        notifications = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private int stored(int id) {
        // The flag is stored under the id's decimal text, so id 7 is key "7"; getInt gives 0 when
        // the key was never written.
        return app().getSharedPreferences("Notification", Context.MODE_PRIVATE).getInt(String.valueOf(id), 0);
    }

    /** Fires the next alarm as AlarmManager would, leaving it scheduled: its broadcast reaches AlarmReceiver. */
    private void fireNextAlarm() throws Exception {
        alarms.peekNextScheduledAlarm().operation.send();
        // Without running the main looper, the broadcast would not be handled before the test
        // asserts on the notification.
        TestSupport.idle();
    }

    @Test
    public void registeredAlarmPostsNotificationThatOpensTheGame() throws Exception {
        // Taken before Register, so a 60-second delay must trigger at least 60,000 ms later:
        // before = 1,000 ms gives a trigger at 61,000 ms or more.
        long before = System.currentTimeMillis();
        AlarmReceiver.Register(APP, 7, "Energy full", "Come back and play", 60, false, game);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() >= before + 60_000);
        assertEquals(1, stored(7));

        fireNextAlarm();
        Notification notification = notifications.getNotification(7);
        assertNotNull(notification);
        // The notification uses custom remote views, so they are inflated into a throwaway
        // FrameLayout to read the title and info TextViews.
        View content = notification.contentView.apply(app(), new FrameLayout(app()));
        assertEquals("Energy full", ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Come back and play", ((TextView) content.findViewById(R.id.tv_info)).getText().toString());

        notification.contentIntent.send();
        TestSupport.idle();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(APP, opened.getComponent().getClassName());
        // The pending intent starts the activity from outside an activity context, which is why
        // the new-task flag is expected.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void negativeDelayIsRefused() {
        assertThrows(IllegalArgumentException.class,
                () -> AlarmReceiver.Register(APP, 7, "t", "c", -1, false, game));
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void unregisterCancelsAlarmAndNotification() throws Exception {
        // A delay of 0 makes the alarm due at once, so after firing, both the posted notification
        // and the still-scheduled alarm must be removed.
        AlarmReceiver.Register(APP, 7, "t", "c", 0, false, game);
        fireNextAlarm();
        AlarmReceiver.Unregister(game, 7);
        assertNull(alarms.peekNextScheduledAlarm());
        assertNull(notifications.getNotification(7));
        assertEquals(-1, stored(7));
    }

    @Test
    public void unregisterAllCancelsNotificationsAlarmsAndFlags() throws Exception {
        // Ids 0, 1 and 9 are each registered and fired; removing each alarm afterwards makes the
        // next peek return the newly registered alarm.
        for (int id : new int[]{0, 1, 9}) {
            AlarmReceiver.Register(APP, id, "t" + id, "c", 0, false, game);
            fireNextAlarm();
            alarms.getNextScheduledAlarm(); // taken off, so that the next one fires
        }
        // Id 12 repeats and is never fired, so its alarm is the only one left and only three
        // notifications are posted.
        AlarmReceiver.Register(APP, 12, "t", "c", 60, true, game);
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().getIntervalMs());
        assertEquals(3, notifications.size());
        AlarmReceiver.UnregisterAll(game);
        assertEquals(0, notifications.size());
        assertNull(alarms.peekNextScheduledAlarm());
        // Both the highest fired id and the never-fired repeating id must end at -1.
        assertEquals(-1, stored(9));
        assertEquals(-1, stored(12));
    }
}
