/*
 * Supplies the rows of a collection widget that lists reading programs. populateListItem reads the
 * space-separated program names from shared preferences and keeps those whose _widgetGoster is 0.
 * It runs on creation and on every data-set change. For each row, getViewAt reloads the program
 * through PBilgiClass and restarts a finished, repeating program. It then shows one of three
 * states: not yet calculated, finished, or the current page range with a checkbox. Each tappable
 * view carries a fill-in intent with the program name and a per-view ELEMAN_NO.
 */
package com.ralvinor.okumaarabic;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;

class ListWidgetProvider implements RemoteViewsService.RemoteViewsFactory {

    private Context context;
    private List<String> listItemList;

    ListWidgetProvider(Context context, Intent intent) {
        this.context = context;
        intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    /**
     * An empty preference splits to a single "" element, so the check on element 0 yields an empty
     * list. One PBilgiClass is reused by changing programName and calling fieldDoldur for each
     * name.
     */
    private void populateListItem() {
        String programKitaplarStr = context.getSharedPreferences("GunlukProgramPrefs2", Context.MODE_PRIVATE)
                .getString("OkumaProgramKitaplar2", "");
        String[] programKitaplar = programKitaplarStr.split(" ");
        PBilgiClass pbc = new PBilgiClass(context);
        listItemList = new ArrayList<>();

        if (!programKitaplar[0].equals("")) {
            for (String aPrograms : programKitaplar) {
                pbc.programName = aPrograms;
                pbc.fieldDoldur();
                if (pbc._widgetGoster == 0) {
                    listItemList.add(aPrograms);
                }
            }
        }
    }

    /**
     * onCreate and onDataSetChanged both rebuild the list from scratch, so preference changes show
     * up on the next refresh.
     */
    @Override
    public void onCreate() {
        populateListItem();
    }


    @Override
    public void onDataSetChanged() {
        populateListItem();
    }

    @Override
    public void onDestroy() {
        listItemList.clear();
    }

    @Override
    public int getCount() {
        return listItemList.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Guards against a position left over from before a refresh shrank the list.
        if (position >= listItemList.size()) return null;

        RemoteViews remoteViews;

        String programName = listItemList.get(position);
        String programInfo;

        PBilgiClass pbc = new PBilgiClass(context, programName);

        // A finished program marked for repeat is restarted and then loaded again, so the row
        // below shows the new state.
        if (pbc.programBitti) {
            if (pbc._programTekrarla) {
                pbc.programiYenidenBaslat(); // program takibini yenilemek için kullanıyoruz.
                pbc = new PBilgiClass(context, programName);
            }
        }

        // Construct the RemoteViews object
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.program_widget_item);
        remoteViews.setTextViewText(R.id.tv_program_widget1, pbc._programAdi);

        // Before calculation and after completion the checkbox is hidden and gets no fill-in
        // intent. Only the running state makes it visible and tappable.
        if (!pbc.programHesaplandi) { //Program henüz hesaplanmamış
            programInfo = context.getString(R.string.kitap_sec_activity_6);
            remoteViews.setImageViewResource(R.id.imb_programWidget, R.drawable.vector_check_box);
            remoteViews.setViewVisibility(R.id.imb_programWidget, View.INVISIBLE);

        } else if (pbc.programBitti) { //Program bitmiş
            programInfo = context.getString(R.string.kitap_sec_activity_7);
            remoteViews.setImageViewResource(R.id.imb_programWidget, R.drawable.vector_checkbox_closed);
            remoteViews.setViewVisibility(R.id.imb_programWidget, View.INVISIBLE);
        } else { // program hesaplanmış

            remoteViews.setViewVisibility(R.id.imb_programWidget, View.VISIBLE);

            if (pbc._okundu) remoteViews.setImageViewResource(R.id.imb_programWidget,R.drawable.vector_checkbox_closed);
            else remoteViews.setImageViewResource(R.id.imb_programWidget,R.drawable.vector_check_box);

            // Example: from Kitap 12 to Kitap 20 shows "Kitap 12 - 20"; a range spanning two books
            // names both.
            if (!pbc.olmasiGerekenBasKitapName.equals(pbc.olmasiGerekenSonKitapName)) //farklı kitap okumalı ise
                programInfo = pbc.olmasiGerekenBasKitapName + " " + pbc.olmasiGerekenBasSayfaNo + " - " +
                        pbc.olmasiGerekenSonKitapName + " " + pbc.olmasiGerekenSonSayfaNo;
            else //Aynı kitap okumalı ise
                programInfo = pbc.olmasiGerekenBasKitapName + " " + pbc.olmasiGerekenBasSayfaNo + " - " +
                        pbc.olmasiGerekenSonSayfaNo;

            // ELEMAN_NO tells the views apart: 300 for the checkbox, 100 for the title and 200 for
            // the info text. All three also carry the position and the program name.
            Bundle extras = new Bundle();
            extras.putInt("com.example.android.program_widget.EXTRA_ITEM", position);
            Intent fillInIntent = new Intent();
            extras.putInt("com.example.android.program_widget.ELEMAN_NO", 300);
            extras.putString("com.example.android.program_widget.PROGRAM_ADI", pbc.programName);
            fillInIntent.putExtras(extras);
            remoteViews.setOnClickFillInIntent(R.id.imb_programWidget, fillInIntent);
        }
        remoteViews.setTextViewText(R.id.bt_programWidget, programInfo);


        Bundle extras = new Bundle();
        extras.putInt("com.example.android.program_widget.EXTRA_ITEM", position);
        Intent fillInIntent = new Intent();
        extras.putInt("com.example.android.program_widget.ELEMAN_NO", 100);
        extras.putString("com.example.android.program_widget.PROGRAM_ADI", pbc.programName);
        fillInIntent.putExtras(extras);
        remoteViews.setOnClickFillInIntent(R.id.tv_program_widget1, fillInIntent);

        Bundle extras1 = new Bundle();
        extras1.putInt("com.example.android.program_widget.EXTRA_ITEM", position);
        Intent fillInIntent1 = new Intent();
        extras1.putInt("com.example.android.program_widget.ELEMAN_NO", 200);
        extras1.putString("com.example.android.program_widget.PROGRAM_ADI", pbc.programName);
        fillInIntent1.putExtras(extras1);
        remoteViews.setOnClickFillInIntent(R.id.bt_programWidget, fillInIntent1);

        return remoteViews;
    }

    /**
     * Returning null lets the widget host use its default loading view.
     */
    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    /**
     * One type, because every row inflates program_widget_item.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Ids are just positions, and the list can be rebuilt in a new order, so they are not declared
     * stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }
}
