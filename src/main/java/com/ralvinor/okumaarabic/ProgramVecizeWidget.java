/*
 * A home-screen widget that shows a list whose rows come from ListWidgetService, with a separate
 * adapter intent for each widget id. Each onUpdate re-arms an hourly alarm aimed at
 * ProgramWidgetUpdateAlarmReceiver and rebuilds the RemoteViews of every widget id it is given. A
 * tap on a row comes back to this provider as a SEC_ACTION broadcast. onReceive turns that
 * broadcast into a launch of ProgramWidgetSecildiActivity, carrying the program name and an action
 * number.
 */
package com.ralvinor.okumaarabic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Calendar;

/**
 * Implementation of App Widget functionality.
 */
public class ProgramVecizeWidget extends AppWidgetProvider
{
    /**
     * Action string that marks row-click broadcasts; onReceive acts only on intents that carry it
     * and passes everything else to the base provider.
     */
    public static final String SEC_ACTION = "com.example.android.program_widget.SEC_ACTION";
    public static final String EXTRA_ITEM = "com.example.android.program_widget.EXTRA_ITEM";
    /**
     * Keys under which onReceive reads the row's action number and program name from the clicked
     * intent, after the row's fill-in intent has been merged into the template.
     */
    public static final String EXTRA_ITEM_ELEMAN_NO = "com.example.android.program_widget.ELEMAN_NO";
    public static final String EXTRA_PROGRAM_ADI = "com.example.android.program_widget.PROGRAM_ADI";
    @Override
    public void onDeleted(Context context, int[] appWidgetIds)
    {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        Log.d("aaa","programWidget  onUpdate");
        // The alarm is re-armed on every update, and the PendingIntent is the same each time
        // (request code 0, same target), so AlarmManager replaces the previous schedule instead of
        // adding a second one.
        ProgramVecizeWidget.programWidgetUpdateAlarmKur(context);
        for(int i= 0; i < appWidgetIds.length; i++)
        {
           appWidgetManager.updateAppWidget(appWidgetIds[i], updateWidgetListView(context,
                                            appWidgetIds[i]));
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
    /**
     * Builds the widget layout for one widget id: it binds the list to ListWidgetService, sets the
     * view shown when the list is empty, and sets a click template whose broadcasts come back to
     * this class.
     */
    private RemoteViews updateWidgetListView(Context context, int idW)
    {
        Log.d("aaa","updateWidgetListView");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.program_widget);
        // widgette Bağlı Intent Service
        Intent svcIntent= new Intent(context, ListWidgetService.class);

        // Widget id'si hem extra olarak hem de intent verisine eklenir,
        // böylece her widget için ayrı bir intent oluşur
        svcIntent .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, idW);
        // Extras do not count when intents are compared for equality, so the id is also folded
        // into the data URI; without it every widget would share one adapter intent.
        svcIntent.setData(Uri.parse(svcIntent .toUri(Intent.URI_INTENT_SCHEME)));
        remoteViews.setRemoteAdapter(idW, R.id.lv_program_widget,
                svcIntent);

        // When the adapter reports zero rows, tv_prg_widget_bos is shown in place of the list.
        remoteViews.setEmptyView(R.id.lv_program_widget, R.id.tv_prg_widget_bos);

        // liste elemanlarına tıklanınca SEC_ACTION ile bu sınıfa yayın gönderilir
        Intent clickIntentTemplate = new Intent(context,
                ProgramVecizeWidget.class);
        clickIntentTemplate.setAction(SEC_ACTION);
        clickIntentTemplate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, idW);
        clickIntentTemplate.setData(Uri.parse(clickIntentTemplate.toUri(Intent.URI_INTENT_SCHEME)));
        // FLAG_MUTABLE lets the system merge each row's fill-in extras into this template, and
        // FLAG_UPDATE_CURRENT refreshes the extras. The request code is 0 for every widget, so the
        // data URI set above is what keeps the templates of different widgets apart.
        PendingIntent clickPendingIntentTemplate = PendingIntent.getBroadcast(context,
                0,
                clickIntentTemplate,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        remoteViews.setPendingIntentTemplate(R.id.lv_program_widget,
                clickPendingIntentTemplate);
        return remoteViews;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(context);

        String action = intent.getAction();
        // SEC_ACTION is checked before the super call, and the super call still runs afterwards,
        // so the standard widget broadcasts keep reaching onUpdate and onDeleted.
        if (action != null && action.equals(SEC_ACTION)) {

            int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            // A missing action number arrives as -1, which the launched activity's switch does not
            // match.
            int elemanNo = intent.getIntExtra(EXTRA_ITEM_ELEMAN_NO, -1);
            String prgName = intent.getStringExtra(EXTRA_PROGRAM_ADI);
            Intent prgWidgeSecinti = new Intent(context,ProgramWidgetSecildiActivity.class);

            // NEW_TASK is required here because the activity is started from a receiver context,
            // not from an activity.
            prgWidgeSecinti.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            prgWidgeSecinti.putExtra("prgName",prgName);
            prgWidgeSecinti.putExtra("actionNo",elemanNo);
            context.startActivity(prgWidgeSecinti);
        }
        super.onReceive(context, intent);
    }


    /**
     * Schedules a repeating broadcast to ProgramWidgetUpdateAlarmReceiver at one minute past the
     * next hour, then every 3,600,000 ms. RTC alarms do not wake the device, so an alarm that
     * falls due while the device sleeps is delivered when it next wakes.
     */
    static void programWidgetUpdateAlarmKur(Context context)
    {
        Calendar calendar = Calendar.getInstance();
        Intent intent = new Intent(context, ProgramWidgetUpdateAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast( context, 0,
                intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // For example, at 14:37 the first alarm is set for 15:01:00, and at 23:20 it moves to the
        // next day at 00:01:00.
        if(calendar.get(Calendar.HOUR_OF_DAY) == 23)
        {
            calendar.add(calendar.DAY_OF_YEAR, 1);
            calendar.set(calendar.HOUR_OF_DAY, 0);
        }
        else
        {
            calendar.add(calendar.HOUR_OF_DAY, 1);
        }
        calendar.set(calendar.MINUTE, 1);
        calendar.set(calendar.SECOND, 0);
        alarmManager.setRepeating(AlarmManager.RTC,
                calendar.getTimeInMillis(),
                1000*60*60, // 1  saatde bir güncellensin
                pendingIntent);
    }
}
