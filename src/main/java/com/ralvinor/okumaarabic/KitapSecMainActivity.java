/*
 * Hosts two interchangeable shelf views in a drawer layout, KitapSecFragment2 when kitaplikListeNo
 * is 0 and KitapSecListeFragment when it is 1, and turns their callbacks into launches of the
 * reading, search, notes, bookmark and settings screens. Shelf contents live in several
 * SharedPreferences files as space-separated lists. Methods such as favoriKitapEkle, rafiSil and
 * kitaplikRafIciSiralamaDegistir rewrite those lists and then call a *RafOlustur method so the
 * visible view rebuilds. onActivityResult routes returning screens by request code and actType.
 * DownloadFile fetches absent book groups as zip archives and reports a result code to handler5 on
 * the main thread.
 */
package com.ralvinor.okumaarabic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ralvinor.okumaarabic.alerts.AlertKitaplikIciTanzim;
import com.ralvinor.okumaarabic.alerts.AlertKitaplikTanzim;
import com.ralvinor.okumaarabic.alerts.AlertSpeechIlkKelimelerDialog;
import com.ralvinor.okumaarabic.alerts.AlertTarihDialog;
import com.ralvinor.okumaarabic.alerts.AlertYedekleDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Implements the callback interfaces that the shelf fragments and dialogs call into. Most openings
 * from a shelf end in raftanKitapAcInner. onActivityResult builds its own reading-screen intents
 * for search, bookmark and index results.
 */
