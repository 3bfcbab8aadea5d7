/*
 * Runs the task whose time window contains the current moment, moves that task forward by its
 * interval, and sets one wake-up alarm for the next task in list order. When asked, it can instead
 * arm an alarm for the first task that has not started yet. Every alarm fires the same cached
 * broadcast PendingIntent, and the inner receiver answers it by calling runDueTasks without the
 * future check, so each alarm runs one due task and arms the next.
 */
package com.huawei.hiresearch.bridge.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.huawei.hiresearch.bridge.model.schedule.ScheduleTask;
import com.huawei.hiresearch.common.utli.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * Runs scheduled tasks and sets an alarm for the next one.
 */

public class TimeTask<T extends ScheduleTask> {
    private List<T> tasks;
    private List<TaskListener> listeners;
    private Context context;
    /**
     * Static, so one PendingIntent is built once and shared by every TimeTask instance; its action
     * and requestCode come from whichever instance creates it first.
     */
    private static PendingIntent pendingIntent;
    private int requestCode;

    String action;

    public void runDueTasks(boolean isCheckFutureTasksTime) {
        // After the increment this is the current task's 1-based position, so tasks.get(index) is
        // the task that follows it.
        int index = 0;
        for (T task : tasks) {
            index++;
            long now = System.currentTimeMillis();
            //run the task whose time window contains now, then schedule the next one
            if (task.getStartTime() <= now && task.getEndTime() >= now) {
                for (TaskListener listener : listeners) {
                    listener.onTaskExecuted(task);
                    Log.d("TimeTask", "exec task，time：" + new Date(task.getStartTime()));
                }
                // Both bounds move by the same interval, so the window keeps its length: a
                // 9:00–9:05 window with a one-hour interval becomes 10:00–10:05.
                task.setStartTime(task.getStartTime() + task.getInterval());
                task.setEndTime(task.getEndTime() + task.getInterval());
                if (tasks.size() == 1) {
                    scheduleAlarm(task.getStartTime());
                    Log.d("TimeTask", "add future task,start time is " + task.getStartTime() + " time：" + new Date(task.getStartTime()));
                    break;
                }
                // With three tasks and the second one due, index is 2 and the alarm uses
                // tasks.get(2), the third task; when the last task is due, the alarm wraps to the
                // first.
                if (index == tasks.size()) {
                    scheduleAlarm(tasks.get(0).getStartTime());
                    Log.d("TimeTask", "add future task,start time is " + tasks.get(0).getStartTime() + " time：" + new Date(task.getStartTime()));
                    break;
                } else {
                    scheduleAlarm(tasks.get(index).getStartTime());
                    Log.d("TimeTask", "add future task,start time is " + DateUtil.getDateStr(tasks.get(index).getStartTime()));
                    break;
                }

              //if requested, schedule the first task that starts after now
            } else if(isCheckFutureTasksTime && task.getStartTime() > now && task.getEndTime() > now){
                for (TaskListener listener : listeners) {
                    listener.onTaskScheduled(task);
                }
                Log.d("TimeTask", "add future task,time is " + DateUtil.getDateStr(task.getStartTime()));
                scheduleAlarm(task.getStartTime());
                break;
            }
        }

    }


    /**
     * RTC_WAKEUP takes wall-clock milliseconds and wakes the device; the same PendingIntent is
     * passed each time, so a new alarm replaces the previous one.
     */
    private void scheduleAlarm(long time) {
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = getPendingIntent();
        if (Build.VERSION.SDK_INT >= 23) {
            // setExactAndAllowWhileIdle can be executed while in idle mode
            alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }

    private PendingIntent getPendingIntent() {
        if (pendingIntent == null) {
            Intent intent = new Intent();
            intent.setAction(action);
            pendingIntent = PendingIntent.getBroadcast(context,
                    requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        return pendingIntent;
    }

    public class TimeTaskReceiver extends BroadcastReceiver {

        TimeTask timeTask;

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Receiver", "receiver intent,exec looper task:time：" + DateUtil.formatDate(new Date()));
            // Passing false skips the future-task branch, so an alarm run only executes a task
            // that is already due.
            timeTask.runDueTasks(false);
        }
    }

}
