/*
 * Searches Arabic text across groups of book files, or in one book, and shows the hit count of
 * each book in one list and the matching passages of the selected book in a second list. onCreate
 * copies the caller's options from the Intent, builds the two list adapters and calls
 * latArabOsmAyarla, which loads the stored search words and has initUIs wire the views, popup and
 * listeners. A search runs kulliAramaYap on a background thread. That thread reports through
 * Messages to handler, which appends "name(count)" rows to adapt and, on the last message, loads
 * the first book's passages into adapt2 through teferruatGoster. buff, fileSize,
 * aramaKelimeleriSearch, foundSonIndx and currentSiraNo are shared state that every search call
 * overwrites, so passage rows describe the book read last. Further methods read lexicon and check
 * assets for counts and spelling suggestions, match earlier search words, and export results as a
 * shared text file or a note.
 */
package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.google.android.material.tabs.TabLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.ralvinor.okumaarabic.genel.AramaKelimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Implements SpeechComm so recognized speech reaches aramaYap. It is also the shared click and
 * checked-change listener for the clear button, the rows of the earlier-words list and two option
 * checkboxes.
 */
public class KulliAramaTabbedActivity extends OkumaBaseActivity implements SpeechComm, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Length of buff. It bounds both the search loops and the scan for '%' marks in
     * fihristIndxOlustur.
     */
    private int fileSize;

    /**
     * Bytes of the book file read last by aramaBasla or arapcaAramaBasla. Each search call
     * replaces it, so code that reads it afterwards, such as listeyeEkle and fihristIndxOlustur,
     * sees the book from the most recent call.
     */
    private byte[] buff;
    private LinearLayout mNeticeLayout;

    private SlidingPaneLayout mSlidingLayout;

    ListView kitapList;
    ListView teferruatList;

    TabLayout tabLayout;

    int secimNo;
    private TextView noFoundText;

    private TextView teferruatBaslik;

    String kNameExtra;
    String fileNameExtra;

    String aramaKelime;

    /**
     * Whole content of the lexicon or check asset opened last by quickLugatDosyaAc. qlugatFileSize
     * holds the byte count that was read into it.
     */
    private byte[] bQuickLugat = null;

    int qlugatFileSize;
    /**
     * Skip table for lexicon searches, one slot per byte value. aramaPreProcessing fills it before
     * each first_search over bQuickLugat.
     */
    int skipLugat[] = new int[256];
    /**
     * Row of kitapList whose passages adapt2 currently holds. Clicks, swipes and the ".."
     * navigation rows move it within 0 to adapt.getCount() - 1.
     */
    int bookIndex = 0;

    /**
     * True searches every book of the checked groups, and false searches only tekFileName. It also
     * decides how counts are read in qLugatKelimeVeSonucAl and whether qLugatKitapPreAramalariAl
     * returns anything.
     */
    boolean aramaKulliMi;
    boolean aramaKitaptaMiYapildi;
    /**
     * Set from the export dialog. True exports the passages of every listed book, and false
     * exports only those now in adapt2.
     */
    boolean aktarma_dosyalaHepsiMi;

    PopupWindow aramaQuickTavsiyePopup;
    EditText arapcaEditEditText;
    boolean ardisikMi;
    boolean ardisikMiOzel;
    Button bt_tavsiyeSec;
    /**
     * Value supplied by the caller and passed back unchanged in every result Intent.
     */
    int cagiranSwNo;
    /**
     * Position in the current book, passed by the caller as "yerIndx". Each search counts in
     * currentSiraNo the hits that end at or before it.
     */
    int currentIndxNo;
    ImageButton imb_speechArama;
    boolean kAramaWidgetCagirdi;
    boolean kAramaWidgetSpeechCagirdi;
    StringBuffer kelimeSiralari;
    boolean[] kelimeYanlisArray;
    SharedPreferences mOkumaKelimeler;
    boolean mehazToplaAktif;
    private ProgressDialog pd;
    boolean popupTavsiyeRenklendir;
    int tavsiyePopUpTop;
    Typeface times;
    Typeface trado_degis;
    Typeface trado_hareke;

    boolean takkeChecked = true;
    boolean kesmeChecked = true;
    boolean sertSessizChecked = true;
    boolean benzerHarfChecked = true;
    boolean tamKelimeChecked = false;
    boolean boslukChecked = false;
    boolean paragrafAramaVar = false;
    boolean herhangiBirKelime = false;
    boolean kitaptaAramaVar = false;
    boolean ardisikMiDegisti = false;

    int INPUT_REQUEST = 88;
    int SPEECH_REQUEST = 555;

    /**
     * Bytes of the check asset for the word that tavsiyeVer is examining. match and kelimeyiCek
     * walk it word by word.
     */
    byte[] kelimeCheckBuff = null;
    List<String> liste = null;
    /**
     * Scratch buffer that kelimeyiCek copies the current candidate word into. match compares its
     * first n bytes and turkceKelimeyiAl turns them into text. It has room for 100 bytes.
     */
    byte[] compareKelime = new byte[100];
    /**
     * Index just past the word that kelimeyiCek read last, so match can resume its scan there.
     */
    int j_reference;
    boolean tavsiyeVerildi = false;

    /**
     * Parallel lists built by fihristIndxOlustur for the book in buff: entry i of fihristNames is
     * the heading for the part of buff that starts at fihristIndexes.get(i). teferruatGoster sets
     * both to null so they are rebuilt for each newly shown book.
     */
    List<String> fihristNames = null;
    List<Integer> fihristIndexes = null;

    public String OKUMA_ARAMA_LATIN = "OkumaLatins";
    public String OKUMA_PREFERENCES_LATIN_SECILENLER = "latinSecilenler";

    /**
     * Preference file for the Arabic search. OKUMA_PREFERENCES_KELIMELER_ARAB holds the "/"-joined
     * earlier search words, and OKUMA_PREFERENCES_ARABI_SECILENLER plus a group number holds the
     * state of each book-group checkbox.
     */
    public String OKUMA_ARAMA_ARAB = "OkumaArabs4";
    public String OKUMA_PREFERENCES_KELIMELER_ARAB = "arabiKelimeler";
    public String OKUMA_PREFERENCES_KELIMELER_LATIN = "latinKelimeler";
    public String OKUMA_PREFERENCES_ARABI_SECILENLER = "arabiSecilenler2";

    int teferruatFontSize;
    Typeface tradoBold;
    LinearLayout parentContainer;
    /**
     * Book-group checkboxes indexed by group number. initUIs fills slots 0 to 4 and the rest stay
     * null, so every loop over the array skips null slots. The index also selects the row of
     * statikler.butunKitaplarK and butunKitaplarF that is searched for that group.
     */
    CheckBox[] kitapGrubuSecili;

    ImageButton silButton;
    ImageButton temizleButton;
    ImageButton imb_temizle;
    String tekFileName;
    String tek_kName;
    ImageButton img_ara;
    /**
     * Book rows of the last result, each in the form "name(count)". They are passed to and
     * received from the page activity so the list can be restored without searching again.
     */
    String kulliSonuclari[];
    /**
     * The two options-menu items, kept so panelleriAyarla can enable them only while results are
     * shown. The field is null until onCreateOptionsMenu runs.
     */
    MenuItem[] menuItems;

    boolean kelimeBasChecked = true;
    /**
     * Earlier search words, most recent first. latArabOsmAyarla loads them, the popup shows them,
     * maziKelimeListesineEkle and the delete buttons change them, and onPause saves them.
     */
    List<String> araKelimeler;

    /**
     * adapt lists one "name(count)" row per book with hits. adapt2 lists the passage rows of the
     * book at bookIndex, plus optional ".." rows that name the neighbouring books.
     */
    ArrayAdapter<String> adapt;
    ArrayAdapter<String> adapt2;

    /**
     * Returns true as soon as one book name of group grupNo passes hariciKitapExistMi. It returns
     * false when none passes or the group is empty.
     */
    boolean kitapGrubuKontrol(int grupNo) {
        String[] kitaplar = statikler.butunKitaplarK[grupNo];
        for (String kitap : kitaplar) {
            if (hariciKitapExistMi(kitap))
                return true;
        }
        return false;
    }

    /**
     * The button's tag must be a decimal number. It is parsed to an int, cast to a char and mapped
     * through textFuncs.isaretKodlari to the single character shown. A tag that is not numeric
     * throws NumberFormatException.
     */
    void buttonRakamInit(Button b) {
        b.setOnClickListener(this);
        b.setTypeface(tradoBold);
        char c = textFuncs.isaretKodlari((char) Integer.parseInt(b.getTag().toString()));
        b.setText(String.format("%s", c));
    }

    /**
     * Looks up and wires every view of the current layout, so it runs again after setContentView
     * in onConfigurationChanged. A non-negative selectedBookIndex or selectedTeferruatIndex
     * restores that list position, and -1 skips it. A non-null arapcaSpan hides the result panels;
     * otherwise seciliIndex chooses between the results state and the no-result state.
     */
    void initUIs(int selectedBookIndex, int selectedTeferruatIndex, boolean seciliIndex, SpannableString arapcaSpan) {
        parentContainer = (LinearLayout) findViewById(R.id.linearL_KulliAramaParentContainer);

        mSlidingLayout = (SlidingPaneLayout) findViewById(R.id.sliding_pane_layout);
        mNeticeLayout = (LinearLayout) findViewById(R.id.netice_pane_layout);
        noFoundText = (TextView) findViewById(R.id.textViewAramaNoNetice);

        teferruatBaslik = (TextView) findViewById(R.id.TextViewTeferruatliNeticeBaslik);

        kitapGrubuSecili = new CheckBox[10];

        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);

        // A popup left from an earlier call is closed first, because the field is about to be
        // replaced and a window still showing would lose its only reference.
        if (aramaQuickTavsiyePopup != null) {
            aramaQuickTavsiyePopup.dismiss();
            aramaQuickTavsiyePopup = null;
        }

        View arapAramaBar = findViewById(R.id.linearL_arabAramaBar);
        if (arapAramaBar != null)
            arapAramaBar.setVisibility(View.VISIBLE);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        LayoutInflater inflater = (LayoutInflater) getBaseContext()
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popup = inflater.inflate(R.layout.quick_arama_tavsiye_arab,
                (ViewGroup) parentContainer, false);

        aramaQuickTavsiyePopup = new PopupWindow(this);
        aramaQuickTavsiyePopup.setContentView(popup);
        aramaQuickTavsiyePopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        aramaQuickTavsiyePopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // Vertical offset of the popup on API 24, where showAtLocation places it instead of
        // showAsDropDown. It is the sum of the action bar, tab layout and search bar heights in
        // pixels; for example 168 + 144 + 180 gives a top of 492.
        tavsiyePopUpTop = (int) (getResources().getDimension(R.dimen.actinBarH) + getResources().getDimension(R.dimen.tablayout_h) + getResources().getDimension(R.dimen.arama_arabi_h));

        aramaQuickTavsiyePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        aramaQuickTavsiyePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        aramaQuickTavsiyePopup.setOutsideTouchable(true);
        aramaQuickTavsiyePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                aramaQuickTavsiyePopup.dismiss();

            }
        });


        // The two strips under the popup's tab buttons mark the active pane. Both start grey, and
        // the click handlers below colour one of them.
        final View viewTercihlerArab = popup.findViewById(R.id.viewTercihlerArab);
        viewTercihlerArab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gri_AA));
        final View viewMaziArab = popup.findViewById(R.id.viewMaziArab);
        viewMaziArab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gri_AA));

        final ScrollView sv_tercihlerArab = (ScrollView) popup.findViewById(R.id.sv_tercihlerArabArama);
        sv_tercihlerArab.setVisibility(View.GONE);

        maziListView = (ListView) popup.findViewById(R.id.lv_maziArabArama);
        maziListView.setVisibility(View.GONE);


        // Shows the earlier-words list and hides the preferences pane. Every opening of the popup
        // also clicks this button in code, so the popup always opens on that list.
        maziSec = (Button) popup.findViewById(R.id.bt_maziSec);
        maziSec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewTercihlerArab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gri_AA));
                viewMaziArab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_holo_dark));
                sv_tercihlerArab.setVisibility(View.GONE);
                maziListView.setVisibility(View.VISIBLE);
            }
        });

        Button bt_tercihlerArab = (Button) popup.findViewById(R.id.bt_tercihlerSecArab);
        bt_tercihlerArab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewTercihlerArab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_holo_dark));
                viewMaziArab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.gri_AA));
                sv_tercihlerArab.setVisibility(View.VISIBLE);
                maziListView.setVisibility(View.GONE);

            }
        });

        RadioGroup aramaKitapTercih = (RadioGroup) popup
                .findViewById(R.id.radioGroupAramaKitapTercihArab);


        final LinearLayout settingsKulli = (LinearLayout) popup
                .findViewById(R.id.LinearLayoutAramaSettingsKulliPanelArab);



        // Choosing the whole-library button sets aramaKulliMi and shows the book-group settings.
        // Any other choice hides the settings and limits the next search to tekFileName.
        aramaKitapTercih.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener () {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getId() == R.id.radioGroupAramaKitapTercihArab) {
                    aramaKulliMi = checkedId == R.id.radioButtonKulliAramaArab;
                    settingsKulli
                            .setVisibility(aramaKulliMi ? View.VISIBLE : View.GONE);
                }
            }
        });

        RadioButton acikKitaptaAra = (RadioButton) popup
                .findViewById(R.id.radioButtonAcikKitaptaAraArab);

        // The open-book option appears only when the caller passed kitaptaAramaVar. In that case
        // the current mode is preselected by child position, child 1 for aramaKulliMi and child 0
        // otherwise, so the button order in the layout must match.
        if (!kitaptaAramaVar) {
            acikKitaptaAra.setVisibility(View.GONE);
        } else {
            int c = aramaKulliMi ? 1 : 0;
            RadioButton r = (RadioButton) aramaKitapTercih
                    .getChildAt(c);
            r.setChecked(true);
            settingsKulli
                    .setVisibility(aramaKulliMi ? View.VISIBLE : View.GONE);

        }

        CheckBox checkBoxKit1 = (CheckBox) popup
                .findViewById(R.id.CheckBoxKulliKuranCevsenArab);
        CheckBox checkBoxKit2 = (CheckBox) popup
                .findViewById(R.id.CheckBoxKulliArapcaBuyuk);
        CheckBox checkBoxKit3 = (CheckBox) popup
                .findViewById(R.id.CheckBoxKulliArapcaLahika);
        CheckBox checkBoxKit4 = (CheckBox) popup
                .findViewById(R.id.CheckBoxKulliArapcaHarekeliler);
        CheckBox checkBoxKit5 = (CheckBox) popup
                .findViewById(R.id.CheckBoxKulliArapcaKucukler);

        checkBoxKit1.setVisibility(View.VISIBLE);
        // The order of these five assignments fixes group numbers 0 to 4. These numbers index the
        // stored preferences, statikler's book tables and the group totals read in
        // qLugatKelimeVeSonucAl.
        kitapGrubuSecili[0] = checkBoxKit1;

        checkBoxKit2.setVisibility(View.VISIBLE);
        kitapGrubuSecili[1] = checkBoxKit2;


        checkBoxKit3.setVisibility(View.VISIBLE);
        kitapGrubuSecili[2] = checkBoxKit3;


        checkBoxKit4.setVisibility(View.VISIBLE);
        kitapGrubuSecili[3] = checkBoxKit4;


        checkBoxKit5.setVisibility(View.VISIBLE);
        kitapGrubuSecili[4] = checkBoxKit5;


        // Both checkboxes start from the values latArabOsmAyarla read from the Intent and report
        // changes through onCheckedChanged.
        CheckBox kelimenin_basi = ((CheckBox) popup.findViewById(R.id.checkBoxArapAramaKelimeBastan));
        kelimenin_basi.setEnabled(true);
        kelimenin_basi.setChecked(this.kelimeBasChecked);
        kelimenin_basi.setOnCheckedChangeListener(this);

        CheckBox boslukIhmal = ((CheckBox) popup.findViewById(R.id.checkBoxArapAramaBoslukIhmal));
        boslukIhmal.setEnabled(true);
        boslukIhmal.setChecked(boslukChecked);
        boslukIhmal.setOnCheckedChangeListener(this);

        mOkumaKelimeler = getSharedPreferences(this.OKUMA_ARAMA_ARAB, 0);

        // Restores each group's checkbox from the preferences. A group never saved falls back to
        // statikler.seciliArrayArabicTemel, and onPause writes the same keys back.
        for (int i = 0; i < kitapGrubuSecili.length; i++) {
            if (kitapGrubuSecili[i] != null)
                kitapGrubuSecili[i].setChecked(mOkumaKelimeler.getBoolean(OKUMA_PREFERENCES_ARABI_SECILENLER + i, statikler.seciliArrayArabicTemel[i]));
        }

        img_ara = (ImageButton) findViewById(R.id.imageButtonAramaBulArab);

        imb_temizle = (ImageButton) findViewById(R.id.imb_aramaTemizle);
        imb_temizle.setOnClickListener(this);
        imb_temizle.setVisibility(View.GONE);

        arapcaEditEditText = (EditText) findViewById(R.id.ed_arapcaEditText);
        if (arapcaEditEditText != null) {
            arapcaEditEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
            arapcaEditEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // A query shorter than 2 characters after trimming shows a toast instead of
                    // searching. A longer one is passed to img_ara, whose click runs aramaCheck.
                    // The listener returns true in every case, so the editor never runs its own
                    // action.
                    if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event.getAction() == KeyEvent.KEYCODE_ENTER)) {
                        if (arapcaEditEditText.getText().toString().trim().length() < 2) {
                            Toast.makeText(KulliAramaTabbedActivity.this, getResources().getString(R.string.arama_activity_enaz2harf), Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        img_ara.performClick();
                    }
                    return true;
                }
            });

            // Gives the editor focus and, when that succeeds, asks for the soft keyboard so typing
            // can start at once.
            if (arapcaEditEditText.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.showSoftInput(arapcaEditEditText, InputMethodManager.SHOW_IMPLICIT);
            }

            // Tapping the editor rebuilds the list adapter so deletions show. It then opens the
            // popup below the editor, or at the computed offset on API 24, and switches to the
            // earlier-words pane.
            arapcaEditEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    arapMaziAdapterDuzenle();

                    if (Build.VERSION.SDK_INT == 24) {
                        aramaQuickTavsiyePopup.showAtLocation(parentContainer, Gravity.NO_GRAVITY, 0, tavsiyePopUpTop);
                    } else {
                        aramaQuickTavsiyePopup.showAsDropDown(arapcaEditEditText);
                    }
                    maziSec.performClick();

                }
            });

            arapcaEditEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Visibility follows count, the number of characters this edit inserted, so an
                    // edit that only deletes hides the clear button.
                    imb_temizle.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // Replaces the hidden mode set at the start of initUIs once the editor has asked for
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Picks the first panel state. State 3 hides all result views while a restored query is
        // pending, 1 shows results and 2 shows the no-result text.
        if (arapcaSpan != null) {
            panelleriAyarla(3, arapcaSpan);

        } else {
            panelleriAyarla(seciliIndex ? 1 : 2, null);
        }

        kitapList = (ListView) findViewById(R.id.kulli_arama_left_pane);
        kitapList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        kitapList.setTextFilterEnabled(true);
        kitapList.setAdapter(adapt);
        kitapList.setItemsCanFocus(true);

        // A book click loads that book's passages, with the neighbouring book names as navigation
        // rows and null at either end. For example, index 0 of 3 rows gets no previous row and
        // gets item 1 as next. Closing the pane brings the passage list into view on layouts where
        // the panes slide.
        kitapList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

                KulliAramaTabbedActivity.this.bookIndex = index;
                teferruatGoster(index == 0 ? null : adapt.getItem(index - 1), index, false, index == adapt.getCount() - 1 ? null : adapt.getItem(index + 1));

                if (mSlidingLayout != null) {
                    mSlidingLayout.closePane();
                }
                kitapList.setItemChecked(index, true);

            }

        });
        if (selectedBookIndex >= 0) {
            kitapList.setSelection(selectedBookIndex);
            kitapList.setItemChecked(selectedBookIndex, true);
        }

        // A pull at the top moves to the previous book and a pull at the bottom moves to the next.
        // At either end, or for any other direction, nothing changes. The spinner is stopped first
        // so it never stays visible.
        final SwipyRefreshLayout swipe = (SwipyRefreshLayout) findViewById(R.id.swipe_kulli_arama);
        swipe.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                swipe.setRefreshing(false);

                if ((direction == SwipyRefreshLayoutDirection.TOP) && (bookIndex > 0)) {
                    --bookIndex;
                } else if ((direction == SwipyRefreshLayoutDirection.BOTTOM) && (bookIndex < adapt.getCount() - 1)) {
                    ++bookIndex;
                } else {
                    return;
                }
                kitapList.setItemChecked(bookIndex, true);
                kitapList.setSelection(bookIndex);
                teferruatGoster(bookIndex == 0 ? null : adapt.getItem(bookIndex - 1), bookIndex, false, bookIndex == adapt.getCount() - 1 ? null : adapt.getItem(bookIndex + 1));
            }
        });

        teferruatList = (ListView) findViewById(R.id.kulli_arama_teferruat_pane);
        teferruatList.setAdapter(adapt2);
        teferruatList.setDivider(ContextCompat.getDrawable(getApplicationContext(), R.drawable.divider_gri));

        teferruatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                teferruatListItemClickInner(position);

            }

        });

        if (selectedTeferruatIndex >= 0) {
            teferruatList.setSelection(selectedTeferruatIndex);
        }


        img_ara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aramaCheck();
            }
        });

        // The header names the selected book only when that row exists. With 3 rows, for example,
        // an index of 3 leaves the plain title.
        String s = getString(R.string.kulli_arama_tafsilatli_netice);
        if (adapt != null && selectedBookIndex >= 0 && adapt.getCount() > selectedBookIndex)
            s += " (" + adapt.getItem(selectedBookIndex) + ")";
        teferruatBaslik.setText(s);

    }

    /**
     * A ".." row at position 0 steps to the previous book, and one at any other position steps to
     * the next; the lists reload as for a book click. For a passage row, the reported hit number
     * leaves out a leading ".." row, so with a previous-book row a click on position 3 reports hit
     * 2.
     */
    void teferruatListItemClickInner(int position) {
        if (adapt2.getItem(position).startsWith("..")) {
            bookIndex = position == 0 ? bookIndex - 1 : bookIndex + 1;
            kitapList.setItemChecked(bookIndex, true);
            kitapList.setSelection(bookIndex);
            teferruatGoster(bookIndex == 0 ? null : adapt.getItem(bookIndex - 1), bookIndex, false, bookIndex == adapt.getCount() - 1 ? null : adapt.getItem(bookIndex + 1));

            return;
        }

        // When opened normally, the choice goes back to the caller as a result and this activity
        // finishes. When opened from a widget (kAramaWidgetCagirdi or kAramaWidgetSpeechCagirdi),
        // the page activity is started directly and its answer arrives in onActivityResult under
        // INPUT_REQUEST.
        if (!kAramaWidgetCagirdi && !kAramaWidgetSpeechCagirdi) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("actType", 10);
            resultIntent.putExtra("fName", fileNameExtra + ".and");
            resultIntent.putExtra("kName", kNameExtra);
            resultIntent.putExtra("kitapSira", bookIndex);
            resultIntent.putExtra("teferruatSira", adapt2.getItem(0).startsWith("..") ? position - 1 : position);
            resultIntent.putExtra("aramaKelime", aramaKelime);

            // kulliSonuclari is rebuilt from adapt so the receiver can restore the book list. If
            // adapt is empty, the previous value, possibly null, is sent.
            if (!adapt.isEmpty()) {
                kulliSonuclari = new String[adapt.getCount()];
                for (int i = 0; i < adapt.getCount(); i++)
                    kulliSonuclari[i] = adapt.getItem(i);
            }
            resultIntent.putExtra("kulliSonuclari", kulliSonuclari);
            resultIntent.putExtra("aramaLatinArapOsm", 1);
            resultIntent.putExtra("kelimeBasChecked", kelimeBasChecked);
            resultIntent.putExtra("boslukChecked", boslukChecked);
            resultIntent.putExtra("aramaKitaptaMiYapildi", !aramaKulliMi);

            resultIntent.putExtra("kesmeChecked", kesmeChecked);
            resultIntent.putExtra("takkeChecked", takkeChecked);
            resultIntent.putExtra("sertSessizChecked", sertSessizChecked);
            resultIntent.putExtra("benzerHarfChecked", benzerHarfChecked);
            resultIntent.putExtra("tamKelimeChecked", tamKelimeChecked);
            resultIntent.putExtra("swNo", cagiranSwNo);
            resultIntent.putExtra("mehazToplaAktif", mehazToplaAktif);

            // arama tipi: 0 kelime, 1 paragraf, 2 ardisik, 3 herhangi bir kelime
            int aramaType = paragrafAramaVar ? 1 : 0;
            // Later checks win. With both paragrafAramaVar and ardisikMi set the type is 2, and
            // herhangiBirKelime gives 3 unless ardisikMi is also set. aramaTypeOzel is 2 whenever
            // ardisikMiOzel is true and equals the type otherwise.
            if (herhangiBirKelime)
                aramaType = 3;
            if (ardisikMi)
                aramaType = 2;
            resultIntent.putExtra("aramaTypeDepo", aramaType);

            resultIntent.putExtra("aramaTypeOzel", ardisikMiOzel ? 2 : aramaType);

            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            Intent intentPage = new Intent(this, KitapSayfaActivityNew.class);

            intentPage.putExtra("kulliMi", aramaKulliMi);
            intentPage.putExtra("fName", fileNameExtra + ".and");
            intentPage.putExtra("kName", kNameExtra);
            intentPage.putExtra("indNo", currentIndxNo);
            intentPage.putExtra("kulliLatin", true);
            if (!adapt.isEmpty()) {
                kulliSonuclari = new String[adapt.getCount()];
                for (int i = 0; i < adapt.getCount(); i++)
                    kulliSonuclari[i] = adapt.getItem(i);
            }

            intentPage.putExtra("kulliSonuclari", kulliSonuclari);
            intentPage.putExtra("kulliAramaKelime", aramaKelime);
            intentPage.putExtra("kulliKitapSira", bookIndex);
            intentPage.putExtra("kulliTeferruatSira", adapt2.getItem(0).startsWith("..") ? position - 1 : position);
            intentPage.putExtra("aramaKitaptaaMiYapildi", false);

            intentPage.putExtra("kesmeChecked", kesmeChecked);
            intentPage.putExtra("takkeChecked", takkeChecked);
            intentPage.putExtra("sertSessizChecked", sertSessizChecked);
            intentPage.putExtra("benzerHarfChecked", benzerHarfChecked);
            intentPage.putExtra("tamKelimeChecked", tamKelimeChecked);
            intentPage.putExtra("boslukChecked", boslukChecked);
            intentPage.putExtra("aramaLatinArapOsm", 1);

            int aramaType = paragrafAramaVar ? 1 : 0;
            if (herhangiBirKelime)
                aramaType = 3;
            if (ardisikMi)
                aramaType = 2;
            intentPage.putExtra("aramaTypeDepo", aramaType);

            intentPage.putExtra("aramaTypeOzel", ardisikMiOzel ? 2 : aramaType);
            intentPage.putExtra("kelimeBasChecked", kelimeBasChecked);
            intentPage.putExtra("kAramaWidgetCagirdi", true);
            SharedPreferences sharedPreferencesOkuma = getSharedPreferences("SayfaListedenCagrildiKontrol", MODE_PRIVATE);
            SharedPreferences.Editor editorOkuma = sharedPreferencesOkuma.edit();
            editorOkuma.putBoolean("OkumaListeKontrolKulliMi", true);
            editorOkuma.apply();

            startActivityForResult(intentPage, INPUT_REQUEST);
        }
    }

    @Override
    public void speechAranacakKelime(String kelime) {
        aramaYap(kelime);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // INPUT_REQUEST returns from the page activity with the book and hit it ended on. The
        // book's passages are reloaded, and the list position is shifted by one for every book
        // after the first, because teferruatGoster then puts a ".." row first: book 2 with hit 4
        // selects row 5.
        if (requestCode == INPUT_REQUEST) {
            if (resultCode == RESULT_OK) {

                int kitapSira = data.getIntExtra("kulliKitapSira", 0);
                kitapList.setItemChecked(kitapSira, true);
                bookIndex = kitapSira;
                teferruatGoster(kitapSira == 0 ? null : adapt.getItem(kitapSira - 1), kitapSira, false, kitapSira == adapt.getCount() - 1 ? null : adapt.getItem(kitapSira + 1));

                int teferruatSira = data.getIntExtra("kulliTeferruatSira", 0);
                teferruatList.setSelection(kitapSira == 0 ? teferruatSira : teferruatSira + 1);
            }
        } else if (requestCode == SPEECH_REQUEST) {
            // Recognized words go to speechKelimeleriListele. Result codes 5, 2, 4, 1 and 3 show
            // entries 0 to 4 of the error-message array, and any other code is ignored.
            String[] errors = getResources().getStringArray(R.array.kitap_sec_ses_hata_mesajlari);

            if (resultCode == RESULT_OK) {
                speechKelimeleriListele(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS));
            } else if (resultCode == 5) {
                Toast.makeText(this, errors[0], Toast.LENGTH_SHORT).show();
            } else if (resultCode == 2) {
                Toast.makeText(this, errors[1], Toast.LENGTH_SHORT).show();
            } else if (resultCode == 4) {
                Toast.makeText(this, errors[2], Toast.LENGTH_SHORT).show();
            } else if (resultCode == 1) {
                Toast.makeText(this, errors[3], Toast.LENGTH_SHORT).show();
            } else if (resultCode == 3) {
                Toast.makeText(this, errors[4], Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a fresh adapter over araKelimeler itself, so the rows show the list's current
     * content. Each row's text, delete button and insert button carry the word as their tag and
     * share this activity as click listener; onClick tells them apart by view id and reads the
     * word from the tag.
     */
    void arapMaziAdapterDuzenle() {
        ArrayAdapter<String> mazi_arrayAdapter = new ArrayAdapter<String>(this, R.layout.quick_tavsiye_list_arab, araKelimeler) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ArapMaziViewHolder holder;
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.quick_tavsiye_list_arab, parent, false);
                    holder = new ArapMaziViewHolder();
                    holder.tv_quickTavsiyeArab = (TextView) convertView.findViewById(R.id.tv_quickTavsiyeArab);

                    holder.imb_quickTavsiyeSilArab = (ImageButton) convertView.findViewById(R.id.imb_quickTavsiyeSilArab);
                    holder.imb_quickTavsiyePutArab = (ImageButton) convertView.findViewById(R.id.imb_quickTavsiyePutArab);
                    convertView.setTag(holder);

                } else {
                    holder = (ArapMaziViewHolder) convertView.getTag();
                }

                holder.tv_quickTavsiyeArab.setTypeface(trado_hareke);
                holder.tv_quickTavsiyeArab.setTextSize(35);
                holder.tv_quickTavsiyeArab.setBackgroundResource(R.drawable.custom_bar_background);
                holder.tv_quickTavsiyeArab.setGravity(Gravity.CENTER);
                holder.tv_quickTavsiyeArab.setText(araKelimeler.get(position));
                holder.tv_quickTavsiyeArab.setPadding(0, 20, 0, 20);
                holder.tv_quickTavsiyeArab.setTag(araKelimeler.get(position));
                holder.tv_quickTavsiyeArab.setOnClickListener(KulliAramaTabbedActivity.this);

                holder.imb_quickTavsiyeSilArab.setOnClickListener(KulliAramaTabbedActivity.this);
                holder.imb_quickTavsiyeSilArab.setTag(araKelimeler.get(position));
                holder.imb_quickTavsiyePutArab.setOnClickListener(KulliAramaTabbedActivity.this);
                holder.imb_quickTavsiyePutArab.setTag(araKelimeler.get(position));


                return convertView;
            }
        };
        maziListView.setAdapter(mazi_arrayAdapter);
    }

    /**
     * Loads the earlier search words and two options, optionally forgets the previous result, and
     * rebuilds the UI. It then restores the result passed in kulliSonuclari or, when there is
     * none, opens the popup. The Intent defaults here, true for boslukChecked and false for
     * kelimeBasChecked, replace the fields' initial values.
     */
    void latArabOsmAyarla(boolean clear) {
        araKelimeler = new ArrayList<>();
        boslukChecked = getIntent().getBooleanExtra("boslukChecked", true);

        kelimeBasChecked = getIntent().getBooleanExtra("kelimeBasChecked", false);

        mOkumaKelimeler = getSharedPreferences(this.OKUMA_ARAMA_ARAB, 0);


        if (mOkumaKelimeler != null) {
            String kelimeler = mOkumaKelimeler.getString(OKUMA_PREFERENCES_KELIMELER_ARAB, "");

            if (!kelimeler.equals("")) {

                // The words are stored as one string joined with "/", so a word that contains "/"
                // comes back as separate words.
                String[] elemanlar = kelimeler.split("/");

                Collections.addAll(araKelimeler, elemanlar);
            }
        }

        if (clear) {
            aramaKelime = "";
            kulliSonuclari = null;

        }
        if ((aramaKelime != null) && (!aramaKelime.equals(""))) {

            initUIs(-1, -1, false, null);
        } else {
            initUIs(-1, -1, false, null);
        }

        // Clearing empties both lists and the query state and hides every result view.
        if (clear) {
            adapt.clear();

            adapt2.clear();
            aramaKelimeleriSearch = null;
            aramaKelimeleriSearchSonuclar = null;
            panelleriAyarla(5, null);
        }

        int paragraf_index;
        // Restoring puts the caller's book rows back and rebuilds and preprocesses the query as a
        // new search would. It then searches the book at kulliKitapSira again with cevsen true, so
        // that book's passage rows are added to adapt2.
        if (kulliSonuclari != null) {

            panelleriAyarla(1, null);
            for (String kulliSonucu : kulliSonuclari) {
                adapt.add(kulliSonucu);
            }
            aramaKelimeleriSearch = new AramaKelimeType[1];
            aramaKelimeleriSearch[0] = new AramaKelimeType();
            aramaKelimeleriSearch[0].setKelime(aramaKelime);

            arapcaAramaPreProcessing(aramaKelimeleriSearch[0], skipSearch, boslukChecked, true, true, false);

            if ((aramaKelimeleriSearch != null) && (!adapt.isEmpty())) {


                bookIndex = getIntent().getIntExtra("kulliKitapSira", 0);
                kitapList.setSelection(bookIndex);
                kitapList.setItemChecked(bookIndex, true);
                String secilenKitap = adapt.getItem(bookIndex);
                // Rows have the form "name(count)", so the text before the first '(' is the book
                // name; for example "Book(12)" gives "Book". fileNameBul turns that name into the
                // file to open.
                paragraf_index = secilenKitap.indexOf('(');
                secilenKitap = secilenKitap.substring(0, paragraf_index);

                String fileName = statikler.fileNameBul(secilenKitap);

                arapcaAramaBasla(fileName, secilenKitap, true);

                int teferruatSira = getIntent().getIntExtra("kulliTeferruatSira", 0);
                teferruatList.setSelection(teferruatSira);

            }

        } else {
            panelleriAyarla(2, null);
        }
        if (kulliSonuclari == null) {
            // Delayed by 100 ms through a Handler on the main thread. It then opens the popup on
            // the earlier-words pane, just as a tap on the editor does.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    arapMaziAdapterDuzenle();

                    if (Build.VERSION.SDK_INT == 24) {
                        aramaQuickTavsiyePopup.showAtLocation(parentContainer, Gravity.NO_GRAVITY, 0, tavsiyePopUpTop);
                    } else {
                        aramaQuickTavsiyePopup.showAsDropDown(arapcaEditEditText);
                    }
                    maziSec.performClick();

                }
            }, 100);
        } else {
            panelleriAyarla(1, null);


        }

    }



    /**
     * Adds one tab to the TabLayout of the layout just set. It is called again after every
     * setContentView, because the new layout has a new, empty TabLayout.
     */
    void tabInit(boolean  ilk){
        tabLayout = (TabLayout) findViewById(R.id.kulli_arama_tab_layout);

        TabLayout.Tab newTab = tabLayout.newTab().setText("عربية");
        tabLayout.addTab(newTab);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.kulli_arama_sliding_pane);

        tabInit(true);

        times = Typeface.createFromAsset(getAssets(), "fonts/souvenir2.ttf");

        // One of two exact data strings marks a start from a widget. Either one changes what a
        // passage click does, and "widgetSpeechCagirdi" also starts speech recognition at the end
        // of onCreate.
        Uri data = getIntent().getData();

        String dataName = data != null ? data.toString() : null;

        kAramaWidgetCagirdi = dataName != null && dataName.equals("kAramaWidgetCagirdi");
        kAramaWidgetSpeechCagirdi = dataName != null && dataName.equals("widgetSpeechCagirdi");

        takkeChecked = getIntent().getBooleanExtra("takkeChecked", true);
        kesmeChecked = getIntent().getBooleanExtra("kesmeChecked", true);
        sertSessizChecked = getIntent().getBooleanExtra("sertSessizChecked", true);
        aramaKelime = getIntent().getStringExtra("aramaKelime");
        benzerHarfChecked = getIntent().getBooleanExtra("benzerHarfChecked", true);
        tamKelimeChecked = getIntent().getBooleanExtra("tamKelimeChecked", false);
        kitaptaAramaVar = getIntent().getBooleanExtra("kitaptaAramaVar", false);
        teferruatFontSize = getIntent().getIntExtra("teferruatFontSize", 25);
        aramaKitaptaMiYapildi = getIntent().getBooleanExtra("aramaKitaptaMiYapildi", false);

        // The search covers the whole library unless the caller both offers the open-book mode and
        // reports that the last search was done in the book. kitaptaAramaVar true with
        // aramaKitaptaMiYapildi true gives false, and every other combination gives true.
        aramaKulliMi = !kitaptaAramaVar || !aramaKitaptaMiYapildi;
        kulliSonuclari = getIntent().getStringArrayExtra("kulliSonuclari");
        paragrafAramaVar = getIntent().getBooleanExtra("paragrafAramaVar", false);
        herhangiBirKelime = getIntent().getBooleanExtra("herhangiBirKelime", false);
        ardisikMi = getIntent().getBooleanExtra("ardisikMi", false);
        ardisikMiOzel = getIntent().getBooleanExtra("ardisikMiOzel", false);
        mehazToplaAktif = getIntent().getBooleanExtra("mehazSecAktif", false);

        currentIndxNo = getIntent().getIntExtra("yerIndx", 0);

        cagiranSwNo = getIntent().getIntExtra("swNo", 1);
        // A stored type of 0 or more replaces the three separate flags read above; for example, 2
        // sets only ardisikMi. ardisikMiOzel is always recomputed, so it is false unless
        // aramaTypeOzel is exactly 2, whatever the "ardisikMiOzel" extra said.
        int aramaType = getIntent().getIntExtra("aramaTypeDepo", -1);
        if (aramaType >= 0) {
            paragrafAramaVar = aramaType == 1;
            herhangiBirKelime = aramaType == 3;
            ardisikMi = aramaType == 2;

        }
        int aramaTypeOzel = getIntent().getIntExtra("aramaTypeOzel", -1);
        ardisikMiOzel = aramaTypeOzel == 2;
        trado_hareke = Typeface.createFromAsset(getAssets(), "fonts/uthmanTahaAndroidBold.ttf");
        tradoBold = Typeface.createFromAsset(getAssets(), "fonts/uthmanTahaAndroidBold.ttf");
        trado_degis = Typeface.createFromAsset(getAssets(), "fonts/TRADONUR.ttf");
        tekFileName = getIntent().getStringExtra("fileName");
        tek_kName = getIntent().getStringExtra("kName");

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Book rows: the name before '(' is mapped to its file name. For files starting with "os"
        // or "ar", except names that contain "tefekkurname", the name part is drawn at 1.8 times
        // size while the count keeps normal size.
        adapt = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                AdaptViewHolder holder;
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.text_view_kulli_arama_kitap_listesi, parent, false);
                    holder = new AdaptViewHolder();
                    holder.tv_kulli_arama_kitap_adi = (TextView) convertView.findViewById(R.id.tv_kulli_arama_kitap_adi);

                    convertView.setTag(holder);
                } else {
                    holder = (AdaptViewHolder) convertView.getTag();
                }

                holder.tv_kulli_arama_kitap_adi.setTextSize(20);
                holder.tv_kulli_arama_kitap_adi.setTypeface(trado_degis);
                String itemText = this.getItem(position);
                int index = itemText.indexOf('(');
                String name = statikler.fileNameBul(itemText.substring(0, index));

                if ((name.startsWith("os") || name.startsWith("ar")) && !name.contains("tefekkurname")) {

                    SpannableString spannableString = new SpannableString(itemText);
                    spannableString.setSpan(new RelativeSizeSpan(1.8f), 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    holder.tv_kulli_arama_kitap_adi.setText(spannableString, TextView.BufferType.SPANNABLE);
                } else
                    holder.tv_kulli_arama_kitap_adi.setText(itemText);

                return convertView;
            }

        };

        // Passage rows come in two forms. Navigation rows have no newline and are shown centered
        // in one view. Hit rows have the form "header\nbody": the header loses its first <b> and
        // </b>, and the text after the bold run shrinks to 0.75. For example, "<b>3. Book=(12)</b>
        // (Part)" becomes "3. Book=(12) (Part)", with the shrink starting at index 13 on "(Part)".
        adapt2 = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Adapt2ViewHolder holder;
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.list_back_item, parent, false);
                    holder = new Adapt2ViewHolder();
                    holder.textViewUstMenuPageNo = (TextView) convertView.findViewById(R.id.textViewUstMenuPageNo);
                    holder.textViewQuickPageSon = (TextView) convertView.findViewById(R.id.textViewQuickPageSon);

                    convertView.setTag(holder);
                } else {
                    holder = (Adapt2ViewHolder) convertView.getTag();
                }
                int index;
                holder.textViewUstMenuPageNo.setTypeface(times);

                String itemText = this.getItem(position);
                if ((itemText != null) && itemText.contains("\n")) {
                    index = itemText.indexOf('\n');

                    StringBuilder itemTextSb = new StringBuilder(itemText.substring(0, index));

                    int bPos = itemTextSb.indexOf("<b>");
                    itemTextSb.delete(bPos, bPos + 3);
                    int bPos2 = itemTextSb.indexOf("</b>", bPos + 2);
                    itemTextSb.delete(bPos2, bPos2 + 4);

                    SpannableString spannableString = new SpannableString(itemTextSb);
                    spannableString.setSpan(new RelativeSizeSpan(.75f), bPos2 + 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    holder.textViewUstMenuPageNo.setText(spannableString, TextView.BufferType.SPANNABLE);

                    itemTextSb = new StringBuilder(itemText.substring(index + 1));

                    List<Integer> acilmaList = new ArrayList<>();
                    List<Integer> kapanmaList = new ArrayList<>();

                    // Each <b><u> ... </u></b> pair is removed, and its start and end offsets in
                    // the stripped text are recorded so the yellow spans land on the right
                    // characters. The next opening tag is searched after the removed closing one.
                    bPos = itemTextSb.indexOf("<b><u>");
                    while (bPos >= 0) {
                        acilmaList.add(bPos);
                        itemTextSb.delete(bPos, bPos + 6);

                        bPos2 = itemTextSb.indexOf("</u></b>", bPos + 2);
                        kapanmaList.add(bPos2);
                        itemTextSb.delete(bPos2, bPos2 + 8);
                        bPos = itemTextSb.indexOf("<b><u>", bPos2 + 1);
                    }
                    SpannableString sonucSpannableString = new SpannableString(itemTextSb);

                    for (int ii = 0; ii < acilmaList.size(); ++ii) {
                        sonucSpannableString.setSpan(new BackgroundColorSpan(Color.YELLOW), acilmaList.get(ii), kapanmaList.get(ii), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    // Arabic script runs are drawn larger
                    for (int ii = 0; ii < itemTextSb.length(); ++ii) {
                        char c = itemTextSb.charAt(ii);
                        // A run starts at a character above 1500 and continues over further such
                        // characters and spaces. ii then jumps to the end of the run, so spaces
                        // inside the run are enlarged with it.
                        if (c > 1500) {
                            int jj = ii + 1;
                            while ((jj < itemTextSb.length()) && ((itemTextSb.charAt(jj) > 1500) || (itemTextSb.charAt(jj) == ' ')))
                                ++jj;
                            sonucSpannableString.setSpan(new RelativeSizeSpan(1.8f), ii, jj, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            ii = jj;
                        }
                    }

                    holder.textViewQuickPageSon.setTypeface(trado_degis);
                    holder.textViewQuickPageSon.setText(sonucSpannableString, TextView.BufferType.SPANNABLE);
                    holder.textViewQuickPageSon.setVisibility(View.VISIBLE);
                } else {
                    holder.textViewUstMenuPageNo.setText(itemText);
                    holder.textViewUstMenuPageNo.setGravity(Gravity.CENTER);
                    holder.textViewQuickPageSon.setVisibility(View.GONE);
                }

                return convertView;
            }

        };

        // Called only after both adapters exist, because restoring a result adds rows to them.
        latArabOsmAyarla(false);
        if (kAramaWidgetSpeechCagirdi) speechYap(getString(R.string.dinleniyor), SPEECH_REQUEST);

    }

    // 1: results shown, 2: no result, 3-5: result panels hidden
    void panelleriAyarla(int flag, SpannableString arapcaSpan) {
        switch (flag) {
            case 1:
                if (mSlidingLayout != null)
                    mSlidingLayout.setVisibility(View.VISIBLE);
                if (mNeticeLayout != null)
                    mNeticeLayout.setVisibility(View.VISIBLE);
                noFoundText.setVisibility(View.GONE);
                // menuItems stays null until onCreateOptionsMenu has run, so before that only the
                // views change; the items are then created disabled.
                if (menuItems != null) {
                    for (MenuItem m : menuItems)
                        m.setEnabled(true);
                }
                break;
            case 2:
                noFoundText.setVisibility(View.VISIBLE);
                if (mSlidingLayout != null)
                    mSlidingLayout.setVisibility(View.GONE);
                if (mNeticeLayout != null)
                    mNeticeLayout.setVisibility(View.GONE);
                if (menuItems != null) {
                    for (MenuItem m : menuItems)
                        m.setEnabled(false);
                }
                break;
            case 3:
            case 4:
            case 5:
                if (mSlidingLayout != null)
                    mSlidingLayout.setVisibility(View.GONE);
                if (mNeticeLayout != null)
                    mNeticeLayout.setVisibility(View.GONE);
                noFoundText.setVisibility(View.GONE);
                if (menuItems != null) {
                    for (MenuItem m : menuItems)
                        m.setEnabled(false);
                }
                break;
        }

    }

    /**
     * The editor text is converted by textFuncs.autoUnicodeToAndCode and trimmed by arapTrim
     * before the check. The search runs when at least one space-separated piece has 2 or more
     * characters: pieces of lengths 1 and 2 pass, and pieces all of length 1 do not.
     */
    void aramaCheck() {
        String ara = arapTrim(textFuncs.autoUnicodeToAndCode(arapcaEditEditText.getText().toString()));
        String[] kelimeler = ara.split(" ");

        boolean basarili = false;
        for (String kelime : kelimeler)
            if (kelime.length() >= 2) {
                basarili = true;
            }

        if (basarili) {
            aramaYap(ara);
        } else {
            Toast.makeText(KulliAramaTabbedActivity.this, getResources().getString(R.string.arama_activity_enaz2harf), Toast.LENGTH_SHORT).show();
        }
    }

    void aramaYap(String ara) {
        aramaYap(ara, false);
    }

    /**
     * Stores the query and the ardisikMiOzel flag, shows a progress dialog that cannot be
     * cancelled, and starts kulliAramaYap on a new thread. The adapters are cleared after the
     * thread starts but before any of its rows arrive, because rows reach the lists only through
     * handler on the main thread, which cannot run until this method returns.
     */
    void aramaYap(String ara, boolean ardisikMiOzel) {
        if (aramaQuickTavsiyePopup != null)
            aramaQuickTavsiyePopup.dismiss();
        aramaKelime = ara;
        this.ardisikMiOzel = ardisikMiOzel;
        pd = ProgressDialog.show(KulliAramaTabbedActivity.this, getResources().getString(R.string.kulli_arama_actitivty_3),
                getResources().getString(R.string.kulli_arama_actitivty_4), true,
                false);

        Thread thread = new Thread(rn2);

        thread.start();
        adapt.clear();
        adapt2.clear();
    }

    final Runnable rn2 = new Runnable() {
        public void run() {
            kulliAramaYap();
        }
    };

    /**
     * Only the word-start and ignore-spaces checkboxes are handled. Their values apply to the next
     * search and are passed on in result Intents.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.checkBoxArapAramaKelimeBastan:
                kelimeBasChecked = buttonView.isChecked();
                break;
            case R.id.checkBoxArapAramaBoslukIhmal:
                boslukChecked = buttonView.isChecked();
                break;

            default:
                break;

        }
    }

    /**
     * Rebuilds the layout for the new configuration, while the adapters, and so the results, stay
     * in their fields. The passage list's first visible row and whether results were visible are
     * read before setContentView replaces the views, then passed to initUIs.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int firstVisible = teferruatList.getFirstVisiblePosition();
        boolean seciliIndex;

        if (mSlidingLayout != null) {
            seciliIndex = mSlidingLayout.getVisibility() == View.VISIBLE;
        } else if (mNeticeLayout != null) {
            seciliIndex = (mNeticeLayout.getVisibility() == View.VISIBLE);
        } else {
            seciliIndex = false;
        }

        SpannableString arapcaSpan = null;

        if (arapcaEditEditText != null) {
            arapcaSpan = new SpannableString(arapcaEditEditText.getText());
        }

        setContentView(R.layout.kulli_arama_sliding_pane);
        tabInit(false);

        initUIs(bookIndex, firstVisible, seciliIndex, null);

    }

    /**
     * Reads the chosen book's name from its row, then loads and searches that book again with
     * cevsen true, so listeyeEkle appends one row per hit to adapt2 between the optional previous
     * and next rows. The fihrist lists are cleared first because they describe one book. With
     * secimSonuc the list scrolls to currentSiraNo; otherwise it scrolls to the top.
     */
    void teferruatGoster(String onceki, int index, boolean secimSonuc, String sonraki) {

        if (!adapt.isEmpty()) {
            String secilenKitap = adapt.getItem(index);
            int paragraf_index = secilenKitap.indexOf('(');
            secilenKitap = secilenKitap.substring(0, paragraf_index);

            String fileName = statikler.fileNameBul(secilenKitap);

            adapt2.clear();

            fihristNames = null;
            fihristIndexes = null;

            if (onceki != null)
                adapt2.add(".. " + onceki + " ..");

            kNameExtra = secilenKitap;
            fileNameExtra = fileName;
            arapcaAramaBasla(fileName, secilenKitap, true);
            if (sonraki != null)
                adapt2.add(".. " + sonraki + " ..");
            teferruatList.setSelection(secimSonuc ? currentSiraNo : 0);

            teferruatBaslik.setText(String.format(getString(R.string.tafsilatli_neticeler) + " (%s)", secilenKitap));
        }

    }

    /**
     * Moves the query to the front of the earlier-words list. A case-insensitive match is removed
     * and put back first, a new word is inserted first, and text shorter than 2 characters is
     * ignored. The trim loop keeps indexes 0 to 10, so the list holds at most 11 words; with 12
     * words only index 11 is removed.
     */
    void maziKelimeListesineEkle() {
        String ara = arapTrim(arapcaEditEditText.getText().toString());

        if (ara.length() < 2)
            return;

        int i;
        for (i = 0; i < araKelimeler.size(); ++i) {
            if (araKelimeler.get(i).equalsIgnoreCase(ara)) {
                araKelimeler.remove(i);
                araKelimeler.add(0, ara);
                break;
            }
        }
        if (i >= araKelimeler.size()) {
            araKelimeler.add(0, ara);

        }

        if (araKelimeler.size() > 10) {
            for (int i2 = araKelimeler.size(); --i2 > 10; ) {
                araKelimeler.remove(i2);
            }
        }
    }

    /**
     * Builds spelling suggestions for up to ten query words. For each word it loads the check
     * asset for that word's letter and looks for the word itself with first_search; only when that
     * finds nothing does match collect close words. Each suggestion is prefixed with its word's
     * number. Returns null when nothing is collected or the asset cannot be read. check_kaydirma
     * must have 256 slots.
     */
    String[] tavsiyeVer(int check_kaydirma[]) {
        kelimeCheckBuff = null;
        List<String> netice = new ArrayList<>();
        tavsiyeVerildi = false;
        for (int kno = 0; kno < Math.min(10, aramaKelimeleriSearch.length); ++kno) {
            // Skip table in the Horspool style. Every byte value first gets the word length as its
            // shift, then each byte except the last gets its distance to the end, and later
            // positions overwrite earlier ones. For a 4-byte word x y x z, y gets 2, x gets 1 from
            // its later position, and all other bytes get 4. The slot is byte + 128 because Java
            // bytes start at -128.
            for (int i = 0; i < 256; i++) {
                check_kaydirma[i] = aramaKelimeleriSearch[kno].lenKelime;
            }
            for (int i = 1; i < aramaKelimeleriSearch[kno].lenKelime; i++) {
                check_kaydirma[aramaKelimeleriSearch[kno].ara_kelime1[i - 1] + 128] = aramaKelimeleriSearch[kno].lenKelime - i;
            }

            try {

                AssetManager assets = getAssets();

                try {
                    fis = assets.open("check/check_" + check_istimalHarfBul(aramaKelimeleriSearch[kno].getKelime()) + ".and");
                } catch (IOException exp) {
                    fis = null;
                }

                if (fis != null) {
                    int kelimeCheckFileSize = fis.available();

                    kelimeCheckBuff = new byte[kelimeCheckFileSize];

                    if (fis.read(kelimeCheckBuff) < kelimeCheckFileSize)
                        Toast.makeText(this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();

                    fis.close();
                }

            } catch (IOException exp) {
                fis = null;
                Toast.makeText(KulliAramaTabbedActivity.this, getResources().getString(R.string.kulli_arama_actitivty_11), Toast.LENGTH_LONG).show();

                return null;
            }

            // A negative result means no exact occurrence. liste is cleared so that a match call
            // returning early leaves no stale list.
            if (first_search(kelimeCheckBuff, check_kaydirma, 0, kelimeCheckBuff.length, aramaKelimeleriSearch[kno], true, 1, false) < 0) {
                liste = null;

                int distance = match(kno);
                // Suggestions are taken only for a positive distance. When nothing was within
                // reach, liste is empty and nothing is added.
                if ((distance > 0) && (liste != null)) {
                    for (int i = 0; i < liste.size(); ++i) {
                        netice.add(kno + liste.get(i));
                    }
                }
            }
        }

        if (netice.size() == 0)
            return null;
        String[] diziNetice = new String[netice.size()];
        netice.toArray(diziNetice);
        return diziNetice;
    }

    // Levenshtein distance of the search word against the words of the check file
    private int match(int kno) {

        // Candidates are words whose length is within 2 of the query's, for example 3 to 7 bytes
        // for a 5-byte query. bestTer starts at 7, above any accepted distance, so the first
        // accepted word always lowers it.
        int m = aramaKelimeleriSearch[kno].lenKelime;

        if (m < 3)
            return -1;

        int maxTolerans = 2;
        int alt = m - maxTolerans;
        int ust = m + maxTolerans;

        int bestTer = maxTolerans + 5;

        List<String> levenList1 = new ArrayList<>();
        List<String> levenList2 = new ArrayList<>();

        // kelimeyiCek reads the next word from j. j then jumps to the byte after that word, and
        // the loop's ++j passes over that non-letter byte.
        for (int j = 0; j < kelimeCheckBuff.length; ++j) {

            int n = kelimeyiCek(j);

            j = j_reference;

            if ((n < alt) || (n > ust))
                continue;

            // v[i][k] is the edit distance between the first i query bytes (ara_kelime2) and the
            // first k candidate bytes. Row 0 and column 0 hold pure insertion and deletion counts.
            // For example, query "abcd" against "abed" ends with v[4][4] = 1.
            int[][] v = new int[m + 1][n + 1];

            for (int i = 0; i <= m; i++) {

                v[i][0] = i;

            }
            for (int k = 0; k <= n; k++) {
                v[0][k] = k;
            }
            for (int i = 1; i <= m; i++) {
                for (int k = 1; k <= n; k++) {
                    if (compareKelime[k - 1] == aramaKelimeleriSearch[kno].ara_kelime2[i - 1])
                        v[i][k] = v[i - 1][k - 1];
                    else {
                        v[i][k] = Math.min(
                                v[i - 1][k - 1],
                                Math.min(v[i - 1][k], v[i][k - 1])) + 1;
                    }
                }
            }

            // Words at distance 1 go to levenList1 and the rest within tolerance go to levenList2,
            // both lowercased with Turkish casing; liste takes levenList1 whenever it is not
            // empty. When the best distance first drops to 1, the length window shrinks by one at
            // each end, so 3 to 7 becomes 4 to 6.
            if (v[m][n] <= maxTolerans) {
                if (v[m][n] == 1) {
                    levenList1.add((turkceKelimeyiAl(n).toLowerCase(new Locale("TR"))));
                } else {
                    levenList2.add((turkceKelimeyiAl(n).toLowerCase(new Locale("TR"))));
                }
                if (v[m][n] < bestTer) {
                    bestTer = v[m][n];

                    if (bestTer == 1) {
                        alt += 1;
                        ust -= 1;
                    }


                }
            }
        }
        if (levenList1.size() > 0) {
            liste = levenList1;
        } else {
            liste = levenList2;
        }
        return bestTer;
    }

    /**
     * Skips bytes that harfMi rejects, copies the following run of letters into compareKelime from
     * index 0, leaves the index after the run in j_reference, and returns the run length. For
     * bytes " ab," read from 0 it copies "ab", sets j_reference to 3 and returns 2. At the end of
     * the buffer it returns 0.
     */
    private int kelimeyiCek(int i) {
        while ((i < kelimeCheckBuff.length) && !harfMi(kelimeCheckBuff[i])) {
            ++i;
        }
        int k = i;

        while ((k < kelimeCheckBuff.length) && harfMi(kelimeCheckBuff[k])) {
            compareKelime[k - i] = kelimeCheckBuff[k];
            ++k;
        }
        j_reference = k;
        return k - i;
    }

    /**
     * Converts the first n bytes of compareKelime into text one byte at a time.
     */
    private String turkceKelimeyiAl(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(textFuncs.toTurkce(compareKelime[i]));
        }
        return sb.toString();
    }

    void quickLugatDosyaAc(char harf) {
        quickLugatDosyaAc(harf, true);
    }

    /**
     * Opens either the lexicon asset (isLugat) or the check asset chosen from the letter, and
     * reads all of it into bQuickLugat. A missing asset leaves bQuickLugat and qlugatFileSize as
     * they were. A short read shows a toast but keeps the buffer.
     */
    void quickLugatDosyaAc(char harf, boolean isLugat) {
        String istimalHarf = isLugat ? textFuncs.istimalHarfBul(harf, true) : check_istimalHarfBul("" + harf);

        try {

            AssetManager assets = getAssets();

            try {
                fis = isLugat ? assets.open("qlugat/qLugat" + istimalHarf + ".lgq") : assets.open("check/check_" + istimalHarf + ".and");
            } catch (IOException exp) {
                fis = null;
            }
            if (fis != null) {
                qlugatFileSize = fis.available();

                bQuickLugat = new byte[qlugatFileSize];

                if (fis.read(bQuickLugat, 0, qlugatFileSize) < qlugatFileSize)
                    Toast.makeText(this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();

                fis.close();
            }
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    /**
     * Lexicon lookup for aranan. It first searches the "#" entries of the lexicon file and, when
     * fewer than 5 come back, adds matches of the plain word from the check file. For a single
     * word with more than 4 results, it cuts each result to its first word, before any space or
     * '-', and collects distinct base words, preferring a stored "word (" entry that carries a
     * count. Reaching 4 distinct words returns the reduced list. isLugat chooses entries with
     * counts or bare words.
     */
    List<String> qLugatGoster(String aranan, boolean isLugat) {

        if ((aranan == null) || aranan.trim().equals(""))
            return null;

        quickLugatDosyaAc(aranan.charAt(0), true);

        SonucClass sonuclarSonucClass = quickLugatBul(aranan, true, false, false);

        if (sonuclarSonucClass.neticeler.size() < 5) {
            quickLugatDosyaAc(aranan.charAt(0), false);

            SonucClass sonuclarSonucClass2 = quickLugatBul(aranan, false, true, true);

            sonuclarSonucClass.neticeler.addAll(sonuclarSonucClass2.neticeler);
            sonuclarSonucClass.foundedNeticeler.addAll(sonuclarSonucClass2.foundedNeticeler);

        }

        if (!aranan.contains("-") && !aranan.contains(" ") && (sonuclarSonucClass.neticeler.size() > 4)) {
            SonucClass sonuclarFiltered = new SonucClass();
            int foundQuality = 0;
            for (int i = 0; i < sonuclarSonucClass.neticeler.size(); ++i) {
                String found = sonuclarSonucClass.neticeler.get(i);

                String addWord;

                if (found.contains(" ")) {
                    addWord = found.substring(0, found.indexOf(' '));
                    if (addWord.contains("-"))
                        addWord = addWord.substring(0, addWord.indexOf('-'));
                } else {
                    addWord = found;
                }

                if (found.equals(addWord)) {
                    addWord = sonuclarSonucClass.foundedNeticeler.get(i);
                }
                if (!addWord.contains("(")) {
                    String addWordPerhaps = addWord + " (";
                    for (int k = 0; k < sonuclarSonucClass.foundedNeticeler.size(); ++k) {
                        String found2 = sonuclarSonucClass.foundedNeticeler.get(k);
                        if (found2.startsWith(addWordPerhaps)) {
                            addWord = found2;
                            break;
                        }
                    }
                }
                if (sonuclarFiltered.ekle(addWord)) {
                    ++foundQuality;
                }
                if (foundQuality >= 4) {
                    return sonuclarFiltered.sonuclariVer(isLugat);
                }
            }
            // If the loop ends before 4 distinct words are collected, the reduced list holds at
            // most 3, so the unfiltered results are returned.
            if (sonuclarFiltered.neticeler.size() <= 5) {
                return sonuclarSonucClass.sonuclariVer(isLugat);
            } else {
                return sonuclarFiltered.sonuclariVer(isLugat);
            }


        }
        return sonuclarSonucClass.sonuclariVer(isLugat);
    }

    /**
     * Collects every occurrence of aranan in bQuickLugat, which quickLugatDosyaAc must already
     * have loaded. With paramAramasi the query gets a leading "#" and each hit is read from the
     * byte after it up to ':'. With turkceAramasi the hit is read up to a space; otherwise
     * latinKelimeyiAl reads it. The next search starts at foundSonIndx + 2, and the loop stops at
     * the first negative result.
     */
    SonucClass quickLugatBul(String aranan, boolean paramAramasi, boolean turkceAramasi, boolean asil_eslesme) {

        aramaKelimeleriLugat = new AramaKelimeType[1];
        aramaKelimeleriLugat[0] = new AramaKelimeType();

        if (paramAramasi)
            aramaKelimeleriLugat[0].setKelime("#" + aranan);
        else
            aramaKelimeleriLugat[0].setKelime(aranan);

        aramaPreProcessing(aramaKelimeleriLugat[0],
                skipLugat, true, true, false, aranan.length() > 3, false, true, true);


        SonucClass netice = new SonucClass();

        int lastSearch = 0;
        while (lastSearch >= 0) {

            lastSearch = first_search(
                    bQuickLugat, skipLugat, lastSearch,
                    qlugatFileSize, aramaKelimeleriLugat[0], true, 0, false, asil_eslesme);
            if (lastSearch >= 0) {
                if (paramAramasi) {

                    netice.ekle(qLugatKelimeVeSonucAl(bQuickLugat, lastSearch + 1, true));

                } else if (turkceAramasi) {
                    netice.ekle(qLugatKelimeVeSonucAl(bQuickLugat, lastSearch, false));

                } else {
                    netice.ekle(latinKelimeyiAl(bQuickLugat, lastSearch, false));
                }
            }

            if (lastSearch >= 0) {
                lastSearch = foundSonIndx + 2;
            }
        }
        return netice;
    }

    /**
     * Looks for the "#word:" entry in the lexicon file for the word's first letter, uppercased
     * with Turkish rules. If it is absent, it opens the check file for aramaKelime's first letter
     * and looks for the bare word. qLugatKitapPreAramalariAl parses a found entry, and null means
     * neither file has it.
     */
    PreAramaSonuclarClass[] quickLugatPreAramalarBul(String kitapKelime) {

        quickLugatDosyaAc(kitapKelime.toUpperCase(new Locale("Tr")).charAt(0));

        aramaKelimeleriLugat = new AramaKelimeType[1];
        aramaKelimeleriLugat[0] = new AramaKelimeType();
        aramaKelimeleriLugat[0].setKelime("#" + kitapKelime + ":");
        aramaPreProcessing(aramaKelimeleriLugat[0],
                skipLugat, false, false, false, false, false, true, true);

        int lastSearch;
        lastSearch = first_search(
                bQuickLugat, skipLugat, 0,
                qlugatFileSize, aramaKelimeleriLugat[0], false, 2, false);
        if (lastSearch >= 0) {
            return (qLugatKitapPreAramalariAl(bQuickLugat, lastSearch + 1));

        } else {
            quickLugatDosyaAc(aramaKelime.charAt(0), false);

            aramaKelimeleriLugat = new AramaKelimeType[1];
            aramaKelimeleriLugat[0] = new AramaKelimeType();
            aramaKelimeleriLugat[0].setKelime(kitapKelime);
            aramaPreProcessing(aramaKelimeleriLugat[0],
                    skipLugat, false, false, false, false, false, true, true);

            lastSearch = first_search(
                    bQuickLugat, skipLugat, 0,
                    qlugatFileSize, aramaKelimeleriLugat[0], false, 2, false);
            if (lastSearch >= 0) {
                return (qLugatKitapPreAramalariAl(bQuickLugat, lastSearch + 1));

            }

        }
        return null;
    }

    /**
     * Parses the count record after an entry. It scans to a '{' or a line end and reads counts
     * only when '{' comes first and aramaKulliMi is set; otherwise it returns null. After '{'
     * comes a 2-byte total for the first group, then 2-byte pairs per book, and each new group
     * starts with a marker and its own 2-byte total. Returns null when all group totals add up to
     * 0 or less.
     */
    PreAramaSonuclarClass[] qLugatKitapPreAramalariAl(byte[] bQuickLugat, int indx) {


        for (; indx < bQuickLugat.length; ++indx) {
            if ((bQuickLugat[indx] == ('{')) || enterMi(bQuickLugat[indx]))
                break;
        }
        int baslangicIndx = 0;

        if ((bQuickLugat[indx] == ('{')) && aramaKulliMi) {

            PreAramaSonuclarClass[] preAramaSonuclarClass = new PreAramaSonuclarClass[6];
            preAramaSonuclarClass[0] = new PreAramaSonuclarClass(statikler.kurCevIlmFName.length);
            preAramaSonuclarClass[1] = new PreAramaSonuclarClass(statikler.arapcaBuyukFName.length);
            preAramaSonuclarClass[2] = new PreAramaSonuclarClass(statikler.arapcaLahikaFName.length);
            baslangicIndx = indx + 1;


            // Java bytes are signed, so a negative value is raised by 256 to its unsigned value
            // before the two bytes form a big-endian number. For example, 0x01 and 0xF4 give 1 *
            // 256 + 244 = 500.
            int sonByte1 = bQuickLugat[baslangicIndx] >= 0 ? bQuickLugat[baslangicIndx] : bQuickLugat[baslangicIndx] + 256;
            int sonByte2 = bQuickLugat[baslangicIndx + 1] >= 0 ? bQuickLugat[baslangicIndx + 1] : bQuickLugat[baslangicIndx + 1] + 256;

            preAramaSonuclarClass[0].bulunan = (sonByte1 * 256) + sonByte2;

            baslangicIndx = baslangicIndx + 2;
            int k = 0;
            int bulunanToplam = preAramaSonuclarClass[k].bulunan;

            // 0xFE ends the record, 0xFF starts the next book group
            for (int i = baslangicIndx; i < bQuickLugat.length; ++i) {
                if (bQuickLugat[i] == -2)
                    break;

                if (bQuickLugat[i] == -1) {
                    ++i;

                    ++k;

                    // Group slot 4 is skipped, so the fourth marker fills slot 5. Groups therefore
                    // land in slots 0, 1, 2, 3 and 5, and slot 4 stays null.
                    if (k == 4)
                        ++k;

                    // Book indexes are 6 bits wide, so 64 slots hold every book of a group.
                    if (preAramaSonuclarClass[k] == null)
                        preAramaSonuclarClass[k] = new PreAramaSonuclarClass(64);

                    sonByte1 = bQuickLugat[i] >= 0 ? bQuickLugat[i] : bQuickLugat[i] + 256;
                    sonByte2 = bQuickLugat[i + 1] >= 0 ? bQuickLugat[i + 1] : bQuickLugat[i + 1] + 256;
                    preAramaSonuclarClass[k].bulunan = (sonByte1 * 256) + sonByte2;

                    bulunanToplam += preAramaSonuclarClass[k].bulunan;

                    ++i;
                } else {
                    sonByte1 = bQuickLugat[i] >= 0 ? bQuickLugat[i] : bQuickLugat[i] + 256;
                    // The low 2 bits of the first byte and the whole second byte form a 10-bit
                    // count. For example, 0x0D 0x2C gives book 3 and count 1 * 256 + 44 = 300.
                    int sonuclarIndx = sonByte1 >> 2;
                    int b1 = sonByte1 & 3;
                    sonByte2 = bQuickLugat[i + 1] >= 0 ? bQuickLugat[i + 1] : bQuickLugat[i + 1] + 256;
                    int bulunanLugat = b1 * 256 + sonByte2;

                    preAramaSonuclarClass[k].kitapSonucuEkle(sonuclarIndx, bulunanLugat);

                    ++i;
                }
            }
            if (bulunanToplam <= 0) {
                preAramaSonuclarClass = null;
            }
            return preAramaSonuclarClass;
        }
        return null;

    }

    /**
     * Reads the entry name up to ':' or up to a space, converting bytes to Turkish text, then
     * moves on to the count record. A count " (n)" is appended only when the record starts with
     * '{', kesme, takke, sertSessiz and benzerHarf are all checked, and tamKelime is not.
     */
    String qLugatKelimeVeSonucAl(byte[] byteTemp2, int indx, boolean konuAramasi) {
        StringBuilder preName = new StringBuilder();

        char c = konuAramasi ? ':' : ' ';

        while ((indx < byteTemp2.length) && (byteTemp2[indx] != c)) {


            preName.append(textFuncs.toTurkce(byteTemp2[indx]));
            ++indx;
        }

        while ((indx < byteTemp2.length) && (byteTemp2[indx] != ('{')) && !enterMi(byteTemp2[indx])) {
            ++indx;
        }

        int bulunan = 0;
        if ((byteTemp2[indx] == ('{')) && kesmeChecked && takkeChecked && !tamKelimeChecked && sertSessizChecked && benzerHarfChecked) {
            ++indx;
            // Whole-library case. The five group totals are read in turn, each a 2-byte number
            // followed by 2-byte book pairs up to a 0xFF marker. bulunan sums the totals of the
            // checked groups: with totals 12, 0, 5, 3 and 1 and groups 0 and 2 checked, it is 17.
            if (aramaKulliMi) {

                byte byte1 = byteTemp2[indx];
                int bulunan0 = byteToInt(byte1);
                ++indx;

                byte byte2 = byteTemp2[indx];
                int bulunan0_2 = byteToInt(byte2);
                ++indx;
                int bulunan0_son = bulunan0 * 256 + bulunan0_2;

                if (kitapGrubuSecili[0].isChecked())
                    bulunan += bulunan0_son;


                while ((indx < byteTemp2.length) && (byteTemp2[indx] != -1))
                    indx += 2;
                ++indx;

                byte1 = byteTemp2[indx];
                bulunan0 = byteToInt(byte1);
                ++indx;

                byte2 = byteTemp2[indx];
                bulunan0_2 = byteToInt(byte2);
                ++indx;
                bulunan0_son = bulunan0 * 256 + bulunan0_2;
                if (kitapGrubuSecili[1].isChecked())
                    bulunan += bulunan0_son;

                while ((indx < byteTemp2.length) && (byteTemp2[indx] != -1))
                    indx += 2;
                ++indx;

                byte1 = byteTemp2[indx];
                bulunan0 = byteToInt(byte1);
                ++indx;

                byte2 = byteTemp2[indx];
                bulunan0_2 = byteToInt(byte2);
                ++indx;
                bulunan0_son = bulunan0 * 256 + bulunan0_2;
                if (kitapGrubuSecili[2].isChecked())
                    bulunan += bulunan0_son;

                while ((indx < byteTemp2.length) && (byteTemp2[indx] != -1))
                    indx += 2;
                ++indx;

                byte1 = byteTemp2[indx];
                bulunan0 = byteToInt(byte1);
                ++indx;

                byte2 = byteTemp2[indx];
                bulunan0_2 = byteToInt(byte2);
                ++indx;
                bulunan0_son = bulunan0 * 256 + bulunan0_2;
                if (kitapGrubuSecili[3].isChecked())
                    bulunan += bulunan0_son;

                while ((indx < byteTemp2.length) && (byteTemp2[indx] != -1))
                    indx += 2;
                ++indx;

                byte1 = byteTemp2[indx];
                bulunan0 = byteToInt(byte1);
                ++indx;

                byte2 = byteTemp2[indx];
                bulunan0_2 = byteToInt(byte2);
                ++indx;
                bulunan0_son = bulunan0 * 256 + bulunan0_2;
                // The fifth group total belongs to the fifth book-group checkbox, slot 4.
                if (kitapGrubuSecili[4].isChecked())
                    bulunan += bulunan0_son;

            } else {

                // Single-book case. fileNoDon(tekFileName) gives the book's index. grupLimit, read
                // from groupNo after that call with 5 mapped to 4, is the number of group markers
                // skipped to reach that book's group. A line end (byte 10) stops every scan early.
                groupNo = 0;
                int kitapIndx = fileNoDon(tekFileName);
                int grupLimit = groupNo == 5 ? 4 : groupNo;

                int lim = 0;
                while ((indx < byteTemp2.length) && (byteTemp2[indx] != 10) && (lim < grupLimit)) {
                    while ((indx < byteTemp2.length) && (byteTemp2[indx] != 10) && (byteTemp2[indx] != -1))
                        indx += 2;
                    if ((indx < byteTemp2.length) && (byteTemp2[indx] == -1)) {
                        ++lim;
                        ++indx;
                    }

                }

                if ((indx < byteTemp2.length) && (byteTemp2[indx] != 10)) {

                    byte byte1 = byteTemp2[indx];
                    int bulunan0 = byteToInt(byte1);
                    ++indx;
                    byte byte2 = byteTemp2[indx];
                    int bulunan0_2 = byteToInt(byte2);
                    ++indx;

                    int bulunanLugat = bulunan0 * 256 + bulunan0_2;

                    // With a non-zero group total, the pairs are searched for the book's index,
                    // and bulunan becomes that pair's 10-bit count. If no pair follows the total,
                    // the name is returned without a count.
                    if (bulunanLugat > 0) {
                        if ((indx >= byteTemp2.length) || (byteTemp2[indx] == 10) || (byteTemp2[indx] == -1))
                            return preName.toString();

                        while ((indx < byteTemp2.length) && (byteTemp2[indx] != 10) && (byteTemp2[indx] != -1)) {
                            byte1 = byteTemp2[indx];
                            int b1 = byteToInt(byte1);

                            int abc = b1 >> 2;

                            byte2 = byteTemp2[indx + 1];
                            int b2 = byteToInt(byte2);
                            int b2_son = b1 & 3;
                            int b2_son2 = b2_son * 256 + b2;

                            if (abc == kitapIndx) {
                                bulunan = b2_son2;
                                break;
                            } else {
                                indx += 2;
                            }
                        }
                    }

                }
            }
            preName.append(" (");
            preName.append(bulunan);
            preName.append(")");
        }


        return preName.toString();
    }

    /**
     * Extra vowel mapping for the matching of earlier words. A and its circumflex form map to the
     * grave-accent form, and that form maps back to A. All other characters go through
     * takkeToUpper2.
     */
    char takkeToUpper3(char c) {
        switch (c) {
            case 'A':
                return '\u00c0';
            case '\u00c0':
                return 'A';
            case '\u00c2':
                return '\u00c0';
            default:
                return takkeToUpper2(c);
        }
    }

    char takkeToLower3(char c) {
        switch (c) {
            case 'a':
                return '\u00e0';
            case '\u00e0':
                return 'a';
            case '\u00e2':
                return '\u00e0';
            default:
                return takkeToLower2(c);
        }
    }

    /**
     * Builds six spellings of the query, upper and lower case, each plain and with both accent
     * mappings, leaving out apostrophes and hyphens. It then finds the earlier search words that
     * begin with it. Returns null for a null or empty query, or for one made only of those two
     * characters.
     */
    List<String> gecmisAramaYap(String aranan) {
        if ((aranan == null) || (aranan.length() == 0))
            return null;

        StringBuilder buyuk = new StringBuilder();
        StringBuilder buyukTakke = new StringBuilder();
        StringBuilder kucuk = new StringBuilder();
        StringBuilder kucukTakke = new StringBuilder();
        StringBuilder buyukTakke3 = new StringBuilder();
        StringBuilder kucukTakke3 = new StringBuilder();
        String kucukHarfli = aranan.toLowerCase(new Locale("TR"));
        String buyukHarfli = aranan.toUpperCase(new Locale("TR"));
        int harfSayisi = 0;
        for (int i = 0; i < aranan.length(); i++) {
            if (aranan.charAt(i) != '\'' && aranan.charAt(i) != '-') {
                buyuk.append(buyukHarfli.charAt(i));
                buyukTakke.append(takkeToUpper2(buyukHarfli.charAt(i)));
                buyukTakke3.append(takkeToUpper3(buyukHarfli.charAt(i)));
                kucuk.append(kucukHarfli.charAt(i));
                kucukTakke.append(takkeToLower2(kucukHarfli.charAt(i)));
                kucukTakke3.append(takkeToLower3(kucukHarfli.charAt(i)));
                harfSayisi++;
            }
        }
        if (buyuk.length() == 0)
            return null;
        return gecmisSearch(harfSayisi, buyuk, buyukTakke, kucuk, kucukTakke, buyukTakke3, kucukTakke3);
    }

    /**
     * Prefix test against each earlier word: character eslesen of the query matches when it equals
     * any of the six spellings at that index. After each match, one '-' or apostrophe in the
     * stored word is stepped over. So query "ab" matches "a-bc": 'a' matches, '-' is skipped and
     * 'b' matches. Only words that match all harfSayisi characters are returned.
     */
    List<String> gecmisSearch(int harfSayisi, StringBuilder buyuk, StringBuilder buyukTakke, StringBuilder kucuk,
                              StringBuilder kucukTakke, StringBuilder buyukTakke3, StringBuilder kucukTakke3) {
        List<String> bulunanlar = new ArrayList<>();
        // A leading space is removed from all six spellings alike so their indexes stay aligned.
        if (buyuk.charAt(0) == ' ') {
            buyuk.delete(0, 1);
            buyukTakke.delete(0, 1);
            kucuk.delete(0, 1);
            kucukTakke.delete(0, 1);
            buyukTakke3.delete(0, 1);
            kucukTakke3.delete(0, 1);
        }
        int size = araKelimeler.size();
        int enUzunEslesme = 0;
        for (int k = 0; k < size; k++) {
            String kelime = araKelimeler.get(k);
            int eslesen = 0;
            int atlanan = 0;
            // '-' and '\'' in the stored word are skipped while comparing
            while (true) {
                int pos = eslesen + atlanan;
                if (pos >= kelime.length() || eslesen >= harfSayisi || kelime.charAt(pos) != buyuk.charAt(eslesen)
                        && kelime.charAt(pos) != buyukTakke.charAt(eslesen) && kelime.charAt(pos) != kucuk.charAt(eslesen)
                        && kelime.charAt(pos) != kucukTakke.charAt(eslesen) && kelime.charAt(pos) != buyukTakke3.charAt(eslesen)
                        && kelime.charAt(pos) != kucukTakke3.charAt(eslesen)) {
                    break;
                }
                eslesen++;
                int sonraki = eslesen + atlanan;
                if (sonraki < kelime.length() && (kelime.charAt(sonraki) == '-' || kelime.charAt(sonraki) == '\'')) {
                    atlanan++;
                }
            }
            boolean tamEslesme;
            if (eslesen == harfSayisi) {
                tamEslesme = true;
            } else {
                if (eslesen > enUzunEslesme) {
                    enUzunEslesme = eslesen;
                }
                tamEslesme = false;
            }
            if (tamEslesme) {
                bulunanlar.add(kelime);
            }
        }
        return bulunanlar;
    }

    /**
     * Byte values that count as word letters: ASCII letters, apostrophe (39), hyphen (45) and the
     * byte ranges 1–8, 11–12 and 14–28. Tab, line feed, carriage return, space and every negative
     * byte therefore end a word.
     */
    private boolean harfMi(byte b) {
        return b >= 1 && b <= 8 || b >= 11 && b <= 12 || b >= 14 && b <= 28 || b == 39 || b == 45 || b >= 65 && b <= 90
                || b >= 97 && b <= 122;
    }

    boolean arabiRakamMi(char c) {
        return c >= '\u00bd' && c <= '\u00c6';
    }

    /**
     * Unsigned value of a byte: -1 gives 255, and 44 stays 44.
     */
    int byteToInt(byte b) {
        int i = b;
        return i < 0 ? i + 256 : i;
    }

    String envarRnkSozlerIsimAyarla(String name) {
        return "";
    }

    /**
     * Swaps a plain lower-case a, e, o or u with its circumflex form, and g with ğ, in both
     * directions. Plain i and dotless ı both map to î, but î maps back to dotted i. Other
     * characters are returned unchanged.
     */
    char takkeToLower2(char c) {
        switch (c) {
            case 'a':
                return '\u00e2';
            case 'e':
                return '\u00ea';
            case 'g':
                return '\u011f';
            case 'i':
            case '\u0131':
                return '\u00ee';
            case 'o':
                return '\u00f4';
            case 'u':
                return '\u00fb';
            case '\u00e2':
                return 'a';
            case '\u00ea':
                return 'e';
            case '\u00ee':
                return 'i';
            case '\u00f4':
                return 'o';
            case '\u00fb':
                return 'u';
            case '\u011f':
                return 'g';
            default:
                return c;
        }
    }

    char takkeToUpper2(char c) {
        switch (c) {
            case 'A':
                return '\u00c2';
            case 'E':
                return '\u00ca';
            case 'G':
                return '\u011e';
            case 'I':
            case '\u0130':
                return '\u00ce';
            case 'O':
                return '\u00d4';
            case 'U':
                return '\u00db';
            case '\u00c2':
                return 'A';
            case '\u00ca':
                return 'E';
            case '\u00ce':
                return '\u0130';
            case '\u00d4':
                return 'O';
            case '\u00db':
                return 'U';
            case '\u011e':
                return 'G';
            default:
                return c;
        }
    }


    /**
     * Returns the heading whose start offset is the last one not after indx, and builds the lists
     * on first use for the current book. With fihristIndexes 5, 40 and 90 and indx 60, the scan
     * stops at i = 2 and returns entry 1. When at most one name exists, the result is "".
     */
    String fihristAl(int indx, String name) {
        if (fihristNames == null) {
            fihristIndxOlustur(name);

        }
        if (fihristNames.size() <= 1)
            return "";
        int i = 1;
        while ((i < fihristIndexes.size()) && (fihristIndexes.get(i) <= indx)) {
            i++;
        }
        return fihristNames.get(i - 1);
    }


    /**
     * Builds both fihrist lists for the book in buff. Names come from the asset
     * "books/<name>F.txt", and "kuranmeal2" uses the kuran file. Lines are indented by tabs, or by
     * pairs of spaces in "os" books, and each indented line becomes "(…/line)" with one
     * oncekiniFihristVer result for each shallower level. Offsets come from '%' marks in buff, and
     * a toast reports when the two lists differ in length.
     */
    void fihristIndxOlustur(String name) {
        String metin = null;

        String fName = name.equals("kuranmeal2") ? "kuran" : name;

        fName = fName + "F.txt";

        try {

            InputStream in = getAssets().open("books/" + fName);
            int fihristSize = in.available();
            byte[] buffFihrist = new byte[fihristSize];

            if (in.read(buffFihrist, 0, fihristSize) < fihristSize)
                Toast.makeText(this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();

            // In "os" books each byte is widened by adding 256 before textFuncs shapes the line
            // and converts it to Unicode. Other books are read as UTF-8. Both end up as text split
            // on "\r\n".
            if (name.startsWith("os")) {
                StringBuilder fihristStringBuilder = new StringBuilder();
                StringBuilder metinStringBuilder = new StringBuilder();

                for (int i = 0; i < fihristSize; i++) {
                    if (buffFihrist[i] == '\n') {
                        metinStringBuilder.append(textFuncs.nurFontToUnicode(textFuncs.arabiShapedDon(fihristStringBuilder)));
                        metinStringBuilder.append("\r\n");
                        fihristStringBuilder = new StringBuilder();
                    } else {

                        fihristStringBuilder.append((char) (buffFihrist[i] + 256));
                    }
                }
                metinStringBuilder.append(textFuncs.nurFontToUnicode(textFuncs.arabiShapedDon(fihristStringBuilder)));
                metin = metinStringBuilder.toString();
            } else {

                metin = new String(buffFihrist, "utf-8");
            }
            in.close();
            String[] satirlar = metin.split("\r\n");
            fihristNames = new ArrayList<>();


            if (!name.startsWith("os")) {
                for (int kk = 0; kk < satirlar.length; ++kk) {
                    if (kk == 0)
                        fihristNames.add("");
                    else if (satirlar[kk].startsWith("\t\t\t\t\t")) {

                        fihristNames.add("(" + oncekiniFihristVer(satirlar, kk, "\t") + "/" + oncekiniFihristVer(satirlar, kk, "\t\t") + "/" + oncekiniFihristVer(satirlar, kk, "\t\t\t") + "/" + oncekiniFihristVer(satirlar, kk, "\t\t\t\t") + "/" + satirlar[kk].trim() + ")");
                    } else if (satirlar[kk].startsWith("\t\t\t\t")) {
                        fihristNames.add("(" + oncekiniFihristVer(satirlar, kk, "\t") + "/" + oncekiniFihristVer(satirlar, kk, "\t\t") + "/" + oncekiniFihristVer(satirlar, kk, "\t\t\t") + "/" + satirlar[kk].trim() + ")");
                    } else if (satirlar[kk].startsWith("\t\t\t")) {
                        fihristNames.add("(" + oncekiniFihristVer(satirlar, kk, "\t") + "/" + oncekiniFihristVer(satirlar, kk, "\t\t") + "/" + satirlar[kk].trim() + ")");
                    } else if (satirlar[kk].startsWith("\t\t")) {
                        fihristNames.add("(" + oncekiniFihristVer(satirlar, kk, "\t") + "/" + satirlar[kk].trim() + ")");
                    } else if (satirlar[kk].startsWith("\t")) {
                        fihristNames.add("(" + satirlar[kk].trim() + ")");
                    }
                }
            } else {
                for (int kk = 0; kk < satirlar.length; ++kk) {

                    if (kk == 0)
                        fihristNames.add("");
                    else if (satirlar[kk].startsWith("          ")) {

                        fihristNames.add("(" + oncekiniFihristVerBosluklu(satirlar, kk, "  ") + "/" + oncekiniFihristVerBosluklu(satirlar, kk, "    ") + "/" + oncekiniFihristVerBosluklu(satirlar, kk, "      ") + "/" + oncekiniFihristVerBosluklu(satirlar, kk, "        ") + "/" + satirlar[kk].trim() + ")");
                    } else if (satirlar[kk].startsWith("        ")) {
                        fihristNames.add("(" + oncekiniFihristVerBosluklu(satirlar, kk, "  ") + "/" + oncekiniFihristVerBosluklu(satirlar, kk, "    ") + "/" + oncekiniFihristVerBosluklu(satirlar, kk, "      ") + "/" + satirlar[kk].trim() + ")");
                    } else if (satirlar[kk].startsWith("      ")) {
                        fihristNames.add("(" + oncekiniFihristVerBosluklu(satirlar, kk, "  ") + "/" + oncekiniFihristVerBosluklu(satirlar, kk, "    ") + "/" + satirlar[kk].trim() + ")");
                    } else if (satirlar[kk].startsWith("    ")) {
                        fihristNames.add("(" + oncekiniFihristVerBosluklu(satirlar, kk, "  ") + "/" + satirlar[kk].trim() + ")");
                    } else if (satirlar[kk].startsWith("  ")) {
                        fihristNames.add("(" + satirlar[kk].trim() + ")");
                    }
                }
            }

        } catch (IOException exp) {
            exp.printStackTrace();
        }

        fihristIndexes = new ArrayList<>();

        // For each '%' in buff, the recorded offset is a '#' found earlier on the same line or,
        // failing that, on the line before. If there is neither, it is the line feed before the
        // '%' line, and a '%' with no line feed or '#' before it records its own offset.
        for (int i = 0; i < fileSize; i++) {
            if (buff[i] == '%')
            {
                int indx = i;
                while (indx >= 0) {
                    if ((buff[indx] == ('\n')) || (buff[indx] == '#'))
                        break;
                    --indx;
                }
                if ((indx >= 0) && (buff[indx] == '#'))
                    fihristIndexes.add(indx);
                else if ((indx >= 0) && (buff[indx] == ('\n'))) {


                    --indx;
                    while (indx >= 0) {
                        if ((buff[indx] == ('\n')) || (buff[indx] == '#'))
                            break;
                        --indx;
                    }
                    if ((indx >= 0) && (buff[indx] == '#'))
                        fihristIndexes.add(indx);
                    else {
                        indx = i;
                        while (indx >= 0) {
                            if (buff[indx] == ('\n'))
                                break;
                            --indx;
                        }

                        fihristIndexes.add(indx);
                    }
                } else {
                    fihristIndexes.add(i);

                }
            }
        }

        if (fihristNames.size() != fihristIndexes.size())
            Toast.makeText(this, getResources().getString(R.string.kulli_arama_actitivty_12), Toast.LENGTH_SHORT).show();


    }

    /**
     * Adds one passage row for the hit just found. The span runs from the smallest offset to the
     * largest offsetSon in aramaKelimeleriSearchSonuclar when that list exists. Otherwise it
     * covers the single query word, from offSet to offSet + lenKelime + extraChar, which equals
     * foundSonIndx + 1. For example, offSet 100, lenKelime 5 and foundSonIndx 106 give extraChar 2
     * and an end of 107.
     */
    void listeyeEkle(int kno, String kitapName, String name) {

        int indx;
        int indx2;
        StringBuilder sb = new StringBuilder();


            if (aramaKelimeleriSearchSonuclar != null) {
                indx = aramaKelimeleriSearchSonuclar.get(0).offset;
                for (int ii = 1; ii < aramaKelimeleriSearchSonuclar.size(); ++ii) {
                    if (aramaKelimeleriSearchSonuclar.get(ii).offset < indx)
                        indx = aramaKelimeleriSearchSonuclar.get(ii).offset;
                }

                indx2 = aramaKelimeleriSearchSonuclar.get(0).offsetSon;
                for (int ii = 1; ii < aramaKelimeleriSearchSonuclar.size(); ++ii) {
                    if (aramaKelimeleriSearchSonuclar.get(ii).offsetSon > indx2)
                        indx2 = aramaKelimeleriSearchSonuclar.get(ii).offsetSon;
                }
            } else {
                indx = aramaKelimeleriSearch[0].offSet;
                indx2 = aramaKelimeleriSearch[0].offSet + aramaKelimeleriSearch[0].lenKelime + aramaKelimeleriSearch[0].extraChar;
            }
            String sayfaStr = sayfayiBul(buff, indx);
            int indxler[] = new int[1];

            teferruatliNetice(indxler, buff, name, sb, indx, indx2, true);

            // Line breaks in the passage become spaces, because the row's only newline must be the
            // one that adapt2's getView splits header from body on.
            String teferruat = sb.toString().replace('\n', ' ').replace('\r', ' ');

            // Header of the form "<b>n. name=(page)</b> heading". adapt2's getView strips these
            // tags and sizes the text by their positions.
            String str = "<b>" + kno + ". " + kitapName + envarRnkSozlerIsimAyarla(name) + "=(" + sayfaStr + ")</b> "
                    + fihristAl(indx, name) + "\n";
            adapt2.add(str + teferruat);


    }

    /**
     * Same row for query word i of a multi-word search, built from that word's offset and length.
     */
    void listeyeEkle(int kno, String kitapName, int i, String name) {

        int indx;
        int indx2;
        StringBuilder sb = new StringBuilder();

        indx = aramaKelimeleriSearch[i].offSet;
        indx2 = aramaKelimeleriSearch[i].offSet + aramaKelimeleriSearch[i].lenKelime + aramaKelimeleriSearch[i].extraChar;

        String sayfaStr = sayfayiBul(buff, indx);
        int indxler[] = new int[1];

        teferruatliNetice(indxler, buff, name, sb, indx, indx2, true, i);

        String teferruat = sb.toString().replace('\n', ' ').replace('\r', ' ');

        String str = "<b>" + kno + ". " + kitapName + envarRnkSozlerIsimAyarla(name) + "=(" + sayfaStr + ")</b> "
                + fihristAl(indx, name) + "\n";
        adapt2.add(str + teferruat);


    }

    /**
     * Runs on the search thread. It first tells handler which book is being read and then, if the
     * book has hits, sends "name(count)" for adapt. A book with no hits gets no row.
     */
    int latKitabiAra(String name, String kName) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("arananKitap", kName);
        msg.setData(bundle);
        handler.sendMessage(msg);
        int indx = aramaBasla(name, kName, false);
        if (indx > 0) {
            Message msg2 = new Message();
            Bundle bundle2 = new Bundle();
            bundle2.putString("kitapAdi", kName + "(" + indx + ")");
            msg2.setData(bundle2);
            handler.sendMessage(msg2);
        }
        return indx;
    }

    /**
     * Same as latKitabiAra but searches through arapcaAramaBasla.
     */
    int arabKitabiAra(String name, String kName) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("arananKitap", kName);
        msg.setData(bundle);
        handler.sendMessage(msg);
        int indx = arapcaAramaBasla(name, kName, false);
        if (indx > 0) {
            Message msg2 = new Message();
            Bundle bundle2 = new Bundle();
            bundle2.putString("kitapAdi", kName + "(" + indx + ")");
            msg2.setData(bundle2);
            handler.sendMessage(msg2);
        }
        return indx;
    }

    /**
     * Created with the activity on the main thread, so messages posted from the search thread are
     * handled there and may touch views and adapters. Three kinds of message are told apart by
     * key: "kitapAdi" adds a book row, "arananKitap" updates the progress text, and a message with
     * neither is the final summary.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            String kitapAdi;
            Bundle bundle = msg.getData();

            kitapAdi = bundle.getString("kitapAdi");
            if (kitapAdi != null) {

                adapt.add(kitapAdi);

                String arananKitap = bundle.getString("arananKitap");
                if (arananKitap != null)
                    pd.setMessage(arananKitap + " "
                            + getResources().getString(R.string.kulli_arama_actitivty_5));

            } else {
                String arananKitap = bundle.getString("arananKitap");
                if (arananKitap != null) {

                    pd.setMessage(arananKitap + " " + getResources().getString(R.string.kulli_arama_actitivty_5));

                } else {

                    int toplamBulunan = bundle.getInt("toplamBulunan");
                    long aramaSuresi = bundle.getLong("aramaSuresi");

                    String str = "";

                    // With hits, results are shown and a toast reports the time and counts; in
                    // single-book mode it also shows geriBulunan and the remainder, so 10 with
                    // geriBulunan 3 shows 7 and 3. The first book's passages then load with the
                    // caller's hit selected, the query joins the earlier words, and the pane opens
                    // for a library search or closes for one book.
                    if (toplamBulunan != 0) {
                        panelleriAyarla(1, null);

                        if (bundle.getInt("geriBulunan") != 0) {
                            int geriBulunan = bundle.getInt("geriBulunan");

                            Toast.makeText(KulliAramaTabbedActivity.this, "" + (aramaSuresi / 1000.0f) + " saniye'de\n" +
                                    (aramaKulliMi ? str : "'" + tek_kName + "'de ")
                                    + getResources().getString(R.string.kulli_arama_actitivty_6) + " = " + toplamBulunan + "\n" +
                                    getResources().getString(R.string.kulli_arama_actitivty_7) + " = " + (toplamBulunan - geriBulunan) + "\n" +
                                    getResources().getString(R.string.kulli_arama_actitivty_8) + " = " + geriBulunan + " " + getResources().getString(R.string.kulli_arama_actitivty_9), Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(KulliAramaTabbedActivity.this, "" + (aramaSuresi / 1000.0f) + " saniye'de\n" +
                                    (aramaKulliMi ? str : "'" + tek_kName + "'de ")
                                    + bundle.getInt("toplamBulunan") + " " + getResources().getString(R.string.kulli_arama_actitivty_9), Toast.LENGTH_SHORT).show();

                        bookIndex = 0;
                        teferruatGoster(null, 0, true, null);
                        kitapList.setItemChecked(0, true);
                        maziKelimeListesineEkle();
                        if (mSlidingLayout != null) {
                            if (aramaKulliMi) {
                                mSlidingLayout.openPane();

                            } else {
                                mSlidingLayout.closePane();

                            }
                        }
                    } else {
                        // Without hits, the no-result state and a toast are shown. In both cases
                        // the dialog is dismissed last.
                        panelleriAyarla(2, null);
                        Toast.makeText(KulliAramaTabbedActivity.this, (aramaKulliMi ? str : "'" + tek_kName + "'de ")
                                        + getResources().getString(R.string.kulli_arama_actitivty_10),
                                Toast.LENGTH_SHORT).show();

                    }
                    kitapList.setSelection(0);

                    if (ardisikMiDegisti)
                        ardisikMi = false;
                    pd.dismiss();
                }

            }
            return true;
        }
    });

    /**
     * Search body, run on the background thread. A query that contains '(' is cut there and
     * trimmed, so "abc (12)" becomes "abc", before it is preprocessed into
     * aramaKelimeleriSearch[0] and skipSearch. The final message carries the total and the elapsed
     * milliseconds, plus geriBulunan for a single book only.
     */
    void kulliAramaYap() {
        int toplamBulunan = 0;

        if (aramaKelime.contains("(")) {
            int indx = aramaKelime.indexOf('(');
            aramaKelime = aramaKelime.substring(0, indx).trim();
            quickLugatPreAramalarBul(aramaKelime);
        }

        aramaKelimeleriSearch = new AramaKelimeType[1];

        aramaKelimeleriSearch[0] = new AramaKelimeType();
        aramaKelimeleriSearch[0].setKelime(aramaKelime);

        arapcaAramaPreProcessing(
                aramaKelimeleriSearch[0],
                skipSearch, boslukChecked, true, true, false);



        Message msg;
        Bundle bundle;

        long startTime = System.currentTimeMillis();

        if (aramaKulliMi) {

            // Group k's checkbox selects row k of statikler.butunKitaplarF (files) and
            // butunKitaplarK (names). The loop runs over the file row, so the name row must be at
            // least as long, and books with an empty name are skipped.
            for (int k = 0; k < kitapGrubuSecili.length; ++k) {
                if (kitapGrubuSecili[k] != null) {
                    if (kitapGrubuSecili[k].isChecked()) {
                        for (int i = 0; i < statikler.butunKitaplarF[k].length; ++i)
                            if (!statikler.butunKitaplarK[k][i].equals("")) {

                                msg = new Message();
                                bundle = new Bundle();
                                bundle.putString("arananKitap", statikler.butunKitaplarK[k][i]);

                                msg.setData(bundle);
                                handler.sendMessage(msg);

                                toplamBulunan += arabKitabiAra(statikler.butunKitaplarF[k][i], statikler.butunKitaplarK[k][i]);
                            }
                    }
                }
            }
        } else {

            toplamBulunan = arabKitabiAra(tekFileName, tek_kName);
        }


        msg = new Message();
        bundle = new Bundle();
        bundle.putInt("toplamBulunan", toplamBulunan);
        bundle.putLong("aramaSuresi", System.currentTimeMillis() - startTime);

        if (!aramaKulliMi) {
            bundle.putInt("geriBulunan", currentSiraNo);
        }

        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Number of hits that end at or before currentIndxNo in the book searched last.
     * teferruatGoster uses it as the row to select, and kulliAramaYap reports it as geriBulunan.
     */
    int currentSiraNo = 0;

    /**
     * Byte-wise search of one book through first_search, used by latKitabiAra. Each hit's offset
     * and extra length are stored in aramaKelimeleriSearch[0], and the hit counts only if
     * cleverSearch accepts it; with cevsen, each counted hit also gets a passage row. The loop
     * continues from foundSonIndx while that value is above 0. It starts at -1, so a first miss
     * that leaves it untouched ends the loop. Returns 0 when the file cannot be loaded.
     */
    int aramaBasla(String name, String kName, boolean cevsen) {

        int indx = 0;
        int bulunan = 0;
        currentSiraNo = 0;

        this.kNameExtra = kName;
        this.fileNameExtra = name;
        buff = f_connection_ac_inner(this, name + ".and");

        if (buff != null) {

            fileSize = (buff).length;


            foundSonIndx = -1;

            if (!herhangiBirKelime || aramaKelimeleriSearch.length == 1) {
                do {
                    indx = first_search(
                            buff, skipSearch, indx,
                            fileSize, aramaKelimeleriSearch[0], kesmeChecked, tamKelimeChecked ? 1 : 0, false);
                    if (indx > -1) {
                        aramaKelimeleriSearch[0].offSet = indx;
                        aramaKelimeleriSearch[0].extraChar = foundSonIndx - indx - aramaKelimeleriSearch[0].lenKelime + 1;
                        aramaKelimeleriSearch[0].bulundu = true;
                        boolean doldur = cleverSearch(
                                buff, indx, foundSonIndx, kesmeChecked, tamKelimeChecked, paragrafAramaVar, cevsen);

                        if (doldur) {
                            bulunan += 1;

                            if (currentIndxNo >= foundSonIndx)

                                currentSiraNo = bulunan;
                            if (cevsen)
                                listeyeEkle(bulunan, kName, name);
                        }
                    }

                    indx = foundSonIndx;

                } while (indx > 0);
            } else {
                // With herhangiBirKelime and more than one word, first_searchVeya looks for any of
                // the words and reports the matching one in foundKelimeSira. Every hit counts
                // here. The next search starts one byte past foundSonIndx and continues while
                // foundSonIndx is 0 or more.
                foundKelimeSira = 0;

                int baslangicIndx = 0;
                do {
                    indx = first_searchVeya(
                            buff, skipSearch, baslangicIndx,
                            fileSize, aramaKelimeleriSearch, kesmeChecked, tamKelimeChecked);
                    if (indx > -1) {
                        aramaKelimeleriSearch[foundKelimeSira].offSet = indx;
                        aramaKelimeleriSearch[foundKelimeSira].extraChar = foundSonIndx - indx - aramaKelimeleriSearch[foundKelimeSira].lenKelime + 1;

                        bulunan += 1;

                        if (currentIndxNo >= foundSonIndx) {

                            currentSiraNo = bulunan;
                        }

                        if (cevsen)
                            listeyeEkle(bulunan, kName, foundKelimeSira, name);
                    }
                    baslangicIndx = foundSonIndx + 1;

                } while (baslangicIndx > 0);
            }
        }
        return bulunan;
    }

    /**
     * Arabic search of one book through arapca_first_search with the ignore-spaces and word-start
     * options. Unlike aramaBasla, every hit counts, with no cleverSearch check. It also overwrites
     * buff, kNameExtra and fileNameExtra, which the passage rows and the result Intent use, and
     * returns 0 when the file cannot be loaded.
     */
    int arapcaAramaBasla(String name, String kName, boolean cevsen) {
        this.kNameExtra = kName;
        this.fileNameExtra = name;

        buff = f_connection_ac_inner(this, name + ".and");

        if (buff != null) {
            fileSize = buff.length;

            foundSonIndx = -1;

            int lastIndx = 0;
            int bulunan = 0;
            do {
                lastIndx = arapca_first_search(
                        buff, skipSearch, lastIndx,
                        fileSize, aramaKelimeleriSearch[0], boslukChecked, kelimeBasChecked, false);

                if (lastIndx > -1) {

                    aramaKelimeleriSearch[0].offSet = lastIndx;
                    aramaKelimeleriSearch[0].extraChar = foundSonIndx - lastIndx - aramaKelimeleriSearch[0].lenKelime + 1;
                    aramaKelimeleriSearch[0].bulundu = true;

                    bulunan += 1;

                    if (currentIndxNo >= foundSonIndx) {
                        currentSiraNo = bulunan;
                    }
                    if (cevsen)
                        listeyeEkle(bulunan, kName, name);
                }
                lastIndx = foundSonIndx;
            } while (lastIndx > 0);
            return bulunan;
        }
        return 0;
    }

    /**
     * Item ids for the two export entries. MENU_AKTAR leads to a shared text file through secimNo
     * 1, and MENU_DOSYALA leads to the note screen through secimNo 0.
     */
    private static final int MENU_AKTAR = 3;
    private static final int MENU_DOSYALA = 7;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case MENU_AKTAR:
                menuMaddeSor(1);


                break;

            case MENU_DOSYALA:
                menuMaddeSor(0);

                break;
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Both items start disabled. panelleriAyarla enables them when results are shown and
        // disables them otherwise.
        menuItems = new MenuItem[2];

        menuItems[0] = menu.add(Menu.NONE, MENU_AKTAR, Menu.NONE,
                R.string.kulli_arama_neticeler_dosyaya);
        menuItems[1] = menu.add(Menu.NONE, MENU_DOSYALA, Menu.NONE,
                R.string.kulli_arama_neticeler_nota);

        for (MenuItem m : menuItems)
            m.setEnabled(false);

        return true;
    }

    /**
     * Lets the user pick the scope from R.array.netice_sec. The second entry (which == 1) exports
     * every book in adapt, and any other entry exports only the passages now listed; secim is the
     * target chosen by the menu item.
     */
    void menuMaddeSor(int secim) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setTitle("");
        bld.setIcon(R.drawable.vector_warning);
        bld.setItems(getResources().getStringArray(R.array.netice_sec), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                secimNo = secim;
                aktarma_dosyalaHepsiMi = which == 1;
                neticeleriPaylas();
            }
        });
        AlertDialog alert11 = bld.create();
        if (alert11.getWindow() != null) {
            alert11.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alert11.show();
    }

    /**
     * For the file target, highlight tags become square brackets and the remaining bold tags
     * become a tab and a space; "<b><u>" is replaced before "<b>" so a highlight is not split. The
     * text is written as UTF-16, with the byte-order mark Java's encoder adds, to the app's
     * external downloads folder, named after the query with spaces turned into underscores. It is
     * then offered through a chooser with a content URI and read permission.
     */
    private void neticeleriPaylas() {
        String netice = neticeMetniOlustur();
        if (netice != null) {
            String dosyaName = arapcaEditEditText.getText().toString().replace(' ', '_');

            if (secimNo == 1) {
                netice = netice.replaceAll("<b><u>", "[");
                netice = netice.replaceAll("</u></b>", "]");
                netice = netice.replaceAll("<b>", "" + '\t');
                netice = netice.replaceAll("</b>", " ");


                String path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + dosyaName + ".txt";

                try {
                    OutputStream fOut = new FileOutputStream(path);
                    fOut.write(netice.getBytes("UTF-16"));
                    fOut.close();

                    File file = new File(path);


                    Intent intentPaylasTxt = new Intent(Intent.ACTION_SEND);
                    intentPaylasTxt.setType("text/plain");

                    Uri uri = FileProvider.getUriForFile(this, "com.ralvinor.okuma.provider", file);
                    intentPaylasTxt.putExtra(Intent.EXTRA_STREAM, uri);
                    intentPaylasTxt.putExtra(Intent.EXTRA_SUBJECT,
                            "Sonuçlar dosyasını paylaş....");
                    intentPaylasTxt.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intentPaylasTxt,
                            "Sonuçlar Dosyasını Paylaş."));

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                //not yaz activity

                netice = netice.replaceAll("\n", "<br>");
                // For the note target, line breaks become <br> and the HTML text goes to
                // NotYazActivity.
                netice = netice.replaceAll("\r", "<br>");

                String path = getExternalFilesDir(null).getPath() + "/RNurOkuma/" + dosyaName;

                Intent intentNeticeler = new Intent(this, NotYazActivity.class);

                intentNeticeler.putExtra("metin", netice);
                intentNeticeler.putExtra("pathName", path);
                intentNeticeler.putExtra("okumaModu", true);
                intentNeticeler.putExtra("pIndxBas", 0);
                intentNeticeler.putExtra("pIndxSon", 0);
                intentNeticeler.putExtra("fileName", "");
                intentNeticeler.putExtra("html", true);
                startActivity(intentNeticeler);
            }


        } else {
            Toast.makeText(this, R.string.kulli_arama_no_netice, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Returns null when no book has hits. The all-books branch searches each listed book again so
     * its rows land in adapt2, copies them under a bold title and a dashed line, and then restores
     * the previous rows; the list is detached from adapt2 meanwhile so it is not notified of each
     * interim change. It runs on the main thread and leaves buff, kNameExtra and fileNameExtra on
     * the last book. The current-book branch leaves out ".." navigation rows.
     */
    String neticeMetniOlustur() {
        StringBuilder sb = new StringBuilder();

        if (!adapt.isEmpty()) {
            if (aktarma_dosyalaHepsiMi) {
                List<String> neticeler = new ArrayList<>();
                for (int i = 0; i < adapt2.getCount(); ++i)
                    neticeler.add(adapt2.getItem(i));
                teferruatList.setAdapter(null);

                for (int i = 0; i < adapt.getCount(); ++i) {

                    String kitapAd = adapt.getItem(i);
                    int indx = kitapAd.indexOf('(');
                    kitapAd = kitapAd.substring(0, indx);

                    String dosyaAd = statikler.fileNameBul(kitapAd);
                    adapt2.clear();
                    kNameExtra = kitapAd;
                    fileNameExtra = dosyaAd;
                    sb.append("<b>").append(kitapAd).append("</b>").append("\n");
                    sb.append("-----------------").append("\n");

                    arapcaAramaBasla(dosyaAd, kitapAd, true);

                    for (int ii = 0; ii < adapt2.getCount(); ++ii) {
                        sb.append(adapt2.getItem(ii)).append("\n");
                    }
                    sb.append("\n");
                    sb.append("\n");
                }

                adapt2.clear();
                for (String s : neticeler)
                    adapt2.add(s);
                teferruatList.setAdapter(adapt2);
            } else {
                for (int i = 0; i < adapt2.getCount(); ++i) {
                    if (adapt2.getItem(i).startsWith(".."))
                        continue;
                    sb.append(adapt2.getItem(i)).append("\n");
                }
            }
        } else {
            return null;
        }

        return sb.toString();
    }


    /**
     * Saves the earlier words joined with "/"; an empty list writes nothing, so the stored string
     * stays as it was. It also saves the state of each book-group checkbox, then closes the popup
     * so it does not stay open over the paused activity.
     */
    @Override
    protected void onPause() {
        SharedPreferences.Editor editor = null;

        if (mOkumaKelimeler != null)
            editor = mOkumaKelimeler.edit();
        int l = araKelimeler.size();

        if (l > 0) {

            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < l; ++i) {
                sb.append(araKelimeler.get(i)).append("/");

            }
            sb.deleteCharAt(sb.length() - 1);
            if (editor != null)
                editor.putString(OKUMA_PREFERENCES_KELIMELER_ARAB, sb.toString());

        }
        for (int i = 0; i < kitapGrubuSecili.length; ++i)
            if (kitapGrubuSecili[i] != null)
                editor.putBoolean(OKUMA_PREFERENCES_ARABI_SECILENLER + i, kitapGrubuSecili[i].isChecked());


        if (editor != null)
            editor.apply();

        if (aramaQuickTavsiyePopup != null)
            aramaQuickTavsiyePopup.dismiss();

        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Drops the popup reference; onPause has already dismissed the popup.
        aramaQuickTavsiyePopup = null;

        super.onDestroy();
    }

    ListView maziListView;

    Button maziSec;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first reopens the book-list pane when results are shown with the pane closed, and
        // consumes the key. Otherwise it sets result actType 11 with swNo and mehazToplaAktif
        // before the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (mSlidingLayout != null && mSlidingLayout.getVisibility() == View.VISIBLE && !mSlidingLayout.isOpen()) {
                mSlidingLayout.openPane();
                return true;
            }

            Intent resultIntent = new Intent();
            resultIntent.putExtra("actType", 11);
            resultIntent.putExtra("swNo", cagiranSwNo);
            resultIntent.putExtra("mehazToplaAktif", mehazToplaAktif);
            setResult(RESULT_OK, resultIntent);

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // imb_temizle is matched by identity because there is only one; the list-row views are
        // matched by id because every row has its own. Delete removes the first equal word and
        // rebuilds the adapter, and the insert button only copies the word into the editor.
        // Tapping the word copies it, converts it as aramaCheck does, and searches at once without
        // the 2-character check.
        if (v == imb_temizle) {
            arapcaEditEditText.setText("");
        } else if (v.getId() == R.id.imb_quickTavsiyeSilArab) {
            String s = v.getTag().toString();
            araKelimeler.remove(s);
            arapMaziAdapterDuzenle();
        } else if (v.getId() == R.id.imb_quickTavsiyePutArab) {
            arapcaEditEditText.setText(v.getTag().toString());
        } else if (v.getId() == R.id.tv_quickTavsiyeArab) {
            arapcaEditEditText.setText(v.getTag().toString());
            String ara = arapTrim(textFuncs.autoUnicodeToAndCode(arapcaEditEditText.getText().toString()));
            aramaYap(ara);
            aramaQuickTavsiyePopup.dismiss();
        }
    }

    /**
     * View holders for the three adapters, stored as row tags so that recycled rows skip
     * findViewById.
     */
    private static class AdaptViewHolder {
        TextView tv_kulli_arama_kitap_adi;
    }

    private static class Adapt2ViewHolder {
        TextView textViewUstMenuPageNo;
        TextView textViewQuickPageSon;
    }

    private static class ArapMaziViewHolder {
        TextView tv_quickTavsiyeArab;
        ImageButton imb_quickTavsiyeSilArab;
        ImageButton imb_quickTavsiyePutArab;
    }

    /**
     * Counts parsed from one group of a lexicon entry: bulunan is the group total and
     * kitapSonuclari holds the count per book index. listeYenidenAransinMi stays true until a
     * per-book count is stored. The array size, taken from statikler for the first three groups
     * and 64 for the others, bounds the index that kitapSonucuEkle accepts.
     */
    private class PreAramaSonuclarClass {
        int bulunan = 0;
        boolean listeYenidenAransinMi = true;

        private int[] kitapSonuclari;

        public PreAramaSonuclarClass(int count) {
            kitapSonuclari = new int[count];
        }

        void kitapSonucuEkle(int indx, int sonuc) {
            kitapSonuclari[indx] = sonuc;
            listeYenidenAransinMi = false;
        }

        int kitapSonucuAl(int indx) {
            return kitapSonuclari[indx];
        }
    }

    /**
     * Result list without duplicates. neticeler holds each entry's text before " (", and
     * foundedNeticeler holds the full trimmed entry at the same index. ekle("abc (12)") stores
     * "abc" and "abc (12)" and returns true; a later ekle("abc (3)") returns false and keeps the
     * first count. A " (" at index 0 is not treated as a suffix.
     */
    private class SonucClass {
        List<String> neticeler;

        List<String> foundedNeticeler;

        SonucClass() {
            neticeler = new ArrayList<>();
            foundedNeticeler = new ArrayList<>();
        }

        boolean ekle(String s2) {
            int indx = s2.indexOf(" (");
            String ek = "";
            if (indx > 0) {
                ek = s2.substring(indx);
                s2 = s2.substring(0, indx);
            }

            if (!neticeler.contains(s2)) {

                neticeler.add(s2);

                foundedNeticeler.add((s2 + ek).trim());
                return true;
            }
            return false;
        }


        /**
         * Returns the stored list itself, with counts when lugatSil is true and without them
         * otherwise, so later changes by the caller affect this object.
         */
        List<String> sonuclariVer(boolean lugatSil) {
            if (lugatSil)
                return foundedNeticeler;


            else
                return neticeler;
        }
    }

}
