/*
 * Schedules one-time WorkManager jobs that run NotificationEditorWorker at given wall-clock times,
 * each job tagged with a string. scheduleDefaults enqueues two such jobs: one ten minutes from the
 * call and one at 20:00 local time on the next calendar day. The absolute times are turned into
 * delays measured from the moment of enqueueing.
 */
package notifications;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.caldebex.video.push.NotificationEditorWorker;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 调度类-负责制定通知
 *
 */
public class NotificationScheduler {

   
    private static long getTimeOfDayAfterDays(int afterDays, int hour) {
        return computeTriggerTime(afterDays, hour, 0);
    }

    /**
     * Moves the current local time forward by dayOffset calendar days, then sets the clock to
     * hourOfDay:minuteOfHour:00.000. Called at 15:42 with (1, 20, 0), it returns the next day at
     * 20:00:00.000, as epoch milliseconds.
     */
    private static long computeTriggerTime(int dayOffset, int hourOfDay, int minuteOfHour) {
        Date now = new Date();
        Calendar calendar = null;
        calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.add(Calendar.DATE, dayOffset);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minuteOfHour);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    @SuppressLint({"ObsoleteSdkInt", "WrongConstant"})
    public static void enqueueNotification(Context context,
                                           long notifyAt,
                                           String tag) {
        // setInitialDelay takes a relative delay, so the absolute time is turned into the
        // milliseconds left from now.
        long delay = notifyAt - System.currentTimeMillis();
        
        OneTimeWorkRequest.Builder workerBuilder = new OneTimeWorkRequest.Builder(NotificationEditorWorker.class)
                .addTag(tag)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS);
        
        OneTimeWorkRequest workRequest = workerBuilder.build();
        // enqueue adds a new job on every call and replaces no earlier job with the same tag, so
        // calling scheduleDefaults twice queues four jobs.
        WorkManager.getInstance(context).enqueue(workRequest);
    }

    public static void schedule(Context context) {
        scheduleDefaults(context);
    }

    public static void scheduleDefaults(Context context) {
        
        // 10 * 60 * 1000 = 600,000 ms, which is ten minutes.
        long triggerAt = System.currentTimeMillis() + 10 * 60 * 1000;
        enqueueNotification(context, triggerAt, "newer_create_notify_action");
        
        enqueueNotification(context, getTimeOfDayAfterDays(1, 20), "newer_second_day_notify_action");
    }
}
