/*
 * Posts a notification for a named program when the service is started with an intent whose data
 * string carries that program's name. onStartCommand loads the program through PBilgiClass and
 * continues only when it is computed, not yet read and not finished. It then builds a text from
 * the expected start and end book and page fields, creates the high-importance channel on Android
 * O and later, and posts a notification whose tap opens ProgramWidgetSecildiActivity with actionNo
 * 200 and the program name. The service keeps no state between starts and cannot be bound.
 */
package com.ralvinor.okumaarabic;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public class AlarmServisi extends Service {
    public AlarmServisi() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which a sticky restart can deliver, does nothing, and so does an intent
        // without data. The program name travels as the intent's data string, not as an extra.
        if (intent != null && intent.getDataString()!= null) {
            String prgName= intent.getDataString();
            if (!prgName.equals("")) {
                PBilgiClass pbc = new PBilgiClass(getBaseContext(), prgName);
                if (pbc.programHesaplandi && !pbc._okundu && !pbc.programBitti) {

                    String aciklama = "";
                    // When the start and end books match, the book name appears once, e.g. "X-12".
                    // Otherwise both ends are listed, e.g. "X-12 Y-3".
                    if (pbc.olmasiGerekenBasKitapName.equals(pbc.olmasiGerekenSonKitapName)) {
                        aciklama = pbc.olmasiGerekenBasKitapName + "-" + pbc.olmasiGerekenBasSayfaNo ;
                    } else {
                        aciklama = pbc.olmasiGerekenBasKitapName + "-" + pbc.olmasiGerekenBasSayfaNo + " " +
                                pbc.olmasiGerekenSonKitapName + "-" + pbc.olmasiGerekenSonSayfaNo;
                    }

                    Bitmap icon = BitmapFactory.decodeResource(getResources(),
                            R.mipmap.icon_s3_arab);
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    // Channels exist only from Android O onward, so older versions skip this block
                    // and the builder's channel ID is ignored there.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        CharSequence name = getResources().getString(R.string.app_name);
                        String Description = getResources().getString(R.string.alarm);
                        String CHANNEL_ID = "risale_channel_id_02";
                        int importance = NotificationManager.IMPORTANCE_HIGH;
                        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                        mChannel.setDescription(Description);
                        mChannel.enableLights(true);
                        mChannel.setLightColor(Color.RED);
                        mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                        mChannel.enableVibration(true);
                        if (notificationManager != null) {
                            notificationManager.createNotificationChannel(mChannel);
                        }
                    }
                    // This ID must equal the channel ID created above, or the notification is not
                    // shown on Android O and later.
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "risale_channel_id_02")
                            .setSmallIcon(R.drawable.vector_book_white)
                            .setLargeIcon(Bitmap.createScaledBitmap(icon, 128, 128, false))
                            .setTicker(prgName)
                            .setContentTitle(pbc._programAdi)
                            .setAutoCancel(true)
                            .setContentText(aciklama);

                    Intent resultIntent = new Intent(this, ProgramWidgetSecildiActivity.class);
                    resultIntent.putExtra("actionNo", 200);
                    resultIntent.putExtra("prgName", prgName);
                    resultIntent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Using the program name as the data URI makes intents for different programs
                    // differ under Intent.filterEquals. With request code 0 and
                    // FLAG_UPDATE_CURRENT, one program's PendingIntent therefore does not
                    // overwrite another's extras.
                    resultIntent.setData(Uri.parse(prgName));
                    PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    mBuilder.setContentIntent(resultPendingIntent);
                    if (notificationManager != null) {
                        // Tagging with prgName and using the fixed id 552233 gives each program
                        // one notification slot, so a repeat for the same program replaces the
                        // earlier one.
                        notificationManager.notify(prgName, 552233, mBuilder.build());
                    }

                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed. In that case
        // onStartCommand may get a null intent, which the check above handles.
        return START_STICKY;
    }
}
