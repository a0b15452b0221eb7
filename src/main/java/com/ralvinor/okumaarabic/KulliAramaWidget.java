package com.ralvinor.okumaarabic;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

/**
 * Implementation of App Widget functionality.
 */
public class KulliAramaWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // There may be multiple widgets active, so update all of them
        final int N = appWidgetIds.length;

        Intent kAramaIntent = new Intent(context, KulliAramaTabbedActivity.class);
        // The data URI differs from the speech intent's, so the two PendingIntents stay distinct
        // even though both use request code 0 and the same target activity; without it the second
        // would reuse the first.
        kAramaIntent.setData(Uri.parse("kAramaWidgetCagirdi"));

        //PendingIntents
        PendingIntent pendingIntent_K_arama = PendingIntent.getActivity(context, 0, kAramaIntent, PendingIntent.FLAG_IMMUTABLE);

        // Opens the same activity as the search intent; only the data string tells the activity
        // the speech button was pressed.
        Intent widgetSpeechWIntent = new Intent(context, KulliAramaTabbedActivity.class);
        widgetSpeechWIntent.setData(Uri.parse("widgetSpeechCagirdi"));
        PendingIntent pendingIntent_Speech = PendingIntent.getActivity(context, 0, widgetSpeechWIntent, PendingIntent.FLAG_IMMUTABLE);


        // Every widget instance gets the same two PendingIntents; the loop only rebuilds the
        // layout per id.
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];

            // Construct the RemoteViews object
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.kulli_arama_widget);


            // Widget metinleri için tıklama işleyicileri
            views.setOnClickPendingIntent(R.id.tv_widgetKAra, pendingIntent_K_arama);

            // Arama butonu için tıklama işleyiciyi ayarla
            views.setOnClickPendingIntent(R.id.imb_kAramaWidgetSearch, pendingIntent_K_arama);

            // Konuşma butonu için tıklama işleyiciyi ayarla
            views.setOnClickPendingIntent(R.id.imb_kAramaWidgetSpeech, pendingIntent_Speech);

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

}
