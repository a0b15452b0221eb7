/*
 * Supplies the widget's stack cards from the "WidgetPrefs" preferences. The factory loads the
 * checked sayings into widgetItems when it is created and whenever the widget's data is refreshed.
 * It then builds each card in getViewAt, reading the style settings afresh every time. Card
 * positions are indexes into the checked sayings only, and that same index is what a tap passes
 * on.
 */
package com.ralvinor.okumaarabic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds StackWidgetProvider: one card per checked saying, styled like VecizeWidget.
 */
public class StackWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // The intent is not read, so every widget shows the same checked sayings.
        return new StackRemoteViewsFactory(getApplicationContext());
    }

    static class StackRemoteViewsFactory implements RemoteViewsFactory {
        private final Context context;
        private final List<WidgetItem> widgetItems = new ArrayList<>();

        StackRemoteViewsFactory(Context context) {
            this.context = context;
        }

        @Override
        public void onCreate() {
            onDataSetChanged();
        }

        @Override
        public void onDataSetChanged() {
            SharedPreferences wPref = context.getSharedPreferences("WidgetPrefs", Context.MODE_PRIVATE);
            widgetItems.clear();
            // Sayings are stored under indexed keys from 0 to WidgetCount - 1; when no count is
            // stored, the stack stays empty.
            int toplamSoz = wPref.getInt("WidgetCount", 0);
            for (int i = 0; i < toplamSoz; i++) {
                // Only checked sayings are kept, so positions shift: with four sayings and only 1
                // and 3 checked, position 1 is saying 3.
                if (wPref.getBoolean("WidgetChecked" + i, false))
                    widgetItems.add(new WidgetItem(wPref.getString("WidgetVecize" + i, ""), wPref.getString("WidgetMehaz" + i, "")));
            }
        }

        @Override
        public void onDestroy() {
            widgetItems.clear();
        }

        @Override
        public int getCount() {
            return widgetItems.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            // Style settings are read for every card, so a change of size or colour shows on the
            // next redraw without reloading the items.
            SharedPreferences wPref = context.getSharedPreferences("WidgetPrefs", Context.MODE_PRIVATE);
            int textSize = wPref.getInt("WidgetTextSize4", context.getResources().getInteger(R.integer.widgetFontSize));
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.stack_widget_item);
            rv.setTextViewText(R.id.tv_stackWidgetVecize, widgetItems.get(position).text1);
            rv.setTextViewText(R.id.tv_stackWidgetMehaz, widgetItems.get(position).text2);
            rv.setFloat(R.id.tv_stackWidgetVecize, "setTextSize", textSize);
            // Integer arithmetic: a size of 20 gives 12 for the source line, and a size of 18
            // gives 10.
            rv.setFloat(R.id.tv_stackWidgetMehaz, "setTextSize", textSize * 3 / 5);
            rv.setInt(R.id.tv_stackWidgetVecize, "setGravity", wPref.getInt("widgetAlignment", Gravity.LEFT));
            rv.setInt(R.id.ll_stackWidgetItem, "setBackgroundResource",
                    OkumaBaseActivity.widgetBackTransDrawableDon(wPref.getInt("WidgetTextBackColorNo", 0)));
            // WidgetDuzenleActivity opens at this position among the checked sayings.
            rv.setOnClickFillInIntent(R.id.ll_stackWidgetItem, new Intent().putExtra("stackSeciliSira", position));
            return rv;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null lets the widget host show its default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are just positions, which change whenever the checked set changes.
            return false;
        }
    }
}
