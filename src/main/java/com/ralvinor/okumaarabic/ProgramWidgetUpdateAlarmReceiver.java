/*
 * Runs on each broadcast, such as the hourly alarm set by ProgramVecizeWidget, and asks every
 * placed ProgramVecizeWidget to re-query the rows of its list view without rebuilding the rest of
 * the layout.
 */
package com.ralvinor.okumaarabic;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ProgramWidgetUpdateAlarmReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, ProgramVecizeWidget.class));
            appWidgetManager.notifyAppWidgetViewDataChanged( appWidgetIds, R.id.lv_program_widget);
        }

    }
}
