/*
 * Shows stored book bookmarks in three tabs and lets the user edit, delete (with undo), jump to or
 * hand back a bookmark. Each chosen action goes back to the calling screen as a result intent.
 * Bookmarks live in the "OkumaIsarets4" preferences, keyed as name@date with '='-joined field
 * values. Bookmark groups live in "OkumaPrefs" under "kisaretGrups2" as one '&'-joined string.
 * prepareDatas reads both stores into sorted lists and a group map, mapToAdapter wraps the lists
 * in adapters, and fragmentlariYenile pushes the adapters into whichever tab fragments the pager
 * has created. Edits, deletions, undo and new groups write preferences first and then rerun that
 * three-step rebuild.
 */
package com.ralvinor.okumaarabic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.ralvinor.okumaarabic.genel.ListViewType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The overridden communicator methods below are this activity's side of KisaretCommunicator: they
 * refill the tab fragments' adapters, hand out the group list or start a new bookmark.
 */
public class KitapIsaretTabbedActivity extends OkumaBaseActivity implements KisaretCommunicator{
    ViewPager vp;
    ViewPagerAdapter viewPagerAdapter;
    SharedPreferences mOkumaSettings;
    SharedPreferences kitapIsaretler;
    KisaretIlkListFragment kisaretIlkListFragment;
    KisaretIkinciListFragment kisaretIkinciListFragment;

    RelativeLayout mainLayout;
    /**
     * Static, so it is shared by every instance; each onCreate reassigns it according to actionNo.
     */
    static String[] menuArray;
    /**
     * File name of the open book from the "fName" extra. An empty string means no book is open,
     * which changes the tab titles and what the second list holds.
     */
    String dosyaName;
    String kName;
    /**
     * Index number of the current reading position. It is written as field 2 of a new bookmark and
     * sent back as "yeni_indxNo" by isaretiDegistir.
     */
    int indxNo=0;
    int siraNo=0;
    int cagiranSwNo;
    /**
     * Row position of the last tapped item, read later by the menu callback; itemUzunGrupPos adds
     * the group position for rows in the group tab.
     */
    int itemUzunPos=0;
    /**
     * Snapshot of every stored bookmark, taken by the latest prepareDatas call.
     */
    Map<String, ?> isarets;
    Iterator<String> it;
    /**
     * Key (name@date) of the bookmark to highlight. mapToAdapter sets it to null after its first
     * use.
     */
    String isaretAdi;
    /**
     * Page and index title of the current position, copied into fields 3 and 4 of a new bookmark.
     */
    String sayfaNo;
    String fihristAdi;
    /**
     * Row of the highlighted bookmark in list 1 and list 2, or -1 when it is not in that list.
     */
    int adaptSecilen1;
    int adaptSecilen2;

    /**
     * User group names in stored order. The default group label is not among them.
     */
    List<String> isaretGruplari;
    /**
     * Spinner entries: the default label at index 0, then isaretGruplari shifted by one, so a
     * group's spinner index is its list index + 1.
     */
    String [] isaretGrups;
    ArrayAdapter<String> grupSpinnerAdapter;

    /**
     * Group name to its bookmarks, in list-1 order. Bookmarks whose group is not a named group
     * appear under no key.
     */
    HashMap<String, List<ListViewType>> f_gruplu;
    List<ListViewType> f2_tafsilatType;
    List<ListViewType> f_tafsilatType;

    ArrayAdapter<ListViewType> adapt;
    ArrayAdapter<ListViewType> adapt2;
    ExpandableListAdapter grupAdapter;

