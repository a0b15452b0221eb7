/*
 * Home-screen widget that shows one saved saying and its source from the WidgetPrefs preferences,
 * with next and previous buttons cycling through the entries marked as checked. A next or previous
 * click arrives in onReceive, which sets nextMi and calls onUpdate for every instance of this
 * widget. onUpdate asks seciliSiraAl for the next checked index, fills the layout and stores the
 * new index back as WidgetSira. The middle buttons open WidgetDuzenleActivity.
 */
package com.ralvinor.okumaarabic;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;

public class VecizeWidget extends AppWidgetProvider
{
	/**
	 * onReceive matches incoming clicks on these action strings, so the buttons and onReceive must
	 * use the same values.
	 */
	public static String ACTION_WIDGET_RECEIVER_NEXT = "ReceiveWidgetNext";
	public static String ACTION_WIDGET_RECEIVER_PREV = "ReceiveWidgetPrev";
	SharedPreferences wPref;
	/**
	 * Step direction for seciliSiraAl; onReceive sets it before calling onUpdate.
	 */
	boolean nextMi;
	/**
	 * Counts the entries seciliSiraAl has tested; onUpdate reads it to tell whether a checked
	 * entry was found.
	 */
	int say = 0;
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		Intent intent = new Intent(context, VecizeWidget.class);
		intent.setAction(ACTION_WIDGET_RECEIVER_NEXT);
		// Both broadcast PendingIntents use request code 0, but their actions differ, so they stay
		// separate.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		Intent intent2 = new Intent(context, VecizeWidget.class);
		intent2.setAction(ACTION_WIDGET_RECEIVER_PREV);
		PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 0, intent2, PendingIntent.FLAG_IMMUTABLE);
		
		PendingIntent pendingIntentOrta = PendingIntent.getActivity(context, 0,
		        new Intent(context, WidgetDuzenleActivity.class), PendingIntent.FLAG_IMMUTABLE);
		wPref = context.getSharedPreferences("WidgetPrefs", Context.MODE_PRIVATE);
		int color = wPref.getInt("WidgetTextBackColorNo",0);
		int toplamSoz = wPref.getInt("WidgetCount", 0);
		say = 0;
		// Index shown last time; each instance in the loop steps on from the index the previous
		// one used.
		int iSira = wPref.getInt("WidgetSira", 0);
		for (int i = 0; i < appWidgetIds.length; i++) {
			int appWidgetId = appWidgetIds[i];
			// Get the layout for the App Widget and attach an on-click listener
			// to the button
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.vecize_widget2);
			views.setOnClickPendingIntent(R.id.ib_vecizeWidgetNext, pendingIntent);
			views.setOnClickPendingIntent(R.id.img_vecizeWidgetEskiSonraki, pendingIntent);
			views.setOnClickPendingIntent(R.id.ib_vecizeWidgetPrev, pendingIntent2);
			views.setOnClickPendingIntent(R.id.img_vecizeWidgetEskiOnceki, pendingIntent2);
			views.setOnClickPendingIntent(R.id.ib_vecizeWidgetOrta, pendingIntentOrta);
			views.setOnClickPendingIntent(R.id.img_vecizeWidgetEskiOrta, pendingIntentOrta);
			// Called once per instance, so a second widget shows the entry one step past the first
			// one's.
			iSira = seciliSiraAl(iSira, toplamSoz);
			// Only one of the three text views stays visible; any value other than LEFT or CENTER
			// selects the right-aligned view.
			int align = wPref.getInt("widgetAlignment",Gravity.LEFT);
			int textviewResourceId;
			if (align ==Gravity.LEFT) {
				views.setViewVisibility(R.id.widget_textviewOrta,View.GONE);
				views.setViewVisibility(R.id.widget_textviewSag,View.GONE);
				textviewResourceId = R.id.widget_textviewSol;
			}
			else if (align ==Gravity.CENTER) {
				views.setViewVisibility(R.id.widget_textviewSol,View.GONE);
				views.setViewVisibility(R.id.widget_textviewSag,View.GONE);
				textviewResourceId = R.id.widget_textviewOrta;
			}
			else {
				views.setViewVisibility(R.id.widget_textviewOrta,View.GONE);
				views.setViewVisibility(R.id.widget_textviewSol,View.GONE);
				textviewResourceId = R.id.widget_textviewSag;
			}
			views.setViewVisibility(textviewResourceId,View.VISIBLE);
			int intTextSize = wPref.getInt("WidgetTextSize4", context.getResources().getInteger(R.integer.widgetFontSize));
			// say reaches toplamSoz only when every entry was tested and none is checked, so an
			// empty list or no checked entry shows the default text.
			if (toplamSoz == 0 || say>= toplamSoz) {
				views.setTextViewText(textviewResourceId,"Bismillah her hayrın başıdır.\n(Programda menüden \"MetniKullan\"dan vecizenizi seçin)");
				views.setTextViewText(R.id.widget_textviewMehaz, "Sözler-5");
			}
			else {
				views.setTextViewText(textviewResourceId,wPref.getString("WidgetVecize"+iSira, ""));
				views.setTextViewText(R.id.widget_textviewMehaz,wPref.getString("WidgetMehaz"+iSira,""));

				// Only the first instance's index is saved, so the next click starts from it.
				if (i == 0) {
					SharedPreferences.Editor editor = wPref.edit();
					editor.putInt("WidgetSira", iSira);
					editor.apply();
				}
			}
			views.setFloat(textviewResourceId,"setTextSize",intTextSize);
			// Integer math gives the source text three fifths of the main size, e.g. 18 gives 54 /
			// 5 = 10.
			views.setFloat(R.id.widget_textviewMehaz,"setTextSize",intTextSize * 3 / 5);
			views.setInt(R.id.linearLayoutVecizeWidget, "setBackgroundResource", OkumaBaseActivity.widgetBackTransDrawableDon(color));
			// Tell the AppWidgetManager to perform an update on the current app
			// widget
			appWidgetManager.updateAppWidget(appWidgetId, views);
			// Cleared after each instance, so later calls step backward unless onReceive sets it
			// again.
			nextMi = false;
		}
	}
	
	// Finds the next (or previous) checked entry, wrapping around the list
	int seciliSiraAl(int iSira, int toplamSoz) {
		// Each unchecked entry tested raises say. Example: toplamSoz 3, iSira 2, forward: 3 wraps
		// to 0, and if entry 0 is unchecked, entry 1 is tested next.
		say=0;
		if (toplamSoz>0) {
			if (nextMi) {
				iSira++;
				while (say<toplamSoz) {
					if (iSira >= toplamSoz) iSira = 0;
					if (wPref.getBoolean("WidgetChecked" + iSira, false)) return iSira;
					iSira++;
					say++;
				}
				return iSira;
			}
			else {
				iSira--;
				while (say<toplamSoz) {
					if (iSira < 0) iSira = toplamSoz - 1;
					if (wPref.getBoolean("WidgetChecked" + iSira, false)) return iSira;
					iSira--;
					say++;
				}
				return iSira;
			}
		}
		else return iSira ;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action!=null && (action.equals(ACTION_WIDGET_RECEIVER_NEXT) || action.equals(ACTION_WIDGET_RECEIVER_PREV))) {
        	nextMi = (action.equals(ACTION_WIDGET_RECEIVER_NEXT));

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context.getPackageName(), VecizeWidget.class.getName());
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            onUpdate(context, appWidgetManager ,appWidgetIds);
        }
        // The base class still handles the standard widget broadcasts, which call onUpdate without
        // setting nextMi.
        super.onReceive(context, intent);
    }

}
