/*
 * Handles an alarm broadcast whose data string is a program key. It looks the key up in the
 * GunlukProgramPrefs2 preferences and cancels the alarm through PollReceiver when the key holds no
 * value. Otherwise it loads the program's PBilgiClass: when _uyariGoster is 0 it starts
 * AlarmServisi with the same key, and when it is anything else it cancels the alarm. An intent
 * with no data string is ignored.
 */
package com.ralvinor.okumaarabic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class ProgramWidgetGuncelleReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null && intent.getDataString() != null)
        {

            SharedPreferences sharedPrefMiktar = context.getSharedPreferences
                    ("GunlukProgramPrefs2",Context.MODE_PRIVATE);
            String currentTS = intent.getDataString();
            String orjinalSS = sharedPrefMiktar.getString(currentTS,"");
            // With the default of an empty string, a key that was never stored and a key stored as
            // empty are handled the same way.
            if(orjinalSS == null || orjinalSS.equals(""))
            {
                //Programdan silindi duruyor alarm devam cancel et
                PollReceiver.cancelAlarm(context,currentTS); return;
            }
            PBilgiClass _pBilgiClassInner = new PBilgiClass(context,currentTS);
            if(_pBilgiClassInner._uyariGoster == 0)
            {
                //Servisi baslat...
                Intent svc = new Intent(context, AlarmServisi.class);

                // The key is passed on unchanged as the service intent's data.
                svc.setData(Uri.parse(currentTS));
                context.startService(svc);
            }
            else  // uyarı gösterilmeyecek, alarmı iptal et
            {
                PollReceiver.cancelAlarm(context,currentTS);
            }
        }
    }
}