public class KitapSecMainActivity extends OkumaBaseActivity implements Communicator,
        SplashComm,
        View.OnClickListener,
        ProgramDegisikCommunicator,
        SpeechComm,
        KitaplikTanzimComm,
        AlertFihristDialog.FihristComm,
        AlertYedekleDialog.YedeklemeInterface {

    /**
     * Appended as the last entry of the program and favourite shelves to stand for an add slot,
     * and imagesCek gives it the golge_bilal4 drawable. Stored lists are split on single spaces,
     * so no stored token can equal this three-space value.
     */
    public static final String YENI_EKLE_TAG = "   ";
    /**
     * Fixed shelf positions used in list mode; rafiSil and uzunMenuOlustur use the same values 0,
     * 1 and 2 as literals, while gallery mode asks kitapSecFragment2 for the positions instead.
     */
    public static final int PROGRAM_NO = 0;
    public static final int SABIT_NO = 1;
    public static final int EN_SON_NO = 2;
    /**
     * Static, so the flag is shared by every instance of the activity while a DownloadFile task
     * runs; downloadBasla refuses a second download while it is true.
     */
    static boolean indirmeYapiliyor;
    /**
     * Set only by the stop button of alertYesNoDialog; the background loop polls it before
     * connecting, between entries and between buffer reads.
     */
    static boolean indirmeyiDurdur;
    /**
     * Request codes for startActivityForResult; onActivityResult dispatches on them, and
     * INPUT_REQUEST results are further split by the actType extra.
     */
    int INPUT_REQUEST = 0;
    int SPEECH_REQUEST = 55;
    int AYARLAR_REQUEST = 255;
    int YENI_PROGRAM_EKLE = 100;
    /**
     * Search type returned by the search screen: 1 sets paragrafAramaVar1, 3 sets
     * herhangiBirKelime1, and the value is passed on as aramaTypeOzel to every later book opening.
     */
    int latAramaType = 0;
    /**
     * Entry count of the archive being downloaded, used as the progress dialog maximum, while
     * publishProgress reports a zero-based entry counter.
     */
    int noOfDownKitap = 0;
    /**
     * Size in bytes of both the read buffer and the BufferedOutputStream used when unpacking each
     * zip entry.
     */
    int BUFF_SIZE = 2048;
    boolean portOrient;
    String indirmeDosyaKName;
    ProgressDialog mProgressDialog;
    DownloadFile downloadFile;
    /**
     * Last cross-book search results, filled in onActivityResult for actType 10 and forwarded to
     * the reading screen; aramaEkraniniAc clears kulliSonuclari before a new search starts.
     */
    String[] kulliSonuclari = null;
    String kulliAramaKelime;
    int kulliKitapSira;
    int kulliTeferruatSira;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    int menuActionNo = -1;
    /**
     * Each drawer widget exists twice, once in each of the panel copies dw1 and dw2;
     * drawerKitaplikGorunumInit and onClick always set both copies together.
     */
    RadioButton rb_liste1, rb_liste2;
    RadioButton rb_kitaplik1, rb_kitaplik2;
    ImageView imv_raf_sec1, imv_liste_sec1, imv_raf_sec2, imv_liste_sec2;
    LinearLayout ll_raf_ayarlar1, ll_raf_ayarlar2;
    TextView tv_raf_sec1, tv_liste_sec1;
    TextView tv_raf_sec2, tv_liste_sec2;
    AlertKitaplikTanzim tanzimDialog;
    AlertKitaplikIciTanzim icTanzimDialog;
    SharedPreferences mOkumaSettings;
    TextView titleSaat;
    TextView titleNamazVakit;
    Handler saatHandler;
    String indirmeDosyaStr = null;
    LinearLayout ll_drawerLayoutMenuPanelLeft;
    LinearLayout ll_drawerLayoutMenuPanelRight;
    /**
     * Resting x positions of the two drawer panels, the negative total drawer width and the screen
     * width; onDrawerClosed restores them after drawerPaneHideImmediately pushed the panels
     * further out.
     */
    private float mToggleBasX;
    private float mToggleSonX;
    LinearLayout titleBarOptsPanel;
    ImageButton[] imbTitleBar;
    private static final int MENU_ARAMA = 1;
    private static final int MENU_NOTLAR = 7;
    private static final int MENU_VECIZELER = 22;
    private static final int MENU_KITAP_ISARET = 9;
    private static final int MENU_TARIH = 10;
    private static final int MENU_GECMIS = 38;
    private static final int MENU_KONUS = 28;
    /**
     * ustBarMenus holds up to three menu numbers shown as title-bar buttons, -1 marking an empty
     * slot; ustMenuHits counts uses per menu number. Both are loaded in onCreate and saved in
     * onPause.
     */
    int[] ustBarMenus, ustMenuHits;
    /**
     * Group the list view is showing, reported through respond; the *RafOlustur methods compare it
     * with 0, 1, 2 or 9 to 11 to decide whether the list needs a refresh.
     */
    int currGrupNo = 0;
    KitapSecFragment2 kitapSecFragment2;
    KitapSecListeFragment kitapSecListeFragment;
    AlertFavoriKitapSecList alertFavoriKitapSecList;
    LinearLayout namazLayout;
    ImageButton imb_kitapSecTeferruat;
    AlertFihristDialog alertGecmisDialog;
    NamazVakitlerClass namazVakitlerClass;

    /**
     * 0 shows kitapSecFragment2 and 1 shows kitapSecListeFragment; read from OkumaPrefs in
     * onCreate and written back in onPause.
     */
    int kitaplikListeNo;

    /**
     * Day value from PBilgiClass.dateToGunBasedInt at the last programRafOlustur call;
     * saatGuncelle compares it with today so the program shelf is rebuilt once the day changes.
     */
    int enSonProgramRafOlusturDayBased;

    /**
     * Opens a place chosen in the history dialog. The dialog is dismissed first, the book name is
     * found from the file number in the current groupNo, and the book opens at indxNo if its file
     * exists; otherwise the user is asked whether to download it.
     */
    @Override
    public void gecmisYerAc(String fName, int indxNo) {
        if (alertGecmisDialog!=null)
            alertGecmisDialog.dismiss();

        // raftanKitapAcInner appends .and itself, so the suffix is cut here first: abc.and becomes
        // abc and is sent on as abc.and, not abc.and.and.
        if (fName.endsWith(".and"))
            fName = fName.substring(0, fName.indexOf(".and"));

        int fNo = fileNoDon(fName);
        String kName = statikler.butunKitaplarK[groupNo][fNo];

        if (hariciKitapExistMi(kName))
            raftanKitapAcInner(fName, kName, 0, "", 0, null, indxNo, null, 0, "", 0);
        else
            kitaplarIndirilsinMi(kName);


    }

    /**
     * Switches the visible view to listeNo without rebuilding any shelf. The options menu is
     * invalidated so the title-bar buttons are redrawn. actionBaraGeriEkle(false) then unlocks the
     * drawer and hides the back-to-list button in either mode.
     */
    void initUIs(int listeNo){
        kitaplikListeNo =listeNo;

        supportInvalidateOptionsMenu();

        if (kitaplikListeNo ==0) {
            // commitAllowingStateLoss lets the switch run even after state has been saved;
            // onCreate calls initUIs again after a restore, which reapplies the visibility.
            getSupportFragmentManager().beginTransaction() .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).hide(kitapSecListeFragment).show(kitapSecFragment2) .commitAllowingStateLoss();
        }else {
            getSupportFragmentManager().beginTransaction() .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).hide(kitapSecFragment2 ).show(kitapSecListeFragment).commitAllowingStateLoss();
        }
        actionBaraGeriEkle(false);
    }

    /**
     * Stores both fragment references under the keys that onCreate reads back with getFragment, so
     * the two key names must stay identical in both places.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, "kitapSecListeFragment", kitapSecListeFragment);
        getSupportFragmentManager().putFragment(outState, "kitapSecFragment", kitapSecFragment2);
    }

    /**
     * Preferences are read before the fragments are created or restored because kitaplikListeNo
     * decides which fragment is hidden. The shortcut actions at the end run only after every view
     * and listener is in place.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mOkumaSettings = getSharedPreferences("OkumaPrefs", MODE_PRIVATE);
        this.setContentView(R.layout.drawer_layout);
        kitaplikListeNo = mOkumaSettings.getInt("kitaplikListeNo", 0);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        Toolbar toolbar = findViewById(R.id.toolbar_kitap_sec);
        setSupportActionBar(toolbar);

        // The toggle is bound to the toolbar so it draws the drawer icon. Its open and close
        // overrides invalidate the options menu, which hides the title-bar buttons while the
        // drawer is open (see onCreateOptionsMenu).
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

                supportInvalidateOptionsMenu();
                syncState();

                // Puts the panels back at their resting positions after drawerPaneHideImmediately
                // moved them one drawer width further off screen.
                ll_drawerLayoutMenuPanelLeft.setX(mToggleBasX);
                ll_drawerLayoutMenuPanelRight.setX(mToggleSonX);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                supportInvalidateOptionsMenu();
                syncState();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                // Every drag or settle refreshes the radio buttons, icons and text colours in both
                // panels from kitaplikListeNo.
                drawerKitaplikGorunumInit();
            }
        };

        mDrawerLayout.addDrawerListener(mDrawerToggle);

        imb_kitapSecTeferruat = findViewById(R.id.imb_kitapSecTeferruat);
        // The button starts hidden and is shown only by actionBaraGeriEkle(true); pressing it
        // switches to list mode through listeChange(1).
        imb_kitapSecTeferruat.setOnClickListener(view -> listeChange(1));
        imb_kitapSecTeferruat.setVisibility(View.GONE);

        View dw1 = findViewById(R.id.vw_drawerLayoutMenuPanel1);
        View dw2 = findViewById(R.id.vw_drawerLayoutMenuPanel2);

        dw1.findViewById(R.id.ll_drw_arama).setOnClickListener(this);
        dw1.findViewById(R.id.ll_drw_kIsaretler).setOnClickListener(this);
        dw1.findViewById(R.id.ll_drw_tarih).setOnClickListener(this);
        dw1.findViewById(R.id.ll_drw_Notlar).setOnClickListener(this);
        dw1.findViewById(R.id.ll_drw_Vecizeler).setOnClickListener(this);

        dw1.findViewById(R.id.ll_drw_Gecmis).setOnClickListener(this);
        dw1.findViewById(R.id.ll_drw_sesIndir).setOnClickListener(this);
        dw1.findViewById(R.id.ll_drw_Ayarlar).setOnClickListener(this);
        dw1.findViewById(R.id.ll_drw_yedekleAyarlari).setOnClickListener(this);
        dw1.findViewById(R.id.ll_drw_harf_inkilab).setOnClickListener(this);
        dw1.findViewById(R.id.ll_drw_about).setOnClickListener(this);

        dw2.findViewById(R.id.ll_drw_arama).setOnClickListener(this);
        dw2.findViewById(R.id.ll_drw_kIsaretler).setOnClickListener(this);
        dw2.findViewById(R.id.ll_drw_tarih).setOnClickListener(this);
        dw2.findViewById(R.id.ll_drw_Notlar).setOnClickListener(this);
        dw2.findViewById(R.id.ll_drw_Vecizeler).setOnClickListener(this);
        dw2.findViewById(R.id.ll_drw_Gecmis).setOnClickListener(this);
        dw2.findViewById(R.id.ll_drw_sesIndir).setOnClickListener(this);
        dw2.findViewById(R.id.ll_drw_Ayarlar).setOnClickListener(this);
        dw2.findViewById(R.id.ll_drw_harf_inkilab).setOnClickListener(this);
        dw2.findViewById(R.id.ll_drw_about).setOnClickListener(this);

        ll_raf_ayarlar1 = dw1.findViewById(R.id.ll_drw_raf_ayarlar);
        ll_raf_ayarlar1.setOnClickListener(this);

        ll_raf_ayarlar2 = dw2.findViewById(R.id.ll_drw_raf_ayarlar);
        ll_raf_ayarlar2.setOnClickListener(this);

        rb_kitaplik1 = dw1.findViewById(R.id.rb_rafSecKitaplik);
        rb_kitaplik1.setOnClickListener(this);

        rb_kitaplik2 = dw2.findViewById(R.id.rb_rafSecKitaplik);
        rb_kitaplik2.setOnClickListener(this);

        rb_liste1 = dw1.findViewById(R.id.rb_rafSecListe);
        rb_liste1.setOnClickListener(this);

        rb_liste2 = dw2.findViewById(R.id.rb_rafSecListe);
        rb_liste2.setOnClickListener(this);

        imv_raf_sec1 = dw1.findViewById(R.id.img_raf_sec);
        imv_liste_sec1 = dw1.findViewById(R.id.img_liste_sec);

        imv_raf_sec2 = dw2.findViewById(R.id.img_raf_sec);
        imv_liste_sec2 = dw2.findViewById(R.id.img_liste_sec);

        tv_raf_sec1 = dw1.findViewById(R.id.tv_raf_sec);
        tv_liste_sec1 = dw1.findViewById(R.id.tv_liste_sec);

        tv_raf_sec2 = dw2.findViewById(R.id.tv_raf_sec);
        tv_liste_sec2 = dw2.findViewById(R.id.tv_liste_sec);

        ll_drawerLayoutMenuPanelLeft = findViewById(R.id.ll_drawerLayoutMenuPanel_sol);
        ll_drawerLayoutMenuPanelRight = findViewById(R.id.ll_drawerLayoutMenuPanel_sag);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The right panel rests at the screen width in pixels and the left one at minus the total
        // drawer width, so both sit just outside the screen.
        mToggleSonX = displaymetrics.widthPixels;

        mToggleBasX = -getResources().getDimension(R.dimen.drawerWidthToplam) ;

        // Read from the R.bool.lands resource and read again in onConfigurationChanged.
        portOrient = !getResources().getBoolean(R.bool.lands);

        cikistaSor = mOkumaSettings.getBoolean("cikistaSor", false);
        brightness = mOkumaSettings.getInt("brightnessLevel28", 120);
        brightnessMinimum = mOkumaSettings.getInt("brightnessMinimum38", 20);
        brightnessMinimumIkazVar = mOkumaSettings.getBoolean("brightnessMinimumIkaz2", true);

        // The defaults leave the first two title-bar slots empty (-1) and put menu number 0, the
        // speech button in usteMenuEkle, in the third slot.
        ustBarMenus = new int[3];
        ustBarMenus[0] = mOkumaSettings.getInt("kitaplikShow101", -1);
        ustBarMenus[1] = mOkumaSettings.getInt("kitaplikShow102", -1);
        ustBarMenus[2] = mOkumaSettings.getInt("kitaplikShow103", 0);

        // Ten counters indexed by menu number; every number passed to actionMenusDegistir in this
        // class (0, 2, 5, 6, 7, 8, 9) fits in the array.
        ustMenuHits = new int[10];
        for (int i = 0; i < ustMenuHits.length; i++) {
            ustMenuHits[i] = mOkumaSettings.getInt("kitaplikShowHit" + i, 0);
        }

        currGrupNo = mOkumaSettings.getInt("KitapListeSelectedNo3", 0);

        // On a fresh start both fragments are added to the same container and the one that does
        // not match kitaplikListeNo is hidden. On a restore the framework has recreated them, so
        // they are only fetched back from the saved state and initUIs reapplies visibility.
        if (savedInstanceState == null) {
            kitapSecFragment2 = new KitapSecFragment2();
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, kitapSecFragment2).commitAllowingStateLoss();

            kitapSecListeFragment = new KitapSecListeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, kitapSecListeFragment).commitAllowingStateLoss();

            if (kitaplikListeNo ==0)
                getSupportFragmentManager().beginTransaction().hide(kitapSecListeFragment).commitAllowingStateLoss();
            else if (kitaplikListeNo ==1)
                getSupportFragmentManager().beginTransaction().hide(kitapSecFragment2).commitAllowingStateLoss();
        } else {
            kitapSecFragment2 = (KitapSecFragment2) getSupportFragmentManager().getFragment(savedInstanceState, "kitapSecFragment");
            kitapSecListeFragment = (KitapSecListeFragment) getSupportFragmentManager().getFragment(savedInstanceState, "kitapSecListeFragment");

            initUIs(kitaplikListeNo);
        }

        // Runs once per install when the manufacturer string contains the checked text, guarded by
        // the htcKontrol3 flag. A stored font number of 0 in fontNo52 or fontNo522 becomes 2;
        // other values are written back unchanged.
        if (Build.MANUFACTURER.toLowerCase(Locale.getDefault()).contains("htc") && !mOkumaSettings.getBoolean("htcKontrol3", false)){
            int fontNo = mOkumaSettings.getInt("fontNo52", 5);
            if (fontNo == 0) fontNo=2;
            int fontNoTeferruat = mOkumaSettings.getInt("fontNo522", 5);
            if (fontNoTeferruat == 0) fontNoTeferruat=2;

            SharedPreferences.Editor oEditor = mOkumaSettings.edit();
            oEditor.putInt("fontNo52", fontNo);
            oEditor.putInt("fontNo522", fontNoTeferruat);
            oEditor.putBoolean("htcKontrol3", true);
            oEditor.apply();
        }

        namazLayout = findViewById(R.id.linearLayoutCustomTitleKitapSecListeSaatContainer);
        namazLayout.setOnClickListener(view -> {
            mDrawerLayout.closeDrawers();
            namazVakitAc();
        });

        titleSaat = findViewById(R.id.textViewTitleSaatKitapSecListe);
        titleNamazVakit = findViewById(R.id.textViewTitleNamazKitapSecListe);

        titleBarOptsPanel = findViewById(R.id.ll_title_bar_opts_panel);

        imbTitleBar = new ImageButton[3];
        imbTitleBar[0] = findViewById(R.id.imb_title_bar_opts1);
        imbTitleBar[0].setOnClickListener(this);
        imbTitleBar[1] = findViewById(R.id.imb_title_bar_opts2);
        imbTitleBar[1].setOnClickListener(this);
        imbTitleBar[2] = findViewById(R.id.imb_title_bar_opts3);
        imbTitleBar[2].setOnClickListener(this);


        // Created with the prayer-time title view; saatGuncelle calls guncelle on it every minute
        // and onActivityResult calls init when a reading screen returns.
        namazVakitlerClass = new NamazVakitlerClass(this, titleNamazVakit);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayShowHomeEnabled(false);

        // Launcher shortcuts arrive with an action number: 10 the search screen, 11 date
        // conversion, 12 notes, 13 prayer times, 14 open a book, 50 bookmarks.
        int shorcutIslemNo = getIntent().getIntExtra("shortcutIslemNo", 0);
        if (shorcutIslemNo > 0){
            switch (shorcutIslemNo) {
                case 10:
                    aramaEkraniniAc();
                    break;
                case 11:
                    tarihCevir();
                    break;
                case 12:
                    notlarActivityAc();
                    break;
                case 13:
                    namazVakitAc();
                    break;
                case 14: {
                    // A book shortcut opens its book only when a non-negative book number came
                    // with it; the group number is passed on as received.
                    int shorcutSeciliKitapNo = getIntent().getIntExtra("shortcutSeciliKitapNo", -1);
                    int shorcutSeciliKitapGrupNo = getIntent().getIntExtra("shortcutSeciliKitapGrupNo", -1);
                    if (shorcutSeciliKitapNo >= 0) {
                        raftanKitabAc(shorcutSeciliKitapNo, shorcutSeciliKitapGrupNo);
                    }
                    break;
                }
                case 50: {
                    Intent intent = new Intent(this, KitapIsaretTabbedActivity.class);
                    intent.putExtra("fName", "");
                    intent.putExtra("kName", "");
                    intent.putExtra("indxNo", 0);
                    intent.putExtra("actionNo", 2);
                    startActivityForResult(intent, INPUT_REQUEST);
                    break;
                }
            }
        }
    }

    /**
     * Mirrors kitaplikListeNo into both drawer panels. The radio for the current mode is checked,
     * its icon and label turn grey and the other option's turn white or dark grey. The
     * shelf-settings row shows only in gallery mode (0).
     */
    void drawerKitaplikGorunumInit(){

        if (kitaplikListeNo ==0) {
            rb_kitaplik1.setChecked(true);
            rb_liste1.setChecked(false);
            ll_raf_ayarlar1.setVisibility(View.VISIBLE);

            rb_kitaplik2.setChecked(true);
            rb_liste2.setChecked(false);
            ll_raf_ayarlar2.setVisibility(View.VISIBLE);

            imv_raf_sec1.setImageResource(R.drawable.vector_kitaplik_gri);
            imv_liste_sec1.setImageResource(R.drawable.vector_liste_beyaz);

            tv_raf_sec1.setTextColor(ContextCompat.getColor(this, R.color.gri));
            tv_liste_sec1.setTextColor(ContextCompat.getColor(this, R.color.gri80_rengi_koyu));

            imv_raf_sec2.setImageResource(R.drawable.vector_kitaplik_gri);
            imv_liste_sec2.setImageResource(R.drawable.vector_liste_beyaz);

            tv_raf_sec2.setTextColor(ContextCompat.getColor(this, R.color.gri));
            tv_liste_sec2.setTextColor(ContextCompat.getColor(this, R.color.gri80_rengi_koyu));

        }
        else{
            rb_kitaplik1.setChecked(false);
            rb_liste1.setChecked(true);
            ll_raf_ayarlar1.setVisibility(View.GONE);

            rb_kitaplik2.setChecked(false);
            rb_liste2.setChecked(true);
            ll_raf_ayarlar2.setVisibility(View.GONE);

            imv_raf_sec1.setImageResource(R.drawable.vector_kitaplik_beyaz);
            imv_liste_sec1.setImageResource(R.drawable.vector_liste_ikon_gri);

            tv_raf_sec1.setTextColor(ContextCompat.getColor(this, R.color.gri80_rengi_koyu));
            tv_liste_sec1.setTextColor(ContextCompat.getColor(this, R.color.gri));

            imv_raf_sec2.setImageResource(R.drawable.vector_kitaplik_beyaz);
            imv_liste_sec2.setImageResource(R.drawable.vector_liste_ikon_gri);

            tv_raf_sec2.setTextColor(ContextCompat.getColor(this, R.color.gri80_rengi_koyu));
            tv_liste_sec2.setTextColor(ContextCompat.getColor(this, R.color.gri));

        }
    }

    /**
     * Called with the mode to switch to. If list mode is showing and its fragment reports
     * aktifFragmentNo() 1, only listeyiAktifEt runs and the mode is unchanged, as the back key
     * does in list mode. Otherwise initUIs switches the view and kitapSecFragment2 rebuilds both
     * its favourite and program shelves, even when the list view becomes the visible one.
     */
    void listeChange(int liste){
        mDrawerLayout.closeDrawers();


        if (kitaplikListeNo ==1) {
            if (kitapSecListeFragment.aktifFragmentNo()==1) {
                kitapSecListeFragment.listeyiAktifEt();
            }else {
                initUIs(liste);

                kitapSecFragment2.sabitRafOlustur();
                kitapSecFragment2.programRafOlustur();
            }
        }
        else {
            initUIs(liste);

            kitapSecFragment2.sabitRafOlustur();
            kitapSecFragment2.programRafOlustur();
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // syncState after restoration makes the toggle icon match whether the drawer is open.
        mDrawerToggle.syncState();

    }

    // menuNo is the index used in ustMenuHits/ustBarMenus; the button tag holds the MENU_* action
    void usteMenuEkle(int menuNo, int imbNo) {
        imbTitleBar[imbNo].setVisibility(View.VISIBLE);
        // Only menu numbers 0, 2, 5, 6, 7, 8 and 9 get an image and a MENU_* tag, matching the
        // numbers that actionMenusDegistir receives in this class.
        switch (menuNo) {
            case 2:
                imbTitleBar[imbNo].setImageResource(R.drawable.vector_searh_beyaz);
                imbTitleBar[imbNo].setTag(MENU_ARAMA);
                break;
            case 7:
                imbTitleBar[imbNo].setImageResource(R.drawable.vector_note_beyaz);
                imbTitleBar[imbNo].setTag(MENU_NOTLAR);
                break;
            case 6:
                imbTitleBar[imbNo].setImageResource(R.drawable.vector_today_beyaz);
                imbTitleBar[imbNo].setTag(MENU_TARIH);
                break;
            case 9:
                imbTitleBar[imbNo].setImageResource(R.drawable.vector_time_beyaz);
                imbTitleBar[imbNo].setTag(MENU_GECMIS);
                break;
            case 0:
                imbTitleBar[imbNo].setImageResource(R.drawable.vector_mic_white);
                imbTitleBar[imbNo].setTag(MENU_KONUS);
                break;
            case 8:
                imbTitleBar[imbNo].setImageResource(R.drawable.vector_widget_beyaz);
                imbTitleBar[imbNo].setTag(MENU_VECIZELER);
                break;
            case 5:
                imbTitleBar[imbNo].setImageResource(R.drawable.vector_bookmark_white);
                imbTitleBar[imbNo].setTag(MENU_KITAP_ISARET);
                break;
        }
    }

    /**
     * Adds no menu items; it only shows or hides the custom title-bar panel. While the drawer is
     * open the panel is hidden; otherwise each filled slot of ustBarMenus is applied to the button
     * with the same index. It runs on every supportInvalidateOptionsMenu call, which is how
     * actionMenusDegistir and the drawer callbacks refresh the buttons.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        boolean drawerOpen = mDrawerLayout.isDrawerOpen(Gravity.START);

        if (drawerOpen) {
            menu.clear();
            titleBarOptsPanel.setVisibility(View.GONE);
        }else {
            titleBarOptsPanel.setVisibility(View.VISIBLE);
            if (ustBarMenus[0] >= 0) usteMenuEkle(ustBarMenus[0], 0);
            if (ustBarMenus[1] >= 0) usteMenuEkle(ustBarMenus[1], 1);
            if (ustBarMenus[2] >= 0) usteMenuEkle(ustBarMenus[2], 2);
        }

        return true;
    }

    /**
     * Moves both panels one more drawer width off screen so they vanish at once before another
     * screen opens. With a 300 px drawer on a 1080 px screen, the left panel goes from -300 to
     * -600 and the right one from 1080 to 1380; onDrawerClosed puts them back.
     */
    void drawerPaneHideImmediately(){
        ll_drawerLayoutMenuPanelLeft.setX(mToggleBasX*2);
        ll_drawerLayoutMenuPanelRight.setX(mToggleSonX-mToggleBasX);
    }

    @Override
    public void onClick(View v) {
        menuActionNo = -1;

        // Drawer rows and title-bar buttons share this handler. Most branches record a menu number
        // with actionMenusDegistir so the title bar learns which actions are used most. The
        // closing closeDrawers runs after every branch except the two early returns of the radio
        // buttons.
        switch (v.getId()) {
            case R.id.ll_drw_Ayarlar: {
                drawerPaneHideImmediately();

                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                // anaSettingleriAl receives the display density truncated to an int, so 1.5
                // becomes 1 and 2.75 becomes 2.
                anaSettingleriAl(mOkumaSettings, (int) displaymetrics.density);
                startActivityForResult(new Intent(this, GenelAyarlarActivity.class), AYARLAR_REQUEST);

                break;
            }

            case R.id.ll_drw_sesIndir:
                drawerPaneHideImmediately();
                startActivity(new Intent(this, DownloadActivity.class));
                break;

            case R.id.ll_drw_tarih:
                tarihCevir();
                actionMenusDegistir(6);
                break;

            case R.id.ll_drw_Gecmis:
                drawerPaneHideImmediately();
                gecmisAc();
                break;

            case R.id.ll_drw_arama:
                drawerPaneHideImmediately();
                aramaEkraniniAc();
                actionMenusDegistir(2);
                break;

            case R.id.ll_drw_kIsaretler: {
                drawerPaneHideImmediately();
                actionMenusDegistir(5);
                Intent intent = new Intent(this, KitapIsaretTabbedActivity.class);
                intent.putExtra("fName", "");
                intent.putExtra("kName", "");
                intent.putExtra("indxNo", 0);
                intent.putExtra("actionNo", 2);
                startActivityForResult(intent, INPUT_REQUEST);
                break;
            }

            case R.id.ll_drw_Vecizeler: {
                drawerPaneHideImmediately();

                Intent intent2 = new Intent(this, WidgetDuzenleActivity.class);
                intent2.putExtra("vecize", "");
                intent2.putExtra("mehaz", "");
                startActivityForResult(intent2, INPUT_REQUEST);
                actionMenusDegistir(8);
                break;
            }

            case R.id.ll_drw_yedekleAyarlari:
                drawerPaneHideImmediately();
                yedeklemeGeriAlEkraniAc();
                break;

            case R.id.ll_drw_harf_inkilab:
                drawerPaneHideImmediately();

                harfInkilab();
                break;

            case R.id.ll_drw_about:
                showAboutDialog();
                break;

            case R.id.ll_drw_Notlar:
                drawerPaneHideImmediately();
                notlarActivityAc();
                actionMenusDegistir(7);
                break;

            case R.id.ll_drw_raf_ayarlar:
                kitaplikDuzenle();
                mDrawerLayout.closeDrawers();
                break;

            case R.id.imb_title_bar_opts1:
            case R.id.imb_title_bar_opts2:
            case R.id.imb_title_bar_opts3:
                // The three title-bar buttons carry the MENU_* value set by usteMenuEkle as their
                // tag, so one dispatch serves all of them.
                int tag = (int) v.getTag();
                switch (tag) {
                    case MENU_ARAMA:
                        aramaEkraniniAc();
                        actionMenusDegistir(2);
                        break;
                    case MENU_NOTLAR:
                        actionMenusDegistir(7);
                        notlarActivityAc();
                        break;
                    case MENU_TARIH:
                        actionMenusDegistir(6);
                        tarihCevir();
                        break;
                    // gecmisAc records menu number 9 itself, so no actionMenusDegistir call is
                    // made here.
                    case MENU_GECMIS:
                        gecmisAc();
                        break;
                    case MENU_KONUS:
                        konus();
                        actionMenusDegistir(0);
                        break;
                    case MENU_VECIZELER:
                        actionMenusDegistir(8);
                        Intent intent2 = new Intent(this, WidgetDuzenleActivity.class);
                        intent2.putExtra("vecize", "");
                        intent2.putExtra("mehaz", "");
                        startActivity(intent2);
                        break;
                    case MENU_KITAP_ISARET:
                        actionMenusDegistir(5);
                        Intent intent = new Intent(this, KitapIsaretTabbedActivity.class);
                        intent.putExtra("fName", "");
                        intent.putExtra("kName", "");
                        intent.putExtra("indxNo", 0);
                        intent.putExtra("actionNo", 2);
                        startActivityForResult(intent, INPUT_REQUEST);
                        break;
                }
                break;

            case R.id.rb_rafSecKitaplik:
                // Both panels hold the same radio pair. If the clicked radio reports itself
                // unchecked, both copies are checked again and the method returns with the mode
                // unchanged and the drawer left open. Otherwise the opposite pair is unchecked in
                // both panels and the mode is switched.
                if ((v==rb_kitaplik1 && !rb_kitaplik1.isChecked()) || (v==rb_kitaplik2 && !rb_kitaplik2.isChecked())) {
                    rb_kitaplik1.setChecked(true);
                    rb_kitaplik2.setChecked(true);
                    return;
                }
                rb_liste1.setChecked(false);
                rb_liste2.setChecked(false);
                drawerPaneHideImmediately();

                listeChange(0);
                break;

            case R.id.rb_rafSecListe:
                if ((v==rb_liste1 && !rb_liste1.isChecked()) || (v==rb_liste2 && !rb_liste2.isChecked())) {
                    rb_liste1.setChecked(true);
                    rb_liste2.setChecked(true);
                    return;
                }
                rb_kitaplik1.setChecked(false);
                rb_kitaplik2.setChecked(false);
                drawerPaneHideImmediately();

                listeChange(1);
                break;
       }

        mDrawerLayout.closeDrawers();
    }

    /**
     * Starts the notes screen with notListeMi set to true; any result comes back through
     * INPUT_REQUEST.
     */
    void notlarActivityAc() {
        Intent intent = new Intent(this, NotlarNewActivity.class);
        intent.putExtra("notListeMi", true);
        startActivityForResult(intent, INPUT_REQUEST);
    }

    /**
     * On confirmation the language selection screen is started and the current process is killed
     * right after startActivity, so all static state such as aramaVars and the download flags is
     * dropped; the negative answer only closes the dialog.
     */
    void harfInkilab(){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Harf İnkılabı Yapılsın Mı?")
                .setPositiveButton(R.string.evet, (dialog, id) -> {
                    Intent intent = new Intent(KitapSecMainActivity.this, DilSecActivity.class);
                    startActivity(intent);
                    android.os.Process.killProcess(android.os.Process.myPid()); }  )
        .setNegativeButton(R.string.hayir, null);

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * The dialog is kept in alertGecmisDialog so gecmisYerAc can dismiss it before opening the
     * chosen place.
     */
    void gecmisAc() {
        alertGecmisDialog = AlertFihristDialog.newInstanceGecmis("", "",true);
        alertGecmisDialog.show(getSupportFragmentManager(), "");
        actionMenusDegistir(9);
    }


    /**
     * Program-dialog callbacks: each builds a fresh PBilgiClass from the program name, then opens
     * either the saved place or the start of the program's range.
     */
    @Override
    public void prgDirekKalinanYeriAc(String programAdi) {
        PBilgiClass pBilgi = new PBilgiClass(getBaseContext(), programAdi);
        this.direkKalinanYeriAc(pBilgi);
    }

    @Override
    public void prgProgramdakiYeriAc(String programAdi) {
        PBilgiClass pBilgi = new PBilgiClass(getBaseContext(), programAdi);
        this.programdakiYeriAc(pBilgi, pBilgi.olmasiGerekenBasKitapName);
    }

    @Override
    public void prgProgramRafOlustur() {
        programRafOlustur();
    }

    /**
     * Starts the cross-book search screen with the current static aramaVars flags and an empty
     * search word. OkumaListeKontrolKulliMi is set to true in SayfaListedenCagrildiKontrol before
     * launch; raftanKitapAcInner sets it back to false when a single book is opened.
     */
    void aramaEkraniniAc() {
        kulliSonuclari = null;

        Intent intent = new Intent(this, KulliAramaTabbedActivity.class);
        intent.putExtra("kesmeChecked", aramaVars.kesmeChecked1);
        intent.putExtra("takkeChecked", aramaVars.takkeChecked1);
        intent.putExtra("sertSessizChecked", aramaVars.sertSessizChecked1);
        intent.putExtra("benzerHarfChecked", aramaVars.benzerHarfChecked1);
        intent.putExtra("tamKelimeChecked", aramaVars.tamKelimeChecked1);
        intent.putExtra("aramaKelime", "");
        intent.putExtra("aramaTypeOzel", 0);
        intent.putExtra("aramaTypeDepo", 0);
        intent.putExtra("kulliMi", true);
        intent.putExtra("teferruataGit", false);
        intent.putExtra("aramaKitaptaMiYapildi", false);
        intent.putExtra("kitaptaAramaVar", false);
        intent.putStringArrayListExtra("kulliSonuclari", null);
        intent.putExtra("aramaLatinArapOsm", 0);

        SharedPreferences sharedPreferences = getSharedPreferences("SayfaListedenCagrildiKontrol", 0);
        SharedPreferences.Editor oEditor = sharedPreferences.edit();
        oEditor.putBoolean("OkumaListeKontrolKulliMi", true);
        oEditor.apply();

        startActivityForResult(intent, INPUT_REQUEST);
    }

    /**
     * Passes the display density unchanged to the prayer-time dialog together with the shared
     * namazVakitlerClass.
     */
    void namazVakitAc() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        AlertNamazVakitDialog alertNdialog = AlertNamazVakitDialog.newInstance(this, namazVakitlerClass, displaymetrics.density);
        dialogFragmentGoster(alertNdialog);
    }

    void konus() {
        Intent speakIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        PackageManager packManager = getPackageManager();
        List<ResolveInfo> intActivities = packManager.queryIntentActivities(speakIntent, 0);

        // When no speech recognizer is installed, only a message is shown; otherwise it is started.
        if (intActivities.size() == 0) {
            String hataMesaji = getResources().getString(R.string.kitap_sec_activity_1);
            Toast.makeText(this, hataMesaji, Toast.LENGTH_SHORT).show();
        } else speechYap(getString(R.string.dinleniyor), SPEECH_REQUEST);
    }

    /**
     * Counts one use of menuNo and makes sure it has a title-bar button. If it already has one,
     * nothing else changes. Empty slots are filled first; when all three are taken, the slot whose
     * menu has the lowest count is replaced, and the earlier slot wins a tie.
     */
    void actionMenusDegistir(int menuNo) {

        ustMenuHits[menuNo]++;

        if (menuNo == ustBarMenus[0] || menuNo == ustBarMenus[1] || menuNo == ustBarMenus[2]) return;

        if (ustBarMenus[0] < 0) {
            ustBarMenus[0] = menuNo;
        } else if (ustBarMenus[1] < 0) {
            ustBarMenus[1] = menuNo;
        } else {
            // replace the least used of the three title bar buttons
            int fazlaHit = ustMenuHits[ustBarMenus[0]];
            // Example: slots {2, 7, 6} with counts 5, 1 and 3 and menuNo 9; fazlaHit starts at 5,
            // slot 1 lowers it to 1, slot 2's 3 is not lower, so slot 1 becomes 9.
            int sira = 0;
            if (ustMenuHits[ustBarMenus[1]] < fazlaHit) {
                fazlaHit = ustMenuHits[ustBarMenus[1]];
                sira = 1;
            }
            if (ustMenuHits[ustBarMenus[2]] < fazlaHit) {
                sira = 2;
            }
            ustBarMenus[sira] = menuNo;
        }
        // Redraws the title-bar buttons through onCreateOptionsMenu.
        supportInvalidateOptionsMenu();
    }

    /**
     * setRetainInstance keeps the dialog fragment across a configuration change; the new order
     * arrives through kitaplikSiralamaDegistir, which hands it to kitapSecFragment2.
     */
    void kitaplikDuzenle() {
        FragmentManager fm = getSupportFragmentManager();
        tanzimDialog = AlertKitaplikTanzim.newInstance(getBaseContext());
        tanzimDialog.setRetainInstance(true);
        tanzimDialog.show(fm, "alert_tanzimDialog");
    }

    @Override
    public void kitaplikSiralamaDegistir(String sira) {
        kitapSecFragment2.kitaplikTanzimSon(sira);
    }

    /**
     * Stores a new order for one shelf. rafNo 0 is the program shelf, 1 the favourite shelf, and
     * any other value a group shelf stored under OkumaAraRaflar plus rafNo minus 3. sira needs at
     * least one entry because the trailing space is deleted without a check. Both views refresh
     * afterwards.
     */
    @Override
    public void kitaplikRafIciSiralamaDegistir(String[] sira, int rafNo) {

        SharedPreferences sharedPreferences;
        SharedPreferences.Editor oEditor;
        StringBuilder sb = new StringBuilder();

        switch (rafNo) {
            // sira holds display names built by rafIciSiralama, each program name followed by i
            // zero-width characters, so each is matched back to its stored key by rebuilding the
            // same strings in stored order.
            case 0:
                String[] prgAdlariStobj;

                sharedPreferences = getSharedPreferences("GunlukProgramPrefs2", MODE_PRIVATE);
                String programAdlari = sharedPreferences.getString("OkumaProgramKitaplar2", "");
                String[] programAdlariStr = programAdlari.split(" ");

                prgAdlariStobj = new String[programAdlariStr.length];

                for (int i = 0; i < programAdlariStr.length; i++) {
                    prgAdlariStobj[i] = new PBilgiClass(this, programAdlariStr[i])._programAdi+ zeroWdthStrVer(i);
                }

                String[] prgAdlartmp = new String[programAdlariStr.length];

                // Example: stored keys prg@a prg@b whose programs are both named X give X and X
                // plus one zero-width character. If sira lists the second string first, the stored
                // order becomes prg@b prg@a. The null check keeps two keys from landing in one
                // slot.
                for (int sijk = 0; sijk < prgAdlartmp.length; sijk++) {
                    for (int stmp = 0; stmp < prgAdlartmp.length; stmp++) {
                        if (sira[stmp].equals(prgAdlariStobj[sijk]) && prgAdlartmp[stmp] == null) {
                            prgAdlartmp[stmp] = programAdlariStr[sijk];
                            break;
                        }
                    }
                }

                for (int si3s = 0; si3s < prgAdlartmp.length; si3s++) {
                    sb.append(prgAdlartmp[si3s]);
                    sb.append(" ");
                }

                sb.deleteCharAt(sb.length() - 1);

                oEditor = sharedPreferences.edit();
                oEditor.putString("OkumaProgramKitaplar2", sb.toString());
                oEditor.apply();
                break;

            case 1:
                // Display names are turned back into file names with statikler.fileNameBul before
                // storing.
                sharedPreferences = getSharedPreferences("OkumaSabitRaf3", MODE_PRIVATE);
                oEditor = sharedPreferences.edit();

                for (int si3s = 0; si3s < sira.length; si3s++) {
                    sb.append(statikler.fileNameBul(sira[si3s]));
                    sb.append(" ");
                }

                sb.deleteCharAt(sb.length() - 1);

                oEditor.putString("OkumaSabitKitaplar", sb.toString());
                oEditor.apply();
                break;

            default:
                // Group shelves are numbered from 3, so rafNo 5 is saved under OkumaAraRaflar2,
                // the same key that kitapKNamesCek reads for that shelf.
                rafNo = rafNo - 3;
                sharedPreferences = getSharedPreferences("OkumaAraRaflar", MODE_PRIVATE);
                oEditor = sharedPreferences.edit();

                for (int si3s = 0; si3s < sira.length; si3s++) {
                    sb.append(statikler.fileNameBul(sira[si3s]));
                    sb.append(" ");
                }

                sb.deleteCharAt(sb.length() - 1);

                oEditor.putString("OkumaAraRaflar"+rafNo, sb.toString());
                oEditor.apply();
                break;
        }

        // Either view may be the visible one, so both are refreshed; a view whose reference is not
        // set is skipped.
        if (kitapSecFragment2 !=null)
            kitapSecFragment2.galleryDoldur();

        if (kitapSecListeFragment !=null)
            kitapSecListeFragment.respond(currGrupNo, false);

    }

    void yedeklemeGeriAlEkraniAc(){
        AlertYedekleDialog alertdFragment = AlertYedekleDialog.newInstance(this);
        dialogFragmentGoster(alertdFragment);
    }

    /**
     * Called after a backup restore; the favourite and program shelves are rebuilt so they read
     * the restored lists.
     */
    @Override
    public void yedeklemeAction(){
        Toast.makeText(this, getString(R.string.geri_alma_basarili), Toast.LENGTH_SHORT).show();
        favoriRafOlustur();
        prgProgramRafOlustur();
    }

    void tarihCevir(){
        AlertTarihDialog alert = AlertTarihDialog.newInstance(this, 0, "");
        dialogFragmentGoster(alert);
    }

    /**
     * Remembers the group the list view is showing; the update is forwarded only while list mode
     * is active.
     */
    @Override
    public void respond(int grupNo, boolean calistirilmayanKitapVar) {
        currGrupNo = grupNo;
        if (kitaplikListeNo ==1)
            kitapSecListeFragment.respond(grupNo, calistirilmayanKitapVar);
    }

    /**
     * aranacak becomes gidilecekShNo for the reading screen through raftanKitabAc; if the book
     * file is absent, the user is offered the download instead.
     */
    public void kitapSecildi(String kName, int actionNo, String aranacak) {
        if (hariciKitapExistMi(kName)) {
            int fNo = kitapAdiNoDon(kName);
            raftanKitabAc(statikler.butunKitaplarF[groupNo][fNo], kName, actionNo, aranacak);
        }
        else{
            kitaplarIndirilsinMi(kName);
        }
    }

    /**
     * secim 1 reopens the last reading place and 2 opens the start of the current range. Any other
     * value chooses between them by comparing the last place with the range olmasiGerekenBas to
     * olmasiGerekenSon. When neither fits, ProgramDegisikDialog shows kitap_sec_son_kalinan_geri
     * if the place lies before the range or _ileri if it lies past it. Programs not yet computed
     * only show a toast.
     */
    public void programSecildi(String programAdi, int secim) {

        PBilgiClass pBilgi = new PBilgiClass(getBaseContext(), programAdi);

        if (!pBilgi.programHesaplandi){
            Toast.makeText(this, R.string.kitap_sec_activity_6, Toast.LENGTH_SHORT).show();
            return;
        }

        if (secim == 1) {
            direkKalinanYeriAc(pBilgi);
        } else if (secim == 2) {
            programdakiYeriAc(pBilgi, pBilgi.olmasiGerekenBasKitapName);
        } else {

            // Range inside one book. Example: range pages 10 to 20, last place page 12 with the
            // screen ending at 13: 13 >= 10 and 12 <= 20, so the last place reopens. A screen
            // ending at 8 gives the _geri dialog and a place at page 25 the _ileri dialog.
            if (pBilgi.olmasiGerekenBasKitapName.equals(pBilgi.olmasiGerekenSonKitapName)){
                if (pBilgi.currentKitapName.equals(pBilgi.olmasiGerekenBasKitapName)){
                    if ((pBilgi._currSayfaNoEkranSonu >= pBilgi.olmasiGerekenBasSayfaNo) && (pBilgi._currSayfaNo <= pBilgi.olmasiGerekenSonSayfaNo))
                        direkKalinanYeriAc(pBilgi);
                    else if (pBilgi._currSayfaNoEkranSonu < pBilgi.olmasiGerekenBasSayfaNo){
                        ProgramDegisikDialog.newInstance(programAdi, getString(R.string.kitap_sec_son_kalinan_geri)).show(getSupportFragmentManager(), "alert");
                    }else{
                        ProgramDegisikDialog.newInstance(programAdi, getString(R.string.kitap_sec_son_kalinan_ileri)).show(getSupportFragmentManager(), "alert");
                    }
                }else if (pBilgi.currentKitapName.equals(pBilgi.oncekiKitapName)){
                    // The reader is still in the book before the range. Only when that book's last
                    // page was reached and the range starts on the first page of the target book
                    // does the range start open directly; every other case shows _geri.
                    if (pBilgi._currSayfaNoEkranSonu < OkumaBaseActivity.butunKitaplarSonSayfaVer(pBilgi.oncekiKitapName)) {
                        ProgramDegisikDialog.newInstance(programAdi, getString(R.string.kitap_sec_son_kalinan_geri)).show(getSupportFragmentManager(), "alert");
                    }
                    else{
                        if (pBilgi.olmasiGerekenBasSayfaNo == OkumaBaseActivity.butunKitaplarIlkSayfaVer(pBilgi.olmasiGerekenBasKitapName)) {
                            programdakiYeriAc(pBilgi, pBilgi.olmasiGerekenBasKitapName);
                        } else {
                            ProgramDegisikDialog.newInstance(programAdi, getString(R.string.kitap_sec_son_kalinan_geri)).show(getSupportFragmentManager(), "alert");
                        }
                    }
                }else {
                    ProgramDegisikDialog.newInstance(programAdi, getString(R.string.kitap_sec_son_kalinan_geri)).show(getSupportFragmentManager(), "alert");
                }
            }else{
                // Range spans two books. In the start book, reaching its last page opens the end
                // book through programdakiYeriAc, being at or past the start page reopens the last
                // place, and anything earlier shows _geri. In the end book the last place reopens
                // up to the end page, and beyond it _ileri is shown. Any other book shows _geri.
                if (pBilgi.currentKitapName.equals(pBilgi.olmasiGerekenBasKitapName) || pBilgi.currentKitapName.equals(pBilgi.olmasiGerekenSonKitapName)){

                    if (pBilgi.currentKitapName.equals(pBilgi.olmasiGerekenBasKitapName)){
                        if (pBilgi._currSayfaNoEkranSonu >= butunKitaplarSonSayfaVer(pBilgi.currentKitapName)){
                            programdakiYeriAc(pBilgi, pBilgi.olmasiGerekenSonKitapName);
                        }
                        else if (pBilgi._currSayfaNoEkranSonu >= pBilgi.olmasiGerekenBasSayfaNo){
                            direkKalinanYeriAc(pBilgi);
                        }else{
                            ProgramDegisikDialog.newInstance(programAdi, getString(R.string.kitap_sec_son_kalinan_geri)).show(getSupportFragmentManager(), "alert");
                        }
                    }
                    else{
                        if (pBilgi._currSayfaNo <= pBilgi.olmasiGerekenSonSayfaNo){
                            direkKalinanYeriAc(pBilgi);
                        }
                        else{
                            ProgramDegisikDialog.newInstance(programAdi, getString(R.string.kitap_sec_son_kalinan_ileri)).show(getSupportFragmentManager(), "alert");
                        }
                    }

                }else
                    ProgramDegisikDialog.newInstance(programAdi, getString(R.string.kitap_sec_son_kalinan_geri)).show(getSupportFragmentManager(), "alert");
            }
        }
    }

    /**
     * Opens the program's current book at a given place with actionNo 5. groupNo is set to 0
     * first, so the book is looked up in group 0. listedekiKitapNoyuGuncelle and verileriYazInner
     * update the program's data before launch. Range limits are sent only for a side of the range
     * that lies in this book.
     */
    public void direkKalinanYeriAc(PBilgiClass pBilgi, int kitapPIndx, int sayfaNo, int sayfaEnterSay){
        String shBasStr, shSonStr, gidilecekShNo;
        String currentKitapName = pBilgi.currentKitapName;

        groupNo = 0;

        int fNo = OkumaBaseActivity.kitapAdiNoDon(currentKitapName);
        int shBasStrEnterSayisi, shSonStrEnterSayisi, gidilecekShNoEnterSayisi;
        String buBookFileName = statikler.butunKitaplarF[groupNo][fNo];

        pBilgi.listedekiKitapNoyuGuncelle(currentKitapName);
        pBilgi.verileriYazInner();

        if (currentKitapName.equals(pBilgi.olmasiGerekenBasKitapName)){
            shBasStr = pBilgi.olmasiGerekenBasSayfaNo+"";
            shBasStrEnterSayisi = pBilgi.olmasiGerekenBasSayfaNoEnterSay;

            if (currentKitapName.equals(pBilgi.olmasiGerekenSonKitapName)) {
                shSonStr = pBilgi.olmasiGerekenSonSayfaNo+"";
                shSonStrEnterSayisi = pBilgi.olmasiGerekenSonSayfaNoEnterSay;
        }
            else{
                // -1 with an enter count of 0 marks a range side outside this book; for a range
                // from page 40 of book A to page 5 of book B opened in A, shBasStr is 40 and
                // shSonStr is -1.
                shSonStr = -1+"";
                shSonStrEnterSayisi = 0;
            }
        }
        else if (currentKitapName.equals(pBilgi.olmasiGerekenSonKitapName)){
            shBasStr = -1+"";
            shBasStrEnterSayisi = 0;
            shSonStr = pBilgi.olmasiGerekenSonSayfaNo+"";
            shSonStrEnterSayisi = pBilgi.olmasiGerekenSonSayfaNoEnterSay;
        }
        else{
            shBasStr = -1+"";
            shBasStrEnterSayisi = 0;
            shSonStr = -1+"";
            shSonStrEnterSayisi = 0;
        }

        gidilecekShNo = sayfaNo+"";
        gidilecekShNoEnterSayisi = sayfaEnterSay;

        raftanKitapAcInner(buBookFileName, currentKitapName, 5, shBasStr, shBasStrEnterSayisi, pBilgi.programName, kitapPIndx, shSonStr, shSonStrEnterSayisi, gidilecekShNo, gidilecekShNoEnterSayisi);
    }

    /**
     * Reopens exactly where the program was left, using the current paragraph index, page and
     * enter count from PBilgiClass.
     */
    public void direkKalinanYeriAc(PBilgiClass pBilgi) {
        direkKalinanYeriAc(pBilgi, pBilgi._currKitap_pIndx, pBilgi._currSayfaNo, pBilgi._currSayfaEnterSay);
    }

    /**
     * Uses the same range limits as direkKalinanYeriAc, but with actionNo 6 and no paragraph index
     * (-1), and the target is the range start; when currentKitapName is not the start book the
     * target is -1 as well.
     */
    void programdakiYeriAc(PBilgiClass pBilgi, String currentKitapName) {
        String shBasStr, shSonStr, gidilecekShNo;

        groupNo = 0;

        int fNo = OkumaBaseActivity.kitapAdiNoDon(currentKitapName);
        int shBasStrEnterSayisi, shSonStrEnterSayisi, gidilecekShNoEnterSayisi;
        String buBookFileName = statikler.butunKitaplarF[groupNo][fNo];

        pBilgi.listedekiKitapNoyuGuncelle(currentKitapName);
        pBilgi.verileriYazInner();

        if (currentKitapName.equals(pBilgi.olmasiGerekenBasKitapName)){
            shBasStr = pBilgi.olmasiGerekenBasSayfaNo+"";
            shBasStrEnterSayisi = pBilgi.olmasiGerekenBasSayfaNoEnterSay;
        }
        else{
            shBasStr = -1+"";
            shBasStrEnterSayisi = 0;
        }

        if (currentKitapName.equals(pBilgi.olmasiGerekenSonKitapName)){
            shSonStr = pBilgi.olmasiGerekenSonSayfaNo+"";
            shSonStrEnterSayisi = pBilgi.olmasiGerekenSonSayfaNoEnterSay;
        }
        else{
            shSonStr = -1+"";
            shSonStrEnterSayisi = 0;
        }

        gidilecekShNo = shBasStr;
        gidilecekShNoEnterSayisi = shBasStrEnterSayisi;


        raftanKitapAcInner(buBookFileName, currentKitapName, 6, shBasStr, shBasStrEnterSayisi, pBilgi.programName, -1, shSonStr, shSonStrEnterSayisi, gidilecekShNo, gidilecekShNoEnterSayisi);
    }

    /**
     * The overloads narrow down to raftanKitapAcInner. A group and book number pair becomes file
     * and display names from statikler. The String form sends its last argument both as shBasStr
     * and as gidilecekShNo, with no program, index -1 and no end page.
     */
    void raftanKitabAc(int currentBookNo, int grupNo) {
        raftanKitabAc(currentBookNo, grupNo, 0, "");
    }

    void raftanKitabAc(int kitapNo, int grupNo, int actionNo, String kelime) {
        raftanKitabAc(statikler.butunKitaplarF[grupNo][kitapNo], statikler.butunKitaplarK[grupNo][kitapNo], actionNo, kelime);
    }

    void raftanKitabAc(String fName, String kName, int actionNo, String gidilecekShNo) {
        raftanKitapAcInner(fName, kName, actionNo, gidilecekShNo, 0, null, -1, null, 0, gidilecekShNo, 0);
    }

    /**
     * Builds the reading-screen intent for a single book and returns with a toast when the book
     * file is absent; callers that offer a download check hariciKitapExistMi first. fName comes
     * without its .and suffix, which is added here. The aramaVars flags and latAramaType go in as
     * extras, and actionNo with kulliMi false is recorded in SayfaListedenCagrildiKontrol.
     */
    void raftanKitapAcInner(String fName, String kName, int actionNo, String shBasStr, int shBasStrEnterSayisi, String programAdi, int indxNo, String shSonStr, int shSonStrEnterSayisi, String gidilecekShNo, int gidilecekShNoEnterSayisi) {

        if (!hariciKitapExistMi(kName)) {
            Toast.makeText(this, kName  + getString(R.string.mevcut_degil), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, KitapSayfaActivityNew.class);

        intent.putExtra("kulliMi", false);
        intent.putExtra("indNo", indxNo);

        fName = fName + ".and";

        intent.putExtra("fName", fName);
        intent.putExtra("kName", kName);
        intent.putExtra("gidilecekShNo", gidilecekShNo);
        intent.putExtra("gidilecekShNoEnterSayisi", gidilecekShNoEnterSayisi);
        intent.putExtra("shBasStr", shBasStr);
        intent.putExtra("shBasStrEnterSayisi", shBasStrEnterSayisi);
        intent.putExtra("shSonStr", shSonStr);
        intent.putExtra("shSonStrEnterSayisi", shSonStrEnterSayisi);
        intent.putExtra("actionNo", actionNo);
        intent.putExtra("programAdi", programAdi);
        intent.putExtra("kesmeChecked", aramaVars.kesmeChecked1);
        intent.putExtra("takkeChecked", aramaVars.takkeChecked1);
        intent.putExtra("sertSessizChecked", aramaVars.sertSessizChecked1);
        intent.putExtra("benzerHarfChecked", aramaVars.benzerHarfChecked1);
        intent.putExtra("tamKelimeChecked", aramaVars.tamKelimeChecked1);
        intent.putExtra("boslukChecked", aramaVars.boslukChecked1);
        intent.putExtra("aramaTypeOzel", latAramaType);
        intent.putExtra("kelimeBasChecked", aramaVars.kelimeBasChecked1);

        SharedPreferences sharedPreferences = getSharedPreferences("SayfaListedenCagrildiKontrol", 0);
        SharedPreferences.Editor oEditor = sharedPreferences.edit();
        oEditor.putInt("OkumaListeKontrolActionNo", actionNo);
        oEditor.putBoolean("OkumaListeKontrolKulliMi", false);
        oEditor.apply();

        startActivityForResult(intent, INPUT_REQUEST);
    }


    /**
     * Dispatches on requestCode. INPUT_REQUEST results without data are ignored, and only
     * RESULT_OK is handled, split by the actType extra; each path that opens a book records
     * kulliMi and the actionNo in SayfaListedenCagrildiKontrol first. Speech results reach
     * speechKelimeleriListele, a new program joins the program shelf, and any return from settings
     * rebuilds two shelves.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        String fName, kName, vaz;
        int indxNo;

        if (requestCode == INPUT_REQUEST) {

            if (intent == null) {
                return;
            }

            if (resultCode == RESULT_OK) {

                switch (intent.getIntExtra("actType", 0)) {

                    // Result of the cross-book search, where an empty fName means no book was
                    // chosen. The returned flags overwrite the static aramaVars so later openings
                    // reuse them. The results and the chosen book and position go on to the
                    // reading screen with kulliMi true.
                    case 10:
                        fName = intent.getStringExtra("fName");
                        if (!fName.equals("")) {

                            aramaVars.kesmeChecked1 = intent.getBooleanExtra("kesmeChecked", true);
                            aramaVars.takkeChecked1 = intent.getBooleanExtra("takkeChecked", true);
                            aramaVars.sertSessizChecked1 = intent.getBooleanExtra("sertSessizChecked", true);
                            aramaVars.benzerHarfChecked1 = intent.getBooleanExtra("benzerHarfChecked", true);
                            aramaVars.tamKelimeChecked1 = intent.getBooleanExtra("tamKelimeChecked", false);
                            aramaVars.boslukChecked1 = intent.getBooleanExtra("boslukChecked", false);
                            aramaVars.kelimeBasChecked1 = intent.getBooleanExtra("kelimeBasChecked", false);

                            latAramaType = intent.getIntExtra("aramaTypeOzel", 0);

                            // Only types 1 and 3 have a flag of their own; every other value
                            // leaves both flags false.
                            aramaVars.paragrafAramaVar1 = latAramaType == 1;
                            aramaVars.herhangiBirKelime1 = latAramaType == 3;

                            aramaVars.kulliLatinArabOsmMi = intent.getIntExtra("aramaLatinArapOsm", 0);

                            kulliSonuclari = intent.getStringArrayExtra("kulliSonuclari");
                            kulliAramaKelime = intent.getStringExtra("aramaKelime");

                            kName = intent.getStringExtra("kName");
                            kulliKitapSira = intent.getIntExtra("kitapSira", 0);
                            kulliTeferruatSira = intent.getIntExtra("teferruatSira", 0);

                            boolean aramaLatinMi = intent.getBooleanExtra("aramaLatinMi", true);

                            Intent intent1 = new Intent(this, KitapSayfaActivityNew.class);

                            intent1.putExtra("kulliMi", true);
                            intent1.putExtra("fName", fName);
                            intent1.putExtra("kName", kName);
                            intent1.putExtra("indNo", -1);
                            intent1.putExtra("kulliLatin", aramaLatinMi);
                            intent1.putExtra("kulliSonuclari", kulliSonuclari);
                            intent1.putExtra("kulliAramaKelime", kulliAramaKelime);
                            intent1.putExtra("kulliKitapSira", kulliKitapSira);
                            intent1.putExtra("kulliTeferruatSira", kulliTeferruatSira);
                            intent1.putExtra("aramaKitaptaaMiYapildi", false);
                            intent1.putExtra("kesmeChecked", aramaVars.kesmeChecked1);
                            intent1.putExtra("takkeChecked", aramaVars.takkeChecked1);
                            intent1.putExtra("sertSessizChecked", aramaVars.sertSessizChecked1);
                            intent1.putExtra("benzerHarfChecked", aramaVars.benzerHarfChecked1);
                            intent1.putExtra("tamKelimeChecked", aramaVars.tamKelimeChecked1);
                            intent1.putExtra("boslukChecked", aramaVars.boslukChecked1);
                            intent1.putExtra("aramaTypeOzel", latAramaType);
                            intent1.putExtra("aramaTypeDepo", intent.getIntExtra("aramaTypeDepo", 0));
                            intent1.putExtra("kelimeBasChecked", aramaVars.kelimeBasChecked1);
                            intent1.putExtra("aramaLatinArapOsm", aramaVars.kulliLatinArabOsmMi);

                            SharedPreferences sharedPreferences = getSharedPreferences("SayfaListedenCagrildiKontrol", 0);
                            SharedPreferences.Editor oEditor = sharedPreferences.edit();
                            oEditor.putBoolean("OkumaListeKontrolKulliMi", true);
                            oEditor.putInt("OkumaListeKontrolActionNo", 0);
                            oEditor.apply();

                            startActivityForResult(intent1, INPUT_REQUEST);
                        }
                        break;

                    // Return from a reading screen: the recent shelf is rebuilt and prayer times
                    // reinitialised. If a program was being read and its current book differs from
                    // the returned kName, the user is asked whether to continue with that book.
                    case 1:
                        enSonRafOlustur();
                        String prgAdi = intent.getStringExtra("prgName");

                        if (prgAdi != null) {

                            PBilgiClass pBilgi = new PBilgiClass(getBaseContext(), prgAdi);

                            programRafOlustur();

                            kName = intent.getStringExtra("kName");
                            if (!pBilgi.currentKitapName.equals(kName)) {
                                dialogFragmentGoster(ProgramYeniKitaptanDevamDialog.newInstance(this, pBilgi));
                            }
                        }

                        namazVakitlerClass.init();

                        // When a bookmark was touched, its new paragraph index, the third field
                        // from isaretEntrySplit, is compared with the index it had before. A move
                        // of more than 30, for example 100 to 140, asks the question, and yes
                        // writes the bookmark back with the old index. A negative old index skips
                        // the check.
                        vaz = intent.getStringExtra("isaretName");
                        if (vaz != null) {
                            int oldPindx = intent.getIntExtra("isaretName_pIndx", -1);
                            String elements[] = isaretEntrySplit(vaz);

                            int newPIndx = Integer.parseInt(elements[2]);
                            if (oldPindx >= 0){
                                int pIndxFark = Math.abs(oldPindx-newPIndx);
                                if (pIndxFark > 30){
                                    String shNo = intent.getStringExtra("isaretName_shNo");
                                    String fihristStr = intent.getStringExtra("isaretName_fihristName");
                                    // The seventh field serves as the bookmark's label in the
                                    // question; when it is empty a generic message is used.
                                    String mesaj = elements[6].equals("") ? getString(R.string.isaretin_yeri_degissin_mi) : elements[6]+getString(R.string.isaretinin_yeri_degissin_mi);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                                    builder.setTitle(R.string.kitap_isaret_degisikligi) .setMessage(mesaj).setPositiveButton(R.string.evet, (dialog, arg1) -> kitapIsaretiniDegistir(vaz, oldPindx, shNo, fihristStr, elements)).setNegativeButton(R.string.hayir, null);
                                    builder.create().show();
                                }
                            }
                        }
                        break;

                    // Opens a book from the bookmark screen at indxNo and passes the bookmark name
                    // on. The intent is built here, so fName goes through as received, without the
                    // .and handling or the file check of raftanKitapAcInner.
                    case 9:
                        fName = intent.getStringExtra("fName");
                        String kName1 = intent.getStringExtra("kName");
                        indxNo = intent.getIntExtra("indxNo", 0);
                        String isaretName = intent.getStringExtra("isaretName");

                        Intent intent2 = new Intent(this, KitapSayfaActivityNew.class);

                        intent2.putExtra("kulliMi", false);
                        intent2.putExtra("fName", fName);
                        intent2.putExtra("kName", kName1);
                        intent2.putExtra("indNo", indxNo);

                        intent2.putExtra("isaretName", isaretName);

                        SharedPreferences sharedPreferences2 = getSharedPreferences("SayfaListedenCagrildiKontrol", 0);
                        SharedPreferences.Editor oEditor2 = sharedPreferences2.edit();
                        oEditor2.putBoolean("OkumaListeKontrolKulliMi", false);
                        oEditor2.putInt("OkumaListeKontrolActionNo", 0);
                        oEditor2.apply();

                        startActivityForResult(intent2, INPUT_REQUEST);
                        break;

                    // Same as the bookmark case, without a bookmark name.
                    case 19:
                        fName = intent.getStringExtra("fName");
                        kName1 = intent.getStringExtra("kName");
                        indxNo = intent.getIntExtra("indxNo", 0);

                        Intent intent4 = new Intent(this, KitapSayfaActivityNew.class);

                        intent4.putExtra("kulliMi", false);
                        intent4.putExtra("fName", fName);
                        intent4.putExtra("kName", kName1);
                        intent4.putExtra("indNo", indxNo);

                        SharedPreferences sharedPreferences4 = getSharedPreferences("SayfaListedenCagrildiKontrol", 0);
                        SharedPreferences.Editor oEditor4 = sharedPreferences4.edit();
                        oEditor4.putBoolean("OkumaListeKontrolKulliMi", false);
                        oEditor4.putInt("OkumaListeKontrolActionNo", 0);
                        oEditor4.apply();
                        startActivityForResult(intent4, INPUT_REQUEST);
                        break;

                    // fName is turned into a book name through fileNoDon and the current groupNo.
                    // pIndx1 becomes the start index, and pIndx2 (-1 when absent) is passed on
                    // unchanged.
                    case 8755:
                        fName = intent.getStringExtra("fName");
                        if (!fName.equals("")) {
                            int fNo = fileNoDon(fName);
                            kName = statikler.butunKitaplarK[groupNo][fNo];

                            int pIndx = intent.getIntExtra("pIndx1", 0);

                            Intent intent11 = new Intent(this, KitapSayfaActivityNew.class);

                            intent11.putExtra("kulliMi", false);
                            intent11.putExtra("fName", fName);
                            intent11.putExtra("kName", kName);
                            intent11.putExtra("indNo", pIndx);
                            intent11.putExtra("pIndx2", intent.getIntExtra("pIndx2", -1));

                            SharedPreferences sharedPreferences11 = getSharedPreferences("SayfaListedenCagrildiKontrol", 0);
                            SharedPreferences.Editor oEditor11 = sharedPreferences11.edit();
                            oEditor11.putBoolean("OkumaListeKontrolKulliMi", false);
                            oEditor11.putInt("OkumaListeKontrolActionNo", 0);
                            oEditor11.apply();

                            startActivityForResult(intent11, INPUT_REQUEST);
                        }
                        break;
                }
            }
        } else if (requestCode == SPEECH_REQUEST) {
            // Only RESULT_OK with a non-empty list reaches speechKelimeleriListele. Five other
            // result codes each select one entry of kitap_sec_ses_hata_mesajlari; any other code,
            // cancel included, shows nothing.
            String[] mesajlar = getResources().getStringArray(R.array.kitap_sec_ses_hata_mesajlari);
            if (resultCode == RESULT_OK) {
                ArrayList<String> thingsIHeard = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (thingsIHeard != null) {
                    if (!thingsIHeard.isEmpty())
                        speechKelimeleriListele(thingsIHeard);
                }
            } else if (resultCode == 5)
                Toast.makeText(this, mesajlar[0], Toast.LENGTH_SHORT).show();
            else if (resultCode == 2)
                Toast.makeText(this, mesajlar[1], Toast.LENGTH_SHORT).show();
            else if (resultCode == 4)
                Toast.makeText(this, mesajlar[2], Toast.LENGTH_SHORT).show();
            else if (resultCode == 1)
                Toast.makeText(this, mesajlar[3], Toast.LENGTH_SHORT).show();
            else if (resultCode == 3)
                Toast.makeText(this, mesajlar[4], Toast.LENGTH_SHORT).show();

        } else if (requestCode == YENI_PROGRAM_EKLE) {
            // favoriProgramEkle ignores a name already on the shelf and only refreshes it.
            if (resultCode == RESULT_OK) {
                String programAdi = intent.getStringExtra("prgName");
                favoriProgramEkle(programAdi);
            }
        }  else if (requestCode == AYARLAR_REQUEST) {

            // Both shelves are rebuilt on every return from settings, whatever the result code.
            favoriRafOlustur();
            prgProgramRafOlustur();

        }

    }

    /**
     * Replaces a bookmark: its key is removed and a new key fName@day:month:year [hh:mm] is
     * written with the current time. The value keeps fields 0, 1, 5 and 6 of elements and puts
     * oldPIndx, shNo and fihristName in fields 2 to 4, joined by =, so the bookmark points to its
     * old place again. isaretName must contain @.
     */
    void kitapIsaretiniDegistir(String isaretName, int oldPIndx, String shNo, String fihristName, String elements[]) {
        SharedPreferences sharedPreferences = getSharedPreferences("OkumaIsarets4", MODE_PRIVATE);

        SharedPreferences.Editor oEditor = sharedPreferences.edit();

        oEditor.remove(isaretName);
        oEditor.apply();

        String fName = isaretName.substring(0, isaretName.indexOf('@'));

        Calendar calendar = Calendar.getInstance();
        int gun = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, hence the +1.
        int ay = calendar.get(Calendar.MONTH)+1;
        int yil = calendar.get(Calendar.YEAR);
        int saat = calendar.get(Calendar.HOUR_OF_DAY);
        int dakika = calendar.get(Calendar.MINUTE);

        oEditor.putString(fName+"@"+gun+":"+ay+":"+yil+" ["+sifirEkle(saat)+":"+sifirEkle(dakika)+"]", elements[0]+"="+elements[1]+"="+oldPIndx+"="+shNo+"="+fihristName+"="+elements[5]+"="+elements[6]);
        oEditor.apply();

        Toast.makeText(this, getString(R.string.isaretin_yeri_degisti), Toast.LENGTH_SHORT).show();
    }

    /**
     * Program-dialog callbacks; each wraps the matching dialog fragment and shows it through
     * dialogFragmentGoster.
     */
    @Override
    public void programBitmisDialogCalistir(String programName) {
        dialogFragmentGoster(ProgramBitmisDialog.newInstance(getBaseContext(), programName));
    }

    @Override
    public void programOkunduDialogCalistir(String programName) {
        dialogFragmentGoster(ProgramOkunduDialog.newInstance(programName));

    }

    @Override
    public void programBaslamadiDialogCalistir(String programName) {
        PBilgiClass pBilgi = new PBilgiClass(getBaseContext(), programName);
        dialogFragmentGoster(ProgramBaslamadiDialog.newInstance(pBilgi));
    }

    @Override
    public void elleOkunduDegistir(String programName, CheckBox chk, boolean checked) {
        PBilgiClass pBilgi = new PBilgiClass(getBaseContext(), programName);
        dialogFragmentGoster(ElleOkunduIsaretleDialog.newInstance(this, pBilgi, chk, checked));
    }

    /**
     * Cleanup for a program leaving the shelf: its alarm is cancelled and its own entry in
     * GunlukProgramPrefs2 is removed; the caller rewrites the shelf list itself.
     */
    @Override
    public void silinenKitabinSonIslemleri(String programName) {
        PollReceiver.cancelAlarm(this, programName);
        SharedPreferences sp = getSharedPreferences("GunlukProgramPrefs2", MODE_PRIVATE);
        sp.edit().remove(programName).apply();
    }

    @Override
    public void dialogDismissed() {

    }

    @Override
    public void dismissOldu() {

    }

    /**
     * Chooses the long-press item list by shelf kind: 0 for programs, 1 for favourites, 2 for
     * recent books, anything else for a group shelf. When yabanciRafNo is greater than 2, an
     * ordering item is appended last; uzunMenuOlustur treats the ordering choice as item 6 for
     * programs, 7 for favourites and 6 for group shelves. The recent-books list never gets it.
     */
    @Override
    public String[] menuOlustur(int menuNo, int yabanciRafNo) {
        String[] uzunMenu;


        switch (menuNo){
            case 0:
                uzunMenu = getResources().getStringArray(R.array.program_sec_uzun_menu_items);
                if (yabanciRafNo > 2) {
                    int len = uzunMenu.length + 1;
                    String[] tmp = new String[len];

                    System.arraycopy(uzunMenu, 0, tmp, 0, uzunMenu.length);

                    tmp[len - 1] = getString(R.string.program_siralama_degistir);
                    uzunMenu = tmp;
                }
                break;
            case 1:
                uzunMenu = getResources().getStringArray(R.array.kitap_sec_uzun_menu_liste_items_uzun2);

                if (yabanciRafNo > 2) {
                    int len = uzunMenu.length + 1;
                    String[] tmp = new String[len];

                    System.arraycopy(uzunMenu, 0, tmp, 0, uzunMenu.length);

                    tmp[len - 1] = getString(R.string.kitap_siralama_degistir);
                    uzunMenu = tmp;
                }
                break;

            case 2:
                uzunMenu = getResources().getStringArray(R.array.kitap_sec_uzun_menu_liste_items_uzun1);
                break;
            default:
                uzunMenu = getResources().getStringArray(R.array.kitap_sec_uzun_menu_liste_items_uzun0);
                if (yabanciRafNo > 2) {
                    int len = uzunMenu.length + 1;
                    String[] tmp = new String[len];

                    System.arraycopy(uzunMenu, 0, tmp, 0, uzunMenu.length);

                    tmp[len - 1] = getString(R.string.kitap_siralama_degistir);
                    uzunMenu = tmp;
                }
                break;
        }

        return uzunMenu;

    }


    /**
     * Shows the long-press menu for one shelf item and runs the chosen action. grupNo is compared
     * with the program, favourite and recent shelf positions; in gallery mode these come from
     * kitapSecFragment2, and siralamadanGrupNoBul converts grupNo for ordering, while list mode
     * uses 0, 1 and 2 directly.
     */
    @Override
    public void uzunMenuOlustur(final String[] uzunMenu, final int grupNo, final String kName) {

        final int prgNo, sabNo, enSonNo, siralamaGrupNo;

        if (kitaplikListeNo ==0) {
            prgNo = kitapSecFragment2.programGalleryNo();
            sabNo = kitapSecFragment2.sabitGalleryNo();
            enSonNo = kitapSecFragment2.enSonOkunanGalleryNo();
            siralamaGrupNo = kitapSecFragment2.siralamadanGrupNoBul(grupNo);
        }
        else {
            prgNo = 0;
            sabNo = 1;
            enSonNo = 2;
            siralamaGrupNo = grupNo;
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("")
                .setItems(uzunMenu, (dialog, item) -> {
                    // For programs kName is the program key. Removal entries pass a name to remove
                    // one item or null to clear the whole shelf, which rafiSil handles. On book
                    // shelves, items that call kitapSecildi pass actionNo 0 to 3 on to the reading
                    // screen.
                    if (grupNo == prgNo) {
                        switch (item) {
                            case 0:
                                programSecildi(kName, 1);
                                break;
                            case 1:
                                programSecildi(kName, 2);
                                break;
                            case 2:
                                PBilgiClass pBilgi = new PBilgiClass(getApplicationContext(), kName);
                                RaftanSilDialog.newInstance(this, pBilgi._programAdi+getString(R.string.raf_mesaj4), grupNo, kName).show(getSupportFragmentManager(), "");
                                break;
                            case 3:
                                RaftanSilDialog.newInstance(this, getString(R.string.raf_mesaj3), grupNo, null).show(getSupportFragmentManager(), "");
                                break;
                            case 4:
                                programEkleIstegi(kName);
                                break;
                            case 5:
                                programBilgiVer(kName);
                                break;
                            case 6:
                                rafIciSiralama(0);
                                break;
                        }
                    } else if (grupNo == sabNo) {

                        switch (item) {
                            case 0:
                                kitapSecildi(kName, 0, "");
                                break;
                            case 1:
                                RaftanSilDialog.newInstance(this, kName+getString(R.string.raf_mesaj2), grupNo, kName).show(getSupportFragmentManager(), "");
                                break;
                            case 2:
                                RaftanSilDialog.newInstance(this, getString(R.string.raf_mesaj1), grupNo, null).show(getSupportFragmentManager(), "");
                                break;
                            case 3:
                                kitapSecildi(kName, 1, "");
                                break;
                            case 4:
                                kitapSecildi(kName, 2, "");
                                break;
                            case 5:
                                kitapSecildi(kName, 3, "");
                                break;
                            case 6:
                                kisaYolEkle(kName);
                                break;
                            case 7:
                                rafIciSiralama(1);
                                break;
                        }
                    } else if (grupNo == enSonNo) {
                        switch (item) {
                            case 0:
                                kitapSecildi(kName, 0, "");
                                break;
                            case 1:
                                RaftanSilDialog.newInstance(this, kName+getString(R.string.raf_mesaj2), grupNo, kName).show(getSupportFragmentManager(), "");
                                break;
                            case 2:
                                RaftanSilDialog.newInstance(this, getString(R.string.raf_mesaj1), grupNo, null).show(getSupportFragmentManager(), "");
                                break;
                            case 3:
                                kitapSecildi(kName, 1, "");
                                break;
                            case 4:
                                kitapSecildi(kName, 2, "");
                                break;
                            case 5:
                                kitapSecildi(kName, 3, "");
                                break;
                            case 6:
                                favoriKitapEkle(kName);
                                break;
                            case 7:
                                kisaYolEkle(kName);
                                break;
                        }
                    } else {
                        switch (item) {
                            case 0:
                                kitapSecildi(kName, 0, "");
                                break;
                            case 1:
                                kitapSecildi(kName, 1, "");
                                break;
                            case 2:
                                kitapSecildi(kName, 2, "");
                                break;
                            case 3:
                                kitapSecildi(kName, 3, "");
                                break;
                            case 4:
                                favoriKitapEkle(kName);
                                break;
                            case 5:
                                kisaYolEkle(kName);
                                break;
                            case 6:
                                rafIciSiralama(siralamaGrupNo);
                                break;
                        }
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Removes kName from the shelf at grupSabNo, or empties it when kName is null. Stored lists
     * are rebuilt without the matching token and trimmed, so removing b from a b c stores a c.
     * Books match by file name in groupNo, programs by key, and each removed program also loses
     * its alarm and entry. The program shelf is rebuilt at the end whichever shelf changed.
     */
    void rafiSil(int grupSabNo, String kName) {

        int prgNo, sabNo, enSonNo;

        if (kitaplikListeNo ==0) {
            prgNo = kitapSecFragment2.programGalleryNo();
            sabNo = kitapSecFragment2.sabitGalleryNo();
            enSonNo = kitapSecFragment2.enSonOkunanGalleryNo();
        }
        else {
            prgNo = 0;
            sabNo = 1;
            enSonNo = 2;
        }


        if (grupSabNo == enSonNo) {
            SharedPreferences sharedPreferences = getSharedPreferences("OkumaUstRaf", 0);

            SharedPreferences.Editor oEditor = sharedPreferences.edit();

            StringBuilder sb = new StringBuilder();

            if (kName != null) {
                int bNo = OkumaBaseActivity.kitapAdiNoDon(kName);
                String fNameYeni = statikler.butunKitaplarF[groupNo][bNo];
                String yeniRaf[] = sharedPreferences.getString("UstRafKitaplar", "").split(" ");

                for (String yeniRaf1 : yeniRaf) {
                    if (!yeniRaf1.equals(fNameYeni)) {
                        sb.append(yeniRaf1);
                        sb.append(" ");
                    }

                }
            }
            oEditor.putString("UstRafKitaplar", sb.toString().trim());
            oEditor.apply();

            enSonRafOlustur();

        } else if (grupSabNo == sabNo) {
            SharedPreferences sharedPreferences = getSharedPreferences("OkumaSabitRaf3", 0);
            SharedPreferences.Editor oEditor = sharedPreferences.edit();

            StringBuilder sb = new StringBuilder();

            if (kName != null) {
                int bNo = OkumaBaseActivity.kitapAdiNoDon(kName);
                String fNameYeni = statikler.butunKitaplarF[groupNo][bNo];
                String yeniRaf[] = sharedPreferences.getString("OkumaSabitKitaplar", "").split(" ");

                for (String yeniRaf1 : yeniRaf) {
                    if (!yeniRaf1.equals(fNameYeni)) {
                        sb.append(yeniRaf1);
                        sb.append(" ");
                    }
                }
            }

            oEditor.putString("OkumaSabitKitaplar", sb.toString().trim());
            oEditor.apply();

            favoriRafOlustur();

        } else if (grupSabNo == prgNo) {
            SharedPreferences sharedPreferences = getSharedPreferences("GunlukProgramPrefs2", 0);
            SharedPreferences.Editor oEditor = sharedPreferences.edit();

            StringBuilder sb = new StringBuilder();
            String yeniRaf[] = sharedPreferences.getString("OkumaProgramKitaplar2", "").split(" ");

            // With a null kName, every stored program key is cleaned up and an empty list is
            // stored.
            if (kName != null) {
                for (String yeniRaf1 : yeniRaf) {
                    if (!yeniRaf1.equals(kName)) {
                        sb.append(yeniRaf1);
                        sb.append(" ");
                    }
                }
                silinenKitabinSonIslemleri(kName);

            } else {
                for (String yeniRaf1 : yeniRaf) {
                    silinenKitabinSonIslemleri(yeniRaf1);
                }
            }

            oEditor.putString("OkumaProgramKitaplar2", sb.toString().trim());
            oEditor.apply();

            programRafOlustur();

        }

        programRafOlustur();
    }

    /**
     * Returns display names for shelf rafNo from its stored space-separated list. Programs (0) and
     * favourites (1) end with YENI_EKLE_TAG, so an empty list gives a one-element array holding
     * only the tag. Recent books (2) come back without the tag, or as null when empty. Other
     * values read group rafNo minus 3.
     */
    @Override
    public String[] kitapKNamesCek(int rafNo) {

        String[] kitaplar;

        switch (rafNo) {
            case 0:
                String agoKitaplar[] = getSharedPreferences("GunlukProgramPrefs2", MODE_PRIVATE).getString("OkumaProgramKitaplar2", "").split(" ");
                kitaplar = agoKitaplar;

                // Splitting an empty string gives one empty element, which is how an empty stored
                // list is detected.
                if (agoKitaplar[0].equals("")) {
                    kitaplar = new String[1];
                } else {
                    int len = kitaplar.length + 1;
                    String[] tmp = new String[len];
                    System.arraycopy(agoKitaplar, 0, tmp, 0, len - 1);
                    kitaplar = tmp;
                }

                kitaplar[kitaplar.length - 1] = YENI_EKLE_TAG;

                break;

            case 1:
                agoKitaplar = getSharedPreferences("OkumaSabitRaf3", 0).getString("OkumaSabitKitaplar", "").split(" ");
                if (agoKitaplar[0].equals("")) {
                    kitaplar = new String[1];
                } else {
                    kitaplar = new String[agoKitaplar.length+1];

                    for (int i = 0; i < kitaplar.length-1; i++) {
                        int kFileNo = OkumaBaseActivity.fileNoDon(agoKitaplar[i]);
                        kitaplar[i] = statikler.butunKitaplarK[groupNo][kFileNo];
                    }
                }

                kitaplar[kitaplar.length -1] = YENI_EKLE_TAG;

                break;

            case 2:
                agoKitaplar = getSharedPreferences("OkumaUstRaf", 0).getString("UstRafKitaplar", "").split(" ");

                if (agoKitaplar[0].equals("")) {
                    return null;
                } else {
                    kitaplar = new String[agoKitaplar.length];
                    for (int i = 0; i < agoKitaplar.length; i++) {
                        int kFileNo = OkumaBaseActivity.fileNoDon(agoKitaplar[i]);
                        kitaplar[i] = statikler.butunKitaplarK[groupNo][kFileNo];
                    }
                    return kitaplar;
                }

            default:
                int grupNo = rafNo - 3;
                SharedPreferences araRaflar = getSharedPreferences("OkumaAraRaflar", 0);
                String araRafKitaplar = araRaflar.getString("OkumaAraRaflar" + grupNo, "");
                // The group's own file order is the fallback. A stored order is used only when it
                // has as many entries as the group; otherwise it is cleared, so a group that
                // gained or lost a book returns to its default order.
                String kitaplarS[] = statikler.butunKitaplarF[grupNo];

                kitaplar = Arrays.copyOf(kitaplarS, kitaplarS.length);
                if (araRafKitaplar != null && !araRafKitaplar.equals("")) {
                    agoKitaplar = araRafKitaplar.split(" ");
                    if (agoKitaplar.length == kitaplar.length) {
                        kitaplar = agoKitaplar;
                    } else {
                        araRaflar.edit().putString("OkumaAraRaflar" + grupNo, "").apply();
                    }
                }

                for (int i = 0; i < kitaplar.length; i++) {
                    int kFileNo = OkumaBaseActivity.fileNoDon(kitaplar[i]);
                    kitaplar[i] = statikler.butunKitaplarK[groupNo][kFileNo];
                }
                break;
        }

        return kitaplar;
    }

    /**
     * Maps each name to its cover resource in groupNo, and a last entry equal to YENI_EKLE_TAG
     * gets golge_bilal4; a null input gives null, as kitapKNamesCek returns for an empty recent
     * shelf.
     */
    @Override
    public int[] imagesCek(String s[]) {

        if (s == null) return null;

        int result[] = new int[s.length];

        for (int i = 0; i < result.length - 1; i++) {
            int bNo = OkumaBaseActivity.kitapAdiNoDon(s[i]);
            result[i] = OkumaBaseActivity.kitapResimCek(OkumaBaseActivity.groupNo, bNo);
        }

        if (s[result.length - 1].equals(YENI_EKLE_TAG))
            result[result.length - 1] = R.drawable.golge_bilal4;
        else {
            int bNo = OkumaBaseActivity.kitapAdiNoDon(s[result.length - 1]);
            result[result.length - 1] = OkumaBaseActivity.kitapResimCek(OkumaBaseActivity.groupNo, bNo);
        }

        return result;
    }

    /**
     * groupNo is reset to 0 before the lookup, so the shortcut always uses group-0 numbering.
     */
    void kisaYolEkle(String kName) {
        groupNo = 0;
        int bNo = OkumaBaseActivity.kitapAdiNoDon(kName);
        kisayolEkle(groupNo, bNo);
    }

    // Reads the group/book numbers at the start of the line containing foundIndx, adds the book name
    // to foundList and returns the index just before the end of that line.
    int kitapAdiniCekEkle(int foundIndx, byte[] buffer, List<String> foundList, String kelime) {
        int startIndx = foundIndx - 1;
        while (startIndx >= 0) {
            if (buffer[startIndx] == 10)
                break;
            startIndx--;
        }

        startIndx++;
        // The line is read as a one-digit group, one separator character and a two-digit book
        // number, both numbers 1-based; 48 is ASCII 0 and 10 the line feed. Example: a line
        // starting 3 07 gives group 3 and book 7, read from butunKitaplarK[2][6].
        int grupNo = buffer[startIndx] - 48;
        int kitapNo = (buffer[startIndx + 2] - 48) * 10 + (buffer[startIndx + 3] - 48);

        String kName = statikler.butunKitaplarK[grupNo - 1][kitapNo - 1] + " " + kelime;
        kName = kName.trim();
        // The same name with the same suffix is added once, however many lines or phrases match
        // it.
        if (!foundList.contains(kName)) {
            foundList.add(kName);
        }
        // The caller resumes searching from the returned index, just before the next line feed, so
        // the rest of this line is skipped.
        startIndx = foundIndx + 1;
        while (startIndx < buffer.length) {
            if (buffer[startIndx] == 10)
                break;
            startIndx++;
        }
        startIndx--;
        return startIndx;
    }

    /**
     * Turns recognised phrases into book names by searching the asset
     * ses_klasor/kitap_ses_listesi.and, read whole into buffer. A first pass searches each phrase
     * as given. Only when it finds nothing does a second pass rebuild phrases from their numbers
     * and from words that occur in the list. Matches are shown in AlertSpeechIlkKelimelerDialog,
     * otherwise a toast.
     */
    @Override
    void speechKelimeleriListele(ArrayList<String> Thingsfound) {

        byte[] buffer = null;
        try {

            AssetManager assetManager = getAssets();
            try {
                fis = assetManager.open("ses_klasor/kitap_ses_listesi.and");
            } catch (IOException ioException) {
                fis = null;
            }

            if (fis != null) {
                // available() is taken as the whole asset size; a short read only shows a toast,
                // and the partly filled buffer is still used.
                buffer = new byte[fis.available()];
                if (fis.read(buffer) < buffer.length)
                    Toast.makeText(this, R.string.namaz_vakit_no_dosya, Toast.LENGTH_SHORT).show();

                fis.close();
            }
        } catch (IOException e) {
            fis = null;
            Toast.makeText(this, getResources().getString(R.string.kitap_sec_ses_liste_yok), Toast.LENGTH_LONG).show();
        }

        if ((Thingsfound != null) && (Thingsfound.size() != 0)) {

            List<String> transKelime = new ArrayList<>();
            List<String> foundList = new ArrayList<>();

            for (String elem : Thingsfound) {

                String kelime = elem;

                String kelimeEn = "";
                // A trailing integer is split off and kept as a suffix in parentheses. Example:
                // name 2 gives kelimeEn (2) and kelime name followed by a space; found books are
                // then listed as Book (2), the form speechAranacakKelime splits again.
                if (kelime.contains(" ")) {

                    String transSplit[] = kelime.split(" ");

                    try {
                        int sayi = Integer.parseInt(transSplit[transSplit.length - 1]);
                        kelimeEn = "(" + sayi + ")";
                        kelime = kelime.replace(transSplit[transSplit.length - 1], "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Phrases of two characters or fewer are skipped; akilliAramaSearch prepares
                // aramaKelimeleriSearch, and a null result skips the phrase.
                if (kelime.length() > 2) {

                    akilliAramaSearch(kelime, false);

                    if (aramaKelimeleriSearch == null) {
                        continue;
                    }

                    aramaPreProcessing(aramaKelimeleriSearch, skipSearch, true, true, true, true, false, true, false);
                    // The first hit is searched without the whole-word rule and later hits with
                    // it; each hit adds the name of the line it lies in, and the search resumes
                    // after that line.
                    int foundPIndx = kelimeBul(buffer, 0, true, false);
                    while (foundPIndx >= 0) {
                        foundPIndx = kitapAdiniCekEkle(foundPIndx, buffer, foundList, kelimeEn);
                        foundPIndx = kelimeBul(buffer, foundPIndx, true, true);
                    }

                }
            }

            // Fallback when no phrase matched. Each phrase is rebuilt word by word: integers above
            // 2 become a (n) part, and other words longer than two characters are kept in their
            // search form only if found in the list. For abc 5 xyz where only xyz occurs, the
            // result is a leading space, (5), a space and xyz.
            if (foundList.size() == 0) {

                for (int i = 0; i < Thingsfound.size(); i++) {
                    String kimeler[] = Thingsfound.get(i).split(" ");

                    StringBuilder sb = new StringBuilder();
                    for (String kimeler1 : kimeler) {
                        try {
                            int id = Integer.parseInt(kimeler1);
                            if (id > 2) {
                                sb.append(" ");
                                sb.append("(");
                                sb.append(kimeler1);
                                sb.append(")");
                            }

                        } catch (Exception e) {
                            // not a number: keep the word if it occurs in the book list
                            if ((kimeler1.length() > 2) && buffer != null) {

                                akilliAramaSearch(kimeler1, false);

                                if (aramaKelimeleriSearch == null) {
                                    continue;
                                }

                                aramaPreProcessing(aramaKelimeleriSearch, skipSearch, true, true, true, true, false, true, false);

                                int foundIndx = first_search(buffer, skipSearch, 0, buffer.length, aramaKelimeleriSearch[0], true, 0, false);

                                if (foundIndx >= 0) {
                                    if (sb.length() == 0)
                                        sb.append(aramaKelimeleriSearch[0].getKelime());
                                    else {
                                        sb.append(" ");
                                        sb.append(aramaKelimeleriSearch[0].getKelime());
                                    }
                                }
                            }
                        }
                    }

                    if ((sb.length() > 0) && (!transKelime.contains(sb.toString())))
                        transKelime.add(sb.toString());

                }

                if (transKelime.size() > 0) {

                    for (String elem : transKelime) {
                        String kelime = elem;
                        String kelimeEn = "";
                        if (kelime.contains("(") && (kelime.contains(")"))) {

                            // The first (n) part is cut out as the suffix: name (5) gives kelimeEn
                            // (5) and kelime name, the space before the parenthesis dropped by
                            // aIndx - 1, while a leading (5) name leaves name after trimming.
                            int aIndx = kelime.indexOf('(');
                            int yIndx = kelime.indexOf(')', aIndx + 1) + 1;

                            kelimeEn = kelime.substring(aIndx, yIndx);

                            if (aIndx == 0)
                                kelime = kelime.substring(yIndx).trim();
                            else
                                kelime = kelime.substring(0, aIndx - 1) + kelime.substring(yIndx);
                        }

                        if (kelime.trim().length() == 0) continue;

                        akilliAramaSearch(kelime, false);

                        if (aramaKelimeleriSearch == null) {
                            continue;
                        }

                        aramaPreProcessing(aramaKelimeleriSearch, skipSearch, true, true, true, true, false, true, false);
                        int foundPIndx = kelimeBul(buffer, 0, true, true);
                        while (foundPIndx >= 0) {
                            foundPIndx = kitapAdiniCekEkle(foundPIndx, buffer, foundList, kelimeEn);
                            foundPIndx = kelimeBul(buffer, foundPIndx, true, true);
                        }
                    }
                }
            }

            if (foundList.size() > 0) {
                AlertSpeechIlkKelimelerDialog alertSpeechKelimeler = AlertSpeechIlkKelimelerDialog.newInstance(foundList);

                dialogFragmentGoster(alertSpeechKelimeler);
            } else {
                Toast.makeText(this, getResources().getString(R.string.kitap_sec_ses_isim_bulunamadi), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Expects a name in the form speechKelimeleriListele builds. A trailing (n) is split off, so
     * Book (2) gives kelimeEn 2 and kelime Book, and the book opens with actionNo 4 and 2 as
     * gidilecekShNo; without a suffix it opens normally. groupNo is reset to 0 before the lookup.
     */
    @Override
    public void speechAranacakKelime(String kelime) {

        String kelimeEn = "";
        if (kelime.endsWith(")")) {
            int aIndx = kelime.indexOf('(');
            if (aIndx >= 0) {
                kelimeEn = kelime.substring(aIndx + 1, kelime.length() - 1);
                kelime = kelime.substring(0, aIndx - 1).trim();
            }
        }

        groupNo = 0;
        int bNo = kitapAdiNoDon(kelime);

        if (kelimeEn.length() > 0)
            raftanKitabAc(bNo, groupNo, 4, kelimeEn);
        else
            raftanKitabAc(bNo, groupNo);

    }

    // Returns the end index of the next full match, or a negative value if none is found.
    int kelimeBul(byte[] bookText, int baslangic, boolean benzerHarfDeneme, boolean tamKelime) {
        // Works on shared search state: aramaKelimeleriSearch and skipSearch must be prepared by
        // aramaPreProcessing, and foundSonIndx is read as the match end after each first_search
        // call. With one search word the first hit is the result. With more, cleverSearch must
        // confirm the rest, and a failed check resumes the search from foundSonIndx.
        boolean bulunduMu = false;
        foundKelimeSira = 0;
        foundSonIndx = -1;

        int ss;
        while (true) {
            ss = first_search(bookText, skipSearch, baslangic, bookText.length, aramaKelimeleriSearch[0], benzerHarfDeneme, tamKelime ? 1 : 0, false);
            if (ss > -1) {
                aramaKelimeleriSearch[0].offSet = ss;
                // extraChar is how much longer the matched span is than the word: a 5-letter word
                // found at 100 with end 106 gives 106 - 100 - 5 + 1 = 2.
                aramaKelimeleriSearch[0].extraChar = foundSonIndx - ss - aramaKelimeleriSearch[0].lenKelime + 1;
                aramaKelimeleriSearch[0].bulundu = true;

                if (aramaKelimeleriSearch.length > 1) {
                    if (cleverSearch(bookText, ss, foundSonIndx, benzerHarfDeneme, tamKelime, false, false)) {
                        bulunduMu = true;
                    }
                } else {
                    bulunduMu = true;
                }
                ss = foundSonIndx;
                baslangic = foundSonIndx;
            }
            if (ss < 0 || bulunduMu)
                break;
        }
        return ss;
    }


    /**
     * Runs every minute through rnSaat. It shows hh:mm and updates prayer times. Once the day
     * value passes the one stored by the last programRafOlustur, it rebuilds the program shelf so
     * the daily ranges move on.
     */
    void saatGuncelle() {
        Calendar calendar = Calendar.getInstance();
        titleSaat.setText(String.format("%s:%s", sifirEkle(calendar.get(Calendar.HOUR_OF_DAY)), sifirEkle(calendar.get(Calendar.MINUTE))));
        namazVakitlerClass.guncelle(calendar);

        if (enSonProgramRafOlusturDayBased< PBilgiClass.dateToGunBasedInt(Calendar.getInstance())){
            programRafOlustur();
        }
    }

    /**
     * Reposts itself every 60000 ms; onResume starts it on a new Handler and onPause removes it,
     * so it only runs while the screen is in front.
     */
    final Runnable rnSaat = new Runnable() {
        public void run() {
            saatGuncelle();
            saatHandler.postDelayed(this, 60000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts the clock tick at once and schedules the PollReceiver alarms on every resume.
     */
    protected void onResume() {
        super.onResume();
        if (titleSaat != null) {
            saatHandler = new Handler();
            saatHandler.post(rnSaat);
        }

        PollReceiver.scheduleAlarms(this, true);
        Log.d("abcde", "Alarms scheduled");
    }

    /**
     * Refreshes the recent-books shelf, in list mode only when the list is showing group 2 and in
     * gallery mode through kitapSecFragment2; favoriRafOlustur and programRafOlustur follow the
     * same pattern for groups 1 and 0.
     */
    void enSonRafOlustur (){
      if (kitaplikListeNo ==1) {
          if (currGrupNo ==2)
          respond(currGrupNo, false);
      }
      else
          kitapSecFragment2.enSonOkunanRafGuncelle();

    }

    void favoriRafOlustur (){
        if (kitaplikListeNo ==1) {
            if (currGrupNo ==1)
                respond(currGrupNo, false);
        }
        else
            kitapSecFragment2.sabitRafOlustur();

    }

    void programRafOlustur (){
        if (kitaplikListeNo ==1) {
            if (currGrupNo ==0)
                respond(currGrupNo, false);
        }
        else
            kitapSecFragment2.programRafOlustur();

        // Stored even in list mode when nothing was refreshed, so saatGuncelle triggers at most
        // one rebuild per day.
        enSonProgramRafOlusturDayBased = PBilgiClass.dateToGunBasedInt(Calendar.getInstance());
    }

    /**
     * Called when the activity handles the change itself. The list fragment is replaced by a fresh
     * instance while the gallery fragment is kept and refilled. Visibility is reapplied per
     * kitaplikListeNo, and portOrient is read again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getSupportFragmentManager().beginTransaction().remove(kitapSecListeFragment).commitAllowingStateLoss();
        kitapSecListeFragment = new KitapSecListeFragment();

        getSupportFragmentManager().beginTransaction().add(R.id.content_frame, kitapSecListeFragment).commitAllowingStateLoss();

        if (kitaplikListeNo ==0) {
            getSupportFragmentManager().beginTransaction().hide(kitapSecListeFragment ).commitAllowingStateLoss();
            kitapSecFragment2.galleryDoldur();
        }
        else if (kitaplikListeNo ==1) {
            getSupportFragmentManager().beginTransaction().hide(kitapSecFragment2 ).commitAllowingStateLoss();
        }

        portOrient = !getResources().getBoolean(R.bool.lands);

        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Saves the view mode, title-bar slots, use counts and list group to OkumaPrefs. It then stops
     * the clock tick and tells the ProgramVecizeWidget home-screen widgets to reload their
     * lv_program_widget data.
     */
    @Override
    protected void onPause() {
        super.onPause();

        mOkumaSettings = getSharedPreferences("OkumaPrefs", MODE_PRIVATE);
        SharedPreferences.Editor ed = mOkumaSettings.edit();


        ed.putInt("kitaplikListeNo", kitaplikListeNo);

        ed.putInt("kitaplikShow101", ustBarMenus[0]);
        ed.putInt("kitaplikShow102", ustBarMenus[1]);
        ed.putInt("kitaplikShow103", ustBarMenus[2]);

        for (int i = 0; i < ustMenuHits.length; i++) {
            ed.putInt("kitaplikShowHit" + i, ustMenuHits[i]);
        }

        ed.putInt("KitapListeSelectedNo3", currGrupNo);

        ed.apply();

        if (saatHandler != null) saatHandler.removeCallbacks(rnSaat);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getBaseContext());
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(new ComponentName(getBaseContext(), ProgramVecizeWidget.class)), R.id.lv_program_widget);

    }

    /**
     * Yes finishes the activity; the dialog can also be cancelled.
     */
    void alertCikDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(getResources().getString(R.string.kitap_sec_activity_5));
        alertBuilder.setIcon(R.drawable.vector_warning)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.evet), (dialog, id) -> {
                    finish();
                    dialog.cancel();
                })
                .setNegativeButton(getResources().getString(R.string.hayir), (dialog, id) -> dialog.cancel());

        AlertDialog alertDialogExit = alertBuilder.create();

        alertDialogExit.show();
    }

    /**
     * Downloads the zip chosen by indirmeDosyaStr and unpacks its entries into the app's external
     * files directory. The result goes to hataVar: 0 done, -1 no connection after the retries, -2
     * an exception, 2 stopped. onPostExecute hands it to handler5. A null indirmeDosyaStr skips
     * all work and still reports 0.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {

        FileOutputStream outputStream;
        ZipInputStream zis;
        String path;
        int hataVar = 0;

        @Override
        protected String doInBackground(String... params) {

            try {
                indirmeYapiliyor = true;
                indirmeyiDurdur = false;

                File kitapAnahtar2File =  getExternalFilesDir(null);

                path = null;
                if (kitapAnahtar2File != null)
                    path = kitapAnahtar2File.getAbsolutePath() + "/";

                if (indirmeDosyaStr != null) {

                    publishProgress(0, 0, 0, 1, 1);

                    String urlStr = null;
                    // indirmeDosyaStr is matched by prefix, so arapcalar.zip uses the
                    // indirUrlArapca key; a stored value for the key replaces the default string.
                    if (indirmeDosyaStr.startsWith("ingilizce")) urlStr = mOkumaSettings.getString("indirUrlIngilizce", "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER_1");
                    else if (indirmeDosyaStr.startsWith("almanca")) urlStr = mOkumaSettings.getString("indirUrlAlmanca", "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER_2");
                    else if (indirmeDosyaStr.startsWith("arapca")) urlStr = mOkumaSettings.getString("indirUrlArapca", "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER_3");
                    else if (indirmeDosyaStr.startsWith("rusca")) urlStr = mOkumaSettings.getString("indirUrlRusca", "https://drive.google.com/uc?export=download&id=FILE_ID_PLACEHOLDER_4");

                    URL url = new URL(urlStr);

                    if (indirmeyiDurdur) {
                        hataVar = 2;
                        return null;
                    }

                    publishProgress(0);

                    // up to 5 connection attempts, one second apart
                    int bagCaba = 0;
                    while (bagCaba < 5) {
                        try {
                            URLConnection ucon = url.openConnection();
                            ucon.connect();
                            zis = new ZipInputStream(ucon.getInputStream());
                            // Setting bagCaba to 100 ends the loop after a successful open.
                            bagCaba = 100;
                        } catch (Exception e) {
                            bagCaba++;
                            Thread.sleep(1000);
                        }
                    }

                    // zis stays null only when every attempt failed.
                    if (zis == null) {
                        hataVar = -1;
                        indirmeYapiliyor = false;
                        return null;
                    }

                    byte data[] = new byte[BUFF_SIZE];

                    ZipEntry ze = zis.getNextEntry();
                    // sayac counts entries from 0 and is reported after each one, so an archive of
                    // n entries ends with progress n - 1.
                    int sayac = 0;
                    while (ze != null) {
                        if (indirmeyiDurdur) {
                            zis.close();
                            hataVar = 2;
                            return null;
                        }

                        File newFile = new File(path + ze.getName());
                        // An entry is written only when its canonical path stays inside the target
                        // directory and the file does not exist yet, so an existing book is never
                        // overwritten and a repeated download only fills gaps.
                        if (klasorIcindeMi(newFile) && !newFile.exists()) {
                            // Each entry goes to tmp.tmp first and is renamed only when the file
                            // length equals the bytes read, so a cut-off write never appears under
                            // the book's final name.
                            String tmpFileStr = path + "tmp.tmp";
                            outputStream = new FileOutputStream(tmpFileStr);
                            BufferedOutputStream dest = new BufferedOutputStream(outputStream, BUFF_SIZE);

                            int dataInt = 0;
                            int count = 0;

                            while ((count = zis.read(data, 0, BUFF_SIZE)) != -1) {
                                if (indirmeyiDurdur) {
                                    dest.close();
                                    zis.closeEntry();
                                    zis.close();
                                    hataVar = 2;
                                    return null;
                                }

                                dest.write(data, 0, count);
                                dataInt += count;
                            }

                            dest.flush();
                            dest.close();

                            File tmp = new File(tmpFileStr);

                            if (tmp.length() == dataInt) {
                                tmp.renameTo(new File(path + ze.getName()));
                            }
                        }

                        publishProgress(sayac);
                        zis.closeEntry();
                        ze = zis.getNextEntry();
                        sayac++;
                    }

                    zis.close();
                }
            } catch (Exception e) {
                hataVar = -2;
                indirmeYapiliyor = false;
                return null;

            }
            return null;
        }

        /**
         * Compares canonical paths, with a separator appended to the base so a sibling such as
         * files2 does not count as inside files. Example: base /x/files/ and entry ../a resolves
         * to /x/a and is rejected.
         */
        private boolean klasorIcindeMi(File file) throws IOException {
            String base = new File(path != null ? path : "").getCanonicalPath();
            if (!base.endsWith(File.separator))
                base = base + File.separator;
            return file.getCanonicalPath().startsWith(base);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            hataVar = 0;
            mProgressDialog.show();
        }

        /**
         * Only the first value is used; the message shows the archive name without .zip, for
         * example arapcalar.
         */
        @Override
        protected void onProgressUpdate(Integer... taskNo) {
            super.onProgressUpdate(taskNo);
            String sonuc = indirmeDosyaStr;
            if (sonuc != null) {
                if (sonuc.endsWith(".zip"))
                    sonuc = sonuc.substring(0, sonuc.length() - 4);
            }

            mProgressDialog.setMessage(sonuc + getString(R.string.indiriliyor));
            mProgressDialog.setProgress(taskNo[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            indirmeYapiliyor = false;
            handler5.sendEmptyMessage(hataVar);
        }
    }

    /**
     * Runs on the main thread with DownloadFile's code. The group shelves refresh first whatever
     * the code, then the progress dialog closes with a toast for 0, -1 or -2; code 2 closes
     * silently. On success the book that started the download opens if its file now exists. The
     * keep-screen-on flag is cleared in every case.
     */
    private Handler handler5 = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            yabancilarRafOlustur();
            if (mProgressDialog != null) {
                mProgressDialog.cancel();

                if (msg.what == 0) {
                    Toast.makeText(KitapSecMainActivity.this, getString(R.string.indirme_tamamlandi), Toast.LENGTH_SHORT).show();

                    if (indirmeDosyaKName != null)
                        if (hariciKitapExistMi(indirmeDosyaKName)) {
                            int bNo = OkumaBaseActivity.kitapAdiNoDon(indirmeDosyaKName);
                            raftanKitabAc(statikler.butunKitaplarF[OkumaBaseActivity.groupNo][bNo], indirmeDosyaKName, 0, "");
                        }

                } else if (msg.what == -1) {
                    Toast.makeText(KitapSecMainActivity.this, getString(R.string.sunucu_mesgul), Toast.LENGTH_LONG).show();
                } else if (msg.what == -2) {
                    Toast.makeText(KitapSecMainActivity.this, getString(R.string.indirme_yapilamadi), Toast.LENGTH_LONG).show();
                }
            }

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            return true;
        }
    });

    /**
     * Only one download runs at a time. The kitapAdiNoDon result is unused; the switch reads
     * groupNo as it stands after that call. Groups 6 to 9 each select an archive and its entry
     * count, and for other groups the previous indirmeDosyaStr and noOfDownKitap stay. Cancelling
     * the progress dialog asks whether to stop while the download runs.
     */
    void downloadBasla(String kName) {
        if (indirmeYapiliyor) {
            Toast.makeText(this, getString(R.string.indirme_yapiliyor_bekle), Toast.LENGTH_SHORT).show();
        } else {
            if (isInternetConnectionActive(getApplicationContext())) {

                kitapAdiNoDon(kName);
                indirmeDosyaKName = kName;

                switch (groupNo) {
                    case 6:
                        indirmeDosyaStr = "arapcalar.zip";
                        noOfDownKitap = 12;
                        break;
                    case 7:
                        indirmeDosyaStr = "ingilizceler.zip";
                        noOfDownKitap = 11;
                        break;
                    case 8:
                        indirmeDosyaStr = "almancalar.zip";
                        noOfDownKitap = 17;
                        break;
                    case 9:
                        indirmeDosyaStr = "ruscalar.zip";
                        noOfDownKitap = 15;
                        break;
                }
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage(getString(R.string.indirme_basladi2));
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setMax(noOfDownKitap);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setOnCancelListener(dialogInterface -> {
                    if (indirmeYapiliyor)
                        alertYesNoDialog();
                });

                downloadFile = new DownloadFile();
                downloadFile.execute("");

                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                Toast.makeText(this, getString(R.string.internet_kapali), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Yes starts the download for the group of kName.
     */
    void kitaplarIndirilsinMi(String kName) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.kitaplar_indirilsin_mi)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.evet), (dialog, id) -> {
                    downloadBasla(kName);
                    dialog.cancel();
                })
                .setNegativeButton(getResources().getString(R.string.hayir), (dialog, id) -> dialog.cancel());
        AlertDialog alertDialogExit = alertDialogBuilder.create();
        alertDialogExit.show();
    }

    /**
     * Continue shows the progress dialog again. Stop sets indirmeyiDurdur, which the background
     * loop checks between entries and buffer reads, and cancels the task.
     */
    void alertYesNoDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(R.string.indirilme_durdurulsun_mu);
        alertBuilder.setIcon(R.drawable.vector_warning)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.devamEt), (dialog, id) -> {

                    mProgressDialog.show();
                    dialog.cancel();
                })
                .setNegativeButton(getResources().getString(R.string.durdur), (dialog, id) -> {
                    indirmeyiDurdur = true;
                    indirmeYapiliyor = false;

                    if (downloadFile != null)
                        downloadFile.cancel(true);
                    dialog.cancel();
                });

        AlertDialog alertDialogExit = alertBuilder.create();

        alertDialogExit.show();
    }

    /**
     * In list mode only groups 9 to 11 are refreshed, and only while one of them is showing.
     */
    void yabancilarRafOlustur(){
        if (kitaplikListeNo ==1) {
            if (currGrupNo >=9 && currGrupNo <=11)
                respond(currGrupNo, false);
        }else
            kitapSecFragment2.yabanciKitaplarRafOlustur();

    }

    /**
     * Back in list mode hands control to listeyiAktifEt and never closes the screen; in gallery
     * mode it exits, first asking when cikistaSor is set. The menu key opens the drawer.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (kitaplikListeNo ==1)
                kitapSecListeFragment.listeyiAktifEt();
            else {
                if (cikistaSor) {
                    alertCikDialog();
                } else {
                    finish();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            mDrawerLayout.openDrawer(Gravity.START);
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void cikisYap() {
        if (cikistaSor) {
            alertCikDialog();
        } else {
            finish();
        }
    }

    /**
     * true shows the back-to-list button, hides the up indicator and locks the drawer closed;
     * false undoes all three, and initUIs always passes false.
     */
    public void actionBaraGeriEkle(boolean teferruat) {
        if (teferruat){
            imb_kitapSecTeferruat.setVisibility(View.VISIBLE);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
                actionBar.setDisplayHomeAsUpEnabled(false);

            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        }else{
            imb_kitapSecTeferruat.setVisibility(View.GONE);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
                actionBar.setDisplayHomeAsUpEnabled(true);

            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

    }

    public void favoriKitapEkleIstegi() {
        alertFavoriKitapSecList = new AlertFavoriKitapSecList();
        alertFavoriKitapSecList.show(getSupportFragmentManager(), "Sec");
    }

    @Override
    public void programEkleIstegi(String programAdi) {
        qProgramYapGoster(programAdi);
    }

    /**
     * The new program returns through YENI_PROGRAM_EKLE with prgName and is added by
     * favoriProgramEkle.
     */
    void qProgramYapGoster(String programAdi) {
        Intent intent = new Intent(this, YeniProgramActivity.class);
        intent.putExtra("programName", programAdi);
        startActivityForResult(intent, YENI_PROGRAM_EKLE);
    }

    /**
     * Puts the book's file name first among the favourite books, after any leading entries that
     * begin with prg, which stay at the front. A book already on the shelf is moved there, and a
     * new one is inserted there.
     */
    @Override
    public void favoriKitapEkle(String kName) {

        int bookNo = kitapAdiNoDon(kName);

        String kitapFileNo = statikler.butunKitaplarF[groupNo][bookNo] + "";

        StringBuilder sb = new StringBuilder();

        SharedPreferences sharedPreferences = getSharedPreferences("OkumaSabitRaf3", 0);

        String agoKitaplar = sharedPreferences.getString("OkumaSabitKitaplar", "");

        if ((agoKitaplar == null) || (agoKitaplar.equals(""))) {
            sb.append(kitapFileNo);
        } else {
            String[] agoKitaplarStr = agoKitaplar.split(" ");

            int prgNum = 0;
            for (int i = 0; i < agoKitaplarStr.length; i++) {
                if (agoKitaplarStr[i].startsWith("prg")) prgNum++;
                else break;
            }

            int duplicateIndx = prgNum;
            for (int i = prgNum; i < agoKitaplarStr.length; i++) {
                if (agoKitaplarStr[i].equals(kitapFileNo)) {
                    break;
                }
                duplicateIndx++;
            }

            // Example: prgX k1 k2 k3 with k3 added gives prgNum 1 and duplicateIndx 3; k2 and k1
            // shift right and k3 lands at index 1, storing prgX k3 k1 k2. Adding k9 instead stores
            // prgX k9 k1 k2 k3.
            if (duplicateIndx < agoKitaplarStr.length) {
                for (int i = duplicateIndx; i > prgNum; i--) {
                    agoKitaplarStr[i] = agoKitaplarStr[i - 1];
                }
                agoKitaplarStr[prgNum] = kitapFileNo;
                for (String anAgoKitaplarStr : agoKitaplarStr) {
                    sb.append(anAgoKitaplarStr);
                    sb.append(" ");
                }
            } else {
                for (int i = 0; i < prgNum; i++) {
                    sb.append(agoKitaplarStr[i]);
                    sb.append(" ");
                }
                int len = agoKitaplarStr.length + 1;
                sb.append(kitapFileNo);
                sb.append(" ");
                for (int i = prgNum; i < len - 1; i++) {
                    sb.append(agoKitaplarStr[i]);
                    sb.append(" ");
                }
            }
        }

        SharedPreferences.Editor oEditor = sharedPreferences.edit();
        oEditor.putString("OkumaSabitKitaplar", sb.toString().trim());
        oEditor.apply();

        Toast.makeText(this, kName + getResources().getString(R.string.favoritese_eklendi), Toast.LENGTH_SHORT).show();

        favoriRafOlustur();

    }

    // i zero-width non-joiners, used to keep equal program names distinguishable
    String zeroWdthStrVer(int i) {
        StringBuilder sb = new StringBuilder();
        for (int ii = 0; ii < i; ii++) sb.append('\u200C');
        return sb.toString();
    }

    /**
     * Opens the ordering dialog for shelf siralamaGrupNo. A program shelf is recognised by a first
     * key starting with prg@. Its trailing add tag is dropped, and each key becomes its program
     * name plus i zero-width characters, so equal names stay distinct and
     * kitaplikRafIciSiralamaDegistir can map them back.
     */
    public void rafIciSiralama(int siralamaGrupNo) {

        String[] kNames = kitapKNamesCek(siralamaGrupNo);

        if (kNames[0].startsWith("prg@")) {
            String[] kNamesStr = new String[kNames.length - 1];
            for (int i = 0; i < kNames.length - 1; i++) {
                PBilgiClass pBilgi = new PBilgiClass(getBaseContext(), kNames[i]);
                kNamesStr[i] = pBilgi._programAdi + zeroWdthStrVer(i);
            }
            kNames = kNamesStr;
        }

        FragmentManager fm = getSupportFragmentManager();
        icTanzimDialog = AlertKitaplikIciTanzim.newInstance(kNames, siralamaGrupNo);
        icTanzimDialog.setRetainInstance(true);


        icTanzimDialog.show(fm, "alert_tanzimDialog");
    }

    /**
     * Adds programAdi at the front of the program list unless it is already present, in which case
     * only the shelf is refreshed; a b plus c stores c a b.
     */
    public void favoriProgramEkle(String programAdi) {

        StringBuilder sb = new StringBuilder();

        SharedPreferences sharedPreferences = getSharedPreferences("GunlukProgramPrefs2", 0);
        String agoKitaplar = sharedPreferences.getString("OkumaProgramKitaplar2", "");

        if ((agoKitaplar == null) || (agoKitaplar.equals(""))) {
            sb.append(programAdi);
        } else {
            String[] agoKitaplarStr = agoKitaplar.split(" ");
            int duplicateIndx = 0;

            for (int i = duplicateIndx; i < agoKitaplarStr.length; i++) {
                if (agoKitaplarStr[i].equals(programAdi)) {
                    break;
                }
                duplicateIndx++;
            }

            if (duplicateIndx < agoKitaplarStr.length) {
                programRafOlustur();
                return;
            }

            int len = agoKitaplarStr.length + 1;
            sb.append(programAdi);
            sb.append(" ");

            for (int i = 0; i < len - 1; i++) {
                sb.append(agoKitaplarStr[i]);
                sb.append(" ");
            }
        }

        SharedPreferences.Editor oEditor = sharedPreferences.edit();
        oEditor.putString("OkumaProgramKitaplar2", sb.toString().trim());
        oEditor.apply();

        programRafOlustur();

    }

    /**
     * From API 26 a pinned shortcut is requested through ShortcutManager when the launcher
     * supports pinning. Older versions send the legacy INSTALL_SHORTCUT broadcast. Both launch
     * SplashActivity with action 14 and the group and book numbers. The toast appears on every
     * path.
     */
    public void kisayolEkle(int groupNo, int kitapNo) {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            ShortcutManager sM = getSystemService(ShortcutManager.class);
            if (sM != null) {
                if (sM.isRequestPinShortcutSupported()) {
                    Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
                    shortcutIntent.setClassName(getApplicationContext(), SplashActivity.class.getName());
                    shortcutIntent.putExtra("com.ralvinor.shorcut_islemNo", 14);
                    shortcutIntent.putExtra("com.ralvinor.shorcut_grupNo", groupNo);
                    shortcutIntent.putExtra("com.ralvinor.shorcut_kitapNo", kitapNo);

                    String name = statikler.butunKitaplarK[groupNo][kitapNo];
                    int imageRes = OkumaBaseActivity.kitapResimCek(groupNo, kitapNo);

                    // The shortcut id joins the two numbers directly: group 1 and book 23 give
                    // pinned-shortcut123.
                    ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(this, "pinned-shortcut" + groupNo + kitapNo)
                            .setIcon(Icon.createWithResource(this, imageRes))
                            .setIntent(shortcutIntent)
                            .setShortLabel(name)
                            .build();


                    Intent pinnedShortcutCallbackIntent = sM.createShortcutResultIntent(pinShortcutInfo);
                    // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions;
                    // the callback intent is not changed after creation.
                    PendingIntent successCallback = PendingIntent.getBroadcast(this, 0,
                            pinnedShortcutCallbackIntent, PendingIntent.FLAG_IMMUTABLE);

                    sM.requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());
                }
            }
        }
        else {
            Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
            shortcutIntent.setClassName(getApplicationContext(), SplashActivity.class.getName());
            shortcutIntent.putExtra("com.ralvinor.shorcut_islemNo", 14);
            shortcutIntent.putExtra("com.ralvinor.shorcut_grupNo", groupNo);
            shortcutIntent.putExtra("com.ralvinor.shorcut_kitapNo", kitapNo);

            Intent intent = new Intent();
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

            String name = statikler.butunKitaplarK[groupNo][kitapNo];
            int imageRes = OkumaBaseActivity.kitapResimCek(groupNo, kitapNo);

            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, imageRes));
            intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            getApplicationContext().sendBroadcast(intent);
        }
        Toast.makeText(getApplicationContext(), R.string.kitap_sec_kisayol_eklendi, Toast.LENGTH_SHORT).show();
    }

    /**
     * Programs that are not computed yet show the same toast as programSecildi instead of the info
     * dialog.
     */
    @Override
    public void programBilgiVer(String pName) {
        PBilgiClass pBilgi = new PBilgiClass(getBaseContext(), pName);
        if (!pBilgi.programHesaplandi){
            Toast.makeText(this, R.string.kitap_sec_activity_6, Toast.LENGTH_SHORT).show();
            return;
        }

        dialogFragmentGoster(ProgramBilgiDialog.newInstance(pBilgi));
    }

    @Override
    public void cokluEkran_treeFihristtenYerAc(String fihristName) {

    }

    @Override
    public void treeFihristtenYeniKitapAc(String fihristName) {

    }

    @Override
    public void treeFihristtenYerAc(int fihristPIndx, char enterSayisi, boolean yeniKitaptaAc, int offset) {

    }

    @Override
    public void sayfayaGitCagir(int pageNo) {

    }

    /**
     * Confirmation before rafiSil, where a null name asks it to empty the whole shelf gallNo; the
     * activity and arguments are held in plain fields set by newInstance.
     */
    public static class RaftanSilDialog extends DialogFragment {

        String mesaj;
        int gallNo;
        String name;
        KitapSecMainActivity activity;

        public static RaftanSilDialog newInstance(KitapSecMainActivity act, String mesaj, int gallNo, String name) {
            RaftanSilDialog frag = new RaftanSilDialog();
            frag.mesaj = mesaj;
            frag.gallNo = gallNo;
            frag.name = name;
            frag.activity = act;
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setMessage(mesaj).setPositiveButton(R.string.tamam, (dialog, id) -> {
                activity.rafiSil(gallNo, name);
                dismiss();
            }).setNegativeButton(R.string.iptal, (dialog, id) -> dismiss());

            return builder.create();
        }

    }

    /**
     * Shown when a program's current book differs from the one just read; yes opens the program's
     * current book with index, page and enter count all 0.
     */
    public static class ProgramYeniKitaptanDevamDialog extends DialogFragment {

        PBilgiClass pBilgi;
        KitapSecMainActivity activity;

        public static ProgramYeniKitaptanDevamDialog newInstance(KitapSecMainActivity activity, PBilgiClass pBilgi) {
            ProgramYeniKitaptanDevamDialog frag = new ProgramYeniKitaptanDevamDialog();
            frag.pBilgi = pBilgi;
            frag.activity = activity;
            return frag;
        }


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.kitap_sec_yeni_kitap).setMessage(R.string.kitap_sec_yeni_kitap_devam).setPositiveButton(R.string.evet, (dialog, id) -> {
                activity.direkKalinanYeriAc(pBilgi, 0, 0, 0);
                dismiss();
            }).setNegativeButton(R.string.hayir, (dialog, id) -> dismiss());

            return builder.create();
        }

    }

    /**
     * Search flags shared by every search and book opening. Being static, they keep their values
     * across activity instances in one process. These defaults apply until a search result
     * overwrites them in onActivityResult.
     */
    private static class aramaVars {
        static boolean kesmeChecked1 = true;
        static boolean takkeChecked1 = true;
        static boolean sertSessizChecked1 = true;
        static boolean benzerHarfChecked1 = true;
        static boolean tamKelimeChecked1 = false;
        static boolean boslukChecked1 = true;
        static boolean kelimeBasChecked1 = false;
        static boolean paragrafAramaVar1 = false;
        static boolean herhangiBirKelime1 = false;
        static int kulliLatinArabOsmMi = 0;
    }
}
