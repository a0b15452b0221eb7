/*
 * Keeps one daily alarm per reading program, keyed by the program name. alarmKur reads the
 * program's reminder hour and minute through PBilgiClass and sets the next occurrence, and
 * cancelAlarm removes it. scheduleAlarms walks the stored program list and does one or the other
 * for each program. The boot broadcast is handled here because alarms are lost on reboot.
 */
package com.ralvinor.okumaarabic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.Calendar;

/**
 * Daily reminders of the reading programs: the alarm of a program fires NotAlarmReceiver with the
 * program key as data. After a reboot all of them are set again.
 */
public class PollReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast is ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
            scheduleAlarms(context, true);
    }

    private static PendingIntent alarmIntent(Context ctx, String programKey) {
        // Using the program key as data makes each program's intent distinct, so all programs can
        // share request code 0 without one PendingIntent replacing another. cancelAlarm builds an
        // equal intent, so it matches the one set here.
        Intent intent = new Intent(ctx, NotAlarmReceiver.class).setData(Uri.parse(programKey));
        return PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Sets the program's alarm at its next reminder time. On KitKat and later the alarm is one-shot
     * and NotAlarmReceiver sets it again when it fires.
     */
    static void alarmKur(Context ctx, String programKey) {
        PBilgiClass pBilgi = new PBilgiClass(ctx);
        pBilgi.programName = programKey;
        // Loads this program's fields, including the reminder hour and minute.
        pBilgi.fieldDoldur();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, pBilgi._uyariSaat);
        calendar.set(Calendar.MINUTE, pBilgi._uyariMin);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time not later than now moves to the next day: a reminder at 08:30 set at 09:00 fires
        // tomorrow at 08:30, and so does one set at exactly 08:30.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis())
            calendar.add(Calendar.DAY_OF_YEAR, 1);

        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = alarmIntent(ctx, programKey);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
        // Exact alarms need the user's consent from Android 12 on; without it the time is inexact.
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms())
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
        else
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
    }

    static void cancelAlarm(Context ctx, String programKey) {
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent(ctx, programKey));
    }

    // Sets or cancels the alarm of every program by its reminder switch; setting again replaces it.
    static void scheduleAlarms(Context ctx, boolean force) {
        // Program keys are stored in one string, separated by single spaces.
        String programlar = ctx.getSharedPreferences("GunlukProgramPrefs2", Context.MODE_PRIVATE)
                .getString("OkumaProgramKitaplar2", "");
        // With no programs stored, nothing is set or cancelled.
        if (programlar.equals("")) return;
        // One PBilgiClass is reused; fieldDoldur refills it for each key before its switch is
        // read.
        PBilgiClass pBilgi = new PBilgiClass(ctx);
        for (String programKey : programlar.split(" ")) {
            pBilgi.programName = programKey;
            pBilgi.fieldDoldur();
            // A value of 0 turns the reminder on; any other value cancels the alarm.
            if (pBilgi._uyariGoster == 0) alarmKur(ctx, programKey);
            else cancelAlarm(ctx, programKey);
        }
    }
}