    /**
     * 0 or 2 selects the three-entry menu; any other value adds a fourth entry that reaches
     * isaretiDegistir.
     */
    int actionNo;
    int itemUzunGrupPos=-1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kitap_isaret_main);
        mainLayout=(RelativeLayout) findViewById(R.id.k_isaret_main_layout);
        // With actionNo 0 or 2 the menu has no index 3, so menu case 3 cannot be chosen.
        this.actionNo = getIntent().getIntExtra("actionNo", 0);
        if (actionNo == 0 || actionNo == 2)
            menuArray = getResources().getStringArray(R.array.duzenle_git_sil);
        else
            menuArray = getResources().getStringArray(R.array.duzenle_git_sil_degis);
        // fName must be present: equals is called on it throughout.
        this.dosyaName = getIntent().getStringExtra("fName");
        this.kName = getIntent().getStringExtra("kName");
        this.indxNo = getIntent().getIntExtra("indxNo", 0);
        this.siraNo = getIntent().getIntExtra("siraNo", 0);
        this.isaretAdi = getIntent().getStringExtra("isaretAdi");
        this.sayfaNo = getIntent().getStringExtra("sayfaNo");
        this.fihristAdi = getIntent().getStringExtra("fihristAdi");
        this.cagiranSwNo = getIntent().getIntExtra("swNo", 1);


        // The three tabs are added in a fixed order that must match the pager positions 0, 1 and 2
        // in ViewPagerAdapter.
        TabLayout tabLayout = findViewById(R.id.tab_layout);

        TabLayout.Tab tab = tabLayout.newTab();
        if (dosyaName.equals("")) tab.setText(R.string.kitap_isaret_tabbed_activity_1);
        else tab.setText(R.string.kitap_isaret_tabbed_activity_2);
        tabLayout.addTab(tab);

        tab = tabLayout.newTab();
        String title;
        if (dosyaName.equals("")) tab.setText(R.string.kitap_isaret_tabbed_activity_3);
        else {
            // When a book is open, the second tab is titled with the quoted book name.
            title = "\"" + kName + "\" " + getResources().getString(R.string.kitap_isaret_tabbed_activity_4);
            tab.setText(title);
        }
        tabLayout.addTab(tab);

        tab = tabLayout.newTab();
        tab.setText(R.string.kitap_isaret_tabbed_activity_12);
        tabLayout.addTab(tab);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);



        vp = (ViewPager) findViewById(R.id.vp_kitap_isaret_main);
        // The tab count is passed in so that the pager has exactly one page per tab.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        vp.setAdapter(viewPagerAdapter);
        // Swipes move the selected tab, and the listener below moves the pager when a tab is
        // tapped, keeping the two in step.
        vp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                vp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Both preference stores must be loaded before prepareDatas, which reads each of them.
        kitapIsaretler = getSharedPreferences("OkumaIsarets4", 0);
        mOkumaSettings = getSharedPreferences("OkumaPrefs", 0);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Data and adapters are built here. Fragments receive the adapters later, through the
        // communicator calls.
        prepareDatas();
        mapToAdapter();

        // When a book is given, the screen opens on that book's own tab.
        if(!dosyaName.equals("")) vp.setCurrentItem(1);

    }

    /**
     * Rebuilds the group lists from the stored string. An empty string yields no groups rather
     * than one empty name. Example: "A&B" gives isaretGruplari [A, B] and isaretGrups [default
     * label, A, B]. It also resets f_gruplu for prepareDatas to refill, and makes a new spinner
     * adapter, so any spinner still holding the old adapter must be given the new one.
     */
    void gruplariCek() {
        String tempStr;
        String[] tempStrArray;
        tempStr = mOkumaSettings.getString("kisaretGrups2", "");
        isaretGruplari = new ArrayList<>();
        f_gruplu = new HashMap<>();

        if (!tempStr.equals("")) {
            tempStrArray = tempStr.split("&");
            Collections.addAll(isaretGruplari, tempStrArray);
        }

        isaretGrups = new String[isaretGruplari.size() + 1];
        isaretGrups[0] = getResources().getString(R.string.kitap_isaret_tabbed_activity_14);
        for (int i = 0; i < isaretGruplari.size(); i++) {
            isaretGrups[i + 1] = isaretGruplari.get(i);
        }

        grupSpinnerAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, isaretGrups);
        grupSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
    }

    /**
     * Rebuilds every list from scratch on each call. Each entry is inserted at the position
     * listeSiraliEkle returns for its sort key, which is its nickname (field 6) or the whole key
     * when the nickname is empty. Field 2 is parsed as an int index number.
     */
    void prepareDatas() {
        isarets = kitapIsaretler.getAll();
        it = isarets.keySet().iterator();
        f_tafsilatType = new ArrayList<>();
        f2_tafsilatType = new ArrayList<>();
        ListViewType myItemList;
        List <String> adList2 = new ArrayList<>();
        String isaretIsmi;
        String sayfaRakam;
        String siraAnahtar;
        int siraNo2=0;
        int grupId=0;
        int isaretYeri;
        gruplariCek();

        while (it.hasNext()) {
            String key = it.next();
            // Each key must contain '@'; the first '@' separates the name from the date part.
            isaretYeri = key.indexOf('@');
            isaretIsmi = key.substring(0, isaretYeri);
            sayfaRakam = key.substring(1 + isaretYeri);
            String[] tempStr = isaretEntrySplit(key);
            siraAnahtar = tempStr[6].equals("") ? key : tempStr[6];
            siraNo2 = listeSiraliEkle(f_tafsilatType, siraAnahtar);
            // +1 matches the isaretGrups offset. A group name not in the list gives 0, the default
            // entry.
            grupId=isaretGruplari.indexOf(tempStr[5])+1;
            myItemList = new ListViewType(isaretIsmi, sayfaRakam, tempStr[1], tempStr[3], tempStr[0], tempStr[4], tempStr[5], grupId, Integer.parseInt(tempStr[2]),tempStr[6] );
            f_tafsilatType.add(siraNo2, myItemList);


            // With no book open, list 2 holds every bookmark ordered by a "book - page" label, or
            // the book name alone when the page field is empty. The position found for the label
            // in adList2 is used for both lists, so the label list and list 2 stay aligned.
            if (dosyaName.equals("")) {

                String kitapAdi;
                if (tempStr[3].equals("")) {
                    kitapAdi = tempStr[1];
                } else
                    kitapAdi = tempStr[1] + " - " + tempStr[3];
                int secimId = listeSiraliEkleStr(adList2, kitapAdi);
                adList2.add(secimId, kitapAdi);
                f2_tafsilatType.add(secimId, new ListViewType(isaretIsmi, sayfaRakam, tempStr[1], tempStr[3], tempStr[0], tempStr[4],tempStr[5], grupId, Integer.parseInt(tempStr[2]),tempStr[6] ));

            } else {
                // With a book open, list 2 holds only that file's bookmarks, sorted the same way
                // as list 1.
                if (tempStr[0].equals(dosyaName)) {
                    siraAnahtar = tempStr[6].equals("") ? key : tempStr[6];
                    siraNo2 = listeSiraliEkle(f2_tafsilatType, siraAnahtar);
                    f2_tafsilatType.add(siraNo2, new ListViewType(isaretIsmi, sayfaRakam, tempStr[1], tempStr[3], tempStr[0], tempStr[4],tempStr[5], grupId, Integer.parseInt(tempStr[2]),tempStr[6] ));
                }
            }
        }

        // Each group's children are collected by scanning list 1, so they keep list-1 order. Every
        // named group gets an entry, possibly an empty list, which ExpandableListAdapter relies
        // on.
        for(int i=0;i<isaretGruplari.size();i++){
            List<ListViewType> tempItemList=new ArrayList<>();
            for(ListViewType lVT: f_tafsilatType){
                if(lVT.grupAdi.equals(isaretGruplari.get(i)))
                    tempItemList.add(lVT);
            }
            f_gruplu.put(isaretGruplari.get(i),tempItemList);
        }
    }

    /**
     * Finds the highlight row in each list by rebuilding name@date from every item and comparing
     * it with isaretAdi. It then builds fresh adapters, whose number (1 or 2) decides row styling
     * and section labels. Because isaretAdi is cleared afterwards, only the first build highlights
     * a row; later rebuilds leave both positions at -1.
     */
    void mapToAdapter(){
        adaptSecilen1=-1;
        adaptSecilen2=-1;

        for (int j = 0; j < f_tafsilatType.size(); j++) {
            String key=f_tafsilatType.get(j).isaretIsmi + "@" + f_tafsilatType.get(j).tarih;
            if (key.equals(isaretAdi)) {
                adaptSecilen1 = j;
                break;
            }
        }
        for (int j = 0; j < f2_tafsilatType.size(); j++) {
            String key=f2_tafsilatType.get(j).isaretIsmi + "@" + f2_tafsilatType.get(j).tarih;
            if (key.equals(isaretAdi)) {
                adaptSecilen2 = j;
                break;
            }
        }

        adapt = new AdaptListAdapter(this, android.R.layout.simple_list_item_1, f_tafsilatType, 1);
        adapt2 = new AdaptListAdapter(this, android.R.layout.simple_list_item_1, f2_tafsilatType, 2);

        isaretAdi = null;
    }

    /**
     * liste names the list the tapped row came from. Lists 1 and 2 read their adapter at
     * itemUzunPos; list 3 reads the group map, finding the group name by itemUzunGrupPos. The
     * chosen index follows menuArray: 0 opens the edit dialog, 1 returns to that bookmark, 2
     * deletes it, and 3 hands it back through isaretiDegistir.
     */
    void uzunMenuOlustur(final int liste){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.tercih_yapin));
        builder.setCancelable(true).setItems(menuArray, (dialog, item) -> {

            ListViewType tempItem = null;
            switch (liste){
                case 1:
                    tempItem = adapt.getItem(itemUzunPos);
                    break;
                case 2:
                    tempItem = adapt2.getItem(itemUzunPos);
                    break;
                case 3:
                    tempItem = f_gruplu.get(isaretGruplari.get(itemUzunGrupPos)).get(itemUzunPos);
                    break;
            }

            switch (item){
                case 0:if(tempItem!=null) isaretiDuzenle(tempItem.isaretIsmi + "@" + tempItem.tarih); break;
                case 1:
                    if(tempItem!=null)
                        isareteGit(tempItem.isaretIsmi + "@" + tempItem.tarih);
                    break;

                case 2: if(tempItem!=null) isaretiSil(tempItem); break;
                case 3: if(tempItem!=null) isaretiDegistir(tempItem.isaretIsmi, tempItem.tarih); break;
            }


        });
        builder.create().show();
    }

    /**
     * Sends back the file, the book, the index number parsed from field 2 and the full key, with
     * actType 9 and the caller's swNo, then closes the screen.
     */
    void isareteGit(String isaretAdi2){
        String[] tempStr = isaretEntrySplit(isaretAdi2);

        Intent returnIntent = new Intent();
        returnIntent.putExtra("actType",9);
        returnIntent.putExtra("fName", tempStr[0]);
        returnIntent.putExtra("kName", tempStr[1]);
        returnIntent.putExtra("indxNo", Integer.parseInt(tempStr[2]));
        returnIntent.putExtra("swNo", cagiranSwNo);
        returnIntent.putExtra("isaretName",isaretAdi2);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Asks for a new group name. Blank or whitespace-only input saves nothing. '=' and '&' are
     * replaced by spaces because '&' separates stored groups and '=' separates bookmark fields,
     * where the group name is also written. Example: "A&B" becomes "A B".
     */
    void yeniGrupOlustur(final Spinner spinner) {
        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.alert_dialog_text_entry_grup_ismi, mainLayout, false);
        final EditText editTextGrupIsmi = textEntryView.findViewById(R.id.username_edit2);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.kitap_sayfa_actitivty_29));
        alertDialogBuilder.setIcon(R.drawable.vector_warning).setView(textEntryView).setCancelable(true)
                .setPositiveButton(R.string.tamam, (dialog, id) -> {
                    String public_gruplar_adi = editTextGrupIsmi.getText().toString().trim();
                    if (public_gruplar_adi.length() > 0) {
                        public_gruplar_adi = public_gruplar_adi.replace('=', ' ').replace('&', ' ');
                        // The name is inserted at its sorted position, and then the whole list is
                        // joined again for storage.
                        int siralamaYeri = listeSiraliEkleStr(isaretGruplari, public_gruplar_adi);
                        isaretGruplari.add(siralamaYeri, public_gruplar_adi);

                        SharedPreferences.Editor editor = mOkumaSettings.edit();
                        StringBuilder tmpStr = new StringBuilder();
                        for (String grup : isaretGruplari) {
                            tmpStr.append(grup).append("&");
                        }
                        if (tmpStr.length() > 0)
                            tmpStr.deleteCharAt(tmpStr.length() - 1);
                        editor.putString("kisaretGrups2", tmpStr.toString());
                        editor.apply();
                        // gruplariGuncelle creates a new grupSpinnerAdapter, so the dialog's
                        // spinner has to be given it again to show the new group.
                        gruplariGuncelle();
                        spinner.setAdapter(grupSpinnerAdapter);
                        dialog.cancel();
                    }

                })
                .setNegativeButton(R.string.iptal, (dialog, id) -> dialog.cancel());

        AlertDialog alertEntry = alertDialogBuilder.create();
        // Asks for the keyboard to be visible as soon as the dialog opens.
        if (alertEntry.getWindow() != null)
            alertEntry.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        if(editTextGrupIsmi.requestFocus()){
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(editTextGrupIsmi, InputMethodManager.SHOW_IMPLICIT);
        }

        alertEntry.show();
    }

    // isaretAdi2 null ise yeni isaret olusturulur, degilse mevcut isaret duzenlenir
    void isaretiDuzenle(final String isaretAdi2) {

        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.alert_dialog_text_entry_isaret_basit, mainLayout, false);
        final Spinner spinnerGrupIsmi=textEntryView.findViewById(R.id.sp_grup_ismi_alert_kisaret);
        spinnerGrupIsmi.setAdapter(grupSpinnerAdapter);

        final EditText textEntry = textEntryView.findViewById(R.id.username_edit_kisaret2);
        String duyuruTitle;
        String entry;
        final String[] tempStr;
        final String isaretAdiNick;
        final String isaretAdi = isaretAdi2;


        // A new bookmark gets the key "_" + current millis + "@" + day:month:year. Its fields come
        // from the current position and the default group label. The leading '_' marks generated
        // names, which list rows never show as a nickname.
        if (isaretAdi != null) {
            tempStr = isaretEntrySplit(isaretAdi);
            isaretAdiNick = isaretAdi;
        }
        else {
            Calendar c = Calendar.getInstance();
            int maxDay = c.get(Calendar.DAY_OF_MONTH);
            int maxMonth = c.get(Calendar.MONTH)+1;
            int maxYear = c.get(Calendar.YEAR);
            isaretAdiNick = "_"+System.currentTimeMillis() + "@"+maxDay+":"+maxMonth+":"+maxYear;
            tempStr = new String[7];
            tempStr[0]=dosyaName;
            tempStr[1]=kName;
            tempStr[2]=indxNo+"";
            tempStr[3]=sayfaNo;
            tempStr[4]=fihristAdi;
            tempStr[5]=getResources().getString(R.string.kitap_isaret_tabbed_activity_14);
            tempStr[6]="";
        }

        // Preselects the bookmark's current group. The count check skips selection when the index
        // falls outside the spinner.
        int grupId=isaretGruplari.indexOf(tempStr[5])+1;
        if(grupId < spinnerGrupIsmi.getCount())
            spinnerGrupIsmi.setSelection(grupId);

         entry = tempStr[6];
        textEntry.setText(entry);
        // tar[1] is the date part of the key, shown in the edit title.
        String[] tar = isaretAdiNick.split("@");
        String tarih=tar[1];

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (isaretAdi == null){
            duyuruTitle = getString(R.string.kitap_sayfa_actitivty_30);
        }else {
            duyuruTitle = getResources().getString(R.string.kitap_sayfa_actitivty_27)+" ("+tarih+ ")";
        }
        builder.setTitle(duyuruTitle).setView(textEntryView).setCancelable(true);

        AlertDialog alert = builder.create();
        if (alert.getWindow() != null)
            alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        if(textEntry.requestFocus()){
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(textEntry, InputMethodManager.SHOW_IMPLICIT);
        }

        alert.show();

        Button btKaydet=textEntryView.findViewById(R.id.bt_kisaret_listede_kaydet);
        // Saving writes under the same key, so an edit overwrites the old entry. The group comes
        // from the spinner position through isaretGrups, so position 0 stores the default label.
        // Existing bookmarks refresh the lists in place; a new bookmark reports actType 999 and
        // closes the screen.
        btKaydet.setOnClickListener(v -> {

            String yeniGrupIsmi=isaretGrups[spinnerGrupIsmi.getSelectedItemPosition()];

            SharedPreferences.Editor editor = kitapIsaretler.edit();
            editor.putString(isaretAdiNick, tempStr[0] + "=" + tempStr[1] + "=" + tempStr[2] + "=" + tempStr[3] + "=" + tempStr[4] + "="+ yeniGrupIsmi+ "=" + textEntry.getText());
            editor.apply();
            if (isaretAdi != null) {
                Toast.makeText(KitapIsaretTabbedActivity.this, getResources().getString(R.string.kitap_sayfa_actitivty_28), Toast.LENGTH_LONG).show();
                prepareDatas();
                mapToAdapter();
                fragmentlariYenile();
            } else {
                Toast.makeText(KitapIsaretTabbedActivity.this, R.string.kitap_sayfa_actitivty_31, Toast.LENGTH_LONG).show();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("actType",999);
                returnIntent.putExtra("swNo", cagiranSwNo);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
            alert.cancel();
        });

        Button btVazgec=(Button)textEntryView.findViewById(R.id.bt_kisaret_listede_vazgec);
        btVazgec.setOnClickListener(v -> alert.cancel());

        Button btGrup=(Button)textEntryView.findViewById(R.id.bt_grup_ismi_kisaret);
        btGrup.setOnClickListener(v -> yeniGrupOlustur(spinnerGrupIsmi));

    }

    /**
     * Removes the stored entry and rebuilds the lists. The removed item keeps all its fields in
     * memory so that the undo bar can write it back.
     */
    void isaretiSil(ListViewType tempItem){
        SharedPreferences.Editor editor = kitapIsaretler.edit();
        editor.remove(tempItem.isaretIsmi + "@" + tempItem.tarih);
        editor.apply();

        prepareDatas();
        mapToAdapter();
        fragmentlariYenile();

        geriAlPopup(tempItem);
    }

    /**
     * Returns the bookmark's name and date with the current index number as actType 99, then
     * closes.
     */
    void isaretiDegistir(String isaretAdi, String tarih){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("actType",99);
        returnIntent.putExtra("isaretIsmi", isaretAdi);
        returnIntent.putExtra("tarih",tarih);
        returnIntent.putExtra("yeni_indxNo", indxNo);
        returnIntent.putExtra("swNo", cagiranSwNo);
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    /**
     * Undo writes the same key with the fields in the order isaretiDuzenle uses: file, book, index
     * number, page, index title, group, nickname.
     */
    void geriAlPopup(final ListViewType item){
        Snackbar.make(mainLayout, R.string.qisaret_isaret_silindi, Snackbar.LENGTH_LONG)
                .setAction(R.string.qisaret_gerial, v -> {
                    SharedPreferences.Editor editor = kitapIsaretler.edit();
                    editor.putString(item.isaretIsmi + "@" + item.tarih, item.fileName + "=" + item.kName + "=" + item.indxNo + "=" + item.shNo + "=" + item.indexAdi + "="+item.grupAdi+"=" + item.isaretNickName);
                    editor.apply();
                    prepareDatas();
                    mapToAdapter();
                    fragmentlariYenile();
                    Toast.makeText(KitapIsaretTabbedActivity.this, R.string.isaret_geri_alindi, Toast.LENGTH_SHORT).show();
                })
                .setActionTextColor(ContextCompat.getColor(this, R.color.chrom_mavi))
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports actType 12 with swNo before finishing. super is still called afterwards.
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("actType",12);
            returnIntent.putExtra("swNo", cagiranSwNo);
            setResult (Activity.RESULT_OK, returnIntent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void fragmentlariYenile(){
        birinciListeyiDoldur();
        ikinciListeyiDoldur();
        grupAdapterDoldur();

    }

    @Override
    public void birinciListeyiDoldur(){
        // The fragment field stays null until the pager has created that page, and the push is
        // skipped in that case.
        if(kisaretIlkListFragment!=null)
            kisaretIlkListFragment.adapterSet(adapt, adaptSecilen1, actionNo);
    }

    @Override
    public void ikinciListeyiDoldur(){
        if(kisaretIkinciListFragment!=null)
            kisaretIkinciListFragment.adapterSet(adapt2, adaptSecilen2, actionNo);
    }

    @Override
    public void grupAdapterDoldur(){
        // Always builds a new adapter from the current groups and group map, even when the group
        // fragment does not exist yet.
        grupAdapter = new ExpandableListAdapter(this, isaretGruplari, f_gruplu);
        if(kisaretGruplarListFragment!=null){
            kisaretGruplarListFragment.adapterSet(grupAdapter);
        }
    }

    @Override
    public void gruplariGuncelle(){
        prepareDatas();
        mapToAdapter();
        fragmentlariYenile();

    }

    KisaretGruplarListFragment kisaretGruplarListFragment;
    @Override
    public void isaretGruplariniAl(){
        if(kisaretGruplarListFragment!=null){
            kisaretGruplarListFragment.isaretGruplariniAl(isaretGruplari);
        }
    }

    @Override
    public void yeniIsaretEkle(){
        isaretiDuzenle(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()== android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Creates a new fragment for each requested position and records it in the activity field, so
     * later pushes reach the live page. Any position other than 1 or 2 gets the first list.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;
        ViewPagerAdapter(FragmentManager fm, int NumOfTabs) {

            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem( final int position ) {

            switch(position){
                case 1:
                    kisaretIkinciListFragment=new KisaretIkinciListFragment();
                    return kisaretIkinciListFragment;

                case 2:
                    kisaretGruplarListFragment=new KisaretGruplarListFragment();
                    return kisaretGruplarListFragment;
                default:
                    kisaretIlkListFragment=new KisaretIlkListFragment();
                    return kisaretIlkListFragment;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

    /**
     * Caches a row's views so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView nickname;
        TextView quickPageSon;
        TextView kIsaretTafsilat;
        TextView kIsaretTafsilat2;
        TextView kIsaretGrupAdi;
        ImageView iv_kisaretBackSecili;
    }

    /**
     * Headers are the named groups only. Children are looked up by header name in the map, so
     * every header needs a map entry.
     */
    class ExpandableListAdapter extends BaseExpandableListAdapter {

        private Context context;
        private List<String> listDataHeader; // header titles
        private HashMap<String, List<ListViewType>> listDataChild;
        final String [] gruplar;

        ExpandableListAdapter(Context context, List<String> listDataHeader, HashMap<String, List<ListViewType>> listChildData) {
            this.context = context;
            this.listDataChild = listChildData;
            this.listDataHeader = listDataHeader;
            this.gruplar=isaretGrups;
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.kisaretler_back_item2, parent, false);
            }

            String nickName;
            // The row reads from the map each time it is bound, then opens the menu for list 3 on
            // click.
            final ListViewType item = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
            TextView tv_nickname = convertView.findViewById(R.id.tv_kisaret_back_item_nickname);
            tv_nickname.setTypeface(Typeface.DEFAULT_BOLD);
            nickName = item.isaretNickName;
            // An empty nickname falls back to the bookmark name, except for generated names
            // starting with '_', which show blank.
            if (nickName.equals("") && !item.isaretIsmi.startsWith("_")) nickName = item.isaretIsmi;
            tv_nickname.setText(nickName);

            TextView textViewQuickPageSon = convertView.findViewById(R.id.textViewQuickPageSon);
            textViewQuickPageSon.setText(item.tarih);
            TextView textViewKisaretTafsilat = convertView.findViewById(R.id.textViewKisaretTafsilat);
            textViewKisaretTafsilat.setText(item.kitap_sh);
            TextView textViewKisaretTafsilat2 = convertView.findViewById(R.id.textViewKIsaretTafsilat2);
            textViewKisaretTafsilat2.setText(item.indexAdi);
            TextView textViewKIsaretGrupAdi = convertView.findViewById(R.id.textViewKIsaretGrupAdi);
            textViewKIsaretGrupAdi.setTypeface(Typeface.DEFAULT_BOLD);
            textViewKIsaretGrupAdi.setText(item.grupAdi);

            convertView.setOnClickListener(v -> {
                itemUzunPos = childPosition;
                itemUzunGrupPos = groupPosition;
                uzunMenuOlustur(3);
            });

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this.listDataHeader.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return this.listDataHeader.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions; hasStableIds returns false to match.
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            String headerTitle = (String) getGroup(groupPosition);
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.list_group, parent, false);
            }

            TextView lblListHeader = convertView.findViewById(R.id.textViewListHeader);
            lblListHeader.setTypeface(null, Typeface.BOLD);
            lblListHeader.setText(headerTitle);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Flat list adapter for list 1 or list 2. It also offers one section label per row for fast
     * scrolling.
     */
    class AdaptListAdapter extends ArrayAdapter<ListViewType> implements SectionIndexer{
        String[] sections;
        int adaptNo;
        List<ListViewType> itemsInner;
        AdaptListAdapter(Context context, int textViewResourceId, List<ListViewType> objects, int adaptNo) {
            super(context, textViewResourceId, objects);
            this.itemsInner=objects;
            this.adaptNo=adaptNo;
            sections=new String[itemsInner.size()];
            for(int i=0;i<itemsInner.size(); i++){
                // List 1 labels by nickname. List 2 labels by book name when no book is open, and
                // by nickname otherwise.
                sections[i]=(adaptNo==1) ? itemsInner.get(i).isaretNickName : (dosyaName.equals("") ? itemsInner.get(i).kName : itemsInner.get(i).isaretNickName );
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.kisaretler_back_item2, parent, false);
                holder=new ViewHolder();
                holder.nickname=convertView.findViewById(R.id.tv_kisaret_back_item_nickname);
                holder.quickPageSon=convertView.findViewById(R.id.textViewQuickPageSon);
                holder.kIsaretTafsilat=convertView.findViewById(R.id.textViewKisaretTafsilat);
                holder.kIsaretTafsilat2=convertView.findViewById(R.id.textViewKIsaretTafsilat2);
                holder.kIsaretGrupAdi=convertView.findViewById(R.id.textViewKIsaretGrupAdi);
                holder.iv_kisaretBackSecili=convertView.findViewById(R.id.iv_kisaretBackSecili);
                convertView.setTag(holder);
            }else
                holder=(ViewHolder)convertView.getTag();

            final ListViewType item=getItem( position );

            if (item != null) {
                // List 1 emphasises the nickname, and list 2 the book/page text. The arrow icon
                // shows only on the highlighted row.
                if(adaptNo==1){
                    holder.nickname.setTypeface( Typeface.DEFAULT_BOLD);
                    holder.nickname.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.kirmizi_youtube));
                    holder.iv_kisaretBackSecili.setVisibility((position==adaptSecilen1) ? View.VISIBLE : View.GONE);
                }else{
                    holder.kIsaretTafsilat.setTypeface( Typeface.DEFAULT_BOLD);
                    holder.kIsaretTafsilat.setTextSize(16);
                    holder.kIsaretTafsilat.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.kirmizi_youtube));
                    holder.iv_kisaretBackSecili.setVisibility((position==adaptSecilen2) ? View.VISIBLE : View.GONE);
                }

                String nick;
                if (item != null) {
                    nick = item.isaretNickName;
                    if (nick.equals("") && !item.isaretIsmi.startsWith("_")) nick = item.isaretIsmi;
                    holder.nickname.setText(nick);
                    holder.quickPageSon.setText( item.tarih);
                    holder.kIsaretTafsilat.setText(item.kitap_sh);
                    holder.kIsaretTafsilat2.setText(item.indexAdi);
                    holder.kIsaretGrupAdi.setText(item.grupAdi);
                }

                // A click opens the menu for this list. The group position is reset to -1 because
                // the row is not from the group tab.
                convertView.setOnClickListener(v -> {
                    itemUzunPos = position;
                    itemUzunGrupPos = -1;
                    uzunMenuOlustur(adaptNo);
                });
            }

            return convertView;
        }

        @Override
        public Object[] getSections() {
            return  sections;
        }

        @Override
        public int getPositionForSection(int sectionIndex) {
            // With one section per row, section i maps straight to row i.
            if (sections == null) {
                return 0;
            } else {
                return sectionIndex;
            }
        }

        @Override
        public int getSectionForPosition(int position) {
            return 0;
        }
    }
}
