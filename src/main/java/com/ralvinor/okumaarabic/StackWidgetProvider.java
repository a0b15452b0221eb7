/*
 * Binds each placed widget's StackView to StackWidgetService and gives all its rows one shared
 * click template.
 */
package com.ralvinor.okumaarabic;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

/**
 * Home-screen widget showing the checked sayings of "WidgetPrefs" in a StackView; a tap opens
 * WidgetDuzenleActivity at the tapped saying.
 */
public class StackWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // One template serves all widgets. It is mutable so that each row's fill-in intent can add
        // its position before WidgetDuzenleActivity opens.
        PendingIntent sablon = PendingIntent.getActivity(context, 0, new Intent(context, WidgetDuzenleActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        for (int appWidgetId : appWidgetIds) {
            Intent intent = new Intent(context, StackWidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // The data keeps the intents of different widgets apart.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.stack_widget);
            views.setRemoteAdapter(R.id.stack_view, intent);
            // Shown in place of the stack while the service reports no items.
            views.setEmptyView(R.id.stack_view, R.id.tv_stackWidgetBos);
            views.setPendingIntentTemplate(R.id.stack_view, sablon);
            // Each widget id gets its own RemoteViews, carrying its own service intent.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
