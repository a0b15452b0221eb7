/*
 * Handles a note alarm broadcast whose data string names a note. If the note still has a stored
 * entry and its warning flag is 0, it starts AlarmServisi for that note and, from KitKat on,
 * schedules the next alarm through PollReceiver. Otherwise the alarm for that data string is
 * cancelled.
 */
package com.ralvinor.okumaarabic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

public class NotAlarmReceiver extends BroadcastReceiver  {

    @Override
    public void onReceive(Context context, Intent arg1) {
        if(arg1 != null && arg1.getDataString() != null) {
            SharedPreferences shPrefs = context.getSharedPreferences("GunlukProgramPrefs2", Context.MODE_PRIVATE);
            String dString = arg1.getDataString();
            // The empty default means the note no longer has an entry in these preferences.
            String notAlias = shPrefs.getString(dString, "");
            if(!notAlias.equals("")) {
                PBilgiClass pBilgi = new PBilgiClass(context, dString);
                if (pBilgi._uyariGoster == 0) {
                    Intent intent = new Intent(context, AlarmServisi.class);
                    intent.setData(Uri.parse(dString));
                    context.startService(intent);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        PollReceiver.alarmKur(context, dString);
                } else {
                    PollReceiver.cancelAlarm(context, dString);
                }
            }
            else {  // note could be deleted
                PollReceiver.cancelAlarm(context, dString);
            }
        }
    }


}
