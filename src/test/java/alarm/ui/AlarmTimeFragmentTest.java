/*
 * Robolectric test that drives the alarm fragment from the start activity. setAlarm opens the
 * fragment through constants.PrefKeys.openFragment, sets the time picker, taps Set and reads the
 * next alarm from the shadow AlarmManager. The test checks the trigger time for a time later today
 * and for the current minute. It then follows the alarm's PendingIntent into
 * AlarmNotificationService and checks that the service posts one notification and stops itself.
 */
package alarm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quabetec.AnalogDigitalClock.live.wallpaper.activities.StartActivity;
import com.quabetec.AnalogDigitalClock.live.wallpaper.alarams.services.AlarmNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Calendar;

import constants.PrefKeys;

/** The alarm fragment schedules the next occurrence of the picked time, and it rings. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTimeFragmentTest {
    /**
     * The Robolectric application, used to reach the AlarmManager and NotificationManager system
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Picks time's hour and minute on a freshly opened fragment, taps Set; returns the alarm. */
    private ShadowAlarmManager.ScheduledAlarm setAlarm(StartActivity activity, Calendar time) {
        PrefKeys.openFragment(activity, AlarmTimeFragment.Factory.create());
        // Runs the pending fragment transaction, so the fragment and its views exist before they
        // are looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        AlarmTimeFragment fragment = (AlarmTimeFragment)
                activity.getSupportFragmentManager().findFragmentByTag(PrefKeys.FRAGMENT_TAG);
        fragment.getTimePicker().setHour(time.get(Calendar.HOUR_OF_DAY));
        fragment.getTimePicker().setMinute(time.get(Calendar.MINUTE));
        fragment.getBtnSetAlarm().performClick();
        // Lets the fragment's removal run; the assertion below requires that tapping Set closes
        // the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(PrefKeys.FRAGMENT_TAG));
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    @Test
    public void setAlarmSchedulesPickedTimeTodayOrTomorrowAndLeaves() {
        // Makes canScheduleExactAlarms report true while the fragment schedules.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Calendar minute = Calendar.getInstance();
        // Seconds and milliseconds are cleared because the picker has minute resolution. E.g. at
        // 10:17:42.5 the value becomes 10:17:00.000, which the scheduled time must equal exactly.
        minute.set(Calendar.SECOND, 0);
        minute.set(Calendar.MILLISECOND, 0);

        // An hour from now, on whichever day that falls.
        Calendar later = (Calendar) minute.clone();
        // Adding an hour rolls over midnight when needed, e.g. 23:30 becomes 00:30 the next day,
        // so the expected value covers both cases.
        later.add(Calendar.HOUR_OF_DAY, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = setAlarm(activity, later);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(later.getTimeInMillis(), alarm.triggerAtTime);

        // The current minute has begun, so it is set for tomorrow.
        Calendar tomorrow = (Calendar) minute.clone();
        tomorrow.add(Calendar.DATE, 1);
        // The minute already running, e.g. 10:17 at 10:17:42, lies in the past, so the expected
        // trigger is the same minute one day later.
        alarm = setAlarm(activity, minute);
        assertEquals(tomorrow.getTimeInMillis(), alarm.triggerAtTime);

        // When it goes off, the service posts the notification and stops.
        ShadowPendingIntent operation = shadowOf(alarm.operation);
        // The PendingIntent must start a service, not an activity or a broadcast.
        assertTrue(operation.isServiceIntent());
        Intent intent = operation.getSavedIntent();
        assertEquals(AlarmNotificationService.class.getName(), intent.getComponent().getClassName());
        // Delivers the saved intent to a real service instance; startCommand(0, 1) passes flags 0
        // and start id 1.
        AlarmNotificationService service = Robolectric.buildService(AlarmNotificationService.class, intent)
                .create().startCommand(0, 1).get();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
