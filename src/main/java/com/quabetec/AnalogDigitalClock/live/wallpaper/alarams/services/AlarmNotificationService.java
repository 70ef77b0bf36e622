/*
 * Schedules a one-shot wake-up alarm that starts this service. When started, the service posts a
 * high-priority notification and stops at once. The scheduling call chosen depends on the API
 * level and on whether exact alarms are allowed. On Android O and later the channel is created
 * before every post, because notifications on a missing channel are not shown there.
 */
package com.quabetec.AnalogDigitalClock.live.wallpaper.alarams.services;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.quabetec.AnalogDigitalClock.live.wallpaper.R;

/**
 * Started by the alarm that startAlarm schedules: posts the alarm notification and stops.
 */
public class AlarmNotificationService extends Service {
  private static final String CHANNEL_ID = "alarm";
  /**
   * A fixed id means each ring replaces the previous notification instead of stacking.
   */
  private static final int NOTIFICATION_ID = 1;

  /** Schedules the alarm for timeMillis (wall clock). A new alarm replaces the previous one. */
  public static void startAlarm(Context context, long timeMillis) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    // Request code 0 and an intent without extras make every call match the same PendingIntent.
    // That is why a new alarm replaces the old one.
    PendingIntent pendingIntent = PendingIntent.getService(context, 0,
        new Intent(context, AlarmNotificationService.class), PendingIntent.FLAG_IMMUTABLE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
      // Exact alarms throw until the user allows them; the alarm then rings a little late instead.
      alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeMillis, pendingIntent);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Android M and later: the alarm is exact and still fires while the device is idle.
      alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeMillis, pendingIntent);
    } else {
      // Before M there is no idle mode, so setExact is enough.
      alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeMillis, pendingIntent);
    }
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Creating a channel that already exists does nothing harmful, so this runs on every start.
      manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
          getString(R.string.alarm_channel_name), NotificationManager.IMPORTANCE_HIGH));
    }
    manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_launcher)
        .setContentTitle(getString(R.string.alarm_notification_title))
        .setContentText(getString(R.string.alarm_notification_text))
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setAutoCancel(true)
        .build());
    // stopSelf(startId) stops the service only if no newer start request has arrived.
    stopSelf(startId);
    // The service is not restarted if it is killed, since the notification has already been
    // posted.
    return START_NOT_STICKY;
  }

  @Override public IBinder onBind(Intent intent) {
    // The service is only started, never bound.
    return null;
  }
}
